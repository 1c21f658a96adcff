package com.galvitor.eliteonestore.model.reviewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Review summary of a product as bound by Gson: how many reviews there are, the average rating as
 * a whole-number percent in text (null when the product has no rating), and the reviews.
 */
public class ProductReviewsModel {

    /**
     * Stays 0 when the reply has no "count" field, which looks the same as a product without
     * reviews.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("avg_rating_percent")
    @Expose
    private String avgRatingPercent;
    /**
     * Null, not an empty list, when the reply carries no "reviews" array.
     */
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    public int getCount() {
        return count;
    }

    public String getAvgRatingPercent() {
        return avgRatingPercent;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
