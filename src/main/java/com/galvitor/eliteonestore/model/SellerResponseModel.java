package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * First element of the seller group reply: the seller groups with their sellers, for the
 * seller grid slot of the home page.
 */
public class SellerResponseModel {

    /**
     * No initializer, so this stays null when seller_data is missing; check before iterating.
     */
    @SerializedName("seller_data")
    @Expose
    private List<SelledGroupModel> mSellerData;

    public List<SelledGroupModel> getmSellerData() {
        return mSellerData;
    }
}
