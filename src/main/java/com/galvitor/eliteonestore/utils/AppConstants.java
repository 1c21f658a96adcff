/*
 * Holds the app-wide server routes, translation keys and feature switches, plus helpers that
 * screens share for texts, locale, currency rates, query strings and the local cart table. The
 * route fields are static and mutable: setStoreUrls rewrites all of them each time getStoreCode
 * runs. That happens first in the static initializer and again after setAppLanguage saves a new
 * store view, so requests built afterwards carry that store code. Texts come from the translation
 * table for the stored iso_code, then from a bundled asset, then from the key itself. Much of the
 * shared state lives in SharedPreference, so readers such as isDbExists or isweightEnable only see
 * server or local values after sharedPreferences and loadLocalFlags have run.
 */
package com.galvitor.eliteonestore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.AttributeSelectedService;
import com.galvitor.eliteonestore.database.CurrencyService;
import com.galvitor.eliteonestore.database.LanguageService;
import com.galvitor.eliteonestore.database.MultipleLanguageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.galvitor.eliteonestore.model.HomePage;
import com.galvitor.eliteonestore.model.Language;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.webModel.Link;
import com.galvitor.eliteonestore.view.CmsActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyCartActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.galvitor.eliteonestore.view.SplashView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's constants and the small helpers shared by many screens: the server routes, the keys
 * of the translated texts, the local feature flags and the local cart.
 */
public class AppConstants {

    /**
     * The address of the store's server; every route below starts with it. It ends with "/", so
     * callers can append a relative path (category icons, description images, payment pages).
     */
    public static final String mDomainUrl = "http://localhost:8080/";

    /**
     * The app store's page of an app, followed by its package name; the update check reads the
     * published version from it. Served by the store's server here.
     */
    public static final String mAppStorePageUrl = mDomainUrl + "store/apps/details?id=";

    /**
     * Product images: mMediaUrl + a media file path such as "/m/b/mb01.jpg".
     */
    public static final String mMediaUrl = mDomainUrl + "pub/media/catalog/product";

    /**
     * Customer pictures (profile pictures, the delivery person's photo): + a path such as
     * "/p/r/profile.jpg".
     */
    public static final String mProfileImageBaseUrl = mDomainUrl + "pub/media/customer";

    /**
     * Google Places web service (autocomplete and place details), answered by the store's server
     * here: + "autocomplete/json?input=..." or "details/json?placeid=...".
     */
    public static final String mGooglePlacesUrl = mDomainUrl + "maps/api/place/";

    /**
     * Google Directions web service (the delivery route on the order tracking map), answered by
     * the store's server here: + "json?origin=lat,lng&destination=lat,lng...".
     */
    public static final String mGoogleDirectionsUrl = mDomainUrl + "maps/api/directions/";

    /**
     * Razorpay's orders API (CheckoutController.createRazorpayOrderId), answered by the store's
     * server here.
     */
    public static final String mRazorpayOrdersUrl = mDomainUrl + "v1/orders";

    /**
     * Path pieces that callers place between a route and an id, for example
     * mGetCartId + "/" + cartId + mShippingMethods.
     */
    public static final String mCartItems = "/items";
    /**
     * Unlike the other pieces, this one ends in "cartId=", so the caller appends the id directly
     * after it with no separator of its own.
     */
    public static final String mGuestCartItems = "/items?cartId=";
    public static final String mCartTotals = "/totals";
    public static final String mShippingMethods = "/estimate-shipping-methods";
    public static final String mShippingInfo = "/shipping-information";
    public static final String mPaymentInfo = "/payment-information";
    /**
     * Follows mProductOptions + sku, giving the configurable product's full option list;
     * mChildLabel follows the same base route to list its child products instead.
     */
    public static final String mProductOptionsAll = "/options/all";
    /**
     * Appended to mChildProducts + sku; mProductOptions and mChildProducts hold the same string,
     * so only this suffix tells the two requests apart.
     */
    public static final String mChildLabel = "/children";
    /**
     * Appended to mOptionAttributes + attribute code to read that attribute's option values.
     */
    public static final String mOptions = "/options";
    /**
     * Appended to mProductDetails + sku for the product's gallery entries; mProductDetails and
     * mCustomProductDetails share the same base string.
     */
    public static final String mProductImage = "/media";

    /**
     * The store's REST routes, all set by setStoreUrls below.
     */
    public static String mAdminTokenApi, mStoreConfig, mHomePageBuilder, mGetStoreCurrency,
            mSetStoreCurrency, mCategoryVersion, mProductVersion, mDeepLink, mCmsPage,
            mCategories, mProductsList, mCustomProductDetails, mProductDetails, mStockStatus,
            mKeyFeatures, mFilterAttibutes, mGetBestSellers, mProductOptions, mChildProducts,
            mOptionAttributes, mGroupSellerList, mSellerList, mGetCategories,
            mGuestToken, mGetCartId, mLoadGuestCart, mCustomerCartId, mCustomerCartItems,
            mCustomerCartTotal, mGuestCart, mBulkCart, mClearCart, mCouponCode,
            mCustomerBillingAddrs, mCustomerEstimationShippingMethods, mCustomerShippingInfo,
            mCustomerPaymentInfo, mCustomerPaypalPaymentInfo, mCustomerPaypalTokenInfo,
            mPaypalCustomerToken, mStripePaymentIntent, mPaytmUrl, mPaytabUrl, mTelrUrl,
            mPaytabMerchent, mExpressPay, mPaygate, mFirstDataUrl, mFpxPayment, mGetBankList,
            mValidateShippingAddress, mDeliveryTime, mSellerDeliverySlot, mPickupSlots,
            mCheckPickUpOption, mLocatioList,
            mlogin, mSociallogin, mCreateAccount, mCustomerInfo, mChangePassword,
            mForgetPassword, mForgotPasswordNew, mSendOTP, mProfilePicUpdate, mCustomerAddress,
            mCustomerAddressAdd, mCustomerAddressUpdate, mDeleteAddress, mInitialAddress,
            mInitialBillingAddress, mGetCountries, mGetLocaleCountries, mB2bConfiguration,
            mWholesaleForumOption, mBecameWholesaleBuyer, mFcmKeyUpdated, mPushEnableDisable,
            mNotificationList, mChangeNotificationStatus, mContactUs, mFeedBack,
            mCustomerOrderdetail, mOrderStatus, mOrdercancel, mPayNow, mReOrder,
            mRetrunConditions, mSendRetrunRequest,
            mReviewAttributes, mReviewsSubmit, mMyReviews, mReviews,
            mWishlistList, mAddWishlist, mRemoveWishlist,
            mGetWalletBalance, mGetWalletTransactions, mAddWallet, mAddDeductWallet,
            mRewardsbalance, mSumbitRewardsPoints, PointsHistoryList, mspendingRules,
            mEainingRules, mMyRewards, referalList, mReferCodeVerification, mAddRefferal;

    /**
     * Magento's code of the default store view, used until the store config has been read.
     */
    private static final String DEFAULT_STORE_CODE = "default";

    static {
        // The store view chosen on an earlier run, once the application is up (a class loaded
        // before it starts with the default store view until getStoreCode is called).
        if (MyApplication.getContext() != null) {
            // getStoreCode reads the saved store_code and calls setStoreUrls itself, so this one
            // call both picks the store view and fills every route field. Without either branch,
            // every route would stay null, and string concatenation on a null route would produce
            // paths starting with "null".
            getStoreCode();
        } else {
            // Preferences cannot be read without a context, so the routes are built for the
            // default store view. They are rebuilt the first time getStoreCode runs later.
            setStoreUrls(DEFAULT_STORE_CODE);
        }
    }

    /**
     * Builds every route for one store view: mDomainUrl + "rest/" + store code + "/V1/" + path.
     * A route ending in "/" takes an id or code, one ending in "?" takes query parameters; the
     * comment names what the caller appends.
     */
    private static void setStoreUrls(String storeCode) {
        // For store code "ar" the prefix ends in "rest/ar/V1/", so mCategories ends in
        // "rest/ar/V1/categories". Strings are immutable, so a caller that kept a route in its own
        // field before a store switch goes on using the old store code.
        String base = mDomainUrl + "rest/" + storeCode + "/V1/";

        // Start-up and store
        mAdminTokenApi = base + "admintoken";
        // Read at start-up; its list of store views is what setAppLanguage later reads back from
        // the "config_details" preference.
        mStoreConfig = base + "store/storeConfigs";
        // The trailing note names the query parameters the caller adds, usually through
        // mUrlFormation, which supplies the "?" because the route does not end in one.
        mHomePageBuilder = base + "homepagebuilder";                    // ?store_id=&customer_id=
        mGetStoreCurrency = base + "directory/currency";
        mSetStoreCurrency = base + "setstorecurrency";
        mCategoryVersion = base + "categoryversion";
        mProductVersion = base + "productversion";
        mDeepLink = base + "deeplink";
        mCmsPage = base + "cmspage";                                    // ?store_id=

        // Catalogue
        mCategories = base + "categories";
        mProductsList = base + "products";                              // ?searchCriteria...
        // This route and mProductDetails are the same string; the caller decides by what it
        // appends (a bare sku, or sku + mProductImage).
        mCustomProductDetails = base + "products/";                     // sku
        mProductDetails = base + "products/";                           // sku + mProductImage
        mStockStatus = base + "stockStatuses/";                         // sku
        mKeyFeatures = base + "keyfeatures/";                           // product id
        mFilterAttibutes = base + "filterattributes/";                  // category id
        mGetBestSellers = base + "bestsellers";
        // This route and mChildProducts are the same string; mProductOptionsAll or mChildLabel
        // appended after the sku picks the request.
        mProductOptions = base + "configurable-products/";              // sku + mProductOptionsAll
        mChildProducts = base + "configurable-products/";               // sku + mChildLabel
        mOptionAttributes = base + "products/attributes/";              // code + mOptions
        mGroupSellerList = base + "groupsellerlist";                    // ?searchCriteria...
        mSellerList = base + "sellerlist/";                             // store id
        mGetCategories = base + "sellercategories";

        // Cart
        mGuestToken = base + "guest-carts";
        mGetCartId = base + "guest-carts";                              // "/" + cart id ...
        mLoadGuestCart = base + "guest-carts";                          // "/" + cart id
        // Customer routes use "mine" instead of an id, so the server finds the cart from the
        // customer's token rather than from a path parameter.
        mCustomerCartId = base + "carts/mine";
        // Without a suffix this addresses the whole item list; "/" + item id addresses one line,
        // which is how the server item ids kept by insertUpdateCartData are used.
        mCustomerCartItems = base + "carts/mine/items";                 // ["/" + item id]
        mCustomerCartTotal = base + "carts/mine/totals";
        // A different stem from the guest routes above ("carts" rather than "guest-carts"); the
        // caller adds "/" + cart id + mCartTotals.
        mGuestCart = base + "carts";                                    // "/" + cart id + mCartTotals
        mBulkCart = base + "bulkcart";
        mClearCart = base + "clearcart";
        // A coupon is added to this route as it stands; "/" + code is appended for requests that
        // name one coupon.
        mCouponCode = base + "carts/mine/coupons";                      // ["/" + code]

        // Checkout and payment
        mCustomerBillingAddrs = base + "carts/mine/billing-address";
        mCustomerEstimationShippingMethods = base + "carts/mine/estimate-shipping-methods";
        mCustomerShippingInfo = base + "carts/mine/shipping-information";
        mCustomerPaymentInfo = base + "carts/mine/payment-information";
        mCustomerPaypalPaymentInfo = base + "paypalpaymentinfo";
        // Ends in "/", so the cart id is appended straight after it.
        mCustomerPaypalTokenInfo = base + "paypaltokeninfo/";           // cart id
        mPaypalCustomerToken = base + "paypalcustomertoken";
        // Already ends in "quoteId=", so the caller appends the cart id first and then
        // "&customerId=" with the customer's id; passing it to mUrlFormation afterwards would add
        // "&" because the route contains "?".
        mStripePaymentIntent = base + "stripepaymentintent?quoteId=";   // cart id + &customerId=
        // Ends in "?", so mUrlFormation appends its query with no extra separator, for example
        // "orderId=...&promo=...".
        mPaytmUrl = base + "paytmurl?";                                 // orderId=&promo=
        mPaytabUrl = base + "paytaburl?";                               // orderId=
        mTelrUrl = base + "telrurl?";                                   // orderId=
        mPaytabMerchent = base + "paytabmerchant?";                     // orderId=
        // The order id is a path segment here, unlike mPaytmUrl and mTelrUrl, which take it as a
        // query parameter.
        mExpressPay = base + "expresspay/";                             // order id
        mPaygate = base + "paygate/";                                   // order id
        mFirstDataUrl = base + "firstdataurl";
        mFpxPayment = base + "fpxpayment";
        mGetBankList = base + "banklist";
        mValidateShippingAddress = base + "validateshippingaddress";
        mDeliveryTime = base + "deliverytime";                          // ?zip_code=
        mSellerDeliverySlot = base + "sellerdeliveryslot";              // ?zip_code=&quote_id=
        // Takes the store group code that setAppLanguage saves as "store_group_code" (empty when
        // the store view has none).
        mPickupSlots = base + "pickupslots/";                           // store group code
        mCheckPickUpOption = base + "checkpickupoption";
        mLocatioList = base + "locationlist";

        // Customer
        mlogin = base + "integration/customer/token";
        mSociallogin = base + "sociallogin";
        mCreateAccount = base + "customers";
        mCustomerInfo = base + "customers/me";
        mChangePassword = base + "customers/me/password";
        mForgetPassword = base + "customers/password";
        mForgotPasswordNew = base + "forgotpasswordnew";
        mSendOTP = base + "sendotp";
        mProfilePicUpdate = base + "profilepicupdate";
        // The caller appends the customer id to read that customer, including the saved addresses.
        mCustomerAddress = base + "customers/";                         // customer id
        mCustomerAddressAdd = base + "customeraddressadd";
        mCustomerAddressUpdate = base + "customeraddressupdate";
        mDeleteAddress = base + "addresses/";                           // address id
        mInitialAddress = base + "customers/me/shippingAddress";
        mInitialBillingAddress = base + "customers/me/billingAddress";
        mGetCountries = base + "directory/countries";
        // The caller adds "/" + locale, because the route does not end in "/".
        mGetLocaleCountries = base + "localecountries";                 // "/" + locale
        mB2bConfiguration = base + "b2bconfiguration";
        mWholesaleForumOption = base + "wholesaleforumoption";
        mBecameWholesaleBuyer = base + "becamewholesalebuyer";
        mFcmKeyUpdated = base + "fcmkeyupdated";
        mPushEnableDisable = base + "pushenabledisable";
        mNotificationList = base + "notificationlist";                  // ?searchCriteria...
        mChangeNotificationStatus = base + "changenotificationstatus";
        mContactUs = base + "contactus";
        mFeedBack = base + "feedback";

        // Orders
        mCustomerOrderdetail = base + "orders";                         // ? | "/" + order id
        mOrderStatus = base + "orderstatus";
        mOrdercancel = base + "ordercancel";
        mPayNow = base + "paynow";
        mReOrder = base + "reorder";
        mRetrunConditions = base + "returnconditions";
        mSendRetrunRequest = base + "sendreturnrequest";

        // Reviews and wishlist
        mReviewAttributes = base + "reviewattributes";
        mReviewsSubmit = base + "reviewssubmit";
        // Note the argument order: this route takes a product id while mReviews takes a customer
        // id, as the trailing notes say.
        mMyReviews = base + "myreviews/";                               // product id
        mReviews = base + "reviews/";                                   // customer id
        mWishlistList = base + "wishlist/";                             // customer id
        mAddWishlist = base + "addwishlist";
        mRemoveWishlist = base + "removewishlist/";                     // wishlist item id

        // Wallet, reward points and referrals
        mGetWalletBalance = base + "walletbalance";
        // Ends in "?" like the payment query routes, so the searchCriteria parameters follow
        // directly.
        mGetWalletTransactions = base + "wallettransactions?";          // searchCriteria...
        mAddWallet = base + "addwallet";
        mAddDeductWallet = base + "adddeductwallet";
        mRewardsbalance = base + "rewardsbalance";
        mSumbitRewardsPoints = base + "submitrewardspoints";
        PointsHistoryList = base + "pointshistorylist";
        mspendingRules = base + "spendingrules";
        mEainingRules = base + "earningrules";
        mMyRewards = base + "myrewards";
        // Ends in "/", so the store group id is a path segment.
        referalList = base + "referrallist/";                           // store group id
        // Has no "?"; mUrlFormation supplies it when building "?code=...&storeId=...".
        mReferCodeVerification = base + "refercodeverification";        // ?code=&storeId=
        mAddRefferal = base + "addreferral";
    }

