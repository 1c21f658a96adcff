/*
 * Shows related products as a RecyclerView list of image, name and price, and each row opens the
 * product detail screen for that product's SKU when tapped. The adapter must run inside
 * ProductdetailActivity, because view creation casts the context to it and binding reads its
 * typefaces. Each bind reads the currency symbol and a wish-list flag from SharedPreference and
 * loads the first gallery image with Picasso.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.fragments.RelatedproductsFragment;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RelatedproductsAdapter extends RecyclerView.Adapter<RelatedproductsAdapter.ProductListViewHolder> {

    private List<CustomProductLinks> mProductsDetails = new ArrayList<>();
    /**
     * Holds the product of the last bind only; the click handlers read from the list instead.
     */
    private CustomProductLinks productsDetail;
    private Context mContext;
    private CartImageService cartImageService;
    private ProductdetailActivity productdetailActivity;
    private MyCartController myCartController;
    private String mWishListStatus, currenySymbol;
    private int mLayoutType;
    private WishListService wishListService;
    private ProductsController productsController;
    private int mQuantityCount, mOutOfStock;
    private RelatedproductsFragment relatedFragment;

    /**
     * The wish-list service is created here at once, while the other controllers and services are
     * created in onCreateViewHolder.
     */
    public RelatedproductsAdapter(Context mcontext, List<CustomProductLinks> categories, int layoutTypeValue, RelatedproductsFragment realtedproductsFragment) {
        this.mContext = mcontext;
        this.mProductsDetails = categories;
        this.mLayoutType = layoutTypeValue;
        wishListService = new WishListService(mContext);
        this.relatedFragment = realtedproductsFragment;

    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These are created again on every view creation, replacing the previous instances; the
        // cast throws ClassCastException under any other context.
        productdetailActivity = (ProductdetailActivity) mContext;
        myCartController = new MyCartController(mContext);
        cartImageService = new CartImageService(mContext);
        productsController = new ProductsController(mContext);
        View layoutview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_second_layout_relproducts, null);
        return new ProductListViewHolder(layoutview);
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, final int position) {


        productsDetail = mProductsDetails.get(position);
        // Read afresh on every bind, so a changed currency symbol shows on the next rebind without
        // recreating the adapter.
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        mWishListStatus = SharedPreference.getInstance().getString(mContext, "wish_red_status");

        CustomBackground.setTextPropertyWithColor(holder.mProductName, productsDetail.getName(), productdetailActivity.robotoRegular,
                CustomBackground.mDKGrayColor);

        // The price line is the symbol, a space and the price value, so a symbol S and a price P
        // produce "S P".
        CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + productsDetail.getPrice(),
                productdetailActivity.robotoMedium, CustomBackground.mGrayColor);

        // Uses the first media gallery entry's file; with a null or empty gallery the file part is
        // empty and the URL is just the media base. Picasso shows place_holder until the load
        // finishes, and fit() scales the image to the ImageView's measured size.
        String mediaFile = productsDetail.getMediaGalleryEntries() != null && productsDetail.getMediaGalleryEntries().size() > 0 ?
                productsDetail.getMediaGalleryEntries().get(0).getFile() : "";
        /* Load the image from url*/
        Picasso.with(mContext).load(AppConstants.mMediaUrl + mediaFile).placeholder(R.drawable.place_holder).fit().into(holder.mProductImage);


        // The sku and name are taken from the list at click time, since productsDetail may by then
        // hold another row.
        holder.mSecondlayRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ProductdetailActivity.class);
                intent.putExtra("sku", mProductsDetails.get(position).getSku());
                intent.putExtra("name", mProductsDetails.get(position).getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductsDetails.size();
    }

    public class ProductListViewHolder extends RecyclerViewHolders {
        public ImageView mProductImage;

        public PlaceholderTextView mProductName, mPrice;

        public RelativeLayout mSecondlayRelative;

        public ProductListViewHolder(View itemView) {
            super(itemView);

            mSecondlayRelative = (RelativeLayout) itemView.findViewById(R.id.second_lay_relative);
            mProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
        }
    }
}
