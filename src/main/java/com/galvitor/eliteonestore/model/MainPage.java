/*
 * Holds the store-wide settings from one JSON response. Gson fills each field through its
 * @SerializedName key, and callers read the values back through plain getters and setters that
 * neither check nor convert anything. Most settings arrive as Strings, including every field whose
 * name ends in Status or Color, so any parsing into booleans, numbers or colour values happens in
 * the calling code. Nested data arrives as lists of other model objects or as single nested
 * objects. No field depends on another, so the setters can be called in any order.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds an instance with the implicit no-argument constructor, so the field initialisers run
 * first and any key missing from the JSON leaves its default in place. A key that is present with
 * a JSON null still overwrites a non-primitive field with null.
 */
public class MainPage {

    /**
     * This is a primitive boolean, so a missing or null login_by_mobile_number key leaves it
     * false; compare the boxed Boolean used for search_below_header.
     */
    @SerializedName("login_by_mobile_number")
    @Expose
    private boolean loginByMobileNumber;

    @SerializedName("zopim_id")
    @Expose
    private String zopimId;
    /**
     * Filled from the key zopium, which is a separate key from zopim_id, so zopimId and zopiumKey
     * can hold different values.
     */
    @SerializedName("zopium")
    @Expose
    private String zopiumKey;
    /**
     * Version values are kept as opaque Strings; nothing in this class compares or orders them, so
     * any check for a newer version is left to callers.
     */
    @SerializedName("catalog_version")
    @Expose
    private String catalogVersion;
    @SerializedName("homepage_version")
    @Expose
    private String homepageVersion;

    @SerializedName("product_setting_version")
    @Expose
    private String productSettingVersion;



    /**
     * Starts as an empty list, so a response without cms_list makes getCmsList return an empty
     * list rather than null; the same holds for languages, currency, home_page_list and
     * translation_result.
     */
    @SerializedName("cms_list")
    @Expose
    private List<CmsPage> cmsList = new ArrayList<>();

    @SerializedName("languages")
    @Expose
    private List<Language> languages = new ArrayList<>();
    /**
     * The key currency fills a list of Currency objects, while the single default is kept apart as
     * a String under default_currency.
     */
    @SerializedName("currency")
    @Expose
    private List<Currency> currency = new ArrayList<>();
    @SerializedName("tax_display")
    @Expose
    private String taxDisplay;
    /**
     * default_lang is a single String, and nothing here checks it against the languages list, so
     * it can name a language that list does not contain.
     */
    @SerializedName("default_lang")
    @Expose
    private String defaultLang;

    @SerializedName("default_currency")
    @Expose
    private String defaultCurrency;
    @SerializedName("google_tracking")
    @Expose
    private String googleTracking;
    @SerializedName("theme_color")
    @Expose
    private String themeColor;
    @SerializedName("guest_checkout_status")
    @Expose
    private String guestCheckoutStatus;
    @SerializedName("product_label_status")
    @Expose
    private String productLabelStatus;
    /**
     * Filled from the key wish_red_status; the Java name differs from the key, so searching the
     * JSON for the field name will not find it.
     */
    @SerializedName("wish_red_status")
    @Expose
    private String wishlistEnableStatus;
    @SerializedName("filter_enable_status")
    @Expose
    private String filterEnableStatus;

    public String getZopimId() {
        return zopimId;
    }

    public void setZopimId(String zopimId) {
        this.zopimId = zopimId;
    }

    public String getProductSettingVersion() {
        return productSettingVersion;
    }

    public void setProductSettingVersion(String productSettingVersion) {
        this.productSettingVersion = productSettingVersion;
    }

