package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the customer's wishlist reply. The price arrives as text and image is a path
 * relative to the media url.
 */
public class MyWishlistModel {

    /**
     * Two ids: wishlistItemId for the wishlist entry, productSku for the product itself.
     */
    @SerializedName("wishlist_item_id")
    @Expose
    private String wishlistItemId;
    @SerializedName("product_sku")
    @Expose
    private String productSku;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The price is text in the reply's format; parse it before any arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("image")
    @Expose
    private String image;

    public String getWishlistItemId() {
        return wishlistItemId;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
