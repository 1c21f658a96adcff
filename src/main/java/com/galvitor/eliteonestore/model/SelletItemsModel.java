/*
 * Holds one seller entry read from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName and reachable either directly, since the fields are public, or through the
 * paired accessors. Every field is a String, so a key missing from the JSON leaves null rather
 * than a default.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelletItemsModel {


    @SerializedName("seller_id")
    @Expose
    public String mSellerId;

    @SerializedName("name")
    @Expose
    public String mName;


    @SerializedName("description")
    @Expose
    public String mDescription;

    @SerializedName("shopOnOff")
    @Expose
    public String mShopOnOff;

    /**
     * The JSON key is "thumbnail", not "image", so changing the annotation value changes which key
     * fills this field.
     */
    @SerializedName("thumbnail")
    @Expose
    public String mImage;

    public String getmSellerId() {
        return mSellerId;
    }

    public void setmSellerId(String mSellerId) {
        this.mSellerId = mSellerId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmShopOnOff() {
        return mShopOnOff;
    }

    public void setmShopOnOff(String mShopOnOff) {
        this.mShopOnOff = mShopOnOff;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
