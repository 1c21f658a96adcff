/*
 * Renders the home page as a RecyclerView in which each row's slot number is also its view type.
 * onCreateViewHolder maps that number to a holder and layout, and onBindViewHolder fills and
 * styles the row from its HomePageList model. Binding relies on the helpers customTextSettings,
 * setImageBorder and setCustomFont. mMainActivity is set during holder creation, which
 * RecyclerView always runs before binding that holder, and setCustomFont and showAlertdialog read
 * it. Locale, seller data and best-seller flags are read from SharedPreference at bind time.
 * Missing or unreadable seller data opens a dialog whose visible button leads to
 * LocationMapsActivity.
 */
package com.galvitor.eliteonestore.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.fragments.HomeFragment;
import com.galvitor.eliteonestore.holderviews.FirstSlotViewHolder;
import com.galvitor.eliteonestore.holderviews.FullBannerViewFlipper;
import com.galvitor.eliteonestore.holderviews.HalfBannerViewFlipper;
import com.galvitor.eliteonestore.holderviews.LineSeparatorViewHolder;
import com.galvitor.eliteonestore.holderviews.SellerGridViewHolder;
import com.galvitor.eliteonestore.holderviews.SpaceSeperatorViewHolder;
import com.galvitor.eliteonestore.holderviews.TextSlotViewHolder;
import com.galvitor.eliteonestore.holderviews.TitleSlotViewHolder;
import com.galvitor.eliteonestore.model.HomePageList;
import com.galvitor.eliteonestore.model.SellerResponseModel;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.webModel.ImageBorder;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.model.webModel.SubTitle;
import com.galvitor.eliteonestore.model.webModel.Title;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CommonViewFlipper;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.MyCustomLayoutManager;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.LocationMapsActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.SingleSellerCategoriesActivity;

import java.util.List;

import org.json.JSONArray;

