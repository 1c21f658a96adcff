/*
 * Builds the store home screen from JSON cached in SharedPreference rather than fetched here. The
 * home page section list, the home products and the best-seller products are parsed once, when the
 * view is first created, and are handed together to a WebHomeAdapter on a vertical RecyclerView.
 * parseProductResponse turns a product list response into ProductsDetail objects and lifts
 * selected custom and extension attributes into fields. A cart item callback keeps the local
 * quantity table in step with the server and notifies MainActivity. errorResponse turns status
 * strings into display text for MainActivity.
 */
package com.galvitor.eliteonestore.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.WebHomeAdapter;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.QrcodeBarcode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Home page sections for the adapter; it stays an empty list if the cached home page JSON
     * cannot be read.
     */
    private List<HomePageList> homePageLists = new ArrayList<>();
    /**
     * Home list adapter
     */
    private WebHomeAdapter mWebHomeAdapter;
    /**
     * MainActivity instance
     */
    private MainActivity mMainActivity;
    /**
     * Main Layout
     */
    private LinearLayout mMainLayout;

    /**
     * Layout Item for Home Fragment is Defined Here
     */
    private View mView;

    /**
     * Product Controller
     */
    private ProductsController productsController;
    private QuantityUpdateService quantityUpdateService;
    private Boolean mSearchBelowHeader;
    /**
     * Request code sent with the camera permission request; the grant result is delivered to the
     * host activity under this code.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;

    /**
     * Home products and best-seller products parsed from cache. Each stays empty when its cached
     * value is "empty" or parsing fails, and the adapter receives it either way.
     */
    private List<ProductsDetail> productsDetail = new ArrayList<>();
    private List<ProductsDetail> bestProductsDetail = new ArrayList<>();
    private RecyclerView mWebHomeView;
    private MyCartController mCartController;

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mView, so when the fragment's view is created again (for
        // example on return from the back stack) the same view is returned and the cached data is
        // not parsed a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            initializedLayout(mView);
        }
        return mView;
    }

    private void initializedLayout(View view) {
        // The cast requires the host to be MainActivity; mMainActivity is later used by the cart
        // callback and error handling.
        mMainActivity = (MainActivity) getActivity();
        String color;
        /**
         * View is Defined Here For Home Fragment
         * Find View Function is used to find
         * view
         */
        mMainLayout = (LinearLayout) view.findViewById(R.id.web_main_layout);
        // The stored value "empty" or an empty string means no template colour is set, which gives
        // a white background; any other value goes to Color.parseColor, which expects a form such
        // as "#RRGGBB".
        color =SharedPreference.getInstance().getString(getActivity(),"template_background");
        if(color.equals("empty") || color.isEmpty()){
            mMainLayout.setBackgroundColor(Color.WHITE);
        }
        else {
            mMainLayout.setBackgroundColor(Color.parseColor(color));
        }

        /**
         *
         * Controller view defined here
         */
        productsController = new ProductsController(getContext());
        quantityUpdateService = new QuantityUpdateService(getContext());
        mCartController = new MyCartController(getContext());
        mWebHomeView = (RecyclerView) view.findViewById(R.id.webhome_recycler_view);
        mWebHomeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWebHomeView.setHasFixedSize(true);
        mWebHomeView.setNestedScrollingEnabled(true);
        // The cached "homePageList" value must be a JSON object whose "result" object holds a
        // "home_page_list" array.
        String response =SharedPreference.getInstance().getString(getActivity(),"homePageList");;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonMainObject = jsonObject.getJSONObject("result");
            // Fails early when the home page list is missing
            jsonMainObject.getJSONArray("home_page_list");
            homePageLists = MyApplication.getGsonInstance().fromJson(jsonObject.toString(), HomePage.class).getResult().getHomePageList();
            Log.e("home","page value "+SharedPreference.getInstance().getString(getActivity(),"homeProducts"));
            // This null check gates only the home products parse; best-seller products below are
            // parsed whether or not the section list was read.
            if(homePageLists !=null && !SharedPreference.getInstance().getString(getActivity(),"homeProducts").equals("empty")){
                productsDetail = parseProductResponse(SharedPreference.getInstance().getString(getActivity(),"homeProducts"));
            }
            if(!SharedPreference.getInstance().getString(getActivity(),"bestSellerProductsResponse").equals("empty")){
                bestProductsDetail = parseProductResponse(SharedPreference.getInstance().getString(getActivity(),"bestSellerProductsResponse"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built even when parsing failed, so the screen shows whatever lists were
        // read.
        mWebHomeAdapter = new WebHomeAdapter(getActivity(), homePageLists,productsDetail,bestProductsDetail,HomeFragment.this);
        mWebHomeView.setAdapter(mWebHomeAdapter);
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Expects an object with an "items" array, where each item has a "custom_attributes" array of
     * objects with "attribute_code" and "value". Only description, image, special_price and
     * has_options are read; other codes are ignored, and if a code repeats, the last value wins.
     * Any parse error ends the loop and returns the products added so far. For example, if the
     * third item lacks custom_attributes, only the first two are returned. The result is never
     * null.
     */
    private List<ProductsDetail> parseProductResponse(String ProductResponse) {
        ProductsDetail mProductsDetail;
        List<ProductsDetail> productsDetails = new ArrayList<>();
        double productPrice = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(ProductResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                JSONArray jsonInnerArray = jsonObj.getJSONArray("custom_attributes");
                // Reset for each item so one product's attributes never carry into the next; a
                // missing attribute stays an empty string.
                String PrdImage = "";
                String description = "";
                String discountlabel = "";
                String specialprice = "";
                String hasoption = "";
                for (int j = 0; j < jsonInnerArray.length(); j++) {
                    JSONObject mainjsonObject = jsonInnerArray.getJSONObject(j);
                    String attribute_code = mainjsonObject.getString("attribute_code");
                    if (attribute_code.equals("description")) {
                        description = mainjsonObject.getString("value");
                    } else if (attribute_code.equals("image")) {
                        PrdImage = mainjsonObject.getString("value");
                    } else if (attribute_code.equals("special_price")) {
                        specialprice = mainjsonObject.getString("value");
                    }else if (attribute_code.equals("has_options")){
                        hasoption=mainjsonObject.getString("value");
                    }
                }
                // Gson maps the full item first, and the setters below then overwrite the matching
                // fields, so an absent custom attribute sets an empty string.
                mProductsDetail = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                mProductsDetail.setDescription(description);
                mProductsDetail.setcheckoption(hasoption);
                mProductsDetail.setImageUrl(PrdImage);
                mProductsDetail.setSpecialPrice(specialprice);
                // Without extension_attributes, final price and price are not set here and keep
                // whatever Gson mapped; the discount label stays empty.
                if (jsonArray.getJSONObject(i).has("extension_attributes")) {
                    JSONObject extensionObject = jsonArray.getJSONObject(i).getJSONObject("extension_attributes");
                    if (extensionObject.has("custom_final_price")) {
                        // When custom_final_price is absent, the final price is set to the string
                        // "0".
                        mProductsDetail.setFinalPrice(jsonArray.getJSONObject(i).getJSONObject("extension_attributes").getString("custom_final_price"));
                    }
                    else {
                        mProductsDetail.setFinalPrice("0");
                    }
                    if(jsonArray.getJSONObject(i).getJSONObject("extension_attributes").has("original_final_price")){
                        String productPriceString = jsonArray.getJSONObject(i).getJSONObject("extension_attributes").getString("original_final_price");
                        // An empty price string gives 0.0; otherwise the string is parsed, so
                        // "24.50" gives 24.5. A non-numeric value throws NumberFormatException,
                        // which the outer catch handles, ending the loop like any other parse
                        // error.
                        productPrice = (productPriceString==null || productPriceString.equals(""))?0.0:Double.parseDouble(productPriceString);
                        mProductsDetail.setPrice(productPrice);
                    }
                    else {
                        productPrice = 0.0;
                        mProductsDetail.setPrice(productPrice);
                    }
                    // Only the first label's "name" is used; an empty mp_label_data array leaves
                    // the label empty.
                    if (extensionObject.has("mp_label_data")) {
                        JSONArray extension_jsonArray = extensionObject.getJSONArray("mp_label_data");
                        if (extension_jsonArray.length() > 0) {
                            JSONObject child_json = extension_jsonArray.getJSONObject(0);
                            discountlabel = child_json.getString("name");
                        }
                    }
                }
                mProductsDetail.setDiscountLabel(discountlabel);
                productsDetails.add(mProductsDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productsDetails;
    }


    /**
     * Method to open QrcodeBarcode activity
     * Check app has camera permission, if not ask user for permission
     */
    private void loadQRPermissions() {
        // When camera permission is missing, only the request is made here; when it is granted,
        // the QrcodeBarcode activity is started directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(getActivity(), QrcodeBarcode.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Handles a cart item response. On status 200, the returned item replaces its row in the local
     * quantity table, the quote id is saved, MainActivity is notified and the home list is
     * redrawn. Other statuses show the response's "message" through MainActivity.failureResponse,
     * or the raw body when that is not JSON.
     */
    private VolleyCallback removeCartItemResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int status) {
            // The progress indicator is hidden before the status check, so it is dismissed for
            // success and error statuses alike.
            MainActivity.iOSProgressHide();
            String statusres = String.valueOf(status);
            if (statusres.equals("200")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    SharedPreference.getInstance().saveString(getActivity(),"quote_id",jsonObject.getString("quote_id"));
                    QuantityUpdateModel updateModel;
                    List<QuantityUpdateModel> updateModelList = new ArrayList<>();
                    updateModel = new QuantityUpdateModel();
                    updateModel.setItem_id(jsonObject.getInt("item_id"));
                    updateModel.setQuantity(jsonObject.getInt("qty"));
                    updateModel.setProduct_name(jsonObject.getString("name"));
                    updateModel.setPrice(jsonObject.getString("price"));
                    updateModel.setProduct_type(jsonObject.getString("product_type"));
                    updateModel.setQuote_id(jsonObject.getInt("quote_id"));

                    // For items with product_option, the item id is appended to the sku. For
                    // example, sku "ABC" with item id 42 is stored as "ABC42", so each cart line
                    // of the same product gets its own sku value.
                    String mskuvalue = jsonObject.getString("sku");
                    if (jsonObject.has("product_option")) {
                        // Throws JSONException when product_option is not an object, which skips
                        // every update below.
                        jsonObject.getJSONObject("product_option");
                        String itemid = String.valueOf(jsonObject.getInt("item_id"));
                        String mskuAppend = mskuvalue + itemid;
                        Log.e("mskuuu", "" + mskuAppend);
                        mskuvalue = mskuAppend;
                    }
                    updateModel.setSku(mskuvalue);
                    updateModelList.add(updateModel);
                    try {
                        // Deleting by item id before inserting replaces the row instead of adding
                        // a second one. Database errors are caught here, so the MainActivity
                        // notification and list refresh still run.
                        quantityUpdateService.deleteRecordbyItemid(jsonObject.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(updateModelList);
                        DatabaseUtil.copyDatabaseToExtStg(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mMainActivity.cartSuccess(0);
                    mWebHomeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    mMainActivity.failureResponse(errorResponse(message));
                } catch (JSONException e) {
                    mMainActivity.failureResponse(errorResponse(result));
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void Failure(String result) {
            mMainActivity.failureResponse(errorResponse(result));
        }
    };

    /**
     * Maps the status strings "400", "401", "404" and "503", and the network error constant, to
     * text from AppConstants for the current activity. Any other string, such as "500" or a server
     * message, is returned unchanged.
     */
    public String errorResponse(String result) {
        String msg = result;
        if (msg.equals("400")) {
            msg = AppConstants.getTextString(getActivity(), AppConstants.error400);
        } else if (msg.equals("401")) {
            msg = AppConstants.getTextString(getActivity(), AppConstants.error401);
        } else if (msg.equals("404")) {
            msg = AppConstants.getTextString(getActivity(), AppConstants.error404);
        } else if (msg.equals("503")) {
            msg = AppConstants.getTextString(getActivity(), AppConstants.error503);
        } else if (msg.equals(AppConstants.errorNetwork)) {
            msg = AppConstants.getTextString(getActivity(), AppConstants.errorNetwork);
        }
        return msg;
    }
}
