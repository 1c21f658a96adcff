/*
 * Describes one rating attribute, pairing the rating code, id and active flag read from JSON with
 * an integer rating value held locally.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewsAttributeModel {
    @SerializedName("rating_code")
    @Expose
    String rating_code;
    @SerializedName("rating_id")
    @Expose
    String rating_id;
    /**
     * is_active arrives as a String, not a boolean, so callers compare it as text.
     */
    @SerializedName("is_active")
    @Expose
    String is_active;

    int rating_value;

    public int getRating_value() {
        return rating_value;
    }

    public void setRating_value(int rating_value) {
        this.rating_value = rating_value;
    }

    public String getRating_id() {
        return rating_id;
    }

    public void setRating_id(String rating_id) {
        this.rating_id = rating_id;
    }


    public String getRating_code() {
        return rating_code;
    }

    public void setRating_code(String rating_code) {
        this.rating_code = rating_code;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

}
