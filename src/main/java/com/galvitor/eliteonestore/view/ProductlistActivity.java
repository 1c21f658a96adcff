/*
 * Shows a paged product list for a category, a home-screen entry or a search keyword, and lets the
 * user sort, filter and switch between grid and list layouts. For category and home, each page is
 * read from a local database cache when present, otherwise requested from ProductsController;
 * search always goes to the controller. The public success and failure methods append each
 * returned page to productsDetails, the single list behind the adapter. Each success method also
 * marks which of mViewCheck, mSortCheck or mFilterCheck is active, and loadPagination reads those
 * flags to choose the request for the next page. Static flags set outside this instance (sIsCart,
 * sIsFilter, mFilterClear) are acted on in onResume.
 */
package com.galvitor.eliteonestore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.FilterAttributesAdapter;
import com.galvitor.eliteonestore.adapters.ProductlistAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.DatabaseHelper;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.ProductlistService;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.productModel.ProductslistMain;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick, switching on view id, serves the layout toggle,
 * the sort and filter buttons, and every row and radio button of the sort panel.
 */
public class ProductlistActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mProductListView;
    private LinearLayoutManager mLayoutManager;
    private ProductlistAdapter productlistAdapter;
    /**
     * Starts from the saved "is_product_grid_view" preference and is flipped by GridView. It is
     * passed to every new ProductlistAdapter, so the adapter must be rebuilt whenever it changes.
     */
    private boolean mIsGrid = false;
    private GridLayoutManager mGridLayoutManger;
    private LinearLayout mSortLayout, mFilterLayout, mSortMain,
            mSortFilterLayout, mSortMaster, mSortSecond, mItemtypeimageLayout;
    private PlaceholderTextView mFilterText, mSortText, mSortby, mLowtoHigh, mHightoLow, mAscendtoDescend, mDescendtoAscend;
    private ImageView mItemTypeImage;
    /**
     * These three scroll metrics are recomputed on every onScrolled event and only feed the
     * pagination test there.
     */
    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mFirstVisibleItem;
    private Bundle mBundle;
    /**
     * Each success handler sets exactly one of mViewCheck, mSortCheck and mFilterCheck true and
     * the other two false, recording which kind of list is on screen. loadPagination checks them
     * in the order view, sort, filter.
     */
    public boolean mSortCheck;
    /**
     * Holds the sort panel choice, 1 to 6: price ascending, price descending, name ascending, name
     * descending, position ascending, position descending. sortAnimation uses it to highlight the
     * chosen row.
     */
    private int mSortFlag;
    private String mSortType;
    private String mSortBy;
    private ProductsController mProductsController;
    private List<ProductslistMain> productslistMains = new ArrayList<>();
    private Dialog mDialog;
    /**
     * The one list the adapter is built from. Later pages are appended to it and shown with
     * notifyDataSetChanged. Wherever the list object is replaced, a new adapter is created at the
     * same time.
     */
    private List<ProductsDetail> productsDetails = new ArrayList<>();
    /**
     * Rows picked by getFirstTenProducts as candidates for deletion when the product cache is near
     * its row limit.
     */
    private List<ProductsDetail> dbProductDetails = new ArrayList<>();
    private RelativeLayout mProductListActivity;
    private ProgressBar mBottomProgressBar;
    /**
     * mLoading is set in loadPagination before a request goes out and cleared by the success and
     * failure handlers, so scroll events don't fire a second request for the same page.
     */
    public boolean mLoading = false, mViewCheck;
    private int mPreviousTotal = 0;
    /**
     * mTotalProductCount is the server-wide total taken from the first item's getTotalCount. Once
     * the adapter holds that many rows, the scroll listener stops asking for pages.
     */
    private int mVisibleThreshold = 5, mTotalProductCount = 0;
    private FrameLayout mLowtoHighLayout, mHightoLowLayout, mAscendtoDescendLayout, mDescendtoAscendLayout,
            mPositionAscLayout, mPositionDsecLayout, mProductListLay;
    private PlaceholderTextView mPositionAsc, mPositionDsec;
    /**
     * mCurrentPage is 1-based and sent to the controller and database as a string.
     * mTotalPageNumber is derived from mPrdCount by totalPageNo.
     */
    private int mTotalPageNumber = 0, mPrdCount = 0, mCurrentPage = 1;
    public String mCategoryId;
    public String mCategoryName, mProductsCount;
    private AppCompatRadioButton mLowtoHighRadio, mHightoLowRadio, mAscendtoDescendRadio, mDescendtoAscendRadio, mPositionDsecRadio, mPositionAscRadio;
    private DatabaseHelper mDatabaseHelper;
    private ProductlistService productlistService;
    private ProductdetailService productdetailService;
    /**
     * Static, so their values outlive this activity instance. onResume reads sIsCart, sIsFilter,
     * mFilterClear and mFilterCheck. sIsCart, sIsFilter and mFilterClear are reset once acted on,
     * and onBackPressed clears sIsFilter and sIsCart.
     */
    public static boolean sIsCart, sIsFilter, removecart, lastqty, mFilterClear, mFilterCheck;
    /**
     * One of "category", "search" or "home", taken from the "activity_type" extra. It decides the
     * data source, the toolbar title, and whether sort and filter are offered. It must be
     * non-null, because it is compared with equals in several places.
     */
    public static String sFromActivity;
    public static String sSearchKeyword;
    private ConstraintLayout mNoDataLay;
    private PlaceholderTextView mNoDataText;
    /**
     * Row count of the cached product table, read just before deciding whether to evict rows.
     */
    private long productsRows;
    /**
     * Read from the "product_list_layout" preference and passed through Integer.parseInt each time
     * an adapter is built, so it must hold a numeric string.
     */
    public String mProductListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        // Read before initilaizationLayout so the first layout manager matches the saved grid or
        // list mode.
        mIsGrid = SharedPreference.getInstance().getBoolean(this, "is_product_grid_view");
        mBundle = getIntent().getExtras();
        // Without extras, the keyword, category and count fields stay null.
        if (mBundle != null) {
            sFromActivity = mBundle.getString("activity_type");
            // Html.fromHtml turns entities such as &amp; into plain characters before the text is
            // shown or sent as a search term. A missing extra stays null.
            sSearchKeyword = mBundle.getString("search_text") != null ? (Html.fromHtml(mBundle.getString("search_text"))).toString() : mBundle.getString("search_text");
            // Decoded the same way as the search keyword, because it is shown as the toolbar text.
            mCategoryName = mBundle.getString("cat_name") != null ? (Html.fromHtml(mBundle.getString("cat_name"))).toString() : mBundle.getString("cat_name");
            mCategoryId = mBundle.getString("cat_id");
            mProductsCount = mBundle.getString("product_count");
        }
        initToolBar();
        sendGoogleAnalytics("Products List Screen");
        initNetworkError();
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mToolbarCount.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.GONE);
        mTitlesLayout.setVisibility(View.VISIBLE);
        // Resets the static mFilterCheck, which may still be true from an earlier list screen. An
        // activity_type other than the three handled leaves the category text unset.
        if (sFromActivity.equals("category")) {
            mToolbarCategory.setText(mCategoryName);
            mFilterCheck = false;
        } else if (sFromActivity.equals("search")) {
            mFilterCheck = false;
            mToolbarCategory.setText(sSearchKeyword);
        } else if (sFromActivity.equals("home")) {
            mToolbarCategory.setText(mCategoryName);
            mFilterCheck = false;
        }
        // Must be found before initilaizationLayout, which toggles its visibility in both the
        // online and offline branches.
        mProductListActivity = (RelativeLayout) findViewById(R.id.product_list_activity_mainLayout);
        initilaizationLayout();
        cartCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        cartCount();
        // The cart flag restarts the screen with the same intent, so the list, counts and adapters
        // are rebuilt from scratch.
        if (sIsCart) {
            sIsCart = false;
            iOSProgressHide();
            finish();
            startActivity(getIntent());
        }
        // Coming back from the filter screen with a new selection starts filtered results again
        // from page 1. The old rows are cleared and the adapter refreshed first so they vanish at
        // once. mTotalProductCount is zeroed, so the empty adapter's count equals the total and
        // the scroll listener requests nothing until page 1 arrives.
        if (sIsFilter) {
            iOSProgressShow();
            sIsFilter = false;
            mCurrentPage = 1;
            mPreviousTotal = 0;
            productsDetails.clear();
            if (productlistAdapter != null)
                refreshList();
            mTotalProductCount = 0;
            // The selected attributes come from the static
            // FilterAttributesAdapter.filterselectedAttributes, which the filter screen fills.
            mProductsController.getFilteredProducts(mCategoryId, FilterAttributesAdapter.filterselectedAttributes,
                    mCurrentPage + "");
        } else if (mSortCheck) {
            if (productlistAdapter != null)
                refreshList();
        } else if (mFilterCheck) {
            if (productlistAdapter != null)
                refreshList();
        } else if (mFilterClear){
            mFilterClear = false;
            productsDetails.clear();
            mCurrentPage = 1;
            getProductListfromServer();
        }
        // Redraws rows such as cart state that may have changed while another screen was on top.
        if (productlistAdapter != null) {
            if (productsDetails != null && productsDetails.size() > 0) {
                productlistAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initilaizationLayout() {
        // Offline, the network error layout is shown and its retry button runs this whole method
        // again. The services, the controller and every view field are assigned only on the online
        // path, which the rest of the class depends on.
        if (InternetCheck.isInternetOn(this)) {
            iOSProgressShow();
            mProductListActivity.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mDatabaseHelper = new DatabaseHelper(this);
            productlistService = new ProductlistService(this);
            mProductsController = new ProductsController(this);
            productdetailService = new ProductdetailService(this);
            mProductListView = (RecyclerView) findViewById(R.id.product_list_view);
            mSortLayout = (LinearLayout) findViewById(R.id.sort_layout);
            mFilterLayout = (LinearLayout) findViewById(R.id.filter_layout);
            mFilterText = (PlaceholderTextView) findViewById(R.id.filter_text);
            mSortText = (PlaceholderTextView) findViewById(R.id.sort_text);
            mSortby = (PlaceholderTextView) findViewById(R.id.sort_by);
            mItemTypeImage = (ImageView) findViewById(R.id.item_type_image);
            mItemtypeimageLayout = (LinearLayout) findViewById(R.id.item_type_image_layout);
            mBottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress_bar);
            mLowtoHigh = (PlaceholderTextView) findViewById(R.id.low_high);
            mHightoLow = (PlaceholderTextView) findViewById(R.id.high_low);
            mAscendtoDescend = (PlaceholderTextView) findViewById(R.id.ascending_descending);
            mDescendtoAscend = (PlaceholderTextView) findViewById(R.id.descending_ascending);
            mPositionAsc = (PlaceholderTextView) findViewById(R.id.position_asc);
            mPositionDsec = (PlaceholderTextView) findViewById(R.id.position_desc);
            mLowtoHighLayout = (FrameLayout) findViewById(R.id.low_high_layout);
            mHightoLowLayout = (FrameLayout) findViewById(R.id.high_low_layout);
            mAscendtoDescendLayout = (FrameLayout) findViewById(R.id.ascending_descending_layout);
            mDescendtoAscendLayout = (FrameLayout) findViewById(R.id.descending_ascending_layout);
            mPositionDsecLayout = (FrameLayout) findViewById(R.id.position_desc_layout);
            mPositionAscLayout = (FrameLayout) findViewById(R.id.position_asc_layout);
            mLowtoHighRadio = (AppCompatRadioButton) findViewById(R.id.low_high_radio);
            mHightoLowRadio = (AppCompatRadioButton) findViewById(R.id.high_low_radio);
            mAscendtoDescendRadio = (AppCompatRadioButton) findViewById(R.id.ascending_descending_radio);
            mDescendtoAscendRadio = (AppCompatRadioButton) findViewById(R.id.descending_ascending_radio);
            mPositionDsecRadio = (AppCompatRadioButton) findViewById(R.id.position_desc_radio);
            mPositionAscRadio = (AppCompatRadioButton) findViewById(R.id.position_asc_radio);
            mSortMaster = (LinearLayout) findViewById(R.id.sort_master_layout);
            mSortMain = (LinearLayout) findViewById(R.id.sort_main_layout);
            mSortSecond = (LinearLayout) findViewById(R.id.sort_second_layout);
            mSortFilterLayout = (LinearLayout) findViewById(R.id.sort_fliter_layout);
            mNoDataLay = (ConstraintLayout) findViewById(R.id.no_data_lay);
            mNoDataText = (PlaceholderTextView) findViewById(R.id.no_data_name);
            mProductListLay = (FrameLayout) findViewById(R.id.product_list_layout);
            CustomBackground.setRadioButtonColor(mLowtoHighRadio);
            CustomBackground.setRadioButtonColor(mHightoLowRadio);
            CustomBackground.setRadioButtonColor(mAscendtoDescendRadio);
            CustomBackground.setRadioButtonColor(mDescendtoAscendRadio);
            CustomBackground.setRadioButtonColor(mPositionDsecRadio);
            CustomBackground.setRadioButtonColor(mPositionAscRadio);
            // Colors come from hex strings in CustomBackground and are parsed with
            // Color.parseColor on each use.
            mNoDataText.setTextColor(Color.parseColor(CustomBackground.mCartRedColor));
            mFilterText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mSortText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mSortby.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            mNoDataText.setTypeface(robotoMedium);
            mSortText.setTypeface(robotoMedium);
            mFilterText.setTypeface(robotoMedium);
            mSortby.setTypeface(robotoMedium);
            mSortby.setText(AppConstants.getTextString(this, AppConstants.sortText));
            mFilterText.setText(AppConstants.getTextString(this, AppConstants.filterText));
            mSortText.setText(AppConstants.getTextString(this, AppConstants.listSort));
            mLayoutManager = new LinearLayoutManager(this);
            // The grid manager shows two columns. Both managers are kept, so GridView can swap
            // them without recreating them.
            mGridLayoutManger = new GridLayoutManager(this, 2);
            // Search results get no sort or filter bar; onClick also ignores those buttons when
            // the source is search.
            if (sFromActivity.equals("search")) {
                mSortFilterLayout.setVisibility(View.GONE);
            } else {
                mSortFilterLayout.setVisibility(View.VISIBLE);
            }
            if (SharedPreference.getInstance().getBoolean(this, "is_bottom_menu") && mBottomNavigationVw != null) {
                // The 120 px bottom padding keeps the last rows clear of the bottom navigation bar
                // when that menu is enabled.
                mProductListLay.setPadding(0, 0, 0, 120);
                mBottomNavigationVw.setSelectedItemId(R.id.navigation_settings);
                loadBottomView(this);
            } else {
                mProductListLay.setPadding(0, 0, 0, 0);
            }
            if (mIsGrid)
                mProductListView.setLayoutManager(mGridLayoutManger);
            else
                mProductListView.setLayoutManager(mLayoutManager);
            mProductListView.setHasFixedSize(true);
            // The scroll listener drives pagination; see recyclerViewScrolListener.
            mProductListView.addOnScrollListener(recyclerViewScrolListener);
            mFilterLayout.setOnClickListener(this);
            mSortLayout.setOnClickListener(this);
            mItemtypeimageLayout.setOnClickListener(this);
            mBundle = getIntent().getExtras();
            mProductListLayout = SharedPreference.getInstance().getString(this, "product_list_layout");
            // Loads page 1; later pages come only from loadPagination.
            getProductListfromServer();
        } else {
            mProductListActivity.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initilaizationLayout();
                }
            });
            iOSProgressHide();
        }
    }

    /**
     * Requests the next page when the user reaches the end of the loaded rows, unless a request is
     * already in flight or every product is already loaded.
     */
    private RecyclerView.OnScrollListener recyclerViewScrolListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counts are taken from the linear layout manager.
            mVisibleItemCount = mLayoutManager.getChildCount();
            mTotalItemCount = mLayoutManager.getItemCount();
            mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            boolean mIsLastCompletedVisible = false;
            // If the adapter already holds the server total, all pages are in and pagination is
            // skipped.
            if (productlistAdapter != null)
                if (mTotalProductCount == productlistAdapter.getItemCount()) {
                    mIsLastCompletedVisible = true;
                }
            if (!mLoading && !mIsLastCompletedVisible) {
                // Main trigger: the last loaded row is on screen, at least 10 rows are loaded, and
                // the server has more. Example: 20 rows loaded, 5 visible from index 15 gives 15 +
                // 5 = 20 >= 20; with a total of 45 > 20, the next page loads.
                if ((mVisibleItemCount + mFirstVisibleItem) >= mTotalItemCount && mFirstVisibleItem >= 0
                        && mTotalItemCount >= 10 && mTotalProductCount > mTotalItemCount) {
                    loadPagination();
                } else {
                    // Fallback for short lists or fewer than 10 rows: while scrolling down, the
                    // next page loads when the last fully visible index + 1 equals the item count.
                    // Scrolling up only hides the bottom spinner.
                    if (dy > 0) {
                        mVisibleItemCount = mLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                        if (mVisibleItemCount == mLayoutManager.getItemCount()) {
                            loadPagination();
                        }
                    } else {
                        mBottomProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private void loadPagination() {
        // mLoading is set and the page advanced before the request, so repeated scroll events are
        // ignored. failureDetailResponse steps mCurrentPage back if the request fails.
        mLoading = true;
        mCurrentPage++;
        mBottomProgressBar.setVisibility(View.VISIBLE);
        // The flag set by the latest success handler picks the request, so the next page keeps the
        // same plain, sorted or filtered query.
        if (mViewCheck) {
            getProductListfromServer();
        } else if (mSortCheck) {
            getSortingList();
        } else if (mFilterCheck) {
            // the next filtered page is requested only when every previous page came back full
            boolean loadcheck = (mCurrentPage - 1) * 50 == productsDetails.size();
            // Example: asking for page 3 with 100 rows loaded gives (3 - 1) * 50 = 100, so page 3
            // is fetched. With 80 rows, a short page already came back, so the spinner is simply
            // hidden.
            if (loadcheck) {
                getFilteredList();
            } else {
                mBottomProgressBar.setVisibility(View.GONE);
            }
        } else {
            mBottomProgressBar.setVisibility(View.GONE);
        }
    }

    public void getProductListfromServer() {
        // Category and home lists use the local cache when the database exists. Search always goes
        // to the controller.
        if (sFromActivity.equals("category") || sFromActivity.equals("home")) {
            if (AppConstants.isDbExists(this)) {
                boolean isDbExists;
                // In marketplace store mode, the cached page must also match the stored seller id,
                // so pages from different sellers are kept apart.
                if (SharedPreference.getInstance().getBoolean(ProductlistActivity.this, "is_market_place_store_list")) {
                    String[] matchArgs = new String[]{"categoryId", "currentPage", "sellerId"};
                    String[] matchArgsData = new String[]{mCategoryId, mCurrentPage + "", SharedPreference.getInstance().getString(ProductlistActivity.this, "seller_id")};
                    isDbExists = mDatabaseHelper.isItemExists("ProductDetail", true, matchArgs, matchArgsData);
                } else {
                    String[] matchArgs = new String[]{"categoryId", "currentPage"};
                    String[] matchArgsData = new String[]{mCategoryId, mCurrentPage + ""};
                    isDbExists = mDatabaseHelper.isItemExists("ProductDetail", true, matchArgs, matchArgsData);
                }
                // On a cache hit, productdetailSuccess renders the page straight from the database
                // with no network request.
                if (isDbExists)
                    productdetailSuccess();
                else {
                    // On a cache miss, the current row count and ten candidate rows are read. A
                    // failure here is only logged, leaving productsRows and dbProductDetails at
                    // their previous values.
                    try {
                        productsRows = productdetailService.getTotalRows();
                        dbProductDetails = productdetailService.getFirstTenProducts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If one more page would push the cache past AppConstants.totalProductsRow,
                    // the candidate rows are deleted first. Example: 480 rows + 50 per page > a
                    // cap of 500 deletes them.
                    if ((productsRows + AppConstants.mProductsPerPage) > AppConstants.totalProductsRow) {
                        productdetailService.deleteParticularRecord(dbProductDetails);
                    }
                    mProductsController.getProductList(mCategoryId, mCurrentPage + "", null);
                }
            } else {
                mProductsController.getProductList(mCategoryId, mCurrentPage + "", null);
            }
        } else if (sFromActivity.equals("search")) {
            // Exact search sends the keyword URL-encoded as UTF-8. The plain search below sends
            // the keyword as it is. If encoding throws, the progress dialog is hidden so the
            // screen is not left blocked.
            if (SharedPreference.getInstance().getBoolean(ProductlistActivity.this, "is_exact_search")) {
                try {
                    mProductsController.getSearchProductExactList(URLEncoder.encode(sSearchKeyword, "utf-8"), mCurrentPage + "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    iOSProgressHide();
                }
            } else {
                mProductsController.getSearchProductList(sSearchKeyword, mCurrentPage + "");
            }
        }
    }

    /**
     * Does nothing until at least one product is loaded. The icon is set to the mode the next tap
     * will switch to. A new adapter is built because the grid flag is a constructor argument. The
     * new mode is not written back to the preference.
     */
    public void GridView() {
        if (productsDetails.size() > 0) {
            if (mIsGrid) {
                mIsGrid = false;
                mItemTypeImage.setImageResource(R.drawable.ic_grid);
                mProductListView.setLayoutManager(mLayoutManager);
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                        mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                mIsGrid = true;
                mItemTypeImage.setImageResource(R.drawable.ic_list);
                mProductListView.setLayoutManager(mGridLayoutManger);
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                        mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_type_image_layout:
                GridView();
                break;
            // Tapping the dimmed sort panel background closes it and restores the list's full
            // opacity.
            case R.id.sort_main_layout:
                mProductListActivity.setAlpha(1.0f);
                mSortMaster.setVisibility(View.GONE);
                mSortMaster.startAnimation(AppConstants.setAnimateOut(this, R.anim.fadeout));
                break;
            case R.id.sort_layout:
                // Sort and filter are ignored for search results, matching the hidden bar in
                // initilaizationLayout.
                if (!sFromActivity.equals("search")) {
                    sortLayout();
                    eventGoogleAnalytics("Product Sort", "Sorting options");
                }
                break;
            case R.id.filter_layout:
                if (!sFromActivity.equals("search")) {
                    Intent filterIntent = new Intent(this, FilterattributesActivity.class);
                    // The filter screen gets the category id. On return, onResume picks up the
                    // resulting sIsFilter.
                    filterIntent.putExtra("cat_id", mCategoryId);
                    startActivity(filterIntent);
                    eventGoogleAnalytics("Product Filter", "Filter options");
                }
                break;
            // Each sort row and its radio button share a case, so either tap gives the same sort
            // flag.
            case R.id.low_high_layout:
            case R.id.low_high_radio:
                sortClickprocess(1);
                break;
            case R.id.high_low_layout:
            case R.id.high_low_radio:
                sortClickprocess(2);
                break;
            case R.id.ascending_descending_layout:
            case R.id.ascending_descending_radio:
                sortClickprocess(3);
                break;
            case R.id.descending_ascending_layout:
            case R.id.descending_ascending_radio:
                sortClickprocess(4);
                break;
            case R.id.position_asc_layout:
            case R.id.position_asc_radio:
                sortClickprocess(5);
                break;
            case R.id.position_desc_layout:
            case R.id.position_desc_radio:
                sortClickprocess(6);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the flag to the sort direction and field sent to the server, then sortAnimation
     * highlights the row and reloads. A flag outside 1 to 6 leaves the previous sort values in
     * place but still reloads.
     */
    public void sortClickprocess(int flag) {
        if (flag == 1) {
            mSortType = "ASC";
            mSortBy = "price";
            mSortFlag = 1;
        } else if (flag == 2) {
            mSortType = "DESC";
            mSortBy = "price";
            mSortFlag = 2;
        } else if (flag == 3) {
            mSortType = "ASC";
            mSortBy = "name";
            mSortFlag = 3;
        } else if (flag == 4) {
            mSortType = "DESC";
            mSortBy = "name";
            mSortFlag = 4;
        } else if (flag == 5) {
            mSortType = "ASC";
            // The "is_product_position" preference chooses which position field name the server is
            // asked to sort by.
            if (SharedPreference.getInstance().getBoolean(ProductlistActivity.this, "is_product_position")) {
                mSortBy = "product_position";
            } else {
                mSortBy = "position";
            }
            mSortFlag = 5;
        } else if (flag == 6) {
            mSortType = "DESC";
            if (SharedPreference.getInstance().getBoolean(ProductlistActivity.this, "is_product_position")) {
                mSortBy = "product_position";
            } else {
                mSortBy = "position";
            }
            mSortFlag = 6;
        }
        sortAnimation();
    }

    public void refreshList() {
        if (productlistAdapter != null)
            productlistAdapter.notifyDataSetChanged();
    }

    /**
     * Renders the current page from the product cache. It also resets the pagination flags so
     * later pages take the plain list path.
     */
    public void productdetailSuccess() {
        mLoading = false;
        mViewCheck = true;
        mSortCheck = false;
        mFilterCheck = false;
        try {
            // Page 1 replaces the list, so a reload does not duplicate rows. The new adapter built
            // below picks up the new list object.
            if (productsDetails != null && productsDetails.size() != 0 && mCurrentPage == 1) {
                productsDetails = new ArrayList<>();
            }
            // Reads the rows cached for this category and page. A database error is logged and
            // leaves the list as it was.
            productsDetails.addAll(productdetailService.retrieveProductDetails(mCategoryId, mCurrentPage + ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (productsDetails != null && productsDetails.size() > 0) {
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            // Every row carries the overall product count, so the first row is used for the total
            // and the toolbar counter.
            mPrdCount = productsDetails.get(0).getTotalCount();
            if (productsDetails != null && productsDetails.size() != 0) {
                mToolbarCategory.setText(mCategoryName);
                mTotalProductCount = productsDetails.get(0).getTotalCount();
                mToolbarCount.setText(productsDetails.get(0).getTotalCount() + " " + AppConstants.getTextString(this, AppConstants.productsText));
                // Page 1 builds a fresh adapter. Later pages rely on the existing adapter sharing
                // productsDetails and only notify it.
                if (mCurrentPage == 1) {
                    totalPageNo();
                    productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                            mIsGrid, Integer.parseInt(mProductListLayout));
                    mProductListView.setAdapter(productlistAdapter);
                } else {
                    productlistAdapter.notifyDataSetChanged();
                }
                DatabaseUtil.copyDatabaseToExtStg(this);
            }
            mBottomProgressBar.setVisibility(View.GONE);
        } else {
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = 0;
            mToolbarCount.setText("0" + " " + AppConstants.getTextString(this, AppConstants.productsText));
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        iOSProgressHide();
    }

    public void failureDetailResponse(String message) {
        iOSProgressHide();
        // Only a paging request moved mCurrentPage forward, so only then is it stepped back,
        // letting the next scroll retry the same page.
        if (mLoading) {
            mLoading = false;
            mCurrentPage--;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (mBottomProgressBar != null)
            mBottomProgressBar.setVisibility(View.GONE);
        // If rows were already shown, the adapter is rebuilt over what is loaded. If nothing was
        // shown, the toolbar count is set to 0.
        if (productlistAdapter != null) {
            productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                    mIsGrid, Integer.parseInt(mProductListLayout));
            mProductListView.setAdapter(productlistAdapter);
        } else {
            mTotalProductCount = 0;
            mToolbarCategory.setText(mCategoryName);
            mToolbarCount.setText("0" + " " + AppConstants.getTextString(this, AppConstants.productsText));
        }
    }

    /**
     * Ceiling division of the product total by page size. Example: 120 products at 50 per page
     * give 120 / 50 = 2, plus 1 for the remainder 20, so 3 pages.
     */
    private void totalPageNo() {
        int paginationRemains = mPrdCount % AppConstants.mProductsPerPage == 0 ? 0 : 1;
        mTotalPageNumber = mPrdCount / AppConstants.mProductsPerPage + paginationRemains;
    }

    public void cartTotalSuccess() {
        cartCount();
        iOSProgressHide();
        // removecart suppresses the "added" message once and is then reset.
        if (!removecart) {
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        } else {
            removecart = false;
        }
    }

    /**
     * After the exact-search response, the plain search is requested with the same keyword and
     * page, and that result arrives through searchProductSuccess.
     */
    public void serchProductSuccessExactResponse() {
        mProductsController.getSearchProductList(sSearchKeyword, mCurrentPage + "");
    }

    public void cartSuccess(int fromAddSuccess) {
        iOSProgressHide();
        cartCount();
        // 1 selects the "added to cart" text; any other value selects the other cart message. Rows
        // are redrawn afterwards to show the new cart state.
        if (fromAddSuccess == 1) {
            snackBar(AppConstants.getTextString(this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(this, AppConstants.itemAddtoCartText));
        }
        if (productlistAdapter != null) {
            productlistAdapter.notifyDataSetChanged();
        }
    }

    public void searchProductSuccess(List<ProductsDetail> productsDetailList) {
        mLoading = false;
        mViewCheck = true;
        mSortCheck = false;
        mFilterCheck = false;
        // Appends without clearing. Callers that restart from page 1 clear productsDetails first.
        productsDetails.addAll(productsDetailList);
        if (productsDetails != null && productsDetails.size() != 0) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            // Home entries are titled with the category name; searches are titled with the
            // keyword.
            if (sFromActivity.equals("home")) {
                mToolbarCategory.setText(mCategoryName);
                mTotalProductCount = mPrdCount;
                mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(this, AppConstants.productsText));
            } else {
                mToolbarCategory.setText(sSearchKeyword);
                mTotalProductCount = mPrdCount;
                mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(this, AppConstants.productsText));
            }
            if (mCurrentPage == 1) {
                totalPageNo();
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                        mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                productlistAdapter.notifyDataSetChanged();
            }
        } else {
            if (sFromActivity.equals("home")) {
                mTotalProductCount = 0;
                mToolbarCategory.setText(mCategoryName);
                mToolbarCount.setText("0" + " " + AppConstants.getTextString(this, AppConstants.productsText));
            } else {
                mToolbarCategory.setText(sSearchKeyword);
                mTotalProductCount = 0;
                mToolbarCount.setText("0" + " " + AppConstants.getTextString(this, AppConstants.productsText));
            }
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }

    private void getFilteredList() {
        mProductsController.getFilteredProducts(mCategoryId, FilterAttributesAdapter.filterselectedAttributes,
                mCurrentPage + "");
    }

    /**
     * Marks the list as filtered, so loadPagination fetches later pages through getFilteredList
     * with the same attribute selection.
     */
    public void filterProductSuccess(List<ProductsDetail> productsDetailList) {
        mLoading = false;
        mFilterCheck = true;
        mViewCheck = false;
        mSortCheck = false;
        productsDetails.addAll(productsDetailList);
        if (productsDetails != null && productsDetails.size() != 0) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = mPrdCount;
            mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(this, AppConstants.productsText));
            if (mCurrentPage == 1) {
                totalPageNo();
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                        mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                productlistAdapter.notifyDataSetChanged();
            }
        } else {
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = 0;
            mToolbarCount.setText("0" + " " + AppConstants.getTextString(this, AppConstants.productsText));
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }

    /**
     * Opens the sort panel, dims the list to 0.7 opacity and registers this activity as click
     * listener for each row and radio. Setting a listener replaces the previous one, so opening
     * the panel again does not stack handlers.
     */
    private void sortLayout() {
        mSortMaster.setVisibility(View.VISIBLE);
        mSortMaster.startAnimation(AppConstants.setAnimateIn(this, R.anim.falling));
        mProductListActivity.setAlpha(0.7f);
        mSortMain.setOnClickListener(this);
        mLowtoHighLayout.setOnClickListener(this);
        mHightoLowLayout.setOnClickListener(this);
        mPositionDsecLayout.setOnClickListener(this);
        mPositionAscLayout.setOnClickListener(this);
        mAscendtoDescendLayout.setOnClickListener(this);
        mDescendtoAscendLayout.setOnClickListener(this);
        mLowtoHighRadio.setOnClickListener(this);
        mHightoLowRadio.setOnClickListener(this);
        mPositionDsecRadio.setOnClickListener(this);
        mPositionAscRadio.setOnClickListener(this);
        mAscendtoDescendRadio.setOnClickListener(this);
        mDescendtoAscendRadio.setOnClickListener(this);
        mPositionAsc.setText(AppConstants.getTextString(this, AppConstants.sortPositionAsctoDescText));
        mPositionDsec.setText(AppConstants.getTextString(this, AppConstants.sortPositionDesctoAscText));
        mAscendtoDescend.setText(AppConstants.getTextString(this, AppConstants.sortAscendingtoDescendingText));
        mDescendtoAscend.setText(AppConstants.getTextString(this, AppConstants.sortDescendingtoAscendingText));
        mLowtoHigh.setText(AppConstants.getTextString(this, AppConstants.sortLowToHighText));
        mHightoLow.setText(AppConstants.getTextString(this, AppConstants.sortHighToLowText));
    }

    /**
     * Clears every row's highlight and check, then marks only the row matching mSortFlag. This
     * keeps the panel showing one choice.
     */
    private void sortAnimation() {
        mPositionAsc.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mPositionDsec.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mAscendtoDescend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mDescendtoAscend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mLowtoHigh.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mHightoLow.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mPositionAscRadio.setChecked(false);
        mPositionDsecRadio.setChecked(false);
        mAscendtoDescendRadio.setChecked(false);
        mDescendtoAscendRadio.setChecked(false);
        mHightoLowRadio.setChecked(false);
        mLowtoHighRadio.setChecked(false);
        if (mSortFlag == 1) {
            mLowtoHigh.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mLowtoHighRadio.setChecked(true);
        } else if (mSortFlag == 2) {
            mHightoLow.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mHightoLowRadio.setChecked(true);
        } else if (mSortFlag == 3) {
            mAscendtoDescend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mAscendtoDescendRadio.setChecked(true);
        } else if (mSortFlag == 4) {
            mDescendtoAscend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mDescendtoAscendRadio.setChecked(true);
        } else if (mSortFlag == 5) {
            mPositionAsc.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mPositionAscRadio.setChecked(true);
        } else if (mSortFlag == 6) {
            mPositionDsec.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mPositionDsecRadio.setChecked(true);
        }
        mProductListActivity.setAlpha(1.0f);
        mSortMaster.startAnimation(AppConstants.setAnimateOut(this, R.anim.fadeout));
        // A new sort starts again from page 1. The list is cleared and the adapter refreshed
        // before the request, so rows in the old order do not stay on screen.
        mCurrentPage = 1;
        mPreviousTotal = 0;
        productsDetails.clear();
        refreshList();
        iOSProgressShow();
        getSortingList();
        mSortMaster.setVisibility(View.GONE);
    }

    private void getSortingList() {
        // Sends the page together with the sort direction and field chosen in sortClickprocess or
        // returned by the last sort response.
        mProductsController.getSortingProducts(mCurrentPage + "", mSortType, mSortBy, mCategoryId);
    }

    @Override
    public void onBackPressed() {
        // From search, back opens MainActivity instead of returning to the previous screen.
        if (sFromActivity.equals("search")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
        iOSProgressHide();
        sIsFilter = false;
        // The shared filter selection is cleared so the next product list opens unfiltered.
        FilterAttributesAdapter.filterselectedAttributes.clear();
        sIsCart = false;
    }

    public void sortingProductSuccess(List<ProductsDetail> productsDetailList, String sortType, String sortBy) {
        mLoading = false;
        mViewCheck = false;
        mFilterCheck = false;
        mSortCheck = true;
        // Stores the direction and field the response reports, so later pages continue with the
        // same sort.
        mSortType = sortType;
        mSortBy = sortBy;
        productsDetails.addAll(productsDetailList);
        if (productsDetails != null && productsDetails.size() != 0) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = productsDetails.get(0).getTotalCount();
            mToolbarCount.setText(productsDetails.get(0).getTotalCount() + " " + AppConstants.getTextString(this, AppConstants.productsText));
            if (mCurrentPage == 1) {
                totalPageNo();
                // On page 1 the list is emptied and refilled, so it holds only this response's
                // rows before the new adapter is built.
                productsDetails.clear();
                productsDetails.addAll(productsDetailList);
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails,
                        mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                productlistAdapter.notifyDataSetChanged();
            }
        }
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }

    /**
     * Index of the product whose attribute dialog is open. It stays -1 until showAttributesDialog
     * sets it, so refrestAttributes must only run after that.
     */
    private int mSelectedAttributePosition = -1;

    public void refrestAttributes(int selectedPosition) {
        // Checks only the chosen attribute, unchecks the rest, records the choice on the product,
        // then redraws and closes the dialog.
        for (int i = 0; i < productsDetails.get(mSelectedAttributePosition).getProductAttributeList().size(); i++) {
            if (selectedPosition == i) {
                productsDetails.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(true);
                productsDetails.get(mSelectedAttributePosition).setSelectedPosition(i);
            } else {
                productsDetails.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(false);
            }
        }
        productlistAdapter.notifyDataSetChanged();
        closeAttributeDialog();
    }

    /**
     * Remembers which product opened the dialog, so the selection made in it can be written back
     * to that row by refrestAttributes.
     */
    public void showAttributesDialog(String headerName, List<AttributeValue> attributeValueList, int selectedAttributePosition) {
        this.mSelectedAttributePosition = selectedAttributePosition;
        showAttributesListDialog(this, headerName, attributeValueList);
    }

}
