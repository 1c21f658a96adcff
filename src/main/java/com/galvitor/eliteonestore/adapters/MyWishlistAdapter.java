/*
 * Builds wishlist rows for a RecyclerView from a list of MyWishlistModel items held by a
 * MyWishlist activity. Each row shows the product image, the name with HTML stripped, the SKU and
 * a price converted by the current currency rate, in typefaces taken from the activity. Tapping
 * the delete icon shows the activity's progress indicator and asks ProductsController to remove
 * that wishlist item by its id. Tapping the row opens one of five product detail screens, chosen
 * by the stored product_detail_layout preference. onCreateViewHolder must run before binding,
 * because it sets the activity and controller fields that the bind step and the click handlers
 * use.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.MyWishlistModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.MyWishlist;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyWishlistAdapter extends RecyclerView.Adapter<MyWishlistAdapter.MyWishlistHolder> {

    /**
     * The constructor replaces this with the caller's list itself, not a copy, so the caller's
     * later changes show once the adapter is notified.
     */
    private List<MyWishlistModel> myWishlistModels = new ArrayList<>();
    private Context mContext;
    private MyWishlist myWishlist;
    /**
     * Every row shares this field: bind and both click handlers overwrite it, which is why each
     * handler re-reads the model for its own position before using it.
     */
    private MyWishlistModel myWishlistModel;
    private ProductsController productsController;

    /**
     * Looks up the views of the wishlist_list row layout once per holder, so binding only has to
     * set their content.
     */
    public class MyWishlistHolder extends RecyclerViewHolders {
        public ImageView mProductImage;
        public ImageView mDeleteImage;
        public PlaceholderTextView mWishlistProductName;
        public PlaceholderTextView mProductDesc;
        public PlaceholderTextView mProductPrice;
        public PlaceholderTextView mProductSplPrice;
        public RelativeLayout mMainLayout;

        public MyWishlistHolder(View itemView) {
            super(itemView);
            mProductImage = (ImageView)itemView.findViewById(R.id.product_image);
            mDeleteImage = (ImageView)itemView.findViewById(R.id.wishlist_delete);
            mWishlistProductName = (PlaceholderTextView)itemView.findViewById(R.id.product_name);
            mProductDesc = (PlaceholderTextView)itemView.findViewById(R.id.product_description);
            mProductPrice = (PlaceholderTextView)itemView.findViewById(R.id.product_price);
            mProductSplPrice = (PlaceholderTextView)itemView.findViewById(R.id.product_spl_price);
            mMainLayout = (RelativeLayout)itemView.findViewById(R.id.mywishlist_list_layout);

        }
    }


    public MyWishlistAdapter(Context context, List<MyWishlistModel> wishlistModels){
        mContext = context;
        myWishlistModels = wishlistModels;

    }
    @Override
    public MyWishlistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a MyWishlist activity, or this cast throws ClassCastException; it is
        // stored here because setCustomFont and the delete handler need it, and RecyclerView
        // always creates a holder before binding it.
        myWishlist = (MyWishlist)mContext;
        // A new controller is built for each holder created, and every delete click uses whichever
        // one was stored last.
        productsController = new ProductsController(mContext);
        // Inflated without a parent, so the layout_ attributes on the row's root are not resolved
        // against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_list, null);
        MyWishlistHolder rcv = new MyWishlistHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyWishlistHolder holder, final int position) {
        myWishlistModel = myWishlistModels.get(position);
        setCustomFont(holder);

        // Read again on every bind and put in front of the converted price.
        String mCurrencySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");

        // The image path is appended to AppConstants.mMediaUrl, and the placeholder drawable shows
        // until Picasso finishes loading.
        Picasso.with(mContext)
                .load(AppConstants.mMediaUrl + myWishlistModel.getImage())
                .placeholder(R.drawable.place_holder)
                .into(holder.mProductImage);

        String mBody = null;
        // Html.fromHtml turns markup and entities in the name into plain text, so A &amp; B
        // becomes A & B; a null name is passed through as null.
        if (myWishlistModel.getName() != null) {
            mBody = Html.fromHtml(myWishlistModel.getName()).toString();
        } else {
            mBody = myWishlistModel.getName();
        }

        holder.mWishlistProductName.setText(mBody);

        holder.mProductDesc.setText(myWishlistModel.getProductSku());
        // Hidden first because holders are recycled, so a row with no price does not keep the
        // price shown by a previous row.
        holder.mProductPrice.setVisibility(View.GONE);
        if (myWishlistModel.getPrice()!= null && myWishlistModel.getPrice().trim().length() > 0) {
            holder.mProductPrice.setVisibility(View.VISIBLE);
            // The price is multiplied by the current currency rate and formatted with
            // CustomBackground.mPriceFormat decimals; for example, a price of 12.5 at rate 2 with
            // a format of 2 gives %.2f of 25.0, shown as the symbol, a space, then 25.00.
            holder.mProductPrice.setText(mCurrencySymbol + " " +
                    String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(myWishlistModel.getPrice())
                            * AppConstants.getCurrentCurrencyrate(mContext)));
        }

        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the activity's progress indicator before the removal request; the row is
                // not taken out of the local list here.
                myWishlist.iOSProgressShow();

                myWishlistModel = myWishlistModels.get(position);
                productsController.removeWishlist(myWishlistModel.getWishlistItemId(),null);
            }
        });

        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myWishlistModel = myWishlistModels.get(position);
                Intent mIntent = null;

                // A preference value from 1 to 5 picks which product detail activity opens; the
                // SKU and the unstripped name from getName are passed as the sku and name extras.
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    mIntent = new Intent(mContext, ProductdetailActivity.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    mIntent = new Intent(mContext, ProductsDetailsSecond.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    mIntent = new Intent(mContext, ProductsDetailsThird.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    mIntent = new Intent(mContext, ProductsDetailsFourth.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    mIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                }
                mIntent.putExtra("sku", myWishlistModel.getProductSku());
                mIntent.putExtra("name", myWishlistModel.getName());
                mContext.startActivity(mIntent);

            }
        });

    }

    /**
     * Reads the typefaces from the MyWishlist activity, so it depends on myWishlist having been
     * set in onCreateViewHolder.
     */
    private void setCustomFont(MyWishlistHolder holder) {
        holder.mWishlistProductName.setTypeface(myWishlist.robotoRegular);
        holder.mProductDesc.setTypeface(myWishlist.robotoRegular);
        holder.mProductPrice.setTypeface(myWishlist.robotoMedium);
        holder.mProductSplPrice.setTypeface(myWishlist.robotoLight);
    }


    @Override
    public int getItemCount() {
        return myWishlistModels.size();
    }
}
