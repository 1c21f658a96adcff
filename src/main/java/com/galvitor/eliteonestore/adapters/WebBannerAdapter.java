/*
 * Binds one kind of home tile per adapter instance, chosen by the slot number passed to the
 * constructor: image banners (slots 1 to 15), product tiles (20, 21, 23) and category tiles (24 to
 * 26). getItemViewType reports the same slot for every position, so onCreateViewHolder inflates a
 * single layout and onBindViewHolder runs one branch. That branch fills text, prices and images
 * from the ImageList entry and, for products, from the ProductsDetail whose SKU matches. Banner
 * taps go to setRedirectLink, category taps to listPage, and product taps to detailPage or to the
 * cart methods. Cart changes go to a local store when the "is_local_cart" preference is set, or
 * else through MyCartController with one of three VolleyCallback fields that rewrite the quantity
 * table and refresh the list; the one-element array mCount, aliased by finalMCount, carries the
 * item count between quantityIdentifier, getQtyValue and the plus and minus listeners.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.fragments.HomeFragment;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.webModel.ImageBorder;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.model.webModel.Link;
import com.galvitor.eliteonestore.model.webModel.SubTitle;
import com.galvitor.eliteonestore.model.webModel.Title;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.CmsActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its context, item list, slot number, border style and product details for the adapter's
 * whole life. The context must be a MainActivity, because onCreateViewHolder casts it and the bind
 * code uses that activity's typefaces, progress indicator, snackbar and cart count.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.WebBannerHolder> {

    /**
     * Used for inflation, preference reads, the database services and every startActivity call in
     * this adapter.
     */
    private Context mContext;
    /**
     * Chooses both the layout that is inflated and the onBindViewHolder branch that runs for every
     * row.
     */
    private int mSlotNumber;
    /**
     * Holds one entry per row. Its Link decides what a tap opens, and in the product and category
     * slots it names the product SKU or the category to show.
     */
    private List<ImageList> mImageLists;
    /**
     * The constructor replaces this default instance with its argument. Bind code calls getColor()
     * on it for every row, so the argument must not be null, and an empty color skips
     * setImageBorder.
     */
    private ImageBorder mBorderModel = new ImageBorder();
    /**
     * Set by onCreateViewHolder, which RecyclerView runs before it binds a holder, so
     * onBindViewHolder and the cart callbacks can use it.
     */
    private MainActivity mMainActivity;
    /**
     * Read again from the "iso_code" preference at each bind and compared with each SubTitle code
     * to choose the title text for the current language.
     */
    private String mIsoCode;
    /**
     * Holds the last rows read from the quantity table for one SKU. quantityIdentifier,
     * getQtyValue and the minus listeners all overwrite it, so its content depends on which of
     * them ran last.
     */
    private List<QuantityUpdateModel> quantityUpdateModels=new ArrayList<>();
    /**
     * A one-element array, so that anonymous listeners can change the count in place. It starts at
     * 1; quantityIdentifier and getQtyValue replace the whole array rather than writing into it.
     */
    private int[] mCount = { 1 } ;
    /**
     * Aliases mCount. After quantityIdentifier or getQtyValue swaps in a new array, this still
     * points at the old one until it is reassigned, which is why the bind code and listeners set
     * finalMCount = mCount before they use it.
     */
    private int[] finalMCount = mCount;
    /**
     * Product data matched to each item by SKU in the product slots. It may be null; the bind
     * branches then leave the product texts and images as inflated.
     */
    private List<ProductsDetail> productsDetails;
    private HomeFragment mHomeFragment;
    /**
     * Created in onCreateViewHolder. It sends the remote add, update and delete requests, and its
     * getCartTotal is called after each successful remote change.
     */
    private MyCartController myCartController;
    /**
     * mProductItemId holds the item id of the last remote remove or update. It is set just before
     * the request so that cartRemoveResponse knows which local row to delete when the answer
     * arrives.
     */
    private int mQuantityCount,mProductItemId;
    /**
     * Read from the "currency_symbol" preference whenever a holder is created, then put with one
     * space in front of every formatted price.
     */
    private String currencySymbol;
    /**
     * Stores product image URLs under a key derived from the product name; addTocartMethod inserts
     * a URL only when none is stored yet for that key.
     */
    private CartImageService cartImageService;
    /**
     * Built in the constructor, so it exists before any bind. It holds the cart rows that are
     * looked up by SKU and deleted by item id.
     */
    private QuantityUpdateService quantityUpdateService;

    /**
     * Keeps the passed lists by reference, so later changes to them show after a notify call. The
     * image list must be non-null because getItemCount reads its size.
     */
    public WebBannerAdapter(Context context, List<ImageList> imlst, int SlotNumber,
                            ImageBorder borderModel, List<ProductsDetail> prdDetail,
                            HomeFragment homeFragment) {
        this.mContext = context;
        this.mImageLists = imlst;
        this.mSlotNumber = SlotNumber;
        this.mBorderModel = borderModel;
        this.productsDetails = prdDetail;
        this.mHomeFragment = homeFragment;
        this.quantityUpdateService = new QuantityUpdateService(this.mContext);
    }

    /**
     * Counts ImageList entries, not products. In the product slots, an entry whose SKU has no
     * matching ProductsDetail gets no product text, price or image.
     */
    @Override
    public int getItemCount() {
        return this.mImageLists.size();
    }
    /**
     * Returns the slot for every position, so RecyclerView creates holders of a single type and
     * never mixes layouts within one adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return this.mSlotNumber;
    }
    /**
     * Besides inflating, this refreshes mMainActivity, the cart image service, the cart controller
     * and the currency symbol each time a holder is made. Bind code and the cart callbacks read
     * these fields.
     */
    @Override
    public WebBannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = null;
        mMainActivity = (MainActivity) mContext;
        cartImageService = new CartImageService(mContext);
        myCartController =new MyCartController(this.mContext);
        currencySymbol = SharedPreference.getInstance().getString(mContext,"currency_symbol");
            // Layouts are inflated with a null parent, so their root layout parameters are not
            // applied. setCategoryAdjustWidth then gives the row an explicit width and a
            // MATCH_PARENT height; cases 6, 7 and 20 skip that call and get the layout manager's
            // default parameters when they are added.
            switch (viewType) {
                case 1:
                    // "fixed" gives the full display width: on a 1080 px wide display the row is
                    // 1080 px.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_full_banner, null);
                    setCategoryAdjustWidth(layoutView,"fixed");
                    break;

                case 2:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_half_banner, null);
                    setCategoryAdjustWidth(layoutView,"fixed");
                    break;

                case 3:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_full_banner, null);
                    setCategoryAdjustWidth(layoutView,"fixed");
                    break;

                case 4:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_half_banner, null);
                    setCategoryAdjustWidth(layoutView,"fixed");
                    break;

                case 5:
                    // "square" halves the display width: 1080 px becomes 540 px, so two tiles fit
                    // across.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_square_banner, null);
                    setCategoryAdjustWidth(layoutView,"square");
                    break;

                case 6:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_four_slider_full, null);
                    break;

                case 7:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_four_slider_half, null);
                    break;

                case 8:
                    // "three" divides the width by three with integer division: 1080 px gives 360
                    // px per tile.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_full_categroy_three, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;

                case 9:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_half_category_three, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;

                case 10:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_full_category_three, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;

                case 11:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_half_category_three, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;

                case 12:
                    // "four" gives a quarter of the width: 1080 px gives 270 px per tile.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_full_category_four, null);
                    setCategoryAdjustWidth(layoutView,"four");
                    break;

                case 13:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_half_category_four, null);
                    setCategoryAdjustWidth(layoutView,"four");
                    break;

                case 14:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_full_category_four, null);
                    setCategoryAdjustWidth(layoutView,"four");
                    break;

                case 15:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_half_category_four, null);
                    setCategoryAdjustWidth(layoutView,"four");
                    break;

                case 20:
                    // The product list row is given no explicit width, unlike the tile layouts.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_products_list, null);
                    break;

                case 21:
                    // Slots 21 and 23 share this layout and differ only in width: half the display
                    // here, and a third in slot 23.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_products_two_tiles, null);
                    setCategoryAdjustWidth(layoutView,"square");
                    break;

                case 23:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_products_two_tiles, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;

                case 24:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_list, null);
                    setCategoryAdjustWidth(layoutView,"fixed");
                    break;

                case 25:
                    // Slots 25 and 26 share the category grid layout, at half and at a third of
                    // the display width.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_grid, null);
                    setCategoryAdjustWidth(layoutView,"square");
                    break;

                case 26:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_grid, null);
                    setCategoryAdjustWidth(layoutView,"three");
                    break;
                case 27:
                    // The HTML item layout at full width; the holder's field for it is
                    // mHtmlWebView.
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_html_component_item, null);
                    setCategoryAdjustWidth(layoutView, "fixed");
            }
        // The holder looks up every view id that any slot layout can contain; see WebBannerHolder.
        WebBannerHolder mWebBannerHolder = new WebBannerHolder(layoutView);
        return mWebBannerHolder;
    }

    /**
     * Runs the one branch that mSlotNumber selects. Banner branches fill a localized name, style
     * it, load the medium image and route taps through setRedirectLink. Product branches match a
     * ProductsDetail by SKU and set prices, cart controls and listeners. Category branches show
     * the category name and big image and open listPage. Every listener captures the item's Link
     * as a final local, so each row keeps its own target.
     */
    @Override
    public void onBindViewHolder(WebBannerHolder holder, final int position) {

        // Reading the code at bind time, not in the constructor, lets a change of language show on
        // the next bind.
        mIsoCode= SharedPreference.getInstance().getString(this.mContext,"iso_code");

        if(this.mSlotNumber==1) {
            // Slot 1 is the static full-width banner.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            // Picks the SubTitle whose code equals the current iso code. If several match, the
            // last one wins; if none match, the label keeps the text and visibility it already
            // had.
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    // An empty localized value hides the label instead of showing a blank strip.
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticFullBannerName.setVisibility(View.VISIBLE);
                        holder.staticFullBannerName.setText(subTitle.getValue());
                    }
                    else {
                        holder.staticFullBannerName.setVisibility(View.GONE);
                    }

                }
            }
            // Applied whether or not a code matched, using the title's own background color.
            customTextSettings(holder.staticFullBannerName,title,title.getBackgroundColor());
            // When the title list is empty, the image takes the full height that it would
            // otherwise share with the label.
            if (title.getTitle().isEmpty()) {
                holder.staticFullBannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // An empty medium URL hides the image, which also leaves no visible view for the tap
            // listener below.
            if (!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                // Picasso shows the placeholder until the download finishes, and fit() scales the
                // bitmap to the view's measured size.
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticFullBannerImage);
                // The check is needed because setImageBorder passes the color to Color.parseColor,
                // which throws IllegalArgumentException on an empty or unknown color string.
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticFullBannerLayout, this.mBorderModel);
            }
            else{
                holder.staticFullBannerImage.setVisibility(View.GONE);
            }
            // setRedirectLink decides from the captured Link's type whether the tap opens a URL, a
            // CMS page, a category or a product, or does nothing.
            holder.staticFullBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }else if(this.mSlotNumber==2) {

            // Slot 2 is the static half banner, bound with the same steps as slot 1 on the
            // staticHalfBanner views.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticHalfBannerName.setVisibility(View.VISIBLE);
                        holder.staticHalfBannerName.setText(subTitle.getValue());
                    }
                    else {
                        holder.staticHalfBannerName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticHalfBannerName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticHalfBannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticHalfBannerImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticHalfBannerLayout,this.mBorderModel);
            }
            else{
                holder.staticHalfBannerImage.setVisibility(View.GONE);
            }
            holder.staticHalfBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });

        }else if(this.mSlotNumber==3) {

            // Slot 3 is the full-width slider banner. It was sized "fixed" in onCreateViewHolder,
            // so each item spans the display.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderFullBannerName.setVisibility(View.VISIBLE);
                        holder.sliderFullBannerName.setText(subTitle.getValue());
                    }
                    else {
                        holder.sliderFullBannerName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderFullBannerName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderFullBannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderFullBannerImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderFullBannerLayout, this.mBorderModel);
            }
            else{
                holder.sliderFullBannerImage.setVisibility(View.GONE);
            }
            holder.sliderFullBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });

        }else if(this.mSlotNumber==4) {

            // Slot 4 is the half slider banner. It is also sized "fixed", so each item still spans
            // the full display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderHalfBannerName.setVisibility(View.VISIBLE);
                        holder.sliderHalfBannerName.setText(subTitle.getValue());
                    }
                    else {
                        holder.sliderHalfBannerName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderHalfBannerName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderHalfBannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderHalfBannerImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderHalfBannerLayout, this.mBorderModel);
            }
            else{
                holder.sliderHalfBannerImage.setVisibility(View.GONE);
            }
            holder.sliderHalfBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }else if(this.mSlotNumber==5) {

            // Slot 5 is the static square banner, whose item was sized "square", half the display
            // wide.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticSquareBannerName.setVisibility(View.VISIBLE);
                        holder.staticSquareBannerName.setText(subTitle.getValue());
                    }
                    else {
                        holder.staticSquareBannerName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticSquareBannerName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticSquareBannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticSquareBannerImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticSquareBannerLayout, this.mBorderModel);
            }
            else{
                holder.staticSquareBannerImage.setVisibility(View.GONE);
            }


            holder.staticSquareBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });



        }else if(this.mSlotNumber==6) {

            // Slot 6 is the full three-four slider. No width was set at creation, so its size
            // comes from the layout manager's default parameters.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.threeFourSliderFullName.setVisibility(View.VISIBLE);
                        holder.threeFourSliderFullName.setText(subTitle.getValue());
                    }
                    else {
                        holder.threeFourSliderFullName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.threeFourSliderFullName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.threeFourSliderFullImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl)
                        .placeholder(R.drawable.place_holder).fit().into(holder.threeFourSliderFullImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.threeFourSliderFullLayout, this.mBorderModel);
            }
            else{
                holder.threeFourSliderFullImage.setVisibility(View.GONE);
            }
            holder.threeFourSliderFullImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });



        }else if(this.mSlotNumber==7) {

            // Slot 7 is the half variant of slot 6, also without a width set at creation.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.threeFourSliderHalfName.setVisibility(View.VISIBLE);
                        holder.threeFourSliderHalfName.setText(subTitle.getValue());
                    }
                    else {
                        holder.threeFourSliderHalfName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.threeFourSliderHalfName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.threeFourSliderHalfImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.threeFourSliderHalfImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.threeFourSliderHalfLayout, this.mBorderModel);
            }
            else{
                holder.threeFourSliderHalfImage.setVisibility(View.GONE);
            }
            holder.threeFourSliderHalfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==8) {

            // Slot 8 is the static full category tile, three tiles per display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticFullCatThreeName.setVisibility(View.VISIBLE);
                        holder.staticFullCatThreeName.setText(subTitle.getValue());
                    } else {
                        holder.staticFullCatThreeName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticFullCatThreeName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticFullCatThreeImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticFullCatThreeImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticFullCatThreeLayout, this.mBorderModel);
            }
            else{
                holder.staticFullCatThreeImage.setVisibility(View.GONE);
            }
            holder.staticFullCatThreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==9) {

            // Slot 9 is the static half category tile, also a third of the display wide.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticHalfCatThreeName.setVisibility(View.VISIBLE);
                        holder.staticHalfCatThreeName.setText(subTitle.getValue());
                    }
                    else {
                        holder.staticHalfCatThreeName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticHalfCatThreeName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticHalfCatThreeImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticHalfCatThreeImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticHalfCatThreeLayout, this.mBorderModel);
            }
            else{
                holder.staticHalfCatThreeImage.setVisibility(View.GONE);
            }
            holder.staticHalfCatThreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==10) {

            // Slot 10 is the slider category tile at a third of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderFullCatThreeName.setVisibility(View.VISIBLE);
                        holder.sliderFullCatThreeName.setText(subTitle.getValue());
                    } else {
                        holder.sliderFullCatThreeName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderFullCatThreeName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderFullCatThreeImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderFullCatThreeImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderFullCatThreeLayout, this.mBorderModel);
            }
            else{
                holder.sliderFullCatThreeImage.setVisibility(View.GONE);
            }
            holder.sliderFullCatThreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==11) {

            // Slot 11 is the half slider category tile at a third of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderHalfCatThreeName.setVisibility(View.VISIBLE);
                        holder.sliderHalfCatThreeName.setText(subTitle.getValue());
                    }
                    else {
                        holder.sliderHalfCatThreeName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderHalfCatThreeName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderHalfCatThreeImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderHalfCatThreeImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderHalfCatThreeLayout, this.mBorderModel);
            }
            else{
                holder.sliderHalfCatThreeImage.setVisibility(View.GONE);
            }
            holder.sliderHalfCatThreeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });



        }
        else if(this.mSlotNumber==12) {

            // Slot 12 is the static full category tile at a quarter of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticFullCatFourName.setVisibility(View.VISIBLE);
                        holder.staticFullCatFourName.setText(subTitle.getValue());
                    } else {
                        holder.staticFullCatFourName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticFullCatFourName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticFullCatFourImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticFullCatFourImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticFullCatFourLayout, this.mBorderModel);
            }
            else{
                holder.staticFullCatFourImage.setVisibility(View.GONE);
            }
            holder.staticFullCatFourImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==13) {

            // Slot 13 is the static half category tile at a quarter of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.staticHalfCatFourName.setVisibility(View.VISIBLE);
                        holder.staticHalfCatFourName.setText(subTitle.getValue());
                    }
                    else {
                        holder.staticHalfCatFourName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.staticHalfCatFourName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.staticHalfCatFourImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.staticHalfCatFourImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.staticHalfCatFourLayout, this.mBorderModel);
            }
            else{
                holder.staticHalfCatFourImage.setVisibility(View.GONE);
            }
            holder.staticHalfCatFourImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==14) {

            // Slot 14 is the full slider category tile at a quarter of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderFullCatFourName.setVisibility(View.VISIBLE);
                        holder.sliderFullCatFourName.setText(subTitle.getValue());
                    } else {
                        holder.sliderFullCatFourName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderFullCatFourName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderFullCatFourImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderFullCatFourImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderFullCatFourLayout, this.mBorderModel);
            }
            else{
                holder.sliderFullCatFourImage.setVisibility(View.GONE);
            }
            holder.sliderFullCatFourImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });


        }
        else if(this.mSlotNumber==15) {

            // Slot 15 is the half slider category tile at a quarter of the display width, the last
            // of the banner slots.
            final ImageList imlst = this.mImageLists.get(position);
            final Title title = imlst.getTitle();
            final Link mLink = imlst.getLink();
            for (SubTitle subTitle : title.getTitle()) {
                boolean isCodeMatched = subTitle.getCode().equals(mIsoCode);
                if (isCodeMatched) {
                    if(!subTitle.getValue().isEmpty()){
                        holder.sliderHalfCatFourName.setVisibility(View.VISIBLE);
                        holder.sliderHalfCatFourName.setText(subTitle.getValue());
                    } else {
                        holder.sliderHalfCatFourName.setVisibility(View.GONE);
                    }
                }
            }
            customTextSettings(holder.sliderHalfCatFourName,title,title.getBackgroundColor());
            if (title.getTitle().isEmpty()) {
                holder.sliderHalfCatFourImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if(!imlst.getMediumImageUrl().isEmpty()) {
                String mImageUrl = imlst.getMediumImageUrl();
                Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.sliderHalfCatFourImage);
                if (!this.mBorderModel.getColor().isEmpty())
                    setImageBorder(holder.sliderHalfCatFourLayout, this.mBorderModel);
            }
            else{
                holder.sliderHalfCatFourImage.setVisibility(View.GONE);
            }
            holder.sliderHalfCatFourImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRedirectLink(mLink);
                }
            });



        }
        else if(this.mSlotNumber==20) {

            // Slot 20 is a product list row with name, description, price, discount badge, image,
            // an add-to-cart button and quantity controls. The item's Link names the product by
            // its SKU.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            // Without product details the texts and image are left as inflated, but the listeners
            // below are still attached.
            if(this.productsDetails!=null){
                // Scans the whole list; if several details share the SKU, each one is applied in
                // turn and the last one wins.
                for (int i = 0; i <this.productsDetails.size() ; i++){
                    if(this.productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())){
                        CustomBackground.setTextPropertyWithColor(holder.mHomeProductName,this.productsDetails.get(i).getName(),mMainActivity.robotoRegular,CustomBackground.mDKGrayColor);
                        CustomBackground.setTextPropertyWithColor(holder.mHomeProductDescription,this.productsDetails.get(i).getDescription(),mMainActivity.robotoRegular,CustomBackground.mDKGrayColor);
                        CustomBackground.setTextPropertyWithColor(holder.mHomeProductAddToCart, AppConstants.getTextString(mContext, AppConstants.addCartText), mMainActivity.robotoRegular, CustomBackground.mWhiteColor);
                        // A null or empty final price counts as 0.0; otherwise it is parsed as a
                        // double, so "79.5" becomes 79.5.
                        Double finalPrice = this.productsDetails.get(i).getFinalPrice()!=null && !this.productsDetails.get(i).getFinalPrice().equals("")?Double.parseDouble(this.productsDetails.get(i).getFinalPrice()):0.0;
                        // A special price is shown only when it is positive and below the regular
                        // price. With price 99.0 and final price 79.5, the 99 is struck through in
                        // gray and 79.5 is shown in red. With a final price of 0.0 or 120.0, only
                        // the regular price shows, in black.
                        if (finalPrice > 0.0 && finalPrice < this.productsDetails.get(i).getPrice()) {
                            // The flag is OR'd into the existing paint flags; the else branch
                            // hides this view rather than clearing it.
                            holder.mHomeSpecialPrice.setPaintFlags(holder.mHomeSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // The format string is built from CustomBackground.mPriceFormat, so a
                            // value of 2 gives "%.2f" and 99.0 prints as "99.00". String.format
                            // uses the default locale before the result passes through
                            // convertNumberArabicToEnglish.
                            CustomBackground.setTextPropertyWithColor(holder.mHomeSpecialPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",this.productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mNormalGray);
                            holder.mHomeSpecialPrice.setVisibility(View.VISIBLE);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",finalPrice)),mMainActivity.robotoRegular,CustomBackground.mRedColor);
                        } else {
                            holder.mHomeSpecialPrice.setVisibility(View.GONE);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",this.productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mBlackColor);
                        }
                        CustomBackground.setCartButtonBackground(holder.mAddCartLayout);
                        holder.mHomeProductAddToCart.setAllCaps(true);
                        // Image paths from the product are joined to AppConstants.mMediaUrl before
                        // loading.
                        Picasso.with(this.mContext).load(AppConstants.mMediaUrl+this.productsDetails.get(i).getImageUrl()).placeholder(R.drawable.place_holder).fit().into(holder.mHomeProductImage);
                        if (!this.mBorderModel.getColor().isEmpty())
                            setImageBorder(holder.mStaticProducts,this.mBorderModel);

                        // showDiscount hides the badge first, so a recycled row does not keep an
                        // old label.
                        showDiscount(holder.mDiscountLabel,this.productsDetails.get(i).getDiscountLabel());

                        // Shows either the add-to-cart button or the quantity controls, depending
                        // on whether the quantity table holds a row for this SKU, and loads that
                        // row's count into mCount.
                        quantityIdentifier(holder.mAddCartLayout,holder.mQuantityLayout,holder.mQuantityText,productsDetails.get(i).getSku());
                    }
                }
            }
            // The quantity controls are styled even when no product matched, because they exist in
            // the layout either way.
            holder.mQuantityText.setTypeface(this.mMainActivity.opensansRegular);
            CustomBackground.setRoundButtonBackground(holder.mQuantityText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);


            // Products that are neither configurable nor have check option "1" are added straight
            // to the cart; all others open the detail screen instead.
            holder.mAddCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            if (!productsDetails.get(i).getTypeId().equals("configurable")
                                    && !productsDetails.get(i).getcheckoption().equals("1")) {
                                addTocartMethod(productsDetails.get(i).getSku(),productsDetails.get(i));
                            }
                            else{
                                Intent intent = null;
                                // The detail screen is chosen by the "product_detail_layout"
                                // preference, as in detailPage, but only sku and name are passed
                                // here, not the type.
                                if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("1")){
                                    intent = new Intent(mContext,ProductdetailActivity.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("2")){
                                    intent = new Intent(mContext,ProductsDetailsSecond.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("3")){
                                    intent = new Intent(mContext,ProductsDetailsThird.class);
                                }

                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("4")){
                                    intent = new Intent(mContext,ProductsDetailsFourth.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("5")){
                                    intent = new Intent(mContext,ProductDetailsFifthActivity.class);
                                }
                                intent.putExtra("sku",productsDetails.get(i).getSku());
                                intent.putExtra("name",productsDetails.get(i).getName());
                                mContext.startActivity(intent);
                            }

                        }
                    }
                }
            });

            // Tapping the row opens detailPage for each detail whose SKU matches the link.
            holder.mStaticProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            detailPage(productsDetails.get(i));
                        }
                    }
                }
            });
            // Re-points the alias at the array that quantityIdentifier may have just created, so
            // the listeners start from this row's count.
            finalMCount = mCount;

            holder.mQuantityPlusText.setTag(position);
            holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The counter is raised, but addTocartMethod adds one unit whatever its value.
                    // The product is taken from productsDetails at the row's position, so this
                    // relies on that list being ordered like mImageLists.
                    finalMCount[0]++;
                    addTocartMethod(mLink.getProduct().getSku(),productsDetails.get(position));
                }
            });
            holder.mQuantityMinusText.setTag(position);
            holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getQtyValue reloads the stored count into mCount and the alias is
                        // re-pointed at it, so the decrement starts from the table's value.
                        getQtyValue(mLink.getProduct().getSku());
                        finalMCount = mCount;
                        quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,mLink.getProduct().getSku());
                        // The stored item id goes through a String and back to an int. get(0)
                        // needs a row for this SKU in the quantity table.
                        final int[] itemIds = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                        // A counter already at 0 does nothing. Otherwise it drops by one: from 3
                        // it becomes 2 and the cart is set to 2; from 1 it becomes 0, which
                        // removes the item.
                        if (finalMCount[0]!=0) {
                            finalMCount[0]--;
                            if(finalMCount[0]==0){
                                // The counter is reset to 1, not left at 0, while the whole item
                                // is removed. The local cart removes it by item id through
                                // deleteItem; the remote cart uses removeCartMethod, whose
                                // callback clears the stored row.
                                finalMCount[0]++;
                                if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                    deleteItem(quantityUpdateModels.get(0).getItem_id());
                                }
                                else{
                                    mMainActivity.iOSProgressShow();
                                    removeCartMethod(quantityUpdateModels.get(0).getItem_id());
                                }
                            }else {
                                if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                    // For the local cart, removeItem is given the amount to
                                    // subtract. With a stored local quantity of 3.0 and a new
                                    // count of 2 it gets 1.0, and removeItem writes 3.0 − 1.0 =
                                    // 2.0. The product comes from the row's position, as in the
                                    // plus listener.
                                    removeItem(productsDetails.get(position).getSku(), productsDetails.get(position), AppConstants.getLocalQty(mContext,productsDetails.get(position).getSku()) - finalMCount[0]);
                                }
                                else{
                                    mMainActivity.iOSProgressShow();
                                    // The remote update sends the new total quantity, not a
                                    // difference; cartDeleteResponse then rewrites the stored row.
                                    deleteCartMethod(itemIds[0],finalMCount[0]);
                                }

                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

            }else if(this.mSlotNumber==21) {
            // Slot 21 is a two-tile product grid at half the display width. It is bound like slot
            // 20 but without description and button text, and its plus and minus listeners find
            // the product by SKU instead of by position.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            if(this.productsDetails!=null){
                for (int i = 0; i <this.productsDetails.size() ; i++){
                    if(this.productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())){
                        CustomBackground.setTextPropertyWithColor(holder.mHomeProductName,this.productsDetails.get(i).getName(),mMainActivity.robotoRegular,CustomBackground.mDKGrayColor);
                        // Same final-price rule as slot 20: null or empty counts as 0.0, and a
                        // special price needs to be positive and below the regular price.
                        Double finalPrice = this.productsDetails.get(i).getFinalPrice()!=null && !this.productsDetails.get(i).getFinalPrice().equals("")?Double.parseDouble(this.productsDetails.get(i).getFinalPrice()):0.0;
                        if (finalPrice > 0.0  && finalPrice < this.productsDetails.get(i).getPrice()) {
                            holder.mHomeSpecialPrice.setPaintFlags(holder.mHomeSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeSpecialPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",this.productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mNormalGray);
                            holder.mHomeSpecialPrice.setVisibility(View.VISIBLE);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",finalPrice)),mMainActivity.robotoRegular,CustomBackground.mRedColor);
                        } else {
                            holder.mHomeSpecialPrice.setVisibility(View.GONE);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",this.productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mBlackColor);
                        }
                        // Uses the tile style for the cart button instead of the list style of
                        // slot 20.
                        CustomBackground.setCartTileButtonBackground(holder.mAddCartLayout);
                        Picasso.with(this.mContext).load(AppConstants.mMediaUrl+this.productsDetails.get(i).getImageUrl()).placeholder(R.drawable.place_holder).fit().into(holder.mHomeProductImage);
                        if (!this.mBorderModel.getColor().isEmpty())
                            setImageBorder(holder.mProductsTwotiles,this.mBorderModel);

                        showDiscount(holder.mDiscountLabel,this.productsDetails.get(i).getDiscountLabel());
                        quantityIdentifier(holder.mAddCartLayout,holder.mQuantityLayout,holder.mQuantityText,productsDetails.get(i).getSku());
                    }
                }
            }

            holder.mQuantityText.setTypeface(this.mMainActivity.opensansRegular);
            CustomBackground.setRoundButtonBackground(holder.mQuantityText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);


            holder.mAddCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            if (!productsDetails.get(i).getTypeId().equals("configurable")
                                    && !productsDetails.get(i).getcheckoption().equals("1")) {
                                addTocartMethod(productsDetails.get(i).getSku(),productsDetails.get(i));
                            }else{
                                Intent intent = null;
                                if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("1")){
                                    intent = new Intent(mContext,ProductdetailActivity.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("2")){
                                    intent = new Intent(mContext,ProductsDetailsSecond.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("3")){
                                    intent = new Intent(mContext,ProductsDetailsThird.class);
                                }

                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("4")){
                                    intent = new Intent(mContext,ProductsDetailsFourth.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("5")){
                                    intent = new Intent(mContext,ProductDetailsFifthActivity.class);
                                }
                                intent.putExtra("sku",productsDetails.get(i).getSku());
                                intent.putExtra("name",productsDetails.get(i).getName());
                                mContext.startActivity(intent);
                            }

                        }
                    }
                }
            });
            // Re-points the alias after quantityIdentifier, as in slot 20.
            finalMCount = mCount;
            holder.mQuantityPlusText.setTag(position);
            holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For each matching detail, this refreshes the count from the table, re-points
                    // the alias and raises it before adding one unit.
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            getQtyValue(productsDetails.get(i).getSku());
                            finalMCount = mCount;
                            finalMCount[0]++;
                            addTocartMethod(productsDetails.get(i).getSku(),productsDetails.get(i));
                        }
                    }
                }
            });
            holder.mQuantityMinusText.setTag(position);
            holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            getQtyValue(productsDetails.get(i).getSku());
                            finalMCount = mCount;
                            try {
                                // The progress indicator is shown before the lookup. It is hidden
                                // at once for the local cart, else by cartFailure; the success
                                // callbacks here do not hide it.
                                mMainActivity.iOSProgressShow();
                                // The lookup uses the link's SKU, which equals the matched
                                // detail's SKU inside this branch.
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,mLink.getProduct().getSku());
                                final int[] itemIds = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                                // Same step-down as slot 20: 2 becomes 1 and is sent as an update;
                                // 1 becomes 0, is reset to 1, and the item is removed.
                                if (finalMCount[0]!=0) {
                                    finalMCount[0]--;
                                    if(finalMCount[0]==0){
                                        finalMCount[0]++;
                                        if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                            MainActivity.iOSProgressHide();
                                            deleteItem(quantityUpdateModels.get(0).getItem_id());
                                        }
                                        else{
                                            removeCartMethod(quantityUpdateModels.get(0).getItem_id());
                                        }
                                    }else {
                                        if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                            MainActivity.iOSProgressHide();
                                            // The local reduction uses the matched index i. The
                                            // arithmetic is the same as in slot 20: with 3.0
                                            // stored and a new count of 2, it passes 1.0.
                                            removeItem(productsDetails.get(i).getSku(), productsDetails.get(i), AppConstants.getLocalQty(mContext,productsDetails.get(i).getSku()) - finalMCount[0]);
                                        }
                                        else{
                                            // The remote update sends the new total count for the
                                            // item id read above.
                                            deleteCartMethod(itemIds[0],finalMCount[0]);
                                        }
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            holder.mProductsTwotiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        // This tap matches the product by getSku, as the other listeners in this
                        // slot do.
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getSku())) {
                            detailPage(productsDetails.get(i));
                        }
                    }
                }
            });

        }
        else if(this.mSlotNumber==23) {
            // Slot 23 is a two-tile product grid at a third of the display width. Here the
            // detail's SKU is compared with the link product's getIdProduct, not getSku, in the
            // bind loop and in every listener.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            if(this.productsDetails!=null){
                for (int i = 0; i <this.productsDetails.size() ; i++){
                    if(this.productsDetails.get(i).getSku().equals(mLink.getProduct().getIdProduct())){
                        CustomBackground.setTextPropertyWithColor(holder.mHomeProductName,this.productsDetails.get(i).getName(),mMainActivity.robotoRegular,CustomBackground.mDKGrayColor);
                        // This price rule differs from slots 20 and 21: the special price appears
                        // whenever the final price is present, not "0", and differs from the
                        // regular price. With price 99.0 and final price 79.5, 79.5 is shown in
                        // black and 99 is struck through in gray; a final price of 120.0 also
                        // differs, so it is shown the same way.
                        if (productsDetails.get(i).getFinalPrice() != null
                                && productsDetails.get(i).getFinalPrice().trim().length() > 0
                                && !productsDetails.get(i).getFinalPrice().equals("0")
                                && Double.parseDouble(productsDetails.get(i).getFinalPrice()) != productsDetails.get(i).getPrice()) {
                            // The final price is parsed a second time for formatting; its text is
                            // black here, not red as in the other product slots.
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice, currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f", Double.parseDouble(productsDetails.get(i).getFinalPrice()))), mMainActivity.robotoRegular, CustomBackground.mBlackColor);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeSpecialPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mGrayColor);
                            holder.mHomeSpecialPrice.setPaintFlags(holder.mHomeSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.mHomeSpecialPrice.setVisibility(View.VISIBLE);
                        }else {
                            holder.mHomeSpecialPrice.setVisibility(View.GONE);
                            CustomBackground.setTextPropertyWithColor(holder.mHomeProductPrice,currencySymbol+" "+AppConstants.convertNumberArabicToEnglish(String.format("%."+CustomBackground.mPriceFormat+"f",this.productsDetails.get(i).getPrice())),mMainActivity.robotoRegular,CustomBackground.mBlackColor);
                        }
                        showDiscount(holder.mDiscountLabel,this.productsDetails.get(i).getDiscountLabel());
                        CustomBackground.setCartTileButtonBackground(holder.mAddCartLayout);
                        Picasso.with(this.mContext).load(AppConstants.mMediaUrl+this.productsDetails.get(i).getImageUrl()).placeholder(R.drawable.place_holder).fit().into(holder.mHomeProductImage);
                        if (!this.mBorderModel.getColor().isEmpty())
                            setImageBorder(holder.mProductsTwotiles,this.mBorderModel);
                        // Shows either the cart button or the quantity controls, using the matched
                        // detail's SKU.
                        quantityIdentifier(holder.mAddCartLayout,holder.mQuantityLayout,holder.mQuantityText,productsDetails.get(i).getSku());
                    }
                }
            }

            holder.mQuantityText.setTypeface(this.mMainActivity.opensansRegular);
            CustomBackground.setRoundButtonBackground(holder.mQuantityText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);


            holder.mAddCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getIdProduct())) {
                            if (!productsDetails.get(i).getTypeId().equals("configurable")
                                    && !productsDetails.get(i).getcheckoption().equals("1")) {
                                addTocartMethod(productsDetails.get(i).getSku(),productsDetails.get(i));
                            }else{
                                Intent intent = null;
                                if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("1")){
                                    intent = new Intent(mContext,ProductdetailActivity.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("2")){
                                    intent = new Intent(mContext,ProductsDetailsSecond.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("3")){
                                    intent = new Intent(mContext,ProductsDetailsThird.class);
                                }

                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("4")){
                                    intent = new Intent(mContext,ProductsDetailsFourth.class);
                                }
                                else if(SharedPreference.getInstance().getString(mContext,"product_detail_layout").equals("5")){
                                    intent = new Intent(mContext,ProductDetailsFifthActivity.class);
                                }
                                intent.putExtra("sku",productsDetails.get(i).getSku());
                                intent.putExtra("name",productsDetails.get(i).getName());
                                mContext.startActivity(intent);
                            }

                        }
                    }
                }
            });

            // The alias is re-pointed after binding, as in the other product slots.
            finalMCount = mCount;
            holder.mQuantityPlusText.setTag(position);
            holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        // Matches by getIdProduct, then refreshes, raises and adds one unit as
                        // slot 21 does.
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getIdProduct())) {
                            getQtyValue(productsDetails.get(i).getSku());
                            finalMCount = mCount;
                            finalMCount[0]++;
                            addTocartMethod(productsDetails.get(i).getSku(),productsDetails.get(i));
                        }
                    }
                }
            });

            holder.mQuantityMinusText.setTag(position);
            holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getIdProduct())) {
                            getQtyValue(productsDetails.get(i).getSku());
                            finalMCount = mCount;
                            try {
                                // The progress indicator is shown before the lookup, and the
                                // remote branches show it again before their request.
                                mMainActivity.iOSProgressShow();
                                // Looks up the quantity row by the link's id product value, which
                                // equals the matched detail's SKU in this branch.
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext,mLink.getProduct().getIdProduct());
                                final int[] itemIds = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                                if (finalMCount[0]!=0) {
                                    finalMCount[0]--;
                                    if(finalMCount[0]==0){
                                        finalMCount[0]++;
                                        if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                            deleteItem(quantityUpdateModels.get(0).getItem_id());
                                        }
                                        else{
                                            mMainActivity.iOSProgressShow();
                                            removeCartMethod(quantityUpdateModels.get(0).getItem_id());
                                        }
                                    }else {
                                        if(SharedPreference.getInstance().getBoolean(mContext,"is_local_cart")){
                                            // The local reduction takes the product at the row's
                                            // position, not the matched index, so it relies on
                                            // productsDetails being ordered like mImageLists.
                                            removeItem(productsDetails.get(position).getSku(), productsDetails.get(position), AppConstants.getLocalQty(mContext,productsDetails.get(position).getSku()) - finalMCount[0]);
                                        }
                                        else{
                                            mMainActivity.iOSProgressShow();
                                            deleteCartMethod(itemIds[0],finalMCount[0]);
                                        }

                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // A row tap opens detailPage for each detail whose SKU equals the link's id product
            // value.
            holder.mProductsTwotiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < productsDetails.size(); i++) {
                        if(productsDetails.get(i).getSku().equals(mLink.getProduct().getIdProduct())) {
                            detailPage(productsDetails.get(i));
                        }
                    }
                }
            });

        }
        else if(this.mSlotNumber==24) {

            // Slot 24 is a full-width category row with name, right arrow and big image; a tap
            // opens the product list for that category.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            CustomBackground.setTextPropertyWithColor(holder.mHomeCategoryName, mLink.getCategory().getCategoryName(), mMainActivity.robotoRegular, CustomBackground.mDKGrayColor);
            // The arrow drawable is tinted gray through CustomBackground.customDrawable.
            holder.mHomeCategoryImageArrow.setImageDrawable(CustomBackground.customDrawable(this.mContext, R.drawable.ic_right, CustomBackground.mGrayColor));
            // Category rows load the big image URL, where the banner slots use the medium one.
            String mImageUrl = imlst.getBigImageUrl();
            Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.mHomeCategoryImage);
            if (!this.mBorderModel.getColor().isEmpty())
                setImageBorder(holder.mStaticCategory,this.mBorderModel);
            holder.mStaticCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click checks the category for null before it reads the id and name for
                    // listPage.
                    if (mLink.getCategory() != null) {
                        listPage(mLink.getCategory().getCategoryId(),mLink.getCategory().getCategoryName());
                    }
                }
            });

        }else if(this.mSlotNumber==25) {

            // Slot 25 is a category grid tile at half the display width, without the arrow.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            CustomBackground.setTextPropertyWithColor(holder.mHomeCategoryName, mLink.getCategory().getCategoryName(), mMainActivity.robotoRegular, CustomBackground.mDKGrayColor);
            String mImageUrl = imlst.getBigImageUrl();
            Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.mHomeCategoryImage);
            if (!this.mBorderModel.getColor().isEmpty())
                setImageBorder(holder.mCategoryTwotiles,this.mBorderModel);


            holder.mCategoryTwotiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLink.getCategory() != null) {
                        listPage(mLink.getCategory().getCategoryId(), mLink.getCategory().getCategoryName());
                    }
                }
            });

        }else if(this.mSlotNumber==26) {

            // Slot 26 is the same grid tile at a third of the display width.
            final ImageList imlst = this.mImageLists.get(position);
            final Link mLink = imlst.getLink();
            CustomBackground.setTextPropertyWithColor(holder.mHomeCategoryName, mLink.getCategory().getCategoryName(), mMainActivity.robotoRegular, CustomBackground.mDKGrayColor);
            String mImageUrl = imlst.getBigImageUrl();
            Picasso.with(this.mContext).load(mImageUrl).placeholder(R.drawable.place_holder).fit().into(holder.mHomeCategoryImage);
            if (!this.mBorderModel.getColor().isEmpty())
                setImageBorder(holder.mCategoryTwotiles,this.mBorderModel);


            holder.mCategoryTwotiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLink.getCategory() != null) {
                        listPage(mLink.getCategory().getCategoryId(), mLink.getCategory().getCategoryName());
                    }
                }
            });


        }
    }

    /**
     * Handles the answer to a remote add-to-cart. A 200 reply becomes one QuantityUpdateModel that
     * replaces any stored row with the same item id; then the database is copied, the list is
     * redrawn and the cart total is refreshed. Any other status reads the body's "message" and
     * reports it through cartFailure.
     */
    VolleyCallback cartResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int statusCode) {
            if (statusCode == 200) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    QuantityUpdateModel updateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel>  quantityUpdateModels = new ArrayList<>();
                    // Each getInt or getString throws JSONException when its key is missing, which
                    // skips the database update; the cart total is still requested below.
                    updateModel.setItem_id(resObject.getInt("item_id"));
                    updateModel.setSku(resObject.getString("sku"));
                    updateModel.setQuantity(resObject.getInt("qty"));
                    updateModel.setProduct_name(resObject.getString("name"));
                    updateModel.setPrice(resObject.getString("price"));
                    updateModel.setProduct_type(resObject.getString("product_type"));
                    updateModel.setQuote_id(resObject.getInt("quote_id"));
                    quantityUpdateModels.add(updateModel);

                    // Deleting by item id and then inserting acts as an upsert, so adding a
                    // product already in the cart leaves one row with the new values.
                    quantityUpdateService.deleteRecordbyItemid(resObject.getInt("item_id"));
                    quantityUpdateService.insertAddtoCartResponse(quantityUpdateModels);
                    // After the write, DatabaseUtil.copyDatabaseToExtStg copies the database.
                    DatabaseUtil.copyDatabaseToExtStg(mContext);
                    // notifyDataSetChanged rebinds every row, so quantityIdentifier swaps the add
                    // button for the quantity controls with the new count.
                    notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the cart total is refreshed even when parsing
                // failed.
                myCartController.getCartTotal();
            } else {
                // A non-200 body that is not JSON or has no "message" only prints the stack trace,
                // and no message is shown.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errMsg = jsonObject.getString("message");
                    cartFailure(errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Transport errors go to cartFailure, which hides the progress indicator and shows the
        // error text.
        @Override
        public void Failure(String error) {
            cartFailure(error);
        }
    };

    /**
     * Handles the remote removal of a whole item. The reply body is not read on success; the row
     * to delete comes from mProductItemId, which removeCartMethod sets just before the request.
     */
    VolleyCallback cartRemoveResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int statusCode) {
            if (statusCode == 200) {
                try {
                    // Deletes by the stored id and then copies the database, as the add callback
                    // does.
                    quantityUpdateService.deleteRecordbyItemid(mProductItemId);
                    DatabaseUtil.copyDatabaseToExtStg(mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the redraw and total refresh run even if the delete
                // threw.
                notifyDataSetChanged();
                myCartController.getCartTotal();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errMsg = jsonObject.getString("message");
                    cartFailure(errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void Failure(String error) {
            cartFailure(error);
        }
    };

    /**
     * Handles a remote quantity update. Besides rewriting the stored row, it saves the reply's
     * quote_id to preferences.
     */
    VolleyCallback cartDeleteResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int statusCode) {
            if (statusCode == 200) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    // The quote id is saved first, so it is kept even if a later field is missing.
                    SharedPreference.getInstance().saveString(mContext,"quote_id",resObject.getString("quote_id"));
                    QuantityUpdateModel updateModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel>  quantityUpdateModels = new ArrayList<>();
                    updateModel.setItem_id(resObject.getInt("item_id"));
                    updateModel.setQuantity(resObject.getInt("qty"));
                    updateModel.setProduct_name(resObject.getString("name"));
                    updateModel.setPrice(resObject.getString("price"));
                    updateModel.setProduct_type(resObject.getString("product_type"));
                    updateModel.setQuote_id(resObject.getInt("quote_id"));

                    // When the reply has a "product_option" entry, the item id is appended to the
                    // SKU, so SKU "ABC" with item id 42 is stored as "ABC42" and rows for
                    // different options of one product get different keys.
                    String simpleOptionSku = resObject.getString("sku");
                    if(resObject.has("product_option")){
                        resObject.getJSONObject("product_option");
                        simpleOptionSku = simpleOptionSku+resObject.getInt("item_id");
                    }
                    updateModel.setSku(simpleOptionSku);
                    quantityUpdateModels.add(updateModel);

                    // Database errors are caught here and JSON errors by the outer catch; in both
                    // cases the redraw and total refresh below still run.
                    try{
                        quantityUpdateService.deleteRecordbyItemid(resObject.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(quantityUpdateModels);
                        DatabaseUtil.copyDatabaseToExtStg(mContext);

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                myCartController.getCartTotal();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errMsg = jsonObject.getString("message");
                    cartFailure(errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void Failure(String error) {
            cartFailure(error);
        }
    };

    /**
     * Resets the badge to hidden and applies the circle style. The badge is shown only when the
     * "is_discount_label" preference is true and the label is not empty; its text is the label, a
     * line break, then the localized offText.
     */
    private void showDiscount(PlaceholderTextView discountLabel, String label){
        discountLabel.setVisibility(View.GONE);
        CustomBackground.setDiscountCircle(discountLabel,mMainActivity.robotoMedium);
        if(SharedPreference.getInstance().getBoolean(mContext,"is_discount_label") && !label.equals("")){
            discountLabel.setVisibility(View.VISIBLE);
            discountLabel.setText(label+"\n"+AppConstants.getTextString(mContext,AppConstants.offText));
        }
    }


    /**
     * Holds every view that any slot layout can contain, as public fields the bind branches read
     * directly.
     */
    public class WebBannerHolder extends RecyclerViewHolders {
        public ImageView staticFullBannerImage,staticHalfBannerImage,sliderFullBannerImage,sliderHalfBannerImage,staticSquareBannerImage
                ,threeFourSliderFullImage,threeFourSliderHalfImage,staticFullCatThreeImage,staticHalfCatThreeImage,sliderFullCatThreeImage,sliderHalfCatThreeImage
                ,staticFullCatFourImage,staticHalfCatFourImage,sliderFullCatFourImage,sliderHalfCatFourImage,mHomeCategoryImage,mHomeCategoryImageArrow,mHomeProductImage;
        public PlaceholderTextView staticFullBannerName,staticHalfBannerName,sliderFullBannerName,sliderHalfBannerName,staticSquareBannerName
                ,threeFourSliderFullName,threeFourSliderHalfName,staticFullCatThreeName,staticHalfCatThreeName,sliderFullCatThreeName,sliderHalfCatThreeName
                ,staticFullCatFourName,staticHalfCatFourName,sliderFullCatFourName,sliderHalfCatFourName,mHomeProductName,mHomeProductAddToCart
                ,mHomeProductPrice,mHomeProductDescription,mHomeCategoryName,mDiscountLabel,mQuantityText,AddCartText,mQuantityPlusText,mQuantityMinusText,mHomeSpecialPrice;
        public RecyclerView mSellerListVw;
        public RelativeLayout staticFullBannerLayout
                ,staticHalfBannerLayout
                ,sliderFullBannerLayout
                ,sliderHalfBannerLayout
                ,staticSquareBannerLayout
                ,threeFourSliderFullLayout
                ,threeFourSliderHalfLayout
                ,staticFullCatThreeLayout
                ,staticHalfCatThreeLayout
                ,sliderFullCatThreeLayout
                ,sliderHalfCatThreeLayout
                ,staticFullCatFourLayout
                ,staticHalfCatFourLayout
                ,sliderFullCatFourLayout
                ,sliderHalfCatFourLayout,mProductsTwotiles;
        public LinearLayout mStaticCategory,mStaticProducts,mAddCartLayout,mQuantityLayout,mCartLayout;
        public CardView mCategoryTwotiles;
        public WebView mHtmlWebView;

        /**
         * findViewById returns null for ids that are not in the inflated layout, so only the
         * fields of the current slot's layout are set. Each bind branch must touch only the fields
         * that belong to its own layout.
         */
        public WebBannerHolder(View itemView) {
            super(itemView);
            staticFullBannerImage = (ImageView) itemView.findViewById(R.id.static_full_banner_image);
            staticFullBannerName = (PlaceholderTextView) itemView.findViewById(R.id.static_full_banner_name
            );
            staticFullBannerLayout = (RelativeLayout) itemView.findViewById(R.id.static_full_banner_layout);

            staticHalfBannerImage = (ImageView) itemView.findViewById(R.id.static_half_banner_image);
            staticHalfBannerName = (PlaceholderTextView) itemView.findViewById(R.id.static_half_banner_name
            );
            staticHalfBannerLayout = (RelativeLayout) itemView.findViewById(R.id.static_half_banner_layout);


            sliderFullBannerImage = (ImageView) itemView.findViewById(R.id.slider_full_banner_image);
            sliderFullBannerName = (PlaceholderTextView) itemView.findViewById(R.id.slider_full_banner_name);
            sliderFullBannerLayout = (RelativeLayout) itemView.findViewById(R.id.slider_full_banner_layout);

            sliderHalfBannerImage = (ImageView) itemView.findViewById(R.id.slider_half_banner_image);
            sliderHalfBannerName = (PlaceholderTextView) itemView.findViewById(R.id.slider_half_banner_name);
            sliderHalfBannerLayout = (RelativeLayout) itemView.findViewById(R.id.slider_half_banner_layout);

            staticSquareBannerImage = (ImageView) itemView.findViewById(R.id.static_square_banner_image);
            staticSquareBannerName = (PlaceholderTextView) itemView.findViewById(R.id.static_square_banner_name);
            staticSquareBannerLayout = (RelativeLayout) itemView.findViewById(R.id.static_square_banner_layout);


            threeFourSliderFullImage = (ImageView) itemView.findViewById(R.id.three_four_slider_full_banner_image);
            threeFourSliderFullName = (PlaceholderTextView) itemView.findViewById(R.id.three_four_slider_full_banner_name);
            threeFourSliderFullLayout = (RelativeLayout) itemView.findViewById(R.id.three_four_slider_full_banner_layout);


            threeFourSliderHalfImage = (ImageView) itemView.findViewById(R.id.three_four_slider_half_banner_image);
            threeFourSliderHalfName = (PlaceholderTextView) itemView.findViewById(R.id.three_four_slider_half_banner_name);
            threeFourSliderHalfLayout = (RelativeLayout) itemView.findViewById(R.id.three_four_slider_half_banner_layout);


            staticFullCatThreeImage = (ImageView) itemView.findViewById(R.id.static_full_category_image_three);
            staticFullCatThreeName = (PlaceholderTextView) itemView.findViewById(R.id.static_full_category_name_three);
            staticFullCatThreeLayout = (RelativeLayout) itemView.findViewById(R.id.static_full_category_three_layout);


            staticHalfCatThreeImage = (ImageView) itemView.findViewById(R.id.static_half_category_image_three);
            staticHalfCatThreeName = (PlaceholderTextView) itemView.findViewById(R.id.static_half_category_name_three);
            staticHalfCatThreeLayout = (RelativeLayout) itemView.findViewById(R.id.static_half_category_three_layout);


            sliderFullCatThreeImage = (ImageView) itemView.findViewById(R.id.slider_full_category_image_three);
            sliderFullCatThreeName = (PlaceholderTextView) itemView.findViewById(R.id.slider_full_category_name_three);
            sliderFullCatThreeLayout = (RelativeLayout) itemView.findViewById(R.id.slider_full_category_three_layout);


            sliderHalfCatThreeImage = (ImageView) itemView.findViewById(R.id.slider_half_category_image_three);
            sliderHalfCatThreeName = (PlaceholderTextView) itemView.findViewById(R.id.slider_half_category_name_three);
            sliderHalfCatThreeLayout = (RelativeLayout) itemView.findViewById(R.id.slider_half_category_three_layout);


            staticFullCatFourImage = (ImageView) itemView.findViewById(R.id.static_full_category_image_four);
            staticFullCatFourName = (PlaceholderTextView) itemView.findViewById(R.id.static_full_category_name_four);
            staticFullCatFourLayout = (RelativeLayout) itemView.findViewById(R.id.static_full_category_four_layout);


            staticHalfCatFourImage = (ImageView) itemView.findViewById(R.id.static_half_category_image_four);
            staticHalfCatFourName = (PlaceholderTextView) itemView.findViewById(R.id.static_half_category_name_four);
            staticHalfCatFourLayout = (RelativeLayout) itemView.findViewById(R.id.static_half_category_four_layout);


            sliderFullCatFourImage = (ImageView) itemView.findViewById(R.id.slider_full_category_image_four);
            sliderFullCatFourName = (PlaceholderTextView) itemView.findViewById(R.id.slider_full_category_name_four);
            sliderFullCatFourLayout = (RelativeLayout) itemView.findViewById(R.id.slider_full_category_four_layout);


            sliderHalfCatFourImage = (ImageView) itemView.findViewById(R.id.slider_half_category_image_four);
            sliderHalfCatFourName = (PlaceholderTextView) itemView.findViewById(R.id.slider_half_category_name_four);
            sliderHalfCatFourLayout = (RelativeLayout) itemView.findViewById(R.id.slider_half_category_four_layout);

            mHomeCategoryImageArrow = (ImageView) itemView.findViewById(R.id.category_arrow);
            mHomeCategoryImage = (ImageView) itemView.findViewById(R.id.category_image);
            mHomeCategoryName = (PlaceholderTextView) itemView.findViewById(R.id.category_name);

            mHomeProductImage = (ImageView) itemView.findViewById(R.id.product_image);

            mHomeProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mHomeProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mHomeProductAddToCart = (PlaceholderTextView) itemView.findViewById(R.id.product_addToCart);
            mHomeProductPrice = (PlaceholderTextView) itemView.findViewById(R.id.product_price);
            mHomeSpecialPrice = (PlaceholderTextView) itemView.findViewById(R.id.special_price);
            mDiscountLabel = (PlaceholderTextView) itemView.findViewById(R.id.discount_label);
            mHomeProductDescription = (PlaceholderTextView) itemView.findViewById(R.id.product_description);
            // Slots 21 and 23 use this as the row's tap target and as the view that carries the
            // border.
            mProductsTwotiles  = (RelativeLayout) itemView.findViewById(R.id.home_products_grid_layout);
            mStaticCategory  = (LinearLayout) itemView.findViewById(R.id.home_category_list_layout);
            mStaticProducts  = (LinearLayout) itemView.findViewById(R.id.home_products_list_layout);
            // The add-to-cart container; quantityIdentifier shows either it or mQuantityLayout.
            mAddCartLayout  = (LinearLayout) itemView.findViewById(R.id.addcartlay);
            mCategoryTwotiles  = (CardView) itemView.findViewById(R.id.home_category_grid_layout);

            mQuantityText = (PlaceholderTextView) itemView.findViewById(R.id.quantity_text);
            AddCartText = (PlaceholderTextView) itemView.findViewById(R.id.add_to_cart_text);
            mQuantityPlusText = (PlaceholderTextView) itemView.findViewById(R.id.quantity_plus_text);
            mQuantityMinusText = (PlaceholderTextView) itemView.findViewById(R.id.quantity_minus_text);
            mQuantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            mCartLayout = (LinearLayout) itemView.findViewById(R.id.cart_layout);

            // The generic findViewById infers WebView, so no cast is needed.
            mHtmlWebView = itemView.findViewById(R.id.html_web_view);
        }
    }

    /**
     * Applies a Title's size, color, background, style, font family and alignment to a banner
     * label. Every string field read here except the underline flag is dereferenced without a null
     * check, so those fields must be non-null.
     */
    private void customTextSettings(PlaceholderTextView textView, Title title, String bgColor) {
        // Sizes arrive as strings such as "16px", which split into "16"; setTextSize then treats
        // that as 16 scaled pixels.
        String[] p = title.getTextsize().split("px");
        if (!title.getTextsize().isEmpty())
            textView.setTextSize(Float.parseFloat(p[0]));

        // Without a text color the label falls back to gray, overriding any color from the layout.
        if (!title.getTextcolor().isEmpty())
            textView.setTextColor(Color.parseColor(title.getTextcolor()));
        else
            textView.setTextColor(Color.GRAY);

        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few names; anything else throws
        // IllegalArgumentException.
        if (!bgColor.isEmpty())
            textView.setBackgroundColor(Color.parseColor(bgColor));

        // Each setTypeface call replaces the whole style, so a title that is both italic and bold
        // ends up bold only.
        if (title.getIsItalic().trim().length() > 0 && Boolean.parseBoolean(title.getIsItalic())){
            textView.setTypeface(null, Typeface.ITALIC);
        }
        if (title.getIsBold().trim().length() > 0 && Boolean.parseBoolean(title.getIsBold())){
            textView.setTypeface(null, Typeface.BOLD);
        }
        // The underline flag is the only one checked for null first.
        if (title.getIsUnderline() != null && title.getIsUnderline().trim().length() > 0
                && Boolean.parseBoolean(title.getIsUnderline())){
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // The font family is applied after the style flags and may replace the typeface that they
        // set.
        if (!title.getTexttype().isEmpty()) {
            setCustomFont(textView, title);
        }

        // contains() also matches values such as "text-center". "justify" is mapped to center as
        // well, and unknown or empty values align left.
        if (title.getTextalign().contains("center")) {
            textView.setGravity(Gravity.CENTER);
        } else if (title.getTextalign().contains("justify")) {
            textView.setGravity(Gravity.CENTER);
        } else if (title.getTextalign().contains("right")) {
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Sizes a row from the display width, using integer division: "three" gives a third, "four" a
     * quarter, "square" a half, and anything else the full width. On a 1080 px display that is
     * 360, 270, 540 or 1080 px. The height is always MATCH_PARENT.
     */
    private void setCategoryAdjustWidth(View view,String category) {
        int width = 0;
        // Display.getSize reports the app window size in pixels, without system decorations.
        Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if(category.equals("three")){
            // On API level 11 and below the width stays 0.
            if (Build.VERSION.SDK_INT > 11) {
                width = size.x / 3;
            }
        } else if(category.equals("four")){
            if (Build.VERSION.SDK_INT > 11) {
                width = size.x / 4;
            }
        } else if(category.equals("square")){
            if (Build.VERSION.SDK_INT > 11) {
                width = size.x / 2;
            }
        } else {
            if (Build.VERSION.SDK_INT > 11) {
                width = size.x;
            }
        }
        // RecyclerView.LayoutParams are used because the view becomes a direct child of the
        // RecyclerView.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
    }

    /**
     * Picks a MainActivity typeface from the family keyword in the title's text type and from its
     * bold and italic flags. Each of the five families has a regular, a bold and an italic
     * variant; a title that is both bold and italic matches no branch and keeps the typeface that
     * customTextSettings set.
     */
    private void setCustomFont(PlaceholderTextView textView, Title mTitle) {
        String type = mTitle.getTexttype();
        // A flag counts as true only when it is non-blank and parseBoolean returns true, which
        // means "true" in any letter case.
        Boolean isItalic = mTitle.getIsItalic().trim().length() > 0 && Boolean.parseBoolean(mTitle.getIsItalic()) ? true : false;
        Boolean isBold = mTitle.getIsBold().trim().length() > 0 && Boolean.parseBoolean(mTitle.getIsBold()) ? true : false;

        // The tests use contains() in this order, so a type string holding two family keywords
        // gets the earlier one.
        if (type.contains("roboto") && (isBold) && !(isItalic)) {
            textView.setTypeface(mMainActivity.robotoBold);
        } else if (type.contains("roboto") && (isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.robotoItalic);
        } else if (type.contains("roboto") && !(isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.robotoRegular);
        } else if (type.contains("oxygen") && (isBold) && !(isItalic)) {
            textView.setTypeface(mMainActivity.oxygenBold);
        } else if (type.contains("oxygen") && (isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.oxygenItalic);
        } else if (type.contains("oxygen") && !(isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.oxygenRegular);
        } else if (type.contains("lato") && (isBold) && !(isItalic)) {
            textView.setTypeface(mMainActivity.latoBold);
        } else if (type.contains("lato") && (isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.latoItalic);
        } else if (type.contains("lato") && !(isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.latoRegular);
        } else if (type.contains("open-sans") && (isBold) && !(isItalic)) {
            textView.setTypeface(mMainActivity.openSansBold);
        } else if (type.contains("open-sans") && (isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.openSansItalic);
        } else if (type.contains("open-sans") && !(isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.opensansRegular);
        } else if (type.contains("raleway") && (isBold) && !(isItalic)) {
            textView.setTypeface(mMainActivity.ralewayBold);
        } else if (type.contains("raleway") && (isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.ralewayItalic);
        } else if (type.contains("raleway") && !(isItalic) && !(isBold)) {
            textView.setTypeface(mMainActivity.ralewayRegular);
        }
    }

    //adding to cart function
    private void addTocartMethod(String sSku,ProductsDetail products) {
        // Adds one unit of a product. It first records the product's image URL in the cart image
        // table when none is stored under the product's key. It then either raises the local
        // quantity by 1.0 or sends a remote add of 1, whose answer arrives in cartResponse.
        List<CartImageModel> imageUrlList = new ArrayList<>();
        mMainActivity.iOSProgressShow();
        // The image row is keyed by AppConstants.baseString of the product name, with the SKU
        // stored alongside it.
        String product_name = AppConstants.baseString(products.getName());
        String image_url = AppConstants.mMediaUrl+products.getImageUrl();
        CartImageModel imageModel = new CartImageModel();
        imageModel.setProductId(product_name);
        imageModel.setSku(sSku);
        imageModel.setUrl(image_url);
        imageUrlList.add(imageModel);
        try {
            // Lookup and insert errors are printed and ignored, so the cart change below still
            // happens.
            String existing_url = cartImageService.retrieveImageByName(product_name);
            if(existing_url==null || existing_url.trim().length()==0){
                cartImageService.insertCartImages(imageUrlList);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        if(SharedPreference.getInstance().getBoolean(this.mContext,"is_local_cart")==true){
            // Reads the local quantity for the SKU and adds 1.0, so a stored 2.0 becomes 3.0.
            AppConstants.insertUpdateData(this.mContext, sSku,AppConstants.getLocalQty(this.mContext, sSku) + 1.0,products,null,true,"",false);
        }
        else{
            // Remote adds always request a quantity of 1 and report through cartResponse.
            myCartController.addToCartitems(sSku,1,cartResponse);
        }
    }
    //remove cart item
    private void removeCartMethod(int itemId) {
        // Stored before the request because cartRemoveResponse reads it to delete the local row.
        mProductItemId = itemId;
        myCartController.deleteCartItemsHome(itemId,cartRemoveResponse);
    }
    //update cart item quantity
    private void deleteCartMethod(int itemId,int quantity) {
        // Stored the same way for updates, though cartDeleteResponse takes the item id from the
        // reply itself.
        mProductItemId = itemId;
        myCartController.removeCartItemHome(itemId,quantity,cartDeleteResponse);
    }
    //Delete Local Cart item
    public void deleteItem(int item_id) {
        // Removes the local cart entry by item id, redraws every row so the add button returns,
        // and refreshes the activity's cart count.
        AppConstants.deleteData(this.mContext,item_id);
        notifyDataSetChanged();
        mMainActivity.cartCount();
    }

    //Reduce local cart item quantity
    public void removeItem(String notifyPosition,ProductsDetail productsDetail,double quantity) {
        // The third argument is the amount to subtract, not the new quantity: a stored 3.0 minus
        // 1.0 writes 2.0. The first argument is the key written, and the callers pass the SKU.
        AppConstants.insertUpdateData(this.mContext, notifyPosition,AppConstants.getLocalQty(this.mContext, productsDetail.getSku()) - quantity,productsDetail,null,false,"",false);
        notifyDataSetChanged();
        mMainActivity.cartCount();
    }
    /**
     * Opens the product detail screen chosen by the "product_detail_layout" preference. This must
     * be "1" to "5"; any other value leaves the intent null.
     */
    public void detailPage(ProductsDetail productsDetail) {
        Intent intent = null;
        if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("1")){
            intent = new Intent(this.mContext,ProductdetailActivity.class);
        }
        else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("2")){
            intent = new Intent(this.mContext,ProductsDetailsSecond.class);
        }
        else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("3")){
            intent = new Intent(this.mContext,ProductsDetailsThird.class);

        }
        else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("4")){
            intent = new Intent(this.mContext,ProductsDetailsFourth.class);
        }
        else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("5")){
            intent = new Intent(this.mContext,ProductDetailsFifthActivity.class);
        }
        // Unlike the add-to-cart fallbacks in onBindViewHolder, this also passes the product's
        // type id.
        intent.putExtra("sku",productsDetail.getSku());
        intent.putExtra("name",productsDetail.getName());
        intent.putExtra("type",productsDetail.getTypeId());
        this.mContext.startActivity(intent);
    }
    /**
     * Opens the product list for a category, tagged with activity_type "home".
     */
    public void listPage(String mCategoryIds,String mCategoryNames) {
        Intent intent = new Intent(this.mContext, ProductlistActivity.class);
        intent.putExtra("activity_type", "home");
        intent.putExtra("cat_id",mCategoryIds);
        intent.putExtra("cat_name",mCategoryNames);
        this.mContext.startActivity(intent);
    }

    /**
     * Shows the quantity controls with the stored count when the quantity table has rows for the
     * SKU; otherwise it shows the add-to-cart button. It also sets mCount to that count, which the
     * callers' listeners reach through finalMCount.
     */
    private void quantityIdentifier(LinearLayout addCart,View qtyLayout,PlaceholderTextView qtyText,String sku) {
        try {
            // The table is queried up to three times for this test, then once more to get the
            // data.
            if(quantityUpdateService.retrieveBySKU(this.mContext,sku)!=null && !quantityUpdateService.retrieveBySKU(this.mContext,sku).isEmpty() && !quantityUpdateService.retrieveBySKU(this.mContext,sku).equals("0")){
                quantityUpdateModels=quantityUpdateService.retrieveBySKU(this.mContext,sku);
                // A new array is assigned, so finalMCount has to be re-pointed afterwards; the
                // stored quantity is truncated, so 2.0 becomes 2.
                mCount = new int[]{(int) quantityUpdateModels.get(0).getQuantity()};
                addCart.setVisibility(View.GONE);
                qtyLayout.setVisibility(View.VISIBLE);
                qtyText.setText("" + (int) quantityUpdateModels.get(0).getQuantity());
            }
            else{
                addCart.setVisibility(View.VISIBLE);
                qtyLayout.setVisibility(View.GONE);
            }
        }
        catch(SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads mCount from the quantity table for one SKU before a plus or minus step. With no row,
     * mCount is left as it was, and any exception is printed and ignored.
     */
    public void getQtyValue(String sku) {
        try {
            if(quantityUpdateService.retrieveBySKU(this.mContext,sku)!=null && !quantityUpdateService.retrieveBySKU(this.mContext,sku).isEmpty() && !quantityUpdateService.retrieveBySKU(this.mContext,sku).equals("0")){
                quantityUpdateModels=quantityUpdateService.retrieveBySKU(this.mContext,sku);
                // AppConstants.changeQtyType's result is used when it is 0 or more; a negative
                // result falls back to the stored quantity truncated to int.
                mCount = new int[]{AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())>-1?AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()):(int) quantityUpdateModels.get(0).getQuantity()};
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress indicator and shows the message in the activity's snackbar; each remote
     * callback reports its errors here.
     */
    public void cartFailure(String failure) {
        MainActivity.iOSProgressHide();
        mMainActivity.snackBar(failure);
    }

    /**
     * Draws a stroke around the view and pads the chosen sides by the same width, so the content
     * sits inside the stroke. The style names one side, two sides in either order, or anything
     * else for all four.
     */
    private void setImageBorder(View itemVw, ImageBorder mBorderModel) {
        // Without a width, the border is 2 raw pixels.
        int width = 2;

        if (!mBorderModel.getWidth().isEmpty()) {
            String[] p = mBorderModel.getWidth().split("px");
            // "3px" splits to "3", which is converted as density-independent pixels: at a density
            // of 2.0 that gives 6 px.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(p[0]),
                    mContext.getResources().getDisplayMetrics());
        }
        String mStyleType = mBorderModel.getStyleType();

        // The paired styles accept either order, so "left-right" pads the same as "right-left".
        if(mStyleType.equals("right-left") || mStyleType.equals("left-right")){
            itemVw.setPadding(width, 0, width, 0);
        } else if (mStyleType.equals("right")) {
            itemVw.setPadding(0, 0, width, 0);
        }  else if (mStyleType.equals("left")) {
            itemVw.setPadding(width, 0, 0, 0);
        }  else if (mStyleType.equals("top-bottom") || mStyleType.equals("bottom-top")) {
            itemVw.setPadding(0, width, 0, width);
        } else if (mStyleType.equals("bottom")) {
            itemVw.setPadding(0, 0, 0, width);
        } else if (mStyleType.equals("top")) {
            itemVw.setPadding(0, width, 0, 0);
        } else if(mStyleType.equals("left-bottom") || mStyleType.equals("bottom-left")){
            itemVw.setPadding(width, 0, 0, width);
        } else if(mStyleType.equals("right-bottom") || mStyleType.equals("bottom-right")){
            itemVw.setPadding(0, 0, width, width);
        } else if(mStyleType.equals("left-top") || mStyleType.equals("top-left")){
            itemVw.setPadding(width, width, 0, 0);
        }else if(mStyleType.equals("right-top") || mStyleType.equals("top-right")){
            itemVw.setPadding(0, width, width, 0);
        } else {
            // An unknown or empty style pads all four sides.
            itemVw.setPadding(width, width, width, width);
        }

        GradientDrawable border = new GradientDrawable();
        border.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // "dashed" draws 15 px dashes with 10 px gaps and "dotted" draws 4 px dashes with 4 px
        // gaps. "solid", any other type, and a border without a type or a width all draw a solid
        // line.
        if (!mBorderModel.getType().isEmpty() && !mBorderModel.getWidth().isEmpty()) {
            if(mBorderModel.getType().equals("dashed"))
                border.setStroke(width, Color.parseColor(mBorderModel.getColor()), 15.0f, 10.0f);
            else if (mBorderModel.getType().equals("dotted"))
                border.setStroke(width, Color.parseColor(mBorderModel.getColor()), 4.0f, 4.0f);
            else if (mBorderModel.getType().equals("solid"))
                border.setStroke(width, Color.parseColor(mBorderModel.getColor()));
            else
                border.setStroke(width, Color.parseColor(mBorderModel.getColor()));
        } else
            border.setStroke(width, Color.parseColor(mBorderModel.getColor()));

        // The stroke goes around the whole background on all four sides whatever the style; the
        // style changes only the padding.
        itemVw.setBackground(border);
    }
    /**
     * Opens what a banner's Link points to. A null type or "nolink" does nothing; "external_link"
     * opens the URL; "cms" opens CmsActivity with the page's title and content. Any other type
     * opens a category list when a category id is set, or else a product detail screen when a
     * product id is set.
     */
    private void setRedirectLink(Link mLink) {
        if(mLink.getLinkType() !=null && !mLink.getLinkType().equals("nolink")) {
            // "external_link" and "cms" are compared case-insensitively, while "nolink" must match
            // exactly.
            if (mLink.getLinkType().equalsIgnoreCase("external_link")) {
                try {
                    String redirectUrl = mLink.getExternalLink();
                    // ACTION_VIEW lets the system choose an app for the URL. When no app can
                    // handle it, startActivity throws ActivityNotFoundException and the toast
                    // below is shown instead.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(redirectUrl));
                    this.mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, AppConstants.getTextString(mContext,AppConstants.validUrl), Toast.LENGTH_SHORT).show();
                }
            } else if (mLink.getLinkType().equalsIgnoreCase("cms")) {
                Intent cmsIntent = new Intent(this.mContext,CmsActivity.class);
                cmsIntent.putExtra("title",mLink.getCmsPage().getTitle());
                cmsIntent.putExtra("content",mLink.getCmsPage().getContent());
                this.mContext.startActivity(cmsIntent);
            }
            else {
                Intent intent = new Intent(this.mContext, ProductlistActivity.class);
                intent.putExtra("activity_type", "home");
                // A category takes precedence over a product; a blank category id falls through to
                // the product check.
                if(mLink.getCategory() != null && mLink.getCategory().getCategoryId().trim().length() > 0){
                    intent.putExtra("cat_id",mLink.getCategory().getCategoryId());
                    intent.putExtra("cat_name",mLink.getCategory().getCategoryName());
                    this.mContext.startActivity(intent);
                }  else if(mLink.getProduct() != null && mLink.getProduct().getIdProduct().trim().length() > 0){
                    Intent protIntent = null;
                    // Uses the same layout choice as detailPage; the product screen gets the
                    // link's SKU and name, with an empty type.
                    if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("1")){
                        protIntent = new Intent(this.mContext,ProductdetailActivity.class);
                    }
                    else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("2")){
                        protIntent = new Intent(this.mContext,ProductsDetailsSecond.class);
                    }
                    else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("3")){
                        protIntent = new Intent(this.mContext,ProductsDetailsThird.class);
                    }
                    else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("4")){
                        protIntent = new Intent(this.mContext,ProductsDetailsFourth.class);
                    }
                    else if(SharedPreference.getInstance().getString(this.mContext,"product_detail_layout").equals("5")){
                        protIntent = new Intent(this.mContext,ProductDetailsFifthActivity.class);
                    }
                    protIntent.putExtra("sku",mLink.getProduct().getSku());
                    protIntent.putExtra("name",mLink.getProduct().getName());
                    protIntent.putExtra("type","");
                    this.mContext.startActivity(protIntent);
                }
            }
        }
    }
}