    /**
     * Fields declared below methods map the same way, because Gson reads every instance field no
     * matter where it sits in the class.
     */
    @SerializedName("stock_management_status")
    @Expose
    private String stockManagementStatus;
    @SerializedName("review_rating_status")
    @Expose
    private String reviewRatingStatus;
    @SerializedName("razorpay_key_id")
    @Expose
    private String razorpaykeyid;
    @SerializedName("razorpay_key_secret")
    @Expose
    private String razorpaykeysecret;
    @SerializedName("paypal_client_id")
    @Expose
    private String paypalClientId;
    @SerializedName("paypal_secret_key")
    @Expose
    private String paypalSecretKey;
    /**
     * Arrives as a plain String, and this class does not restrict which mode values it accepts.
     */
    @SerializedName("paypal_mode")
    @Expose
    private String paypalMode;
    @SerializedName("qrcode_scanner_status")
    @Expose
    private String qrcodeScannerStatus;
    @SerializedName("store_locatore_status")
    @Expose
    private String storeLocatoreStatus;
    @SerializedName("reorder_status")
    @Expose
    private String reorderStatus;
    @SerializedName("pickup_delivery")
    @Expose
    private String pickupDelivery;
    @SerializedName("seller_details")
    @Expose
    private String sellerDetails;

    @SerializedName("reward_points")
    @Expose
    private String rewardPoints;
    @SerializedName("call_back_number")
    @Expose
    private String callBackNumber;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    @SerializedName("home_page_list")
    @Expose
    private List<HomePageList> homePageList = new ArrayList<>();

    /**
     * Filled from b2b_disable_regular_registration, not from any b2c key; it sits beside
     * mB2bStatus, which comes from b2b_status.
     */
    @SerializedName("b2b_disable_regular_registration")
    @Expose
    private String mb2cStatus;


    @SerializedName("b2b_status")
    @Expose
    private String mB2bStatus;
    @SerializedName("theme_version")
    @Expose
    private String mThemeVersion;


    @SerializedName("tint_color")
    @Expose
    private String tintColor;
    @SerializedName("logo")
    @Expose
    private String logo;

    /**
     * Kept as a String like the other setting values; this class never turns it into a boolean.
     */
    @SerializedName("product_from_local_storage")
    @Expose
    private String productFromLocalStorage;

    @SerializedName("theme_color1")
    @Expose
    private String themeColor1;
    /**
     * cart_count is stored as a String, so arithmetic needs parsing by the caller, for example
     * Integer.parseInt("3") to get 3; a missing key leaves null, which parseInt rejects.
     */
    @SerializedName("cart_count")
    @Expose
    private String cartCount;

    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;

    /**
     * Filled from translation_result, a key whose name matches neither the field nor its getter
     * getMultipleListResult.
     */
    @SerializedName("translation_result")
    @Expose
    private List<MultipleLanguageResult> multipleListResult = new ArrayList<>();

    @SerializedName("cart_section_display")
    @Expose
    private String cartSectionDisplay;

    @SerializedName("coupon_section_display")
    @Expose
    private String couponSectionDisplay;

    /**
     * emc_product_version and emc_homepage_version are separate keys from catalog_version and
     * homepage_version, so a response can change one pair without the other.
     */
    @SerializedName("emc_product_version")
    @Expose
    private String mProductVersion;
    @SerializedName("emc_homepage_version")
    @Expose
    private String mHomePageVersion;

    /**
     * There are two slider-colour fields: this one comes from product_detail_slider_color, and
     * prdDetailSliderColor comes from prd_detail_slider_color. Each has its own getter, so reading
     * the wrong getter returns the other key's value.
     */
    @SerializedName("product_detail_slider_color")
    @Expose
    private String productDetailSliderColor;
    @SerializedName("icon_color")
    @Expose
    private String iconColor;
    @SerializedName("menu_text_color")
    @Expose
    private String menuTextColor;
    @SerializedName("menu_bg_color")
    @Expose
    private String menuBgColor;
    @SerializedName("menu_selected_session_bgcolor")
    @Expose
    private String menuSelectedSessionBgColor;
    @SerializedName("menu_session_bgcolor")
    @Expose
    private String menuSessionBgColor;
    @SerializedName("prd_detail_slider_color")
    @Expose
    private String prdDetailSliderColor;
    /**
     * Filled from product_detail_price_color, even though the field uses the short prd prefix.
     */
    @SerializedName("product_detail_price_color")
    @Expose
    private String prdDetailPriceColor;
    /**
     * The key string is matched character for character, including its doubled final r, so editing
     * the annotation changes which JSON key fills this field.
     */
    @SerializedName("prd_count_text_colorr")
    @Expose
    private String prdCountTextColor;
    @SerializedName("price_text_color")
    @Expose
    private String priceTextColor;

