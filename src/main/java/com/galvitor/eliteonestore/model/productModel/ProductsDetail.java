package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A product as listed and shown. Gson fills the fields with Expose from the product JSON; the
 * parsers set the rest. ORMLite caches listed products in the ProductDetail table, one row per
 * product and list page; lists and screen state are not stored.
 */
@DatabaseTable(tableName = "ProductDetail")
public class ProductsDetail {

    /**
     * Local row id, filled in by the database on insert; 0 until the product is stored. The
     * oldest rows, by this id, are the first removed when the cache is full.
     */
    @DatabaseField(generatedId = true, columnName = "mId")
    private int mId;

    /**
     * The server's product id.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField
    private int idProduct;

    /**
     * The column name is pinned, so renaming the Java field keeps existing rows readable.
     */
    @Expose
    @SerializedName("sku")
    @DatabaseField(columnName = "sku")
    private String sku;

    @Expose
    @SerializedName("name")
    @DatabaseField
    private String name;

    /**
     * 0.0 when the key is absent. specialPrice and finalPrice are kept as text, so parse them
     * before comparing with this.
     */
    @Expose
    @SerializedName("price")
    @DatabaseField
    private double price;

    /**
     * "simple", "configurable" or "virtual".
     */
    @Expose
    @SerializedName("type_id")
    @DatabaseField
    private String typeId;

    /**
     * Images are kept as MediaGalleryEntry rows under the product id, so a product loaded from
     * this table has this list null.
     */
    @Expose
    @SerializedName("media_gallery_entries")
    private List<MediaGalleryEntry> mediaGalleryEntries;

    /**
     * Links are kept the same way, as ProductsLinks rows under the product id. Null when the reply
     * has no product_links.
     */
    @Expose
    @SerializedName("product_links")
    private List<ProductsLinks> productLinks;

    /**
     * Built by the product detail parser; products from a list reply leave it null.
     */
    private ExtensionAttributes extensionAttributes;

    /**
     * The fields from here on are set by the parsers from custom and extension attributes, not read
     * by Gson.
     */
    @DatabaseField
    private String description;

    @DatabaseField
    private String imageUrl;

    /**
     * Text, like finalPrice, and null when the parser never set it.
     */
    @DatabaseField
    private String specialPrice;

    /**
     * Text as sent by the server, "0" when there is no final price.
     */
    @DatabaseField
    private String finalPrice;

    /**
     * JSON text of the single configurable option with its values, or "" when there is none. Not
     * named options, or Gson would read the product's own options array into it.
     */
    @DatabaseField
    private String mOptions;

    /**
     * "1" when the product has options that must be chosen on the detail screen.
     */
    @DatabaseField
    private String checkoption;

    /**
     * JSON text of the product's custom options, or "" when it has none.
     */
    @DatabaseField
    private String simplecustomoption;

    @DatabaseField
    private String attributeId;

    /**
     * Together with currentPage this keeps the rows of one list page apart from another, so the
     * same product listed twice takes two rows.
     */
    @DatabaseField(columnName = "categoryId")
    private String categoryId;

    /**
     * The list page the product came in, so a stored page can be shown again.
     */
    @DatabaseField(columnName = "currentPage")
    private String currentPage;

    @DatabaseField
    private String productType;

    @DatabaseField
    private int optionsFlag;

    /**
     * An int, so a fractional stock quantity has to be rounded or cut before it is set here.
     */
    @DatabaseField
    private int customStockQty;

    @DatabaseField
    private int customStockStatus;

    @DatabaseField
    private String sellerName;

    @DatabaseField(columnName = "sellerId")
    private String sellerId;

    @DatabaseField
    private String discountLabel;

    @DatabaseField
    private String vegLabel;

    @DatabaseField
    private String urlKey;

    /**
     * Weight limits and steps as text; "" means the product is not sold by weight.
     */
    @DatabaseField
    private String maxKg;

    @DatabaseField
    private String minKg;

    @DatabaseField
    private String kgInterval;

    @DatabaseField
    private String maxgm;

    @DatabaseField
    private String mingm;

    @DatabaseField
    private String gmInterval;

    /**
     * Number of products the whole query matched, the same on every product of a reply.
     */
    @DatabaseField
    private int totalCount;

    /**
     * The fields below are screen state only and are not stored: the quantity in the cart, the
     * chosen option and the option list offered for the product.
     */
    private double quantity;

