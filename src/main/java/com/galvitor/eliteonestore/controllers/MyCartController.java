/*
 * Sends cart requests to the store server (add, change quantity, delete, bulk add, clear, totals,
 * coupon and reward points), then turns each reply into updates of a local cart table and a call
 * back into whichever screen was passed in as the context. Each public method reads the session
 * from SharedPreference. It picks customer endpoints when customer_token is not the literal
 * "empty", and guest endpoints built from the stored cart id or guest token otherwise. Replies
 * reach VolleyCallback fields, which parse the JSON, replace rows in QuantityUpdateService by item
 * id, copy the database out through DatabaseUtil and then dispatch on the runtime class of
 * mContext; a host class a callback does not list gets no notification. cartTotalResponse rebuilds
 * the whole local cart, and several success paths from the cart screen call getCartTotal to reach
 * it instead of notifying directly.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.cartModel.CartCustomImageModel;
import com.galvitor.eliteonestore.model.cartModel.CartTotalMain;
import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.LocationActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyCartActivity;
import com.galvitor.eliteonestore.view.MyOrderdetails;
import com.galvitor.eliteonestore.view.MyOrderslist;
import com.galvitor.eliteonestore.view.MyPointsActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductListViewPageActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.galvitor.eliteonestore.view.RecentSearchActivity;
import com.galvitor.eliteonestore.view.SettingsActivity;
import com.galvitor.eliteonestore.view.SingleCheckoutActivity;
import com.galvitor.eliteonestore.view.WalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one host Context for its whole life and uses it both to read and write SharedPreference
 * values and as the target of every result callback, so an instance created by one screen reports
 * only to that screen. The callback objects are instance fields, so they read the current mContext
 * and storeItemidDelete at the moment a reply arrives, not when the request was sent.
 */
public class MyCartController {

    /**
     * Local cart table. The reply handlers delete the row for an item id and then insert the fresh
     * row, so an earlier row stored under that item id is removed before the new one is written.
     */
    private QuantityUpdateService quantityUpdateService;
    /**
     * Host screen. Most handlers check its class with instanceof before casting. The bulk-cart,
     * coupon and reward-point handlers cast it to one fixed activity class without a check, so
     * only that kind of screen may start those requests.
     */
    private Context mContext;

    /**
     * Last sku passed to addToCartSimpleCustomOption or addToCartConfigurableCustomOption; each
     * call overwrites it, and the request body is built from the method parameter.
     */
    private String mSimpleSku = "";

    /**
     * The service is built from the same context, so local cart writes and screen callbacks both
     * use the host screen passed in here.
     */
    public MyCartController(Context mContext) {
        quantityUpdateService = new QuantityUpdateService(mContext);
        this.mContext = mContext;
    }

    /**
     * Sends one cart line with quantity mValue. Customer sessions use the customer items endpoint
     * and send the stored cart_id as quote_id; guest sessions use a path built from cart_id and
     * send guest_token as quote_id. With a null callback the reply goes to getAddtoCartResponse,
     * which rewrites the local row and notifies the host; a caller's callback replaces that
     * handling completely.
     */
    public void addToCart(String mKey, int mValue,VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        // customer_token holds the literal "empty" when no customer is signed in; any other stored
        // value selects the customer endpoint.
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            Log.e("cart", "guest");
            // The guest path contains the stored cart id twice: for cart_id "q1" it reads
            // mGetCartId + "/q1" + mGuestCartItems + "q1".
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mGuestCartItems + quoteID;
        }

        Log.e("murl", mUrl);

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            // Called from the cart screen, the key is an existing line's id and is sent as
            // item_id; from any other screen it is a product sku.
            if (mContext instanceof MyCartActivity){
                item.put("item_id", mKey);
            }else{
                item.put("sku", mKey);
            }
            item.put("qty", mValue);


            // quote_id follows the session: cart_id for a customer, guest_token for a guest, even
            // though the guest URL itself is built from cart_id.
            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyCallback listener = null;