    /**
     * Products asked for per list page, and the most product rows kept in the local list cache.
     */
    public static final int mProductsPerPage = 10;
    /**
     * The same page size as text, for query parameters such as searchCriteria's page size, so the
     * page size and its string form cannot drift apart.
     */
    public static final String productsPerPage = "" + mProductsPerPage;
    /**
     * Caps how many product rows the local list cache keeps.
     */
    public static final int totalProductsRow = 100;

    /**
     * The placeholder names at the top of the country and state pickers.
     */
    public static final String selectCountry = "Select Country";
    public static final String selectState = "Select State";

    /**
     * A fixed English message, not a translation key, so it is not passed to getTextString and
     * shows in English under any language.
     */
    public static final String paypalPaymentFailure = "PayPal payment failed. Please try again.";

    /**
     * Whether MainActivity asks for a rating once RateThisApp's conditions are met.
     */
    public static boolean isRateUs = true;

    /**
     * The SKU of the product that the last deep link opened.
     */
    public static String mProductDetailDeepLink = "";

    /**
     * The dialog opened by showAlert, kept so the next message can close it first.
     */
    public static AlertDialog mAlertDialog;

    /**
     * The app's own feature switches (the server does not send them), written on every start by
     * loadLocalFlags. Each entry is a preference key and its value.
     */
    private static final Object[][] LOCAL_FLAGS = {
            {"is_guest_login", true},                     // guests may shop without signing in
            {"login_by_mobile_number", false},            // sign in with the e-mail address
            {"number_input_type", false},
            {"is_whatsapp_module", false},
            {"is_gst", false},
            {"is_gst_pan_no", false},
            {"is_market_place_store_list", false},        // one store, not a marketplace
            {"is_market_place_store_location", false},
            {"is_market_place_store_sigle_seller", false},
            {"is_market_place_design", false},
            {"market_place", false},
            {"is_seller_based_delivery_slot", false},
            {"is_multi_currency", true},                  // the store offers several currencies
            {"is_home_language_selection", false},        // the language is chosen in Settings
            {"is_bottom_menu", false},                    // drawer navigation
            {"is_best_sellers", true},
            {"is_best_sellers_grid", false},
            {"is_product_grid_view", false},
            {"is_product_position", false},               // lists sorted by name
            {"is_single_level_category", false},
            {"is_category_with_image", true},
            {"is_exact_search", false},
            {"is_compare_product", true},
            {"is_custom_edit_qty", true},
            {"is_discount_label", true},
            {"is_veg_nv_flag", false},
            {"is_weight_enable", true},                   // products with kg/gram limits sold by weight
            {"is_local_cart", false},                     // the cart lives on the server
            {"is_single_page_checkout", true},
            {"is_area_address", false},
            {"is_zipcode_location_edit", false},
            {"is_pending_order_conformation", false},
            {"delivery_slot_option", true},
            {"contact_less_delivery", true},
            {"is_curbside_pickup", true},
            {"cubside_pickup_delivery", true},
            {"is_order_cancel", true},
            {"is_order_return", true},
            {"is_delivery_tracking", true},
            {"wallet_info", true},
            {"reward_points", "1"},
    };

