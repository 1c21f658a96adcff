/*
 * Builds product catalogue requests as searchCriteria query parameters, sends them through
 * MyApplication's network helpers, and turns the JSON replies into ProductsDetail and related
 * model objects. Request methods set up filters, sorting and paging; the matching VolleyCallback
 * fields parse items one field at a time, layering extension_attributes and custom_attributes
 * values over what Gson maps, then hand the results to whichever Activity mContext is, through
 * instanceof checks or direct casts. Some replies are cached in the database services or in
 * SharedPreference before the screen is told. Instance fields such as mProductFlag, mSKU,
 * mSortType, mLabel and configCount carry state from a request to its reply, so each reply is
 * handled according to the latest call that set them.
 */
package com.galvitor.eliteonestore.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.database.AttributeService;
import com.galvitor.eliteonestore.database.ConfigurableProductOptionService;
import com.galvitor.eliteonestore.database.CustomProductDetailService;
import com.galvitor.eliteonestore.database.DatabaseHelper;
import com.galvitor.eliteonestore.database.MediaGalleryEntryService;
import com.galvitor.eliteonestore.database.OptionService;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.ProductlistService;
import com.galvitor.eliteonestore.database.ProductsLinkService;
import com.galvitor.eliteonestore.database.ValueService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.MyWishlistModel;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.filterModel.FilterAttribute;
import com.galvitor.eliteonestore.model.filterModel.FilterChildModel;
import com.galvitor.eliteonestore.model.filterModel.FilterselectedAttributes;
import com.galvitor.eliteonestore.model.filterModel.Value;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.CategoryLink;
import com.galvitor.eliteonestore.model.productModel.ChildProducts;
import com.galvitor.eliteonestore.model.productModel.ConfigurableProductOption;
import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.model.productModel.ExtensionAttributes;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.PredictiveResult;
import com.galvitor.eliteonestore.model.productModel.ProductStockitems;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.productModel.ProductsLinks;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.CompareProductsActivity;
import com.galvitor.eliteonestore.view.FilterattributesActivity;
import com.galvitor.eliteonestore.view.LocationActivity;
import com.galvitor.eliteonestore.view.LocationMapsActivity;
import com.galvitor.eliteonestore.view.MyReviews;
import com.galvitor.eliteonestore.view.MyWishlist;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.galvitor.eliteonestore.view.RecentSearchActivity;
import com.galvitor.eliteonestore.view.SearchLocationActivity;
import com.galvitor.eliteonestore.view.SettingsActivity;
import com.galvitor.eliteonestore.view.SplashView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>Products Controller class</h>
 * This class gets the Products details, Products Relative details, Product Detail of a particular product, Simular, Related, and
 * parse the details accordingly
 * <p>
 * Based on the response of the Products details server calls and parse the details to sending activities
 */

public class ProductsController {
    // Local Veriables
    private static MediaGalleryEntryService mediaGalleryEntryService;
    /**
     * The seven service fields declared static are shared by every ProductsController. Each
     * constructor call replaces all seven with instances bound to the new Context, so an older
     * controller then uses services built from a newer controller's Context.
     */
    private static ProductsLinkService productsLinkService;
    /**
     * productdetailService caches parsed list items: getProducts with mDBFlag true and
     * compareProductsResponse insert into it, and getProducts deletes a category's rows on page 1.
     */
    private static ProductdetailService productdetailService;
    private static ValueService valueService;
    private static ConfigurableProductOptionService configurableProductOptionService;
    private static ProductlistService productlistService;
    /**
     * wishListService keeps a local copy of wishlist item ids and SKUs; wishlistResponse refills
     * it, addWishlistResponse adds a row, and removeWishlistResponse deletes one.
     */
    private static WishListService wishListService;
    /**
     * Static and public, so one value is shared by all controllers. getProductList and
     * getHomeCategoryProducts write it, and every parser in this class copies it into
     * setCategoryId, so items are tagged with the latest category requested through any
     * controller, or null if none has been requested yet.
     */
    public static String mCategoryId;
    /**
     * mSKU holds the SKU of the latest options or wishlist request, so the options retry and the
     * default add or remove wishlist callbacks know which product they refer to. mSortType and
     * mSortBy keep the sort request's direction and field so they can be passed back with the
     * sorted list.
     */
    private String mSKU, mSortType, mSortBy;
    // Context Object Initialization
    private Context mContext;
    /**
     * Read once in the constructor. addWishlist and addWishlistFragment send this value, so a
     * customer id saved to SharedPreference after the controller was built is not used by them.
     */
    private String mCustomerId;
    /**
     * Chooses where searchProductslistResponse sends its parsed list: "Search", "SearchExact",
     * "Filter" or "Sort", each set by a request method just before it sends its request. The field
     * is read only when the reply arrives, so starting another kind of request first changes where
     * the earlier reply goes; the initial "" matches no branch.
     */
    private String mProductFlag = "";
    /**
     * Counts retries of the product options request. A 200 reply resets it to 0, so a later
     * options request gets its own full set of retries.
     */
    private int mOptionsRetryCount = 0;
    // Service Object initializations
    private AttributeService attributeService;
    /**
     * customProductDetailService stores the raw product detail reply keyed by SKU in
     * productDetailResponse.
     */
    private CustomProductDetailService customProductDetailService;
    /**
     * mLabel and configSize hold the attribute codes and the expected reply count from the latest
     * getAttributeValues or getAttributeIndex call. attributeValueResponse compares its success
     * count with configSize and sends requests for mLabel again after a bad reply.
     */
    private ArrayList<String> mLabel;
    private int configSize;
    /**
     * optionService stores the options parsed by optionsResponse; attributeService stores the
     * attribute values parsed by attributeValueResponse.
     */
    private OptionService optionService;
    /**
     * mDataBase is used by optionsResponse to look up option rows by attributeId.
     */
    private DatabaseHelper mDataBase;
    /**
     * ProductsController Constructer
     *
     * @param mContext
     */
    public ProductsController(Context mContext) {
        // The Context kept here also decides which screen each callback notifies, and several
        // callbacks cast it without checking, so a controller must be built with the Activity that
        // is to receive its results.
        this.mContext = mContext;
        // Every service is created from the same Context; the static ones are replaced for all
        // controllers, see the field comment.
        productlistService = new ProductlistService(mContext);
        productdetailService = new ProductdetailService(mContext);
        configurableProductOptionService = new ConfigurableProductOptionService(mContext);
        productsLinkService = new ProductsLinkService(mContext);
        mediaGalleryEntryService = new MediaGalleryEntryService(mContext);
        valueService = new ValueService(mContext);
        wishListService = new WishListService(mContext);
        customProductDetailService = new CustomProductDetailService(mContext);
        attributeService = new AttributeService(mContext);
        optionService = new OptionService(mContext);
        mDataBase = new DatabaseHelper(mContext);
        // The customer id is read once here; getWishlist and getReviewsList read it again at call
        // time instead.
        mCustomerId = SharedPreference.getInstance().getString(this.mContext, "customerid");
    }

    /**
     * This method is used to parse the Products Detailed properties which is comes as a response from webservice calls
     *
     * @param mResponse
     * @param mDBFlag
     * @return
     */
    public List<ProductsDetail> getProducts(String mResponse, boolean mDBFlag) {
        // Turns a product list reply into ProductsDetail objects, one per entry of "items", in
        // reply order. Gson maps each raw item, then the values worked out below overwrite its
        // fields. Any exception ends the loop and the objects built so far are returned, so a
        // malformed item drops itself and every later item; an empty items array gives an empty
        // list. With mDBFlag true the items are also cached.
        List<ProductsDetail> mProductDetail = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(mResponse);
            // "items" and "total_count" are both required: getJSONArray and getInt throw when
            // either is missing, and the outer catch then returns the empty list.
            JSONArray jsonArray = jsonObj.getJSONArray("items");
            int totalCount = jsonObj.getInt("total_count");
            int mActualPage = 0;
            // search_criteria itself is required, because getJSONObject throws without it, but
            // current_page is optional; without it mActualPage stays 0, which also skips the page
            // 1 cache clearing below.
            if (jsonObj.getJSONObject("search_criteria").has("current_page")) {
                JSONObject obj = jsonObj.getJSONObject("search_criteria");
                mActualPage = obj.getInt("current_page");
            }
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mJsonList = jsonArray.getJSONObject(i);
                    // The price starts from the item's top-level "price", or 0 when absent; an
                    // original_final_price in extension_attributes replaces it further down.
                    double mPriceValue = 0;
                    if (mJsonList.has("price")){
                        mPriceValue = mJsonList.getDouble("price");
                    }

                    // custom_attributes is a list of attribute_code and value pairs; each code of
                    // interest is copied into its own variable, and a code that appears twice
                    // keeps its last value. An item without this array throws and ends parsing for
                    // the rest of the list.
                    JSONArray customList = jsonArray.getJSONObject(i).getJSONArray("custom_attributes");

                    String mDescription = "", mProductImage = "", mVegLabel = "";
                    String mSellerName = "", mSellerId = "", mSpecialPrice = "", mCheckOptions = "";
                    // First pass over the custom attributes: display fields only. The weight limit
                    // codes are read in a second pass over the same array further down.
                    for (int j = 0; j < customList.length(); j++) {
                        JSONObject customAttributesObject = customList.getJSONObject(j);
                        // attribute_code and value are both read with getString, so an entry
                        // missing either throws and stops parsing.
                        String mAttributeCode = customAttributesObject.getString("attribute_code");
                        if (mAttributeCode.equals("description")) {
                            mDescription = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("thumbnail")) {
                            // The list image comes from the "thumbnail" code here; the search,
                            // filter and detail parsers read "image" instead.
                            mProductImage = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("special_price")) {
                            // special_price from the custom attributes is only a fallback: a
                            // custom_final_price in extension_attributes overwrites it below.
                            mSpecialPrice = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("has_options")) {
                            // has_options is kept as the raw string; for configurable items the
                            // top-level options array can override it further down.
                            mCheckOptions = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("seller_name")) {
                            // seller_name here can be overwritten by a seller_name in
                            // extension_attributes; seller_id and veg_label come only from the
                            // custom attributes.
                            mSellerName = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("seller_id")) {
                            mSellerId = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("veg_label")) {
                            mVegLabel = customAttributesObject.getString("value");
                        }

                    }

                    // Defaults used when extension_attributes, or a key inside it, is absent: no
                    // discount label, final price "0", stock quantity and status 0, original price
                    // 0 and an empty product type.
                    String mDiscountBandLabel = "";
                    String mFinalPriceValue = "0";
                    int mCustomStockQty = 0;
                    int mCustomStockStatus = 0;
                    double original_final_price = 0;
                    String product_type = "";
                    // Extension attribute values take precedence over the custom attribute values
                    if (mJsonList.has("extension_attributes")) {
                        JSONObject mExtensionAttributes = mJsonList.getJSONObject("extension_attributes");
                        // custom_final_price fills two fields from the same value in different
                        // forms: mSpecialPrice through getDouble and mFinalPriceValue through
                        // getString. A reply value "45.50" gives "45.5" and "45.50"; the number 45
                        // gives "45.0" and "45". A value that getDouble cannot parse throws and
                        // ends parsing.
                        if (mExtensionAttributes.has("custom_final_price")) {
                            mSpecialPrice = "" + mExtensionAttributes.getDouble("custom_final_price");
                            mFinalPriceValue = "" + mExtensionAttributes.getString("custom_final_price");
                        }
                        // When extension_attributes has seller_name it replaces the custom
                        // attribute value, even if it is empty.
                        if(mExtensionAttributes.has("seller_name")){
                            mSellerName = ""+mExtensionAttributes.getString("seller_name");
                        }
                        // original_final_price, when the key exists, becomes the item price. A
                        // JSON null or a blank string counts as "0", so the price becomes 0.0
                        // rather than keeping the top-level price; any other text must parse as a
                        // double, or parsing of the whole list stops.
                        if(mExtensionAttributes.has("original_final_price")) {
                            String originalFinalPriceValue = "0";
                            if(!mExtensionAttributes.isNull("original_final_price")&&mExtensionAttributes.getString("original_final_price").trim().length()>0) {
                                originalFinalPriceValue = mExtensionAttributes.getString("original_final_price");
                            }
                            original_final_price = Double.parseDouble(originalFinalPriceValue);
                            mPriceValue = original_final_price;
                        }

                        // product_type is copied as text only when present; items without it keep
                        // "".
                        if (mExtensionAttributes.has("product_type")){
                            product_type = mExtensionAttributes.getString("product_type");
                        }

                        // custom_stock_qty and custom_stock_status must be integers for getInt;
                        // they are copied unchanged and not interpreted here.
                        if (mExtensionAttributes.has("custom_stock_qty")){
                            mCustomStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                        }

                        if (mExtensionAttributes.has("custom_stock_status")){
                            mCustomStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                        }
                        // Only the first entry of mp_label_data is used, and only its name; an
                        // empty array leaves the discount label blank.
                        if(mExtensionAttributes.has("mp_label_data")){
                            JSONArray mLabelDataArray = mExtensionAttributes.getJSONArray("mp_label_data");
                            if(mLabelDataArray.length()>0){
                                JSONObject mLabelObject = mLabelDataArray.getJSONObject(0);
                                mDiscountBandLabel = mLabelObject.getString("name");
                            }
                        }
                    }

                    // extension_attributes is read a second time to pick out the options;
                    // optionsResponse and optionID stay "" when nothing qualifies.
                    String optionsResponse = "",optionID = "";
                    JSONObject ExtensionAttributes1;
                    if (mJsonList.has("extension_attributes")) {
                        ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                        if (ExtensionAttributes1.has("options")) {
                            JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");

                            // This holds only when the options array has exactly one entry. The
                            // whole one-element array is kept as JSON text, and its attribute_id
                            // as optionID. With zero, or with two or more options, both stay
                            // empty, so those items carry no option data.
                            if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                optionsResponse = mOptionsListArray.toString();
                                optionID = mJsonObject.getString("attribute_id");
                            }

                        }
                    }

                    // type_id is required; getString throws without it and ends parsing. For
                    // configurable items a top-level options array decides mCheckOptions: a
                    // non-empty array gives "1", an empty one "0", and no such key keeps the
                    // has_options custom attribute.
                    if (jsonArray.getJSONObject(i).getString("type_id").equals("configurable")) {
                        Log.e("config", "product");

                        if (jsonArray.getJSONObject(i).has("options")) {
                            if (jsonArray.getJSONObject(i).getJSONArray("options").length() > 0) {
                                mCheckOptions = "1";
                            } else {
                                mCheckOptions = "0";
                            }

                        }
                    }

                    // Weight limits: max and interval values that are empty or "0" become "", and
                    // a min value is kept only when its matching max is non-empty, see setMinKg
                    // and setMingm. Example: max_qty_kg "0" with min_qty_kg "1" stores "" for
                    // both; max_qty_kg "5" with min "1" keeps both.
                    String min_qty_kg = "", max_qty_kg = "", weight_interval_kg = "", min_qty_grams = "", max_qty_grams = "", weight_interval_grams = ""
                            ;
                    for (int j = 0; j < customList.length(); j++) {
                        JSONObject customAttributesObject = customList.getJSONObject(j);
                        String mAttributeCode = customAttributesObject.getString("attribute_code");
                        // min values are copied unchanged here, even "0"; whether they survive
                        // depends only on the matching max.
                        if (mAttributeCode.equals("min_qty_kg")) {
                            min_qty_kg = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("max_qty_kg")) {
                            // Each value is read up to three times, once per check and once for
                            // the result; an empty string or "0" is stored as "".
                            max_qty_kg = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                        } else if (mAttributeCode.equals("weight_interval_kg")) {
                            weight_interval_kg = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                        } else if (mAttributeCode.equals("min_qty_grams")) {
                            min_qty_grams = customAttributesObject.getString("value");
                        } else if (mAttributeCode.equals("max_qty_grams")) {
                            max_qty_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                        } else if (mAttributeCode.equals("weight_interval_grams")) {
                            weight_interval_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                        }

                    }