    /**
     * Defaults to 0, so no value means that nothing has been chosen yet.
     */
    private int selectedPosition;

    /**
     * Null on a product loaded from the table, so screens must fill it again before offering
     * options.
     */
    private List<AttributeValue> productAttributeList;

    private List<KeyFeatures> keyFeatureList;

    /**
     * Null and 0.0 until set, and again after the product is loaded from the table.
     */
    private String productConfigurationName;

    private double productConfigurationPrice;

    /**
     * Returns the local row id, not the server's product id; use getIdProduct for that.
     */
    public int getId() {
        return mId;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTypeId() {
        return typeId;
    }

    public List<MediaGalleryEntry> getMediaGalleryEntries() {
        return mediaGalleryEntries;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setMediaGalleryEntries(List<MediaGalleryEntry> mediaGalleryEntries) {
        this.mediaGalleryEntries = mediaGalleryEntries;
    }

    public List<ProductsLinks> getProductLinks() {
        return productLinks;
    }

    public ExtensionAttributes getExtensionAttributes() {
        return extensionAttributes;
    }

    /**
     * Not a column, so a product loaded from the table has this null even after a detail parse.
     */
    public void setExtensionAttributes(ExtensionAttributes extensionAttributes) {
        this.extensionAttributes = extensionAttributes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Returns JSON text, not a parsed list, so each caller parses it and must allow for "".
     */
    public String getOptions() {
        return mOptions;
    }

    public void setOptions(String mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * Compare with "1" as text. The value is null when the parser never set it.
     */
    public String getcheckoption() {
        return checkoption;
    }

    public void setcheckoption(String checkoption) {
        this.checkoption = checkoption;
    }

    public String getSimplecustomoption() {
        return simplecustomoption;
    }

    public void setSimplecustomoption(String simplecustomoption) {
        this.simplecustomoption = simplecustomoption;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setOptionsFlag(int optionsFlag) {
        this.optionsFlag = optionsFlag;
    }

    public int getCustomStockQty() {
        return customStockQty;
    }

    public void setCustomStockQty(int customStockQty) {
        this.customStockQty = customStockQty;
    }

    public int getCustomStockStatus() {
        return customStockStatus;
    }

    public void setCustomStockStatus(int customStockStatus) {
        this.customStockStatus = customStockStatus;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public String getVegLabel() {
        return vegLabel;
    }

    public void setVegLabel(String vegLabel) {
        this.vegLabel = vegLabel;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getMaxKg() {
        return maxKg;
    }

    public void setMaxKg(String maxKg) {
        this.maxKg = maxKg;
    }

    public String getMinKg() {
        return minKg;
    }

    public void setMinKg(String minKg) {
        this.minKg = minKg;
    }

    public String getKgInterval() {
        return kgInterval;
    }

    public void setKgInterval(String kgInterval) {
        this.kgInterval = kgInterval;
    }

    public String getMaxgm() {
        return maxgm;
    }

    public void setMaxgm(String maxgm) {
        this.maxgm = maxgm;
    }

    public String getMingm() {
        return mingm;
    }

    public void setMingm(String mingm) {
        this.mingm = mingm;
    }

    public String getGmInterval() {
        return gmInterval;
    }

    public void setGmInterval(String gmInterval) {
        this.gmInterval = gmInterval;
    }

    /**
     * The same on every product of a reply, so reading it from the first product is enough.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Changes only this object; the stored row keeps no quantity.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No range check here; any int is kept as given.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public List<AttributeValue> getProductAttributeList() {
        return productAttributeList;
    }

    public void setProductAttributeList(List<AttributeValue> productAttributeList) {
        this.productAttributeList = productAttributeList;
    }

    public List<KeyFeatures> getKeyFeatureList() {
        return keyFeatureList;
    }

    public void setKeyFeatureList(List<KeyFeatures> keyFeatureList) {
        this.keyFeatureList = keyFeatureList;
    }

    public String getProductConfigurationName() {
        return productConfigurationName;
    }

    public void setProductConfigurationName(String productConfigurationName) {
        this.productConfigurationName = productConfigurationName;
    }

    public double getProductConfigurationPrice() {
        return productConfigurationPrice;
    }

    public void setProductConfigurationPrice(double productConfigurationPrice) {
        this.productConfigurationPrice = productConfigurationPrice;
    }
}
