/*
 * Holds one seller group from JSON: its id, its name and its list of seller items, plus an extra
 * String that has no JSON annotation.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelledGroupModel {


    public String mSellerGroupData;

    @SerializedName("group_id")
    @Expose
    public String mGroupId;

    @SerializedName("group_name")
    @Expose
    public String mGroupName;

    /**
     * The key sellerList is camel case, unlike group_id and group_name; with no initialiser, the
     * list is null when the key is missing.
     */
    @SerializedName("sellerList")
    @Expose
    public List<SelletItemsModel> mSellerList;




    /**
     * The fields are public, so these getters and setters are not the only way in; writes through
     * either path reach the same field.
     */
    public String getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public List<SelletItemsModel> getmSellerList() {
        return mSellerList;
    }

    public void setmSellerList(List<SelletItemsModel> mSellerList) {
        this.mSellerList = mSellerList;
    }

    public String getmSellerGroupData() {
        return mSellerGroupData;
    }

    public void setmSellerGroupData(String mSellerGroupData) {
        this.mSellerGroupData = mSellerGroupData;
    }
}
