/*
 * Binds ordered items into rows showing image, name, converted price, quantity with a kg or item
 * unit, a comma-joined options line and, for multi-seller marketplace stores, the seller name.
 * onCreateViewHolder caches the hosting OrderPreviewActivity and a CartImageService, which
 * onBindViewHolder then uses for fonts and lookups. Each bind keeps the current model in the item
 * field and reads store flags, currency symbol and rate from shared preferences and AppConstants.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.paymentMethod.Item;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.OrderPreviewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SinglePageConfirmAdapter extends RecyclerView.Adapter<SinglePageConfirmAdapter.ConfirmOrderHolder> {
    private List<Item> items = new ArrayList<>();
    private List<CartImageModel> cartImageModels = new ArrayList<>();
    private Context mContext;
    private Item item;
    private CartImageService cartImageService;
    private CartImageModel cartImageModel;
    /**
     * Static, so it holds the same list object as the most recently constructed adapter and is
     * shared across all instances.
     */
    public static List<Item> orderProducts = new ArrayList<>();
    private OrderPreviewActivity mActivity;


    public SinglePageConfirmAdapter(Context context, List<Item> orderProductsList) {

        this.mContext = context;
        this.items = orderProductsList;
        orderProducts = items;

    }

    @Override
    public ConfirmOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A context that is not an OrderPreviewActivity throws ClassCastException here; a new
        // CartImageService is made for each holder created.
        mActivity = (OrderPreviewActivity) mContext;
        cartImageService = new CartImageService(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_order_list, null);
        return new ConfirmOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConfirmOrderHolder holder, final int position) {

        // The options label gets empty text, the medium font and the theme color, then stays
        // hidden unless options parse into a non-empty array.
        CustomBackground.setTextPropertyWithColor(holder.mAdditionalLabel, "", mActivity.robotoMedium, CustomBackground.mThemeColor);

        // Later steps of this bind read the model through this field rather than
        // items.get(position).
        item = items.get(position);
        holder.mAdditionalLabel.setVisibility(View.GONE);

        // Options must be a JSON array of objects with a "value" key;
        // [{"value":"Red"},{"value":"XL"}] yields "Red, XL". Null, blank or non-array text leaves
        // the label hidden.
        if (items.get(position).getOptions() != null && items.get(position).getOptions().trim().length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(items.get(position).getOptions());
                if (jsonArray.length() > 0) {
                    holder.mAdditionalLabel.setVisibility(View.VISIBLE);
                }
                String value = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (i == 0) {
                        value = jsonObject.getString("value");
                    } else {
                        value += ", " + jsonObject.getString("value");
                    }

                }

                holder.mAdditionalLabel.setText(value.trim().length()>0?value:"");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String currencySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        // The seller name shows only when the store-list flag is set and the single-seller flag is
        // not.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") && !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_sigle_seller")) {
            holder.mSellerNameLabel.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mSellerNameLabel, item.getSellerName(), mActivity.robotoRegular, CustomBackground.mThemeColor);
        }


        try {
            cartImageService.retrieveImageByName(AppConstants.baseString(item.getName()));

            // The URL is mMediaUrl plus the file of the first gallery entry of the first image; an
            // empty image list loads the placeholder at 200x200 center-cropped, while a first
            // image without gallery entries loads nothing.
            if (item.getImageList().size() > 0) {
                if (item.getImageList().get(0).getMediaGalleyEntries().size() > 0) {
                    Picasso.with(mContext).load(AppConstants.mMediaUrl + item.getImageList().get(0).getMediaGalleyEntries().get(0).getFile()).placeholder(R.drawable.place_holder).fit().into(holder.mProductImage);
                }
            }else {
                Picasso.with(mContext).load(R.drawable.place_holder).placeholder(R.drawable.place_holder).resize(200,200).centerCrop().into(holder.mProductImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        setCustomFont(holder);
        // Html.fromHtml decodes markup and entities, so "Tea &amp; Co" shows as "Tea & Co"; a null
        // name is passed on as null.
        holder.mProductName.setText(item.getName() != null ? Html.fromHtml(item.getName()).toString() : item.getName());
        // A null or blank price counts as 0 and is multiplied by the current currency rate,
        // printed with mPriceFormat decimals: price "10", rate 3.5 and mPriceFormat 2 give the
        // symbol, a space and "35.00".
        holder.mProductPrice.setText(currencySymbol + " " + String.format("%." + CustomBackground.mPriceFormat + "f", (Double.parseDouble(item.getPrice() != null && item.getPrice().trim().length() != 0 ? item.getPrice() : "0")) * AppConstants.getCurrentCurrencyrate(mContext)));
        // The kg unit is used only with weight mode on and a non-empty max kg quantity; in both
        // branches changeQtyType's result is shown when above -1, else the raw qty.
        if (AppConstants.isweightEnable(mContext) && item.getMaxQtyKg() != null && !item.getMaxQtyKg().equals("")) {
            holder.mQuantity.setText((AppConstants.changeQtyType(item.getQty()) > -1 ? AppConstants.changeQtyType(item.getQty()) + "" : item.getQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));

        } else {
            holder.mQuantity.setText((AppConstants.changeQtyType(item.getQty()) > -1 ? AppConstants.changeQtyType(item.getQty()) + "" : item.getQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.itemsText));

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ConfirmOrderHolder extends RecyclerViewHolders {
        public PlaceholderTextView mProductName, mProductSplPrice, mProductSupplierMsg, mProductPrice, mQuantityLabel, mQuantity, mSellerNameLabel;
        public ImageView mProductImage;
        public PlaceholderTextView mAdditionalLabel;

        public ConfirmOrderHolder(View itemView) {
            super(itemView);
            mProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mProductPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
            mProductSplPrice = (PlaceholderTextView) itemView.findViewById(R.id.spl_price);
            mProductSupplierMsg = (PlaceholderTextView) itemView.findViewById(R.id.item_supplier);
            mQuantityLabel = (PlaceholderTextView) itemView.findViewById(R.id.quantity_label);
            mQuantity = (PlaceholderTextView) itemView.findViewById(R.id.confirm_quantity_text);
            mSellerNameLabel = (PlaceholderTextView) itemView.findViewById(R.id.seller_label);
            mAdditionalLabel = (PlaceholderTextView) itemView.findViewById(R.id.additional_value);
        }
    }

    /**
     * Reapplied on every bind so recycled holders get the same fonts, quantity label text and
     * black or gray colors.
     */
    private void setCustomFont(ConfirmOrderHolder holder) {

        holder.mQuantityLabel.setText(AppConstants.getTextString(mContext, AppConstants.confirmQuantityText));
        holder.mProductName.setTypeface(mActivity.robotoRegular);
        holder.mProductName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mProductPrice.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mQuantity.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mQuantityLabel.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        holder.mProductSplPrice.setTypeface(mActivity.robotoLight);
        holder.mProductPrice.setTypeface(mActivity.robotoMedium);
        holder.mProductSupplierMsg.setTypeface(mActivity.robotoLight);
        holder.mQuantityLabel.setTypeface(mActivity.robotoLight);
        holder.mQuantity.setTypeface(mActivity.robotoRegular);

    }
}
