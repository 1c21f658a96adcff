/*
 * Binds a list of product reviews to RecyclerView rows, showing each review's title, date, detail
 * text and a star rating averaged from its rating votes. View creation takes three typefaces from
 * the hosting activity, which is expected to be one of the two product detail screens, and binding
 * then applies those typefaces to the texts. The product image, product name and divider in the
 * row layout are hidden on every bind, so rows here show only the review itself.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.galvitor.eliteonestore.model.reviewsModel.Review;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewsAdapter extends RecyclerView.Adapter<ProductReviewsAdapter.MyReviewsHolder> {

    private List<ProductReviewsModel> userReviews = new ArrayList<>();
    private Context mContext;
    private ProductsDetailsFourth fourthActivity;
    private ProductsDetailsThird thirdActivity;
    private List<Review> reviews = new ArrayList<>();
    /**
     * Set in onCreateViewHolder from the host activity; they stay null when the context is neither
     * product detail screen.
     */
    private Typeface mMedium, mRegular, mLight;
    /**
     * Holds the review of the most recent bind only and is overwritten for every row.
     */
    private Review review;


    public ProductReviewsAdapter(Context context, List<Review> reviews) {
        this.mContext = context;
        this.reviews = reviews;
    }

    @Override
    public MyReviewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs on every view creation, which always comes before binding, so the typefaces are
        // ready before onBindViewHolder reads them.
        if (mContext instanceof ProductsDetailsThird) {
            thirdActivity = (ProductsDetailsThird) mContext;
            mRegular = thirdActivity.robotoRegular;
            mLight = thirdActivity.robotoLight;
            mMedium = thirdActivity.robotoMedium;
        } else if (mContext instanceof ProductsDetailsFourth) {
            fourthActivity = (ProductsDetailsFourth) mContext;
            mRegular = fourthActivity.robotoRegular;
            mLight = fourthActivity.robotoLight;
            mMedium = fourthActivity.robotoMedium;
        }
        // Inflated with a null parent, so the layout parameters on the row's root are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_list_adapter, null);
        return new MyReviewsHolder(view);
    }

    @Override
    public void onBindViewHolder(MyReviewsHolder holder, int position) {
        review = reviews.get(position);
        holder.mProductImage.setVisibility(View.GONE);
        holder.mReviewsProductName.setVisibility(View.GONE);
        holder.mLine.setVisibility(View.GONE);
        CustomBackground.setTextProperties(holder.mReviewsTitle, review.getTitle(), mMedium);
        CustomBackground.setTextProperties(holder.mReviewsDate, review.getCreatedAt(), mRegular);
        CustomBackground.setTextProperties(holder.mReviewsDescription, review.getDetail(), mLight);

        // Each vote value is parsed from a string, and Float.parseFloat throws
        // NumberFormatException on a non-numeric one. For example, votes "4", "5" and "3" sum to
        // 12 and average 4.0 stars.
        float ratingSum = 0;
        for (int index = 0; index < review.getRatingVotes().size(); index++) {
            ratingSum += Float.parseFloat(review.getRatingVotes().get(index).getValue());
        }
        float averageRating = ratingSum / review.getRatingVotes().size();
        holder.mRatingBar.setRating(averageRating);

        // The cast and the indices assume a three-layer progress drawable: layers 1 and 2 get the
        // review_star colour and layer 0 gets gray. SRC_ATOP keeps each star's shape and replaces
        // only its colour.
        LayerDrawable stars = (LayerDrawable) holder.mRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class MyReviewsHolder extends RecyclerViewHolders {
        public ImageView mProductImage;
        public PlaceholderTextView mReviewsTitle, mReviewsDescription, mReviewsDate, mReviewsProductName;
        public RatingBar mRatingBar;
        public View mLine;


        public MyReviewsHolder(View reviews) {
            super(reviews);

            mProductImage = (ImageView) reviews.findViewById(R.id.reviews_product_img);
            mReviewsProductName = (PlaceholderTextView) reviews.findViewById(R.id.reviews_product_name);
            mReviewsTitle = (PlaceholderTextView) reviews.findViewById(R.id.reviews_title);
            mReviewsDate = (PlaceholderTextView) reviews.findViewById(R.id.reviews_date);
            mReviewsDescription = (PlaceholderTextView) reviews.findViewById(R.id.reviews_description);
            mRatingBar = (RatingBar) reviews.findViewById(R.id.reviews_rating_bar);
            mLine = (View) reviews.findViewById(R.id.review_line_view);
        }
    }
}