    /**
     * Every constant from here to the end of the list holds its own name as its value. Each one is
     * a key passed to getTextString, which looks it up in the translation table, then in
     * default_texts.json, so a new key only needs an entry there to get a fallback text.
     */
    public static final String accountText = "accountText";
    public static final String action = "action";
    public static final String addCartText = "addCartText";
    public static final String addedCartText = "addedCartText";
    public static final String addNewAddressText = "addNewAddressText";
    public static final String addressDetailsText = "addressDetailsText";
    public static final String addressInfoText = "addressInfoText";
    public static final String addressText = "addressText";
    public static final String addressTypeMandatory = "addressTypeMandatory";
    public static final String addSimilarCategoryProduct = "addSimilarCategoryProduct";
    public static final String addText = "addText";
    public static final String addToCompareButton = "addToCompareButton";
    public static final String agree = "agree";
    public static final String alertText = "alertText";
    public static final String allCategoriesText = "allCategoriesText";
    public static final String allFieldMandatoryText = "allFieldMandatoryText";
    public static final String alreadyHaveAccountText = "alreadyHaveAccountText";
    public static final String alternateText = "alternateText";
    public static final String amountPayableText = "amountPayableText";
    public static final String amountText = "amountText";
    public static final String applyRewardsPointsSuccessfullyText = "applyRewardsPointsSuccessfullyText";
    public static final String applyText = "applyText";
    public static final String appShareContent = "appShareContent";
    public static final String appUpdate = "appUpdate";
    public static final String areaValidationText = "areaValidationText";
    public static final String atleastSelectMinimumWeightText = "atleastSelectMinimumWeightText";
    public static final String attachementFailure = "attachementFailure";
    public static final String availabelWalletBalance = "availabelWalletBalance";
    public static final String availableQty = "availableQty";
    public static final String b2bRegisterSuccess = "b2bRegisterSuccess";
    public static final String blockNo = "blockNo";
    public static final String buildingNo = "buildingNo";
    public static final String busineesNameMandatory = "busineesNameMandatory";
    public static final String businessInfo = "businessInfo";
    public static final String businessName = "businessName";
    public static final String callInstructionsStatementText = "callInstructionsStatementText";
    public static final String callLabelText = "callLabelText";
    public static final String callPermissionText = "callPermissionText";
    public static final String cancelorderText = "cancelorderText";
    public static final String cancelText = "cancelText";
    public static final String cartApplyCouponText = "cartApplyCouponText";
    public static final String cartApplyRewardspointsText = "cartApplyRewardspointsText";
    public static final String cartCheckoutText = "cartCheckoutText";
    public static final String cartClearError = "cartClearError";
    public static final String cartClearText = "cartClearText";
    public static final String cartMergeText = "cartMergeText";
    public static final String cartOptionText = "cartOptionText";
    public static final String cartPriceText = "cartPriceText";
    public static final String cartShippingcostText = "cartShippingcostText";
    public static final String cartTaxesText = "cartTaxesText";
    public static final String cartText = "cartText";
    public static final String cartTotalText = "cartTotalText";
    public static final String categoryText = "categoryText";
    public static final String cgstText = "cgstText";
    public static final String chanePasswordSuccess = "chanePasswordSuccess";
    public static final String changeAddressSelectText = "changeAddressSelectText";
    public static final String changeAddressText = "changeAddressText";
    public static final String changeLocationText = "changeLocationText";
    public static final String changeMobileNumber = "changeMobileNumber";
    public static final String changePasswordText = "changePasswordText";
    public static final String changeText = "changeText";
    public static final String checkoutError = "checkoutError";
    public static final String checkoutText = "checkoutText";
    public static final String chooseAnotherPaymentText = "chooseAnotherPaymentText";
    public static final String chooseDeliveryDateAndTimeText = "chooseDeliveryDateAndTimeText";
    public static final String city = "city";
    public static final String cityMandatoryText = "cityMandatoryText";
    public static final String cityValidText = "cityValidText";
    public static final String clearAllText = "clearAllText";
    public static final String colorText = "colorText";
    public static final String commentMandatoryText = "commentMandatoryText";
    public static final String commentsText = "commentsText";
    public static final String companyName = "companyName";
    public static final String companyNameMandatory = "companyNameMandatory";
    public static final String companyNameText = "companyNameText";
    public static final String companyTypeText = "companyTypeText";
    public static final String compareProducts = "compareProducts";
    public static final String confirmBillingAddressText = "confirmBillingAddressText";
    public static final String confirmLocation = "confirmLocation";
    public static final String confirmMyOrderText = "confirmMyOrderText";
    public static final String confirmPasswordEmptyAlertText = "confirmPasswordEmptyAlertText";
    public static final String confirmPasswordText = "confirmPasswordText";
    public static final String confirmPwdInvalidText = "confirmPwdInvalidText";
    public static final String confirmQuantityText = "confirmQuantityText";
    public static final String confirmShippingAddressText = "confirmShippingAddressText";
    public static final String confirmText = "confirmText";
    public static final String contactLessDelivery = "contactLessDelivery";
    public static final String contactUsText = "contactUsText";
    public static final String continueShoppingText = "continueShoppingText";
    public static final String countryCodeError = "countryCodeError";
    public static final String couponText = "couponText";
    public static final String createAccountText = "createAccountText";
    public static final String createdLabelText = "createdLabelText";
    public static final String creditedToYourWallet = "creditedToYourWallet";
    public static final String curbsidePickup = "curbsidePickup";
    public static final String currencyChangeError = "currencyChangeError";
    public static final String currencyText = "currencyText";
    public static final String currentLocation = "currentLocation";
    public static final String customerArrivedText = "customerArrivedText";
    public static final String defaultAddressText = "defaultAddressText";
    public static final String defaultDelete = "defaultDelete";
    public static final String defaultText = "defaultText";
    public static final String deleteInformationText = "deleteInformationText";
    public static final String deleteItemText = "deleteItemText";
    public static final String deleteText = "deleteText";
    public static final String deliveredText = "deliveredText";
    public static final String delivery = "delivery";
    public static final String deliveryAddressText = "deliveryAddressText";
    public static final String deliveryBoyLocationNotFound = "deliveryBoyLocationNotFound";
    public static final String deliveryDateAndTime = "deliveryDateAndTime";
    public static final String deliveryDateMandatoryError = "deliveryDateMandatoryError";
    public static final String deliveryDateText = "deliveryDateText";
    public static final String deliveryLocation = "deliveryLocation";
    public static final String deliveryNotAvalilableLocation = "deliveryNotAvalilableLocation";
    public static final String deliveryTimeText = "deliveryTimeText";
    public static final String descriptionText = "descriptionText";
    public static final String discountText = "discountText";
    public static final String doneText = "doneText";
    public static final String dontHaveText = "dontHaveText";
    public static final String earningRulesText = "earningRulesText";
    public static final String editProfileText = "editProfileText";
    public static final String editText = "editText";
    public static final String emailIdText = "emailIdText";
    public static final String emailText = "emailText";
    public static final String emiratesIdMandatory = "emiratesIdMandatory";
    public static final String emptyBillingAddressText = "emptyBillingAddressText";
    public static final String enterAmount = "enterAmount";
    public static final String enterAmountError = "enterAmountError";
    public static final String enterCouponText = "enterCouponText";
    public static final String enterOTP = "enterOTP";
    public static final String enterValidAddressText = "enterValidAddressText";
    public static final String enterValidAmountError = "enterValidAmountError";
    public static final String enterYourZipcode = "enterYourZipcode";
    public static final String entityError = "entityError";
    public static final String entityResponse = "entityResponse";
    /**
     * These four keys are named after HTTP status codes, so a response code can be matched to its
     * message by the caller.
     */
    public static final String error400 = "error400";
    public static final String error401 = "error401";
    public static final String error404 = "error404";
    public static final String error503 = "error503";
    public static final String errorNetwork = "errorNetwork";
    public static final String expiresLabelText = "expiresLabelText";
    public static final String externalStoragePermissionText = "externalStoragePermissionText";
    public static final String feedBack = "feedBack";
    public static final String feedBackMantatoryText = "feedBackMantatoryText";
    public static final String fileAttached = "fileAttached";
    public static final String fileSizeLarge = "fileSizeLarge";
    public static final String fillAllMandatoryFields = "fillAllMandatoryFields";
    public static final String filterText = "filterText";
    public static final String firstnameText = "firstnameText";
    public static final String firstNameTextfieldEmptyAlertText = "firstNameTextfieldEmptyAlertText";
    public static final String flatNo = "flatNo";
    public static final String fromText = "fromText";
    public static final String fundWallet = "fundWallet";
    public static final String galleryText = "galleryText";
    public static final String generalInfo = "generalInfo";
    public static final String goBack = "goBack";
    public static final String goToCompareButton = "goToCompareButton";
    public static final String governorateOfKuwait = "governorateOfKuwait";
    public static final String gramLabel = "gramLabel";
    public static final String gstnoText = "gstnoText";
    public static final String gstText = "gstText";
    public static final String helloText = "helloText";
    public static final String hiText = "hiText";
    public static final String homeText = "homeText";
    public static final String iMCurbsideText = "iMCurbsideText";
    public static final String informationText = "informationText";
    public static final String inStockText = "inStockText";
    public static final String invalidAddressType = "invalidAddressType";
    public static final String invalidDeliveryTime = "invalidDeliveryTime";
    public static final String invalidEmailText = "invalidEmailText";
    public static final String invalidFirstNameText = "invalidFirstNameText";
    public static final String invalidGstNoText = "invalidGstNoText";
    public static final String invalidLastNameText = "invalidLastNameText";
    public static final String invalidLicenseText = "invalidLicenseText";
    public static final String invalidMobileNumberText = "invalidMobileNumberText";
    public static final String inValidOTP = "inValidOTP";
    public static final String invalidPanNoText = "invalidPanNoText";
    public static final String invalidPromoCode = "invalidPromoCode";
    public static final String invalidPromodeError = "invalidPromodeError";
    public static final String invalidreferredbyText = "invalidreferredbyText";
    public static final String invalidTelephoneText = "invalidTelephoneText";
    public static final String inviteFriendsText = "inviteFriendsText";
    public static final String inviteText = "inviteText";
    public static final String itemAddtoCartText = "itemAddtoCartText";
    public static final String itemConditionText = "itemConditionText";
    public static final String itemsText = "itemsText";
    public static final String keyFeaturesText = "keyFeaturesText";
    public static final String kgLabel = "kgLabel";
    public static final String landMarkText = "landMarkText";
    public static final String languageText = "languageText";
    public static final String lastnameText = "lastnameText";
    public static final String lastNameTextfieldEmptyAlertText = "lastNameTextfieldEmptyAlertText";
    public static final String limitationToAddProduct = "limitationToAddProduct";
    public static final String listOfStore = "listOfStore";
    public static final String listSort = "listSort";
    public static final String loadingStore = "loadingStore";
    public static final String locationCaptionText = "locationCaptionText";
    public static final String locationInfo = "locationInfo";
    public static final String loginSuccessText = "loginSuccessText";
    public static final String logoutAlertText = "logoutAlertText";
    public static final String logoutText = "logoutText";
    public static final String mailTextfieldEmptyAlertText = "mailTextfieldEmptyAlertText";
    public static final String makaniNumber = "makaniNumber";
    public static final String makaniNumberMandatory = "makaniNumberMandatory";
    public static final String makeAndModelText = "makeAndModelText";
    public static final String makePayment = "makePayment";
    public static final String mapText = "mapText";
    public static final String maximum = "maximum";
    public static final String minimum = "minimum";
    public static final String minimumEnteredQtyError = "minimumEnteredQtyError";
    public static final String mobileNumberText = "mobileNumberText";
    public static final String mobileNumberTextfieldEmptyAlertText = "mobileNumberTextfieldEmptyAlertText";
    public static final String moreText = "moreText";
    public static final String myAccountText = "myAccountText";
    public static final String myAddressText = "myAddressText";
    public static final String myCartText = "myCartText";
    public static final String myHistory = "myHistory";
    public static final String myOrdersText = "myOrdersText";
    public static final String myPoints = "myPoints";
    public static final String myPointsText = "myPointsText";
    public static final String myReferrals = "myReferrals";
    public static final String myReviewsText = "myReviewsText";
    public static final String myRewards = "myRewards";
    public static final String myWallet = "myWallet";
    public static final String myWishlistText = "myWishlistText";
    public static final String nameText = "nameText";
    public static final String nameValidText = "nameValidText";
    public static final String newAddressCityText = "newAddressCityText";
    public static final String newAddressCountryText = "newAddressCountryText";
    public static final String newAddressPincodetext = "newAddressPincodetext";
    public static final String newAddressStateText = "newAddressStateText";
    public static final String newAddressStreetText = "newAddressStreetText";
    public static final String newPasswordEmptyAlertText = "newPasswordEmptyAlertText";
    public static final String newPasswordText = "newPasswordText";
    public static final String next = "next";
    public static final String noAddressText = "noAddressText";
    public static final String noBanksFound = "noBanksFound";
    public static final String noCategory = "noCategory";
    public static final String noDataFound = "noDataFound";
    public static final String noDeliverySlots = "noDeliverySlots";
    public static final String noItemsCartMessageText = "noItemsCartMessageText";
    public static final String noItemsInyourCartText = "noItemsInyourCartText";
    public static final String noLocations = "noLocations";
    public static final String nonVegLabelText = "nonVegLabelText";
    public static final String noOfQuantityText = "noOfQuantityText";
    public static final String noOrdersMsgText = "noOrdersMsgText";
    public static final String noOrdersText = "noOrdersText";
    public static final String noPickUpSlots = "noPickUpSlots";
    public static final String noProductsFoundText = "noProductsFoundText";
    public static final String noSellerDataForLocation = "noSellerDataForLocation";
    public static final String noStore = "noStore";
    public static final String noStores = "noStores";
    public static final String noStoresFound = "noStoresFound";
    public static final String notAbleToConnectText = "notAbleToConnectText";
    public static final String noteText = "noteText";
    public static final String noText = "noText";
    public static final String offText = "offText";
    public static final String okText = "okText";
    public static final String oldPasswordEmptyAlertText = "oldPasswordEmptyAlertText";
    public static final String oldPasswordText = "oldPasswordText";
    public static final String onTheWayText = "onTheWayText";
    public static final String orderAmountText = "orderAmountText";
    public static final String orderCancelFailureTest = "orderCancelFailureTest";
    public static final String orderCancelSuccessTest = "orderCancelSuccessTest";
    public static final String orderCancelText = "orderCancelText";
    public static final String orderConfirmationText = "orderConfirmationText";
    public static final String orderFromWideRange = "orderFromWideRange";
    public static final String orderIdLabelText = "orderIdLabelText";
    public static final String orderIdText = "orderIdText";
    public static final String orderPickedText = "orderPickedText";
    public static final String orderPickedValueText = "orderPickedValueText";
    public static final String OrderReviewText = "OrderReviewText";
    public static final String orderStatusText = "orderStatusText";
    public static final String orderTracking = "orderTracking";
    public static final String othersText = "othersText";
    public static final String otpSentMobileNumber = "otpSentMobileNumber";
    public static final String OTPSuccess = "OTPSuccess";
    public static final String outOfStockText = "outOfStockText";
    public static final String overViewText = "overViewText";
    public static final String ownerFirstName = "ownerFirstName";
    public static final String ownerLastName = "ownerLastName";
    public static final String pannoText = "pannoText";
    public static final String passwordLengthError = "passwordLengthError";
    public static final String passwordLengthResponse = "passwordLengthResponse";
    public static final String passwordMismatchAlertText = "passwordMismatchAlertText";
    public static final String passwordResetFailure = "passwordResetFailure";
    public static final String passwordResetSuccess = "passwordResetSuccess";
    public static final String passwordText = "passwordText";
    public static final String passwordValidationError = "passwordValidationError";
    public static final String passwordValidationResponse = "passwordValidationResponse";
    public static final String paymentMethodText = "paymentMethodText";
    public static final String paymentShippingHandlingText = "paymentShippingHandlingText";
    public static final String paymentSummaryText = "paymentSummaryText";
    public static final String paymentText = "paymentText";
    public static final String payNow = "payNow";
    public static final String permissionNecessaryText = "permissionNecessaryText";
    public static final String phoneNumberErrorAlertText = "phoneNumberErrorAlertText";
    public static final String pinCodeText = "pinCodeText";
    public static final String placeMyOrderText = "placeMyOrderText";
    public static final String pleaseCheckYourInternetConnectionText = "pleaseCheckYourInternetConnectionText";
    public static final String pleaseSelectText = "pleaseSelectText";
    public static final String pointsInYourAccountText = "pointsInYourAccountText";
    public static final String pointsLabelText = "pointsLabelText";
    public static final String presentIDStatementText = "presentIDStatementText";
    public static final String previous = "previous";
    public static final String priceDetailText = "priceDetailText";
    public static final String proceedToPaymentText = "proceedToPaymentText";
    public static final String productAddedToCompare = "productAddedToCompare";
    public static final String productAlreadyInCompare = "productAlreadyInCompare";
    public static final String productDetailsText = "productDetailsText";
    public static final String productsText = "productsText";
    public static final String promocodeMandatoryError = "promocodeMandatoryError";
    public static final String promoCodeMessage = "promoCodeMessage";
    public static final String promoCodeText = "promoCodeText";
    public static final String pushDisabled = "pushDisabled";
    public static final String pushEnabled = "pushEnabled";
    public static final String pushNotificationText = "pushNotificationText";
    public static final String pwdInvalidText = "pwdInvalidText";
    public static final String pwdMandatoryText = "pwdMandatoryText";
    public static final String qrcodeText = "qrcodeText";
    public static final String qualityTypeText = "qualityTypeText";
    public static final String querySentFailure = "querySentFailure";
    public static final String rateSelectText = "rateSelectText";
    public static final String rateSummaryText = "rateSummaryText";
    public static final String rateThisProductText = "rateThisProductText";
    public static final String rateYourReviewText = "rateYourReviewText";
    public static final String ratingsandReviewText = "ratingsandReviewText";
    public static final String reachedMaximumQtyText = "reachedMaximumQtyText";
    public static final String reachedMaxQtyText = "reachedMaxQtyText";
    public static final String reachedMinimumQtyText = "reachedMinimumQtyText";
    public static final String reachedMinQtyText = "reachedMinQtyText";
    public static final String readyToOrder = "readyToOrder";
    public static final String readyToServeYourOrderStatementText = "readyToServeYourOrderStatementText";
    public static final String recentlySearchesText = "recentlySearchesText";
    public static final String referralCodeText = "referralCodeText";
    public static final String referredbyMandatoryText = "referredbyMandatoryText";
    public static final String referredbyText = "referredbyText";
    public static final String referRegisteredMailText = "referRegisteredMailText";
    public static final String registerFailureText = "registerFailureText";
    public static final String registerPwdMismatchText = "registerPwdMismatchText";
    public static final String relatedProducts = "relatedProducts";
    public static final String relatedProductsText = "relatedProductsText";
    public static final String remindLaterText = "remindLaterText";
    public static final String removeCart = "removeCart";
    public static final String removeCouponText = "removeCouponText";
    public static final String removeRewardsPointsSuccessfullyText = "removeRewardsPointsSuccessfullyText";
    public static final String reOrder = "reOrder";
    public static final String resendOTP = "resendOTP";
    public static final String retrunItemSelectionErrorText = "retrunItemSelectionErrorText";
    public static final String returnQtyText = "returnQtyText";
    public static final String returnReasonText = "returnReasonText";
    public static final String returnRequestText = "returnRequestText";
    public static final String returnText = "returnText";
    public static final String reviewsText = "reviewsText";
    public static final String reviewText = "reviewText";
    public static final String reviewYourOrderText = "reviewYourOrderText";
    public static final String rewardDiscountText = "rewardDiscountText";
    public static final String rewardsText = "rewardsText";
    public static final String RewardText = "RewardText";
    public static final String saleTypeText = "saleTypeText";
    public static final String sameBillingAddress = "sameBillingAddress";
    public static final String saReachStatementText = "saReachStatementText";
    public static final String satelliteText = "satelliteText";
    public static final String saveChangesText = "saveChangesText";
    public static final String savedAddressText = "savedAddressText";
    public static final String searchKeywordText = "searchKeywordText";
    public static final String searchPlaceHolderText = "searchPlaceHolderText";
    public static final String searchText = "searchText";
    public static final String seeMoreText = "seeMoreText";
    public static final String selectAddressType = "selectAddressType";
    public static final String selectBank = "selectBank";
    public static final String selectBankError = "selectBankError";
    public static final String selectBusinessType = "selectBusinessType";
    public static final String selectCountryText = "selectCountryText";
    public static final String selectCurrencyText = "selectCurrencyText";
    public static final String selectDeliveryType = "selectDeliveryType";
    public static final String selectEnintyType = "selectEnintyType";
    public static final String selectOptionText = "selectOptionText";
    public static final String selectPayementMethodText = "selectPayementMethodText";
    public static final String selectPaymentMethodText = "selectPaymentMethodText";
    public static final String selectPhotoText = "selectPhotoText";
    public static final String selectQualityType = "selectQualityType";
    public static final String selectSaleType = "selectSaleType";
    public static final String selectShipingOptionText = "selectShipingOptionText";
    public static final String selectStateText = "selectStateText";
    public static final String selectText = "selectText";
    public static final String selectValidLocationError = "selectValidLocationError";
    public static final String sellerText = "sellerText";
    public static final String sendOTP = "sendOTP";
    public static final String sendText = "sendText";
    public static final String setCountryText = "setCountryText";
    public static final String setDeliveryLocation = "setDeliveryLocation";
    public static final String settingsText = "settingsText";
    public static final String sgstText = "sgstText";
    public static final String shippingAddress = "shippingAddress";
    public static final String shippingCgstText = "shippingCgstText";
    public static final String shippingMethodText = "shippingMethodText";
    public static final String shippingSgstText = "shippingSgstText";
    public static final String shopManagerText = "shopManagerText";
    public static final String shopNowText = "shopNowText";
    public static final String signInSignUpText = "signInSignUpText";
    public static final String signInText = "signInText";
    public static final String skip = "skip";
    public static final String skuText = "skuText";
    public static final String sortAscendingtoDescendingText = "sortAscendingtoDescendingText";
    public static final String sortDescendingtoAscendingText = "sortDescendingtoAscendingText";
    public static final String sortHighToLowText = "sortHighToLowText";
    public static final String sortLowToHighText = "sortLowToHighText";
    public static final String sortPositionAsctoDescText = "sortPositionAsctoDescText";
    public static final String sortPositionDesctoAscText = "sortPositionDesctoAscText";
    public static final String sortText = "sortText";
    public static final String spendingRulesText = "spendingRulesText";
    public static final String startShoppingText = "startShoppingText";
    public static final String stateMandatoryText = "stateMandatoryText";
    public static final String statusText = "statusText";
    public static final String storeChangeCartClearAlert = "storeChangeCartClearAlert";
    public static final String storeClosed = "storeClosed";
    public static final String storeInstructionsText = "storeInstructionsText";
    public static final String storeLanguageSelectionText = "storeLanguageSelectionText";
    public static final String storeLocateText = "storeLocateText";
    public static final String storePickup = "storePickup";
    public static final String storePickupAddress = "storePickupAddress";
    public static final String storeSelectionText = "storeSelectionText";
    public static final String storeSettingsText = "storeSettingsText";
    public static final String streetMandatoryText = "streetMandatoryText";
    public static final String streetName = "streetName";
    public static final String submitReviewText = "submitReviewText";
    public static final String submitText = "submitText";
    public static final String subTotalText = "subTotalText";
    public static final String successText = "successText";
    public static final String summaryText = "summaryText";
    public static final String takePhotoText = "takePhotoText";
    public static final String taxText = "taxText";
    public static final String thanksText = "thanksText";
    public static final String timeslotnotAvailableText = "timeslotnotAvailableText";
    public static final String toText = "toText";
    public static final String tradeLicenseNo = "tradeLicenseNo";
    public static final String tradeLicenseNoMandatory = "tradeLicenseNoMandatory";
    public static final String transactionFalied = "transactionFalied";
    public static final String trasactionDate = "trasactionDate";
    public static final String tryAgainText = "tryAgainText";
    public static final String updateNow = "updateNow";
    public static final String updateSuccessText = "updateSuccessText";
    public static final String uploadEmiratesId = "uploadEmiratesId";
    public static final String useWallet = "useWallet";
    public static final String validAddress = "validAddress";
    public static final String validQtyErrorText = "validQtyErrorText";
    public static final String validRewardPoints = "validRewardPoints";
    public static final String validUrl = "validUrl";
    public static final String vatRegistrationNoMandatory = "vatRegistrationNoMandatory";
    public static final String vatRegistrationNumber = "vatRegistrationNumber";
    public static final String vegLabelText = "vegLabelText";
    public static final String vehicleDetailsText = "vehicleDetailsText";
    public static final String vehicleNoText = "vehicleNoText";
    public static final String verifyAndSubmitButton = "verifyAndSubmitButton";
    public static final String viewMoreSellers = "viewMoreSellers";
    public static final String viewOrderAndMakePayment = "viewOrderAndMakePayment";
    public static final String walletAmount = "walletAmount";
    public static final String walletHistory = "walletHistory";
    public static final String walletSummary = "walletSummary";
    public static final String weightLabel = "weightLabel";
    public static final String welcomeGuestText = "welcomeGuestText";
    public static final String wholesaleSuccessText = "wholesaleSuccessText";
    public static final String wholesaleTitleText = "wholesaleTitleText";
    public static final String whoopsText = "whoopsText";
    public static final String wishlistFailureText = "wishlistFailureText";
    public static final String wishlistRemoveText = "wishlistRemoveText";
    public static final String wishlistSuccessText = "wishlistSuccessText";
    public static final String writeReviewText = "writeReviewText";
    public static final String yesText = "yesText";
    public static final String youCanApply = "youCanApply";
    public static final String youEarnLabelText = "youEarnLabelText";
    public static final String youHaveText = "youHaveText";
    public static final String yourOrderText = "yourOrderText";
    public static final String yourpointsText = "yourpointsText";
    public static final String youSpendLabelText = "youSpendLabelText";
    public static final String zipcodeMandatoryText = "zipcodeMandatoryText";

