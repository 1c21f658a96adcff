package com.galvitor.eliteonestore.model.productModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One child (simple) product of a configurable product. Gson fills the fields with Expose; the
 * final price and discount label are copied in by the product parser from the child's extension
 * attributes.
 */
public class ChildProducts {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * 0.0 when the key is absent. finalPrice is a separate text field that the parser sets later.
     */
    @Expose
    @SerializedName("price")
    private double price;

    /**
     * The child's values of the configurable attributes, as option labels.
     */
    @Expose
    @SerializedName("custom_attributes")
    private List<CustomAttribute> customAttributes = null;

    /**
     * Null when the child has no gallery key. The class has no ORMLite mapping, so these images
     * are never stored with it.
     */
    @Expose
    @SerializedName("media_gallery_entries")
    private List<MediaGalleryEntry> mediaGalleryEntries = null;

    /**
     * Text as sent by the server, "0" when the child has no final price.
     */
    private String finalPrice;

    private String discountLabel;

    public void setId(int id) {
        this.id = id;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Null when custom_attributes was absent, so matching chosen options against it needs a null
     * check first.
     */
    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    public List<MediaGalleryEntry> getMediaGalleryEntries() {
        return mediaGalleryEntries;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }
}