        // When the caller passes its own callback, the default handler never runs, so the local
        // table is not updated by this class and the caller must handle the reply itself.
        if (callback == null){
            listener = getAddtoCartResponse;
            MyApplication.NetworkCall(false, mUrl, param, listener);
        } else{
            MyApplication.NetworkCall(false, mUrl, param, callback);
        }



    }


    /**
     * Same request as addToCart except that the quantity is a double, so a weighed amount such as
     * 0.25 is sent as qty 0.25. getAddtoCartResponse reads qty back with getDouble, so the
     * fraction also reaches the local row.
     */
    public void addToCartWeight(String mKey, double mValue,VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            Log.e("cart", "guest");
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mGuestCartItems + quoteID;
        }

        Log.e("murl", mUrl);

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            if (mContext instanceof MyCartActivity){
                item.put("item_id", mKey);
            }else{
                item.put("sku", mKey);
            }
            // qty is stored as a double, so 1.5 stays 1.5 in the JSON body.
            item.put("qty", mValue);


            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyCallback listener = null;

        // As in addToCart: without a caller callback, getAddtoCartResponse stores the returned
        // line locally and notifies the host.
        if (callback == null){
            listener = getAddtoCartResponse;
            MyApplication.NetworkCall(false, mUrl, param, listener);
        } else{
            MyApplication.NetworkCall(false, mUrl, param, callback);
        }



    }


    /**
     * Adds a simple product together with its custom option values. The reply goes to
     * getAddtoSimpleProductCartResponse, which needs
     * product_option.extension_attributes.custom_options in the reply to write the local row.
     * Without those fields the row is skipped, but the screen is still notified.
     */
    public void addToCartSimpleCustomOption(String mSimpleSku, int mValue, List<AttributeSelectedValues> attributeValues) {

        // Stored on the instance before the request is built; a later call to either custom-option
        // method overwrites it.
        this.mSimpleSku = mSimpleSku;
        Log.e("simple", this.mSimpleSku + "  sku");

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mGuestCartItems + quoteID;
        }

        JSONObject param = new JSONObject();
        JSONObject item = new JSONObject();

        try {
            // As in addToCart, the cart screen sends a line id as item_id and other screens send a
            // sku.
            if (mContext instanceof MyCartActivity){
                item.put("item_id", mSimpleSku);
            }else{
                item.put("sku", mSimpleSku);
            }
            item.put("qty", mValue);

            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            // item is attached to param here but is still filled afterwards; the product_option
            // added at the end goes out in the same body.
            param.put("cartItem", item);

            JSONObject productOptionObject = new JSONObject();
            JSONObject extension_attributesObject = new JSONObject();
            JSONArray custom_options = new JSONArray();

            // Each entry becomes {option_id: name, option_value: value}. Entries whose value is
            // blank after trimming are skipped, so values "Red", "  " and "L" give two options.
            // getmValue must not return null, because a NullPointerException there is not caught
            // by the JSONException handler.
            for (int i = 0; i < attributeValues.size(); i++) {
                if (attributeValues.get(i).getmValue().trim().length() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("option_id", attributeValues.get(i).getmName());
                    object.put("option_value", attributeValues.get(i).getmValue());
                    custom_options.put(object);
                }
            }
            // custom_options is always sent, as an empty array when every value was blank.
            extension_attributesObject.put("custom_options", custom_options);
            productOptionObject.put("extension_attributes", extension_attributesObject);
            item.put("product_option", productOptionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCall(false, mUrl, param, getAddtoSimpleProductCartResponse);
    }

    /**
     * Like addToCartSimpleCustomOption, but it also sends the configurable attribute choices saved
     * in AttributeSelectedService, so the selection must be stored there before this call. The
     * catch covers every Exception, so a failure part way through still sends the partly built
     * body.
     */
    public void addToCartConfigurableCustomOption(String mSimpleSku, int mValue, List<AttributeSelectedValues> attributeValues) {

        this.mSimpleSku = mSimpleSku;


        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        AttributeSelectedService attributeSelectedService = new AttributeSelectedService(mContext);
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mGuestCartItems + quoteID;
        }

        JSONObject param = new JSONObject();
        JSONObject item = new JSONObject();

        try {
            if (mContext instanceof MyCartActivity){
                item.put("item_id", mSimpleSku);
            }else{
                item.put("sku", mSimpleSku);
            }
            item.put("qty", mValue);

            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);

            JSONObject productOptionObject = new JSONObject();
            JSONObject extension_attributesObject = new JSONObject();
            JSONArray custom_options = new JSONArray();
            // Same filter as the simple variant: only options with a non-blank value are sent.
            for (int i = 0; i < attributeValues.size(); i++) {
                if (attributeValues.get(i).getmValue().trim().length() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("option_id", attributeValues.get(i).getmName());
                    object.put("option_value", attributeValues.get(i).getmValue());
                    custom_options.put(object);
                }
            }
            // Each saved selection becomes {option_id: attribute id, option_value: option id}; one
            // saved selection with attribute 93 and option 52 gives one object holding those two
            // values.
            JSONArray configurable_item_options = new JSONArray();
            for (int i = 0; i < attributeSelectedService.retrieveSelectedValues().size(); i++) {
                if (attributeSelectedService.retrieveSelectedValues().size() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("option_id", ((AttributeSelectedValues) attributeSelectedService.retrieveSelectedValues().get(i)).getmAttributeId());
                    object.put("option_value", ((AttributeSelectedValues) attributeSelectedService.retrieveSelectedValues().get(i)).getmOptionId());
                    configurable_item_options.put(object);
                }
            }
            // Both arrays are always present under extension_attributes, each possibly empty.
            extension_attributesObject.put("configurable_item_options", configurable_item_options);
            extension_attributesObject.put("custom_options", custom_options);
            productOptionObject.put("extension_attributes", extension_attributesObject);
            item.put("product_option", productOptionObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply also goes to getAddtoSimpleProductCartResponse, so it too must carry
        // custom_options for the local row to be written.
        MyApplication.NetworkCall(false, mUrl, param, getAddtoSimpleProductCartResponse);
    }

    /**
     * Handler for addBulkItems. Success ignores the status code, parses the body as a JSON object
     * and passes its compact string form to MyCartActivity.bulkCartSuccess. A body that is not a
     * JSON object is only logged, and the screen hears nothing.
     */
    VolleyCallback bulkCartResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            try {
                JSONObject object = new JSONObject(result);
                ((MyCartActivity) mContext).bulkCartSuccess(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Maps "400", "401", "404" and "503" to their texts and turns every other value into the
        // network-error text. errorResponse behaves differently: it returns unknown text
        // unchanged.
        @Override
        public void Failure(String html) {

            if (html.equals("400")) {
                html = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (html.equals("401")) {
                html = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (html.equals("404")) {
                html = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (html.equals("503")) {
                html = AppConstants.getTextString(mContext, AppConstants.error503);
            } else {
                html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
            }
            ((MyCartActivity) mContext).failureResponse(html);
        }
    };



    /**
     * Sends every line of a stored list in one request under cart.items, with the stored cart_id
     * as quote_id. Each QuantityUpdateModel becomes an object with sku and qty, plus
     * product_option when it has custom or configurable options. Any exception ends the loop and
     * skips the code that attaches items and cart, so the request then goes out with an empty
     * params object.
     */
    public void addBulkItems(List<QuantityUpdateModel> addtocart) {
        String mUrl = AppConstants.mBulkCart;

        JSONObject params = new JSONObject();
        JSONObject cart = new JSONObject();
        JSONArray array = new JSONArray();
        try {

            cart.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));

            for (int i = 0; i < addtocart.size(); i++) {

                JSONObject object = new JSONObject();
                JSONObject extension_attributes = new JSONObject();
                JSONArray custom_options = new JSONArray();
                JSONObject options = new JSONObject();
                String parent = "";
                String child = "";

                // the stored sku may carry a suffix after "@&#"; only the part before it is sent
                if (addtocart.get(i).getSku().split("@&#").length > 0) {
                    parent = addtocart.get(i).getSku().split("@&#")[0];
                    object.put("sku", parent);
                } else {
                    parent = addtocart.get(i).getSku();
                    object.put("sku", parent);
                }

                object.put("qty", addtocart.get(i).getQuantity());

                // SimpleCustomList is a stored JSON array string. A null or blank value skips
                // custom options. Text that is not a JSON array throws and ends the whole batch as
                // described for this method.
                if (addtocart.get(i).getSimpleCustomList() != null && addtocart.get(i).getSimpleCustomList().trim().length() > 0) {
                    custom_options = new JSONArray(addtocart.get(i).getSimpleCustomList());

                    if (custom_options.length() > 0) {
                        extension_attributes.put("custom_options", custom_options);
                    }
                }
                // Every item is appended. The object is held by reference, so the sku and
                // product_option set below still reach the request.
                array.put(object);

                // For configurable lines the configurable option array is parsed from another
                // stored JSON string, and the sku is replaced by the part of the custom sku before
                // "@&#". For example, sku "TEE@&#4" with custom sku "TEE-RED-M@&#4" is sent as
                // "TEE-RED-M".
                if (addtocart.get(i).isConfigurableCustomOption()) {
                    extension_attributes.put("configurable_item_options", new JSONArray(addtocart.get(i).getConfigurableCustomOptionValue()));

                    if (addtocart.get(i).getCustomSku().split("@&#").length > 0) {
                        child = addtocart.get(i).getCustomSku().split("@&#")[0];
                        object.put("sku", child);
                    } else {
                        child = addtocart.get(i).getCustomSku();
                        object.put("sku", child);
                    }
                }

                Log.e("extension", "attribute: " + extension_attributes.length() + " value: " + extension_attributes.toString().trim());

                // product_option is added only when at least one option array was set, so a plain
                // line is sent with just sku and qty.
                if (extension_attributes.length() > 0) {
                    options.put("extension_attributes", extension_attributes);
                    object.put("product_option", options);
                }

            }
            cart.put("items", array);
            params.put("cart", cart);


        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.NetworkCall(false, mUrl, params, bulkCartResponse);

    }

    /**
     * Adds a configurable product with exactly one option pair (id, value) and product_type
     * "configurable". Unlike addToCart, it sends cart_id as quote_id for both session kinds. Its
     * guest path puts mCartItems after the cart id instead of mGuestCartItems. The reply goes to
     * getAddtoCartResponse.
     */
    public void addToCartList(String mKey, int mValue, String id, String value) {
        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + SharedPreference.getInstance().getString(mContext, "cart_id") + AppConstants.mCartItems;
        }

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {

            if (mContext instanceof MyCartActivity){
                item.put("item_id", mKey);
            }else{
                item.put("sku", mKey);
            }
            item.put("qty", mValue);
            item.put("product_type", "configurable");

            JSONObject productOptionObject = new JSONObject();
            JSONObject extension_attributesObject = new JSONObject();
            JSONArray configurable_item_options = new JSONArray();
            // Option id "93" with value "52" gives configurable_item_options
            // [{"option_id":"93","option_value":"52"}].
            JSONObject object = new JSONObject();
            object.put("option_id", id);

            object.put("option_value", value);
            configurable_item_options.put(object);
            extension_attributesObject.put("configurable_item_options", configurable_item_options);
            productOptionObject.put("extension_attributes", extension_attributesObject);
            item.put("product_option", productOptionObject);

            item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            param.put("cartItem", item);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCall(false, mUrl, param, getAddtoCartResponse);
    }

    /**
     * Asks for the whole cart with totals. A customer goes through NetworkCallHeader with the
     * customer totals path. A guest goes through NetworkCallAdmin with mGuestCart + "/" + cart_id
     * + mCartTotals. Both replies go to cartTotalResponse, which rebuilds the local table; the
     * other handlers call this to refresh the cart screen.
     */
    public void getCartTotal() {
        if (!SharedPreference.getInstance().getString(mContext, "customer_token").equals("empty")) {
            MyApplication.NetworkCallHeader(true, AppConstants.mCustomerCartTotal, cartTotalResponse);
        } else {
            MyApplication.NetworkCallAdmin(true, AppConstants.mGuestCart + "/" + SharedPreference.getInstance().getString(mContext, "cart_id") + AppConstants.mCartTotals, cartTotalResponse);
        }
    }

    /**
     * Handles adds that carry custom options. On 200 it saves the returned quote_id and builds one
     * local row keyed by sku, option values and item id. It replaces the row for that item id and
     * copies the database out, then calls cartSuccess(1) on the host; a MyCartActivity host gets a
     * totals refresh instead. RecentSearchActivity and ProductListViewPageActivity are not listed,
     * so those hosts get no reply here.
     */
    VolleyCallback getAddtoSimpleProductCartResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                try {
                    JSONObject object = new JSONObject(result);
                    // quote_id is saved as text and read again with getInt below. A non-numeric
                    // value throws, which skips the local row but not the screen notification.
                    SharedPreference.getInstance().saveString(mContext, "quote_id", object.getString("quote_id"));

                    QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> list = new ArrayList<>();


                    // qty is read as an int here, while getAddtoCartResponse and
                    // removeCartItemResponse read it as a double.
                    quantityUpdateModel.setItem_id(object.getInt("item_id"));
                    quantityUpdateModel.setQuantity(object.getInt("qty"));
                    quantityUpdateModel.setProduct_name(object.getString("name"));
                    quantityUpdateModel.setProduct_type(object.getString("product_type"));
                    quantityUpdateModel.setQuote_id(object.getInt("quote_id"));
                    // These lookups require product_option.extension_attributes.custom_options. If
                    // any level is missing, a JSONException skips the database write, but the
                    // screen is still notified.
                    JSONObject productOptionObject = object.getJSONObject("product_option");
                    JSONObject extension_attributesObject = productOptionObject.getJSONObject("extension_attributes");
                    JSONArray custom_options = extension_attributesObject.getJSONArray("custom_options");
                    String customOption = object.getString("sku");

                    // local key: sku, "~" plus each option value, then the item id
                    for (int i = 0; i < custom_options.length(); i++) {
                        customOption = customOption + "~" + custom_options.getJSONObject(i).getString("option_value");
                    }
                    // Worked key: sku "TEE" with option values "Red" and "L" and item id 57
                    // becomes "TEE~Red~L57".
                    customOption = customOption + object.getInt("item_id");
                    quantityUpdateModel.setSku(customOption);
                    list.add(quantityUpdateModel);

                    // Delete comes before insert so the fresh row replaces any older row for this
                    // item id. A database failure is only logged, and the screen is still told the
                    // add succeeded.
                    try {
                        quantityUpdateService.deleteRecordbyItemid(object.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(list);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Several hosts also have their static removecart flag set to true before the
                // call. 1 is the code these handlers pass after an add, while the remove and
                // delete handlers pass 0.
                if (mContext instanceof ProductlistActivity) {
                    ProductlistActivity.removecart = true;
                    ((ProductlistActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).cartSuccess(1);
                } else if (mContext instanceof MyCartActivity) {
                    // The cart screen is not notified directly. getCartTotal leads to
                    // cartTotalResponse, which rebuilds the table and then calls cartTotalSuccess
                    // with the totals.
                    getCartTotal();
                }else if (mContext instanceof ProductsDetailsFourth) {
                    ProductsDetailsFourth.removecart = true;
                    ((ProductsDetailsFourth) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductsDetailsThird) {
                    ProductsDetailsThird.removecart = true;
                    ((ProductsDetailsThird) mContext).cartSuccess(1);
                }else if (mContext instanceof MainActivity) {
                    MainActivity.removecart = true;
                    ((MainActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductDetailsFifthActivity) {
                    ProductDetailsFifthActivity.removecart = true;
                    ((ProductDetailsFifthActivity) mContext).cartSuccess(1);
                }
            } else {
                // A non-200 body is read for its message field. Product screens receive the raw
                // message, while MyCartActivity and MainActivity receive it through errorResponse,
                // which converts only the known code strings.
                String message = "";
                try {
                    JSONObject obj = new JSONObject(result);
                    message = obj.getString("message");

                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity)mContext).failureDetailResponse(message);
                    } else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity)mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth)mContext).failureDetails(message);
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity)mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond)mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird)mContext).failureDetails(message);
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity)mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity)mContext).failureResponse(errorResponse(message));
                    }

                } catch (JSONException e) {
                    // If the body is not JSON or lacks message, message keeps its initial value,
                    // and each screen receives errorResponse of that value.
                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity)mContext).failureDetailResponse(errorResponse(message));
                    } else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity)mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth)mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity)mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond)mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird)mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity)mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity)mContext).failureResponse(errorResponse(message));
                    }

                    e.printStackTrace();
                }
            }
        }

        // Transport failure: each listed screen receives the text after errorResponse, so "404"
        // arrives as the error404 text and any other text arrives unchanged.
        @Override
        public void Failure(String html) {

            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity)mContext).failureDetailResponse(errorResponse(html));
            } else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity)mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth)mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity)mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond)mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird)mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof MyCartActivity) {
                ((MyCartActivity)mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof MainActivity) {
                ((MainActivity)mContext).failureResponse(errorResponse(html));
            }

        }
    };

    /**
     * Default handler for addToCart, addToCartWeight and addToCartList. On 200 it reads the
     * returned line with qty as a double, builds the local key, replaces the row for that item id
     * and calls cartSuccess(1) on the host, or refreshes totals for the cart screen. Transport
     * failures go to errorResponse1, which can show an alert instead of notifying the screen.
     */
    VolleyCallback getAddtoCartResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                try {
                    JSONObject object = new JSONObject(result);
                    SharedPreference.getInstance().saveString(mContext, "quote_id", object.getString("quote_id"));

                    QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> list = new ArrayList<>();

                    quantityUpdateModel.setItem_id(object.getInt("item_id"));
                    quantityUpdateModel.setQuantity(object.getDouble("qty"));
                    quantityUpdateModel.setProduct_name(object.getString("name"));
                    quantityUpdateModel.setProduct_type(object.getString("product_type"));
                    quantityUpdateModel.setQuote_id(object.getInt("quote_id"));

                    // The local key is the plain sku unless the reply has product_option; then the
                    // item id is appended, so sku "MILK" with item id 88 becomes "MILK88". If
                    // product_option lacks extension_attributes or custom_options, the
                    // JSONException skips the database write.
                    String customOption = object.getString("sku");
                    if(object.has("product_option")) {
                        JSONObject productOptionObject = object.getJSONObject("product_option");
                        JSONObject extension_attributesObject = productOptionObject.getJSONObject("extension_attributes");
                        JSONArray custom_options = extension_attributesObject.getJSONArray("custom_options");
                        for (int i = 0; i < custom_options.length(); i++) {
                            custom_options.getJSONObject(i).getString("option_value");
                        }
                        customOption = customOption + object.getInt("item_id");
                    }
                    quantityUpdateModel.setSku(customOption);
                    list.add(quantityUpdateModel);
                    try {
                        quantityUpdateService.deleteRecordbyItemid(object.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(list);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Besides the hosts handled for custom-option adds, this list also notifies
                // RecentSearchActivity and ProductListViewPageActivity.
                if (mContext instanceof ProductlistActivity) {
                    ProductlistActivity.removecart = true;
                    ((ProductlistActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof RecentSearchActivity) {
                    ((RecentSearchActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductListViewPageActivity) {
                    ((ProductListViewPageActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).cartSuccess(1);
                } else if (mContext instanceof MyCartActivity) {
                    getCartTotal();
                }else if (mContext instanceof ProductsDetailsFourth) {
                    ProductsDetailsFourth.removecart = true;
                    ((ProductsDetailsFourth) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductDetailsFifthActivity) {
                    ProductDetailsFifthActivity.removecart = true;
                    ((ProductDetailsFifthActivity) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).cartSuccess(1);
                }else if (mContext instanceof ProductsDetailsThird) {
                    ProductsDetailsThird.removecart = true;
                    ((ProductsDetailsThird) mContext).cartSuccess(1);
                }else if (mContext instanceof MainActivity) {
                    MainActivity.removecart = true;
                    ((MainActivity) mContext).cartSuccess(1);
                }

            } else {
                // Same split as the custom-option handler: product screens get the raw message,
                // while the cart and main screens get it through errorResponse.
                String message = "";
                try {
                    JSONObject obj = new JSONObject(result);
                    message = obj.getString("message");

                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).failureDetailResponse(message);
                    }else if (mContext instanceof RecentSearchActivity) {
                        ((RecentSearchActivity) mContext).failureResponse(message);
                    }else if (mContext instanceof ProductListViewPageActivity) {
                        ((ProductListViewPageActivity) mContext).failureDetailResponse(message);
                    }else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureDetails(message);
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureDetails(message);
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureDetails(message);
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity) mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).failureResponse(errorResponse(message));
                    }
                } catch (JSONException e) {
                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(message));
                    }else if (mContext instanceof ProductListViewPageActivity) {
                        ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(message));
                    }else if (mContext instanceof RecentSearchActivity) {
                        ((RecentSearchActivity) mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity) mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).failureResponse(errorResponse(message));
                    }
                    e.printStackTrace();
                }
            }
        }

        // Delegated to errorResponse1. The four known code strings and the network-error key are
        // converted and passed to the screen; any other text is shown only in an alert.
        @Override
        public void Failure(String html) {

            errorResponse1(html);

        }
    };



    /**
     * Turns a JSON array string of {option_id, option_value, value} objects into
     * AttributeSelectedValues, with option_id as name, option_value as value and value as
     * valueName. For example, [{"option_id":"7","option_value":"12","value":"Red"}] gives one
     * entry with name "7", value "12" and valueName "Red". At the first bad element parsing stops
     * and the entries read so far are returned; text that is not an array gives an empty list.
     */
    private List<AttributeSelectedValues> parseCustomOption(String message) {
        List<AttributeSelectedValues> attributeSelectedValueList = new ArrayList<>();
        try {
            JSONArray object = new JSONArray(message);
            for (int i = 0; i < object.length(); i++) {
                JSONObject jsonObject = object.getJSONObject(i);
                AttributeSelectedValues attributeSelectedValues = new AttributeSelectedValues();
                attributeSelectedValues.setmValueName(jsonObject.getString("value"));
                attributeSelectedValues.setmValue(jsonObject.getString("option_value"));
                attributeSelectedValues.setmName(jsonObject.getString("option_id"));
                attributeSelectedValueList.add(attributeSelectedValues);
                Log.e("configgg", "size: " + attributeSelectedValueList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributeSelectedValueList;
    }

    /**
     * Rebuilds the local cart from the totals reply. Gson maps the body to CartTotalMain for the
     * totals and item count, and the items array is parsed by hand into QuantityUpdateModel rows.
     * Any exception in the 200 branch abandons the rest, including the table write and every
     * screen callback, and is only logged.
     */
    VolleyCallback cartTotalResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            String message = "";
            if (requestCode == 200) {
                try {
                    // The item count is saved as text, so itemsQty 3 is stored as "3" under
                    // cart_count. is_reorder_paynow is cleared on every successful totals reply.
                    CartTotalMain cartTotalMain = MyApplication.getGsonInstance().fromJson(result, CartTotalMain.class);
                    SharedPreference.getInstance().saveString(mContext, "cart_count", "" + cartTotalMain.getItemsQty());
                    SharedPreference.getInstance().saveBoolean(mContext, "is_reorder_paynow", false);

                    QuantityUpdateModel quantityUpdateModel;
                    List<QuantityUpdateModel> list;

                    // With is_local_cart false the table is emptied before reloading, so rows for
                    // lines no longer in the server cart disappear. With it true the existing rows
                    // stay, and the list is later handed to AppConstants.insertUpdateCartData.
                    if (!SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")) {
                        quantityUpdateService.deleteAllRecords();
                    }

                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("items");
                    ArrayList<ImageModel> imageList;

                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object1 = array.getJSONObject(i);
                        JSONObject extensionAttributes = object1.getJSONObject("extension_attributes");
                        JSONArray jsonImageArray = extensionAttributes.getJSONArray("image");
                        // Every item must have extension_attributes.image with at least one entry;
                        // a missing or empty array throws and stops the whole rebuild.
                        JSONObject jsonImageObj = jsonImageArray.getJSONObject(0);

                        quantityUpdateModel = new QuantityUpdateModel();
                        quantityUpdateModel.setItem_id(object1.getInt("item_id"));
                        quantityUpdateModel.setQuantity(object1.getDouble("qty"));
                        quantityUpdateModel.setProduct_name(object1.getString("name"));
                        quantityUpdateModel.setPrice(object1.getString("price"));
                        quantityUpdateModel.setOption(object1.getString("options"));

                        imageList = new ArrayList<>();


                        ImageModel imageModel = new ImageModel();
                        imageModel.setSku(jsonImageObj.getString("sku"));

                        // Only the first media gallery entry is read, and its file becomes the row
                        // image. An item without media_gallery_entries gets no image set here.
                        if (jsonImageObj.has("media_gallery_entries")) {
                            JSONArray imageArray = jsonImageObj.getJSONArray("media_gallery_entries");
                            List<CartCustomImageModel> mediaGalleyEntries = new ArrayList<>();
                            if (imageArray.length() > 0) {
                                JSONObject imageObject = imageArray.getJSONObject(0);
                                CartCustomImageModel cartCustomImageModel = new CartCustomImageModel();
                                cartCustomImageModel.setFile(imageObject.getString("file"));
                                mediaGalleyEntries.add(cartCustomImageModel);
                                quantityUpdateModel.setImage(imageObject.getString("file"));
                            }
                            imageModel.setMediaGalleyEntries(mediaGalleyEntries);
                        }

                        // Optional extension fields default to "" for text and 0 for numbers when
                        // the reply lacks them.
                        quantityUpdateModel.setProduct_type(extensionAttributes.has("product_type") ? extensionAttributes.getString("product_type") : "");
                        quantityUpdateModel.setParentSku(extensionAttributes.has("parent_sku") ? extensionAttributes.getString("parent_sku") : "");

                        quantityUpdateModel.setCustomStock(extensionAttributes.has("custom_stock") ?
                                extensionAttributes.getInt("custom_stock") : 0);
                        quantityUpdateModel.setCustomQty(extensionAttributes.has("custom_qty") ?
                                extensionAttributes.getInt("custom_qty") : 0);

                        quantityUpdateModel.setSellerName(extensionAttributes.has("seller_name") ?
                                extensionAttributes.getString("seller_name") : "");
                        quantityUpdateModel.setSellerId(extensionAttributes.has("seller_id") ?
                                extensionAttributes.getString("seller_id") : "");

                        // Weight limits and steps are stored as text, with separate kilogram and
                        // gram fields.
                        quantityUpdateModel.setMaxQtyKg(extensionAttributes.has("max_qty_kg") ?
                                extensionAttributes.getString("max_qty_kg") : "");
                        quantityUpdateModel.setMinQtyKg(extensionAttributes.has("min_qty_kg") ?
                                extensionAttributes.getString("min_qty_kg") : "");
                        quantityUpdateModel.setKgInterval(extensionAttributes.has("weight_interval_kg") ?
                                extensionAttributes.getString("weight_interval_kg") : "");

                        quantityUpdateModel.setMaxQtyGm(extensionAttributes.has("max_qty_grams") ?
                                extensionAttributes.getString("max_qty_grams") : "");
                        quantityUpdateModel.setMinQtyGm(extensionAttributes.has("min_qty_grams") ?
                                extensionAttributes.getString("min_qty_grams") : "");
                        quantityUpdateModel.setGmInterval(extensionAttributes.has("weight_interval_grams") ?
                                extensionAttributes.getString("weight_interval_grams") : "");

                        quantityUpdateModel.setCustomProductOptions(extensionAttributes.has("custompro") ?
                                extensionAttributes.getString("custompro") : "");

                        // quote_id comes from the stored cart_id, not from the reply. "empty"
                        // becomes 0 and "1234" becomes 1234. A cart_id that is not a decimal
                        // integer throws NumberFormatException, which aborts the rebuild.
                        quantityUpdateModel.setQuote_id(Integer.parseInt(SharedPreference.getInstance().getString(mContext,
                                "cart_id").equals("empty") ? "0" : SharedPreference.getInstance().getString(mContext,
                                "cart_id")));





                        List<AttributeSelectedValues> customList = new ArrayList<>();
                        List<AttributeSelectedValues> configList = new ArrayList<>();

                        // 6 entries: custom options at index 1; 7 entries: also configurable values at index 2
                        if (extensionAttributes.has("custompro")) {
                            // custompro must be a JSON array here; its text form was already kept
                            // through setCustomProductOptions. Any length other than 6 or 7, for
                            // example 5, leaves both lists empty.
                            JSONArray customOption = extensionAttributes.getJSONArray("custompro");

                            if (customOption.length() == 6) {
                                customList = parseCustomOption(customOption.getJSONArray(1).toString());
                            }

                            if (customOption.length() == 7) {
                                customList = parseCustomOption(customOption.getJSONArray(1).toString());
                                configList = parseCustomOption(customOption.getJSONArray(2).toString());
                            }
                        }

                        quantityUpdateModel.setmCustomAttributeValues(customList);
                        quantityUpdateModel.setmConfigurableValues(configList);

                        // Unless the cart is local, an item with a non-empty options array gets
                        // its item id appended to the key. Sku "TEE" with item id 57 gives
                        // "TEE57", and without options it stays "TEE". Options text that is not a
                        // JSON array throws and stops the rebuild.
                        if (!SharedPreference.getInstance().getBoolean(mContext, "is_local_cart") && object1.has("options") && !object1.getString("options").equals("")) {
                            JSONArray custom_options = new JSONArray(object1.getString("options"));
                            if (custom_options.length() > 0) {
                                quantityUpdateModel.setSku(jsonImageObj.getString("sku") + object1.getInt("item_id"));
                            } else {
                                quantityUpdateModel.setSku(jsonImageObj.getString("sku"));
                            }
                        } else {
                            quantityUpdateModel.setSku(jsonImageObj.getString("sku"));
                        }

                        if (quantityUpdateModel.getSku() == null)
                            quantityUpdateModel.setSku(quantityUpdateModel.getParentSku());

                        list.add(quantityUpdateModel);
                        // The old row for this item id is removed now, but the new rows are
                        // written only after the loop, all in one batch.
                        quantityUpdateService.deleteRecordbyItemid(object1.getInt("item_id"));

                        // A wallet line is taken out of the cart. remove_wallet is set and
                        // deleteCartItems removes the line using its default handler, where a
                        // MainActivity host then gets walletcartSuccess instead of cartSuccess(0).
                        // That call also overwrites storeItemidDelete with this item id.
                        if (quantityUpdateModel.getSku().equalsIgnoreCase("wallet")) {
                            quantityUpdateService.deleteRecordbyItemid(object1.getInt("item_id"));
                            SharedPreference.getInstance().saveBoolean(mContext, "remove_wallet", true);
                            deleteCartItems(object1.getInt("item_id"), null);
                        }
                    }

                    // Once extension_attributes is present, both minimum-order fields are
                    // required; a missing one throws and aborts the rebuild. When the object is
                    // absent, the minimum is recorded as met (1).
                    if (object.has("extension_attributes")) {
                        cartTotalMain.setIs_minimum_amount(object.getJSONObject("extension_attributes").getInt("is_satisfy_min_order_amt"));
                        cartTotalMain.setMinimum_amount_message(object.getJSONObject("extension_attributes").getString("min_order_amt_message"));

                        int is_reorder = object.getJSONObject("extension_attributes").has("is_reorder") ? object.getJSONObject("extension_attributes").getInt("is_reorder") : 0;
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder", is_reorder);
                        // The reorder id is kept only for a reorder cart that still has lines.
                        // is_reorder 1 with 2 lines saves is_reorder_id, while is_reorder 1 with 0
                        // lines resets both values to 0.
                        if (is_reorder == 1 && array.length() > 0) {
                            SharedPreference.getInstance().saveInt(mContext, "is_reorder_id", object.getJSONObject("extension_attributes").getInt("is_reorder_id"));
                        } else {
                            SharedPreference.getInstance().saveInt(mContext, "is_reorder", 0);
                            SharedPreference.getInstance().saveInt(mContext, "is_reorder_id", 0);
                        }
                    } else {
                        cartTotalMain.setIs_minimum_amount(1);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder", 0);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder_id", 0);
                    }

                    // In local-cart mode the list goes to AppConstants.insertUpdateCartData and
                    // from_login is cleared. Otherwise the list is inserted into the emptied table
                    // and the database is copied out.
                    if (SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                        SharedPreference.getInstance().saveBoolean(mContext, "from_login", false);
                        AppConstants.insertUpdateCartData(mContext, list);
                    }else{
                        quantityUpdateService.insertAddtoCartResponse(list);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);
                    }


                    // Screens are told only after the table has been written. MyCartActivity also
                    // receives the parsed totals and the raw body, and an AccountActivity host
                    // shows a login-success toast and is closed.
                    if (mContext instanceof ProductlistActivity) {
                        ProductlistActivity.removecart = true;
                        ((ProductlistActivity) mContext).cartTotalSuccess();
                    }else
                        if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).cartTotalSuccess();
                    } else if (mContext instanceof MyCartActivity) {

                        ((MyCartActivity) mContext).cartTotalSuccess(cartTotalMain, result);

                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ProductsDetailsFourth.removecart = true;
                        ((ProductsDetailsFourth) mContext).cartTotalSuccess();
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ProductDetailsFifthActivity.removecart = true;
                        ((ProductDetailsFifthActivity) mContext).cartTotalSuccess();
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).cartTotalSuccess();
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ProductsDetailsThird.removecart = true;
                        ((ProductsDetailsThird) mContext).cartTotalSuccess();
                    }else if (mContext instanceof MainActivity) {
                        MainActivity.removecart = true;
                        ((MainActivity) mContext).cartTotalSuccess();
                    }else if (mContext instanceof AccountActivity) {
                        Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.loginSuccessText), Toast.LENGTH_SHORT).show();
                        ((AccountActivity) mContext).onBackPressed();
                        ((AccountActivity) mContext).finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200: message is read if the body is JSON with that field. Only
                // MyCartActivity is shown it; the other listed screens only hide their progress
                // indicator.
                try {
                    JSONObject obj = new JSONObject(result);
                    message = obj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mContext instanceof ProductlistActivity) {
                    ((ProductlistActivity) mContext).iOSProgressHide();
                }else
                    if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).iOSProgressHide();
                } else if (mContext instanceof MyCartActivity) {
                    ((MyCartActivity) mContext).failureResponse(errorResponse(message));
                }else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).iOSProgressHide();
                }else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).iOSProgressHide();
                }else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).iOSProgressHide();
                }else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).iOSProgressHide();
                }else if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).iOSProgressHide();
                }
            }
        }

        // Unlike errorResponse, unknown text here becomes the network-error string. Again only the
        // cart screen gets a message, and the others only hide their progress indicator.
        @Override
        public void Failure(String html) {


            if (html.equals("400")) {
                html = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (html.equals("401")) {
                html = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (html.equals("404")) {
                html = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (html.equals("503")) {
                html = AppConstants.getTextString(mContext, AppConstants.error503);
            } else {
                html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
            }


            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).iOSProgressHide();
            }else
                if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).iOSProgressHide();
            } else if (mContext instanceof MyCartActivity) {
                ((MyCartActivity) mContext).failureResponse(html);
            }else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).iOSProgressHide();
            }else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).iOSProgressHide();
            }else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).iOSProgressHide();
            }else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).iOSProgressHide();
            }else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).iOSProgressHide();
            }
        }
    };

    /**
     * Same body and endpoint choice as addToCart, but there is no default handler: the reply
     * always goes to the caller's callback, which must do any local table update.
     */
    public void addToCartitems(String mKey, int mValue, VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems;
        } else {
            Log.e("cart", "guest");
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mGuestCartItems + quoteID;
        }

        Log.e("murl", mUrl);

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            if (mContext instanceof MyCartActivity){
                item.put("item_id", mKey);
            }else{
                item.put("sku", mKey);
            }
            item.put("qty", mValue);


            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyApplication.NetworkCall(false, mUrl, param, callback);

    }

    /**
     * Default handler for removeCartItem and removeCartItemWeight. On 200 it stores the returned
     * line, including price, as the local row, replacing the earlier row for that item id. It then
     * calls cartSuccess(0) on the host, or refreshes totals for the cart screen. A non-200 body
     * without a message field is passed whole to errorResponse.
     */
    private VolleyCallback removeCartItemResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                try{
                    JSONObject object = new JSONObject(result);
                    SharedPreference.getInstance().saveString(mContext, "quote_id", object.getString("quote_id"));

                    QuantityUpdateModel quantityUpdateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> list = new ArrayList<>();

                    quantityUpdateModel.setItem_id(object.getInt("item_id"));
                    quantityUpdateModel.setQuantity(object.getDouble("qty"));
                    quantityUpdateModel.setProduct_name(object.getString("name"));
                    quantityUpdateModel.setPrice(object.getString("price"));
                    quantityUpdateModel.setProduct_type(object.getString("product_type"));
                    quantityUpdateModel.setQuote_id(object.getInt("quote_id"));
                    String customOption = object.getString("sku");
                    // product_option only has to be a JSON object. When it is present the item id
                    // is appended to the sku, as in getAddtoCartResponse.
                    if (object.has("product_option")) {
                        object.getJSONObject("product_option");
                        customOption = customOption + object.getInt("item_id");
                    }


                    quantityUpdateModel.setSku(customOption);
                    list.add(quantityUpdateModel);
                    try {
                        quantityUpdateService.deleteRecordbyItemid(object.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(list);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mContext instanceof ProductlistActivity) {
                        ProductlistActivity.removecart = true;
                        ((ProductlistActivity) mContext).cartSuccess(0);
                    }else if (mContext instanceof ProductListViewPageActivity) {
                        ((ProductListViewPageActivity) mContext).cartSuccess(0);
                    }else if (mContext instanceof RecentSearchActivity) {
                        ((RecentSearchActivity) mContext).cartSuccess(0);
                    }else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).cartSuccess(0);
                    } else if (mContext instanceof MyCartActivity) {
                        getCartTotal();
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ProductsDetailsFourth.removecart = true;
                        ((ProductsDetailsFourth) mContext).cartSuccess(0);
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ProductDetailsFifthActivity.removecart = true;
                        ((ProductDetailsFifthActivity) mContext).cartSuccess(0);
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).cartSuccess(0);
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ProductsDetailsThird.removecart = true;
                        ((ProductsDetailsThird) mContext).cartSuccess(0);
                    }else if (mContext instanceof MainActivity) {
                        MainActivity.removecart = true;
                        ((MainActivity) mContext).cartSuccess(0);
                    }


                }catch (JSONException e) {
                    // A parse failure here skips both the table write and the screen notification,
                    // because both sit inside this try.
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");

                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(message));
                    }else if (mContext instanceof ProductListViewPageActivity) {
                        ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(message));
                    } else if (mContext instanceof RecentSearchActivity) {
                        ((RecentSearchActivity) mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureDetails(errorResponse(message));
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity) mContext).failureResponse(errorResponse(message));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).failureResponse(errorResponse(message));
                    }
                }catch (JSONException e){

                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(result));
                    }else if (mContext instanceof ProductListViewPageActivity) {
                        ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(result));
                    } else if (mContext instanceof RecentSearchActivity) {
                        ((RecentSearchActivity) mContext).failureResponse(errorResponse(result));
                    }else if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureDetails(errorResponse(result));
                    }else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(result));
                    }else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(result));
                    }else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(result));
                    }else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureDetails(errorResponse(result));
                    }else if (mContext instanceof MyCartActivity) {
                        ((MyCartActivity) mContext).failureResponse(errorResponse(result));
                    }else if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).failureResponse(errorResponse(result));
                    }

                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String html) {

            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(html));
            }else if (mContext instanceof ProductListViewPageActivity) {
                ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(html));
            } else if (mContext instanceof RecentSearchActivity) {
                ((RecentSearchActivity) mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof MyCartActivity) {
                ((MyCartActivity) mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).failureResponse(errorResponse(html));
            }
        }
    };

    /**
     * Changes the quantity of an existing line, addressed by item id in both path and body,
     * through putNetworkCall. mValue is sent as the line's qty, so item 57 with mValue 2 sends qty
     * 2 to the path ending "/57". Guests use mGetCartId + "/" + cart_id + mCartItems + "/" + id.
     * Without a caller callback the reply goes to removeCartItemResponse.
     */
    public void removeCartItem(int mKey, int mValue,VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String mGuestToken = SharedPreference.getInstance().getString(mContext, "guest_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems + "/" + mKey;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mCartItems + "/" + mKey;
        }

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            item.put("item_id", mKey);
            item.put("qty", mValue);
            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A caller callback replaces removeCartItemResponse, so the local row is then not
        // rewritten by this class.
        if (callback != null) {
            MyApplication.putNetworkCall(true, mUrl, param, callback);
        }else {
            MyApplication.putNetworkCall(true, mUrl, param, removeCartItemResponse);
        }
    }

    /**
     * Same request as removeCartItem with a double quantity, so a weighed line can be set to 0.75.
     */
    public void removeCartItemWeight(int mKey, double mValue, VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String mGuestToken = SharedPreference.getInstance().getString(mContext, "guest_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems + "/" + mKey;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mCartItems + "/" + mKey;
        }

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            item.put("item_id", mKey);
            item.put("qty", mValue);
            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            MyApplication.putNetworkCall(true, mUrl, param, callback);
        }else {
            MyApplication.putNetworkCall(true, mUrl, param, removeCartItemResponse);
        }
    }

    /**
     * Sends the stored cart_id as quoteId through JsonArrayNetworkCall, so the reply is read as a
     * JSON array. is_pay_now at send time picks the handler; the two differ in what MainActivity
     * is told and in which screens they list.
     */
    public void clearCartItems() {
        String mUrl = AppConstants.mClearCart;
        JSONObject params = new JSONObject();
        try {
            params.put("quoteId", SharedPreference.getInstance().getString(mContext, "cart_id"));

            if (SharedPreference.getInstance().getBoolean(mContext,"is_pay_now")){
                MyApplication.JsonArrayNetworkCall(false, mUrl, params, clearCartItemPaynowResponse);
            }else{
                MyApplication.JsonArrayNetworkCall(false, mUrl, params, clearCartItemResponse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler used when is_pay_now was set at send time. On 200 it reads the first array element.
     * An empty array throws before anything is changed, and the listed screen gets the
     * cartClearError text. MainActivity is told through cartClearPaynowSuccess.
     */
    private VolleyCallback clearCartItemPaynowResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                try {
                    JSONArray array = new JSONArray(result);
                    JSONObject object = array.getJSONObject(0);

                    // The table is emptied once the first element is read and before status is
                    // checked, so a reply whose status is "false" still clears the local rows.
                    quantityUpdateService.deleteAllRecords();
                    if (object.getString("status").equals("true")) {
                        if (SharedPreference.getInstance().getBoolean(mContext,"is_pay_now")){
                            // getCartTotal only starts a request, so the pay-now and reorder
                            // values reset just after it are already cleared when its reply
                            // arrives.
                            getCartTotal();
                        }

                        SharedPreference.getInstance().saveString(mContext, "old_order_id", "");
                        SharedPreference.getInstance().saveBoolean(mContext, "is_pay_now", false);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder", 0);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder_id", 0);
                    }

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearSuccess(object.getString("status"));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearSuccess(object.getString("status"));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearPaynowSuccess(object.getString("status"));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).cartClearSuccess(object.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    }
                }
            } else {
                // A non-200 body is read for message and passed through errorResponse; a body
                // without it is passed whole.
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(errorResponse(message));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(errorResponse(message));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(errorResponse(message));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(errorResponse(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(errorResponse(result));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(errorResponse(result));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(errorResponse(result));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(errorResponse(result));
                    }
                }
            }
        }

        @Override
        public void Failure(String html) {


            if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).cartClearFailure(errorResponse(html));
            } else if ((mContext instanceof LocationActivity)) {
                ((LocationActivity) mContext).cartClearFailure(errorResponse(html));
            } else if ((mContext instanceof MainActivity)) {
                ((MainActivity) mContext).cartClearFailure(errorResponse(html));
            }else if ((mContext instanceof MyOrderdetails)) {
                ((MyOrderdetails) mContext).queriesFailure(errorResponse(html));
            }
        }
    };


    /**
     * Handler used when is_pay_now was not set at send time. It also empties the table before
     * checking status, and unlike the pay-now handler it tells MainActivity through
     * cartClearSuccess. It also handles MyOrderslist, AccountActivity and MyCartActivity hosts.
     */
    private VolleyCallback clearCartItemResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                try {
                    JSONArray array = new JSONArray(result);
                    JSONObject object = array.getJSONObject(0);

                    quantityUpdateService.deleteAllRecords();

                    if (object.getString("status").equals("true")) {
                        // Totals are refreshed only if is_pay_now is set when the reply arrives;
                        // clearCartItems chose this handler because it was unset at send time.
                        if (SharedPreference.getInstance().getBoolean(mContext,"is_pay_now")) {
                            getCartTotal();
                        }

                        SharedPreference.getInstance().saveString(mContext, "old_order_id", "");
                        SharedPreference.getInstance().saveBoolean(mContext, "is_pay_now", false);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder", 0);
                        SharedPreference.getInstance().saveInt(mContext, "is_reorder_id", 0);
                    }


                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearSuccess(object.getString("status"));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearSuccess(object.getString("status"));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearSuccess(object.getString("status"));
                    } else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).cartClearSuccess(object.getString("status"));
                    }else if ((mContext instanceof MyOrderslist)) {
                        ((MyOrderslist) mContext).cartClearSuccess(object.getString("status"));
                    }else if ((mContext instanceof AccountActivity)) {

                        // An AccountActivity host does not get a callback; AppConstants.loadCart
                        // is called with it instead. A MyCartActivity host reloads its list with
                        // loadListAdapter(0).
                        AppConstants.loadCart(mContext);

                    }else if ((mContext instanceof MyCartActivity)) {

                        ((MyCartActivity) mContext).loadListAdapter(0);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    } else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    }else if ((mContext instanceof MyOrderslist)) {
                        ((MyOrderslist) mContext).cartfailure(AppConstants.getTextString(mContext, AppConstants.cartClearError));
                    }
                }
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(errorResponse(message));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(errorResponse(message));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(errorResponse(message));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(errorResponse(message));
                    }else if ((mContext instanceof MyOrderslist)) {
                        ((MyOrderslist) mContext).cartfailure(errorResponse(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mContext instanceof SettingsActivity) {
                        ((SettingsActivity) mContext).cartClearFailure(errorResponse(result));
                    } else if ((mContext instanceof LocationActivity)) {
                        ((LocationActivity) mContext).cartClearFailure(errorResponse(result));
                    } else if ((mContext instanceof MainActivity)) {
                        ((MainActivity) mContext).cartClearFailure(errorResponse(result));
                    }else if ((mContext instanceof MyOrderdetails)) {
                        ((MyOrderdetails) mContext).queriesFailure(errorResponse(result));
                    }else if ((mContext instanceof MyOrderslist)) {
                        ((MyOrderslist) mContext).cartfailure(errorResponse(result));
                    }
                }
            }
        }

        @Override
        public void Failure(String html) {


            if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).cartClearFailure(errorResponse(html));
            } else if ((mContext instanceof LocationActivity)) {
                ((LocationActivity) mContext).cartClearFailure(errorResponse(html));
            } else if ((mContext instanceof MainActivity)) {
                ((MainActivity) mContext).cartClearFailure(errorResponse(html));
            }else if ((mContext instanceof MyOrderdetails)) {
                ((MyOrderdetails) mContext).queriesFailure(errorResponse(html));
            }else if ((mContext instanceof MyOrderslist)) {
                ((MyOrderslist) mContext).cartfailure(errorResponse(html));
            }
        }
    };

    /**
     * Same request as removeCartItem, but the reply always goes to the caller's callback, with no
     * default handler.
     */
    public void removeCartItemHome(int mKey, int mValue,VolleyCallback callback) {

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String mGuestToken = SharedPreference.getInstance().getString(mContext, "guest_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            mUrl = AppConstants.mCustomerCartItems + "/" + mKey;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + quoteID + AppConstants.mCartItems + "/" + mKey;
        }

        JSONObject item = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            item.put("item_id", mKey);
            item.put("qty", mValue);
            if (!mToken.equals("empty")) {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "cart_id"));
            } else {
                item.put("quote_id", SharedPreference.getInstance().getString(mContext, "guest_token"));
            }

            param.put("cartItem", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyApplication.putNetworkCall(true, mUrl, param, callback);
    }

    /**
     * Converts "400", "401", "404" and "503" and the network-error key into their display texts
     * and returns any other text unchanged. "401" becomes the error401 text, while a server
     * message such as "Out of stock" comes back as is.
     */
    public String errorResponse(String html) {

        if (html.equals("400")) {
            html = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (html.equals("401")) {
            html = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (html.equals("404")) {
            html = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (html.equals("503")) {
            html = AppConstants.getTextString(mContext, AppConstants.error503);
        } else if (html.equals(AppConstants.errorNetwork)) {
            html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
        }

        return html;
    }

    /**
     * Used only by getAddtoCartResponse for transport failures. It logs the text and then either
     * converts it and passes it to the host, or shows it in an alert.
     */
    public void errorResponse1(String html) {
        Log.e("response", "error  " + html);

        // any message other than a known code is shown in an alert instead of being passed on
        boolean isHandled = false;

        if (html.equals("400")) {
            html = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (html.equals("401")) {
            html = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (html.equals("404")) {
            html = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (html.equals("503")) {
            html = AppConstants.getTextString(mContext, AppConstants.error503);
        } else if (html.equals(AppConstants.errorNetwork)) {
            html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
        } else {
            isHandled = true;
            // Any alert already held in AppConstants.mAlertDialog is dismissed before showAlert is
            // called with the new text.
            if (AppConstants.mAlertDialog != null)
                AppConstants.mAlertDialog.dismiss();

            AppConstants.showAlert(mContext, html);
        }

        if (!isHandled) {
            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).failureDetailResponse(html);
            } else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(html);
            } else if (mContext instanceof RecentSearchActivity) {
                ((RecentSearchActivity) mContext).failureResponse(html);
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureDetails(html);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureDetails(html);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureDetails(html);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureDetails(html);
            } else if (mContext instanceof MyCartActivity) {
                ((MyCartActivity) mContext).failureResponse(html);
            } else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).failureResponse(html);
            }
        }

    }

    /**
     * Default handler for deleteCartItems. On 200 it removes the local row for storeItemidDelete,
     * copies the database out and notifies the host with cartSuccess(0), or refreshes totals for
     * the cart screen. The id is read when the reply arrives, so it is the key of the latest
     * deleteCartItems or deleteCartItemsHome call. A WalletActivity host gets response() on every
     * outcome.
     */
    VolleyCallback cartItemDeleteResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {

                try {
                    quantityUpdateService.deleteRecordbyItemid(storeItemidDelete);
                    DatabaseUtil.copyDatabaseToExtStg(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mContext instanceof ProductlistActivity) {
                    ProductlistActivity.removecart = true;
                    ((ProductlistActivity) mContext).cartSuccess(0);
                }else if (mContext instanceof ProductListViewPageActivity) {
                    ((ProductListViewPageActivity) mContext).cartSuccess(0);
                }else if (mContext instanceof RecentSearchActivity) {
                    ((RecentSearchActivity) mContext).cartSuccess(0);
                }else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).cartSuccess(0);
                } else if (mContext instanceof MyCartActivity) {
                    getCartTotal();
                }else if (mContext instanceof ProductsDetailsFourth) {
                    ProductsDetailsFourth.removecart = true;
                    ((ProductsDetailsFourth) mContext).cartSuccess(0);
                }else if (mContext instanceof ProductDetailsFifthActivity) {
                    ProductDetailsFifthActivity.removecart = true;
                    ((ProductDetailsFifthActivity) mContext).cartSuccess(0);
                }else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).cartSuccess(0);
                }else if (mContext instanceof ProductsDetailsThird) {
                    ProductsDetailsThird.removecart = true;
                    ((ProductsDetailsThird) mContext).cartSuccess(0);
                }else if (mContext instanceof MainActivity) {
                    MainActivity.removecart = true;

                    // remove_wallet is set when cartTotalResponse removes a wallet line. It is
                    // cleared here so that later deletes on the main screen go back to
                    // cartSuccess(0).
                    if (SharedPreference.getInstance().getBoolean(mContext, "remove_wallet")){
                        SharedPreference.getInstance().saveBoolean(mContext, "remove_wallet", false);
                        ((MainActivity) mContext).walletcartSuccess();
                    }else
                        ((MainActivity) mContext).cartSuccess(0);
                }else if (mContext instanceof WalletActivity) {
                    ((WalletActivity) mContext).response();
                }
            } else {
                // A non-200 body is passed whole to errorResponse, so text other than a known code
                // reaches the screen unchanged.
                if (mContext instanceof ProductlistActivity) {
                    ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(result));
                }else if (mContext instanceof RecentSearchActivity) {
                    ((RecentSearchActivity) mContext).failureResponse(errorResponse(result));
                }else if (mContext instanceof ProductListViewPageActivity) {
                    ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(result));
                }else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).failureDetails(errorResponse(result));
                }else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(result));
                }else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(result));
                }else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(result));
                }else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).failureDetails(errorResponse(result));
                }else if (mContext instanceof MyCartActivity) {
                    ((MyCartActivity) mContext).failureResponse(errorResponse(result));
                }else if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).failureResponse(errorResponse(result));
                }else if (mContext instanceof WalletActivity) {
                    ((WalletActivity) mContext).response();
                }
            }
        }


        @Override
        public void Failure(String html) {

            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).failureDetailResponse(errorResponse(html));
            }else if (mContext instanceof ProductListViewPageActivity) {
                ((ProductListViewPageActivity) mContext).failureDetailResponse(errorResponse(html));
            }else if (mContext instanceof RecentSearchActivity) {
                ((RecentSearchActivity) mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureDetails(errorResponse(html));
            }else if (mContext instanceof MyCartActivity) {
                ((MyCartActivity) mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).failureResponse(errorResponse(html));
            }else if (mContext instanceof WalletActivity) {
                ((WalletActivity) mContext).response();
            }
        }
    };

    /**
     * Key of the most recent delete request. It is a single field, so when two deletes overlap,
     * both replies act on the later key.
     */
    private int storeItemidDelete;

    /**
     * Deletes a cart line through booleanNetworkCall with mode 3 and an empty body. For guests the
     * path is built from guest_token, not the cart_id used by the quantity methods. Customer calls
     * also clear inner_login. Without a caller callback the reply goes to cartItemDeleteResponse.
     */
    public void deleteCartItems(int key, VolleyCallback callback) {
        storeItemidDelete = key;

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String guestToken = SharedPreference.getInstance().getString(mContext, "guest_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            SharedPreference.getInstance().saveBoolean(mContext, "inner_login", false);
            mUrl = AppConstants.mCustomerCartItems + "/" + key;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + guestToken + AppConstants.mCartItems + "/" + key;
        }

        if (callback != null) {
            // The key was stored first, so the default handler knows which local row to remove
            // once the reply arrives.
            MyApplication.booleanNetworkCall(3, mUrl, "", callback);
        }else {
            MyApplication.booleanNetworkCall(3, mUrl, "", cartItemDeleteResponse);
        }
    }

    /**
     * Same delete request, but the reply always goes to the caller's callback. It still records
     * the key in storeItemidDelete.
     */
    public void deleteCartItemsHome(int key,VolleyCallback callback) {
        storeItemidDelete = key;

        String mToken = SharedPreference.getInstance().getString(mContext, "customer_token");
        String guestToken = SharedPreference.getInstance().getString(mContext, "guest_token");
        String quoteID = SharedPreference.getInstance().getString(mContext, "cart_id");
        String mUrl = "";
        if (!mToken.equals("empty")) {
            SharedPreference.getInstance().saveBoolean(mContext, "inner_login", false);
            mUrl = AppConstants.mCustomerCartItems + "/" + key;
        } else {
            mUrl = AppConstants.mGetCartId + "/" + guestToken + AppConstants.mCartItems + "/" + key;
        }

        MyApplication.booleanNetworkCall(3, mUrl, "", callback);
    }

    /**
     * Requests mProductDetails + pid + mProductImage through NetworkCallHeader, as the customer
     * totals call does, with the reply going to productImageResponse.
     */
    public void getProductImage(String pid) {
        MyApplication.NetworkCallHeader(true, AppConstants.mProductDetails + pid + AppConstants.mProductImage, productImageResponse);
    }

    /**
     * Both methods have empty bodies, so the reply to getProductImage has no effect here.
     */
    VolleyCallback productImageResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
        }

        @Override
        public void Failure(String html) {
        }
    };


    /**
     * Applying appends the code to mCouponCode and uses mode 2; "SAVE10" gives mCouponCode +
     * "/SAVE10". Removing uses mode 3, as deleteCartItems does, on the bare path. The reply goes
     * to couponStatusResponse, which needs a SingleCheckoutActivity host.
     */
    public void updateCouponCode(boolean isApply, String code) {
        if (isApply){
            MyApplication.booleanNetworkCall(2, AppConstants.mCouponCode + "/" + code, "", couponStatusResponse);
        }else
        MyApplication.booleanNetworkCall(3, AppConstants.mCouponCode, "", couponStatusResponse);
    }

    /**
     * Only a body of exactly "true" counts as applied. "false" or any other body is passed raw to
     * couponUpdateFailure, and a transport failure passes the converted code text.
     */
    VolleyCallback couponStatusResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                if (result.equals("true")) {
                    ((SingleCheckoutActivity) mContext).couponUpdated();
                } else {
                    ((SingleCheckoutActivity) mContext).couponUpdateFailure(result);
                }
            } else {
                ((SingleCheckoutActivity) mContext).couponUpdateFailure(result);
            }
        }

        @Override
        public void Failure(String html) {

            if (html.equals("400")) {
                html = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (html.equals("401")) {
                html = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (html.equals("404")) {
                html = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (html.equals("503")) {
                html = AppConstants.getTextString(mContext, AppConstants.error503);
            } else if (html.equals(AppConstants.errorNetwork)) {
                html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
            }


            ((SingleCheckoutActivity) mContext).couponUpdateFailure(html);
        }
    };

    /**
     * Reads the reward balance through StringNetworkCall with mode 0 and an empty body; the reply
     * is plain text.
     */
    public void getMyRewardPoints() {
        MyApplication.StringNetworkCall(0, AppConstants.mRewardsbalance, "", myRewardPointsResponse);
    }

    /**
     * A null or blank body counts as 0 points, and "250" becomes 250. A non-numeric body throws
     * NumberFormatException, which this handler does not catch. Any host other than
     * SingleCheckoutActivity is cast to MyPointsActivity, and a checkout host reports errors
     * through couponUpdateFailure.
     */
    VolleyCallback myRewardPointsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            int point = 0;
            if (requestCode == 200) {
                if (result != null && result.trim().length() > 0) {
                    point = Integer.parseInt(result);
                }

                if (mContext instanceof SingleCheckoutActivity) {
                    ((SingleCheckoutActivity) mContext).myRewardPointsSuccess(point);
                } else {
                    ((MyPointsActivity) mContext).myPointsSuccess(point);
                }
            } else {
                if (mContext instanceof SingleCheckoutActivity) {
                    ((SingleCheckoutActivity) mContext).couponUpdateFailure(result);
                } else {
                    ((MyPointsActivity) mContext).failure(result);
                }
            }
        }

        @Override
        public void Failure(String html) {

            if (html.equals("400")) {
                html = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (html.equals("401")) {
                html = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (html.equals("404")) {
                html = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (html.equals("503")) {
                html = AppConstants.getTextString(mContext, AppConstants.error503);
            } else if (html.equals(AppConstants.errorNetwork)) {
                html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
            }

            if (mContext instanceof SingleCheckoutActivity) {
                ((SingleCheckoutActivity) mContext).couponUpdateFailure(html);
            } else {
                ((MyPointsActivity) mContext).failure(html);
            }
        }
    };

    /**
     * Sends {"pointAmount": points} as a serialized string through booleanNetworkCall with mode 1.
     * The value is a JSON string, so "100" is sent as {"pointAmount":"100"}. If building the JSON
     * fails, nothing is sent and the error is only logged.
     */
    public void sumbitRewardsPoints(String points) {
        try {
            String mUrl = AppConstants.mSumbitRewardsPoints;
            JSONObject param = new JSONObject();
            param.put("pointAmount", points);
            MyApplication.booleanNetworkCall(1, mUrl, param.toString(), mySubmitRewardPointsResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a body of exactly "true" reaches mySumbitRewardPointsSuccess. Any other body, and any
     * converted failure text, goes to rewardsUpdateFailure. The host must be a
     * SingleCheckoutActivity.
     */
    VolleyCallback mySubmitRewardPointsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int requestCode) {
            if (requestCode == 200) {
                if (result.equals("true")) {
                    ((SingleCheckoutActivity) mContext).mySumbitRewardPointsSuccess();
                } else {
                    ((SingleCheckoutActivity) mContext).rewardsUpdateFailure(result);
                }
            } else {
                ((SingleCheckoutActivity) mContext).rewardsUpdateFailure(result);
            }
        }

        @Override
        public void Failure(String html) {

            if (html.equals("400")) {
                html = AppConstants.getTextString(mContext, AppConstants.error400);
            } else if (html.equals("401")) {
                html = AppConstants.getTextString(mContext, AppConstants.error401);
            } else if (html.equals("404")) {
                html = AppConstants.getTextString(mContext, AppConstants.error404);
            } else if (html.equals("503")) {
                html = AppConstants.getTextString(mContext, AppConstants.error503);
            } else if (html.equals(AppConstants.errorNetwork)) {
                html = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
            }


            ((SingleCheckoutActivity) mContext).rewardsUpdateFailure(html);
        }
    };


}
