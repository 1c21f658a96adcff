/*
 * Shows one rating bar per review attribute and lets the user tap a whole-star rating from 1 to 5.
 * The rating is written straight into that attribute's model in the list passed to the
 * constructor. The label typeface comes from ReviewSubmit or ProductdetailActivity, depending on
 * the context type.
 */
package com.galvitor.eliteonestore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.ReviewsAttributeModel;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ReviewSubmit;

import java.util.List;

/**
 * Used to display list of reviews items with details
 */

public class ReviewsAttributeAdapter
        extends RecyclerView.Adapter<ReviewsAttributeAdapter.ReviewsAttributeHolder> {
    private List<ReviewsAttributeModel> mReviewsAttributeList;
    private Context mContext;
    private Typeface mTypeface;
    /**
     * Holds the most recently bound holder; each bind overwrites it.
     */
    ReviewsAttributeHolder mHolder;

    public ReviewsAttributeAdapter(Context context, List<ReviewsAttributeModel> mReviewsAttributeList) {
        this.mReviewsAttributeList = mReviewsAttributeList;
        this.mContext = context;
        // Any other context type leaves mTypeface null.
        if (context instanceof ReviewSubmit) {
            mTypeface = ((ReviewSubmit) context).robotoRegular;
        } else if(context instanceof ProductdetailActivity){
            mTypeface = ((ProductdetailActivity) context).robotoRegular;
        }
    }

    @NonNull
    @Override
    public ReviewsAttributeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_attribute_item, null);
        return new ReviewsAttributeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReviewsAttributeHolder holder, @SuppressLint("RecyclerView") final int position) {
        mHolder = holder;
        CustomBackground.setTextPropertyWithColor(holder.mValueText, mReviewsAttributeList.get(position).getRating_code(), mTypeface, CustomBackground.mGrayColor);
        // A RatingBar progress drawable is a layer list: layer 2 fills the selected stars and
        // layer 1 the secondary progress, both tinted with the review star colour, while layer 0,
        // the empty background stars, is tinted gray.
        LayerDrawable stars = (LayerDrawable) holder.mRatingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(mContext.getResources().getColor(R.color.review_star), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        holder.mRatingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On release, the touch x position maps to a whole star count from 1 to 5. On a
                // 500-pixel bar, x 230 gives 2.3, which truncates to 2 and adds 1 for 3 stars. x
                // 500 gives 6, clamped to 5, and a touch just left of the bar gives 1.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float touchPositionX = event.getX();
                    float width = holder.mRatingBar.getWidth();
                    float starsf = (touchPositionX / width) * 5.0f;
                    int stars = Math.max(1, Math.min(5, (int) starsf + 1));
                    holder.mRatingBar.setRating(stars);
                    view.setPressed(false);

                    mReviewsAttributeList.get(position).setRating_value(stars);
                }
                // The pressed state is set by hand on down and cleared on up or cancel, because
                // returning true below consumes every event and the bar's own touch handling never
                // runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setPressed(true);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setPressed(false);
                }

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReviewsAttributeList.size();
    }


    public class ReviewsAttributeHolder extends RecyclerViewHolders {
        public PlaceholderTextView mValueText;
        public RatingBar mRatingBar;

        public ReviewsAttributeHolder(View itemView) {
            super(itemView);
            mValueText = itemView.findViewById(R.id.value_text);
            mRatingBar = itemView.findViewById(R.id.value_rating_bar);
        }
    }
}
