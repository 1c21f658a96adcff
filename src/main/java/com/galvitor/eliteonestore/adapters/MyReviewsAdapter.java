/*
 * Fills each review row from a Review item: the product image loaded by Picasso, the product name
 * with HTML removed, the title, the date part of the creation time, the detail, the SKU, and the
 * average of the rating votes. onCreateViewHolder casts the context to MyReviews and keeps it, and
 * onBindViewHolder reads that activity's typefaces. The rating bar's star layers are recoloured on
 * each bind.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.reviewsModel.Review;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.MyReviews;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyReviewsAdapter extends RecyclerView.Adapter<MyReviewsAdapter.MyReviewsHolder> {
    private List<Review> userReviews = new ArrayList<>();
    private Context mContext;
    private MyReviews mMyReviews;
    /**
     * Holds whichever review was bound most recently and is overwritten on each onBindViewHolder
     * call.
     */
    private Review userReview;

    public MyReviewsAdapter(Context context, List<Review> userReviews) {

        this.mContext = context;
        this.userReviews = userReviews;
    }

    @Override
    public MyReviewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a MyReviews activity, or this cast throws ClassCastException.
        mMyReviews = (MyReviews) mContext;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_list_adapter, null);
        MyReviewsHolder mMyReviewsHolder = new MyReviewsHolder(layoutView);
        return mMyReviewsHolder;
    }

    @Override
    public void onBindViewHolder(final MyReviewsHolder holder, final int position) {
        userReview = userReviews.get(position);
        // The image URL is AppConstants.mMediaUrl followed by the product image path, and
        // place_holder is shown until the load finishes.
        Picasso.with(mContext).load(AppConstants.mMediaUrl + userReview.getProductDetails().getProductimg()).
                placeholder(R.drawable.place_holder).into(holder.mProductImage);
        // Only the text before the first space is shown as the date; the full value is used only
        // if split returns no parts, which happens when the string is all spaces.
        String dateStr[] = userReview.getCreatedAt().split(" ");
        holder.mSku.setVisibility(View.VISIBLE);
        // Html.fromHtml turns markup and entities in the product name into plain text, so "A &amp;
        // B" is shown as "A & B".
        CustomBackground.setTextProperties(holder.mReviewsProductName, Html.fromHtml(userReview.getProductDetails().getProductName()).toString(), mMyReviews.robotoRegular);
        CustomBackground.setTextProperties(holder.mReviewsTitle, userReview.getTitle(), mMyReviews.robotoMedium);
        CustomBackground.setTextProperties(holder.mReviewsDate,(dateStr.length > 0)?dateStr[0]:userReview.getCreatedAt() , mMyReviews.robotoRegular);
        CustomBackground.setTextProperties(holder.mReviewsDescription, userReview.getDetail(), mMyReviews.robotoLight);
        CustomBackground.setTextProperties(holder.mSku, "Sku: " + userReview.getProductDetails().getProductSKU(), mMyReviews.robotoLight);

        // Averages the vote values: "4", "5" and "3" sum to 12, and 12 divided by 3 gives 4.0.
        // Each value is parsed with Float.parseFloat, which throws on non-numeric text. With no
        // votes, the result is 0f/0, which is NaN.
        float totalRating = 0;
        for (int i = 0; i < userReview.getRatingVotes().size(); i++) {
            totalRating = totalRating + Float.parseFloat(userReview.getRatingVotes().get(i).getValue());
        }
        holder.mRatingBar.setRating((totalRating / userReview.getRatingVotes().size()));
        // Assumes the rating bar's progress drawable is a LayerDrawable with at least three
        // layers. Layers 1 and 2 get the review_star colour and layer 0 gets gray.
        LayerDrawable stars = (LayerDrawable) holder.mRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return userReviews.size();
    }

    /**
     * Each lookup is cast without a check, so reviews_list_adapter must contain these ids with
     * these view types.
     */
    public class MyReviewsHolder extends RecyclerViewHolders {
        public PlaceholderTextView mReviewsProductName, mReviewsTitle, mReviewsDate, mReviewsDescription, mSku;
        public RatingBar mRatingBar;
        public ImageView mProductImage;

        public MyReviewsHolder(View itemView) {
            super(itemView);
            mProductImage = (ImageView) itemView.findViewById(R.id.reviews_product_img);
            mReviewsProductName = (PlaceholderTextView) itemView.findViewById(R.id.reviews_product_name);
            mReviewsTitle = (PlaceholderTextView) itemView.findViewById(R.id.reviews_title);
            mReviewsDate = (PlaceholderTextView) itemView.findViewById(R.id.reviews_date);
            mReviewsDescription = (PlaceholderTextView) itemView.findViewById(R.id.reviews_description);
            mSku = (PlaceholderTextView) itemView.findViewById(R.id.reviews_product_sku);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.reviews_rating_bar);
        }
    }


}
