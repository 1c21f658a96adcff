/*
 * Supplies ViewPager pages, one ImageView per ImageList entry, each showing the entry's medium
 * image URL loaded by Picasso. Tapping a page passes that entry's link to
 * AppConstants.setRedirectLink. The page object is the ImageView itself, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AutoScrollPagerAdapter extends PagerAdapter {

    public Context mContext;
    public List<ImageList> mImageList;

    public AutoScrollPagerAdapter(Context context, List<ImageList> imageList) {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso loads the image in the background and shows the placeholder drawable until it
        // arrives.
        Picasso.with(mContext)
                .load(mImageList.get(position).getMediumImageUrl())
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position captured at creation picks the link, so each page opens its
                // own entry.
                AppConstants.setRedirectLink(mContext,mImageList.get(position).getLink());
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
