/*
 * Binds search-result products into RecyclerView rows and wires each row's taps to cart changes or
 * the product detail screen. A row shows the name, seller, veg marker, discount badge, prices and
 * stock state, plus either an add button or a quantity stepper. Each bind reads the selected
 * option from the ProductsDetail item and the cart quantity from QuantityUpdateService, so the row
 * follows what is stored under the SKU. The "is_local_cart" preference picks where cart changes
 * go: local storage through AppConstants followed by notifyDataSetChanged, or MyCartController
 * requests behind RecentSearchActivity's progress indicator.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.galvitor.eliteonestore.view.RecentSearchActivity;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Context given to the constructor must be a RecentSearchActivity, because the adapter casts
 * it and calls its typefaces, dialogs, snackbar and progress methods.
 */
public class GeneralSearchProductAdapter
        extends RecyclerView.Adapter<GeneralSearchProductAdapter.GenralProductSearchHolder> {
    /**
     * Rows change these items in place (quantity, option list), so whoever owns the list sees
     * those changes.
     */
    List<ProductsDetail> mItems;
    Context mContext;
    /**
     * Same object as mContext, cast once; the robotoLight/Regular/Medium/Bold typefaces used in
     * binding come from it.
     */
    RecentSearchActivity recentSearchActivity;
    /**
     * Rebuilt on every bind and then handed to the bound item, so one field is reused across rows;
     * only the item keeps its copy.
     */
    private List<AttributeValue> attributeList;
    /**
     * Reloaded from the "currency_symbol" preference on every bind, so a changed symbol shows once
     * rows rebind.
     */
    private String currenySymbol = "";
    private QuantityUpdateService quantityUpdateService;
    /**
     * Holds the latest cart lookup result; bind and the click handlers overwrite it and read
     * element 0 for quantity and item id.
     */
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    private MyCartController myCartController;
    private CartImageService cartImageService;
    private ProductsController productsController;

    /**
     * The cast throws ClassCastException for any other kind of Context, before the services and
     * controllers are built.
     */
    public GeneralSearchProductAdapter(Context context, List<ProductsDetail> itemsData) {
        this.mContext = context;
        this.mItems = itemsData;
        this.recentSearchActivity = (RecentSearchActivity) context;
        quantityUpdateService = new QuantityUpdateService(context);
        myCartController = new MyCartController(context);
        cartImageService = new CartImageService(context);
        productsController = new ProductsController(context);
    }

    @Override
    public GenralProductSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item layout's root are
        // ignored, so the row's size comes from the RecyclerView's defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.general_search_item, null);

        GenralProductSearchHolder holder = new GenralProductSearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GenralProductSearchHolder holder, int position) {
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        String from = AppConstants.getTextString(mContext, AppConstants.fromText);
        // The seller name is wrapped in bold tags and placed after the localized "from" text, for
        // example "from <b>Shop</b>".
        String seller = "<b>" + mItems.get(position).getSellerName() + "</b>";
        CustomBackground.setTextPropertyWithColor(holder.mSellerNameText,
                from + " " + seller, recentSearchActivity.robotoMedium, CustomBackground.mDarkGray);
        showDiscount(position, holder.mDiscountLabel);
        holder.mVegLabel.setVisibility(View.VISIBLE);
        // The marker is made visible first so that a recycled row hidden for an earlier product
        // shows again. "1" picks the veg icon, "2" the non-veg icon, and any other value hides the
        // marker.
        if (mItems.get(position).getVegLabel().equals("1")) {
            holder.mVegLabel.setImageResource(R.drawable.ic_veg);
        } else if (mItems.get(position).getVegLabel().equals("2")) {
            holder.mVegLabel.setImageResource(R.drawable.ic_non_veg);
        } else {
            holder.mVegLabel.setVisibility(View.GONE);
        }
        // An empty seller name hides the whole seller line even though its text was already set
        // above.
        if (mItems.get(position).getSellerName().equals("")) {
            holder.mSellerNameText.setVisibility(View.GONE);
        } else {
            holder.mSellerNameText.setVisibility(View.VISIBLE);
        }

        CustomBackground.setTextPropertyWithColor(holder.mProductName, mItems.get(position).getName(),
                recentSearchActivity.robotoBold, CustomBackground.mBlackColor);
        // A price of zero or less uses INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (mItems.get(position).getPrice() > 0) {
            holder.mPrice.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " "
                            + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                            mItems.get(position).getPrice())),
                    recentSearchActivity.robotoBold, CustomBackground.mPriceTextColor);

        } else {
            holder.mPrice.setVisibility(View.INVISIBLE);
        }

        // A null or empty final price counts as 0. For example, price 10 and final price "8.5"
        // show 10 struck through in mSpecialPrice and 8.5 in mPrice, both formatted with the
        // decimal count in CustomBackground.mPriceFormat.
        Double mFinalPrice =
                ((mItems.get(position).getFinalPrice() == null || mItems.get(position).getFinalPrice().equals("")) ?
                        0 : Double.parseDouble(mItems.get(position).getFinalPrice()));
        // Only a positive final price below the regular price counts as a discount; an equal or
        // higher one falls to the else branch and shows the regular price alone.
        if (mFinalPrice > 0 && mFinalPrice < mItems.get(position).getPrice()) {
            // The strike-through flag is OR-ed into the existing paint flags so other flags on the
            // view are kept.
            holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " "
                            + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                            mItems.get(position).getPrice())),
                    recentSearchActivity.robotoRegular, CustomBackground.mNormalGray);
            holder.mSpecialPrice.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " "
                            + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                            mFinalPrice)),
                    recentSearchActivity.robotoBold, CustomBackground.mPriceTextColor);

        } else {
            holder.mSpecialPrice.setVisibility(View.GONE);

            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " "
                            + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                            mItems.get(position).getPrice())),
                    recentSearchActivity.robotoBold, CustomBackground.mPriceTextColor);
        }

        // Loads the product image from the media base URL plus the item's path, with a placeholder
        // while it loads; a selected option's own image can replace it further down.
        Picasso.with(mContext).load(AppConstants.mMediaUrl + mItems.get(position).getImageUrl())
                .placeholder(R.drawable.place_holder).into(holder.mProductImage);


        // The stock check applies only to non-configurable products, and only when the
        // "salable_quantity" preference is "1". Both the custom stock quantity and the stock
        // status must be above zero: quantity 5 with status 0 still dims the image to 0.2 alpha
        // and shows the out-of-stock label.
        if (!mItems.get(position).getTypeId().equalsIgnoreCase("configurable")
                && SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
            if (mItems.get(position).getCustomStockQty() > 0 && mItems.get(position).getCustomStockStatus() > 0) {
                holder.mProductImage.setAlpha(1.0f);
                holder.mOutOfStock.setVisibility(View.GONE);
            } else {
                holder.mProductImage.setAlpha(0.2f);
                holder.mOutOfStock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mProductImage.setAlpha(1.0f);
            holder.mOutOfStock.setVisibility(View.GONE);
        }

        // A new list for each bind, so options parsed for an earlier row never leak into this one.
        attributeList = new ArrayList<>();
        holder.mAttributeLayout.setVisibility(View.GONE);
        // The options text is a JSON array. Only its first element is read, and each entry of that
        // element's "values" array becomes one AttributeValue built from its
        // "extension_attributes" object.
        if (mItems.get(position).getOptions() != null
                && mItems.get(position).getOptions().trim().length() > 0) {
            try {
                JSONArray jsonarray = new JSONArray((mItems.get(position).getOptions()));
                JSONObject json = jsonarray.getJSONObject(0);
                JSONArray jsonValuesArray = json.getJSONArray("values");
                for (int i = 0; i < jsonValuesArray.length(); i++) {
                    JSONObject obj = jsonValuesArray.getJSONObject(i);
                    AttributeValue model = new AttributeValue();
                    JSONObject jsonObjects = obj.getJSONObject("extension_attributes");
                    model.setLabel(jsonObjects.getString("value_label"));
                    model.setValue(jsonObjects.getString("value_sku"));
                    // Missing "actual_price" or "value_price" default to "0", which the price
                    // logic below treats as no price or no offer.
                    if (jsonObjects.has("actual_price")) {
                        model.setPricevalue(jsonObjects.getString("actual_price"));
                    } else {
                        model.setPricevalue("0");
                    }
                    if (jsonObjects.has("value_price")) {
                        model.setOfferPricevalue(jsonObjects.getString("value_price"));
                    } else {
                        model.setOfferPricevalue("0");
                    }
                    String mediaUrl = "";
                    // Only the first file of "simple_product_image" is kept; a missing or empty
                    // array leaves the image empty, so the product image stays.
                    if (jsonObjects.has("simple_product_image")) {
                        JSONArray jsonArray = jsonObjects.getJSONArray("simple_product_image");
                        if (jsonArray.length() > 0) {
                            mediaUrl = jsonArray.getJSONObject(0).getString("file");
                        }
                    }
                    model.setImage(mediaUrl);

                    attributeList.add(model);
                }

            } catch (Exception e) {
                // A parse error stops the loop, keeping whatever entries were already added; the
                // layout is still shown and that partial list still stored below.
                e.printStackTrace();
            }
            holder.mAttributeLayout.setVisibility(View.VISIBLE);
            // The freshly parsed list replaces the item's list on every bind, but the item's
            // selected position is kept.
            mItems.get(position).setProductAttributeList(attributeList);
        }

        // Cart button styling and the localized, all-caps "add" text are reapplied on every bind
        // because holders are reused.
        holder.mQuantityNumber.setTypeface(recentSearchActivity.robotoLight);
        holder.mAddToCartText.setTypeface(recentSearchActivity.robotoLight);
        CustomBackground.setCartButtonBackgroundnew(holder.mCartAddLayout);
        CustomBackground.setCartButtonBackgroundnew(holder.mQuantityLayout);
        holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
        holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addText));
        holder.mAddToCartText.setAllCaps(true);

        // The selected position indexes the item's option list and must be within its range for
        // the option branch below.
        int selectedPosition = mItems.get(position).getSelectedPosition();
        if (mItems.get(position).getProductAttributeList() != null &&
                mItems.get(position).getProductAttributeList().size() > 0) {
            holder.mAttributeText.setText(mItems.get(position).getProductAttributeList()
                    .get(selectedPosition).getLabel());

            try {
                // Looks up the cart by the selected option's SKU. A non-empty result shows the
                // stepper with the stored quantity; otherwise the add button shows.
                if (quantityUpdateService.retrieveBySKU(mContext,
                        mItems.get(position).getProductAttributeList().get(selectedPosition).getValue()) != null &&
                        !quantityUpdateService.retrieveBySKU(mContext,
                                mItems.get(position).getProductAttributeList().get(selectedPosition).getValue())
                                .isEmpty() &&
                        !quantityUpdateService.retrieveBySKU(mContext,
                                mItems.get(position).getProductAttributeList().get(selectedPosition).getValue())
                                .equals("0")) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,
                            mItems.get(position).getProductAttributeList().get(selectedPosition).getValue());
                    // When AppConstants.changeQtyType gives a value above -1 that value is stored
                    // on the item, otherwise the raw stored quantity is kept; the stepper text
                    // uses the same rule.
                    mItems.get(position).setQuantity(
                            AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ?
                                    AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
                    holder.mCartAddLayout.setVisibility(View.GONE);
                    holder.mQuantityLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityNumber.setText(AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                            AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "" :
                            mItems.get(position).getQuantity() + "");
                } else {
                    holder.mCartAddLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityLayout.setVisibility(View.GONE);
                }
                // A non-empty option image replaces the product image loaded above.
                if (mItems.get(position).getProductAttributeList().get(selectedPosition).getImage().trim().length() > 0) {
                    Picasso.with(mContext).load(AppConstants.mMediaUrl + mItems.get(position)
                            .getProductAttributeList().get(selectedPosition).getImage())
                            .placeholder(R.drawable.place_holder).into(holder.mProductImage);
                }
                // The option's actual price is multiplied by the current currency rate and kept as
                // text. For example "10" at rate 3.5 becomes "35.0". The offer value below is
                // compared and shown as stored, without the rate.
                String actualPrice = "" +
                        (Double.parseDouble(mItems.get(position).getProductAttributeList().get(selectedPosition).getPricevalue())
                                * AppConstants.getCurrentCurrencyrate(mContext));
                // The offer counts as a discount only when it is non-empty, not "0", and differs
                // from the converted actual price. For example, actual "10" at rate 1 ("10.0") and
                // offer "8" show 10 struck through and 8 as the main price.
                if (mItems.get(position).getProductAttributeList().get(selectedPosition)
                        .getOfferPricevalue() != null &&
                        mItems.get(position).getProductAttributeList().get(selectedPosition)
                                .getOfferPricevalue().trim().length() > 0 &&
                        !mItems.get(position).getProductAttributeList().get(selectedPosition)
                                .getOfferPricevalue().equals("0") &&
                        Double.parseDouble(actualPrice) != Double.parseDouble(mItems.get(position)
                                .getProductAttributeList().get(selectedPosition)
                                .getOfferPricevalue())) {
                    holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                    // A converted actual price of 0 hides the struck-through text while the offer
                    // still shows as the main price.
                    if (Double.parseDouble(actualPrice) != 0) {
                        holder.mSpecialPrice.setVisibility(View.VISIBLE);
                    } else {
                        holder.mSpecialPrice.setVisibility(View.GONE);
                    }
                    CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " "
                                    + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                                    Double.parseDouble(actualPrice))),
                            recentSearchActivity.robotoRegular, CustomBackground.mNormalGray);
                    // The offer price is shown as the main price; an empty offer would format as
                    // 0.
                    CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " "
                                    + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                                    Double.parseDouble(mItems.get(position).getProductAttributeList().get(selectedPosition)
                                            .getOfferPricevalue() != null && mItems.get(position).getProductAttributeList()
                                            .get(selectedPosition).getOfferPricevalue().trim().length() > 0 ?
                                            mItems.get(position).getProductAttributeList().get(selectedPosition)
                                                    .getOfferPricevalue() : "0"))),
                            recentSearchActivity.robotoBold, CustomBackground.mPriceTextColor);

                } else {
                    // No offer: the struck-through price is hidden and the converted actual price
                    // becomes the main price.
                    holder.mSpecialPrice.setVisibility(View.GONE);

                    CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " "
                            + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                            Double.parseDouble(actualPrice))), recentSearchActivity.robotoBold, CustomBackground.mPriceTextColor);
                }

            } catch (SQLException e) {
                // A database error is only logged; the row keeps whatever visibility and text were
                // set before it.
                e.printStackTrace();
            }

        } else {
            // Products without parsed options are looked up in the cart by the product SKU itself.
            try {
                if (quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku()) != null &&
                        !quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku()).isEmpty() &&
                        !quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku()).equals("0")) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku());
                    mItems.get(position).setQuantity(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ?
                            AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
                    holder.mCartAddLayout.setVisibility(View.GONE);
                    holder.mQuantityLayout.setVisibility(View.VISIBLE);
                    // In weight mode, a product with a max kg value gets the localized kg label
                    // appended after a space, for example the quantity followed by " " and the
                    // kgLabel text.
                    if(AppConstants.isweightEnable(mContext)) {
                        if(mItems.get(position).getMaxKg() != null  && !mItems.get(position).getMaxKg().equals("")) {
                            holder.mQuantityNumber.setText(
                                    (AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                                            (AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "") :
                                            (mItems.get(position).getQuantity() + "")) + " " +
                                            AppConstants.getTextString(mContext, AppConstants.kgLabel));

                        } else {
                            holder.mQuantityNumber.setText(AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                                    AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "" :
                                    mItems.get(position).getQuantity() + "");
                        }
                    } else {
                        holder.mQuantityNumber.setText(AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                                AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "" :
                                mItems.get(position).getQuantity() + "");
                    }
                } else {
                    holder.mCartAddLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityLayout.setVisibility(View.GONE);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // These controls are always shown, whichever of the add button or the stepper is visible
        // inside them.
        holder.mAddToCartLayout.setVisibility(View.VISIBLE);

        holder.mQuantityMinus.setVisibility(View.VISIBLE);
        holder.mQuantityPlus.setVisibility(View.VISIBLE);

        CustomBackground.setSpinnerFrameProperties(holder.mAttributeLayout);

        // A one-element array lets the anonymous listeners change a captured local. Both the plus
        // and minus handlers share it, and each click reloads it from the item's quantity first.
        final double[] finalMCount = {1};
        holder.mQuantityPlus.setTag(position);
        // Increments the cart by one step, by weight or by unit depending on the product setup.
        holder.mQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalMCount[0] = mItems.get(position).getQuantity();
                // Weight stepping applies only to simple products with a kg interval, max kg and
                // max grams, and only when weight mode is on. The limit is max kg plus max grams /
                // 1000: max "2" and "500" give 2.5, so 2.4 can still be added and 2.5 shows the
                // max-quantity toast.
                if (AppConstants.isweightEnable(mContext) &&
                        mItems.get(position).getTypeId().equals("simple") &&
                        mItems.get(position).getKgInterval() != null
                        && !mItems.get(position).getKgInterval().equals("") && !mItems.get(position).getMaxKg().equals("")
                        && !mItems.get(position).getMaxgm().equals("")) {
                    if (finalMCount[0] < Double.parseDouble(mItems.get(position).getMaxKg()) +
                            (Double.parseDouble(mItems.get(position).getMaxgm()) / 1000)) {
                        // The count is not raised here; addTocartMethod adds one gram interval
                        // (interval / 1000 kg) itself.
                        addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                    } else {
                        Toast.makeText(mContext,
                                AppConstants.getTextString(mContext,
                                        AppConstants.reachedMaxQtyText), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unit mode raises the count by one and stores it on the item before adding.
                    // Configurable products with options add the selected option's SKU; all others
                    // add the product SKU.
                    finalMCount[0] = finalMCount[0] + 1;
                    mItems.get(position).setQuantity(finalMCount[0]);
                    if (mItems.get(position).getTypeId().equals("configurable") && mItems.get(position).getOptions() != null
                            && mItems.get(position).getOptions().trim().length() > 0) {
                        addTocartMethod(mItems.get(position).getProductAttributeList()
                                .get(mItems.get(position).getSelectedPosition()).getValue(), mItems.get(position),
                                mItems.get(position).getSelectedPosition());
                    } else {
                        addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                    }
                }
            }
        });

        // Decrements the cart by one step, or removes the item when it would reach zero.
        holder.mQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalMCount[0] = mItems.get(position).getQuantity();
                if (AppConstants.isweightEnable(mContext) &&
                        mItems.get(position).getTypeId().equals("simple") &&
                        mItems.get(position).getGmInterval() != null
                        && !mItems.get(position).getGmInterval().equals("") && !mItems.get(position).getMinKg().equals("")
                        && !mItems.get(position).getMingm().equals("")) {
                    // The minimum is min kg plus min grams / 1000; when that is zero or less, one
                    // gram interval is used instead. For example min "0", "0" and interval "250"
                    // give 0.25.
                    double minappliedQty = Double.parseDouble(mItems.get(position).getMinKg())
                                + (Double.parseDouble(mItems.get(position).getMingm()) / 1000);
                    if (minappliedQty <= 0) {
                        minappliedQty = Double.parseDouble(mItems.get(position).getGmInterval())/1000;
                    }
                    // Steps down only while above the minimum, by one gram interval: 1.0 minus 250
                    // g gives 0.75.
                    if (finalMCount[0] > minappliedQty) {
                        finalMCount[0] = finalMCount[0] -
                                (Double.parseDouble(mItems.get(position).getGmInterval()) / 1000);

                        try {
                            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The local path passes the amount removed (local quantity minus new
                        // count), and removeItem subtracts it again from the local quantity. For
                        // example local 1.0 and new 0.75 pass 0.25 and store 1.0 - 0.25 = 0.75.
                        if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                            removeItem(mItems.get(position).getSku(), mItems.get(position),
                                    AppConstants.getLocalQty(mContext, mItems.get(position).getSku()) - finalMCount[0]);
                        } else {
                            // The remote path sends the new total weight for the cart item id
                            // found by the SKU lookup just above.
                            recentSearchActivity.iOSProgressShow();
                            myCartController.removeCartItemWeight(quantityUpdateModels.get(0).getItem_id(), finalMCount[0],
                                    null);
                        }
                    } else {
                        Toast.makeText(mContext, AppConstants.getTextString(mContext,
                                AppConstants.reachedMinQtyText), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    try {
                        if (mItems.get(position).getTypeId().equals("configurable") && mItems.get(position).getOptions() != null
                                && mItems.get(position).getOptions().trim().length() > 0) {
                            // Looks up the cart row by the same SKU the plus handler added: the
                            // selected option's SKU for configurable products with options,
                            // otherwise the product SKU.
                            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,
                                    mItems.get(position).getProductAttributeList().get(mItems.get(position).getSelectedPosition()).getValue());

                        } else {
                            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, mItems.get(position).getSku());
                        }
                        // If no row comes back, this get(0) fails and the catch below only logs
                        // it, so nothing changes.
                        int[] itemId = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                        // At count 1 the step down reaches 0, so the count is put back to 1 on the
                        // item and the whole cart entry is deleted, locally by item id or through
                        // the controller. A count already at 0 does nothing.
                        if (finalMCount[0] != 0) {
                            finalMCount[0] = finalMCount[0] - 1;
                            if (finalMCount[0] == 0) {
                                finalMCount[0] = finalMCount[0] + 1;
                                mItems.get(position).setQuantity(finalMCount[0]);
                                mItems.get(position).setQuantity(finalMCount[0]);
                                if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                                    deleteItem(quantityUpdateModels.get(0).getItem_id());

                                } else {
                                    recentSearchActivity.iOSProgressShow();
                                    myCartController.deleteCartItems(quantityUpdateModels.get(0).getItem_id(), null);
                                }
                            } else {
                                // Above 1, the new count is stored. The local path removes the
                                // difference from the local quantity, looked up by the product
                                // SKU, while the remote path sends the new count for the item id.
                                mItems.get(position).setQuantity(finalMCount[0]);

                                if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                                    if (mItems.get(position).getTypeId().equals("configurable") && mItems.get(position).getOptions() != null
                                            && mItems.get(position).getOptions().trim().length() > 0) {
                                        removeItem(mItems.get(position).getProductAttributeList()
                                                        .get(mItems.get(position).getSelectedPosition()).getValue(), mItems.get(position),
                                                AppConstants.getLocalQty(mContext, mItems.get(position).getSku()) -
                                                        finalMCount[0]);
                                    } else {
                                        removeItem(mItems.get(position).getSku(), mItems.get(position),
                                                AppConstants.getLocalQty(mContext, mItems.get(position).getSku()) -
                                                        finalMCount[0]);
                                    }
                                } else {
                                    recentSearchActivity.iOSProgressShow();
                                    // The cast to int drops any fractional part of the count.
                                    myCartController.removeCartItem(itemId[0], (int) finalMCount[0], null);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Tapping anywhere on the row opens the detail screen chosen by goDetails.
        holder.mListMainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetails(position);
            }
        });

        // Opens the activity's option dialog with the product name, its parsed options and this
        // row's position.
        holder.mAttributeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RecentSearchActivity) mContext).showAttributesDialog(mItems.get(position)
                                .getName(), mItems.get(position).getProductAttributeList(),
                        position);
            }
        });
        // The add button either opens a detail or weight screen or adds the first unit, depending
        // on weight mode, product type and stock.
        holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In weight mode, a simple product with a max kg value opens the activity's weight
                // dialog with all kg and gram limits instead of adding directly.
                if(AppConstants.isweightEnable(mContext)) {
                    if(mItems.get(position).getTypeId().equals("simple") &&
                            !mItems.get(position).getMaxKg().equals("")) {
                        recentSearchActivity.showWeightAttributedialog(mContext, mItems.get(position).getSku(),
                                mItems.get(position).getMaxKg(),
                                mItems.get(position).getMinKg(),
                                mItems.get(position).getKgInterval(),
                                mItems.get(position).getMaxgm(),
                                mItems.get(position).getMingm(),
                                mItems.get(position).getGmInterval(), mItems.get(position));
                    } else {
                        // Since && binds tighter than ||, this opens details when a configurable
                        // product has no options text, or when a simple product's getcheckoption()
                        // is "1".
                        if (mItems.get(position).getTypeId().equals("configurable") &&
                                (mItems.get(position).getOptions() == null ||
                                        mItems.get(position).getOptions().equals("")) ||
                                (mItems.get(position).getTypeId().equals("simple") &&
                                        mItems.get(position).getcheckoption().equals("1"))) {
                            goDetails(position);
                        } else if (mItems.get(position).getTypeId().equals("configurable") && mItems.get(position).getOptions() != null
                                && mItems.get(position).getOptions().trim().length() > 0) {
                            // A configurable product with options starts at quantity 1, updates
                            // the stepper text, and adds the selected option's SKU.
                            mItems.get(position).setQuantity(1);
                            holder.mQuantityNumber.setText(AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                                    AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "" :
                                    mItems.get(position).getQuantity() + "");
                            addTocartMethod(mItems.get(position).getProductAttributeList()
                                    .get(mItems.get(position).getSelectedPosition()).getValue(), mItems.get(position),
                                    mItems.get(position).getSelectedPosition());
                        } else {
                            // With "salable_quantity" "1", only products with stock quantity and
                            // status above zero are set to 1 and added. With "0" the product is
                            // added without a stock check and without resetting the quantity; any
                            // other case shows the out-of-stock snackbar.
                            if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") &&
                                    mItems.get(position).getCustomStockQty() > 0 && mItems.get(position).getCustomStockStatus() > 0) {
                                mItems.get(position).setQuantity(1);
                                addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                            } else {
                                if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                                    addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                                } else {
                                    recentSearchActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                                }
                            }
                        }
                    }
                } else {
                    // Without weight mode, the same choice is made as in the branches above, minus
                    // the weight dialog.
                    if (mItems.get(position).getTypeId().equals("configurable") &&
                            (mItems.get(position).getOptions() == null ||
                                    mItems.get(position).getOptions().equals("")) ||
                            (mItems.get(position).getTypeId().equals("simple") &&
                                    mItems.get(position).getcheckoption().equals("1"))) {
                        goDetails(position);
                    } else if (mItems.get(position).getTypeId().equals("configurable") && mItems.get(position).getOptions() != null
                            && mItems.get(position).getOptions().trim().length() > 0) {
                        mItems.get(position).setQuantity(1);
                        holder.mQuantityNumber.setText(AppConstants.changeQtyType(mItems.get(position).getQuantity()) > -1 ?
                                AppConstants.changeQtyType(mItems.get(position).getQuantity()) + "" :
                                mItems.get(position).getQuantity() + "");
                        addTocartMethod(mItems.get(position).getProductAttributeList()
                                .get(mItems.get(position).getSelectedPosition()).getValue(), mItems.get(position),
                                mItems.get(position).getSelectedPosition());
                    } else {
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") &&
                                mItems.get(position).getCustomStockQty() > 0 && mItems.get(position).getCustomStockStatus() > 0) {
                            mItems.get(position).setQuantity(1);
                            addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                        } else {
                            if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                                addTocartMethod(mItems.get(position).getSku(), mItems.get(position), -1);
                            } else {
                                recentSearchActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The "product_detail_layout" setting from "1" to "5" picks the detail screen. Any other value
     * leaves intent null, and putExtra then throws NullPointerException.
     */
    public void goDetails(int position) {
        Intent intent = null;
        if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
            intent = new Intent(mContext, ProductdetailActivity.class);
        } else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
            intent = new Intent(mContext, ProductsDetailsSecond.class);
        } else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
            intent = new Intent(mContext, ProductsDetailsThird.class);
        } else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
            intent = new Intent(mContext, ProductsDetailsFourth.class);
        } else if(SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
            intent = new Intent(mContext, ProductDetailsFifthActivity.class);
        }
        // The item is read after the screen is picked, and only its SKU, name and category id go
        // into the intent.
        ProductsDetail productDetail = mItems.get(position);
        intent.putExtra("sku", productDetail.getSku());
        intent.putExtra("name", productDetail.getName());
        intent.putExtra("categoryId", productDetail.getCategoryId());
        mContext.startActivity(intent);
    }

    /**
     * The quantity argument is the amount to subtract. The current local quantity is read under
     * the item's own SKU but written under the given sku, then the whole list and the cart count
     * are refreshed.
     */
    public void removeItem(String sku, ProductsDetail optionsDetail, double quantity) {
        AppConstants.insertUpdateData(mContext, sku,
                AppConstants.getLocalQty(mContext, optionsDetail.getSku()) - quantity, optionsDetail, null, false, "",
                false);
        notifyDataSetChanged();
        AppConstants.loadCartCount(mContext);
    }

    /**
     * Removes the local cart row with this item id, then rebinds every row and refreshes the cart
     * count.
     */
    public void deleteItem(int itemId) {
        AppConstants.deleteData(mContext, itemId);
        notifyDataSetChanged();
        AppConstants.loadCartCount(mContext);
    }

    /**
     * Adds one step of sku to the cart, locally or through the controller. selectedPosition is the
     * option index for configurable products and -1 for simple ones. It shows the progress
     * indicator first; only the local path hides it here.
     */
    private void addTocartMethod(String sku, ProductsDetail optionsDetail, int selectedPosition) {
        List<CartImageModel> cartImageModels = new ArrayList<>();
        recentSearchActivity.iOSProgressShow();
        CartImageModel cartImageModel = new CartImageModel();
        // The encoded product name is the key for the cart image record, so products with the same
        // name share one image entry.
        cartImageModel.setProductId(AppConstants.baseString(optionsDetail.getName()));
        cartImageModel.setSku(sku);
        cartImageModel.setUrl(AppConstants.mMediaUrl + optionsDetail.getImageUrl());
        cartImageModels.add(cartImageModel);
        try {
            // The image record is inserted only when none exists for that key; lookup or insert
            // errors are logged and the add continues.
            String imagename = cartImageService.retrieveImageByName(AppConstants.baseString(optionsDetail.getName()));
            if (imagename == null || imagename.trim().length() == 0) {
                cartImageService.insertCartImages(cartImageModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double qty = 1;
        // In weight mode with max kg, kg interval and gram interval set, one step is the gram
        // interval in kg: "250" gives 0.25; otherwise one step is 1.
        if (AppConstants.isweightEnable(mContext) &&
                !optionsDetail.getMaxKg().equals("") && !optionsDetail.getKgInterval().equals("") && !optionsDetail.getGmInterval().equals("")) {
            qty = Double.parseDouble(optionsDetail.getGmInterval()) / 1000;
        }
        if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
            RecentSearchActivity.iOSProgressHide();
            // The configuration name and price are copied for any selected option index; -1 marks
            // a simple product and leaves them unchanged.
            if(selectedPosition >= 0) {
                optionsDetail.setProductConfigurationName(optionsDetail.getProductAttributeList()
                        .get(selectedPosition).getName());
                optionsDetail.setProductConfigurationPrice(Double
                        .parseDouble(optionsDetail.getProductAttributeList()
                                .get(selectedPosition).getOfferPricevalue()));
            }
            // The new local quantity is the stored quantity plus one step, for example 0.5 + 0.25
            // = 0.75, then every row rebinds to show it.
            AppConstants.insertUpdateData(mContext, sku, qty +
                            AppConstants.getLocalQty(mContext, sku), optionsDetail,
                    null, true, "", false);
            notifyDataSetChanged();
        } else {
            // The same weight condition picks a weight add of one gram interval; other products
            // are added by the controller with quantity 1.
            if(AppConstants.isweightEnable(mContext) &&
                    !optionsDetail.getMaxKg().equals("") &&
                    !optionsDetail.getKgInterval().equals("") && !optionsDetail.getGmInterval().equals("")) {
                myCartController.addToCartWeight(sku,
                        (Double.parseDouble(optionsDetail.getGmInterval())/1000), null);
            } else {
                myCartController.addToCart(sku, 1, null);

            }
        }
        // The cart count is reloaded after both the local and the remote paths.
        AppConstants.loadCartCount(mContext);
    }

    /**
     * The badge is hidden first so recycled rows lose it. It shows only when the
     * "is_discount_label" preference is on and the item's label is non-empty, with the localized
     * "off" text on a second line, as in "20%" then "off".
     */
    private void showDiscount(int position, PlaceholderTextView mDiscountLabel) {
        mDiscountLabel.setVisibility(View.GONE);
        CustomBackground.setDiscountCircle(mDiscountLabel, recentSearchActivity.robotoMedium);
        if (SharedPreference.getInstance().getBoolean(mContext, "is_discount_label")
                && !mItems.get(position).getDiscountLabel().equals("")) {
            mDiscountLabel.setVisibility(View.VISIBLE);
            mDiscountLabel.setText(mItems.get(position).getDiscountLabel() + "\n" +
                    AppConstants.getTextString(mContext, AppConstants.offText));
        }
    }

    @Override
    public int getItemCount() {
        // One row per product in the shared list.
        return mItems.size();
    }

    /**
     * Finds each row view by ID once, when the row is inflated, so binding never searches the
     * layout again. The outer adapter can read the private fields because this is an inner class.
     */
    public class GenralProductSearchHolder extends RecyclerViewHolders {

        public ImageView mProductImage;
        public PlaceholderTextView mProductName, mSpecialPrice;
        public PlaceholderTextView mPrice, mDiscountLabel;
        public ImageView mWishlistImage;
        public PlaceholderTextView mOutOfStock;
        public RelativeLayout mListMainlayout;
        public PlaceholderTextView mAddToCartText;
        public ImageView mQuantityMinus;
        public PlaceholderTextView mQuantityNumber;
        public ImageView mQuantityPlus;
        public RecyclerView mAttributeList;
        public ImageView mAddToCart;
        public PlaceholderTextView mAttributeText;
        public PlaceholderTextView mSellerNameText;
        public RelativeLayout mAddToCartLayout;
        public FrameLayout mAttributeLayout;
        /**
         * Private, but the enclosing adapter still uses these in onBindViewHolder.
         */
        private ImageView mVegLabel;
        private LinearLayout mCartAddLayout, mQuantityLayout;

        public GenralProductSearchHolder(View itemView) {
            super(itemView);

            mProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
            mSpecialPrice = (PlaceholderTextView) itemView.findViewById(R.id.spl_price);
            mWishlistImage = (ImageView) itemView.findViewById(R.id.wishlist_image);
            mOutOfStock = (PlaceholderTextView) itemView.findViewById(R.id.out_of_stock);
            mListMainlayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            mAddToCartText = (PlaceholderTextView) itemView.findViewById(R.id.add_to_cart_text);
            mQuantityMinus = (ImageView) itemView.findViewById(R.id.quantity_minus);
            mQuantityPlus = (ImageView) itemView.findViewById(R.id.quantity_plus);
            mQuantityNumber = (PlaceholderTextView) itemView.findViewById(R.id.quantity_text);
            mAddToCart = (ImageView) itemView.findViewById(R.id.add_to_cart);
            mQuantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            mAddToCartLayout = (RelativeLayout) itemView.findViewById(R.id.addToCart_layout);
            mCartAddLayout = (LinearLayout) itemView.findViewById(R.id.cart_layout);
            mAttributeLayout = (FrameLayout) itemView.findViewById(R.id.attribute_layout);
            mAttributeList = (RecyclerView) itemView.findViewById(R.id.attributes_list);
            mAttributeText = (PlaceholderTextView) itemView.findViewById(R.id.attribute_text);
            mSellerNameText = (PlaceholderTextView) itemView.findViewById(R.id.seller_name);
            mDiscountLabel = (PlaceholderTextView) itemView.findViewById(R.id.discount_label);
            mVegLabel = (ImageView) itemView.findViewById(R.id.veg_nv_label);
        }
    }
}