                    // Gson maps the raw item JSON onto ProductsDetail first; the setters below
                    // then overwrite the fields with the values derived above.
                    ProductsDetail mSimpleProducts = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(i).toString(), ProductsDetail.class);

                    mSimpleProducts.setDescription(mDescription);
                    mSimpleProducts.setImageUrl(mProductImage);
                    mSimpleProducts.setSpecialPrice(mSpecialPrice);
                    // Uses the static mCategoryId, so items are tagged with the category of the
                    // latest getProductList or getHomeCategoryProducts call, not with anything
                    // read from the item.
                    mSimpleProducts.setCategoryId(mCategoryId);
                    // The price set here is the top-level price unless original_final_price
                    // replaced it, e.g. price 120 and original_final_price "99.5" gives 99.5.
                    mSimpleProducts.setPrice(mPriceValue);
                    mSimpleProducts.setFinalPrice(mFinalPriceValue);
                    mSimpleProducts.setOptions(optionsResponse);
                    // Every parsed item starts with options flag 0.
                    mSimpleProducts.setOptionsFlag(0);
                    // mCheckOptions is the has_options text, or "1" or "0" from the configurable
                    // override.
                    mSimpleProducts.setcheckoption(mCheckOptions);
                    mSimpleProducts.setAttributeId(optionID);
                    // The page comes from the reply's search_criteria and is stored as text, e.g.
                    // 2 becomes "2"; 0 when the reply had no current_page.
                    mSimpleProducts.setCurrentPage("" + mActualPage);
                    mSimpleProducts.setProductType(product_type);
                    mSimpleProducts.setCustomStockQty(mCustomStockQty);
                    mSimpleProducts.setCustomStockStatus(mCustomStockStatus);
                    mSimpleProducts.setSellerName(mSellerName);
                    mSimpleProducts.setSellerId(mSellerId);
                    mSimpleProducts.setDiscountLabel(mDiscountBandLabel);
                    mSimpleProducts.setVegLabel(mVegLabel);
                    mSimpleProducts.setMaxKg(max_qty_kg);
                    // The min weight is dropped when the max is empty, so the two are stored as a
                    // pair: max "" with min "1" stores "" for both.
                    mSimpleProducts.setMinKg((max_qty_kg.equals("")?"":min_qty_kg));
                    mSimpleProducts.setKgInterval(weight_interval_kg);
                    mSimpleProducts.setMaxgm(max_qty_grams);
                    mSimpleProducts.setMingm((max_qty_grams.equals("")?"":min_qty_grams));
                    mSimpleProducts.setGmInterval(weight_interval_grams);
                    // total_count is the reply's count, copied onto every item of the page alike.
                    mSimpleProducts.setTotalCount(totalCount);

                    mProductDetail.add(mSimpleProducts);
                    // With mDBFlag set the items go to the product detail store; a failing insert
                    // is only logged and parsing continues.
                    if (mDBFlag) {
                        try {
                            // On page 1 the stored rows for mCategoryId are deleted before
                            // inserting, so a fresh first page replaces that category's cached
                            // products, while later pages add to them.
                            if (mActualPage == 1) {
                                productdetailService.deleteRecordbyCategoryid(mCategoryId);
                            }
                            productdetailService.insertProductdetail(mProductDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            // JSON and other errors end up here, after which the partly filled list is returned.
            e.printStackTrace();
        }
        return mProductDetail;
    }

    /**
     * This method is used to get the products list with respective to Category ID
     *
     * @param mCategoryId
     */
    public void getProductList(String mCategoryId, String mCurrentPage, VolleyCallback productslistRes) {
        // Writes the static mCategoryId so that getProducts tags the returned items with this
        // category. The query puts the category in filter group 0, visibility 2 and 4 as two
        // filters of group 1, the types simple, configurable and virtual in group 2, status 1 in
        // group 3, and an optional seller in group 4.
        this.mCategoryId = mCategoryId;
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();

        // The category id is sent as given; a null id goes into the map as a null value.
        mParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategoryId);

        // Both visibility values sit in the same filter group, one filter each.
        mParams.put("searchCriteria[filterGroups][1][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][1][filters][0][value]", "2");

        mParams.put("searchCriteria[filterGroups][1][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][1][filters][1][value]", "4");


        // The list request also accepts virtual products, unlike the search requests, which ask
        // only for simple and configurable.
        mParams.put("searchCriteria[filterGroups][2][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filterGroups][2][filters][0][value]", "simple");

        mParams.put("searchCriteria[filterGroups][2][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filterGroups][2][filters][1][value]", "configurable");

        mParams.put("searchCriteria[filterGroups][2][filters][2][field]", "type_id");
        mParams.put("searchCriteria[filterGroups][2][filters][2][value]", "virtual");


        // Status 1 is requested in its own group.
        mParams.put("searchCriteria[filterGroups][3][filters][0][field]", "status");
        mParams.put("searchCriteria[filterGroups][3][filters][0][value]", "1");

        // The sort order depends on a stored flag: product_position descending alone, or name
        // ascending and then created_at descending. Sort order indexes start at 1 in both cases.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_product_position")) {
            mParams.put("searchCriteria[sortOrders][1][field]", "product_position");
            mParams.put("searchCriteria[sortOrders][1][direction]", "DESC");
        } else {
            mParams.put("searchCriteria[sortOrders][1][field]", "name");
            mParams.put("searchCriteria[sortOrders][1][direction]", "ASC");

            mParams.put("searchCriteria[sortOrders][2][field]", "created_at");
            mParams.put("searchCriteria[sortOrders][2][direction]", "DESC");
        }

        // productsPerPage items per page; mCurrentPage is sent as given, e.g. "1" for the first
        // page, which is the page that makes getProducts clear the cached category.
        mParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[currentPage]", mCurrentPage);

        // Marketplace store lists also restrict results to the stored seller_id, in filter group
        // 4.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mParams.put("searchCriteria[filterGroups][4][filters][0][field]", "seller_id");
            mParams.put("searchCriteria[filterGroups][4][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }

        // With a caller callback the raw reply goes to that callback and nothing is parsed or
        // cached here; with null, productslistResponse parses, caches and notifies
        // ProductlistActivity.
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        if (productslistRes != null)
            MyApplication.NetworkCallMethod(true, mFinalURL, productslistRes);
        else
            MyApplication.NetworkCallMethod(true, mFinalURL, productslistResponse);
    }

    /**
     * Response of the products list call; stores the products and notifies the product list screen.
     */
    VolleyCallback productslistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // A 200 reply is parsed with caching on, then the list screen is told through
            // productdetailSuccess, which is given no list. Both branches cast mContext to
            // ProductlistActivity, so this callback needs that screen as the Context.
            if (statuscode == 200) {
                // The returned list is not kept here; the parsed items reach other code only
                // through the product detail store.
                getProducts(mResponse, true);
                ((ProductlistActivity) mContext).productdetailSuccess();
            } else {
                // Any other status is expected to carry a JSON body with a message; a body without
                // one only logs the exception and the screen gets no callback.
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((ProductlistActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        // Transport failures pass the raw failure text to failureDetailResponse without
        // errorResponse mapping.
        @Override
        public void Failure(String mResponse) {
            ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
        }
    };

    /**
     * This method is used to get the Product Detail with respective to the product SKU
     *
     * @param mSKU
     */
    public void getProductDetail(String mSKU) {
        // The SKU is URL-encoded as UTF-8 before it is appended to the detail path, so spaces and
        // slashes are escaped: "AB 12/3" becomes "AB+12%2F3".
        String mUrl = "";
        try {
            mSKU = URLEncoder.encode(mSKU, "UTF-8");
            mUrl = AppConstants.mCustomProductDetails + mSKU;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply goes to productDetailResponse, which caches it and then calls
        // parseProductDetailsResponse.
        MyApplication.NetworkCallMethod(true, mUrl, productDetailResponse);
    }

    /**
     * Response of the product detail call; caches the raw details and parses them for the detail screens.
     */
    VolleyCallback productDetailResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // On 200 the whole reply is cached before parsing: a JSON object with "sku" and
            // "details", the latter holding the full reply text, is mapped by Gson into
            // CustomProductDetails and inserted by customProductDetailService.
            if (statuscode == 200) {
                List<CustomProductDetails> mCustomProductDetailsList = new ArrayList<CustomProductDetails>();
                try {
                    JSONObject object = new JSONObject(mResponse);
                    JSONObject mCustomJsonObj=new JSONObject();
                    // sku is required: a reply without it throws JSONException before caching, and
                    // then neither the cache insert nor parseProductDetailsResponse runs.
                    mCustomJsonObj.put("sku",object.getString("sku"));
                    mCustomJsonObj.put("details",object.toString());
                    mCustomProductDetailsList.add(MyApplication.getGsonInstance().fromJson(mCustomJsonObj.toString(), CustomProductDetails.class));
                    // A failing insert is only logged, so parsing and the screen update still
                    // happen.
                    try {
                        customProductDetailService.insertCustomProductdetail(mCustomProductDetailsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // parseProductDetailsResponse parses the same text again into model objects
                    // and notifies the detail screen.
                    parseProductDetailsResponse(mResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies are expected to be JSON with a message. The message goes through
                // errorResponse, which replaces only the exact texts "400", "401", "404", "503"
                // and "No Response" with localized strings, and reaches the first matching of five
                // detail screen types.
                try {
                    JSONObject object = new JSONObject(mResponse);
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureProductDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureProductDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureProductDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureProductDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureProductDetails(errorResponse(object.getString("message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Failure texts also go through errorResponse, e.g. "No Response" becomes the errorNetwork
        // text. A Context that is none of the five detail screens gets no callback.
        @Override
        public void Failure(String mResponse) {
            if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureProductDetails(errorResponse(mResponse));
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureProductDetails(errorResponse(mResponse));
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureProductDetails(errorResponse(mResponse));
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureProductDetails(errorResponse(mResponse));
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureProductDetails(errorResponse(mResponse));
            }
        }
    };

    /**
     * This method is used to get the Product Fragment Stock Status.
     *
     * @param mSKU
     */
    public void getProductFragmentStock(String mSKU, VolleyCallback productFragmentStockRes) {
        // Same stock request as getProductStock, but the raw reply goes to the caller's callback
        // instead of productStockStatusResponse.
        try {
            mSKU = URLEncoder.encode(mSKU, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stock URL is the stock prefix followed directly by the encoded SKU.
        MyApplication.NetworkCallMethod(true, AppConstants.mStockStatus + mSKU, productFragmentStockRes);
    }

    /**
     * This method is used to get the Product Stock Status.
     *
     * @param mSKU
     */
    public void getProductStock(String mSKU) {
        // Encodes the SKU as getProductDetail does and asks for its stock status;
        // productStockStatusResponse parses the reply for the detail screens.
        try {
            mSKU = URLEncoder.encode(mSKU, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.NetworkCallMethod(true, AppConstants.mStockStatus + mSKU, productStockStatusResponse);
    }

    /**
     * Response of the stock status call; passes the stock items to the product detail screens.
     */
    VolleyCallback productStockStatusResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // stock_item must be a JSON object; Gson maps it into ProductStockitems, then qty and
            // stock_status from the top level overwrite the quantity and status.
            if (statuscode == 200) {
                try {
                    JSONObject jsonobject = new JSONObject(mResponse);
                    ProductStockitems mProductStockitems = MyApplication.getGsonInstance().fromJson(jsonobject.getJSONObject("stock_item").toString(), ProductStockitems.class);
                    // isNull is true for both a JSON null and a missing key, so either gives
                    // quantity 0; a present qty must parse as a double.
                    mProductStockitems.setStockQty(jsonobject.isNull("qty") ? 0 : jsonobject.getDouble("qty"));
                    // stock_status is required and must be an integer; without it getInt throws
                    // and no screen is told.
                    mProductStockitems.setStockStatus(jsonobject.getInt("stock_status"));
                    // Dispatch order matters only when a screen type is a subtype of another; the
                    // first matching instanceof wins.
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).productStockStatusSuccess(mProductStockitems);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies pass their JSON message through errorResponse to
                // failureStockDetails.
                try {
                    JSONObject object = new JSONObject(mResponse);
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureStockDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureStockDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureStockDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureStockDetails(errorResponse(object.getString("message")));
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureStockDetails(errorResponse(object.getString("message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Transport failures pass the raw text to failureStockDetails without errorResponse
        // mapping.
        @Override
        public void Failure(String mResponse) {
            if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureStockDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureStockDetails(mResponse);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureStockDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureStockDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureStockDetails(mResponse);
            }
        }
    };


    /**
     * This method is used to get the Products Related Products details
     *
     * @param mLinksList
     * @param mCurrentPage
     */
    public void getRelatedProducts(List<ProductsLinks> mLinksList, String mCurrentPage, VolleyCallback productfeaturesResponse) {
        // Builds one sku filter for each link whose type is "related", all in filter group 0. The
        // filter index is the link's position in the whole list, so skipped links leave gaps:
        // links upsell A, related B, related C give filters 1 and 2 only. With no related links
        // only the paging parameters are sent.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        for (int i = 0; i < mLinksList.size(); i++) {
            // getLinkType is called on every link, so a link with a null type throws
            // NullPointerException from this method.
            if (mLinksList.get(i).getLinkType().equals("related")) {
                mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
                mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", mLinksList.get(i).getLinkedProductSku());
            }
        }
        mParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[currentPage]", mCurrentPage);

        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // Sent with NetworkCallHeader to the caller's callback; this controller does not parse the
        // reply.
        MyApplication.NetworkCallHeader(true, mFinalURL, productfeaturesResponse);
    }

    /**
     * This method is used to get the Products Simular Products details
     *
     * @param mLinksList
     */
    public void getSimularProducts(List<ProductsLinks> mLinksList) {
        // Chooses links as getRelatedProducts does, by type "related" and list position, but sends
        // no paging parameters.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        for (int i = 0; i < mLinksList.size(); i++) {
            if (mLinksList.get(i).getLinkType().equals("related")) {
                mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
                mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", mLinksList.get(i).getLinkedProductSku());
            }
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        MyApplication.NetworkCallHeader(true, mFinalURL, simularProductsResponse);
    }

    /**
     * Response of the similar products call; the items are parsed but not passed on.
     */
    VolleyCallback simularProductsResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Each item is mapped by Gson, then description, image and special price are
            // overwritten from custom_attributes; the image here is the "image" code, not
            // "thumbnail".
            if (statuscode == 200) {
                List<ProductsDetail> mSimpleProductDetails = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray jsonArray = jsonObj.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // custom_attributes is required for each item; a JSON error ends the loop
                        // and is logged.
                        JSONArray customAttr = jsonArray.getJSONObject(i).getJSONArray("custom_attributes");

                        String mSpecialPrice = "", mDescription = "", mProductImage = "";
                        for (int j = 0; j < customAttr.length(); j++) {
                            JSONObject customAttributesObject = customAttr.getJSONObject(j);
                            String mAttributeCode = customAttributesObject.getString("attribute_code");
                            if (mAttributeCode.equals("description")) {
                                mDescription = customAttributesObject.getString("value");
                            } else if (mAttributeCode.equals("image")) {
                                mProductImage = customAttributesObject.getString("value");
                            } else if (mAttributeCode.equals("special_price")) {
                                mSpecialPrice = customAttributesObject.getString("value");
                            }
                        }
                        ProductsDetail mSimularProduct = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                        mSimularProduct.setDescription(mDescription);
                        mSimularProduct.setImageUrl(mProductImage);
                        mSimularProduct.setSpecialPrice(mSpecialPrice);
                        mSimpleProductDetails.add(mSimularProduct);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
        }
    };

    /**
     * This method is used to get the Products from Admin Login to get all home related products
     *
     * @param mSKUConstants
     */
    public void getHomeProducts(ArrayList<String> mSKUConstants) {
        // Every SKU becomes one sku filter in group 0 at the SKU's own index: SKUs A, B and C give
        // filters 0, 1 and 2. An empty list sends no filter parameters. The request goes through
        // NetworkCallAdmin.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        for (int i = 0; i < mSKUConstants.size(); i++) {
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", mSKUConstants.get(i));
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        MyApplication.NetworkCallAdmin(true, mFinalURL, homeProductsResponse);
    }

    /**
     * Response of the home products call; stores the response and notifies the calling screen.
     */
    VolleyCallback homeProductsResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // A 200 reply is stored as raw text under "homeProducts" for the screens to read; it
            // is not parsed here. The key is first saved as "" and then as the reply, so it ends
            // holding the reply.
            if (statuscode == 200) {
                SharedPreference.getInstance().saveString(mContext, "homeProducts", "");
                SharedPreference.getInstance().saveString(mContext, "homeProducts", mResponse);
                // Only SplashView, LocationActivity and SettingsActivity are notified; a non-200
                // status notifies no screen.
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).homeProductSuccess();
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).homeProductSuccess();
                } else if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).homeProductSuccess();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Failures reach the same three screens through homeProductsFailure.
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeProductsFailure(mResponse);
            }
        }
    };

    /**
     * This method is used to get the Products from Admin Login to get all home related Sellers
     */
    public void getGroupSellerList() {

        // The seller group request runs when the marketplace store list flag is on, or when a
        // stored latitude or a stored longitude is neither "empty" (ignoring case) nor "0".
        // Otherwise the stored seller group list is cleared and successData is called at once,
        // without any request.
        if ((SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) || (!SharedPreference.getInstance().getString(mContext, "store_latitude").equalsIgnoreCase("empty") && !SharedPreference.getInstance().getString(mContext, "store_latitude").equals("0")) ||
                (!SharedPreference.getInstance().getString(mContext, "store_longitude").equalsIgnoreCase("empty") && !SharedPreference.getInstance().getString(mContext, "store_longitude").equals("0"))) {
            String mUrl = AppConstants.mGroupSellerList;
            Map<String, String> mParams = new HashMap<>();
            // Coordinates default to "0" and are replaced by the stored ones only when the store
            // location flag is set, so a stored latitude can cause the request while "0","0" is
            // sent if that flag is off.
            String latitude = "0", longitude = "0";
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_location")) {
                latitude = SharedPreference.getInstance().getString(mContext, "store_latitude");
                longitude = SharedPreference.getInstance().getString(mContext, "store_longitude");
            }
            // This endpoint's parameters use filter_groups in snake case; lat and lng are two
            // filters of group 0.
            mParams.put("searchCriteria[filter_groups][0][filters][0][field]", "lat");
            mParams.put("searchCriteria[filter_groups][0][filters][0][value]", latitude);
            mParams.put("searchCriteria[filter_groups][0][filters][1][field]", "lng");
            mParams.put("searchCriteria[filter_groups][0][filters][1][value]", longitude);

            String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
            // Sent through NetworkCallAdmin; homeSellersResponse stores the reply.
            MyApplication.NetworkCallAdmin(true, mFinalURL, homeSellersResponse);
        } else {

            // Saving "" under "sellerGroupList" means readers find no seller groups rather than a
            // reply stored earlier.
            SharedPreference.getInstance().saveString(mContext, "sellerGroupList", "");
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).successData();
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).successData();
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).successData();
            }
        }
    }

    /**
     * Response of the seller group list call; stores the response and notifies the calling screen.
     */
    VolleyCallback homeSellersResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // A 200 reply is stored raw under "sellerGroupList". The three start-up screens get
            // successSellerData, while SearchLocationActivity and LocationMapsActivity get
            // successData; non-200 replies notify nobody.
            if (statuscode == 200) {
                SharedPreference.getInstance().saveString(mContext, "sellerGroupList", mResponse);
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).successSellerData();
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).successSellerData();
                } else if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).successSellerData();
                } else if (mContext instanceof SearchLocationActivity) {
                    ((SearchLocationActivity) mContext).successData();
                } else if (mContext instanceof LocationMapsActivity) {
                    ((LocationMapsActivity) mContext).successData();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Start-up screens get homeProductsFailure; the two location screens get their own
            // failure methods.
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof SearchLocationActivity) {
                ((SearchLocationActivity) mContext).locationFailure(mResponse);
            } else if (mContext instanceof LocationMapsActivity) {
                ((LocationMapsActivity) mContext).failureResponse(mResponse);
            }
        }
    };

    /**
     * Method for getting  best Sellers
     */
    public void getBestSellerProductsList() {
        // Asks for best sellers with no parameters through NetworkCallAdmin;
        // homeBestSellersResponse stores the reply without parsing it.
        MyApplication.NetworkCallAdmin(true, AppConstants.mGetBestSellers, homeBestSellersResponse);
    }

    /**
     * Response of the best sellers call; stores the response and notifies the calling screen.
     */
    VolleyCallback homeBestSellersResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // A 200 reply is stored raw under "bestSellerProductsResponse" and successData is
            // called on whichever of the five screens mContext is; a non-200 status is ignored.
            if (statuscode == 200) {
                SharedPreference.getInstance().saveString(mContext, "bestSellerProductsResponse", mResponse);
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).successData();
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).successData();
                } else if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).successData();
                } else if (mContext instanceof SearchLocationActivity) {
                    ((SearchLocationActivity) mContext).successData();
                } else if (mContext instanceof LocationMapsActivity) {
                    ((LocationMapsActivity) mContext).successData();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Failures are routed like those of homeSellersResponse.
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeProductsFailure(mResponse);
            } else if (mContext instanceof SearchLocationActivity) {
                ((SearchLocationActivity) mContext).locationFailure(mResponse);
            } else if (mContext instanceof LocationMapsActivity) {
                ((LocationMapsActivity) mContext).failureResponse(mResponse);
            }
        }
    };

    /**
     * This method is used to get the Compare Products details
     *
     * @param mSKUArray
     */
    public void getCompareProducts(ArrayList<String> mSKUArray) {
        // Like getHomeProducts, each SKU becomes a sku filter in group 0 at its own index;
        // compareProductsResponse parses the reply for CompareProductsActivity.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        for (int i = 0; i < mSKUArray.size(); i++) {
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", mSKUArray.get(i));
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        MyApplication.NetworkCallAdmin(true, mFinalURL, compareProductsResponse);
    }

    /**
     * This is the compareProductsResponse response of the server.
     */
    VolleyCallback compareProductsResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Parses items much as getProducts does, "thumbnail" image included, but without
            // weight limits, seller id, product type or page number. mContext must be a
            // CompareProductsActivity; an empty items array still calls productdetailSuccess, with
            // an empty list.
            if (statuscode == 200) {
                Log.e("compare", "compare on sucess" + mResponse);
                List<ProductsDetail> mSimpleProductDetails = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray mItemsList = jsonObj.getJSONArray("items");
                    // total_count is required; without it nothing is shown and only the catch
                    // logs.
                    int totalCount = jsonObj.getInt("total_count");
                    if (mItemsList.length() != 0) {
                        for (int i = 0; i < mItemsList.length(); i++) {
                            JSONObject mJsonList = mItemsList.getJSONObject(i);
                            double mPriceValue = 0.0;
                            if (mJsonList.has("price")){
                                mPriceValue = mJsonList.getDouble("price");
                            }

                            JSONArray customList = mItemsList.getJSONObject(i).getJSONArray("custom_attributes");
                            // The custom attributes are read first, so the extension values below
                            // take precedence for special price and price.
                            String mDescription = "", mProductImage = "", mSpecialPrice = "", mCheckOptions="", mSellerName ="", mVegLabel = "";
                            for (int j = 0; j < customList.length(); j++) {
                                JSONObject customAttributesObject = customList.getJSONObject(j);
                                String mAttributeCode = customAttributesObject.getString("attribute_code");
                                if (mAttributeCode.equals("description")) {
                                    mDescription = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("thumbnail")) {
                                    mProductImage = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("special_price")) {
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("has_options")) {
                                    mCheckOptions = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("seller_name")) {
                                    mSellerName = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("veg_label")) {
                                    mVegLabel = customAttributesObject.getString("value");
                                }

                            }
                            String mDiscountBandLabel = "";
                            String mFinalPriceValue = "0", optionID = "";
                            int mCustomStockQty = 0;
                            int mCustomStockStatus = 0;
                            JSONObject ExtensionAttributes1;
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                // Same precedence as getProducts: custom_final_price replaces
                                // special_price and fills the final price, and
                                // original_final_price replaces the item price, a null or blank
                                // value counting as 0.
                                if (ExtensionAttributes1.has("custom_final_price")) {
                                    mSpecialPrice = "" + ExtensionAttributes1.getDouble("custom_final_price");
                                    mFinalPriceValue = "" + ExtensionAttributes1.getString("custom_final_price");
                                }
                                if (ExtensionAttributes1.has("original_final_price")) {
                                    String originalFinalPriceValue = "0";
                                    if(!ExtensionAttributes1.isNull("original_final_price")&&ExtensionAttributes1.getString("original_final_price").trim().length()>0) {
                                        originalFinalPriceValue = ExtensionAttributes1.getString("original_final_price");
                                    }
                                    mPriceValue = Double.parseDouble(originalFinalPriceValue);
                                }
                                // The two stock values need integers for getInt; missing keys
                                // leave them at 0.
                                if (ExtensionAttributes1.has("custom_stock_qty"))
                                    mCustomStockQty = ExtensionAttributes1.getInt("custom_stock_qty");
                                if (ExtensionAttributes1.has("custom_stock_status"))
                                    mCustomStockStatus = ExtensionAttributes1.getInt("custom_stock_status");
                                // Only the first mp_label_data entry's name is used as the
                                // discount label.
                                if(ExtensionAttributes1.has("mp_label_data")){
                                    JSONArray mDiscountBandLabelArry = ExtensionAttributes1.getJSONArray("mp_label_data");
                                    if(mDiscountBandLabelArry.length()>0){
                                        JSONObject inObj = mDiscountBandLabelArry.getJSONObject(0);
                                        mDiscountBandLabel = inObj.getString("name");
                                    }
                                }
                            }


                            String optionsResponse = "";
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("options")) {
                                    JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");
                                    // Exactly one option is kept, as JSON text with its
                                    // attribute_id, as in getProducts.
                                    if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                        JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                        optionsResponse = mOptionsListArray.toString();
                                        optionID = mJsonObject.getString("attribute_id");
                                    }
                                }
                            }

                            ProductsDetail mSimpleProducts = MyApplication.getGsonInstance().fromJson(mItemsList.getJSONObject(i).toString(), ProductsDetail.class);

                            mSimpleProducts.setDescription(mDescription);
                            mSimpleProducts.setImageUrl(mProductImage);
                            mSimpleProducts.setSpecialPrice(mSpecialPrice);
                            // Compared items are tagged with the static mCategoryId too, although
                            // the request was made by SKU.
                            mSimpleProducts.setCategoryId(mCategoryId);
                            mSimpleProducts.setPrice(mPriceValue);
                            mSimpleProducts.setFinalPrice(mFinalPriceValue);
                            mSimpleProducts.setOptions(optionsResponse);
                            mSimpleProducts.setOptionsFlag(0);
                            mSimpleProducts.setcheckoption(mCheckOptions);
                            mSimpleProducts.setAttributeId(optionID);
                            mSimpleProducts.setCustomStockQty(mCustomStockQty);
                            mSimpleProducts.setCustomStockStatus(mCustomStockStatus);
                            mSimpleProducts.setSellerName(mSellerName);
                            mSimpleProducts.setDiscountLabel(mDiscountBandLabel);
                            mSimpleProducts.setVegLabel(mVegLabel);
                            mSimpleProducts.setTotalCount(totalCount);

                            mSimpleProductDetails.add(mSimpleProducts);
                            // Parsed items are also written to the product detail store; insert
                            // failures are logged and do not stop parsing.
                            try {
                                productdetailService.insertProductdetail(mSimpleProductDetails);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ((CompareProductsActivity) mContext).productdetailSuccess(mSimpleProductDetails);
                    } else {
                        ((CompareProductsActivity) mContext).productdetailSuccess(mSimpleProductDetails);
                    }
                } catch (JSONException e) {
                    // A JSON error skips productdetailSuccess entirely; it is only logged, with
                    // the reply text.
                    e.printStackTrace();
                    Log.e("compare", "compare on catch" + mResponse);
                }
            } else {
                // Non-200 replies show their JSON message through failureDetailResponse.
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((CompareProductsActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((CompareProductsActivity) mContext).failureDetailResponse(mResponse);
        }
    };


    /**
     * This method is for getting the Sample home products response(Second method)
     *
     * @param mSKUConstants
     */
    public void getHomeProducts1(ArrayList<String> mSKUConstants, VolleyCallback Home1ProductsResponse) {
        // Same SKU filter as getHomeProducts, but sent with NetworkCallHeader to the caller's
        // callback, so the reply is neither stored nor parsed here.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        for (int i = 0; i < mSKUConstants.size(); i++) {
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", mSKUConstants.get(i));
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        MyApplication.NetworkCallHeader(true, mFinalURL, Home1ProductsResponse);
    }


    /**
     * This method is used to get the product info with peridicted sku values
     *
     * @param mSearchProductSKU
     */
    public void predictiveSearch(String mSearchProductSKU, boolean mSpecialCharFlag) {
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();


        // The search text is split on runs of whitespace into words; each word is URL-encoded and
        // matched with "like" against name and against sku in filter group 0.
        String[] mSLpitedString = mSearchProductSKU.split("\\s+");
        // root_category_id is parsed only when stored and not "" or "empty"; otherwise 0 is sent
        // as the category. A stored value must be an integer text, or Integer.parseInt throws out
        // of this method.
        int mRootCategoryId = 0;
        if ((!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("")) && (!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }


        for (int i = 0; i < mSLpitedString.length; i++) {
            try {
                mSLpitedString[i] = URLEncoder.encode(mSLpitedString[i], "utf-8");

                int loopval;
                // Filter indexes: word 0 takes name at 0 and sku at 1, word 1 takes name at 2 and
                // sku at 3. So "red apple" sends name like red, sku like red, name like apple and
                // sku like apple.
                if (i == 0) {
                    loopval = i;
                } else
                    loopval = i + 1;

                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][field]", "name");
                // %25 is the percent-encoding of %, so the server receives a like pattern with %
                // wildcards around the slashes string and the encoded word.
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mSLpitedString[i] + "%25");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][condition_type]", "like");

                loopval += 1;
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][field]", "sku");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mSLpitedString[i] + "%25");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][condition_type]", "like");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The search asks for visibility 3 and 4, where the category list asks for 2 and 4; only
        // simple and configurable types with status 1 are matched.
        mParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");

        mParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");

        mParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");

        mParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");

        mParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");


        // At most one of the two marketplace blocks applies: without mSpecialCharFlag the seller
        // id goes in group 5, with it the stored store latitude and longitude go in groups 6 and
        // 7. Both need the marketplace store list flag.
        if (!mSpecialCharFlag) {
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
                mParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
                mParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
            }
        }

        if (mSpecialCharFlag) {
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
                mParams.put("searchCriteria[filter_groups][6][filters][0][field]", "lat");
                mParams.put("searchCriteria[filter_groups][6][filters][0][value]", SharedPreference.getInstance().getString(mContext, "store_latitude"));

                mParams.put("searchCriteria[filter_groups][7][filters][0][field]", "lng");
                mParams.put("searchCriteria[filter_groups][7][filters][0][value]", SharedPreference.getInstance().getString(mContext, "store_longitude"));
            }

        }

        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // The root category filter, group 4, is appended to the URL text after mUrlFormation
        // instead of going through mParams, so it comes after every other parameter.
        mFinalURL += "&searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId + "";
        MyApplication.NetworkCallAdmin(true, mFinalURL, searchResponse);
    }

    /**
     * This method is used to get the product info with peridicted sku values
     *
     * @param mExactName
     */
    public void predictiveExactSearch(String mExactName, boolean mSpecialCharFlag) {
        // Same request as predictiveSearch, but with a single name like filter on the whole text,
        // no sku filter and no splitting into words; the reply goes to searchExactResponse.
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();


        int mRootCategoryId = 0;
        // root_category_id is handled as in predictiveSearch: 0 unless a stored integer text is
        // present.
        if ((!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("")) && (!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }
        mParams.put("searchCriteria[filter_groups][0][filters][0][field]", "name");
        mParams.put("searchCriteria[filter_groups][0][filters][0][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mExactName + "%25");
        mParams.put("searchCriteria[filter_groups][0][filters][0][condition_type]", "like");

        mParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");

        mParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");

        mParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");

        mParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");

        mParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");

        if (!mSpecialCharFlag) {
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
                mParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
                mParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
            }
        }

        if (mSpecialCharFlag) {
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
                mParams.put("searchCriteria[filter_groups][6][filters][0][field]", "lat");
                mParams.put("searchCriteria[filter_groups][6][filters][0][value]", SharedPreference.getInstance().getString(mContext, "store_latitude"));

                mParams.put("searchCriteria[filter_groups][7][filters][0][field]", "lng");
                mParams.put("searchCriteria[filter_groups][7][filters][0][value]", SharedPreference.getInstance().getString(mContext, "store_longitude"));
            }

        }

        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // Group 4 is again appended after mUrlFormation.
        mFinalURL += "&searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId + "";
        MyApplication.NetworkCallAdmin(true, mFinalURL, searchExactResponse);
    }


    /**
     * This is the  response of the server.
     */
    VolleyCallback searchResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // For a non-empty items array each item's id, name and sku become a PredictiveResult,
            // and the same reply is parsed again by getProducts, so the screen gets both lists in
            // the same order. mContext must be a RecentSearchActivity.
            if (statuscode == 200) {
                try {
                    JSONObject jsonobject = new JSONObject(mResponse);
                    List<PredictiveResult> mPredictiveResults = new ArrayList<PredictiveResult>();
                    // An empty result shows the no-products text through failure.
                    if (jsonobject.getJSONArray("items").length() != 0) {
                        for (int i = 0; i < jsonobject.getJSONArray("items").length(); i++) {
                            PredictiveResult mPredictiveResult = new PredictiveResult();
                            // id, name and sku are required on every item; a missing one throws
                            // and only the catch logs.
                            mPredictiveResult.setId(jsonobject.getJSONArray("items").getJSONObject(i).getInt("id"));
                            mPredictiveResult.setName(jsonobject.getJSONArray("items").getJSONObject(i).getString("name"));
                            mPredictiveResult.setSku(jsonobject.getJSONArray("items").getJSONObject(i).getString("sku"));
                            mPredictiveResults.add(mPredictiveResult);
                        }
                        // mDBFlag false keeps search results out of the product detail store; the
                        // items are still tagged with the static mCategoryId.
                        List<ProductsDetail> mProductDetailList = getProducts(mResponse, false);
                        ((RecentSearchActivity) mContext).searchSuccess(mPredictiveResults, mProductDetailList);
                    } else {
                        ((RecentSearchActivity) mContext).failure(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            } else {
                // Non-200 replies show their JSON message through failure.
                try {
                    JSONObject object = new JSONObject(mResponse);
                    ((RecentSearchActivity) mContext).failure(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String mResponse) {
            ((RecentSearchActivity) mContext).failure(mResponse);
        }
    };


    /**
     * This is the  response of the server.
     */
    VolleyCallback searchExactResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Same as searchResponse except that an empty result calls ExactSuccessEmptyResponse
            // instead of showing a failure text.
            if (statuscode == 200) {
                try {
                    JSONObject jsonobject = new JSONObject(mResponse);
                    List<PredictiveResult> mPredictiveResults = new ArrayList<PredictiveResult>();
                    if (jsonobject.getJSONArray("items").length() != 0) {
                        for (int i = 0; i < jsonobject.getJSONArray("items").length(); i++) {
                            PredictiveResult mPredictiveResult = new PredictiveResult();
                            mPredictiveResult.setId(jsonobject.getJSONArray("items").getJSONObject(i).getInt("id"));
                            mPredictiveResult.setName(jsonobject.getJSONArray("items").getJSONObject(i).getString("name"));
                            mPredictiveResult.setSku(jsonobject.getJSONArray("items").getJSONObject(i).getString("sku"));
                            mPredictiveResults.add(mPredictiveResult);
                        }
                        // The second parse again uses getProducts without caching.
                        List<ProductsDetail> mProductDetailList = getProducts(mResponse, false);
                        ((RecentSearchActivity) mContext).searchSuccess(mPredictiveResults, mProductDetailList);
                    } else {
                        ((RecentSearchActivity) mContext).ExactSuccessEmptyResponse();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(mResponse);
                    ((RecentSearchActivity) mContext).failure(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String mResponse) {
            ((RecentSearchActivity) mContext).failure(mResponse);
        }
    };

    /**
     * This method is used to seacrh the products with name of the product.
     *
     * @param mSearchName
     */
    public void getSearchProductList(String mSearchName, String mCurrentPage) {
        // Sets "Search" so searchProductslistResponse passes the reply to searchProductSuccess.
        // Word splitting, encoding and filter indexes match predictiveSearch; this request adds
        // paging with current_page and page_size and sorts by name ascending.
        mProductFlag = "Search";
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();

        String[] mSLpitedString = mSearchName.split("\\s+");
        int mRootCategoryId = 0;
        if ((!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("")) && (!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }

        // Two words give filters 0 to 3 in group 0, as traced in predictiveSearch.
        for (int i = 0; i < mSLpitedString.length; i++) {
            try {
                mSLpitedString[i] = URLEncoder.encode(mSLpitedString[i], "utf-8");

                int loopval;
                if (i == 0) {
                    loopval = i;
                } else
                    loopval = i + 1;

                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][field]", "name");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mSLpitedString[i] + "%25");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][condition_type]", "like");
                loopval += 1;
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][field]", "sku");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mSLpitedString[i] + "%25");
                mParams.put("searchCriteria[filter_groups][0][filters][" + loopval + "][condition_type]", "like");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");

        mParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");

        mParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");

        mParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");

        mParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");

        // These paging keys are snake case, unlike the camel case pageSize and currentPage of
        // getProductList.
        mParams.put("searchCriteria[current_page]", mCurrentPage);
        mParams.put("searchCriteria[page_size]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[sortOrders][1][field]", "name");
        mParams.put("searchCriteria[sortOrders][1][direction]", "ASC");

        // Only the seller id block applies here; no location filters are sent.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
            mParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // The root category filter is appended after mUrlFormation, as in the predictive searches.
        mFinalURL += "&searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId + "";
        MyApplication.NetworkCallAdmin(true, mFinalURL, searchProductslistResponse);
    }

    /**
     * This method is used to seacrh the products with name of the product.
     *
     * @param mExactSearchName
     */
    public void getSearchProductExactList(String mExactSearchName, String mCurrentPage) {
        // Sets "SearchExact", so an empty result calls serchProductSuccessExactResponse and a
        // non-empty one searchProductSuccess.
        mProductFlag = "SearchExact";
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();

        int mRootCategoryId = 0;
        if ((!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("")) && (!SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }
        mParams.put("searchCriteria[filter_groups][0][filters][0][field]", "name");
        // The whole text is used in one name like filter, without splitting into words.
        mParams.put("searchCriteria[filter_groups][0][filters][0][value]", "%25" + mContext.getResources().getString(R.string.slashes) + mExactSearchName + "%25");
        mParams.put("searchCriteria[filter_groups][0][filters][0][condition_type]", "like");

        mParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");

        mParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");

        mParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");

        mParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");

        mParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");

        mParams.put("searchCriteria[current_page]", mCurrentPage);
        mParams.put("searchCriteria[page_size]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[sortOrders][1][field]", "name");
        mParams.put("searchCriteria[sortOrders][1][direction]", "ASC");

        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
            mParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        mFinalURL += "&searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId + "";
        MyApplication.NetworkCallAdmin(true, mFinalURL, searchProductslistResponse);
    }

    /**
     * Response of the search, filter and sort product list calls.
     * The parsed list is passed to the product list screen according to mProductFlag.
     */
    VolleyCallback searchProductslistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // search_criteria.current_page and total_count are required; a reply without them is
            // only logged and no screen is told. Here the extension values are read before
            // custom_attributes, so a special_price custom attribute replaces custom_final_price
            // as the special price, the reverse of getProducts, while the final price still comes
            // from custom_final_price.
            if (statuscode == 200) {
                List<ProductsDetail> mProductsDetailList = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray mItemsList = jsonObj.getJSONArray("items");
                    int totalCount = jsonObj.getInt("total_count");
                    JSONObject jsonObj1 = jsonObj.getJSONObject("search_criteria");
                    int mCurrentPage = jsonObj1.getInt("current_page");
                    if (mItemsList.length() != 0) {
                        for (int i = 0; i < mItemsList.length(); i++) {
                            JSONObject mJsonList = mItemsList.getJSONObject(i);
                            double mPriceValue = 0;
                            if (mJsonList.has("price")){
                                mPriceValue = mJsonList.getDouble("price");
                            }

                            String mDiscountBandLabel = "";
                            String mFinalPriceValue = "0", mSpecialPrice = "", mVegLabel = "";
                            int mCustomStockQty = 0;
                            int mCustomStockStatus = 0;
                            JSONObject ExtensionAttributes1;
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                // custom_final_price gives both the special price, through
                                // getDouble, and the final price text, through getString, as in
                                // getProducts.
                                if (ExtensionAttributes1.has("custom_final_price")) {
                                    mSpecialPrice = "" + ExtensionAttributes1.getDouble("custom_final_price");
                                    mFinalPriceValue = "" + ExtensionAttributes1.getString("custom_final_price");
                                }
                                // original_final_price replaces the top-level price, a null or
                                // blank value counting as 0.
                                if (ExtensionAttributes1.has("original_final_price")){
                                    String originalFinalPriceValue = "0";
                                    if(!ExtensionAttributes1.isNull("original_final_price")&&ExtensionAttributes1.getString("original_final_price").trim().length()>0) {
                                        originalFinalPriceValue = ExtensionAttributes1.getString("original_final_price");
                                    }
                                    mPriceValue = Double.parseDouble(originalFinalPriceValue);
                                }

                                if (ExtensionAttributes1.has("custom_stock_qty")){
                                    mCustomStockQty = ExtensionAttributes1.getInt("custom_stock_qty");
                                }

                                if (ExtensionAttributes1.has("custom_stock_status")){
                                    mCustomStockStatus = ExtensionAttributes1.getInt("custom_stock_status");
                                }
                                // Only the first mp_label_data name becomes the discount label.
                                if(ExtensionAttributes1.has("mp_label_data")){
                                    JSONArray mLabelDataArray = ExtensionAttributes1.getJSONArray("mp_label_data");
                                    if(mLabelDataArray.length()>0){
                                        JSONObject mLabelObject = mLabelDataArray.getJSONObject(0);
                                        mDiscountBandLabel = mLabelObject.getString("name");
                                    }
                                }
                            }

                            String optionsResponse = "", optionID = "";
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("options")) {
                                    JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");
                                    // Exactly one option is kept with its attribute_id; other
                                    // counts leave both empty.
                                    if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                        JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                        optionsResponse = mOptionsListArray.toString();
                                        optionID = mJsonObject.getString("attribute_id");
                                    }

                                }
                            }
                            // A single pass reads both the display fields and the weight limits;
                            // the image comes from the "image" code.
                            JSONArray customList = mItemsList.getJSONObject(i).getJSONArray("custom_attributes");
                            String mDescription = "", mProductImage = "", mCheckOptions = "", mSellerName = "";
                            String min_qty_kg = "", max_qty_kg = "", weight_interval_kg = "", min_qty_grams = "", max_qty_grams = "", weight_interval_grams = "";
                            for (int j = 0; j < customList.length(); j++) {
                                JSONObject customAttributesObject = customList.getJSONObject(j);
                                String mAttributeCode = customAttributesObject.getString("attribute_code");
                                if (mAttributeCode.equals("description")) {
                                    mDescription = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("image")) {
                                    mProductImage = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("special_price")) {
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("has_options")) {
                                    mCheckOptions = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("seller_name")) {
                                    mSellerName = customAttributesObject.getString("value");
                                }else if (mAttributeCode.equals("veg_label")) {
                                    mVegLabel = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("min_qty_kg")) {
                                    min_qty_kg = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("max_qty_kg")) {
                                    // Max and interval values that are "" or "0" are stored as "",
                                    // as in getProducts.
                                    max_qty_kg = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                                } else if (mAttributeCode.equals("weight_interval_kg")) {
                                    weight_interval_kg = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                                } else if (mAttributeCode.equals("min_qty_grams")) {
                                    min_qty_grams = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("max_qty_grams")) {
                                    max_qty_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                                } else if (mAttributeCode.equals("weight_interval_grams")) {
                                    weight_interval_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                                }
                            }

                            // A configurable item's top-level options array overrides has_options
                            // with "1" or "0", as in getProducts.
                            if (mJsonList.getString("type_id").equals("configurable")) {
                                Log.e("config", "product");

                                if (mJsonList.has("options")) {
                                    if (mJsonList.getJSONArray("options").length() > 0) {
                                        mCheckOptions = "1";
                                    } else {
                                        mCheckOptions = "0";
                                    }

                                }
                            }

                            ProductsDetail mProductsDetail = MyApplication.getGsonInstance().fromJson(mItemsList.getJSONObject(i).toString(), ProductsDetail.class);

                            mProductsDetail.setDescription(mDescription);
                            mProductsDetail.setImageUrl(mProductImage);
                            mProductsDetail.setSpecialPrice(mSpecialPrice);
                            // Items are tagged with the static mCategoryId, which the search
                            // requests do not change.
                            mProductsDetail.setCategoryId(mCategoryId);
                            // The page number from search_criteria is the same for every item of
                            // the reply.
                            mProductsDetail.setCurrentPage("" + mCurrentPage);
                            mProductsDetail.setPrice(mPriceValue);
                            mProductsDetail.setOptions(optionsResponse);
                            mProductsDetail.setOptionsFlag(0);
                            mProductsDetail.setFinalPrice(mFinalPriceValue);
                            mProductsDetail.setAttributeId(optionID);
                            mProductsDetail.setcheckoption(mCheckOptions);
                            mProductsDetail.setTotalCount(totalCount);
                            mProductsDetail.setCustomStockQty(mCustomStockQty);
                            mProductsDetail.setCustomStockStatus(mCustomStockStatus);
                            mProductsDetail.setSellerName(mSellerName);
                            mProductsDetail.setDiscountLabel(mDiscountBandLabel);
                            mProductsDetail.setVegLabel(mVegLabel);
                            mProductsDetail.setMaxKg(max_qty_kg);
                            // As in getProducts, a min weight is kept only beside a non-empty max.
                            mProductsDetail.setMinKg((max_qty_kg.equals("")?"":min_qty_kg));
                            mProductsDetail.setKgInterval(weight_interval_kg);
                            mProductsDetail.setMaxgm(max_qty_grams);
                            mProductsDetail.setMingm((max_qty_grams.equals("")?"":min_qty_grams));
                            mProductsDetail.setGmInterval(weight_interval_grams);

                            mProductsDetailList.add(mProductsDetail);
                        }
                    }
                    // An unmatched flag, e.g. the initial "", parses the list but notifies no
                    // screen.
                    if (mProductFlag.equalsIgnoreCase("SearchExact")) {
                        // SearchExact treats an empty result separately; Search and Filter pass
                        // the list even when it is empty.
                        if (mProductsDetailList.size() > 0) {
                            ((ProductlistActivity) mContext).searchProductSuccess(mProductsDetailList);
                        } else {
                            ((ProductlistActivity) mContext).serchProductSuccessExactResponse();
                        }
                    } else if (mProductFlag.equalsIgnoreCase("Search")) {
                        ((ProductlistActivity) mContext).searchProductSuccess(mProductsDetailList);
                    } else if (mProductFlag.equalsIgnoreCase("Filter")) {
                        ((ProductlistActivity) mContext).filterProductSuccess(mProductsDetailList);
                    } else if (mProductFlag.equalsIgnoreCase("Sort")) {
                        // Sort shows the no-products text for an empty page; otherwise mSortType
                        // and mSortBy from getSortingProducts go back with the list.
                        if (mProductsDetailList.size() > 0) {
                            ((ProductlistActivity) mContext).sortingProductSuccess(mProductsDetailList, mSortType, mSortBy);
                        } else {
                            ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies show their JSON message on the list screen, whatever the flag.
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((ProductlistActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
        }
    };

    /**
     * Response of an exact product search; passes the parsed list to the product list screen.
     */
    VolleyCallback searchProductsExactlistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Parses as searchProductslistResponse does, without weight limits or the configurable
            // options override; a non-empty list goes to searchProductSuccess and an empty one to
            // serchProductSuccessExactResponse.
            if (statuscode == 200) {
                List<ProductsDetail> mProductsDetailList = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray mItemsList = jsonObj.getJSONArray("items");
                    int totalCount = jsonObj.getInt("total_count");
                    JSONObject jsonObj1 = jsonObj.getJSONObject("search_criteria");
                    // current_page and total_count are required here too.
                    int mCurrentPage = jsonObj1.getInt("current_page");
                    if (mItemsList.length() != 0) {
                        for (int i = 0; i < mItemsList.length(); i++) {
                            JSONObject mJsonList = mItemsList.getJSONObject(i);
                            double mPriceValue = 0;
                            if (mJsonList.has("price")){
                                mPriceValue = mJsonList.getDouble("price");
                            }

                            String mDiscountBandLabel = "";
                            String mFinalPriceValue = "0", mSpecialPrice = "";
                            int mCustomStockQty = 0;
                            int mCustomStockStatus = 0;
                            JSONObject ExtensionAttributes1;
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("custom_final_price")) {
                                    mSpecialPrice = "" + ExtensionAttributes1.getDouble("custom_final_price");
                                    mFinalPriceValue = "" + ExtensionAttributes1.getString("custom_final_price");
                                }
                                if (ExtensionAttributes1.has("original_final_price")){
                                    String originalFinalPriceValue = "0";
                                    if(!ExtensionAttributes1.isNull("original_final_price")&&ExtensionAttributes1.getString("original_final_price").trim().length()>0) {
                                        originalFinalPriceValue = ExtensionAttributes1.getString("original_final_price");
                                    }
                                    mPriceValue = Double.parseDouble(originalFinalPriceValue);
                                }

                                if (ExtensionAttributes1.has("custom_stock_qty")){
                                    mCustomStockQty = ExtensionAttributes1.getInt("custom_stock_qty");
                                }

                                if (ExtensionAttributes1.has("custom_stock_status")){
                                    mCustomStockStatus = ExtensionAttributes1.getInt("custom_stock_status");
                                }
                                if(ExtensionAttributes1.has("mp_label_data")){
                                    JSONArray mLabelDataArray = ExtensionAttributes1.getJSONArray("mp_label_data");
                                    if(mLabelDataArray.length()>0){
                                        JSONObject mLabelObject = mLabelDataArray.getJSONObject(0);
                                        mDiscountBandLabel = mLabelObject.getString("name");
                                    }
                                }
                            }

                            String optionsResponse = "", optionID = "";
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("options")) {
                                    JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");
                                    if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                        JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                        optionsResponse = mOptionsListArray.toString();
                                        optionID = mJsonObject.getString("attribute_id");
                                    }

                                }
                            }
                            JSONArray customList = mItemsList.getJSONObject(i).getJSONArray("custom_attributes");
                            String mDescription = "", mProductImage = "", mCheckOptions = "", mSellerName = "", mVegLabel = "";
                            for (int j = 0; j < customList.length(); j++) {
                                JSONObject customAttributesObject = customList.getJSONObject(j);
                                String mAttributeCode = customAttributesObject.getString("attribute_code");
                                if (mAttributeCode.equals("description")) {
                                    mDescription = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("image")) {
                                    mProductImage = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("special_price")) {
                                    // special_price read here replaces the value taken from
                                    // custom_final_price, as in searchProductslistResponse.
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("has_options")) {
                                    mCheckOptions = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("seller_name")) {
                                    mSellerName = customAttributesObject.getString("value");
                                }else if (mAttributeCode.equals("veg_label")) {
                                    mVegLabel = customAttributesObject.getString("value");
                                }
                            }

                            ProductsDetail mProductsDetail = MyApplication.getGsonInstance().fromJson(mItemsList.getJSONObject(i).toString(), ProductsDetail.class);

                            mProductsDetail.setDescription(mDescription);
                            mProductsDetail.setImageUrl(mProductImage);
                            mProductsDetail.setSpecialPrice(mSpecialPrice);
                            mProductsDetail.setCategoryId(mCategoryId);
                            mProductsDetail.setCurrentPage("" + mCurrentPage);
                            mProductsDetail.setPrice(mPriceValue);
                            mProductsDetail.setOptions(optionsResponse);
                            mProductsDetail.setOptionsFlag(0);
                            mProductsDetail.setFinalPrice(mFinalPriceValue);
                            mProductsDetail.setAttributeId(optionID);
                            mProductsDetail.setcheckoption(mCheckOptions);
                            mProductsDetail.setTotalCount(totalCount);
                            mProductsDetail.setCustomStockQty(mCustomStockQty);
                            mProductsDetail.setCustomStockStatus(mCustomStockStatus);
                            mProductsDetail.setSellerName(mSellerName);
                            mProductsDetail.setDiscountLabel(mDiscountBandLabel);
                            mProductsDetail.setVegLabel(mVegLabel);
                            mProductsDetailList.add(mProductsDetail);
                        }
                        ((ProductlistActivity) mContext).searchProductSuccess(mProductsDetailList);
                    } else {
                        ((ProductlistActivity) mContext).serchProductSuccessExactResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((ProductlistActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
        }
    };

    /**
     * This method is used to get the Products list with respective to the Category ID for Home Category ids.
     *
     * @param mCategoryId
     */
    public void getHomeCategoryProducts(String mCategoryId, String mCurrentPage) {
        // Sets "Search" and the static mCategoryId, then asks for the category's products with
        // group 0 the category, 1 the types simple and configurable, 2 status 1, and 3 visibility
        // 2 and 4. No seller filter or sort order is added. The reply goes to
        // searchProductslistResponse.
        mProductFlag = "Search";
        this.mCategoryId = mCategoryId;
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();
        mParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategoryId);
        mParams.put("searchCriteria[filterGroups][3][filters][0][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][3][filters][0][value]", "2");
        mParams.put("searchCriteria[filterGroups][3][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][3][filters][1][value]", "4");
        mParams.put("searchCriteria[filterGroups][1][filters][0][field]", "type_id");
        mParams.put("searchCriteria[filterGroups][1][filters][0][value]", "simple");
        mParams.put("searchCriteria[filterGroups][1][filters][1][field]", "type_id");
        mParams.put("searchCriteria[filterGroups][1][filters][1][value]", "configurable");
        mParams.put("searchCriteria[filterGroups][2][filters][0][field]", "status");
        mParams.put("searchCriteria[filterGroups][2][filters][0][value]", "1");
        mParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[currentPage]", mCurrentPage);

        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // Sent with NetworkCallAdmin; the list reaches searchProductSuccess through the "Search"
        // flag.
        MyApplication.NetworkCallAdmin(true, mFinalURL, searchProductslistResponse);
    }


    /**
     * This method is used to get the products of a category in the given sort order.
     *
     * @param mCurrentPage
     * @param mSortType
     * @param mSortBy
     * @param mCategiryid
     */
    public void getSortingProducts(String mCurrentPage, String mSortType, String mSortBy, String mCategiryid) {
        // Keeps the flag and sort settings for the reply handler. The caller's mSortBy and
        // mSortType become sort order 0's field and direction, e.g. "price" and "ASC". Group 0 is
        // the category, 1 status 1, 2 the optional seller, and 3 visibility 2 and 4 at filter
        // indexes 1 and 2.
        mProductFlag = "Sort";
        this.mSortType = mSortType;
        this.mSortBy = mSortBy;
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();

        mParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategiryid);

        // Paging uses the snake case keys, as in the search requests.
        mParams.put("searchCriteria[current_page]", mCurrentPage);
        mParams.put("searchCriteria[page_size]", AppConstants.productsPerPage);
        mParams.put("searchCriteria[sortOrders][0][field]", mSortBy);
        mParams.put("searchCriteria[sortOrders][0][direction]", mSortType);

        mParams.put("searchCriteria[filterGroups][3][filters][1][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][3][filters][1][value]", "2");

        mParams.put("searchCriteria[filterGroups][3][filters][2][field]", "visibility");
        mParams.put("searchCriteria[filterGroups][3][filters][2][value]", "4");

        mParams.put("searchCriteria[filterGroups][1][filters][0][field]", "status");
        mParams.put("searchCriteria[filterGroups][1][filters][0][value]", "1");

        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mParams.put("searchCriteria[filterGroups][2][filters][0][field]", "seller_id");
            mParams.put("searchCriteria[filterGroups][2][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }


        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // Sent with NetworkCallMethod; searchProductslistResponse parses the reply under the
        // "Sort" flag.
        MyApplication.NetworkCallMethod(true, mFinalURL, searchProductslistResponse);
    }

    /**
     * Response of a sorted products list; passes the parsed list to the product list screen.
     */
    VolleyCallback sortingResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Parses as searchProductslistResponse does, without weight limits, sets checkoption
            // to "", and sends a non-empty list with mSortType and mSortBy to
            // sortingProductSuccess; an empty page shows the no-products text.
            if (statuscode == 200) {
                List<ProductsDetail> mProductsDetailList = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray mItemsList = jsonObj.getJSONArray("items");
                    int totalCount = jsonObj.getInt("total_count");
                    JSONObject jsonObj1 = jsonObj.getJSONObject("search_criteria");
                    int mCurrentPage = jsonObj1.getInt("current_page");
                    if (mItemsList.length() != 0) {
                        for (int i = 0; i < mItemsList.length(); i++) {
                            JSONObject mJsonList = mItemsList.getJSONObject(i);
                            double mPriceValue = 0;
                            if (mJsonList.has("price")){
                                mPriceValue = mJsonList.getDouble("price");
                            }

                            String mDiscountBandLabel = "";
                            String mFinalPriceValue = "0", mSpecialPrice = "";
                            int mCustomStockQty = 0;
                            int mCustomStockStatus = 0;
                            JSONObject ExtensionAttributes1;
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("custom_final_price")) {
                                    mSpecialPrice = "" + ExtensionAttributes1.getDouble("custom_final_price");
                                    mFinalPriceValue = "" + ExtensionAttributes1.getString("custom_final_price");
                                }
                                // original_final_price replaces the top-level price, null or blank
                                // meaning 0.
                                if (ExtensionAttributes1.has("original_final_price")){
                                    String originalFinalPriceValue = "0";
                                    if(!ExtensionAttributes1.isNull("original_final_price")&&ExtensionAttributes1.getString("original_final_price").trim().length()>0) {
                                        originalFinalPriceValue = ExtensionAttributes1.getString("original_final_price");
                                    }
                                    mPriceValue = Double.parseDouble(originalFinalPriceValue);
                                }

                                if (ExtensionAttributes1.has("custom_stock_qty")){
                                    mCustomStockQty = ExtensionAttributes1.getInt("custom_stock_qty");
                                }

                                if (ExtensionAttributes1.has("custom_stock_status")){
                                    mCustomStockStatus = ExtensionAttributes1.getInt("custom_stock_status");
                                }
                                if(ExtensionAttributes1.has("mp_label_data")){
                                    JSONArray mLabelDataArray = ExtensionAttributes1.getJSONArray("mp_label_data");
                                    if(mLabelDataArray.length()>0){
                                        JSONObject mLabelObject = mLabelDataArray.getJSONObject(0);
                                        mDiscountBandLabel = mLabelObject.getString("name");
                                    }
                                }
                            }

                            String optionsResponse = "", optionID = "";
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("options")) {
                                    JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");
                                    if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                        JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                        optionsResponse = mOptionsListArray.toString();
                                        optionID = mJsonObject.getString("attribute_id");
                                    }

                                }
                            }
                            JSONArray customList = mItemsList.getJSONObject(i).getJSONArray("custom_attributes");
                            String mDescription = "", mProductImage = "", mSellerName = "", mVegLabel = "";
                            for (int j = 0; j < customList.length(); j++) {
                                JSONObject customAttributesObject = customList.getJSONObject(j);
                                String mAttributeCode = customAttributesObject.getString("attribute_code");
                                if (mAttributeCode.equals("description")) {
                                    mDescription = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("image")) {
                                    mProductImage = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("special_price")) {
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("has_options")) {
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("seller_name")) {
                                    mSellerName = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("veg_label")) {
                                    mVegLabel = customAttributesObject.getString("value");
                                }
                            }

                            ProductsDetail mProductsDetail = MyApplication.getGsonInstance().fromJson(mItemsList.getJSONObject(i).toString(), ProductsDetail.class);

                            mProductsDetail.setDescription(mDescription);
                            mProductsDetail.setImageUrl(mProductImage);
                            mProductsDetail.setSpecialPrice(mSpecialPrice);
                            mProductsDetail.setcheckoption("");
                            mProductsDetail.setCategoryId(mCategoryId);
                            mProductsDetail.setCurrentPage("" + mCurrentPage);
                            mProductsDetail.setTotalCount(totalCount);
                            mProductsDetail.setOptions(optionsResponse);
                            mProductsDetail.setOptionsFlag(0);
                            mProductsDetail.setAttributeId(optionID);
                            mProductsDetail.setPrice(mPriceValue);
                            mProductsDetail.setFinalPrice(mFinalPriceValue);
                            mProductsDetail.setCustomStockQty(mCustomStockQty);
                            mProductsDetail.setCustomStockStatus(mCustomStockStatus);
                            mProductsDetail.setSellerName(mSellerName);
                            mProductsDetail.setDiscountLabel(mDiscountBandLabel);
                            mProductsDetail.setVegLabel(mVegLabel);
                            mProductsDetailList.add(mProductsDetail);
                        }
                        ((ProductlistActivity) mContext).sortingProductSuccess(mProductsDetailList, mSortType, mSortBy);
                    } else {
                        ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies show their JSON message through failureDetailResponse.
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((ProductlistActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
        }
    };

    /**
     * Stores the SKU so optionsResponse can repeat the same request. The URL is the options
     * prefix, the SKU as given and the options suffix, sent as an admin GET.
     */
    public void getProductOptions(String mObjectString) {
        mSKU = mObjectString;
        MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mProductOptions + mObjectString + AppConstants.mProductOptionsAll, optionsResponse);
    }


    VolleyCallback optionsResponse = new VolleyCallback() {
        @Override
        public void Success(String options, int statuscode) {
            // A 200 reply is a JSON array of options; each is mapped by Gson and the list is
            // stored through optionService.insertOptions in one call after the loop.
            if (statuscode == 200) {
                mOptionsRetryCount = 0;
                try {
                    // A reply that is not a JSON array throws before anything is stored, and the
                    // error is only logged.
                    JSONArray mResponseArray = new JSONArray(options);
                    List<Option> mOptionList = new ArrayList<>();
                    for (int i = 0; i < mResponseArray.length(); i++) {
                        Option option = MyApplication.getGsonInstance().fromJson(mResponseArray.getJSONObject(i).toString(), Option.class);
                        String[] mColumnNames = new String[]{"attributeId"};
                        String[] mColumnValues = new String[]{option.getAttributeId()};
                        mDataBase.isItemExists("option", true, mColumnNames, mColumnValues);
                        mOptionList.add(option);
                    }
                    optionService.insertOptions(mOptionList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mOptionsRetryCount++ < 3) {
                // A non-200 reply or a failure requests the options again, at most three times.
                getProductOptions(mSKU);
            }
        }

        @Override
        public void Failure(String options) {
            // Retry trace: counts 0, 1 and 2 pass the check and become 1, 2 and 3; at 3 the check
            // fails, so the most is one request plus three retries. Failures and non-200 replies
            // share the counter.
            if (mOptionsRetryCount++ < 3) {
                getProductOptions(mSKU);
            }
        }
    };

    /**
     * Sends one request per attribute label, all answered by attributeValueResponse, and saves the
     * labels and expected count for it. configlist must equal the number of labels for the screen
     * to be notified: labels color and size with configlist 2 notify after the second 200 reply.
     */
    public void getAttributeValues(ArrayList<String> mLable, int configlist) {
        this.mLabel = mLable;
        this.configSize = configlist;
        for (String attribute : mLabel) {
            MyApplication.NetworkCallHeader(true, AppConstants.mOptionAttributes + attribute + AppConstants.mOptions, attributeValueResponse);
        }
    }


    /**
     * Same requests as getAttributeValues, but through networkAdminCall to the caller's callback,
     * so configCount and the screen notification are not involved; it still overwrites mLabel and
     * configSize.
     */
    public void getAttributeIndex(ArrayList<String> mLable, int optionSize, VolleyCallback attributeLabelResponse) {
        this.mLabel = mLable;
        this.configSize = optionSize;
        for (String attribute : mLabel) {
            MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mOptionAttributes + attribute + AppConstants.mOptions, attributeLabelResponse);
        }
    }


    /**
     * Counts the 200 replies since the last notification; set back to 0 once it reaches
     * configSize.
     */
    private int configCount = 0;
    VolleyCallback attributeValueResponse = new VolleyCallback() {
        @Override
        public void Success(String options, int statuscode) {
            // Each reply's values are mapped by Gson and stored before counting, so every
            // attribute's values are in storage by the time configSuccess is called.
            if (statuscode == 200) {
                try {
                    JSONArray mResponseArray = new JSONArray(options);
                    List<AttributeValue> mAttributeValueList = new ArrayList<>();
                    for (int i = 0; i < mResponseArray.length(); i++) {
                        AttributeValue attributeValue = MyApplication.getGsonInstance().fromJson(mResponseArray.getJSONObject(i).toString(), AttributeValue.class);
                        mAttributeValueList.add(attributeValue);
                    }
                    attributeService.insertAttributeValues(mAttributeValueList);
                    // The count rises only after a successful insert; a parse or insert error
                    // skips the increment.
                    configCount = configCount + 1;
                    // Notify the screen once every requested attribute has been loaded
                    if (configSize == configCount) {
                        if (mContext instanceof ProductsDetailsFourth) {
                            ((ProductsDetailsFourth) mContext).configSuccess();
                        } else if (mContext instanceof ProductDetailsFifthActivity) {
                            ((ProductDetailsFifthActivity) mContext).configSuccess();
                        } else if (mContext instanceof ProductsDetailsSecond) {
                            ((ProductsDetailsSecond) mContext).configSuccess();
                        } else if (mContext instanceof ProductsDetailsThird) {
                            ((ProductsDetailsThird) mContext).configSuccess();
                        }
                        // Resetting here lets the next getAttributeValues call count from zero.
                        configCount = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A non-200 reply sends requests for every label in mLabel again, not only the one
                // that failed.
                getAttributeValues(mLabel, configSize);
            }
        }

        @Override
        public void Failure(String options) {
            getAttributeValues(mLabel, configSize);
        }
    };


    /**
     * Retriving all wishlist Values From the Server
     */
    public void getWishlist() {
        // The customer id is read from SharedPreference at call time, unlike addWishlist, which
        // sends the id read in the constructor.
        String mURL = AppConstants.mWishlistList + SharedPreference.getInstance().getString(mContext, "customerid");
        MyApplication.NetworkCallHeader(true, mURL, wishlistResponse);
    }

    /**
     * Response of the wishlist call; refreshes the stored wishlist and passes the items to MyWishlist.
     */
    VolleyCallback wishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String mResponse, int statuscode) {
            if (statuscode == 200) {
                try {
                    // The stored wishlist is cleared first, then refilled from this reply with
                    // item id and SKU pairs, while the full MyWishlistModel objects go to the
                    // MyWishlist screen; any other Context only gets the refreshed store.
                    wishListService.deleteServiceRecord();
                    JSONArray mProductsJsonArray = new JSONArray(mResponse);
                    List<MyWishlistModel> mProductsDetailList = new ArrayList<MyWishlistModel>();
                    List<WishListModel> mWishListModel = new ArrayList<WishListModel>();
                    MyWishlistModel mWishlistModel;
                    for (int i = 0; i < mProductsJsonArray.length(); i++) {
                        mWishlistModel = MyApplication.getGsonInstance().fromJson(mProductsJsonArray.getJSONObject(i).toString(), MyWishlistModel.class);
                        WishListModel obj = new WishListModel();
                        // wishlist_item_id and product_sku are required on each entry; a missing
                        // one throws, and the catch only logs.
                        obj.setItem_id(mProductsJsonArray.getJSONObject(i).getString("wishlist_item_id"));
                        obj.setSku(mProductsJsonArray.getJSONObject(i).getString("product_sku"));
                        mWishListModel.add(obj);
                        mProductsDetailList.add(mWishlistModel);
                    }
                    // An insert failure is logged and the screen is still given the list.
                    try {
                        wishListService.insertWishListdetail(mWishListModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mContext instanceof MyWishlist) {
                        ((MyWishlist) mContext).success(mProductsDetailList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies report their JSON message to MyWishlist only.
                try {
                    JSONObject mResponceObj = new JSONObject(mResponse);
                    if (mContext instanceof MyWishlist) {
                        ((MyWishlist) mContext).failure(mResponceObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            if (mContext instanceof MyWishlist) {
                ((MyWishlist) mContext).failure(mResponse);
            }
        }
    };

    /**
     * Retriving all reviews Values From the Server
     */
    public void getReviewsList() {
        // Asks for the reviews written by the stored customer id; the reply must be a JSON array.
        String mURL = AppConstants.mReviews + SharedPreference.getInstance().getString(mContext, "customerid");
        MyApplication.NetworkCallHeader(true, mURL, reviewsListResponse);
    }

    /**
     * Response of the customer reviews call; passes the reviews to MyReviews.
     */
    VolleyCallback reviewsListResponse = new VolleyCallback() {
        @Override
        public void Success(String mResponse, int statuscode) {
            if (statuscode == 200) {
                try {
                    // Each array entry is mapped by Gson to ProductReviewsModel; mContext must be
                    // a MyReviews screen for success and failure alike.
                    JSONArray mProductsJsonArray = new JSONArray(mResponse);
                    List<ProductReviewsModel> mProductsDetailList = new ArrayList<ProductReviewsModel>();
                    ProductReviewsModel mProductReviewsModel;
                    for (int i = 0; i < mProductsJsonArray.length(); i++) {
                        mProductReviewsModel = MyApplication.getGsonInstance().fromJson(mProductsJsonArray.getJSONObject(i).toString(), ProductReviewsModel.class);
                        mProductsDetailList.add(mProductReviewsModel);
                    }

                    ((MyReviews) mContext).reviewsSuccess(mProductsDetailList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Non-200 replies pass their JSON message to MyReviews.failure.
                    JSONObject mResponceObj = new JSONObject(mResponse);
                    ((MyReviews) mContext).failure(mResponceObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((MyReviews) mContext).failure(mResponse);
        }
    };

    /**
     * @param mSKUList
     */
    public void getChildProducts(String mSKUList) {
        // mSKUList is placed between the child products prefix and label suffix as given; the
        // reply goes to childProductResponse.
        MyApplication.NetworkCallMethod(true, AppConstants.mChildProducts + mSKUList + AppConstants.mChildLabel, childProductResponse);
    }


    VolleyCallback childProductResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Each child takes only id, price and sku, read by hand; a child missing any of them
            // throws, and then no screen is told. Non-200 replies and failures are ignored.
            if (statuscode == 200) {
                try {
                    JSONArray mChildProductsJSONArray = new JSONArray(mResponse);
                    List<ChildProducts> mChildProductsList = new ArrayList<ChildProducts>();
                    for (int i = 0; i < mChildProductsJSONArray.length(); i++) {
                        ChildProducts mChildProducts = new ChildProducts();
                        mChildProducts.setId(mChildProductsJSONArray.getJSONObject(i).getInt("id"));
                        // getDouble keeps any fractional part of the price, e.g. 49.99.
                        mChildProducts.setPrice(mChildProductsJSONArray.getJSONObject(i).getDouble("price"));
                        mChildProducts.setSku(mChildProductsJSONArray.getJSONObject(i).getString("sku"));
                        mChildProductsList.add(mChildProducts);
                    }
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).childProductsSuccess(mChildProductsList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void Failure(String mResponse) {
        }
    };

    /**
     * This method is used to get the reviews of a product
     *
     * @param mProductId
     */
    public void getProductReviews(int mProductId) {
        // Asks for the reviews of one product id; productReviewsResponse passes them to the detail
        // screens.
        MyApplication.NetworkCallMethod(true, AppConstants.mMyReviews + mProductId, productReviewsResponse);
    }

    /**
     * Response of the product reviews call; passes the reviews to the product detail screens.
     */
    VolleyCallback productReviewsResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // The reviews go to the first matching of four detail screen types; other contexts get
            // nothing, and non-200 replies and failures are ignored.
            if (statuscode == 200) {
                try {
                    JSONArray mProductReviewsJsonArray = new JSONArray(mResponse);
                    List<ProductReviewsModel> mProductReviewsModelList = new ArrayList<ProductReviewsModel>();
                    ProductReviewsModel mProductReviewsModel;
                    for (int i = 0; i < mProductReviewsJsonArray.length(); i++) {
                        mProductReviewsModel = MyApplication.getGsonInstance().fromJson(mProductReviewsJsonArray.getJSONObject(i).toString(), ProductReviewsModel.class);
                        mProductReviewsModelList.add(mProductReviewsModel);
                    }
                    if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).productReviews(mProductReviewsModelList);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).productReviews(mProductReviewsModelList);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).productReviews(mProductReviewsModelList);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).productReviews(mProductReviewsModelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {

        }
    };

    /**
     * This method is used to get the key features of a product
     *
     * @param mProductId
     */
    public void getKeyProductFeatures(int mProductId) {
        // Asks for the key features of one product id; productFeaturesResponse passes them to the
        // detail or compare screen.
        MyApplication.NetworkCallMethod(true, AppConstants.mKeyFeatures + mProductId, productFeaturesResponse);
    }

    /**
     * Response of the key features call; passes the features to the detail and compare screens.
     */
    VolleyCallback productFeaturesResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Each array entry is mapped by Gson into KeyFeatures; CompareProductsActivity
            // receives them as well as four detail screens. A non-200 reply notifies no one.
            if (statuscode == 200) {
                try {
                    JSONArray mProductFeaturesJsonArray = new JSONArray(mResponse);
                    List<KeyFeatures> mKeyFeatures = new ArrayList<KeyFeatures>();
                    KeyFeatures mKeyFeature;
                    for (int i = 0; i < mProductFeaturesJsonArray.length(); i++) {
                        mKeyFeature = MyApplication.getGsonInstance().fromJson(mProductFeaturesJsonArray.getJSONObject(i).toString(), KeyFeatures.class);
                        mKeyFeatures.add(mKeyFeature);
                    }
                    if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).keyFeatureSuccess(mKeyFeatures);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).keyFeatureSuccess(mKeyFeatures);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).keyFeatureSuccess(mKeyFeatures);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).keyFeatureSuccess(mKeyFeatures);
                    } else if (mContext instanceof CompareProductsActivity) {
                        ((CompareProductsActivity) mContext).keyFeatureSuccess(mKeyFeatures);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Transport failures reach the same five screens through keyFeatureFailure.
            if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).keyFeatureFailure(mResponse);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).keyFeatureFailure(mResponse);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).keyFeatureFailure(mResponse);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).keyFeatureFailure(mResponse);
            } else if (mContext instanceof CompareProductsActivity) {
                ((CompareProductsActivity) mContext).keyFeatureFailure(mResponse);
            }
        }
    };


    /**
     * Same URL as getKeyProductFeatures, but sent with NetworkCallHeader to the caller's callback,
     * so nothing is parsed here.
     */
    public void getKeyProductFeature(int mProductId, VolleyCallback productFeaturesResponse) {
        MyApplication.NetworkCallHeader(true, AppConstants.mKeyFeatures + mProductId, productFeaturesResponse);
    }


    /**
     * Uses the reviews URL of getProductReviews, sent with NetworkCallHeader to the caller's
     * callback, whatever the parameter name says.
     */
    public void getProductReviewDetails(int mProductId, VolleyCallback productFeaturesResponse) {
        MyApplication.NetworkCallHeader(true, AppConstants.mMyReviews + mProductId, productFeaturesResponse);
    }

    /**
     * This method adds the product to the wishlist and reports to the given callback.
     *
     * @param mSKU
     */
    public void addWishlistFragment(String mSKU, VolleyCallback addWishlistResponse) {
        // Builds the body itemDetails with customer_id, product_sku, store_id, website_id, qty "1"
        // and empty attribute_id and option_id arrays, and POSTs it with the caller's callback.
        // mSKU is stored, but only addWishlistResponse reads it.
        String mURL = AppConstants.mAddWishlist;
        this.mSKU = mSKU;
        try {

            JSONObject mItemDetailsObj = new JSONObject();
            JSONObject mRequestObj = new JSONObject();
            mItemDetailsObj.put("customer_id", this.mCustomerId);
            mItemDetailsObj.put("product_sku", mSKU);
            // store_id falls back to "0" when the stored value is null or "empty"; website_id is
            // sent as stored.
            mItemDetailsObj.put("store_id", (SharedPreference.getInstance().getString(mContext, "store_id") != null && !SharedPreference.getInstance().getString(mContext, "store_id").equals("empty")) ? SharedPreference.getInstance().getString(mContext, "store_id") : "0");
            mItemDetailsObj.put("website_id", SharedPreference.getInstance().getString(mContext, "website_id"));
            mItemDetailsObj.put("qty", "1");

            // The attribute and option id arrays are sent empty, so the product is added without a
            // chosen configuration.
            JSONArray mArrayIDs = new JSONArray();
            JSONArray mArrayOPTIONS = new JSONArray();
            mItemDetailsObj.put("attribute_id", mArrayIDs);
            mItemDetailsObj.put("option_id", mArrayOPTIONS);
            mRequestObj.put("itemDetails", mItemDetailsObj);

            // Any JSON or network setup exception is only logged; the callback is not called then.
            MyApplication.StringNetworkCall(Request.Method.POST, mURL, mRequestObj.toString(), addWishlistResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method adds the product to the wishlist; without a callback the default response handler is used.
     *
     * @param mSKU
     */
    public void addWishlist(String mSKU, VolleyCallback addWishlistFragResponse) {
        // Builds the same body as addWishlistFragment and stores mSKU for the default callback.
        String mURL = AppConstants.mAddWishlist;
        this.mSKU = mSKU;
        try {

            JSONObject mItemDetailsObj = new JSONObject();
            JSONObject mRequestObj = new JSONObject();
            mItemDetailsObj.put("customer_id", this.mCustomerId);
            mItemDetailsObj.put("product_sku", mSKU);
            mItemDetailsObj.put("store_id", (SharedPreference.getInstance().getString(mContext, "store_id") != null && !SharedPreference.getInstance().getString(mContext, "store_id").equals("empty")) ? SharedPreference.getInstance().getString(mContext, "store_id") : "0");
            mItemDetailsObj.put("website_id", SharedPreference.getInstance().getString(mContext, "website_id"));
            mItemDetailsObj.put("qty", "1");

            JSONArray mArrayIDs = new JSONArray();
            JSONArray mArrayOPTIONS = new JSONArray();
            mItemDetailsObj.put("attribute_id", mArrayIDs);
            mItemDetailsObj.put("option_id", mArrayOPTIONS);
            mRequestObj.put("itemDetails", mItemDetailsObj);
            // A null callback selects addWishlistResponse, which needs the mSKU set above to
            // record the new item.
            if (addWishlistFragResponse != null)
                MyApplication.StringNetworkCall(Request.Method.POST, mURL, mRequestObj.toString(), addWishlistFragResponse);
            else
                MyApplication.StringNetworkCall(Request.Method.POST, mURL, mRequestObj.toString(), addWishlistResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response of the add to wishlist call; stores the new wishlist item and shows the result message.
     */
    VolleyCallback addWishlistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // A 200 reply with a non-empty body is taken as the new wishlist item id; double
            // quotes are stripped, so a body of 57 in quotes becomes 57, and that id with mSKU is
            // stored locally. An empty body or any other status counts as failure.
            if (statuscode == 200) {
                if (!mResponse.equals("")) {
                    try {
                        JSONObject mJsonObj = new JSONObject();
                        mJsonObj.put("sku", mSKU);
                        mJsonObj.put("item_id", mResponse.replace("\"", "").toString());
                        List<WishListModel> mWishListModel = new ArrayList<WishListModel>();
                        mWishListModel.add(MyApplication.getGsonInstance().fromJson(mJsonObj.toString(), WishListModel.class));
                        wishListService.insertWishListdetail(mWishListModel);
                        // The success text is shown through the screens' failureDetailResponse and
                        // failureDetails methods, which here only display a message.
                        if (mContext instanceof ProductlistActivity) {
                            ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductdetailActivity) {
                            ((ProductdetailActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsSecond) {
                            ((ProductsDetailsSecond) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsThird) {
                            ((ProductsDetailsThird) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsFourth) {
                            ((ProductsDetailsFourth) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductDetailsFifthActivity) {
                            ((ProductDetailsFifthActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    wishListFailure();
                }
            } else {
                wishListFailure();
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Transport failures show the same localized wishlist failure text, not the raw
            // failure.
            wishListFailure();
        }
    };

    /**
     * Shows the wishlist failure text on the first matching screen type; MyWishlist and other
     * contexts get nothing.
     */
    private void wishListFailure() {
        if (mContext instanceof ProductlistActivity) {
            ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductdetailActivity) {
            ((ProductdetailActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsSecond) {
            ((ProductsDetailsSecond) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsThird) {
            ((ProductsDetailsThird) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsFourth) {
            ((ProductsDetailsFourth) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductDetailsFifthActivity) {
            ((ProductDetailsFifthActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        }
    }

    /**
     * This method removes the product from the wishlist and reports to the given callback.
     *
     * @param mSKU
     */
    public void removeWishlistFragment(String mSKU, VolleyCallback removeWishlistFragResponse) {
        // Sends a DELETE to the remove URL with the SKU appended and an empty body; the caller's
        // callback handles the reply.
        this.mSKU = mSKU;
        String mURL = AppConstants.mRemoveWishlist + mSKU;
        MyApplication.booleanNetworkCall(Request.Method.DELETE, mURL, "", removeWishlistFragResponse);
    }

    /**
     * This method removes the product from the wishlist; without a callback the default response handler is used.
     *
     * @param mSKU
     */
    public void removeWishlist(String mSKU, VolleyCallback removeWishlistFragResponse) {
        this.mSKU = mSKU;
        String mURL = AppConstants.mRemoveWishlist + mSKU;
        // A null callback selects removeWishlistResponse, which uses mSKU to delete the local
        // copy.
        if (removeWishlistFragResponse != null)
            MyApplication.booleanNetworkCall(Request.Method.DELETE, mURL, "", removeWishlistFragResponse);
        else
            MyApplication.booleanNetworkCall(Request.Method.DELETE, mURL, "", removeWishlistResponse);
    }

    /**
     * Response of the remove from wishlist call; deletes the stored wishlist item and shows the result message.
     */
    VolleyCallback removeWishlistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            if (statuscode == 200) {
                // Falls back to "Successfully Removed." when the configured remove text is blank
                // after trimming.
                String mMessage = (AppConstants.getTextString(mContext, AppConstants.wishlistRemoveText).trim().length() > 0) ? AppConstants.getTextString(mContext, AppConstants.wishlistRemoveText) : "Successfully Removed.";
                try {
                    // The local wishlist row is deleted only when one exists for mSKU; lookup or
                    // delete errors are logged and the message is still shown.
                    if (wishListService.retriveSingleWishListItem(mSKU) != null) {
                        wishListService.deleteParticularRecord(wishListService.retriveSingleWishListItem(mSKU));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // MyWishlist gets wishlistSuccess, while the list and detail screens get the
                // message text.
                if (mContext instanceof ProductlistActivity) {
                    ((ProductlistActivity) mContext).failureDetailResponse(mMessage);
                } else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).failureDetails(mMessage);
                } else if (mContext instanceof MyWishlist) {
                    ((MyWishlist) mContext).wishlistSuccess();
                }
            } else {
                // Non-200 replies report their JSON message to MyWishlist only.
                try {
                    JSONObject mResponceObj = new JSONObject(mResponse);
                    if (mContext instanceof MyWishlist) {
                        ((MyWishlist) mContext).wishlistFailure(mResponceObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            // Transport failures pass the raw text to the list, detail or wishlist screen.
            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
            } else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureDetails(mResponse);
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureDetails(mResponse);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureDetails(mResponse);
            } else if (mContext instanceof MyWishlist) {
                ((MyWishlist) mContext).wishlistFailure(mResponse);
            }
        }
    };

    /**
     * This method is used to get the product filter attributes
     *
     * @param mCategoryId
     */
    public void getFilterAttributes(String mCategoryId) {
        // The category id is appended to the filter attributes URL as given and the reply is sent
        // through NetworkCallAdmin.
        MyApplication.NetworkCallAdmin(true, AppConstants.mFilterAttibutes + mCategoryId, filterAttributesResponse);
    }

    /**
     * This is the  response of the server.
     */

    VolleyCallback filterAttributesResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // The reply is a JSON array; if its first object has a message, that message is shown
            // as a failure instead of attributes. An empty array throws on index 0 and is only
            // logged.
            if (statuscode == 200) {
                try {
                    JSONArray mJosnArray = new JSONArray(mResponse);
                    JSONObject mResponseObject = mJosnArray.getJSONObject(0);
                    if (mResponseObject.has("message")) {
                        ((FilterattributesActivity) mContext).failure(mResponseObject.getString("message"));
                    } else {
                        List<FilterAttribute> mFilterAttributeList = new ArrayList<>();
                        FilterAttribute mFilterAttribute;
                        for (int i = 0; i < mJosnArray.length(); i++) {
                            // Each attribute is mapped by Gson, then its values are rebuilt by
                            // hand from label, value and count, with the attribute code stored in
                            // every Value through setmName so a selected value can name its
                            // attribute. A null value field keeps whatever Gson mapped.
                            mFilterAttribute = MyApplication.getGsonInstance().fromJson(mJosnArray.getJSONObject(i).toString(), FilterAttribute.class);
                            String mAttributeCode = "";
                            if (mJosnArray.getJSONObject(i).has("attribute_code")) {
                                mAttributeCode = mJosnArray.getJSONObject(i).getString("attribute_code");
                            }

                            List<Value> mValueList1 = new ArrayList<>();
                            Value mValue1;
                            if (!mJosnArray.getJSONObject(i).isNull("value")) {
                                JSONArray mJosnArrayValues = mJosnArray.getJSONObject(i).getJSONArray("value");
                                for (int j = 0; j < mJosnArrayValues.length(); j++) {
                                    JSONObject mValueObject = mJosnArrayValues.getJSONObject(j);
                                    mValue1 = new Value();
                                    mValue1.setLabel(mValueObject.getString("label"));
                                    mValue1.setValue(mValueObject.getString("value"));
                                    mValue1.setCount(mValueObject.getString("count"));
                                    mValue1.setmName(mAttributeCode);
                                    mValueList1.add(mValue1);
                                }
                                mFilterAttribute.setValue(mValueList1);
                            }
                            mFilterAttributeList.add(mFilterAttribute);
                        }
                        ((FilterattributesActivity) mContext).success(mFilterAttributeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies show their JSON message on the filter screen.
                try {
                    JSONObject object = new JSONObject(mResponse);
                    ((FilterattributesActivity) mContext).failure(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String mResponse) {
            ((FilterattributesActivity) mContext).failure(mResponse);
        }
    };

    //Seller List Attributes Call
    public void getSellerFilterAttributes() {
        // Asks for the seller list of the stored store_id; sellerFilterAttributesResponse turns it
        // into one filter attribute.
        MyApplication.NetworkCallAdmin(true, AppConstants.mSellerList + SharedPreference.getInstance().getString(mContext, "store_id"), sellerFilterAttributesResponse);
    }


    VolleyCallback sellerFilterAttributesResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            if (statuscode == 200) {
                try {
                    // The reply object's result.seller_list holds name, attribute_code and a value
                    // array; all three are required.
                    JSONObject mJosnArray = new JSONObject(mResponse);

                    JSONObject mJosnArray2 = mJosnArray.getJSONObject("result").getJSONObject("seller_list");

                    JSONArray mList = mJosnArray2.getJSONArray("value");

                    List<FilterAttribute> mFilterAttributeList = new ArrayList<>();
                    FilterAttribute mFilterAttribute = new FilterAttribute();
                    mFilterAttribute.setName(mJosnArray2.getString("name"));
                    mFilterAttribute.setAttribute_code(mJosnArray2.getString("attribute_code"));
                    // The label is set to the attribute code, not to the name.
                    mFilterAttribute.setLabel(mJosnArray2.getString("attribute_code"));
                    // show_all is true for five sellers or fewer: 5 gives true, 6 gives false.
                    mFilterAttribute.setShow_all(mList.length() <= 5 ? true : false);
                    List<Value> mValueList1 = new ArrayList<>();
                    Value mValue1;
                    for (int j = 0; j < mList.length(); j++) {
                        JSONObject mValueObject = mList.getJSONObject(j);
                        mValue1 = new Value();
                        // For sellers the display text is the entry's value and the filter value
                        // is its id.
                        mValue1.setLabel(mValueObject.getString("value"));
                        mValue1.setValue(mValueObject.getString("id"));
                        mValue1.setCount(mValueObject.getString("count"));
                        mValue1.setmName(mJosnArray2.getString("attribute_code"));
                        mValueList1.add(mValue1);
                    }
                    mFilterAttribute.setValue(mValueList1);
                    mFilterAttributeList.add(mFilterAttribute);
                    ((FilterattributesActivity) mContext).sellerSuccess(mFilterAttributeList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(mResponse);
                    ((FilterattributesActivity) mContext).failure(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String mResponse) {
            ((FilterattributesActivity) mContext).failure(mResponse);
        }
    };


    /**
     * This method is used to get the Filtered Products
     *
     * @param mCategoryId
     */
    public void getFilteredProducts(String mCategoryId, List<FilterselectedAttributes> mSelectedFilterAttributesList, String mCurrentPage) {
        // Sets "Filter" so searchProductslistResponse passes the result to filterProductSuccess.
        // Groups 0 and 1 are the category and status 1; the selected attributes follow from
        // mVisibilityValues.
        mProductFlag = "Filter";
        String mUrl = AppConstants.mProductsList;
        Map<String, String> mParams = new HashMap<>();

        mParams.put("searchCriteria[filter_groups][0][filters][0][field]", "category_id");
        mParams.put("searchCriteria[filter_groups][0][filters][0][value]", mCategoryId);

        mParams.put("searchCriteria[filter_groups][1][filters][0][field]", "status");
        mParams.put("searchCriteria[filter_groups][1][filters][0][value]", "1");

        // Index of the first free filter group
        int mVisibilityValues = 2;
        // With a seller filter in group 2, the first free group moves to 3.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mParams.put("searchCriteria[filter_groups][2][filters][0][field]", "seller_id");
            mParams.put("searchCriteria[filter_groups][2][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
            mVisibilityValues = 3;
        }


        for (int i = 0; i < mSelectedFilterAttributesList.size(); i++) {
            List<FilterChildModel> filterChildModels = mSelectedFilterAttributesList.get(i).getmValueList();
            // The inner loop runs once per selected value. For non-price attributes every pass
            // writes the same keys with all values joined: color at i 0 with values 10 and 12 and
            // base 2 gives group 2 color in "10,12".
            for (int j = 0; j < filterChildModels.size(); j++) {

                // A price selection also writes visibility in "2,4" into the base group.
                if (mSelectedFilterAttributesList.get(i).getKeyName().equals("price")) {
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues) + "][filters][0][field]", "visibility");
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues) + "][filters][0][value]", "2,4");
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues) + "][filters][0][condition_type]", "in");

                    // Price text is split on "-" and each side scaled by the default currency
                    // rate. With rate 1.0, i 0 and base 2: "100-500" gives group 3 price from
                    // 100.0 and group 4 price to 500.0; "100" or "100-" gives group 3 price gteq
                    // 100.0, since split drops trailing empty parts; "-500" gives from "0" and to
                    // 500.0.
                    String[] mPriceValues = filterChildModels.get(j).getValue().split("-");

                    Log.e("price", "values  " + mPriceValues.length + " " + filterChildModels.get(j).getValue() + "  default currency price " + AppConstants.getDefaultCurrentCurrencyrate(mContext));

                    if (mPriceValues.length == 1) {
                        mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + i) + "][filters][0][field]", mSelectedFilterAttributesList.get(i).getKeyName());
                        mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + i) + "][filters][0][value]", mPriceValues[0].equals("") ? "0" : Double.parseDouble(mPriceValues[0]) * AppConstants.getDefaultCurrentCurrencyrate(mContext) + "");
                        mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + i) + "][filters][0][condition_type]", "gteq");
                    } else if (mPriceValues.length == 2) {

                        for (int k = 0; k < mPriceValues.length; k++) {
                            mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + k + i) + "][filters][0][field]", mSelectedFilterAttributesList.get(i).getKeyName());
                            mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + k + i) + "][filters][0][value]", mPriceValues[k].equals("") ? "0" : (Double.parseDouble(mPriceValues[k]) * AppConstants.getDefaultCurrentCurrencyrate(mContext)) + "");
                            if (k == 0) {
                                mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + k + i) + "][filters][0][condition_type]", "from");
                            } else {
                                mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + 1 + k + i) + "][filters][0][condition_type]", "to");
                            }

                        }

                    }
                } else {
                    // Values are joined with commas in selection order for the "in" condition.
                    String mValueList = "";
                    for (int m = 0; m < filterChildModels.size(); m++) {
                        if (m == 0) {
                            mValueList = filterChildModels.get(m).getValue();
                        } else
                            mValueList = mValueList + "," + filterChildModels.get(m).getValue();
                    }
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + i) + "][filters][0][field]", mSelectedFilterAttributesList.get(i).getKeyName());
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + i) + "][filters][0][value]", mValueList);
                    mParams.put("searchCriteria[filter_groups][" + (mVisibilityValues + i) + "][filters][0][condition_type]", "in");

                }

            }
        }

        // Filtered pages hold a fixed 50 items, not productsPerPage.
        mParams.put("searchCriteria[pageSize]", "50");
        mParams.put("searchCriteria[currentPage]", mCurrentPage);
        String mFinalURL = AppConstants.mUrlFormation(mUrl, mParams);
        // Sent with NetworkCallMethod to searchProductslistResponse.
        MyApplication.NetworkCallMethod(true, mFinalURL, searchProductslistResponse);
    }

    /**
     * Response of a filtered products list; passes the parsed list to the product list screen.
     */
    VolleyCallback filterProductslistResponse = new VolleyCallback() {

        @Override
        public void Success(String mResponse, int statuscode) {
            // Parses as getProducts does, without weight limits, but the price is
            // original_final_price alone, 0 when absent, and lists of any size go to
            // filterProductSuccess.
            if (statuscode == 200) {
                List<ProductsDetail> mProductsDetailList = new ArrayList<ProductsDetail>();
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    JSONArray mItemsList = jsonObj.getJSONArray("items");
                    int totalCount = jsonObj.getInt("total_count");
                    JSONObject jsonObj1 = jsonObj.getJSONObject("search_criteria");
                    int mCurrentPage = jsonObj1.getInt("current_page");
                    if (mItemsList.length() != 0) {
                        for (int i = 0; i < mItemsList.length(); i++) {
                            JSONObject mJsonList = mItemsList.getJSONObject(i);
                            JSONArray customList = mItemsList.getJSONObject(i).getJSONArray("custom_attributes");
                            String mDescription = "", mProductImage = "", mSpecialPrice = "", mCheckOptions = "", mSellerName="", mVegLabel = "";
                            for (int j = 0; j < customList.length(); j++) {
                                JSONObject customAttributesObject = customList.getJSONObject(j);
                                String mAttributeCode = customAttributesObject.getString("attribute_code");
                                if (mAttributeCode.equals("description")) {
                                    mDescription = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("image")) {
                                    mProductImage = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("special_price")) {
                                    mSpecialPrice = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("has_options")) {
                                    mCheckOptions = customAttributesObject.getString("value");
                                } else if (mAttributeCode.equals("seller_name")) {
                                    mSellerName = customAttributesObject.getString("value");
                                }else if (mAttributeCode.equals("veg_label")) {
                                    mVegLabel = customAttributesObject.getString("value");
                                }

                            }

                            String mDiscountBandLabel = "";
                            String mFinalPriceValue = "0";
                            int mCustomStockQty = 0;
                            int mCustomStockStatus = 0;
                            double original_final_price = 0;
                            JSONObject ExtensionAttributes1;
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("custom_final_price")) {
                                    mSpecialPrice = "" + ExtensionAttributes1.getDouble("custom_final_price");
                                    mFinalPriceValue = "" + ExtensionAttributes1.getString("custom_final_price");
                                }
                                if (ExtensionAttributes1.has("original_final_price")) {
                                    String originalFinalPriceValue = "0";
                                    // A null or blank original_final_price gives 0.
                                    if(!ExtensionAttributes1.isNull("original_final_price")&&ExtensionAttributes1.getString("original_final_price").trim().length()>0) {
                                        originalFinalPriceValue = ExtensionAttributes1.getString("original_final_price");
                                    }
                                    original_final_price = Double.parseDouble(originalFinalPriceValue);
                                }

                                if (ExtensionAttributes1.has("custom_stock_qty")){
                                    mCustomStockQty = ExtensionAttributes1.getInt("custom_stock_qty");
                                }

                                if (ExtensionAttributes1.has("custom_stock_status")){
                                    mCustomStockStatus = ExtensionAttributes1.getInt("custom_stock_status");
                                }
                                if(ExtensionAttributes1.has("mp_label_data")){
                                    JSONArray mLabelDataArray = ExtensionAttributes1.getJSONArray("mp_label_data");
                                    if(mLabelDataArray.length()>0){
                                        JSONObject mLabelObject = mLabelDataArray.getJSONObject(0);
                                        mDiscountBandLabel = mLabelObject.getString("name");
                                    }
                                }
                            }

                            String optionsResponse = "", optionID = "";
                            if (mJsonList.has("extension_attributes")) {
                                ExtensionAttributes1 = mJsonList.getJSONObject("extension_attributes");
                                if (ExtensionAttributes1.has("options")) {
                                    JSONArray mOptionsListArray = ExtensionAttributes1.getJSONArray("options");
                                    if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                                        JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                                        optionsResponse = mOptionsListArray.toString();
                                        optionID = mJsonObject.getString("attribute_id");
                                    }
                                }
                            }

                            ProductsDetail mProductsDetail = MyApplication.getGsonInstance().fromJson(mItemsList.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsDetail.setDescription(mDescription);
                            mProductsDetail.setImageUrl(mProductImage);
                            mProductsDetail.setSpecialPrice(mSpecialPrice);
                            mProductsDetail.setcheckoption(mCheckOptions);
                            mProductsDetail.setCategoryId(mCategoryId);
                            mProductsDetail.setAttributeId(optionID);
                            mProductsDetail.setOptions(optionsResponse);
                            mProductsDetail.setPrice(original_final_price);
                            mProductsDetail.setOptionsFlag(0);
                            mProductsDetail.setFinalPrice(mFinalPriceValue);
                            mProductsDetail.setCurrentPage("" + mCurrentPage);
                            mProductsDetail.setTotalCount(totalCount);
                            mProductsDetail.setCustomStockQty(mCustomStockQty);
                            mProductsDetail.setCustomStockStatus(mCustomStockStatus);
                            mProductsDetail.setSellerName(mSellerName);
                            mProductsDetail.setDiscountLabel(mDiscountBandLabel);
                            mProductsDetail.setVegLabel(mVegLabel);

                            mProductsDetailList.add(mProductsDetail);
                        }
                        ((ProductlistActivity) mContext).filterProductSuccess(mProductsDetailList);
                    } else {
                        ((ProductlistActivity) mContext).filterProductSuccess(mProductsDetailList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(mResponse);
                    ((ProductlistActivity) mContext).failureDetailResponse(jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String mResponse) {
            ((ProductlistActivity) mContext).failureDetailResponse(mResponse);
        }
    };

    /**
     * This method parses a product detail response and passes the product to the product detail screens.
     *
     * @param mResponse
     */
    public void parseProductDetailsResponse(String mResponse) {
        // Turns one product detail reply into a ProductsDetail whose ExtensionAttributes holds
        // child products, reviews, category links, configurable options and linked products, then
        // passes it to the first matching detail screen. custom_attributes and
        // extension_attributes are required; a JSON error anywhere is only logged and no screen is
        // told.
        List<ProductsDetail> mSimpleProductDetails = new ArrayList<ProductsDetail>();
        List<CustomProductLinks> mCustomProductLinksList = new ArrayList<CustomProductLinks>();
        try {
            JSONObject object = new JSONObject(mResponse);
            JSONArray mAttributeCustomArray = object.getJSONArray("custom_attributes");
            JSONObject mExtensionAttributesObj = object.getJSONObject("extension_attributes");
            List<ConfigurableProductOption> mConfigurableProductOptions = new ArrayList<ConfigurableProductOption>();
            ExtensionAttributes mExtensionAttributes = new ExtensionAttributes();
            // Discount label of the last child product, used when the product's own label list is empty
            String mPriceLabelValueDes="";
            if (mExtensionAttributesObj.has("custom_configurable_values")) {
                JSONArray mCustomCofigurableValuesArry = mExtensionAttributesObj.getJSONArray("custom_configurable_values");
                List<ChildProducts> mChildProductsList = new ArrayList<ChildProducts>();

                // Each child of a configurable product takes its custom_final_price from its own
                // extension_attributes, "0" when it has none, plus a discount label.
                for (int i = 0; i < mCustomCofigurableValuesArry.length(); i++) {
                    String mCustomFinalPriceValue="0";
                    if (mCustomCofigurableValuesArry.getJSONObject(i).has("extension_attributes")){
                        JSONObject mCustomFinalPrice=mCustomCofigurableValuesArry.getJSONObject(i).getJSONObject("extension_attributes");
                        // Inside a child's extension_attributes custom_final_price is required;
                        // getString throws otherwise and the whole parse stops.
                        mCustomFinalPriceValue=mCustomFinalPrice.getString("custom_final_price");
                    }

                    // The label variable outlives the loop: a child without mp_label_data sets it
                    // to "", while one with an empty array leaves it unchanged.
                    if(mCustomCofigurableValuesArry.getJSONObject(i).has("mp_label_data")){
                        JSONArray mPriceLabelValue = mCustomCofigurableValuesArry.getJSONObject(i).getJSONArray("mp_label_data");
                        if (mPriceLabelValue.length()>0){
                            mPriceLabelValueDes=mPriceLabelValue.getJSONObject(0).getString("name");
                        }
                    } else {
                        mPriceLabelValueDes="";
                    }

                    // Converting json data to model class to store the offline data
                    ChildProducts mChildProducts = MyApplication.getGsonInstance().fromJson(mCustomCofigurableValuesArry.get(i).toString(), ChildProducts.class);
                    mChildProducts.setFinalPrice(mCustomFinalPriceValue);
                    mChildProducts.setDiscountLabel(mPriceLabelValueDes);
                    mChildProductsList.add(mChildProducts);
                }
                mExtensionAttributes.setCustomConfigurableValues(mChildProductsList);
            }
            //review_data
            if (mExtensionAttributesObj.has("review_data")) {
                // Reviews embedded in the detail reply are mapped one by one with Gson.
                JSONArray mReviewDataArray = mExtensionAttributesObj.getJSONArray("review_data");
                List<ProductReviewsModel> mProductReviewsModellList = new ArrayList<ProductReviewsModel>();
                for (int i = 0; i < mReviewDataArray.length(); i++) {
                    // Converting json data to model class to store the offline data
                    ProductReviewsModel mProductReviewsModel = MyApplication.getGsonInstance().fromJson(mReviewDataArray.get(i).toString(), ProductReviewsModel.class);
                    mProductReviewsModellList.add(mProductReviewsModel);
                }
                mExtensionAttributes.setReviewData(mProductReviewsModellList);
            }

            if (mExtensionAttributesObj.has("category_links")) {
                JSONArray mCategoryArray = mExtensionAttributesObj.getJSONArray("category_links");
                List<CategoryLink> mCategoryLinkList = new ArrayList<CategoryLink>();
                for (int i = 0; i < mCategoryArray.length(); i++) {
                    // Converting json data to model class to store the offline data
                    CategoryLink mCategoryLink = MyApplication.getGsonInstance().fromJson(mCategoryArray.get(i).toString(), CategoryLink.class);
                    mCategoryLinkList.add(mCategoryLink);
                }
                mExtensionAttributes.setCategoryLinks(mCategoryLinkList);
            }
            // Configurable options are mapped by Gson, then their values are replaced by pairs of
            // value_index and the extension value_label, so every value needs both.
            if (mExtensionAttributesObj.has("configurable_product_options")) {
                JSONArray mConfProdOptionsArray = mExtensionAttributesObj.getJSONArray("configurable_product_options");
                for (int i = 0; i < mConfProdOptionsArray.length(); i++) {
                    JSONObject mValuesObj = mConfProdOptionsArray.getJSONObject(i);
                    ConfigurableProductOption mConfigurableProductOption = new ConfigurableProductOption();
                    mConfigurableProductOption = MyApplication.getGsonInstance().fromJson(mConfProdOptionsArray.get(i).toString(), ConfigurableProductOption.class);
                    JSONArray mValuesArray = mValuesObj.getJSONArray("values");
                    List<AttributeValue> mAttributeValueList = new ArrayList<AttributeValue>();
                    for (int j = 0; j < mValuesArray.length(); j++) {
                        JSONObject mValueIndexObj = mValuesArray.getJSONObject(j);
                        AttributeValue option = new AttributeValue();
                        option.setValue(mValueIndexObj.getString("value_index"));
                        JSONObject mValueObject = mValueIndexObj.getJSONObject("extension_attributes");
                        option.setLabel(mValueObject.getString("value_label"));
                        mAttributeValueList.add(option);
                    }
                    mConfigurableProductOption.setValues(mAttributeValueList);
                    mConfigurableProductOptions.add(mConfigurableProductOption);
                }
                mExtensionAttributes.setConfigurableProductOptions(mConfigurableProductOptions);
            }

            // The product's final price is custom_final_price as text, "0" when absent.
            String mCustomFinalPrice="0";
            if (mExtensionAttributesObj.has("custom_final_price")){
                mCustomFinalPrice=mExtensionAttributesObj.getString("custom_final_price");
            }
            String mDiscountLabel="";
            // The product discount label is the first mp_label_data name; an empty array falls
            // back to the last child's label, and no key gives "".
            if (mExtensionAttributesObj.has("mp_label_data")){
                JSONArray mDiscountData=mExtensionAttributesObj.getJSONArray("mp_label_data");
                if (mDiscountData.length()>0){
                    JSONObject mDiscountLabelData = mDiscountData.getJSONObject(0);
                    mDiscountLabel=mDiscountLabelData.getString("name");
                } else {
                    mDiscountLabel=mPriceLabelValueDes;
                }
            }

            String mOptionValue="";
            JSONArray mOptionsArray;

            // A non-empty top-level options array is kept as JSON text for setSimplecustomoption;
            // the extension options below feed setOptions only when there is exactly one.
            if (object.has("options")) {
                mOptionsArray = object.getJSONArray("options");
                if (mOptionsArray.length() > 0) {
                    mOptionValue = mOptionsArray.toString();
                }
            }

            // Linked products are mapped by Gson; when custom_attributes is present and not null,
            // the description is the value of its first entry, whatever its code.
            if (mExtensionAttributesObj.has("custom_product_links")) {
                JSONArray mCustomProdocutLinksArray = mExtensionAttributesObj.getJSONArray("custom_product_links");
                if (mCustomProdocutLinksArray != null && mCustomProdocutLinksArray.length() != 0) {
                    for (int i = 0; i < mCustomProdocutLinksArray.length(); i++) {
                        JSONObject mValuesObj = mCustomProdocutLinksArray.getJSONObject(i);
                        CustomProductLinks mCustomProductLinks = new CustomProductLinks();
                        // Converting json data to model class to store the offline data
                        mCustomProductLinks = MyApplication.getGsonInstance().fromJson(mCustomProdocutLinksArray.get(i).toString(), CustomProductLinks.class);
                        if (mValuesObj.has("custom_attributes") && !mValuesObj.isNull("custom_attributes")) {
                            JSONArray mArray = mValuesObj.getJSONArray("custom_attributes");
                            mCustomProductLinks.setDescription(mArray.getJSONObject(0).getString("value"));
                        }
                        mCustomProductLinksList.add(mCustomProductLinks);
                    }
                }
            }
            // Set even when no links exist, so the list is empty rather than null.
            mExtensionAttributes.setCustomProductLinks(mCustomProductLinksList);

            String optionsResponse = "", optionID = "";
            JSONArray mOptionsListArray;
            if (mExtensionAttributesObj.has("options")) {

                mOptionsListArray = mExtensionAttributesObj.getJSONArray("options");
                if (mOptionsListArray.length() > 0 && mOptionsListArray.length() == 1) {
                    JSONObject mJsonObject = mOptionsListArray.getJSONObject(0);
                    optionsResponse = mOptionsListArray.toString();
                    optionID = mJsonObject.getString("attribute_id");
                }
            }

            // A product without custom attributes is reported as not found on the detail screens.
            if (mAttributeCustomArray.length() != 0) {
                String mDescription = "", mProductImage = "", mSpecialPrice = "", urlkey = "", mCheckOptions = "",
                        mSellerName = "", mSellerId = "", mVegLabel = "";
                String min_qty_kg = "", max_qty_kg = "", weight_interval_kg = "", min_qty_grams = "", max_qty_grams = "", weight_interval_grams = ""
                        ;

                // Reads the same codes as getProducts plus url_key, with the image from "image".
                for (int i = 0; i < mAttributeCustomArray.length(); i++) {
                    JSONObject customAttributesObject = mAttributeCustomArray.getJSONObject(i);
                    String mAttributeCode = customAttributesObject.getString("attribute_code");
                    if (mAttributeCode.equals("description")) {
                        mDescription = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("image")) {
                        mProductImage = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("special_price")) {
                        mSpecialPrice = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("url_key")) {
                        urlkey = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("has_options")) {
                        mCheckOptions = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("seller_name")) {
                        mSellerName = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("seller_id")) {
                        mSellerId = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("veg_label")) {
                        mVegLabel = customAttributesObject.getString("value");
                    }else if (mAttributeCode.equals("min_qty_kg")) {
                        min_qty_kg = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("max_qty_kg")) {
                        max_qty_kg = (!customAttributesObject.getString("value").equals("")  && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                    } else if (mAttributeCode.equals("weight_interval_kg")) {
                        weight_interval_kg = (!customAttributesObject.getString("value").equals("")  && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                    } else if (mAttributeCode.equals("min_qty_grams")) {
                        min_qty_grams = customAttributesObject.getString("value");
                    } else if (mAttributeCode.equals("max_qty_grams")) {
                        max_qty_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                    } else if (mAttributeCode.equals("weight_interval_grams")) {
                        weight_interval_grams = (!customAttributesObject.getString("value").equals("") && !customAttributesObject.getString("value").equals("0")) ?  customAttributesObject.getString("value") : "";
                    }
                }
                // Gson maps the whole reply, then the derived fields are set; the price comes from
                // the top-level price, or 0.0 without one.
                ProductsDetail mSimpProducts = MyApplication.getGsonInstance().fromJson(mResponse, ProductsDetail.class);
                mSimpProducts.setDescription(mDescription);
                mSimpProducts.setImageUrl(mProductImage);
                mSimpProducts.setSpecialPrice(mSpecialPrice);
                mSimpProducts.setUrlKey(urlkey);
                mSimpProducts.setOptions(optionsResponse);
                mSimpProducts.setFinalPrice(mCustomFinalPrice);
                mSimpProducts.setcheckoption(mCheckOptions);
                mSimpProducts.setSimplecustomoption(mOptionValue);
                mSimpProducts.setAttributeId(optionID);
                mSimpProducts.setSellerName(mSellerName);
                mSimpProducts.setSellerId(mSellerId);
                mSimpProducts.setDiscountLabel(mDiscountLabel);
                mSimpProducts.setVegLabel(mVegLabel);
                mSimpProducts.setMaxKg(max_qty_kg);
                mSimpProducts.setMinKg((max_qty_kg.equals("")?"":min_qty_kg));
                mSimpProducts.setKgInterval(weight_interval_kg);
                mSimpProducts.setMaxgm(max_qty_grams);
                mSimpProducts.setMingm((max_qty_grams.equals("")?"":min_qty_grams));
                mSimpProducts.setGmInterval(weight_interval_grams);
                if (object.has("price")){
                    mSimpProducts.setPrice(object.getDouble("price"));
                }else {
                    mSimpProducts.setPrice(0.0);
                }

                mSimpProducts.setExtensionAttributes(mExtensionAttributes);
                mSimpleProductDetails.add(mSimpProducts);
                if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).productdetailSuccess(mSimpProducts);
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).productdetailSuccess(mSimpProducts);
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).productdetailSuccess(mSimpProducts);
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).productdetailSuccess(mSimpProducts);
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).productdetailSuccess(mSimpProducts);
                }
            } else {
                if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a status code text or "No Response" to the matching localized message; any other text,
     * such as a server message, is returned unchanged. Only exact matches count, so " 404" with a
     * space stays as it is.
     */
    public String errorResponse(String mResponse) {
        String mErrorMessage = mResponse;
        if (mErrorMessage.equals("400")) {
            mErrorMessage = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (mErrorMessage.equals("401")) {
            mErrorMessage = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (mErrorMessage.equals("404")) {
            mErrorMessage = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (mErrorMessage.equals("503")) {
            mErrorMessage = AppConstants.getTextString(mContext, AppConstants.error503);
        } else if (mErrorMessage.equals("No Response")) {
            mErrorMessage = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
        }
        return mErrorMessage;
    }

}