    @SerializedName("salable_quantity")
    @Expose
    private String salableQuantity;

    @SerializedName("product_list_layout")
    @Expose
    private String productListLayout;

    public String getmB2bStatus() {
        return mB2bStatus;
    }

    public void setmB2bStatus(String mB2bStatus) {
        this.mB2bStatus = mB2bStatus;
    }

    public String getMb2cStatus() {
        return mb2cStatus;
    }

    public void setMb2cStatus(String mb2cStatus) {
        this.mb2cStatus = mb2cStatus;
    }

    @SerializedName("menu_cat_text_color")
    @Expose
    private String menuCatTextColor;
    @SerializedName("menu_line_color")
    @Expose
    private String menuLineColor;

    @SerializedName("template_background")
    @Expose
    private String templateBackground;

    /**
     * This is a boxed Boolean, so it is null when search_below_header is absent; unboxing a getter
     * result into a boolean then throws NullPointerException.
     */
    @SerializedName("search_below_header")
    @Expose
    private Boolean mSearchBelowheader;

    @SerializedName("product_detail_layout")
    @Expose
    private String productDetailLayout;

    /**
     * Returns the same list object the field holds, so changes the caller makes to it show up in
     * later calls; the other list getters behave the same way.
     */
    public List<CmsPage> getCmsList() {
        return cmsList;
    }

    /**
     * Replaces the list reference; passing null makes getCmsList return null instead of an empty
     * list.
     */
    public void setCmsList(List<CmsPage> cmsList) {
        this.cmsList = cmsList;
    }

    /**
     * This getter and setter come before their field, which Java allows; the mapping to
     * cart_icon_color is unaffected.
     */
    public String getCartIconColor() {
        return cartIconColor;
    }

    public void setCartIconColor(String cartIconColor) {
        this.cartIconColor = cartIconColor;
    }

    @SerializedName("cart_icon_color")
    @Expose
    private String cartIconColor;

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getMenuBgColor() {
        return menuBgColor;
    }

    public void setMenuBgColor(String menuBgColor) {
        this.menuBgColor = menuBgColor;
    }

    public String getMenuSelectedSessionBgColor() {
        return menuSelectedSessionBgColor;
    }

    public void setMenuSelectedSessionBgColor(String menuSelectedSessionBgColor) {
        this.menuSelectedSessionBgColor = menuSelectedSessionBgColor;
    }

    public String getMenuSessionBgColor() {
        return menuSessionBgColor;
    }

    public void setMenuSessionBgColor(String menuSessionBgColor) {
        this.menuSessionBgColor = menuSessionBgColor;
    }

    public String getMenuTextColor() {
        return menuTextColor;
    }

    public void setMenuTextColor(String menuTextColor) {
        this.menuTextColor = menuTextColor;
    }

    public String getPrdCountTextColor() {
        return prdCountTextColor;
    }

    public void setPrdCountTextColor(String prdCountTextColor) {
        this.prdCountTextColor = prdCountTextColor;
    }


    public String getPrdDetailSliderColor() {
        return prdDetailSliderColor;
    }

    public void setPrdDetailSliderColor(String prdDetailSliderColor) {
        this.prdDetailSliderColor = prdDetailSliderColor;
    }

    public String getPrdDetailPriceColor() {
        return prdDetailPriceColor;
    }

    public void setPrdDetailPriceColor(String prdDetailPriceColor) {
        this.prdDetailPriceColor = prdDetailPriceColor;
    }

