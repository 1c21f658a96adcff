package com.galvitor.eliteonestore.model.reviewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rating given in a review; value is the star count as text, parsed by the review lists.
 */
public class RatingVote {

    @SerializedName("rating_code")
    @Expose
    private String ratingCode;
    @SerializedName("value")
    @Expose
    private String value;

    public String getRatingCode() {
        return ratingCode;
    }

    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
