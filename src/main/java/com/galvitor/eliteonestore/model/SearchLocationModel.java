package com.galvitor.eliteonestore.model;

/**
 * One place suggestion of the place search: its place id, main text and secondary text.
 */
public class SearchLocationModel {

    /**
     * No Gson annotations; all three fields stay null until the setters fill them.
     */
    private String mPlaceId;
    private String mName;
    private String mAddress;

    public String getmPlaceId() {
        return mPlaceId;
    }

    public void setmPlaceId(String mPlaceId) {
        this.mPlaceId = mPlaceId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }
}