    public String getMenuCatTextColor() {
        return menuCatTextColor;
    }

    public void setMenuCatTextColor(String menuCatTextColor) {
        this.menuCatTextColor = menuCatTextColor;
    }

    public String getMenuLineColor() {
        return menuLineColor;
    }

    public void setMenuLineColor(String menuLineColor) {
        this.menuLineColor = menuLineColor;
    }

    public String getTemplateBackground() {
        return templateBackground;
    }

    public void setTemplateBackground(String templateBackground) {
        this.templateBackground = templateBackground;
    }

    /**
     * getmSearchBelowheader and getSearchBelowHeader both read mSearchBelowheader, and both
     * setters write it, so a value set through either pair is seen through the other.
     */
    public Boolean getmSearchBelowheader() {
        return mSearchBelowheader;
    }

    public void setmSearchBelowheader(Boolean mSearchBelowheader) {
        this.mSearchBelowheader = mSearchBelowheader;
    }

    public String getProductDetailLayout() {
        return productDetailLayout;
    }

    public void setProductDetailLayout(String productDetailLayout) {
        this.productDetailLayout = productDetailLayout;
    }


    public List<MultipleLanguageResult> getMultipleListResult() {
        return multipleListResult;
    }

    public void setMultipleListResult(List<MultipleLanguageResult> multipleListResult) {
        this.multipleListResult = multipleListResult;
    }

    public String getCartSectionDisplay() {
        return cartSectionDisplay;
    }

    public void setCartSectionDisplay(String cartSectionDisplay) {
        this.cartSectionDisplay = cartSectionDisplay;
    }

    public String getCouponSectionDisplay() {
        return couponSectionDisplay;
    }

    public void setCouponSectionDisplay(String couponSectionDisplay) {
        this.couponSectionDisplay = couponSectionDisplay;
    }

    /**
     * This reads the same field as getmSearchBelowheader, giving a second name for the same value.
     */
    public Boolean getSearchBelowHeader() {
        return mSearchBelowheader;
    }

    public void setSearchBelowHeader(Boolean mSearchBelowheader) {
        this.mSearchBelowheader = mSearchBelowheader;
    }

    public String getThemeColor1() {
        return themeColor1;
    }

    public void setThemeColor1(String themeColor1) {
        this.themeColor1 = themeColor1;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }


    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCatalogVersion() {
        return catalogVersion;
    }

    public void setCatalogVersion(String catalogVersion) {
        this.catalogVersion = catalogVersion;
    }

    public String getHomepageVersion() {
        return homepageVersion;
    }

