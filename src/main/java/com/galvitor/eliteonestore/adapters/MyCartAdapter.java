/*
 * Binds each cart entry to a list row that shows its name, price in the current currency,
 * quantity, stock warning, seller, options and image, and wires its plus, minus, row-tap and
 * remove controls. Quantity changes branch on the "is_local_cart" preference. For a local cart the
 * new quantity goes through QuantityUpdateService and the host activity rebuilds the list. For a
 * remote cart a progress indicator is shown and MyCartController sends the change. Weight-enabled
 * items step by a gram interval converted to kilograms; other items step by one. The context must
 * be a MyCartActivity, because holder creation casts it and binding reads its typefaces.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.CartItem;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.MyCartActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows are read from the list passed to the constructor; the remote delete path removes entries
 * from that same list object.
 */
public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.CartDetailHolder> {

    private List<CartItem> cartItems = new ArrayList<CartItem>();
    private Context mContext;
    /**
     * Refreshed from the "currency_symbol" preference on every bind, so a changed symbol shows on
     * the next rebind.
     */
    private String currenySymbol;
    private List<CartImageModel> cartImageModels = new ArrayList<CartImageModel>();
    private CartImageModel cartImageModel;
    /**
     * This field and the next two stay null until the first holder is created, and the click
     * handlers need them, so rows can only be clicked after onCreateViewHolder has run.
     */
    private MyCartController myCartController;
    private MyCartActivity myCartActivity;
    private CartImageService cartImageService;

    /**
     * Keeps the caller's list reference instead of a copy, so the caller and this adapter share
     * the same entries.
     */
    public MyCartAdapter(Context mContext, List<CartItem> cartItems) {
        this.mContext = mContext;
        this.cartItems = cartItems;

    }

    @Override
    public CartDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs for every new holder, so a fresh controller and image service replace the previous
        // ones each time; the cast throws if the adapter was built with any other kind of context.
        myCartActivity = (MyCartActivity) mContext;
        myCartController = new MyCartController(mContext);
        cartImageService = new CartImageService(mContext);
        // Inflating with a null parent means the root's layout_ attributes get no parent to apply
        // to, so the RecyclerView's defaults size the row.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_adapter, null);
        CartDetailHolder rcv = new CartDetailHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(CartDetailHolder holder, final int position) {
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        CustomBackground.setTextPropertyWithColor(holder.mProductName, cartItems.get(position).getName(), myCartActivity.robotoRegular, CustomBackground.mBlackColor);
        // The base price is multiplied by the current currency rate, and the result is formatted
        // with CustomBackground.mPriceFormat decimals and then converted to Western digits; for
        // example, price 10 at rate 3.75 with a format of 2 shows the symbol followed by "37.50".
        CustomBackground.setTextPropertyWithColor(holder.mProductPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", (cartItems.get(position).getPrice() * AppConstants.getCurrentCurrencyrate(mContext)))), myCartActivity.robotoBold, CustomBackground.mBlackColor);
        // Text is cleared on each bind because holders are reused and could otherwise show another
        // item's stock message.
        CustomBackground.setTextPropertyWithColor(holder.mStockText, "", myCartActivity.robotoItalic, CustomBackground.mRedColor);
        // Single-element array so the click listeners can update the quantity
        final double[] mCount = {cartItems.get(position).getQty()};
        // The kilogram label is added only when weight mode is on and the item has a non-empty max
        // kilogram value; in both branches, a changeQtyType result of -1 or less makes the raw
        // double quantity show instead.
        if (AppConstants.isweightEnable(mContext) && cartItems.get(position).getMaxQtyKg() != null &&
                !cartItems.get(position).getMaxQtyKg().equals("")) {
            holder.mQuantityNumber.setText((AppConstants.changeQtyType(mCount[0]) > -1 ? AppConstants.changeQtyType(mCount[0]) + "" : mCount[0] + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
        } else {
            holder.mQuantityNumber.setText(AppConstants.changeQtyType(mCount[0]) > -1 ? AppConstants.changeQtyType(mCount[0]) + "" : mCount[0] + "");
        }

        // Stock warnings are shown only for a local cart with "salable_quantity" set to "1": with
        // positive custom stock, a quantity above getCustomQty shows the available count (quantity
        // 5 against 3 shows the label plus " 3"), and with zero or negative stock the row reads
        // out of stock.
        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
            if (cartItems.get(position).getCustomStock() > 0) {
                if (mCount[0] > cartItems.get(position).getCustomQty()) {
                    holder.mStockText.setVisibility(View.VISIBLE);
                    holder.mStockText.setText(AppConstants.getTextString(mContext, AppConstants.availableQty) + " " + cartItems.get(position).getCustomQty());
                }
            } else {
                holder.mStockText.setVisibility(View.VISIBLE);
                holder.mStockText.setText(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
            }

        }
        // The seller name is shown only in a marketplace store list that is not in single-seller
        // mode.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") && !SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_sigle_seller")) {
            holder.mSellerLabel.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mSellerLabel, cartItems.get(position).getSellerName(), myCartActivity.robotoRegular, CustomBackground.mThemeColor);
        }

        holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mThemeColor1));
        holder.mQuantityNumber.setTypeface(myCartActivity.robotoBold);
        CustomBackground.setRoundButtonBackground1(holder.mQuantityMinus);
        CustomBackground.setRoundButtonBackground1(holder.mQuantityPlus);
        holder.mDeleteItem.setText(AppConstants.getTextString(mContext, AppConstants.removeCart));

        // Options are a JSON array whose "value" fields are joined with ", ". For example,
        // [{"value":"Red"},{"value":"L"}] shows "Red, L". If parsing fails, the stack trace is
        // printed and the customization text stays hidden.
        holder.mCustomizationText.setVisibility(View.GONE);
        // Blank or whitespace-only options skip the parse entirely, leaving the text hidden.
        if (cartItems.get(position).getOptions() != null && cartItems.get(position).getOptions().trim().length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(cartItems.get(position).getOptions());
                if (jsonArray.length() > 0) {
                    holder.mCustomizationText.setVisibility(View.VISIBLE);
                }
                String customValue = "";
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (i == 0) {
                        customValue = jsonObject.getString("value");
                    } else {
                        customValue = customValue + ", " + jsonObject.getString("value");
                    }
                }
                CustomBackground.setTextPropertyWithColor(holder.mCustomizationText, customValue.trim().length() > 0 ? customValue : "", myCartActivity.robotoRegular, CustomBackground.mThemeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Applied after the options parse, so non-empty custom option values replace that text,
        // with every "@#@" marker removed.
        if (cartItems.get(position).getCustomOptionValues() != null && !cartItems.get(position).getCustomOptionValues().equals("")) {
            holder.mCustomizationText.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mCustomizationText, cartItems.get(position).getCustomOptionValues().replace("@#@", ""), myCartActivity.robotoRegular, CustomBackground.mThemeColor);
        }

        try {
            // A remote cart with at least one image-list entry loads the first gallery file of the
            // first entry; a local cart, or a remote one with an empty image list, uses
            // getImageUrl, and an empty URL loads the placeholder itself. Any exception here is
            // printed and no load is started.
            if (!SharedPreference.getInstance().getBoolean(mContext, "is_local_cart") && cartItems.get(position).getImagelist().size() > 0) {

                if (cartItems.get(position).getImagelist().get(0).getMediaGalleyEntries().size() > 0) {
                    Picasso.with(mContext)
                            .load(AppConstants.mMediaUrl + cartItems.get(position).getImagelist().get(0).getMediaGalleyEntries().get(0).getFile())
                            .placeholder(R.drawable.place_holder)
                            .fit()
                            .into(holder.mProductImage);
                }
            } else {
                if (cartItems.get(position).getImageUrl() != null && !cartItems.get(position).getImageUrl().equals("")) {
                    Picasso.with(mContext)
                            .load(AppConstants.mMediaUrl + cartItems.get(position).getImageUrl())
                            .placeholder(R.drawable.place_holder)
                            .fit()
                            .into(holder.mProductImage);
                } else {
                    Picasso.with(mContext).load(R.drawable.place_holder)
                            .placeholder(R.drawable.place_holder)
                            .fit()
                            .into(holder.mProductImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The weight step needs the interval, max kilograms and max grams all present. The
                // ceiling is kg plus gm/1000, and each step adds interval/1000: with max "2" kg,
                // "500" gm and interval "250", a quantity of 2.25 becomes 2.5, and at 2.5 the
                // maximum toast shows.
                if (AppConstants.isweightEnable(mContext) && cartItems.get(position).getGmInterval() != null && !cartItems.get(position).getGmInterval().equals("") &&
                        cartItems.get(position).getMaxQtyKg() != null && !cartItems.get(position).getMaxQtyKg().equals("") &&
                        cartItems.get(position).getMaxQtyGm() != null && !cartItems.get(position).getMaxQtyGm().equals("")) {
                    if (mCount[0] < Double.parseDouble(cartItems.get(position).getMaxQtyKg()) + (Double.parseDouble(cartItems.get(position).getMaxQtyGm()) / 1000)) {
                        mCount[0] = (Double) mCount[0] + (Double.parseDouble(cartItems.get(position).getGmInterval()) / 1000);

                        // A local cart writes the new quantity and rebuilds the list; a remote
                        // cart sends the item id as a string with the decimal weight.
                        if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                            removeCartItems(mContext, mCount[0], cartItems.get(position).getItemId());
                        } else {
                            myCartActivity.iOSProgressShow();
                            myCartController.addToCartWeight("" + cartItems.get(position).getItemId(), mCount[0], null);
                        }
                    } else {
                        Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMaxQtyText), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without weight data the count rises by one with no upper check here, and the
                    // remote call receives it truncated to int.
                    mCount[0] = mCount[0] + 1;

                    if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                        removeCartItems(mContext, mCount[0], cartItems.get(position).getItemId());
                    } else {
                        myCartActivity.iOSProgressShow();
                        myCartController.addToCart("" + cartItems.get(position).getItemId(), (int) mCount[0], null);
                    }
                }

            }
        });

        holder.mQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A quantity of zero makes the minus button do nothing.
                if (mCount[0] != 0) {
                    // The minimum is min kg plus min gm/1000, falling back to one interval when
                    // that sum is zero: with "0" kg, "0" gm and interval "250", the minimum is
                    // 0.25, so 0.5 steps to 0.25 and a further tap shows the minimum toast.
                    if (AppConstants.isweightEnable(mContext) && cartItems.get(position).getGmInterval() != null && !cartItems.get(position).getGmInterval().equals("") &&
                            !cartItems.get(position).getMinQtyKg().equals("") && !cartItems.get(position).getMinQtyGm().equals("")) {
                        double actualMinQty = Double.parseDouble(cartItems.get(position).getMinQtyKg()) + (Double.parseDouble(cartItems.get(position).getMinQtyGm()) / 1000);
                        double minQty = actualMinQty > 0 ? actualMinQty : (Double.parseDouble(cartItems.get(position).getGmInterval()) / 1000);
                        if (mCount[0] > minQty) {
                            mCount[0] = (Double) mCount[0] - (Double.parseDouble(cartItems.get(position).getGmInterval()) / 1000);

                            if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                                removeCartItems(mContext, mCount[0], cartItems.get(position).getItemId());
                            } else {
                                myCartActivity.iOSProgressShow();
                                myCartController.removeCartItemWeight(cartItems.get(position).getItemId(), mCount[0], null);
                            }
                        } else {
                            Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMinQtyText), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // With "salable_quantity" set to "1" and positive stock, a count above
                        // getCustomQty is snapped down to it rather than decremented (5 against 3
                        // becomes 3); unlike the bind-time warning, this does not depend on the
                        // cart being local.
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
                            if (cartItems.get(position).getCustomStock() > 0) {
                                if (mCount[0] > cartItems.get(position).getCustomQty()) {
                                    mCount[0] = cartItems.get(position).getCustomQty();
                                } else
                                    mCount[0] = (Double) mCount[0] - 1;
                            } else
                                mCount[0] = (Double) mCount[0] - 1;

                        } else
                            mCount[0] = (Double) mCount[0] - 1;

                        // Stepping down to zero is not saved: the count is put back to 1,
                        // redisplayed, and the delete confirmation decides whether the item goes.
                        if (mCount[0] == 0) {
                            mCount[0] = (Double) mCount[0] + 1;
                            holder.mQuantityNumber.setText(AppConstants.changeQtyType(mCount[0]) > -1 ? AppConstants.changeQtyType(mCount[0]) + "" : mCount[0] + "");
                            alertDialog(position);
                        } else {
                            if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                                removeCartItems(mContext, mCount[0], cartItems.get(position).getItemId());
                            } else {
                                myCartActivity.iOSProgressShow();
                                // The remote decrement sends the quantity truncated to int.
                                myCartController.removeCartItem(cartItems.get(position).getItemId(), (int) mCount[0], null);
                            }
                        }
                    }
                }
            }
        });

        // Tapping the row opens the detail screen chosen by "product_detail_layout" ("1" to "5"),
        // passing the name and the part of the first image entry's SKU before the first "@&#". For
        // example, "ABC@&#red" passes "ABC", and the whole SKU is used when the split yields no
        // parts.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = null;
                String[] separatedKeyData = cartItems.get(position).getImagelist().get(0).getSku().split("@&#");
                String product_skuId = separatedKeyData.length > 0 ? separatedKeyData[0] : cartItems.get(position).getImagelist().get(0).getSku();
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    i = new Intent(mContext, ProductdetailActivity.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    i = new Intent(mContext, ProductsDetailsSecond.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    i = new Intent(mContext, ProductsDetailsThird.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    i = new Intent(mContext, ProductsDetailsFourth.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    i = new Intent(mContext, ProductDetailsFifthActivity.class);
                }
                i.putExtra("sku", product_skuId);
                i.putExtra("name", cartItems.get(position).getName());
                mContext.startActivity(i);
            }
        });

        // Removing never deletes directly; it always goes through the same confirmation dialog as
        // stepping below one.
        holder.mDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so entries removed by the remote delete path stop
        // counting at once.
        return this.cartItems.size();
    }

    /**
     * Looks up every row view once, when the holder is created, and sets the remove button's
     * background then, so binds only change content and listeners.
     */
    public class CartDetailHolder extends RecyclerViewHolders {
        public PlaceholderTextView mProductName, mProductPrice, mProductSplPrice, mQuantityNumber, mQuantityMinus, mQuantityPlus, mDeleteItem, mCartSupplierMsg, mStockText,mSellerLabel;
        public PlaceholderTextView mCustomizationText;
        public ImageView mProductImage;
        public LinearLayout mQuantityLayout;
        private RelativeLayout mRootLayout;

        public CartDetailHolder(View itemView) {
            super(itemView);
            mProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mDeleteItem = (PlaceholderTextView) itemView.findViewById(R.id.delete_icon);
            mProductPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
            mProductSplPrice = (PlaceholderTextView) itemView.findViewById(R.id.spl_price);
            mQuantityMinus = (PlaceholderTextView) itemView.findViewById(R.id.quantity_minus_text);
            mQuantityPlus = (PlaceholderTextView) itemView.findViewById(R.id.quantity_plus_text);
            mQuantityNumber = (PlaceholderTextView) itemView.findViewById(R.id.quantity_text);
            mCartSupplierMsg = (PlaceholderTextView) itemView.findViewById(R.id.cart_item_supplier);
            mQuantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            mRootLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            mStockText = itemView.findViewById(R.id.stock_text);
            mSellerLabel=itemView.findViewById(R.id.seller_label);
            mCustomizationText=itemView.findViewById(R.id.customization_text);
            CustomBackground.setRemoveButtonBackground(mDeleteItem);
        }
    }

    /**
     * Used for both increments and decrements of a local cart. It stores the quantity for the item
     * id and refreshes the cart count. It then asks the host activity to rebuild the list with
     * argument 0, which re-binds every row from the stored data.
     */
    public void removeCartItems(Context mContext, double data, int itemId) {
        new QuantityUpdateService(mContext).updatecartItemQtyById(data, itemId);
        AppConstants.loadCartCount(mContext);
        ((MyCartActivity) mContext).loadListAdapter(0);
    }

    /**
     * Shows the delete confirmation for the position captured when the row was bound.
     */
    private void alertDialog(final int itemPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(AppConstants.getTextString(mContext, AppConstants.deleteItemText));
        builder.setMessage(AppConstants.getTextString(mContext, AppConstants.deleteInformationText));

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A local cart deletes the stored item and rebuilds the list with argument 1.
                if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                    AppConstants.deleteData(mContext, cartItems.get(itemPosition).getItemId());
                    ((MyCartActivity) mContext).loadListAdapter(1);
                } else {
                    // A remote cart shows progress, asks the controller to delete, drops the entry
                    // from the shared list and logs an analytics event; any exception along the
                    // way is only printed.
                    try {
                        myCartActivity.iOSProgressShow();
                        myCartController.deleteCartItems(cartItems.get(itemPosition).getItemId(), null);
                        cartItems.remove(itemPosition);
                        myCartActivity.eventGoogleAnalytics("Cart Item", "Deleted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The negative button has an empty handler, so choosing it only closes the dialog and
        // leaves the cart unchanged.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setIcon(CustomBackground.customDrawable(mContext, android.R.drawable.ic_dialog_alert, CustomBackground.mRedColor));
        AlertDialog alert = builder.create();
        alert.show();
        // Dialog buttons exist only after show(), so their colours and bold typeface are set after
        // the dialog is displayed.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(CustomBackground.mRedColor));
        Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
        b.setTypeface(Typeface.DEFAULT_BOLD);

    }

}
