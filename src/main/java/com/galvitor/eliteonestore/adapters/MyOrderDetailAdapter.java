/*
 * Lists the products of a single order in a RecyclerView, one row per OrderlistItems. Each row
 * shows the product's name, SKU, price in the order currency, quantity, image, chosen options and,
 * in multi-seller marketplace mode, the seller. onCreateViewHolder caches the hosting
 * MyOrderdetails activity, whose typefaces setCustomFont and the option and seller labels use
 * during binding. A row tap opens one of five product-detail screens, chosen by the stored
 * "product_detail_layout" value, and passes the item's SKU and name.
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
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.orderModel.OrderlistItems;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailAdapter extends RecyclerView.Adapter<MyOrderDetailAdapter.MyOrdersListHolder> {

    private Context mContext;
    /**
     * Scratch field holding the most recently bound or tapped item; it is shared across all rows,
     * so the click handler reloads it from the captured position instead of trusting its current
     * value.
     */
    private OrderlistItems mOrderlistItem;
    private List<OrderlistItems> orderlistItems = new ArrayList<OrderlistItems>();
    private MyOrderdetails mMyOrderActivity;  // Having reference of MyOrderdetails for init layout elements

    public MyOrderDetailAdapter(Context context, List<OrderlistItems> orderlistItems) {
        mContext = context;
        this.orderlistItems = orderlistItems;

    }

    @Override
    public MyOrdersListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's context must be a MyOrderdetails activity, or this cast throws.
        mMyOrderActivity = (MyOrderdetails) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorders_list_child_adapter, null);
        MyOrdersListHolder rcv = new MyOrdersListHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyOrderDetailAdapter.MyOrdersListHolder holder, final int position) {
        mOrderlistItem = orderlistItems.get(position);

        setCustomFont(holder);
        // Html.fromHtml decodes markup and entities in the stored name down to plain text; a null
        // name is passed through as is.
        holder.mProductName.setText(mOrderlistItem.getName() != null ? (Html.fromHtml(mOrderlistItem.getName())).toString() : mOrderlistItem.getName());
        holder.mProductSku.setText(mOrderlistItem.getSku());
        // The decimal count comes from CustomBackground.mPriceFormat. With "2" and a price of
        // "12.5", the format is "%.2f" and the result is "12.50". Any Arabic-Indic digits the
        // locale produces are then turned into Western digits, and the currency code is put in
        // front.
        holder.mProductPrice.setText(mOrderlistItem.getOrderCurrencyCode()+" "+AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.valueOf(mOrderlistItem.getPrice()))));
        holder.mProductItem.setVisibility(View.VISIBLE);
        boolean isweightenable = AppConstants.isweightEnable(mContext);
        String additionalText="";
        // The kg unit is added only when weight mode is on and the item has a non-empty max-kg
        // value. Otherwise the quantity is shown with no unit.
        if (isweightenable && (mOrderlistItem.getMaxKg()!=null) && !mOrderlistItem.getMaxKg().equals("")){
            // The converted quantity from changeQtyType is shown when it is -1 or greater; below
            // that, the raw getItemsQty value is shown instead.
            holder.mProductItem.setText("( "+AppConstants.getTextString(mContext, AppConstants.itemsText)+" "+((AppConstants.changeQtyType(mOrderlistItem.getItemsQty())> -1) ? AppConstants.changeQtyType(mOrderlistItem.getItemsQty())+"" : mOrderlistItem.getItemsQty()+"") +" "+AppConstants.getTextString(mContext, AppConstants.kgLabel)+" )");
        }else {
            holder.mProductItem.setText("( "+AppConstants.getTextString(mContext, AppConstants.itemsText)+" "+((AppConstants.changeQtyType(mOrderlistItem.getItemsQty())> -1) ? AppConstants.changeQtyType(mOrderlistItem.getItemsQty())+"" : mOrderlistItem.getItemsQty()+"") +" )");
        }

        // The image comes from the first gallery entry of the first image, added to the media base
        // URL. A placeholder is loaded while it fetches, and also when the item has no images.
        if (mOrderlistItem.getImagelist().size()>0) {
            if (mOrderlistItem.getImagelist().get(0).getMediaGalleyEntries().size() > 0) {

                String imagepath = AppConstants.mMediaUrl + mOrderlistItem.getImagelist().get(0).getMediaGalleyEntries().get(0).getFile();
                Picasso.with(mContext)
                        .load(imagepath)
                        .placeholder(R.drawable.place_holder)
                        .fit()
                        .into(holder.mProductImage);
            }
        }else {
            Picasso.with(mContext)
                    .load(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .fit()
                    .into(holder.mProductImage);
        }
        // Hidden first so that a recycled row from an item with options does not keep showing them
        // for an item without any.
        holder.mAdditionalLabel.setVisibility(View.GONE);
        if(orderlistItems.get(position).getOptions()!=null &&
                orderlistItems.get(position).getOptions().size()>0){

            holder.mAdditionalLabel.setVisibility(View.VISIBLE);

            // Joins the options with commas and no spaces; ["Red", "XL"] becomes "Red,XL".
            for (int i = 0; i<orderlistItems.get(position).getOptions().size();i++){

                holder.mAdditionalLabel.setVisibility(View.VISIBLE);

                if(i==0){

                    additionalText = orderlistItems.get(position).getOptions().get(i);

                }else {

                    additionalText = additionalText + "," + orderlistItems.get(position).getOptions().get(i);
                }
            }
            CustomBackground.setTextPropertyWithColor(holder.mAdditionalLabel,additionalText,mMyOrderActivity.robotoMedium,CustomBackground.mThemeColor);
        }
        // The seller name is shown only for a marketplace store list that is not in single-seller
        // mode.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") && !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_sigle_seller")) {
            holder.mSellerNameLabel.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mSellerNameLabel, orderlistItems.get(position).getSellerName(),mMyOrderActivity.robotoRegular,CustomBackground.mThemeColor);
        }
        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mProductDetailIntent = null;
                // Reloaded from the position captured at bind time, because mOrderlistItem may
                // have been changed by later binds.
                mOrderlistItem = orderlistItems.get(position);

                // Layout values "1" to "5" map in turn to ProductdetailActivity,
                // ProductsDetailsSecond, ProductsDetailsThird, ProductsDetailsFourth and
                // ProductDetailsFifthActivity.
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    mProductDetailIntent = new Intent(mContext, ProductdetailActivity.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    mProductDetailIntent = new Intent(mContext, ProductsDetailsSecond.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    mProductDetailIntent = new Intent(mContext, ProductsDetailsThird.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    mProductDetailIntent = new Intent(mContext, ProductsDetailsFourth.class);
                }
                else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    mProductDetailIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                }

                // The detail screen receives the product by its "sku" and "name" extras.
                mProductDetailIntent.putExtra("sku", mOrderlistItem.getSku());
                mProductDetailIntent.putExtra("name", mOrderlistItem.getName());
                mContext.startActivity(mProductDetailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.orderlistItems.size();
    }

    public class MyOrdersListHolder extends RecyclerViewHolders {

        public PlaceholderTextView mProductName, mProductPrice, mProductSku,mAdditionalLabel,mSellerNameLabel;
        public ImageView mProductImage;
        public PlaceholderTextView mProductItem;
        public RelativeLayout mMainLayout;

        public MyOrdersListHolder(View itemView) {

            super(itemView);

            mProductName = itemView.findViewById(R.id.product_name);
            mProductPrice = itemView.findViewById(R.id.product_price);
            mProductSku = itemView.findViewById(R.id.product_sku);
            mProductImage = itemView.findViewById(R.id.product_image);
            mProductItem = itemView.findViewById(R.id.order_product_quantity);
            mMainLayout = itemView.findViewById(R.id.my_orders_item_layout);
            mSellerNameLabel = itemView.findViewById(R.id.seller_label);
            mAdditionalLabel= itemView.findViewById(R.id.additional_label);
        }
    }

    /**
     * Sets only typefaces; the option and seller labels get their typeface and colour later in
     * onBindViewHolder, through CustomBackground.
     */
    private void setCustomFont(MyOrdersListHolder holder) {
        holder.mProductName.setTypeface(mMyOrderActivity.robotoLight);
        holder.mProductPrice.setTypeface(mMyOrderActivity.robotoMedium);
        holder.mProductItem.setTypeface(mMyOrderActivity.robotoItalic);
        holder.mProductSku.setTypeface(mMyOrderActivity.robotoMedium);
    }
}