    public void setHomepageVersion(String homepageVersion) {
        this.homepageVersion = homepageVersion;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public List<Currency> getCurrency() {
        return currency;
    }

    public void setCurrency(List<Currency> currency) {
        this.currency = currency;
    }

    public String getTaxDisplay() {
        return taxDisplay;
    }

    public void setTaxDisplay(String taxDisplay) {
        this.taxDisplay = taxDisplay;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public String getGoogleTracking() {
        return googleTracking;
    }

    public void setGoogleTracking(String googleTracking) {
        this.googleTracking = googleTracking;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public void setPaypalClientId(String paypalClientId) {
        this.paypalClientId = paypalClientId;
    }

    public String getPaypalSecretKey() {
        return paypalSecretKey;
    }

    public void setPaypalSecretKey(String paypalSecretKey) {
        this.paypalSecretKey = paypalSecretKey;
    }

    public String getPaypalMode() {
        return paypalMode;
    }

    public void setPaypalMode(String paypalMode) {
        this.paypalMode = paypalMode;
    }


    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getGuestCheckoutStatus() {
        return guestCheckoutStatus;
    }

    public void setGuestCheckoutStatus(String guestCheckoutStatus) {
        this.guestCheckoutStatus = guestCheckoutStatus;
    }

    public String getProductLabelStatus() {
        return productLabelStatus;
    }

    public void setProductLabelStatus(String productLabelStatus) {
        this.productLabelStatus = productLabelStatus;
    }

    public String getWishlistEnableStatus() {
        return wishlistEnableStatus;
    }

    public void setWishlistEnableStatus(String wishlistEnableStatus) {
        this.wishlistEnableStatus = wishlistEnableStatus;
    }

    public String getFilterEnableStatus() {
        return filterEnableStatus;
    }

    public void setFilterEnableStatus(String filterEnableStatus) {
        this.filterEnableStatus = filterEnableStatus;
    }

    public String getStockManagementStatus() {
        return stockManagementStatus;
    }

    public void setStockManagementStatus(String stockManagementStatus) {
        this.stockManagementStatus = stockManagementStatus;
    }

    public String getReviewRatingStatus() {
        return reviewRatingStatus;
    }

    public void setReviewRatingStatus(String reviewRatingStatus) {
        this.reviewRatingStatus = reviewRatingStatus;
    }

    public String getQrcodeScannerStatus() {
        return qrcodeScannerStatus;
    }

    public void setQrcodeScannerStatus(String qrcodeScannerStatus) {
        this.qrcodeScannerStatus = qrcodeScannerStatus;
    }

    public String getStoreLocatoreStatus() {
        return storeLocatoreStatus;
    }

    public void setStoreLocatoreStatus(String storeLocatoreStatus) {
        this.storeLocatoreStatus = storeLocatoreStatus;
    }

    public String getReorderStatus() {
        return reorderStatus;
    }

    public void setReorderStatus(String reorderStatus) {
        this.reorderStatus = reorderStatus;
    }

    public String getCallBackNumber() {
        return callBackNumber;
    }

    public void setCallBackNumber(String callBackNumber) {
        this.callBackNumber = callBackNumber;
    }

    public List<HomePageList> getHomePageList() {
        return homePageList;
    }

    public void setHomePageList(List<HomePageList> homePageList) {
        this.homePageList = homePageList;
    }

    public String getProductListLayout() {
        return productListLayout;
    }

    public void setProductListLayout(String productListLayout) {
        this.productListLayout = productListLayout;
    }

    public String getmThemeVersion() {
        return mThemeVersion;
    }

    public void setmThemeVersion(String mThemeVersion) {
        this.mThemeVersion = mThemeVersion;
    }

    /**
     * Unlike the other lists, this starts as null, so getThemeConfigure returns null when
     * theme_configure is missing and callers must check it before iterating.
     */
    @SerializedName("theme_configure")
    @Expose
    private List<ThemeConfigure> themeConfigure = null;


    public List<ThemeConfigure> getThemeConfigure() {
        return themeConfigure;
    }

    public void setThemeConfigure(List<ThemeConfigure> themeConfigure) {
        this.themeConfigure = themeConfigure;
    }

    public String getmProductVersion() {
        return mProductVersion;
    }

    public void setmProductVersion(String mProductVersion) {
        this.mProductVersion = mProductVersion;
    }

    public String getmHomePageVersion() {
        return mHomePageVersion;
    }

    public void setmHomePageVersion(String mHomePageVersion) {
        this.mHomePageVersion = mHomePageVersion;
    }

    /**
     * The nav_ colour keys are separate from the menu_ colour keys above; for example,
     * navMenuLineColor comes from nav_menu_line_color and menuLineColor from menu_line_color.
     */
    @SerializedName("nav_bg_color")
    @Expose
    private String navBgColor ;

    @SerializedName("nav_header_selected_color")
    @Expose
    private String navHeaderSelectedColor;

    @SerializedName("nav_header_color")
    @Expose
    private String navHeaderColor;

    @SerializedName("nav_header_text_color")
    @Expose
    private String navHeaderTextColor;

    @SerializedName("nav_category_text_color")
    @Expose
    private String navCategoryTextColor;

    @SerializedName("nav_menu_line_color")
    @Expose
    private String navMenuLineColor;

    public String getNavBgColor() {
        return navBgColor;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    public String getNavHeaderSelectedColor() {
        return navHeaderSelectedColor;
    }

    public void setNavHeaderSelectedColor(String navHeaderSelectedColor) {
        this.navHeaderSelectedColor = navHeaderSelectedColor;
    }

    public String getNavHeaderColor() {
        return navHeaderColor;
    }

    public void setNavHeaderColor(String navHeaderColor) {
        this.navHeaderColor = navHeaderColor;
    }

    public String getNavHeaderTextColor() {
        return navHeaderTextColor;
    }

    public void setNavHeaderTextColor(String navHeaderTextColor) {
        this.navHeaderTextColor = navHeaderTextColor;
    }

    public String getProductDetailSliderColor() {
        return productDetailSliderColor;
    }

    public void setProductDetailSliderColor(String productDetailSliderColor) {
        this.productDetailSliderColor = productDetailSliderColor;
    }

    public String getNavCategoryTextColor() {
        return navCategoryTextColor;
    }

    public void setNavCategoryTextColor(String navCategoryTextColor) {
        this.navCategoryTextColor = navCategoryTextColor;
    }

    public String getNavMenuLineColor() {
        return navMenuLineColor;
    }

    public void setNavMenuLineColor(String navMenuLineColor) {
        this.navMenuLineColor = navMenuLineColor;
    }


    public String getPriceTextColor() {
        return priceTextColor;
    }

    public void setPriceTextColor(String priceTextColor) {
        this.priceTextColor = priceTextColor;
    }
    public String getProductFromLocalStorage() {
        return productFromLocalStorage;
    }

    public void setProductFromLocalStorage(String productFromLocalStorage) {
        this.productFromLocalStorage = productFromLocalStorage;
    }

    public String getSalableQuantity() {
        return salableQuantity;
    }

    public void setSalableQuantity(String salableQuantity) {
        this.salableQuantity = salableQuantity;
    }

    public String getZopiumKey() {
        return zopiumKey;
    }

    public void setZopiumKey(String zopiumKey) {
        this.zopiumKey = zopiumKey;
    }


    /**
     * Uses the is prefix because the field is a primitive boolean, so it never returns null.
     */
    public boolean isLoginByMobileNumber() {
        return loginByMobileNumber;
    }

    public void setLoginByMobileNumber(boolean loginByMobileNumber) {
        this.loginByMobileNumber = loginByMobileNumber;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public String getSellerDetails() {
        return sellerDetails;
    }

    public void setSellerDetails(String sellerDetails) {
        this.sellerDetails = sellerDetails;
    }

    public String getPickupDelivery() {
        return pickupDelivery;
    }

    public void setPickupDelivery(String pickupDelivery) {
        this.pickupDelivery = pickupDelivery;
    }

    /**
     * A nested JSON object parsed into its declared type rather than a String; it stays null when
     * the key is absent, since there is no initialiser.
     */
    @SerializedName("stripe")
    @Expose
    private Stripe stripe;

    /**
     * The key slots is a nested object parsed into DeliveryPickupSlot; it is null when absent.
     */
    @SerializedName("slots")
    @Expose
    private DeliveryPickupSlot slots;

    public Stripe getStripe() {
        return stripe;
    }

    public void setStripe(Stripe stripe) {
        this.stripe = stripe;
    }

    public DeliveryPickupSlot getSlots() {
        return slots;
    }

    public void setSlots(DeliveryPickupSlot slots) {
        this.slots = slots;
    }

    public String getRazorpaykeyid() {
        return razorpaykeyid;
    }

    public void setRazorpaykeyid(String razorpaykeyid) {
        this.razorpaykeyid = razorpaykeyid;
    }

    public String getRazorpaykeysecret() {
        return razorpaykeysecret;
    }

    public void setRazorpaykeysecret(String razorpaykeysecret) {
        this.razorpaykeysecret = razorpaykeysecret;
    }
}
