/*
 * Shows related products as rows with a thumbnail, a name and a price. The fonts come from
 * whichever of three product detail activities hosts the list. Tapping a row opens a product
 * detail screen chosen by the stored "product_detail_layout" setting and passes the product's sku
 * and name. The productsDetail field is shared state: each bind and each click overwrites it with
 * the item at the position being handled.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecondRelatedProductAdapter extends RecyclerView.Adapter<SecondRelatedProductAdapter.ProductListViewHolder> {

    private List<CustomProductLinks> productsDetails;
    private Context mContext;
    /**
     * Holds the item currently being bound or clicked. The click handler reassigns it before
     * reading it, so a tap uses its own row's product and not whichever row was bound last.
     */
    private CustomProductLinks productsDetail;
    /**
     * Set in onCreateViewHolder from the host activity; stays null when the context is none of the
     * three checked activity types.
     */
    private Typeface regular, medium;
    private ProductsDetailsFourth productsDetailsFourth;
    private ProductsDetailsSecond productsDetailsSecond;
    private ProductDetailsFifthActivity productsDetailsFifth;

    public SecondRelatedProductAdapter(Context context, List<CustomProductLinks> productsDetails) {
        this.mContext = context;
        this.productsDetails = productsDetails;
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The fonts are resolved again on every holder creation by testing the context against
        // each detail activity type in turn; the first match supplies robotoRegular and
        // robotoMedium.
        if (mContext instanceof ProductsDetailsFourth) {
            productsDetailsFourth = (ProductsDetailsFourth) mContext;
            regular = productsDetailsFourth.robotoRegular;
            medium = productsDetailsFourth.robotoMedium;
        } else if (mContext instanceof ProductDetailsFifthActivity) {
            productsDetailsFifth = (ProductDetailsFifthActivity) mContext;
            regular = productsDetailsFifth.robotoRegular;
            medium = productsDetailsFifth.robotoMedium;
        } else if (mContext instanceof ProductsDetailsSecond) {
            productsDetailsSecond = (ProductsDetailsSecond) mContext;
            regular = productsDetailsSecond.robotoRegular;
            medium = productsDetailsSecond.robotoMedium;
        }
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_second_layout_relproducts, null);
        return new ProductListViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder productListViewHolder, final int position) {
        productsDetail = productsDetails.get(position);
        // The currency symbol is read from shared preferences on every bind and placed in front of
        // the price text.
        String priceSymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        String thumbnailImage = "";
        // The thumbnail is the file of the first media gallery entry. With a null or empty gallery
        // the path stays empty, and only the media base URL is passed to Picasso.
        if (productsDetail.getMediaGalleryEntries() != null) {
            if (productsDetail.getMediaGalleryEntries().size() > 0)
                thumbnailImage = productsDetail.getMediaGalleryEntries().get(0).getFile();
        }

        // Picasso shows the place_holder drawable until the image arrives, then scales it to 200
        // by 200 pixels with a center crop so every thumbnail has the same size.
        Picasso.with(mContext)
                .load(AppConstants.mMediaUrl + thumbnailImage)
                .placeholder(R.drawable.place_holder)
                .resize(200, 200)
                .centerCrop()
                .into(productListViewHolder.mProductImage);
        CustomBackground.setTextPropertyWithColor(productListViewHolder.mProductName, productsDetail.getName(), regular, CustomBackground.mDKGrayColor);
        // The price text is the symbol joined directly to the price value with no separator, for
        // example the symbol followed by the number.
        CustomBackground.setTextPropertyWithColor(productListViewHolder.mPrice, priceSymbol + productsDetail.getPrice(), medium, CustomBackground.mBlackColor);
        // A price of zero or less hides the label with INVISIBLE rather than GONE, so it keeps its
        // space and rows line up whether or not a price is shown.
        if (productsDetail.getPrice() > 0) {
            productListViewHolder.mPrice.setVisibility(View.VISIBLE);
        } else {
            productListViewHolder.mPrice.setVisibility(View.INVISIBLE);
        }

        productListViewHolder.mSecondlayRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productsDetail = productsDetails.get(position);
                Intent intent = null;
                // The setting values "1" to "5" each select one of the five detail activities. The
                // preference is read again for each comparison until one matches.
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    intent = new Intent(SecondRelatedProductAdapter.this.mContext, ProductdetailActivity.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    intent = new Intent(SecondRelatedProductAdapter.this.mContext, ProductsDetailsSecond.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    intent = new Intent(SecondRelatedProductAdapter.this.mContext, ProductsDetailsThird.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    intent = new Intent(SecondRelatedProductAdapter.this.mContext, ProductsDetailsFourth.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    intent = new Intent(SecondRelatedProductAdapter.this.mContext, ProductDetailsFifthActivity.class);
                }
                // The detail screen receives the product's sku and name as string extras.
                intent.putExtra("sku", productsDetail.getSku());
                intent.putExtra("name", productsDetail.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsDetails.size();
    }

    public class ProductListViewHolder extends RecyclerViewHolders {
        public PlaceholderTextView mProductName;
        public ImageView mProductImage;
        public PlaceholderTextView mPrice;
        public RelativeLayout mSecondlayRelative;

        /**
         * Caches the row's container, image, name and price views so that binding does not look
         * them up again.
         */
        public ProductListViewHolder(View itemView) {
            super(itemView);
            mSecondlayRelative = itemView.findViewById(R.id.second_lay_relative);
            mProductImage = itemView.findViewById(R.id.product_image);
            mProductName = itemView.findViewById(R.id.product_name);
            mPrice = itemView.findViewById(R.id.price);
        }
    }
}
