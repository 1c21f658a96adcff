package com.galvitor.eliteonestore.model.reviewsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One review as bound by Gson. The shown rating is the average of the rating votes; the product
 * details are present in a customer's own review list.
 */
public class Review {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("detail")
    @Expose
    private String detail;
    /**
     * The date stays text in the server's format; nothing in this class parses it.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Null rather than empty when the review has no "rating_votes" array, so an average over it
     * needs a null check.
     */
    @SerializedName("rating_votes")
    @Expose
    private List<RatingVote> ratingVotes = null;
    /**
     * Camel-case key, unlike the snake-case keys above.
     */
    @SerializedName("productDetails")
    @Expose
    private ProductDetails productDetails;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<RatingVote> getRatingVotes() {
        return ratingVotes;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }
}
