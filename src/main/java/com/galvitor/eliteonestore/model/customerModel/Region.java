package com.galvitor.eliteonestore.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Region block of a Magento address. region_id is boxed, so it stays null when absent.
 */
public class Region {

    @SerializedName("region_code")
    @Expose
    private String regionCode;
    /**
     * The field shares its name with the class; getRegion returns this text, not a Region.
     */
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("region_id")
    @Expose
    private Integer regionId;

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegion() {
        return region;
    }

    public Integer getRegionId() {
        return regionId;
    }
}