public class WebHomeAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    /**
     * Row models, one per adapter position; the list is held as passed, so the caller's later
     * edits appear on the next bind and in getItemCount.
     */
    private List<HomePageList> mMainWebModels;
    private Context mContext;
    /**
     * Cast from mContext in onCreateViewHolder; font typefaces and dialog styling come from its
     * public fields.
     */
    private MainActivity mMainActivity;
    private CommonViewFlipper mCommonFlipper;
    /**
     * Locale code read again on every bind, so a changed preference takes effect the next time a
     * row is rebound.
     */
    private String mIsoCode;
    private HomeFragment mHomeFragment;
    /**
     * The most recently created seller dialog, kept so showAlertdialog can tell whether one is
     * still on screen.
     */
    private Dialog mNoSellerDialog;
    /**
     * Banner products list
     */
    private List<ProductsDetail> productsDetails;
    /**
     * Products for the best-seller slot (31); a null or empty list hides that row's list.
     */
    private List<ProductsDetail> bestProductsDetails;

    /**
     * Stores the references only. mContext must be a MainActivity, because onCreateViewHolder
     * casts it and the dialog's OK handler casts it again.
     */
    public WebHomeAdapter(Context mContext, List<HomePageList> mMainWebModels, List<ProductsDetail> bannerProducts, List<ProductsDetail> bestSellerProducts, HomeFragment fragment) {
        this.mContext = mContext;
        this.mMainWebModels = mMainWebModels;
        this.productsDetails = bannerProducts;
        this.bestProductsDetails = bestSellerProducts;
        this.mHomeFragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot number doubles as the view type. Numbers not matched in onCreateViewHolder,
        // such as 20, all fall through to the big banner holder.
        return mMainWebModels.get(position).getSlotnumber();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on every creation. A context that is not a MainActivity throws
        // ClassCastException here, before any row is bound.
        mMainActivity = (MainActivity) mContext;
        if (viewType == 16) {
            return new TitleSlotViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.title_separator_layout, parent, false));
        } else if (viewType == 17) {
            return new LineSeparatorViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.line_separator_layout, parent, false));
        } else if (viewType == 18) {
            return new SpaceSeperatorViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.space_seperator_layout, parent, false));
        } else if (viewType == 19) {
            return new TextSlotViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.text_content_layout, parent, false));
        } else if (viewType == 3) {
            return new FullBannerViewFlipper(LayoutInflater
                    .from(mContext).inflate(R.layout.viewflipper_full_banner, parent, false));
        } else if (viewType == 4) {
            return new HalfBannerViewFlipper(LayoutInflater
                    .from(mContext).inflate(R.layout.viewflipper_half_banner, parent, false));
        } else if (viewType == 30) {
            // Slots 30 and 31 share one holder and layout; they differ only in how
            // onBindViewHolder fills the inner list.
            return new SellerGridViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.seller_list_layout, parent, false));
        } else if (viewType == 31) {
            return new SellerGridViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.seller_list_layout, parent, false));
        } else {
            return new FirstSlotViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.big_banner_layout, parent, false));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Must equal the view type used at creation, because each branch below casts the holder to
        // the class created for that number.
        final int slotNumber = mMainWebModels.get(position).getSlotnumber();
        mIsoCode = SharedPreference.getInstance().getString(mContext, "iso_code");
        if (slotNumber == 16) {
            TitleSlotViewHolder titleSlotViewHolder = (TitleSlotViewHolder) holder;
            // Every entry is checked, so if several share the locale code the last one wins. If
            // none matches, the view keeps whatever text a recycled holder showed before.
            for (SubTitle titleModel : mMainWebModels.get(position).getTitle()) {
                if (titleModel.getCode().equals(mIsoCode)) {
                    titleSlotViewHolder.mTitleSlot.setText(titleModel.getValue());
                }
            }
            // The click only acts when the row's first image links to category "0". It then sets
            // is_all_category before opening SingleSellerCategoriesActivity with
            // from=root_category. Every other link type, or an empty image list, does nothing.
            titleSlotViewHolder.mTitleSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMainWebModels.get(position).getImagelist() != null &&
                            mMainWebModels.get(position).getImagelist().size() > 0) {
                        if (mMainWebModels.get(position).getImagelist().get(0).getLink() != null &&
                                !mMainWebModels.get(position).getImagelist().get(0).getLink().getLinkType().equals("nolink")) {
                            if (mMainWebModels.get(position).getImagelist().get(0).getLink().getLinkType().equals("category")) {
                                if (mMainWebModels.get(position).getImagelist().get(0).getLink()
                                        .getCategory().getCategoryId().equals("0")) {
                                    SharedPreference.getInstance().saveBoolean(mContext, "is_all_category", true);
                                    Intent singleIntent = new Intent(mContext, SingleSellerCategoriesActivity.class);
                                    singleIntent.putExtra("from", "root_category");
                                    mContext.startActivity(singleIntent);
                                }
                            }
                        }
                    }
                }
            });
            // Applies size, colour, style, font and alignment, and hides the title view entirely
            // when the row's title list is empty.
            customTextSettings(mMainWebModels.get(position), titleSlotViewHolder.mTitleSlot);
            ImageBorder border = mMainWebModels.get(position).getBorder();
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so only
            // an empty string is skipped safely here.
            if (!mMainWebModels.get(position).getBackgroundColor().isEmpty()) {
                titleSlotViewHolder.mTitleSlotLayout.setBackgroundColor(Color.parseColor(mMainWebModels.get(position).getBackgroundColor()));
            }
            if (!mMainWebModels.get(position).getHeight().isEmpty()) {
                // Height strings carry a "px" suffix that is stripped and then treated as dp. For
                // example, "40px" becomes 40 dp, which is 80 pixels on a density-2.0 screen.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(mMainWebModels.get(position).getHeight().split("px")[0]), mContext.getResources().getDisplayMetrics());
                titleSlotViewHolder.mTitleMainLayout.getLayoutParams().height = padding;
            }
            // When no border colour is given, the background resource is cleared, so a recycled
            // holder drops a border drawable left by another row.
            if (!border.getColor().isEmpty()) {
                setImageBorder(titleSlotViewHolder.mTitleMainLayout, border);
            } else {
                titleSlotViewHolder.mTitleMainLayout.setBackgroundResource(0);
            }
        } else if (slotNumber == 17) {
            ImageBorder border = mMainWebModels.get(position).getBorder();
            LineSeparatorViewHolder lineSeparatorViewHolder = (LineSeparatorViewHolder) holder;
            // With an empty border colour, no drawable is built and the height is left as the
            // layout or an earlier bind set it.
            if (!border.getColor().isEmpty()) {
                GradientDrawable mDrawable = new GradientDrawable();
                mDrawable.setShape(GradientDrawable.LINE);
                mDrawable.setColor(Color.parseColor(border.getColor()));
                // Default stroke of 2 raw pixels, used unconverted when no width is given; a width
                // such as "3px" is converted from dp instead.
                int padding = 2;
                if (!border.getWidth().isEmpty()) {
                    padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(border.getWidth().split("px")[0]), mContext.getResources().getDisplayMetrics());
                }
                // setStroke(width, colour, dashWidth, dashGap): "dashed" uses 20-pixel dashes with
                // 10-pixel gaps, "dotted" uses 3 and 3, and any other type draws a continuous
                // line.
                if (border.getType().equals("dashed")) {
                    mDrawable.setStroke(padding, Color.parseColor(border.getColor()), 20, 10);
                } else if (border.getType().equals("dotted")) {
                    mDrawable.setStroke(padding, Color.parseColor(border.getColor()), 3, 3);
                } else if (border.getType().equals("solid")) {
                    mDrawable.setStroke(padding, Color.parseColor(border.getColor()));
                } else {
                    mDrawable.setStroke(padding, Color.parseColor(border.getColor()));
                }
                lineSeparatorViewHolder.mView.setBackground(mDrawable);
                // The view is 8 pixels taller than the stroke. For example, width "3px" on a
                // density-2.0 screen gives a 6-pixel stroke and a 14-pixel view.
                lineSeparatorViewHolder.mView.getLayoutParams().height = padding + 8;
            }
        } else if (slotNumber == 18) {
            SpaceSeperatorViewHolder spaceSeperatorViewHolder = (SpaceSeperatorViewHolder) holder;
            if (!mMainWebModels.get(position).getHeight().isEmpty()) {
                // Same "px"-as-dp conversion as above; with an empty height, the space keeps its
                // layout height.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(mMainWebModels.get(position).getHeight().split("px")[0]), mContext.getResources().getDisplayMetrics());
                spaceSeperatorViewHolder.mSpaceSeperatorLayout.getLayoutParams().height = (int) px;
            }
        } else if (slotNumber == 19) {
            ImageBorder border = mMainWebModels.get(position).getBorder();
            final TextSlotViewHolder textSlotViewHolder = (TextSlotViewHolder) holder;
            // Last matching locale entry wins, as in the title slot.
            for (SubTitle title : mMainWebModels.get(position).getTitle()) {
                if (title.getCode().equals(mIsoCode)) {
                    textSlotViewHolder.mTextContent.setText(title.getValue());
                }
            }
            if (mMainWebModels.get(position).getUnderline()) {
                // The flags set here come before customTextSettings, which applies underline, bold
                // and italic again and clears underline when the row does not ask for it.
                textSlotViewHolder.mTextContent.setPaintFlags(textSlotViewHolder.mTextContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            if (mMainWebModels.get(position).getBold()) {
                // Passing the current typeface keeps its family while adding the style; the italic
                // call below replaces bold rather than combining with it.
                textSlotViewHolder.mTextContent.setTypeface(textSlotViewHolder.mTextContent.getTypeface(), Typeface.BOLD);
            }
            if (mMainWebModels.get(position).getItalic()) {
                textSlotViewHolder.mTextContent.setTypeface(textSlotViewHolder.mTextContent.getTypeface(), Typeface.ITALIC);
            }
            // Called after the row-level style flags, so its settings, including any custom font,
            // have the final say.
            customTextSettings(mMainWebModels.get(position), textSlotViewHolder.mTextContent);
            if (!mMainWebModels.get(position).getHeight().isEmpty()) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(mMainWebModels.get(position).getHeight().split("px")[0]), mContext.getResources().getDisplayMetrics());
                textSlotViewHolder.mTextMainLayout.getLayoutParams().height = padding;
            }
            if (!border.getColor().isEmpty()) {
                setImageBorder(textSlotViewHolder.mTextMainLayout, border);
            }
            if (!mMainWebModels.get(position).getBackgroundColor().isEmpty()) {
                textSlotViewHolder.mTextContentLayout.setBackgroundColor(Color.parseColor(mMainWebModels.get(position).getBackgroundColor()));
            }
            // Up to 100 lines, with a ScrollingMovementMethod so long text scrolls inside the
            // row's fixed height instead of stretching it.
            textSlotViewHolder.mTextContent.setMaxLines(100);
            textSlotViewHolder.mTextContent.setVerticalScrollBarEnabled(true);
            textSlotViewHolder.mTextContent.setMovementMethod(new ScrollingMovementMethod());
            // Lets the text scroll without the home list taking over the gesture. For example, 12
            // lines of 40 pixels is 480, more than a 300-pixel view, so a move event asks the
            // parent not to intercept. Any other event, or text that fits, hands interception back
            // to the parent.
            textSlotViewHolder.mTextContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PlaceholderTextView textView = (PlaceholderTextView) v;
                    boolean isOverflowing = textView.getLineCount()
                            * textView.getLineHeight() > v.getHeight();
                    if (event.getAction() == MotionEvent.ACTION_MOVE && isOverflowing) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false leaves the event to the movement method, which performs the
                    // actual scrolling.
                    return false;
                }
            });
        } else if (slotNumber == 3) {
            // The full and half banner slots (3 and 4) follow the same steps and differ only in
            // the holder fields they use.
            FullBannerViewFlipper fullBannerViewFlipper = (FullBannerViewFlipper) holder;
            List<ImageList> mFullAllValues = mMainWebModels.get(position).getImagelist();
            ImageList mCustomFullFlipper = new ImageList();
            // Leaves the last image of the list in mCustomFullFlipper, so the title and image-URL
            // checks below use that entry. An empty list leaves the freshly constructed ImageList.
            for (int fullFlipper = 0; fullFlipper < mFullAllValues.size(); fullFlipper++) {
                mCustomFullFlipper = mFullAllValues.get(fullFlipper);
            }
            Title mFullTitle = mCustomFullFlipper.getTitle();
            if (mFullTitle != null) {
                for (SubTitle titleModel : mFullTitle.getTitle()) {
                    if (titleModel.getCode().equals(mIsoCode)) {
                        // An empty localized value hides the banner title; with no matching
                        // locale, visibility is left unchanged.
                        if (!titleModel.getValue().isEmpty()) {
                            fullBannerViewFlipper.mBannerTitle.setVisibility(View.VISIBLE);
                            fullBannerViewFlipper.mBannerTitle.setText(titleModel.getValue());
                        } else {
                            fullBannerViewFlipper.mBannerTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Driven by the row's own title list rather than the image title, so it can show or
            // hide mBannerTitle again regardless of the loop above.
            customTextSettings(mMainWebModels.get(position), fullBannerViewFlipper.mBannerTitle);
            // An image title whose list is present but empty gives the flipper MATCH_PARENT
            // height.
            if (mFullTitle != null && mFullTitle.getTitle() != null && mFullTitle.getTitle().isEmpty()) {
                fullBannerViewFlipper.mFullViewFlipper.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Only the last image's medium URL is tested, yet the whole image list is handed to
            // the pager adapter.
            if (mCustomFullFlipper.getMediumImageUrl() != null && !mCustomFullFlipper.getMediumImageUrl().isEmpty()) {
                // A new pager adapter is created on every bind, replacing whatever a recycled
                // holder was showing.
                AutoScrollPagerAdapter mAutoScrollPagerAdapter = new AutoScrollPagerAdapter(mContext, mMainWebModels.get(position).getImagelist());
                fullBannerViewFlipper.mFullViewFlipper.setVisibility(View.VISIBLE);
                fullBannerViewFlipper.mViewPager.setAdapter(mAutoScrollPagerAdapter);
                fullBannerViewFlipper.mViewPager.startAutoScroll();
                fullBannerViewFlipper.mViewPager.setInterval(5000);
                fullBannerViewFlipper.mViewPager.setCycle(true);
                fullBannerViewFlipper.mIndicator.setViewPager(fullBannerViewFlipper.mViewPager);
                if (!mMainWebModels.get(position).getBorder().getColor().isEmpty()) {
                    setImageBorder(fullBannerViewFlipper.mFullViewFlipper, mMainWebModels.get(position).getBorder());
                }
            } else {
                // Hidden here; the branch above shows it again when a recycled holder later gets
                // images.
                fullBannerViewFlipper.mFullViewFlipper.setVisibility(View.GONE);
            }
        } else if (slotNumber == 4) {
            HalfBannerViewFlipper halfBannerViewFlipper = (HalfBannerViewFlipper) holder;
            List<ImageList> mSmallAllValues = mMainWebModels.get(position).getImagelist();
            ImageList mCustomSmallFlipper = new ImageList();
            // Same last-entry selection as the full banner; an empty list leaves the new
            // ImageList.
            for (int i = 0; i < mSmallAllValues.size(); i++) {
                mCustomSmallFlipper = mSmallAllValues.get(i);
            }
            Title mSmallTitle = mCustomSmallFlipper.getTitle();
            if (mSmallTitle != null) {
                for (SubTitle titleModel : mSmallTitle.getTitle()) {
                    if (titleModel.getCode().equals(mIsoCode)) {
                        if (!titleModel.getValue().isEmpty()) {
                            halfBannerViewFlipper.mBannerTitle.setVisibility(View.VISIBLE);
                            halfBannerViewFlipper.mBannerTitle.setText(titleModel.getValue());
                        } else {
                            halfBannerViewFlipper.mBannerTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
            customTextSettings(mMainWebModels.get(position), halfBannerViewFlipper.mBannerTitle);
            // An image title with an empty list gives the half flipper MATCH_PARENT height, as
            // with the full banner.
            if (mSmallTitle != null && mSmallTitle.getTitle() != null && mSmallTitle.getTitle().isEmpty()) {
                halfBannerViewFlipper.mSmallViewFlipper.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (mCustomSmallFlipper.getMediumImageUrl() != null && !mCustomSmallFlipper.getMediumImageUrl().isEmpty()) {
                // The whole image list goes to the pager, gated on the last entry's medium URL, as
                // in slot 3.
                AutoScrollPagerAdapter mAutoScrollPagerAdapter = new AutoScrollPagerAdapter(mContext, mMainWebModels.get(position).getImagelist());
                halfBannerViewFlipper.mSmallViewFlipper.setVisibility(View.VISIBLE);
                halfBannerViewFlipper.mViewPager.setAdapter(mAutoScrollPagerAdapter);
                halfBannerViewFlipper.mViewPager.startAutoScroll();
                halfBannerViewFlipper.mViewPager.setInterval(5000);
                halfBannerViewFlipper.mViewPager.setCycle(true);
                halfBannerViewFlipper.mIndicator.setViewPager(halfBannerViewFlipper.mViewPager);
                if (!mMainWebModels.get(position).getBorder().getColor().isEmpty()) {
                    setImageBorder(halfBannerViewFlipper.mSmallViewFlipper, mMainWebModels.get(position).getBorder());
                }
            } else {
                // As with the full banner, the branch above shows this view again on a recycled
                // holder.
                halfBannerViewFlipper.mSmallViewFlipper.setVisibility(View.GONE);
            }
        } else if (slotNumber == 30) {
            // The stored seller JSON; the values "empty" and "" both mean there is no data and
            // lead to the dialog.
            String mSellerGroupList = SharedPreference.getInstance().getString(mContext, "sellerGroupList");
            SellerGridViewHolder mViewHolder = (SellerGridViewHolder) holder;
            if (!mSellerGroupList.equals("empty") && !mSellerGroupList.equals("")) {
                try {
                    JSONArray jsonArray = new JSONArray(mSellerGroupList);
                    // Only the first object of the stored JSON array is parsed, using the shared
                    // Gson instance; any other elements are ignored.
                    SellerResponseModel mSellerResponseModel = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(0).toString(), SellerResponseModel.class);
                    // Sellers are listed vertically; the layout manager is set before the data
                    // check, so it is in place even when no adapter follows.
                    mViewHolder.mSellerList.setLayoutManager(new LinearLayoutManager(mContext));
                    if (mSellerResponseModel.getmSellerData() != null && mSellerResponseModel.getmSellerData().size() > 0) {
                        SellerListGridAdapter mAdapter = new SellerListGridAdapter(mContext, mSellerResponseModel.getmSellerData());
                        mViewHolder.mSellerList.setAdapter(mAdapter);
                    } else {
                        // This dialog is raised from inside binding; a rebind while it is still
                        // showing does not open another one.
                        showAlertdialog();
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure shows the same no-seller dialog, and the list is
                    // left without a new adapter.
                    showAlertdialog();
                    e.printStackTrace();
                }
            } else {
                showAlertdialog();
            }
        } else if (slotNumber == 31) {
            SellerGridViewHolder mViewHolder = (SellerGridViewHolder) holder;
            // The preference chooses a three-column grid or a single horizontal row for the
            // best-seller list.
            if (SharedPreference.getInstance().getBoolean(mContext, "is_best_sellers_grid")) {
                mViewHolder.mSellerList.setLayoutManager(new GridLayoutManager(mContext, 3));
            } else {
                mViewHolder.mSellerList.setLayoutManager(new LinearLayoutManager(mContext,
                        RecyclerView.HORIZONTAL, false));
            }
            // The list is shown only when the preference flag is on and products exist. Both cases
            // set visibility explicitly, so a recycled holder never keeps the other state.
            if (SharedPreference.getInstance().getBoolean(mContext, "is_best_sellers")) {
                if (bestProductsDetails != null && bestProductsDetails.size() > 0) {
                    mViewHolder.mSellerList.setVisibility(View.VISIBLE);
                    BestSellerProductsListAdapter adapter = new BestSellerProductsListAdapter(mContext, bestProductsDetails);
                    mViewHolder.mSellerList.setAdapter(adapter);
                } else {
                    mViewHolder.mSellerList.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.mSellerList.setVisibility(View.GONE);
            }
        } else {
            // Handles every slot number not matched above, including 20, with the big banner
            // holder's inner RecyclerView.
            FirstSlotViewHolder bannerViewHolder = (FirstSlotViewHolder) holder;
            ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.setVisibility(View.VISIBLE);
            ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.smoothScrollToPosition(0);
            ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.setHasFixedSize(true);
            ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.setNestedScrollingEnabled(true);
            // Slot 20 stacks its items vertically; every other number here uses
            // MyCustomLayoutManager laid out horizontally.
            if (slotNumber == 20) {
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.setLayoutManager(mLinearLayoutManager);
            } else {
                MyCustomLayoutManager no_scroll = new MyCustomLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                ((FirstSlotViewHolder) holder).mFirstSlotRecyclerView.setLayoutManager(no_scroll);
            }
            // The inner adapter receives the image list, the slot number, the border, the banner
            // products and the fragment, so it can vary item rendering by slot.
            WebBannerAdapter webBannerAdapter = new WebBannerAdapter(mContext, mMainWebModels.get(position).getImagelist(), slotNumber, mMainWebModels.get(position).getBorder(), productsDetails, mHomeFragment);
            bannerViewHolder.mFirstSlotRecyclerView.setAdapter(webBannerAdapter);
        }
    }

    /**
     * Hides the view when the row's title list is empty; otherwise it applies style in this order:
     * size, colour, italic, bold, underline, font, alignment.
     */
    private void customTextSettings(final HomePageList mWebModel, final PlaceholderTextView textView) {
        if (!mWebModel.getTitle().isEmpty()) {
            // Size strings such as "18px" lose the suffix and are passed to setTextSize, which
            // treats 18 as scaled pixels.
            String[] textSize = mWebModel.getTextsize().split("px");
            textView.setVisibility(View.VISIBLE);
            if (!mWebModel.getTextsize().isEmpty()) {
                textView.setTextSize(Float.parseFloat(textSize[0]));
            }
            if (!mWebModel.getTextcolor().isEmpty()) {
                textView.setTextColor(Color.parseColor(mWebModel.getTextcolor()));
            }
            if (mWebModel.getItalic()) {
                // With a null typeface, each call replaces the previous one, so a row flagged both
                // italic and bold ends up bold only.
                textView.setTypeface(null, Typeface.ITALIC);
            }
            if (mWebModel.getBold()) {
                textView.setTypeface(null, Typeface.BOLD);
            }
            if (mWebModel.getUnderline()) {
                // Underline is set or cleared explicitly, so a recycled view never keeps an
                // underline from another row.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
            if (!mWebModel.getTexttype().isEmpty()) {
                // Runs after the style calls above and swaps in a family-specific typeface when
                // one matches.
                setCustomFont(textView, mWebModel);
            }
            // Values are matched by substring. "justify" is laid out centred, and anything
            // unrecognised, including an empty value, becomes left-aligned.
            if (mWebModel.getTextalign().contains("center")) {
                textView.setGravity(Gravity.CENTER);
            } else if (mWebModel.getTextalign().contains("justify")) {
                textView.setGravity(Gravity.CENTER);
            } else if (mWebModel.getTextalign().contains("right")) {
                textView.setGravity(Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.LEFT);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per model; the list is read live, so it must stay in step with the notifications
        // sent to this adapter.
        return mMainWebModels.size();
    }

    /**
     * Draws a border by padding the named sides and setting a stroked GradientDrawable as the
     * background; the padding keeps content off the stroke on those sides. For example, style
     * "top-bottom" with width "4px" on a density-3.0 screen gives 12 pixels of top and bottom
     * padding and a 12-pixel stroke.
     */
    private void setImageBorder(View mainView, ImageBorder imageBorder) {
        int padding = 2;
        if (!imageBorder.getWidth().isEmpty()) {
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(imageBorder.getWidth().split("px")[0]), mContext.getResources().getDisplayMetrics());
        }
        String mType = imageBorder.getStyleType();
        // Two-sided styles accept either order of names, so "right-left" and "left-right" behave
        // the same.
        if (mType.equals("right-left") || mType.equals("left-right")) {
            mainView.setPadding(padding, 0, padding, 0);
        } else if (mType.equals("right")) {
            mainView.setPadding(0, 0, padding, 0);
        } else if (mType.equals("left")) {
            mainView.setPadding(padding, 0, 0, 0);
        } else if (mType.equals("top-bottom") || mType.equals("bottom-top")) {
            mainView.setPadding(0, padding, 0, padding);
        } else if (mType.equals("bottom")) {
            mainView.setPadding(0, 0, 0, padding);
        } else if (mType.equals("top")) {
            mainView.setPadding(0, padding, 0, 0);
        } else if (mType.equals("left-bottom") || mType.equals("bottom-left")) {
            mainView.setPadding(padding, 0, 0, padding);
        } else if (mType.equals("right-bottom") || mType.equals("bottom-right")) {
            mainView.setPadding(0, 0, padding, padding);
        } else if (mType.equals("left-top") || mType.equals("top-left")) {
            mainView.setPadding(padding, padding, 0, 0);
        } else if (mType.equals("right-top") || mType.equals("top-right")) {
            mainView.setPadding(0, padding, padding, 0);
        } else {
            // Any unlisted style value pads all four sides.
            mainView.setPadding(padding, padding, padding, padding);
        }
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The condition holds whenever the type is non-empty, whatever the width. "dashed" draws
        // 15-pixel dashes with 10-pixel gaps, "dotted" draws 4 and 4, and any other type draws a
        // solid stroke.
        if ((!imageBorder.getType().isEmpty() && !imageBorder.getWidth().isEmpty()) || !imageBorder.getType().isEmpty()) {
            if (imageBorder.getType().equals("dashed")) {
                mDrawable.setStroke(padding, Color.parseColor(imageBorder.getColor()), 15, 10);
            } else if (imageBorder.getType().equals("dotted")) {
                mDrawable.setStroke(padding, Color.parseColor(imageBorder.getColor()), 4, 4);
            } else if (imageBorder.getType().equals("solid")) {
                mDrawable.setStroke(padding, Color.parseColor(imageBorder.getColor()));
            } else {
                mDrawable.setStroke(padding, Color.parseColor(imageBorder.getColor()));
            }
        } else {
            mDrawable.setStroke(padding, Color.parseColor(imageBorder.getColor()));
        }
        // Replaces any earlier background on the view, including a colour set before this call.
        mainView.setBackground(mDrawable);
    }

    /**
     * Picks a preloaded typeface from MainActivity by lowercase substring of the text type ("open"
     * covers names like Open Sans) and by the bold/italic flags. Only regular, bold-only or
     * italic-only are covered; bold and italic together match nothing and leave the earlier
     * typeface.
     */
    private void setCustomFont(PlaceholderTextView textView, HomePageList mFontModel) {
        String fontType = mFontModel.getTexttype().toLowerCase();
        boolean mFontItalic = mFontModel.getItalic();
        boolean mFontBold = mFontModel.getBold();
        if (fontType.contains("roboto") && mFontBold && !mFontItalic) {
            textView.setTypeface(mMainActivity.robotoBold);
        } else if (fontType.contains("roboto") && mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.robotoItalic);
        } else if (fontType.contains("roboto") && !mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.robotoRegular);
        } else if (fontType.contains("oxygen") && mFontBold && !mFontItalic) {
            textView.setTypeface(mMainActivity.oxygenBold);
        } else if (fontType.contains("oxygen") && mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.oxygenItalic);
        } else if (fontType.contains("oxygen") && !mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.oxygenRegular);
        } else if (fontType.contains("lato") && mFontBold && !mFontItalic) {
            textView.setTypeface(mMainActivity.latoBold);
        } else if (fontType.contains("lato") && mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.latoItalic);
        } else if (fontType.contains("lato") && !mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.latoRegular);
        } else if (fontType.contains("open") && mFontBold && !mFontItalic) {
            textView.setTypeface(mMainActivity.openSansBold);
        } else if (fontType.contains("open") && mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.openSansItalic);
        } else if (fontType.contains("open") && !mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.opensansRegular);
        } else if (fontType.contains("raleway") && mFontBold && !mFontItalic) {
            textView.setTypeface(mMainActivity.ralewayBold);
        } else if (fontType.contains("raleway") && mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.ralewayItalic);
        } else if (fontType.contains("raleway") && !mFontItalic && !mFontBold) {
            textView.setTypeface(mMainActivity.ralewayRegular);
        }
    }

    /**
     * Function to show alert dialog
     */
    public void showAlertdialog() {
        // Returns early while the previous dialog is still showing; once it is dismissed, the next
        // call builds a new one.
        if (mNoSellerDialog != null && mNoSellerDialog.isShowing()) {
            return;
        }
        final Dialog alertDialog = new Dialog(mContext);
        mNoSellerDialog = alertDialog;
        // Inflated with no parent, because the dialog window becomes its container through
        // setContentView.
        View mConversationView = LayoutInflater.from(mContext).inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView mOkBut = mConversationView.findViewById(R.id.okbut);
        PlaceholderTextView mCancelBut = mConversationView.findViewById(R.id.cancelbut);
        PlaceholderTextView mText = mConversationView.findViewById(R.id.bodytext);
        PlaceholderTextView mTitleText = mConversationView.findViewById(R.id.title);
        View mview = mConversationView.findViewById(R.id.view);
        // A transparent window background lets the inflated layout's own background define the
        // dialog's look.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(mConversationView);
        // Not cancelable, so back presses and outside taps leave it open; only a button handler
        // dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The OK button is hidden, so the change-location button is the only visible way out,
        // although the OK handler is still attached.
        mOkBut.setVisibility(View.GONE);
        CustomBackground.setTextPropertyWithColor(mOkBut, AppConstants.getTextString(mContext, AppConstants.okText),
                mMainActivity.robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mCancelBut, AppConstants.getTextString(mContext, AppConstants.changeLocationText),
                mMainActivity.robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mText, AppConstants.getTextString(mContext, AppConstants.noSellerDataForLocation),
                mMainActivity.robotoRegular, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mTitleText, AppConstants.getTextString(mContext, AppConstants.alertText),
                mMainActivity.robotoMedium, CustomBackground.mThemeColor);
        mview.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        mOkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the host activity a back press.
                alertDialog.dismiss();
                ((MainActivity) mContext).onBackPressed();
            }
        });
        mCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Marks home as the source screen before opening the map at the stored store
                // coordinates. Double.parseDouble throws if either stored value is missing or not
                // numeric.
                SharedPreference.getInstance().saveString(mContext, "screen_from", "home");
                Intent mIntent = new Intent(mContext, LocationMapsActivity.class);
                mIntent.putExtra("latitude", Double.parseDouble(SharedPreference.getInstance().getString(mContext, "store_latitude")));
                mIntent.putExtra("longitude", Double.parseDouble(SharedPreference.getInstance().getString(mContext, "store_longitude")));
                mContext.startActivity(mIntent);
            }
        });
    }
}
