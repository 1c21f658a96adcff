package com.galvitor.eliteonestore.model.paymentMethod;

import com.galvitor.eliteonestore.model.cartModel.ImageModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the checkout totals. Gson fills the fields with Expose; the image list, seller and
 * weight limits are copied in by the checkout controller from the line's extension attributes.
 */
public class Item {

    /**
     * Kept as text, so readers parse it before any arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A double so weight-based lines can carry fractional quantities.
     */
    @SerializedName("qty")
    @Expose
    private double qty;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * JSON text of the chosen options, parsed by the lists that show them.
     */
    @SerializedName("options")
    @Expose
    private String options;

    /**
     * Starts empty so a line with no images can be checked by size; setImageList(null) undoes
     * that.
     */
    private List<ImageModel> imageList = new ArrayList<ImageModel>();
    private String sellerId;
    private String sellerName;
    /**
     * The Kg and Gm fields are separate sets of text limits, null until the checkout controller
     * sets them.
     */
    private String minQtyKg;
    private String maxQtyKg;
    private String kgInterval;
    private String minQtyGm;
    private String maxQtyGm;
    private String gmInterval;

    public String getPrice() {
        return price;
    }

    /**
     * May be fractional, such as 1.5; format it before showing it as a count.
     */
    public double getQty() {
        return qty;
    }

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options;
    }

    public List<ImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageModel> imageList) {
        this.imageList = imageList;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setMinQtyKg(String minQtyKg) {
        this.minQtyKg = minQtyKg;
    }

    public String getMaxQtyKg() {
        return maxQtyKg;
    }

    public void setMaxQtyKg(String maxQtyKg) {
        this.maxQtyKg = maxQtyKg;
    }

    public void setKgInterval(String kgInterval) {
        this.kgInterval = kgInterval;
    }

    public void setMinQtyGm(String minQtyGm) {
        this.minQtyGm = minQtyGm;
    }

    public void setMaxQtyGm(String maxQtyGm) {
        this.maxQtyGm = maxQtyGm;
    }

    public void setGmInterval(String gmInterval) {
        this.gmInterval = gmInterval;
    }
}