    /**
     * Both assets are read through readAsset, which decodes them as UTF-8.
     */
    private static final String DEFAULT_TEXTS_ASSET = "default_texts.json";
    private static final String COUNTRY_CODES_ASSET = "country_codes.json";

    /**
     * Built once by getDefaultTexts and kept for the life of the process; null only before the
     * first lookup.
     */
    private static Map<String, String> sDefaultTexts;
    /**
     * The raw JSON text of the country code list; it stays null after a failed read, so the next
     * call tries the asset again.
     */
    private static String sCountryCodesJson;

    /**
     * The text for key in the current language (pref "iso_code"), as the server sent it in the
     * home page's translations. Without a stored translation (first start, offline, a key the
     * server does not translate) the English text shipped in assets/default_texts.json is used.
     */
    public static String getTextString(Context context, String key) {
        // The language of the current store view, saved by setAppLanguage or, before any store is
        // chosen, by storeIsoCode.
        String languageCode = SharedPreference.getInstance().getString(context, "iso_code");
        String text = "";
        try {
            // Any failure of the database lookup is swallowed here, leaving text empty, so the
            // fallback below takes over instead of the caller receiving an exception.
            text = new MultipleLanguageService(context).retriveTranslationValue(languageCode, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A blank translation counts as missing, so a key the server sent with only spaces still
        // shows the shipped English text.
        if (text == null || text.trim().length() == 0) {
            // The bundled texts are loaded on the first miss and cached, so later misses cost only
            // a map lookup.
            text = getDefaultTexts(context).get(key);
            if (text == null) {
                // Last resort: the key itself is shown. For example, a key with no translation and
                // no entry in the asset returns "okText" for okText, so the screen never receives
                // null.
                text = key;
            }
        }
        return text;
    }

    private static synchronized Map<String, String> getDefaultTexts(Context context) {
        // The method is synchronized, so two threads that miss at the same time cannot both build
        // the map; the first one fills sDefaultTexts and the second sees it set.
        if (sDefaultTexts == null) {
            Map<String, String> texts = new HashMap<>();
            try {
                JSONObject json = new JSONObject(readAsset(context, DEFAULT_TEXTS_ASSET));
                // Every top-level property of the JSON object becomes one entry; the asset is
                // expected to be a flat object of key to text.
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns a non-string value into its text form, so a number in the
                    // asset still yields a usable string.
                    texts.put(key, json.getString(key));
                }
            } catch (IOException | JSONException e) {
                // A missing or malformed asset only prints the error. The map keeps whatever
                // entries were read before the failure, or stays empty.
                e.printStackTrace();
            }
            // The map is cached even after a failure, so the asset is not read again in this
            // process and missing keys fall back to the key itself.
            sDefaultTexts = texts;
        }
        return sDefaultTexts;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        // Opens the bundled asset by name; IOException reaches the caller, which decides what a
        // failed read means.
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks into memory. The text is decoded only after all bytes are in,
            // so a multi-byte UTF-8 character split across two chunks is still decoded whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // -1 from read marks the end of the stream; the collected bytes are then decoded as
            // UTF-8 in one step.
            return out.toString("UTF-8");
        } finally {
            // The finally block closes the asset stream whether reading succeeded or threw.
            in.close();
        }
    }

    /**
     * The country dialling codes (assets/country_codes.json, an array of {name, dial_code, code})
     * for the sign-up screen's code picker. The file is read once and kept; the splash screen
     * calls this while the home page loads, so the picker later opens without reading it.
     */
    public static String loadJSONFromAsset(Context context) {
        // The check is not synchronized, so two first calls at the same time may both read the
        // asset; both store equal text, so the result is the same.
        if (sCountryCodesJson == null) {
            try {
                sCountryCodesJson = readAsset(context, COUNTRY_CODES_ASSET);
            } catch (IOException e) {
                // On failure the field stays null and null is returned, so callers of the picker
                // must handle a missing list; the read is retried on the next call.
                e.printStackTrace();
            }
        }
        // Returns the same cached string on every later call.
        return sCountryCodesJson;
    }

