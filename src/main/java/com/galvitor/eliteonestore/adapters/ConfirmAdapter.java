/*
 * Binds the order lines on the checkout confirmation screen: product image, name, converted price,
 * quantity with a kilogram or item unit, chosen options and, in multi-seller marketplace mode, the
 * seller name. The adapter must be given a CheckoutActivity as context, because onCreateViewHolder
 * casts the context and binding later reads that activity's typefaces. The constructor also
 * publishes the given list through the static orderProducts field, so other code can reach the
 * lines being confirmed. Each row's option text is built from a JSON array string stored on the
 * item.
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
import com.galvitor.eliteonestore.view.CheckoutActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmAdapter extends RecyclerView.Adapter<ConfirmAdapter.ConfirmOrderHolder> {
    /**
     * Static, so it is shared by all instances; each new adapter replaces it with its own list.
     */
    public  static List<Item> orderProducts = new ArrayList<>();
    private List<Item> items = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the item of the most recent bind; onBindViewHolder reads it after assigning it.
     */
    private Item item;
    private List<CartImageModel> cartImageModels = new ArrayList<>();
    private CartImageModel cartImageModel;
    private CartImageService cartImageService;
    private CheckoutActivity checkoutActivity;


    public ConfirmAdapter(Context context, List<Item> data) {
        this.mContext = context;
        this.items = data;
        orderProducts = data;
    }

    @Override
    public ConfirmOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException unless the context is a CheckoutActivity; the cast
        // and the CartImageService are redone for each created holder.
        checkoutActivity = (CheckoutActivity) mContext;
        cartImageService = new CartImageService(mContext);
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // as layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_order_list, null);
        return new ConfirmOrderHolder(view);
    }


    @Override
    public void onBindViewHolder(ConfirmOrderHolder holder, int position) {
        item = items.get(position);
        String currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");

        /*
         * Additional values
         * */
        if (item.getOptions() != null && item.getOptions().trim().length() > 0) {
            holder.mAdditionalLabel.setVisibility(View.VISIBLE);
            try {
                // The options string must be a JSON array of objects with "label" and "value"; a
                // parse error or a missing key is caught below and leaves the label visible with
                // its previous text.
                JSONArray jsonArray = new JSONArray(items.get(position).getOptions());
                String productName = "";
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(j);
                    // Each entry contributes its label and value; entries are separated by commas.
                    if (j == jsonArray.length() - 1) {
                        productName = productName + jsonobject.getString("label") + ":" + jsonobject.getString("value");
                    } else {
                        productName = productName + jsonobject.getString("label") + ":" + jsonobject.getString("value") + ",";
                    }
                }

                holder.mAdditionalLabel.setText(productName.trim().length() > 0 ? productName : "");
                // This call applies the font and color while keeping the option text set above.
                CustomBackground.setTextPropertyWithColor(holder.mAdditionalLabel, productName, checkoutActivity.robotoMedium,
                        CustomBackground.mNormalGray);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.mAdditionalLabel.setVisibility(View.GONE);
        }

        // The seller name is shown only for a marketplace store list that is not single-seller;
        // otherwise this bind leaves the view's visibility as it was.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") &&
                !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_sigle_seller")) {
            holder.mSellerNameLabel.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mSellerNameLabel, item.getSellerName(), checkoutActivity.robotoRegular,
                    CustomBackground.mThemeColor);
        }

        try {
            cartImageService.retrieveImageByName(AppConstants.baseString(item.getName()));
            // Loads the first media gallery entry of the first image, prefixed with the media base
            // URL. With images but no gallery entries nothing is loaded; with no images the
            // placeholder is loaded at 200 by 200 and center-cropped. Any exception here, such as
            // from a null image list, is caught and printed.
            if (item.getImageList().size() > 0) {
                if (item.getImageList().get(0).getMediaGalleyEntries().size() > 0) {
                    Picasso.with(mContext).load(AppConstants.mMediaUrl + item.getImageList().get(0).getMediaGalleyEntries().get(0).getFile())
                            .placeholder(R.drawable.place_holder).fit().into(holder.mProductImage);
                }
            } else {
                Picasso.with(mContext).load(R.drawable.place_holder).placeholder(R.drawable.place_holder).resize(200, 200).centerCrop().into(holder.mProductImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCustomFont(holder);
        // Html.fromHtml turns a name containing markup into plain text; a null name is passed on
        // as null.
        holder.mProductName.setText(item.getName() != null ? Html.fromHtml(item.getName()).toString() : item.getName());
        // The price falls back to "0" when null or blank and is then converted and formatted, e.g.
        // "12" at rate 1.0 with two decimals gives the symbol followed by "12.00".
        holder.mProductPrice.setText(new StringBuilder().append(currenySymbol).append(" ").append(String.format("%." + CustomBackground.mPriceFormat + "f",
                Double.parseDouble((item.getPrice() != null && item.getPrice().trim().length() != 0) ?
                        item.getPrice() : "0") * AppConstants.getCurrentCurrencyrate(mContext))).toString());

        // The kilogram label is used only when weight mode is on and the item has a non-empty max
        // kilogram quantity; otherwise the items label is used.
        if (AppConstants.isweightEnable(mContext) && item.getMaxQtyKg() != null && !item.getMaxQtyKg().equals("")) {
            // When changeQtyType returns less than 0, the raw quantity string is shown instead of
            // the converted value.
            holder.mQuantity.setText("" + (AppConstants.changeQtyType(item.getQty()) > -1 ? "" + AppConstants.changeQtyType(item.getQty()) + "" : "" + item.getQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
        } else {
            holder.mQuantity.setText("" + (AppConstants.changeQtyType(item.getQty()) > -1 ? "" + AppConstants.changeQtyType(item.getQty()) + "" : "" + item.getQty() + "") + " " + AppConstants.getTextString(mContext, AppConstants.itemsText));
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Applies the quantity label text, colors and typefaces on every bind, using the typefaces of
     * the CheckoutActivity captured in onCreateViewHolder.
     */
    private void setCustomFont(ConfirmOrderHolder holder) {
        holder.mQuantityLabel.setText(AppConstants.getTextString(mContext, AppConstants.confirmQuantityText));
        holder.mProductName.setTypeface(checkoutActivity.robotoRegular);
        holder.mProductName.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mProductPrice.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mQuantity.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        holder.mQuantityLabel.setTextColor(Color.parseColor(CustomBackground.mNormalGray));
        holder.mProductSplPrice.setTypeface(checkoutActivity.robotoLight);
        holder.mProductPrice.setTypeface(checkoutActivity.robotoMedium);
        holder.mProductSupplierMsg.setTypeface(checkoutActivity.robotoLight);
        holder.mQuantityLabel.setTypeface(checkoutActivity.robotoLight);
        holder.mQuantity.setTypeface(checkoutActivity.robotoRegular);
    }


    /**
     * Holder for the image and text views of confirm_order_list; the special-price and supplier
     * views only receive typefaces in this adapter.
     */
    public class ConfirmOrderHolder extends RecyclerViewHolders {
        public ImageView mProductImage;
        public PlaceholderTextView mProductName, mProductPrice, mProductSplPrice, mProductSupplierMsg, mQuantityLabel, mQuantity,
                mSellerNameLabel, mAdditionalLabel;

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

}
