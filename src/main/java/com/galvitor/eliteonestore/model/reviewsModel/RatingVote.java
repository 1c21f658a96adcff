package com.galvitor.eliteonestore.model.reviewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rating given in a review; value is the star count as text, parsed by the review lists.
 */
public class RatingVote {

    /**
     * Null when the vote has no "value" field; nothing here checks that the text is a number.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