    /**
     * Applies the stored language (pref "language_name", a code such as "en" or "ar_SA") to the
     * app's resources and to the default locale. Nothing changes before a store has been chosen.
     */
    public static void customeLanguage(Context context) {
        // The language of the chosen store view; setAppLanguage saves it before calling this
        // method, so the locale follows the store switch.
        String language = SharedPreference.getInstance().getString(context, "language_name");
        // The code treats "empty" as the unset marker, so before a store is chosen the device
        // locale stays in force.
        if (language.equals("empty") || language.trim().length() == 0) {
            return;
        }
        // Splits on "_" or "-", so "ar_SA" and "ar-SA" both give ["ar", "SA"] and "en" gives
        // ["en"].
        String[] parts = language.split("[_-]");
        // Two or more parts give language plus country (for example Locale("ar", "SA")); any
        // further parts are ignored. One part gives a language-only locale.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Changing the JVM default locale also changes what String.format writes, which is why
        // convertNumberArabicToEnglish exists for Arabic locales.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy of the current configuration, so only the locale differs from what the
        // resources already use.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Applies the new locale to this context's resources, so strings and layout direction
        // loaded afterwards follow the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Switches to the store view of the current store group whose language is "language_name"
     * (from "config_details", the store views read at start-up) and stores its settings, as the
     * location screen does for a chosen store. The group's other language is kept as
     * "second_language_name" / "second_store_name" for the drawer's language switch. The routes
     * and the app locale follow the new store view.
     */
    public static void setAppLanguage(Context context) {
        // Reads the chosen language and store group, then picks, from the saved store views, the
        // one that matches both.
        SharedPreference sharedPreference = SharedPreference.getInstance();
        String language = sharedPreference.getString(context, "language_name");
        String storeGroupId = sharedPreference.getString(context, "store_group_id");
        try {
            // "config_details" must hold the JSON array of store views; anything else throws
            // JSONException, which skips every save below but still reaches getStoreCode and
            // customeLanguage.
            JSONArray storeViews = new JSONArray(sharedPreference.getString(context, "config_details"));
            JSONObject current = null;
            JSONObject second = null;
            for (int i = 0; i < storeViews.length(); i++) {
                JSONObject storeView = storeViews.getJSONObject(i);
                JSONObject extension = storeView.getJSONObject("extension_attributes");
                // Store views of other store groups are skipped, so the language switch never
                // moves the customer to another store group.
                if (!extension.getString("store_group_id").equals(storeGroupId)) {
                    continue;
                }
                // The first view of the group whose locale_first equals the chosen language
                // becomes current. For example, with views "en" and "ar" in group 2 and language
                // "ar", current is the "ar" view and second is the "en" view.
                if (extension.getString("locale_first").equals(language)) {
                    // Only the first match is kept, so duplicate views for one language never
                    // overwrite the first one found.
                    if (current == null) {
                        current = storeView;
                    }
                } else if (second == null) {
                    second = storeView;
                }
            }
            if (current != null) {
                JSONObject extension = current.getJSONObject("extension_attributes");
                // These three values go to the config store rather than the normal preferences;
                // getStoreCode and getMediaUrl read them from there.
                sharedPreference.saveConfigString("media_url", current.getString("base_media_url"));
                sharedPreference.saveConfigString("store_code", current.getString("code"));
                sharedPreference.saveConfigString("store_locale", current.getString("locale"));
                // Numeric ids are saved as text, matching the other preference strings.
                sharedPreference.saveString(context, "store_id", "" + current.getInt("id"));
                sharedPreference.saveString(context, "website_id", "" + current.getInt("website_id"));
                sharedPreference.saveString(context, "currency_name", current.getString("default_display_currency_code"));
                sharedPreference.saveString(context, "store_name", extension.getString("store_name"));
                sharedPreference.saveString(context, "store_group_name", extension.getString("store_group_name"));
                // A view without a store group code saves "", which routes such as mPickupSlots
                // then receive as an empty segment.
                sharedPreference.saveString(context, "store_group_code", extension.has("store_group_code") ? extension.getString("store_group_code") : "");
                sharedPreference.saveString(context, "iso_code", extension.getString("locale_first"));
                // Falls back to the currency code, such as "USD", when the view has no display
                // symbol, so a price label always has something to show.
                String currencySymbol = extension.has("default_display_currency_symbol") ? extension.getString("default_display_currency_symbol") : current.getString("default_display_currency_code");
                sharedPreference.saveString(context, "currency_symbol", currencySymbol);
                sharedPreference.saveString(context, "default_currency_symbol", currencySymbol);
                sharedPreference.saveString(context, "default_currency_code", current.getString("default_display_currency_code"));
            }
            // With a single-language group, second is null and the previously saved second
            // language is left as it was.
            if (second != null) {
                JSONObject extension = second.getJSONObject("extension_attributes");
                sharedPreference.saveString(context, "second_language_name", extension.getString("locale_first"));
                sharedPreference.saveString(context, "second_store_name", extension.getString("store_name"));
            }
        } catch (JSONException e) {
            // A missing field in a matched view stops the saving at that point, so some settings
            // may already be written while later ones keep their old values.
            e.printStackTrace();
        }
        // Must run after store_code was saved above: it rebuilds every route for the new store
        // view, so the next request already uses it.
        getStoreCode();
        // Runs last, after the new language_name is in place, so the app locale matches the store
        // view just chosen.
        customeLanguage(context);
    }

    /**
     * The code of the store view in use (config "store_code", Magento's "default" before the
     * store config has been read). The routes are rebuilt for it, so a store chosen just before
     * is used by the next requests.
     */
    public static String getStoreCode() {
        // Read from the config store, where setAppLanguage writes it.
        String storeCode = SharedPreference.getInstance().getConfigString("store_code");
        // A missing or blank code falls back to the default store view.
        if (storeCode == null || storeCode.trim().length() == 0) {
            storeCode = DEFAULT_STORE_CODE;
        }
        // Every call rewrites all route fields, so calling this only to read the code also
        // refreshes the routes, which is why the static initializer and setAppLanguage call it.
        setStoreUrls(storeCode);
        return storeCode;
    }

    /**
     * The store view's media address (config "media_url", from the store config), or the
     * server's default media folder before the store config has been read.
     */
    public static String getMediaUrl() {
        // Written by setAppLanguage from the store view's base_media_url.
        String mediaUrl = SharedPreference.getInstance().getConfigString("media_url");
        if (mediaUrl == null || mediaUrl.trim().length() == 0) {
            // The fallback already ends in "/", so callers can append a relative media path either
            // way.
            mediaUrl = mDomainUrl + "pub/media/";
        }
        return mediaUrl;
    }

    /**
     * Writes LOCAL_FLAGS, the app's feature switches, on every start.
     */
    public static void loadLocalFlags(SplashView splashView) {
        SharedPreference sharedPreference = SharedPreference.getInstance();
        // Runs on every start, so a flag changed in LOCAL_FLAGS takes effect at the next launch
        // even if an older value was saved.
        for (Object[] flag : LOCAL_FLAGS) {
            // Boolean entries go to the boolean store; the entry's declared type decides which
            // getter reads it back.
            if (flag[1] instanceof Boolean) {
                sharedPreference.saveBoolean(splashView, (String) flag[0], (Boolean) flag[1]);
            } else {
                // Every non-Boolean entry is cast to String; "reward_points" is the only such
                // entry now, and an entry of another type would throw ClassCastException here.
                sharedPreference.saveString(splashView, (String) flag[0], (String) flag[1]);
            }
        }
    }

    /**
     * Stores the settings sent with the home page: the language, currency and translation tables
     * and the store's options and colours. The same writes as SplashView's, for the screens that
     * load the home page again (main screen, settings, location).
     */
    public static void sharedPreferences(Context context, HomePage page) {
        // The three table services for languages, currencies and translations, refilled together
        // below from the same home page result.
        LanguageService langService = new LanguageService(context);
        CurrencyService currencyService = new CurrencyService(context);
        MultipleLanguageService translationService = new MultipleLanguageService(context);
        try {
            // "isDb" marks that the tables were filled before, so they are emptied first and a
            // page sent again does not add duplicate rows.
            if (SharedPreference.getInstance().getBoolean(context, "isDb")) {
                // Deletes run before inserts; if an insert throws, the rest of the try block is
                // skipped and that table stays empty until the next home page load.
                langService.deleteLanguage();
                currencyService.deleteCurrency();
                translationService.deleteMultipleLanguage();
                langService.insertLanguage(page.getResult().getLanguages());
                currencyService.insertCurrency(page.getResult().getCurrency());
                translationService.insertTranslations(page.getResult().getMultipleListResult());

            } else {
                // First fill of the tables: there is nothing to delete yet.
                langService.insertLanguage(page.getResult().getLanguages());
                currencyService.insertCurrency(page.getResult().getCurrency());
                translationService.insertTranslations(page.getResult().getMultipleListResult());
                // Set only after all three inserts succeed, so a failed first fill is repeated
                // next time through the insert-only branch.
                SharedPreference.getInstance().saveBoolean(context, "isDb", true);
            }
        } catch (Exception e) {
            // Table errors are printed and swallowed, so the preference writes below still happen.
            e.printStackTrace();
        }

        // From here on every setting is written on each load, so a value the server stops sending
        // is replaced by the default given below, or by what the getter returns.
        SharedPreference sharedPreference = SharedPreference.getInstance();
        sharedPreference.saveString(context,
                "zopim_id", page.getResult().getZopimId());

        sharedPreference.saveString(context,
                "catalog_version", page.getResult().getCatalogVersion());

        sharedPreference.saveString(context,
                "homepage_version", page.getResult().getHomepageVersion());

        sharedPreference.saveString(context, "template_background", page.getResult().getTemplateBackground());


        sharedPreference.saveString(context,
                "product_setting_version", page.getResult().getProductSettingVersion());

        // A missing or empty value saves "1", which isDbExists reads as "the store keeps products
        // locally".
        sharedPreference.saveString(context,
                "product_from_local_storage", page.getResult().getProductFromLocalStorage() != null && !page.getResult().getProductFromLocalStorage().equals("") ? page.getResult().getProductFromLocalStorage() : "1");

        sharedPreference.saveString(context,
                "zopium", page.getResult().getZopiumKey() != null && !page.getResult().getZopiumKey().equals("") ? page.getResult().getZopiumKey() : "");

        // A missing or empty value saves "0" rather than leaving an older value in place.
        sharedPreference.saveString(context,
                "salable_quantity", page.getResult().getSalableQuantity() != null && !page.getResult().getSalableQuantity().equals("") ? page.getResult().getSalableQuantity() : "0");

        sharedPreference.saveString(context,
                "theme_version", page.getResult().getmThemeVersion());

        // Without Stripe settings the key is cleared to "", so an earlier store's key is not
        // reused.
        if (page.getResult().getStripe() != null) {
            sharedPreference.saveString(context,
                    "Stripe_Publish_key", page.getResult().getStripe().getPublicKey());
        } else {
            sharedPreference.saveString(context,
                    "Stripe_Publish_key", "");
        }


        // Without slot settings both slot options are turned off.
        if (page.getResult().getSlots() != null) {
            sharedPreference.saveBoolean(context, "delivery_with_slot", page.getResult().getSlots().isDeliverywithslot());
            sharedPreference.saveBoolean(context, "pickup_with_slot", page.getResult().getSlots().isPickupwithslot());
        } else {
            sharedPreference.saveBoolean(context, "delivery_with_slot", false);
            sharedPreference.saveBoolean(context, "pickup_with_slot", false);
        }

        // "0", empty or null count as unset and save layout "3"; any other value is saved as sent.
        if (page.getResult().getProductListLayout() != null && !page.getResult().getProductListLayout().isEmpty() && !page.getResult().getProductListLayout().equals("0")) {
            sharedPreference.saveString(context,
                    "product_list_layout", page.getResult().getProductListLayout());
        } else {
            sharedPreference.saveString(context,
                    "product_list_layout", "3");
        }

        // Same rule as the list layout. setRedirectLink opens layouts "1", "2", "4" and "5" by
        // name and the third layout for "3" or anything else.
        if (page.getResult().getProductDetailLayout() != null && !page.getResult().getProductDetailLayout().isEmpty() && !page.getResult().getProductDetailLayout().equals("0")) {
            sharedPreference.saveString(context,
                    "product_detail_layout", page.getResult().getProductDetailLayout());
        } else {
            sharedPreference.saveString(context,
                    "product_detail_layout", "3");
        }

        sharedPreference.saveString(context,
                "tax_display", page.getResult().getTaxDisplay());

        // Only filled while unset ("empty"), so a language the customer chose earlier survives
        // reloads.
        if (SharedPreference.getInstance().getString(context, "id_language").equals("empty")) {
            sharedPreference.saveString(context,
                    "id_language", page.getResult().getDefaultLang());
        }

        // The same rule for the currency: the server's default applies only until one is chosen,
        // and currency_iso_code below is matched against this value.
        if (SharedPreference.getInstance().getString(context, "id_currency").equals("empty")) {
            sharedPreference.saveString(context,
                    "id_currency", page.getResult().getDefaultCurrency());
        }

        sharedPreference.saveString(context,
                "google_tracking", page.getResult().getGoogleTracking());

        // "0" stands for "not configured" in both PayPal values, as stored here.
        if (page.getResult().getPaypalClientId() != null && !page.getResult().getPaypalClientId().isEmpty()) {
            sharedPreference.saveString(context,
                    "paypal_client_id", page.getResult().getPaypalClientId());
        } else {
            sharedPreference.saveString(context,
                    "paypal_client_id", "0");
        }


        if (page.getResult().getPaypalSecretKey() != null && !page.getResult().getPaypalSecretKey().isEmpty()) {
            sharedPreference.saveString(context,
                    "paypal_secret_key", page.getResult().getPaypalSecretKey());
        } else {
            sharedPreference.saveString(context,
                    "paypal_secret_key", "0");
        }

        if (page.getResult().getLogo() != null && !page.getResult().getLogo().isEmpty()) {
            sharedPreference.saveString(context,
                    "logo", page.getResult().getLogo());
        } else {
            sharedPreference.saveString(context,
                    "logo", "");
        }

        sharedPreference.saveString(context,
                "paypal_mode", page.getResult().getPaypalMode());


        // Each colour below either takes the server's value or the app default from
        // CustomBackground, so a store that sends no colour still gets a full set.
        if (page.getResult().getThemeColor() != null && !page.getResult().getThemeColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "theme_color", page.getResult().getThemeColor());
        } else {
            sharedPreference.saveString(context,
                    "theme_color", CustomBackground.mThemeColor);
        }


        if (page.getResult().getThemeColor1() != null && !page.getResult().getThemeColor1().isEmpty()) {
            sharedPreference.saveString(context,
                    "theme_color1", page.getResult().getThemeColor1());
        } else {
            sharedPreference.saveString(context,
                    "theme_color1", CustomBackground.mThemeColor1);
        }


        if (page.getResult().getTextColor() != null && !page.getResult().getTextColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "text_color", page.getResult().getTextColor());
        } else {
            sharedPreference.saveString(context, "text_color", CustomBackground.mTextColor);
        }


        if (page.getResult().getNavBgColor() != null && !page.getResult().getNavBgColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_bg_color", page.getResult().getNavBgColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_bg_color", CustomBackground.mNavBgColor);
        }


        if (page.getResult().getNavHeaderSelectedColor() != null && !page.getResult().getNavHeaderSelectedColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_header_selected_color", page.getResult().getNavHeaderSelectedColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_header_selected_color", CustomBackground.mNavHeaderSelectedColor);
        }


        if (page.getResult().getNavHeaderColor() != null && !page.getResult().getNavHeaderColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_header_color", page.getResult().getNavHeaderColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_header_color", CustomBackground.mNavHeaderColor);
        }

        if (page.getResult().getNavHeaderTextColor() != null && !page.getResult().getNavHeaderTextColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_header_text_color", page.getResult().getNavHeaderTextColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_header_text_color", CustomBackground.mNavHeaderTextColor);
        }


        if (page.getResult().getProductDetailSliderColor() != null && !page.getResult().getProductDetailSliderColor().isEmpty()) {
            sharedPreference.saveString(context, "product_detail_slider_color", page.getResult().getProductDetailSliderColor());
        } else {
            sharedPreference.saveString(context, "product_detail_slider_color", CustomBackground.mProductDetailSliderColor);
        }


        if (page.getResult().getNavCategoryTextColor() != null && !page.getResult().getNavCategoryTextColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_category_text_color", page.getResult().getNavCategoryTextColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_category_text_color", CustomBackground.mNavCategoryTextColor);
        }

        if (page.getResult().getNavMenuLineColor() != null && !page.getResult().getNavMenuLineColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "nav_menu_line_color", page.getResult().getNavMenuLineColor());
        } else {
            sharedPreference.saveString(context,
                    "nav_menu_line_color", CustomBackground.mNavMenuLineColor);
        }

        if (page.getResult().getTintColor() != null && !page.getResult().getTintColor().isEmpty()) {
            sharedPreference.saveString(context,
                    "tint_color", page.getResult().getTintColor());
        } else {
            sharedPreference.saveString(context,
                    "tint_color", CustomBackground.mTintColor);
        }


        sharedPreference.saveString(context,
                "guest_checkout_status", page.getResult().getGuestCheckoutStatus());

        sharedPreference.saveString(context,
                "product_label_status", page.getResult().getProductLabelStatus());

        sharedPreference.saveString(context,
                "wish_red_status", page.getResult().getWishlistEnableStatus());

        sharedPreference.saveString(context,
                "filter_enable_status", page.getResult().getFilterEnableStatus());

        // A missing value saves "true", so stock is treated as managed unless the server says
        // otherwise.
        if (page.getResult().getStockManagementStatus() != null && !page.getResult().getStockManagementStatus().isEmpty()) {
            sharedPreference.saveString(context,
                    "stock_management_status", page.getResult().getStockManagementStatus());
        } else {
            sharedPreference.saveString(context,
                    "stock_management_status", "true");
        }


        sharedPreference.saveString(context,
                "review_rating_status", page.getResult().getReviewRatingStatus());

        sharedPreference.saveString(context,
                "qrcode_scanner_status", page.getResult().getQrcodeScannerStatus());

        sharedPreference.saveString(context,
                "store_locator_status", page.getResult().getStoreLocatoreStatus());

        sharedPreference.saveString(context,
                "reorder_status", page.getResult().getReorderStatus());

        // The store offers store pickup besides delivery ("1"): the cart then asks which.
        sharedPreference.saveBoolean(context,
                "is_pickup_delivery", "1".equals(page.getResult().getPickupDelivery()));


        // Looks for the chosen currency in the page's currency list; with no match the earlier
        // currency_iso_code is left as it was.
        for (int i = 0; i < page.getResult().getCurrency().size(); i++) {
            // Case-insensitive, so "usd" chosen earlier matches "USD" from the server, and the
            // server's spelling is what gets saved.
            if (page.getResult().getCurrency().get(i).getIsoCode().equalsIgnoreCase(SharedPreference.getInstance().getString(context, "id_currency"))) {
                sharedPreference.saveString(context,
                        "currency_iso_code", page.getResult().getCurrency().get(i).getIsoCode());
            }
        }

        sharedPreference.saveString(context, "call_back_number", page.getResult().getCallBackNumber());
        sharedPreference.saveString(context, "coupon_section_display", page.getResult().getCouponSectionDisplay());
        sharedPreference.saveString(context, "cart_section_display", page.getResult().getCartSectionDisplay());
        // Saved on every load; it does not depend on the page's content.
        sharedPreference.saveBoolean(context, "is_version", true);

        // The toolbar title colour takes the same server value as text_color but falls back to its
        // own default.
        if (page.getResult().getTextColor() != null && !page.getResult().getTextColor().isEmpty()) {
            sharedPreference.saveString(context, "toolbar_title_color", page.getResult().getTextColor());
        } else {
            sharedPreference.saveString(context, "toolbar_title_color", "FFFFFF");
        }

        // When a tint colour is sent it drives both the toolbar icons and the drawer's hamburger
        // icon.
        if (page.getResult().getTintColor() != null && !page.getResult().getTintColor().isEmpty()) {
            sharedPreference.saveString(context, "toolbar_icons_color", page.getResult().getTintColor());
            // navigation_hamburger is only written here, so when no tint is sent it keeps its
            // earlier value.
            sharedPreference.saveString(context, "navigation_hamburger", page.getResult().getTintColor());
        } else {
            sharedPreference.saveString(context, "toolbar_icons_color", "59554C");
        }

        if (page.getResult().getCartIconColor() != null && !page.getResult().getCartIconColor().isEmpty()) {
            sharedPreference.saveString(context, "detail_cart_icon_color", page.getResult().getCartIconColor());
        } else {
            sharedPreference.saveString(context, "detail_cart_icon_color", "d3d3d3");
        }

        if (page.getResult().getIconColor() != null && !page.getResult().getIconColor().isEmpty()) {
            sharedPreference.saveString(context, "contact_icon_color", page.getResult().getIconColor());
        } else {
            sharedPreference.saveString(context, "contact_icon_color", "d3d3d3");
        }

        if (page.getResult().getMenuBgColor() != null && !page.getResult().getMenuBgColor().isEmpty()) {
            sharedPreference.saveString(context, "item_bg", page.getResult().getMenuBgColor());
        } else {
            sharedPreference.saveString(context, "item_bg", "ffffff");
        }

        if (page.getResult().getMenuSelectedSessionBgColor() != null && !page.getResult().getMenuSelectedSessionBgColor().isEmpty()) {
            sharedPreference.saveString(context, "category_tab_bg", page.getResult().getMenuSelectedSessionBgColor());
        } else {
            sharedPreference.saveString(context, "category_tab_bg", "808080");
        }

        if (page.getResult().getMenuSessionBgColor() != null && !page.getResult().getMenuSessionBgColor().isEmpty()) {
            sharedPreference.saveString(context, "category_tab_unselected", page.getResult().getMenuSessionBgColor());
        } else {
            sharedPreference.saveString(context, "category_tab_unselected", "d3d3d3");
        }

        if (page.getResult().getMenuTextColor() != null && !page.getResult().getMenuTextColor().isEmpty()) {
            sharedPreference.saveString(context, "menu_text_color", page.getResult().getMenuTextColor());
        } else {
            sharedPreference.saveString(context, "menu_text_color", "000000");
        }

        if (page.getResult().getPrdCountTextColor() != null && !page.getResult().getPrdCountTextColor().isEmpty()) {
            sharedPreference.saveString(context, "product_count_color", page.getResult().getPrdCountTextColor());
        } else {
            sharedPreference.saveString(context, "product_count_color", "000000");
        }

        if (page.getResult().getPrdDetailSliderColor() != null && !page.getResult().getPrdDetailSliderColor().isEmpty()) {
            sharedPreference.saveString(context, "tab_active_color", page.getResult().getPrdDetailSliderColor());
        } else {
            sharedPreference.saveString(context, "tab_active_color", "ffffff");
        }

        if (page.getResult().getPrdDetailPriceColor() != null && !page.getResult().getPrdDetailPriceColor().isEmpty()) {
            sharedPreference.saveString(context, "price_text_color", page.getResult().getPrdDetailPriceColor());
        } else {
            sharedPreference.saveString(context, "price_text_color", "fa2d2d");
        }

        if (page.getResult().getMenuCatTextColor() != null && !page.getResult().getMenuCatTextColor().isEmpty()) {
            sharedPreference.saveString(context, "menu_cat_text_color", page.getResult().getMenuCatTextColor());
        } else {
            sharedPreference.saveString(context, "menu_cat_text_color", "000000");
        }
        if (page.getResult().getMenuLineColor() != null && !page.getResult().getMenuLineColor().isEmpty()) {
            sharedPreference.saveString(context, "menu_line_color", page.getResult().getMenuLineColor());
        } else {
            sharedPreference.saveString(context, "menu_line_color", "ececec");
        }

        // Version values default to "1" when missing; the code saves them as text for later
        // comparison.
        if (page.getResult().getmProductVersion() != null && !page.getResult().getmProductVersion().isEmpty()) {
            sharedPreference.saveString(context, "product_version", page.getResult().getmProductVersion());
        } else {
            sharedPreference.saveString(context, "product_version", "1");
        }

        if (page.getResult().getmB2bStatus() != null && !page.getResult().getmB2bStatus().isEmpty()) {
            sharedPreference.saveString(context, "b2bstatus", page.getResult().getmB2bStatus());
        } else {
            sharedPreference.saveString(context, "b2bstatus", "0");
        }

        // b2c
        if (page.getResult().getMb2cStatus() != null && !page.getResult().getMb2cStatus().isEmpty()) {
            sharedPreference.saveString(context, "b2cstatus", page.getResult().getMb2cStatus());
        } else {
            sharedPreference.saveString(context, "b2cstatus", "1");
        }

        if (page.getResult().getmHomePageVersion() != null && !page.getResult().getmHomePageVersion().isEmpty()) {
            sharedPreference.saveString(context, "home_version", page.getResult().getmHomePageVersion());
        } else {
            sharedPreference.saveString(context, "home_version", "1");
        }

        // Absent Razorpay keys are saved as "" rather than "0", unlike the PayPal values above.
        sharedPreference.saveString(context,
                "rzp_key_id", page.getResult().getRazorpaykeyid() != null ? page.getResult().getRazorpaykeyid() : "");
        sharedPreference.saveString(context,
                "rzp_key_secret", page.getResult().getRazorpaykeysecret() != null ? page.getResult().getRazorpaykeysecret() : "");


        // These three switches are always set to true, whatever the page holds.
        sharedPreference.saveBoolean(context, "key_features", true);
        sharedPreference.saveBoolean(context, "related_products", true);
        sharedPreference.saveBoolean(context, "product_description", true);

    }

    /**
     * Before any store has set "iso_code" (the language of the texts), the home page's default
     * language is used.
     */
    public static void storeIsoCode(Context context, HomePage page) {
        String defaultLang = page.getResult().getDefaultLang();
        List<Language> languageList = page.getResult().getLanguages();
        // Walks every language of the page looking for the default one; the check on iso_code
        // makes only the first save happen.
        for (int i = 0; i < languageList.size(); i++) {
            // Matches by language id, and the value saved is that same default language value from
            // the page.
            if (languageList.get(i).getIdLang().equals(defaultLang)
                    && SharedPreference.getInstance().getString(context, "iso_code").equals("empty")) {
                // Once this save happens, the "empty" check fails for any later entry, so a
                // store's own iso_code from setAppLanguage is never overwritten.
                SharedPreference.getInstance().saveString(context, "iso_code", defaultLang);
            }
        }
    }

    /**
     * Shows the home page again from the last one the server sent ("homePageResponse"), after
     * the language and currency tables were dropped for a language or currency change.
     */
    public static void staticHomepage(MainActivity mainActivity) {
        // Passes the stored JSON text, so the home screen is rebuilt without a network request;
        // the result depends on what was last saved under "homePageResponse".
        mainActivity.homeSuccess(SharedPreference.getInstance().getString(mainActivity, "homePageResponse"));
    }

    /**
     * Replaces Arabic-Indic digits (and the Arabic decimal and thousands separators), which
     * String.format writes under an Arabic locale, with ASCII ones: "١٢٫٥٠" becomes "12.50".
     */
    public static String convertNumberArabicToEnglish(String value) {
        // Sized to the input: every character maps to exactly one output character, so the length
        // never changes.
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Arabic-Indic digits: for example, the digit seven of that block gives '7', because
            // the offset from its zero is the digit's value.
            if (c >= '\u0660' && c <= '\u0669') {
                builder.append((char) ('0' + (c - '\u0660')));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                builder.append((char) ('0' + (c - '\u06F0')));
            } else if (c == '\u066B') {
                builder.append('.');
            } else if (c == '\u066C') {
                builder.append(',');
            } else {
                // Everything else, including ASCII digits and currency signs, passes through
                // unchanged, so the method is a no-op on ASCII text.
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A quantity as a whole number for display ("3" rather than "3.0"), or -1 when it has a
     * fraction (a weight such as 0.75), which callers then show as it is.
     */
    public static int changeQtyType(double quantity) {
        // 3.0 casts to 3 and compares equal, so 3 is returned. 0.75 casts to 0 and differs, giving
        // -1. A value beyond int range saturates on the cast, differs, and also gives -1.
        if (quantity == (int) quantity) {
            return (int) quantity;
        }
        // -1 can never be a real quantity here, so callers use it to mean "show the decimal
        // value".
        return -1;
    }

    /**
     * Like changeQtyType, for the weights of the kg and gram pickers. Those are built by adding
     * the step again and again, so a value within 0.0001 of a whole number counts as whole.
     */
    public static int changeWeightQtyType(double weight) {
        // Rounds to the nearest whole number as a long, which the difference below compares
        // against.
        long rounded = Math.round(weight);
        // Adding 0.1 ten times gives 0.9999999999999999, which is within 0.0001 of 1, so 1 is
        // returned; 0.75 is 0.25 away, so -1 is returned.
        if (Math.abs(weight - rounded) < 0.0001) {
            return (int) rounded;
        }
        return -1;
    }

    /**
     * Whether products that carry kg/gram limits are sold by weight (local flag
     * "is_weight_enable").
     */
    public static boolean isweightEnable(Context context) {
        // The value written by loadLocalFlags from LOCAL_FLAGS.
        return SharedPreference.getInstance().getBoolean(context, "is_weight_enable");
    }

    /**
     * The rate of the chosen currency against the base currency (pref "current_rate", from the
     * store's currency list); 1 while none was stored.
     */
    public static double getCurrentCurrencyrate(Context context) {
        // Used to convert prices from the base currency into the chosen one.
        return currencyRate(SharedPreference.getInstance().getString(context, "current_rate"));
    }

    /**
     * The rate of the store's default display currency (pref "default_current_rate"); 1 while
     * none was stored.
     */
    public static double getDefaultCurrentCurrencyrate(Context context) {
        // Same parsing rule as the current rate.
        return currencyRate(SharedPreference.getInstance().getString(context, "default_current_rate"));
    }

    private static double currencyRate(String rate) {
        // The unset marker or a blank value gives 1, so prices multiplied by the rate stay
        // unchanged.
        if (rate.equals("empty") || rate.trim().length() == 0) {
            return 1;
        }
        // "3.67" gives 3.67; a stored value that is not a number throws NumberFormatException to
        // the caller.
        return Double.parseDouble(rate);
    }

    /**
     * url with params appended as a query string ("?" or "&" as url needs). Names and values
     * are URL-encoded; escapes the callers already wrote (the "%25" of LIKE filters, words and
     * SKUs encoded with URLEncoder) are kept as they are.
     */
    public static String mUrlFormation(String url, Map<String, String> params) {
        // Pairs follow the map's iteration order, so a HashMap gives no fixed order while a
        // LinkedHashMap keeps insertion order.
        StringBuilder query = new StringBuilder();
        // An empty map leaves query empty, so the result is url plus "?" (or url alone when it
        // already ends in "?" or "&").
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Name and value are encoded the same way; a null value would reach URLEncoder.encode,
            // which does not accept null.
            query.append(encodeQueryPart(param.getKey())).append('=').append(encodeQueryPart(param.getValue()));
        }
        // Routes such as mPaytmUrl end in "?", so the query is appended directly; a doubled
        // separator is avoided.
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        // A url that already has a query ("...?quoteId=5") gets "&"; one without gets "?".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encodeQueryPart(String part) {
        try {
            // URLEncoder writes a space as "+" and "%" as "%25". Undoing "%25" keeps escapes the
            // caller wrote: "%25abc%25" encodes to "%2525abc%2525" and comes back as "%25abc%25",
            // and an SKU "A%2FB" comes back as "A%2FB". The "%2B" step runs first, so a literal
            // "+" leaves as "+".
            return URLEncoder.encode(part, "UTF-8").replace("%2B", "+").replace("%25", "%");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so this branch only satisfies the checked
            // exception; the part is returned unencoded.
            return part;
        }
    }

    /**
     * The product's page on the store's site, for the share action.
     */
    public static String getShareString(String urlKey) {
        // For a url key "blue-shirt" the result is mDomainUrl followed by "blue-shirt.html";
        // mDomainUrl already ends in "/".
        return mDomainUrl + urlKey + ".html";
    }

    /**
     * The product name encoded as Base64, the key under which a cart image is stored.
     */
    public static String baseString(String name) {
        try {
            // NO_WRAP keeps the result on one line, so the key has no line breaks; for example
            // "Tea" gives "VGVh".
            return Base64.encodeToString(name.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this fallback to the plain name only satisfies the
            // checked exception.
            return name;
        }
    }

    /**
     * The label of an order status code, from the status list stored as "order_status"
     * ([{"status":"pending","label":"Pending"}, ...]); "" when the code is not in it.
     */
    public static String getOrderStatus(Context context, String status) {
        try {
            // A stored value that is not a JSON array throws JSONException, which is caught below
            // and gives "".
            JSONArray statuses = new JSONArray(SharedPreference.getInstance().getString(context, "order_status"));
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject orderStatus = statuses.getJSONObject(i);
                // The first matching entry wins, and the match ignores case, so "Pending" finds an
                // entry stored as "pending".
                if (orderStatus.getString("status").equalsIgnoreCase(status)) {
                    return orderStatus.getString("label");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when no entry matched or the list could not be read; callers show nothing rather
        // than the raw code.
        return "";
    }

    /**
     * Whether product lists may be served from the local database: the database has been set up
     * (pref "isDb") and the store keeps products locally ("product_from_local_storage" "1").
     */
    public static boolean isDbExists(Context context) {
        // Both conditions must hold; "product_from_local_storage" is saved as "1" by
        // sharedPreferences when the server sends no value.
        return SharedPreference.getInstance().getBoolean(context, "isDb")
                && SharedPreference.getInstance().getString(context, "product_from_local_storage").equals("1");
    }

    /**
     * Drops the cached product data (details, custom details, attribute values and options).
     */
    public static void clearProductsDb(Context context) {
        // The work is done by MainActivity.clearDb; this helper gives other screens a way to call
        // it without referring to MainActivity.
        MainActivity.clearDb(context);
    }

    /**
     * Forgets the address an edit was started with ("edit_address_details", "fromDefault"), so
     * the address screen opens empty unless an edit is chosen again.
     */
    public static void clearAddressData(Context context) {
        // Removes the key rather than saving an empty value, so later reads see it as unset.
        SharedPreference.getInstance().removeValue(context, "edit_address_details");
        SharedPreference.getInstance().removeValue(context, "fromDefault");
    }

    /**
     * A pay-now that was left unfinished ("is_pay_now") leaves the old order's items in the
     * server cart: the cart is cleared, and the reply resets the pay-now state.
     */
    public static void clearoldOrderCartData(Context context) {
        // Only acts when a pay-now was started; otherwise the server cart is left alone.
        if (SharedPreference.getInstance().getBoolean(context, "is_pay_now")) {
            // Starts the server request; the reply handling in MyCartController resets the pay-now
            // state, so this call does not clear the flag itself.
            new MyCartController(context).clearCartItems();
        }
    }

    /**
     * Empties the local cart table, which the next cart total fills again.
     */
    public static void clearCartDb(Context context) {
        // Drops every local line at once, whatever its sku.
        new QuantityUpdateService(context).deleteAllRecords();
        // The badge count is set to "0" directly, without recounting the table, because the table
        // has just been emptied.
        SharedPreference.getInstance().saveString(context, "cart_count", "0");
    }

    /**
     * The quantity of sku in the local cart, 0 when it is not there.
     */
    public static double getLocalQty(Context context, String sku) {
        try {
            // Looks up the exact line key, so for a product with custom options the caller must
            // pass the "sku@&#..." key, not the bare sku.
            List<QuantityUpdateModel> rows = new QuantityUpdateService(context).retrieveBySKU(context, sku);
            // The service answers null when the sku has no line, which gives 0 below.
            if (rows != null) {
                // Only the first row's quantity is read; one row per key is expected.
                return rows.get(0).getQuantity();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Also the result when the lookup throws SQLException, so callers see "not in cart" rather
        // than an error.
        return 0;
    }

    /**
     * Writes a product line of the local cart. quantity is the line's new quantity (0 or less
     * removes it). A product with custom options gets a line of its own per choice of options,
     * "sku@&#choice", and quantity is added to that line; configurableSku and
     * configurableCustomOption mark a configurable product with custom options, whose line also
     * keeps the chosen configurable options. An added product shows the added-to-cart message.
     */
    public static void insertUpdateData(Context context, String sku, double quantity, ProductsDetail productsDetail,
                                        List<AttributeSelectedValues> customOptions, boolean isAdd,
                                        String configurableSku, boolean configurableCustomOption) {
        QuantityUpdateService quantityUpdateService = new QuantityUpdateService(context);
        try {
            // Without custom options the bare sku is the line key, and quantity replaces the
            // line's quantity rather than adding to it.
            String lineSku = sku;
            JSONArray customOptionList = new JSONArray();
            String optionValues = "";
            String optionNames = "";
            // A non-null list, even an empty one, switches to option-keyed lines; an empty list
            // gives the key sku + "@&#".
            if (customOptions != null) {
                StringBuilder values = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (AttributeSelectedValues option : customOptions) {
                    // Options without a chosen value are skipped, so they neither enter the key
                    // nor the sent option list.
                    if (option.getmValue() != null && option.getmValue().trim().length() > 0) {
                        JSONObject customOption = new JSONObject();
                        customOption.put("option_id", option.getmName());
                        customOption.put("option_value", option.getmValue());
                        customOptionList.put(customOption);
                        // Builds "id:value" pairs joined by ","; for options 12 = 34 and 15 = 40
                        // the key part is "12:34,15:40". The option order therefore changes the
                        // key, so the caller must keep it fixed.
                        values.append(values.length() > 0 ? "," : "").append(option.getmName()).append(":").append(option.getmValue());
                        // The readable name falls back to the raw value when the option has no
                        // value name.
                        String valueName = option.getmValueName() != null && option.getmValueName().trim().length() > 0 ? option.getmValueName() : option.getmValue();
                        // Builds the text shown on the cart line, for example "Size: M, Colour:
                        // Red"; an option without a name shows only its value.
                        names.append(names.length() > 0 ? ", " : "").append(option.getmOptionName() != null ? option.getmOptionName() + ": " : "").append(valueName);
                    }
                }
                optionValues = values.toString();
                optionNames = names.toString();
                // The separator "@&#" joins sku and options, so the same product with other
                // choices becomes a separate line: "TSHIRT@&#12:34".
                lineSku = sku + "@&#" + optionValues;
                // With options the new quantity is added to what the line already holds, so adding
                // 1 to a line of 2 gives 3.
                quantity = quantity + getLocalQty(context, lineSku);
            }

            // Looked up after the key is final, so the decision below uses the option-specific
            // line.
            List<QuantityUpdateModel> rows = quantityUpdateService.retrieveBySKU(context, lineSku);
            if (rows != null) {
                // A positive quantity updates the existing line in place.
                if (quantity > 0) {
                    quantityUpdateService.updatecartItemQty(quantity, lineSku);
                } else {
                    // Zero or less removes the line by its item id.
                    quantityUpdateService.deleteRecordbyItemid(rows.get(0).getItem_id());
                }
            } else if (quantity > 0) {
                // A new line is only created for a positive quantity; a removal request for a line
                // that does not exist does nothing.
                QuantityUpdateModel line = new QuantityUpdateModel();
                // The id is one above the highest in the table; insertUpdateCartData later
                // replaces it with the server's id for a matching sku.
                line.setItem_id(nextLocalItemId(quantityUpdateService));
                line.setSku(lineSku);
                line.setQuantity(quantity);
                // A chosen configuration's name wins over the base product name when it is not
                // blank.
                line.setProduct_name(productsDetail.getProductConfigurationName() != null && productsDetail.getProductConfigurationName().trim().length() > 0
                        ? productsDetail.getProductConfigurationName() : productsDetail.getName());
                // Stored as text, the way the table keeps prices.
                line.setPrice("" + localPrice(productsDetail));
                line.setProduct_type(productsDetail.getTypeId());
                line.setParentSku(productsDetail.getSku());
                line.setImage(productsDetail.getImageUrl());
                String cartId = SharedPreference.getInstance().getString(context, "cart_id");
                // Only an all-digit cart id is parsed; any other value (for example one with
                // letters) stores 0 as the quote id.
                line.setQuote_id(cartId.matches("\\d+") ? Integer.parseInt(cartId) : 0);
                line.setSeller_id(productsDetail.getSellerId());
                line.setSeller_name(productsDetail.getSellerName());
                line.setSellerId(productsDetail.getSellerId());
                line.setSellerName(productsDetail.getSellerName());
                line.setMinQtyKg(productsDetail.getMinKg());
                line.setMaxQtyKg(productsDetail.getMaxKg());
                line.setKgInterval(productsDetail.getKgInterval());
                line.setMinQtyGm(productsDetail.getMingm());
                line.setMaxQtyGm(productsDetail.getMaxgm());
                line.setGmInterval(productsDetail.getGmInterval());
                line.setCustomStock(productsDetail.getCustomStockStatus());
                line.setCustomQty(productsDetail.getCustomStockQty());
                // The JSON form "[{option_id, option_value}, ...]" built above; "[]" when no
                // option had a value.
                line.setSimpleCustomList(customOptionList.toString());
                line.setSimpleCustomValue(optionValues);
                line.setSimpleCustomValueName(optionNames);
                line.setmCustomAttributeValues(customOptions);
                // For a configurable product with custom options, the configurable choices are
                // stored as well as the custom ones.
                if (configurableCustomOption) {
                    JSONArray configurableOptions = new JSONArray();
                    // The configurable choices come from the selection table that the product
                    // screen filled, not from the arguments.
                    for (Object selected : new AttributeSelectedService(context).retrieveSelectedValues()) {
                        JSONObject configurableOption = new JSONObject();
                        configurableOption.put("option_id", ((AttributeSelectedValues) selected).getmAttributeId());
                        configurableOption.put("option_value", ((AttributeSelectedValues) selected).getmOptionId());
                        configurableOptions.put(configurableOption);
                    }
                    line.setConfigurableCustomOption(true);
                    line.setConfigurableCustomOptionValue(configurableOptions.toString());
                    // The custom sku carries the same option suffix as the line key, so it stays
                    // tied to this choice of options.
                    line.setCustomSku(configurableSku + "@&#" + optionValues);
                } else {
                    // Without configurable custom options the given configurableSku is stored as
                    // it is, which may be null.
                    line.setCustomSku(configurableSku);
                }
                List<QuantityUpdateModel> newLines = new ArrayList<>();
                newLines.add(line);
                // The service inserts a list, so the single line is wrapped in one.
                quantityUpdateService.insertAddtoCartResponse(newLines);
            }
        } catch (Exception e) {
            // Any failure while writing is printed and swallowed; the badge is still recounted and
            // the message still shown below.
            e.printStackTrace();
        }
        // Recounted after every change, so the toolbar badge reads the new "cart_count".
        loadCartCount(context);
        // Only adds show the message; updates and removals stay silent.
        if (isAdd) {
            Toast.makeText(context, getTextString(context, addedCartText), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The unit price of a local cart line: the chosen configuration's price, else the final
     * price when it is below the price (as the product lists show it), else the price.
     */
    private static double localPrice(ProductsDetail productsDetail) {
        // Any positive configuration price wins, even when it is above the final price.
        if (productsDetail.getProductConfigurationPrice() > 0) {
            return productsDetail.getProductConfigurationPrice();
        }
        // A blank or missing final price counts as 0, which fails the test below; a non-numeric
        // one throws NumberFormatException to the caller's catch.
        double finalPrice = productsDetail.getFinalPrice() != null && productsDetail.getFinalPrice().trim().length() > 0
                ? Double.parseDouble(productsDetail.getFinalPrice()) : 0;
        // For price 10 with final "8.5", 8.5 is used; with final "12" the final price is not
        // lower, so 10 is used.
        if (finalPrice > 0 && finalPrice < productsDetail.getPrice()) {
            return finalPrice;
        }
        // Also the result when neither a configuration price nor a lower final price exists.
        return productsDetail.getPrice();
    }

    /**
     * Local lines get their own item ids, one above the highest in the table.
     */
    private static int nextLocalItemId(QuantityUpdateService quantityUpdateService) throws SQLException {
        // Starts at 0, so an empty table gives item id 1.
        int itemId = 0;
        for (QuantityUpdateModel line : quantityUpdateService.retrieveData()) {
            itemId = Math.max(itemId, line.getItem_id());
        }
        // For ids 3 and 7 in the table, 8 is returned. Ids freed by deletes are not reused while a
        // higher id remains.
        return itemId + 1;
    }

    /**
     * Merges the server cart into the local one: lines not in it are added, and a line that is
     * keeps its quantity and takes the server's item id.
     */
    public static void insertUpdateCartData(Context context, List<QuantityUpdateModel> serverLines) {
        QuantityUpdateService quantityUpdateService = new QuantityUpdateService(context);
        // Each server line is handled in its own try block, so a database error on one line does
        // not stop the rest.
        for (QuantityUpdateModel serverLine : serverLines) {
            try {
                // Matched by the exact sku, so a server line only merges into a local line with
                // the same key.
                if (quantityUpdateService.retrieveBySKU(context, serverLine.getSku()) == null) {
                    List<QuantityUpdateModel> newLines = new ArrayList<>();
                    newLines.add(serverLine);
                    quantityUpdateService.insertAddtoCartResponse(newLines);
                } else {
                    // Only the item id is updated, so the local quantity wins over the server's
                    // for lines present on both sides.
                    quantityUpdateService.updatecartItemsId(serverLine.getItem_id(), serverLine.getSku());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // One recount after the whole merge rather than one per line.
        loadCartCount(context);
    }

    /**
     * Removes a line of the local cart.
     */
    public static void deleteData(Context context, int itemId) {
        // Removes by item id, so the caller must hold the id currently stored, local or from the
        // server.
        new QuantityUpdateService(context).deleteRecordbyItemid(itemId);
        loadCartCount(context);
    }

    /**
     * Stores the number of cart lines as "cart_count", the toolbar badge's value.
     */
    public static void loadCartCount(Context context) {
        try {
            // Whatever retrieveQty returns is stored as text; a database error leaves the previous
            // count in place.
            SharedPreference.getInstance().saveString(context, "cart_count", "" + new QuantityUpdateService(context).retrieveQty());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounces the cart badge when the count changed since it was last shown ("old_cart_count").
     */
    public static void loadCartAnimation(Context context, PlaceholderTextView cartText) {
        String cartCount = SharedPreference.getInstance().getString(context, "cart_count");
        // Compared as text against the last count that bounced, so the bounce plays once per
        // change, not on every screen refresh.
        if (!cartCount.equals(SharedPreference.getInstance().getString(context, "old_cart_count"))) {
            // Scales from 1.6 times down to normal size around the view's centre; the pivot values
            // of 0.5 relative to self keep the badge in place.
            ScaleAnimation bounce = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Half a second, with a bounce at the end from the interpolator.
            bounce.setDuration(500);
            bounce.setInterpolator(new BounceInterpolator());
            cartText.startAnimation(bounce);
            // Saved after the animation starts, so the next call with the same count does not
            // bounce again.
            SharedPreference.getInstance().saveString(context, "old_cart_count", cartCount);
        }
    }

    /**
     * After a sign-in from the account screen merged the guest cart into the customer's: fetches
     * the customer's cart id and opens the cart, closing the account screen.
     */
    public static void loadCart(Context context) {
        // Starts the request for the customer's cart id; the cart screen opened below relies on
        // that reply.
        new LoginController(context).getCartId();
        // Tells the cart screen it was opened right after a sign-in.
        SharedPreference.getInstance().saveBoolean(context, "from_login", true);
        Toast.makeText(context, getTextString(context, loginSuccessText), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, MyCartActivity.class);
        // CLEAR_TOP closes activities above an existing cart screen instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The context must be an Activity, because it is cast and finished after this call; any
        // other context throws ClassCastException.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Opens what a home banner links to: an outside page, a CMS page, a category's products or a
     * product (in the product page layout of "product_detail_layout"). "nolink" opens nothing.
     */
    public static void setRedirectLink(Context context, Link link) {
        // A null link type and "nolink" both open nothing; the type is compared case-sensitively
        // here but ignoring case below.
        if (link.getLinkType() != null && !link.getLinkType().equals("nolink")) {
            // Opens the address in whatever app handles a view intent for it.
            if (link.getLinkType().equalsIgnoreCase("external_link")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A malformed or null address ends in an exception, which the catch below
                    // turns into the validUrl message.
                    intent.setData(Uri.parse(link.getExternalLink()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The message replaces the crash a missing handler or a bad address would
                    // cause.
                    Toast.makeText(context, getTextString(context, validUrl), Toast.LENGTH_SHORT).show();
                }
            } else if (link.getLinkType().equalsIgnoreCase("cms")) {
                // The page's title and content travel as extras, so the CMS screen needs no
                // request of its own; the link's cmsPage must not be null.
                Intent cmsIntent = new Intent(context, CmsActivity.class);
                cmsIntent.putExtra("title", link.getCmsPage().getTitle());
                cmsIntent.putExtra("content", link.getCmsPage().getContent());
                context.startActivity(cmsIntent);
            } else if (link.getCategory() != null && link.getCategory().getCategoryId() != null
                    && link.getCategory().getCategoryId().trim().length() > 0) {
                // Reached for any other link type whose category id is not blank, so the category
                // is checked before the product.
                Intent listIntent = new Intent(context, ProductlistActivity.class);
                listIntent.putExtra("activity_type", "home");
                listIntent.putExtra("cat_id", link.getCategory().getCategoryId());
                listIntent.putExtra("cat_name", link.getCategory().getCategoryName());
                context.startActivity(listIntent);
            } else if (link.getProduct() != null && link.getProduct().getSku() != null
                    && link.getProduct().getSku().trim().length() > 0) {
                // The value saved by sharedPreferences, always set to a non-empty layout when the
                // home page was stored.
                String layout = SharedPreference.getInstance().getString(context, "product_detail_layout");
                Intent productIntent;
                if (layout.equals("1")) {
                    productIntent = new Intent(context, ProductdetailActivity.class);
                } else if (layout.equals("2")) {
                    productIntent = new Intent(context, ProductsDetailsSecond.class);
                } else if (layout.equals("4")) {
                    productIntent = new Intent(context, ProductsDetailsFourth.class);
                } else if (layout.equals("5")) {
                    productIntent = new Intent(context, ProductDetailsFifthActivity.class);
                } else {
                    // Layout "3" and every unmatched value open the third layout, the same default
                    // that sharedPreferences saves.
                    productIntent = new Intent(context, ProductsDetailsThird.class);
                }
                // Every layout receives the same extras, so they can be swapped by the preference
                // alone.
                productIntent.putExtra("sku", link.getProduct().getSku());
                productIntent.putExtra("name", link.getProduct().getName());
                // An empty type is passed; the product type is not known from the link.
                productIntent.putExtra("type", "");
                context.startActivity(productIntent);
            }
        }
    }

    /**
     * Shows message in a dialog with an OK button, closing the one shown before.
     */
    public static void showAlert(Context context, String message) {
        // Only one alert is kept in the static field, so a new message replaces the visible one
        // instead of stacking over it.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getTextString(context, alertText));
        builder.setMessage(message);
        // Not cancelable, so back or an outside tap does not close it; only OK does.
        builder.setCancelable(false);
        builder.setPositiveButton(getTextString(context, okText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The field holds the dialog, and through it the context that created it, until the next
        // alert replaces it.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Gives an image-pager dot its drawable (the current or another image).
     */
    public static void setBackground(Button button, int drawable, Context context) {
        // The drawable is resolved through ContextCompat, so it follows the context's theme and
        // API level.
        button.setBackground(ContextCompat.getDrawable(context, drawable));
    }

    /**
     * The bitmap cropped to the largest centred circle.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // The square's side is the shorter edge: a 300 x 200 bitmap gives 200.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Draws the circle first; it serves only as the mask for the next draw.
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        // SRC_IN keeps the source bitmap only where the circle was drawn, which cuts the image to
        // the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the crop: for 300 x 200, left is 50 and top is 0, taking the middle 200 x 200
        // square.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        // Copies that centred square onto the output at the same size, so nothing is scaled.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * The animation that brings the list's sort panel in.
     */
    public static Animation setAnimateIn(ProductlistActivity activity, int animation) {
        // Only loads the animation; the caller starts it on the panel.
        return AnimationUtils.loadAnimation(activity, animation);
    }

    /**
     * The animation that takes the list's sort panel out; the panel is hidden when it ends.
     */
    public static Animation setAnimateOut(final ProductlistActivity activity, int animation) {
        // Loads the animation; the caller starts it on the panel.
        Animation out = AnimationUtils.loadAnimation(activity, animation);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the panel once the slide-out ends, so it no longer takes touches or space;
                // hiding it sooner would cut the animation off.
                activity.findViewById(R.id.sort_master_layout).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return out;
    }

    /**
     * Makes the mobile number field take a phone number of 10 characters, what the form's
     * validation accepts.
     */
    public static void validateMobileNumberEdit(FragmentActivity activity, EditText mobileNumberEdit) {
        // Brings up the phone keypad for this field.
        mobileNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // The length filter stops typing or pasting past 10 characters; replacing the field's
        // filters this way also removes any set before.
        mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
}
