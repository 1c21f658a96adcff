/*
 * Shows one category's products as a paged list and handles the cart, wishlist and attribute
 * actions raised from its rows. Each page is first looked up in the local database by category,
 * page number and, for marketplace stores, seller. On a miss it is requested through
 * ProductsController. Both routes end in productdetailSuccess, which builds the adapter for page 1
 * and appends later pages. A scroll listener calls loadPagination, which advances mCurrentPage and
 * repeats the fetch, and the mLoading flag keeps one page request at a time. Cart and wishlist
 * requests go through controllers whose VolleyCallback fields update local tables, hide the host's
 * progress indicator and refresh the adapter.
 */
package com.galvitor.eliteonestore.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ProductConfigurationAttributesAdapter;
import com.galvitor.eliteonestore.adapters.ProductListViewPagerAdapter;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.DatabaseHelper;
import com.galvitor.eliteonestore.database.ProductdetailService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.DatabaseUtil;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyCartActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductListViewPageActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a ProductListViewPageActivity, because onViewCreated casts the activity to that
 * type. Every progress, snackbar and cart-count call later goes through that reference.
 */
public class ProductListFragment extends Fragment {

    /**
     * Answers whether a given category page is already cached, which decides between the local
     * read and the network request.
     */
    private DatabaseHelper mDatabaseHelper;

    /**
     * mDialog holds the attribute picker, which refrestAttributes dismisses. weightAttributeDialog
     * holds the kg/gram picker. Each is replaced whenever its dialog is shown again.
     */
    private Dialog mDialog,weightAttributeDialog;

    /**
     * The rows bound to the adapter. Later pages are appended to this same list. Page 1 replaces
     * the reference, so a new adapter has to be built whenever the list is replaced.
     */
    private List<ProductsDetail> productsDetails = new ArrayList<>();

    /**
     * Rows chosen for eviction from the product cache when the next page would push it past its
     * row limit.
     */
    private List<ProductsDetail> dbProductDetails = new ArrayList<>();

    private QuantityUpdateService quantityUpdateService;

    private ProductdetailService productdetailService;

    private WishListService wishListService;

    /**
     * Adapter position of the product whose attribute dialog is open. It is set by
     * showAttributesListDialog and read by refrestAttributes.
     */
    private int mSelectedAttributePosition;

    private ProductsController mProductsController;

    private MyCartController myCartController;

    /**
     * Being static, these values are shared by all instances.
     */
    public static String sSearchKeyword;

    private ProductListViewPagerAdapter mProductListViewPagerAdapter;

    public RecyclerView mProductListVw;
    private ProgressBar mBottomProgressBar;
    private LinearLayoutManager mLinearLayoutManager;

    private ProductListViewPageActivity mActivity;
    /**
     * mCurrentPage is the 1-based page being fetched. mTotalProductCount is the server's total for
     * the category, and the scroll listener compares it with the adapter size to know when every
     * product is loaded. mPrdCount feeds totalPageNo.
     */
    private int mCurrentPage = 1, mTotalProductCount = 0, mVisibleThreshold = 5, mTotalPageNumber = 0, mPrdCount = 0;
    private ConstraintLayout mNoDataLay;
    private PlaceholderTextView mNoDataText;
    /**
     * True while a page request is outstanding. It stays true until productdetailSuccess has shown
     * a page, so scrolling before the first page arrives triggers nothing.
     */
    private boolean mLoading = true;
    private int mVisibleItemCount, mTotalItemCount, mPreviousTotal = 0, mFirstVisibleItem;

    /**
     * Static, so they hold the arguments of whichever instance most recently ran onViewCreated.
     * mPageCategoryId below keeps this instance's own copy for paging.
     */
    public static String mCategoryId, mFromActivity;
    private String mPageCategoryId;
    /**
     * Rows parsed from the latest successful server reply. productdetailSuccess reads them only
     * when no local database exists.
     */
    private List<ProductsDetail> mServerProducts = new ArrayList<>();
    /**
     * SKU of the most recent wishlist add or remove. The wishlist callbacks read it, so a second
     * request started before the first reply arrives overwrites it.
     */
    private String mSKU = "";

    /**
     * Row count of the cached product table, read before a network fetch to decide whether old
     * rows must be evicted.
     */
    private long productsRows;
    /**
     * Item id passed to deleteCartItems, kept so cartItemDeleteResponse can remove the matching
     * local cart row once the server confirms.
     */
    private int storeItemidDelete;
    /**
     * Weight in kilograms chosen in the weight dialog: the whole-kg value plus grams divided by
     * 1000.
     */
    private double mWeightQty;

    /* Onscroll */
    private RecyclerView.OnScrollListener mRecyclerViewScrolListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The three positions are read fresh on every scroll event, because pages appended to
            // the adapter change the item count.
            mVisibleItemCount = mLinearLayoutManager.getChildCount();
            mTotalItemCount = mLinearLayoutManager.getItemCount();
            mFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            boolean mLoadAll = mProductListViewPagerAdapter != null && (mTotalProductCount == mProductListViewPagerAdapter.getItemCount());
            // Pagination runs only when no page request is in flight and the adapter does not yet
            // hold every product the server reported. mLoading starts true, is set true again
            // in loadPagination and is cleared once a page has been shown.
            if (!mLoading && !mLoadAll) {
                // Example: the adapter holds 10 rows, the first visible row is 6 and 4 rows are on
                // screen. Then 6 + 4 >= 10, at least 10 rows are loaded and a server total of 25
                // is above 10, so page 2 is requested.
                if ((mVisibleItemCount + mFirstVisibleItem) >= mTotalItemCount && mFirstVisibleItem >= 0 && mTotalItemCount >= 10 && (mTotalProductCount > mTotalItemCount)) {
                    loadPagination();
                } else if (dy > 0) {
                    // The last completely visible index plus one equals the item count exactly
                    // when the final row is fully on screen.
                    mVisibleItemCount = mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                    if (mVisibleItemCount == mLinearLayoutManager.getItemCount()) {
                        loadPagination();
                    }
                } else {
                    // Scrolling up or sideways without reaching the end hides the bottom spinner.
                    mBottomProgressBar.setVisibility(View.GONE);
                }
            } else {
                mBottomProgressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The category id and host type travel in the arguments bundle and are read back in
     * onViewCreated. A fragment created without this factory has no arguments to read.
     */
    public static ProductListFragment newInstance(String mCatId, String mActivityType) {
        ProductListFragment mFragment = new ProductListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("cat_id", mCatId);
        mBundle.putString("activity_type", mActivityType);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment relies on having been built by
        // newInstance.
        mCategoryId = getArguments().getString("cat_id");
        mFromActivity = getArguments().getString("activity_type");
        // The instance copy lets later page fetches use this fragment's category even after
        // another instance overwrites the static mCategoryId.
        mPageCategoryId = mCategoryId;
        mActivity = (ProductListViewPageActivity) getActivity();
        initializedLayout(view);
    }

    private void initializedLayout(View mRootView) {
        // Every controller and service is built from the host activity, so they must not be used
        // before the view has been created.
        myCartController = new MyCartController(getActivity());
        quantityUpdateService = new QuantityUpdateService(getActivity());
        wishListService = new WishListService(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mProductsController = new ProductsController(getActivity());
        productdetailService = new ProductdetailService(getActivity());
        mProductListVw = (RecyclerView) mRootView.findViewById(R.id.product_list_vw);

        mNoDataLay = (ConstraintLayout) mRootView.findViewById(R.id.no_data_lay);
        mNoDataText = (PlaceholderTextView) mRootView.findViewById(R.id.no_data_name);
        mBottomProgressBar = (ProgressBar) mRootView.findViewById(R.id.bottom_progress_bar);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is attached before the scroll listener, because the listener reads
        // mLinearLayoutManager on every scroll event.
        mProductListVw.setLayoutManager(mLinearLayoutManager);
        mProductListVw.addOnScrollListener(mRecyclerViewScrolListener);
        // Paging and pending-delete state are reset before the first page is fetched, so a
        // recreated view starts again at page 1.
        mCurrentPage = 1;
        mPreviousTotal = 0;
        storeItemidDelete = 0;
        getProductListfromServer();
    }

    public void getProductListfromServer() {
        // The progress indicator is hidden later by productdetailSuccess or failureResponse,
        // depending on the outcome.
        mActivity.iOSProgressShow();
        boolean mDataExists = false;
        if (AppConstants.isDbExists(getActivity())) {
            // Marketplace store lists also key their cached pages by seller, so the same category
            // and page for another seller count as a miss.
            if (SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
                String[] mKey = new String[]{"categoryId", "currentPage", "sellerId"};
                String[] mValue = new String[]{mPageCategoryId, "" + mCurrentPage, SharedPreference.getInstance().getString(getActivity(), "seller_id")};
                mDataExists = mDatabaseHelper.isItemExists("ProductDetail", true, mKey, mValue);
            } else {
                String[] mKey = new String[]{"categoryId", "currentPage"};
                String[] mValue = new String[]{mPageCategoryId, "" + mCurrentPage};
                mDataExists = mDatabaseHelper.isItemExists("ProductDetail", true, mKey, mValue);
            }
            if (mDataExists) { //Data exists in Database
                // A cache hit never contacts the server. The page is read straight from the
                // ProductDetail table.
                productdetailSuccess();
            } else { //Data not exists in Database -> Hit API
                // If either read throws, productsRows and dbProductDetails keep their earlier
                // values, and the eviction check below uses those.
                try {
                    productsRows = productdetailService.getTotalRows();
                    dbProductDetails = productdetailService.getFirstTenProducts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((productsRows + AppConstants.mProductsPerPage) > AppConstants.totalProductsRow) { //Cache limit would be exceeded by the next page.
                    productdetailService.deleteParticularRecord(dbProductDetails); //Remove old details.
                }
                // The reply arrives in productslistResponse, which parses it and then calls
                // productdetailSuccess.
                mProductsController.getProductList(mPageCategoryId, "" + mCurrentPage, productslistResponse);
            }
        } else {
            // Without a local database every page, including page 1, comes from the server.
            mProductsController.getProductList(mPageCategoryId, "" + mCurrentPage, productslistResponse);
        }
    }


    //**************    Attribute selection starts here ***************/

    public void refrestAttributes(int mAttributePotion) {
        // Marks only the tapped attribute of the selected product as checked and records its index
        // as that product's selected position. For example, tapping index 2 of four attributes
        // leaves 0, 1 and 3 unchecked. mSelectedAttributePosition and mDialog are set by
        // showAttributesListDialog, so this must run after that dialog has been shown.
        for (int i = 0; i < productsDetails.get(mSelectedAttributePosition).getProductAttributeList().size(); i++) {
            if (mAttributePotion == i) {
                productsDetails.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(true);
                productsDetails.get(mSelectedAttributePosition).setSelectedPosition(i);
            } else {
                productsDetails.get(mSelectedAttributePosition).getProductAttributeList().get(i).setCheck(false);
            }
        }
        mProductListViewPagerAdapter.notifyDataSetChanged();
        mDialog.dismiss();
    }

    // Show Product Attributes Dialog
    public void showAttributesListDialog(Context mContext, String mProductName, List<AttributeValue> mList, int mPosition) {
        mDialog = new Dialog(mContext);
        View mDialogView = getLayoutInflater().inflate(R.layout.attribute_dialog_layout, null);
        mDialog.setContentView(mDialogView);
        CardView mAttributeCardVw = (CardView) mDialogView.findViewById(R.id.attribute_card_view);
        PlaceholderTextView mProductWeight = (PlaceholderTextView) mDialogView.findViewById(R.id.product_name);
        RecyclerView mRecycler = (RecyclerView) mDialogView.findViewById(R.id.recycler_popup);

        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();

        // The row position is stored so refrestAttributes knows which product to update when an
        // attribute is picked.
        mSelectedAttributePosition = mPosition;
        CustomBackground.setTextPropertyWithColor(mProductWeight, mProductName, mActivity.robotoMedium, CustomBackground.mThemeColor1);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        // The fragment itself is passed to the attribute adapter together with the activity's
        // fonts.
        mRecycler.setAdapter(new ProductConfigurationAttributesAdapter(mContext, mList, mActivity.robotoMedium, mActivity.robotoRegular, mActivity.robotoBold, this));
    }

    private void loadPagination() {
        // The flag is raised before the fetch, so scroll events that arrive while the request is
        // outstanding cannot request the same page twice.
        mLoading = true;
        mBottomProgressBar.setVisibility(View.VISIBLE);
        // The page number advances before the request is made.
        mCurrentPage++;
        getProductListfromServer();
    }

    /**
     * This is shared by the cache hit and by the server reply. When a local database exists it
     * re-reads the current page from the local store, so a server reply reaches the list only after
     * the controller has persisted it. Without a database the parsed server rows are used.
     */
    public void productdetailSuccess() {
        try {
            // On page 1 the list is replaced with a fresh one, which drops any earlier pages. On
            // later pages the rows are appended to what is already held.
            if (productsDetails != null && productsDetails.size() != 0) {
                if (mCurrentPage == 1) {
                    productsDetails = new ArrayList<>();
                }
            }
            // With a database this reads the page from the local store. A server reply must
            // therefore already have been stored by the controller, otherwise nothing is added.
            productsDetails.addAll(AppConstants.isDbExists(getActivity()) ? productdetailService.retrieveProductDetails(mPageCategoryId, "" + mCurrentPage) : mServerProducts);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (productsDetails != null && productsDetails.size() > 0) {
            mNoDataLay.setVisibility(View.GONE);
            // Both totals come from the first row, which holds the server's count for the whole
            // category rather than for this page.
            mPrdCount = productsDetails.get(0).getTotalCount();
            if (productsDetails != null && productsDetails.size() != 0) {
                mTotalProductCount = productsDetails.get(0).getTotalCount();
                if (mCurrentPage == 1) {
                    totalPageNo();
                    // The stored product_list_layout preference must parse as an integer, since it
                    // selects the adapter's row layout.
                    mProductListViewPagerAdapter = new ProductListViewPagerAdapter(getActivity(), productsDetails, false, Integer.parseInt(SharedPreference.getInstance().getString(getActivity(), "product_list_layout")), this);
                    mProductListVw.setAdapter(mProductListViewPagerAdapter);
                } else {
                    // Later pages were appended to the list the adapter already holds, so a
                    // data-set refresh is enough.
                    mProductListViewPagerAdapter.notifyDataSetChanged();
                }

                DatabaseUtil.copyDatabaseToExtStg(getActivity());

            }
        } else {
            // A total of 0 keeps the scroll listener from treating the list as incomplete.
            mTotalProductCount = 0;
            mNoDataLay.setVisibility(View.VISIBLE);
            mNoDataText.setText(AppConstants.getTextString(getActivity(), AppConstants.noProductsFoundText));
        }

        ProductListViewPageActivity.iOSProgressHide();
        // Cleared last, after the adapter is updated, so the scroll listener can request the next
        // page.
        mLoading = false;
    }

    private void totalPageNo() {
        int total_page_devide;
        // The page count is rounded up. For example, 25 products at 10 per page gives 25 / 10 = 2,
        // plus 1 for the remainder, so 3 pages. An exact 20 gives 2 pages.
        if (mPrdCount % AppConstants.mProductsPerPage == 0) {
            total_page_devide = 0;
        } else {
            total_page_devide = 1;
        }
        mTotalPageNumber = mPrdCount / AppConstants.mProductsPerPage + total_page_devide;

    }

    VolleyCallback removeWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            // Uses the localized removal text when it is non-blank, otherwise the fixed English
            // fallback.
            String mSuccessMessage = AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText).trim().length() > 0 ? AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText) : "Successfully Removed.";
            try {
                // The local wishlist row for mSKU is deleted only if one exists. A failed delete
                // is logged and the success toast is still shown.
                if (wishListService.retriveSingleWishListItem(mSKU) != null) {
                    wishListService.deleteParticularRecord(wishListService.retriveSingleWishListItem(mSKU));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showResponse(mSuccessMessage);
        }

        @Override
        public void Failure(String responce) {
            showResponse(responce);
        }
    };

    VolleyCallback addWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            // A non-empty reply is the new wishlist item id. An empty one is reported as a network
            // error.
            if (!responce.equals("")) {
                try {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("sku", mSKU);
                    // The quotes around the returned id are stripped before it is stored as
                    // item_id.
                    mJsonObject.put("item_id", responce.replace("\"", "").toString());
                    List<WishListModel> mModel = new ArrayList<>();
                    // The record is built as JSON and turned into a WishListModel through Gson, so
                    // the keys must match that model's field names.
                    mModel.add(MyApplication.getGsonInstance().fromJson(mJsonObject.toString(), WishListModel.class));
                    wishListService.insertWishListdetail(mModel);
                    showResponse(AppConstants.getTextString(getActivity(), AppConstants.wishlistSuccessText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showResponse(AppConstants.getTextString(getActivity(), AppConstants.errorNetwork));
            }
        }

        @Override
        public void Failure(String responce) {
            showResponse(responce);
        }
    };

    /**
     * Both pickers are filled only when all six range strings are non-empty. Otherwise they keep
     * their defaults, and Done then shows the minimum-weight warning.
     */
    public void showWeightAttributedialog(String mSKU, String maxKg, String minKg, String stepsKg, String maxg, String ming, String stepsg) {
        weightAttributeDialog = new Dialog(getActivity());
        View view = getLayoutInflater().inflate(R.layout.picker_dialog_layout, null);
        PlaceholderTextView cancel = view.findViewById(R.id.cancel);
        PlaceholderTextView done = view.findViewById(R.id.submit);
        PlaceholderTextView title = view.findViewById(R.id.title);
        NumberPicker kgPicker = view.findViewById(R.id.kg_picker);
        NumberPicker gramPicker = view.findViewById(R.id.gram_picker);
        weightAttributeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        weightAttributeDialog.setContentView(view);
        WindowManager.LayoutParams wmlp = weightAttributeDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        weightAttributeDialog.getWindow().setAttributes(wmlp);
        weightAttributeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        weightAttributeDialog.show();
        ArrayList mKgList = new ArrayList();
        ArrayList mGmList = new ArrayList();
        String mKgLabel = AppConstants.getTextString(getActivity(), AppConstants.kgLabel);
        String mGmLabel = AppConstants.getTextString(getActivity(), AppConstants.gramLabel);
        // All six strings must be non-empty before any is parsed. Otherwise both lists stay empty,
        // the pickers keep their defaults and Done computes zero.
        if (!maxKg.equals("") && !minKg.equals("") && !stepsKg.equals("") && !maxg.equals("") && !ming.equals("") && !stepsg.equals("")) {
            double maximum = Double.parseDouble(maxKg);
            double minimum = Double.parseDouble(minKg);
            double step = Double.parseDouble(stepsKg);
            // Builds labels from min to max inclusive. For example, min 0, max 2 and step 1 give
            // "0 kg", "1 kg" and "2 kg". When changeWeightQtyType returns -1 the raw double text
            // is used, otherwise its result.
            for (double i = minimum; i <= maximum; i = i + step) {
                mKgList.add(((AppConstants.changeWeightQtyType(i) == -1) ? "" + i : "" + AppConstants.changeWeightQtyType(i)) + " " + mKgLabel);
            }
            maximum = Double.parseDouble(maxg);
            minimum = Double.parseDouble(ming);
            step = Double.parseDouble(stepsg);
            for (double i = minimum; i <= maximum; i = i + step) {
                mGmList.add(((AppConstants.changeWeightQtyType(i) == -1) ? "" + i : "" + AppConstants.changeWeightQtyType(i)) +" "+ mGmLabel);
            }
            kgPicker.setMinValue(0);
            // Picker indices run from 0 to size minus 1, and each index shows the label at that
            // position, so the index reads the label back from the list.
            kgPicker.setMaxValue(mKgList.size() - 1);
            kgPicker.setWrapSelectorWheel(false);
            kgPicker.setDisplayedValues((String[]) mKgList.toArray(new String[mKgList.size()]));
            gramPicker.setMinValue(0);
            gramPicker.setMaxValue(mGmList.size() - 1);
            gramPicker.setWrapSelectorWheel(false);
            gramPicker.setDisplayedValues((String[]) mGmList.toArray(new String[mGmList.size()]));
        }
        CustomBackground.setTextPropertyWithColor(cancel, AppConstants.getTextString(getActivity(), AppConstants.cancelText), mActivity.robotoBold, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(done, AppConstants.getTextString(getActivity(), AppConstants.doneText), mActivity.robotoBold, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(getActivity(), AppConstants.weightLabel), mActivity.robotoBold, CustomBackground.mBlackColor);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected labels are turned back into numbers by stripping the unit text. For
                // example, "2 kg" and "500 g" give 2 + 500 / 1000 = 2.5 kg.
                mWeightQty = (mKgList.isEmpty() || mGmList.isEmpty()) ? 0 : Double.parseDouble(((String) mKgList.get(kgPicker.getValue())).replace(mKgLabel,"").trim()) + (Double.parseDouble(((String) mGmList.get(gramPicker.getValue())).replace(mGmLabel,"").trim()) / 1000);
                // A zero weight, including the case of empty lists, keeps the dialog open and
                // shows the minimum-weight toast instead of adding to the cart.
                if (mWeightQty > 0) {
                    weightAttributeDialog.dismiss();
                    addtoCartWeight(mSKU, mWeightQty);
                }else{
                    Toast.makeText(getActivity(),AppConstants.getTextString(getActivity(), AppConstants.atleastSelectMinimumWeightText),Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weightAttributeDialog.dismiss();
            }
        });
    }

    VolleyCallback productslistResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            // Only status 200 is parsed as a product list. Any other status is expected to carry a
            // JSON message, and an unparsable body is only logged.
            if (status == 200) {
                // The parsed rows are kept for the case without a database, where
                // productdetailSuccess reads mServerProducts directly.
                mServerProducts = mProductsController.getProducts(responce, true);
                productdetailSuccess();
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(responce);
                    failureResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String responce) {
            failureResponse(responce);
        }
    };

    /**
     * Whatever qty is passed, the controller receives a fixed quantity of 1.
     */
    public void addtoCart(String sku, int qty) {
        mActivity.iOSProgressShow();
        myCartController.addToCart(sku, 1, getAddtoCartResponse);
    }

    public void addtoCartWeight(String sku, double qty) {
        mActivity.iOSProgressShow();
        myCartController.addToCartWeight(sku, qty, getAddtoCartResponse);
    }

    public void removeCartItem(int itemId, int qty) {
        mActivity.iOSProgressShow();
        myCartController.removeCartItem(itemId, qty, removeCartItemResponse);
    }

    public void removeCartItemWeight(int itemId, double qty) {
        mActivity.iOSProgressShow();
        myCartController.removeCartItemWeight(itemId, qty, removeCartItemResponse);
    }

    public void addWishlist(String sku) {
        mActivity.iOSProgressShow();
        // mSKU is set before the request so the callback can save or delete the matching local
        // wishlist row.
        mSKU = sku;
        mProductsController.addWishlist(sku, addWishlistResponse);
    }

    public void removeWishlist(String sku) {
        mSKU = sku;
        mActivity.iOSProgressShow();
        mProductsController.removeWishlist(sku, removeWishlistResponse);
    }

    public void deleteCartItems(int itemId) {
        mActivity.iOSProgressShow();
        // The id is stored before the request because the delete reply does not carry it.
        storeItemidDelete = itemId;
        myCartController.deleteCartItems(itemId, cartItemDeleteResponse);
    }


    VolleyCallback getAddtoCartResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            if (status == 200) {
                try {
                    JSONObject mJsonObject = new JSONObject(responce);
                    // The server's quote id is saved to preferences as well as being stored on the
                    // local cart row.
                    SharedPreference.getInstance().saveString(getActivity(), "quote_id", mJsonObject.getString("quote_id"));
                    QuantityUpdateModel mModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> mModelList = new ArrayList<>();
                    mModel.setItem_id(mJsonObject.getInt("item_id"));
                    mModel.setQuantity(mJsonObject.getDouble("qty"));
                    mModel.setProduct_name(mJsonObject.getString("name"));
                    mModel.setQuote_id(mJsonObject.getInt("quote_id"));
                    String sku = mJsonObject.getString("sku");
                    if (mJsonObject.has("product_option")) {
                        mJsonObject.getJSONObject("product_option");
                        // When the reply has product options, the item id is appended to the SKU.
                        // This gives each configured line of the same product its own local key.
                        sku = sku + mJsonObject.getInt("item_id");
                    }
                    mModel.setSku(sku);
                    mModelList.add(mModel);
                    try {
                        // Deleting by item id before inserting replaces any existing local row, so
                        // repeated adds update one row instead of duplicating it.
                        quantityUpdateService.deleteRecordbyItemid(mJsonObject.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(mModelList);
                        DatabaseUtil.copyDatabaseToExtStg(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when the reply could not be parsed, so the success snackbar appears
                // whenever the status is 200.
                cartSuccess(1);
            } else {
                String mErrorMsg = "";
                try {
                    JSONObject mJsonObject = new JSONObject(responce);
                    mErrorMsg = mJsonObject.getString("message");
                    // The server's own message is shown as is, without passing through
                    // errorResponse.
                    failureDetailResponse(mErrorMsg);
                } catch (JSONException e) {
                    failureDetailResponse(errorResponse(mErrorMsg));
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String responce) {
            // The progress indicator is hidden here because errorResponse1 may hand the message to
            // the host activity instead of a local toast.
            ProductListViewPageActivity.iOSProgressHide();
            errorResponse1(responce);
        }
    };

    private VolleyCallback removeCartItemResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            if (status == 200) {
                try {
                    JSONObject mJsonObject = new JSONObject(responce);
                    SharedPreference.getInstance().saveString(getActivity(), "quote_id", mJsonObject.getString("quote_id"));
                    QuantityUpdateModel mModel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> mModelList = new ArrayList<>();
                    mModel.setItem_id(mJsonObject.getInt("item_id"));
                    mModel.setQuantity(mJsonObject.getDouble("qty"));
                    mModel.setProduct_name(mJsonObject.getString("name"));
                    // Unlike the add reply, this one also stores price and product type, and
                    // cartSuccess runs only when parsing succeeds.
                    mModel.setPrice(mJsonObject.getString("price"));
                    mModel.setProduct_type(mJsonObject.getString("product_type"));
                    mModel.setQuote_id(mJsonObject.getInt("quote_id"));
                    String sku = mJsonObject.getString("sku");
                    if (mJsonObject.has("product_option")) {
                        mJsonObject.getJSONObject("product_option");
                        sku = sku + mJsonObject.getInt("item_id");
                    }
                    mModel.setSku(sku);
                    mModelList.add(mModel);
                    try {
                        quantityUpdateService.deleteRecordbyItemid(mJsonObject.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(mModelList);
                        DatabaseUtil.copyDatabaseToExtStg(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cartSuccess(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String mErrorMsg = "";
                try {
                    JSONObject mJsonObject = new JSONObject(responce);
                    mErrorMsg = mJsonObject.getString("message");
                    // Non-200 messages pass through errorResponse, so status-code strings become
                    // localized text. An unparsable body is mapped from the raw reply.
                    failureDetailResponse(errorResponse(mErrorMsg));
                } catch (JSONException e) {
                    failureDetailResponse(errorResponse(responce));
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String responce) {
            failureDetailResponse(errorResponse(responce));
        }
    };

    VolleyCallback cartItemDeleteResponse = new VolleyCallback() {
        @Override
        public void Success(String responce, int status) {
            if (status == 200) {
                try {
                    // Removes the local row recorded by deleteCartItems, keeping the cached cart
                    // in step with the server.
                    quantityUpdateService.deleteRecordbyItemid(storeItemidDelete);
                    DatabaseUtil.copyDatabaseToExtStg(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cartSuccess(0);
            } else {
                failureDetailResponse(errorResponse(responce));
            }
        }

        @Override
        public void Failure(String responce) {
            failureDetailResponse(errorResponse(responce));
        }
    };


    public void cartSuccess(int cartCode) {
        ProductListViewPageActivity.iOSProgressHide();
        // The host refreshes its cart badge before the snackbar is shown.
        mActivity.cartCount();
        // Code 1 means an add and shows the added-to-cart text. Any other code covers removal,
        // quantity decrease and deletion.
        if (cartCode == 1) {
            mActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.addedCartText));
        } else {
            String mRemoveMsg = AppConstants.getTextString(getActivity(), AppConstants.itemAddtoCartText);
            mActivity.snackBar(mRemoveMsg);
        }
        if (mProductListViewPagerAdapter != null) {
            // The adapter is redrawn so rows reflect the updated local cart quantities.
            mProductListViewPagerAdapter.notifyDataSetChanged();
        }
    }

    public void failureDetailResponse(String responce) {
        ProductListViewPageActivity.iOSProgressHide();
        Toast.makeText(getActivity(), responce, Toast.LENGTH_SHORT).show();
    }


    public void showResponse(String msg) {
        ProductListViewPageActivity.iOSProgressHide();
        // The toast uses the stored activity reference, and the adapter refresh lets wishlist
        // icons redraw after the local table changes.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        if (mProductListViewPagerAdapter != null) {
            mProductListViewPagerAdapter.notifyDataSetChanged();
        }
    }

    private void failureResponse(String responce) {
        ProductListViewPageActivity.iOSProgressHide();
        Toast.makeText(mActivity, responce, Toast.LENGTH_SHORT).show();
        // An existing adapter is rebuilt over the current rows, so earlier pages remain visible
        // after a failed page request.
        if (mProductListViewPagerAdapter != null) {
            mProductListViewPagerAdapter = new ProductListViewPagerAdapter(getActivity(), productsDetails, false, Integer.parseInt(SharedPreference.getInstance().getString(getActivity(), "product_list_layout")), this);
            mProductListVw.setAdapter(mProductListViewPagerAdapter);
        }
    }

    public String errorResponse(String failureMsg) {
        // Maps the status strings "400", "401", "404" and "503", and the network-error key, to
        // localized text. Any other string is returned unchanged, for example a server message.
        if (failureMsg.equals("400")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error400);
        } else if (failureMsg.equals("401")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error401);
        } else if (failureMsg.equals("404")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error404);
        } else if (failureMsg.equals("503")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error503);
        } else if (failureMsg.equals(AppConstants.errorNetwork)) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.errorNetwork);
        }
        return failureMsg;
    }

    public void errorResponse1(String responce) {
        // Any message that matches no mapped code is shown in an alert, replacing one that is
        // already open, and is then not passed to the host below.
        boolean mSessExpire = false;
        String failureMsg = responce;
        // The raw message is logged before mapping.
        Log.e("response", "error  " + failureMsg);
        if (failureMsg.equals("400")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error400);
        } else if (failureMsg.equals("401")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error401);
        } else if (failureMsg.equals("404")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error404);
        } else if (failureMsg.equals("503")) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.error503);
        } else if (failureMsg.equals(AppConstants.errorNetwork)) {
            failureMsg = AppConstants.getTextString(getActivity(), AppConstants.errorNetwork);
        } else {
            mSessExpire = true;
            if (AppConstants.mAlertDialog != null) {
                AppConstants.mAlertDialog.dismiss();
            }
            AppConstants.showAlert(getActivity(), failureMsg);
        }
        if (!mSessExpire) {
            // Mapped errors go to whichever known activity hosts the fragment. For an unlisted
            // host they are shown here as a toast.
            if (getActivity() instanceof ProductlistActivity) {
                ((ProductlistActivity) getActivity()).failureDetailResponse(failureMsg);
            } else if (getActivity() instanceof ProductdetailActivity) {
                ((ProductdetailActivity) getActivity()).failureDetails(failureMsg);
            } else if (getActivity() instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) getActivity()).failureDetails(failureMsg);
            } else if (getActivity() instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) getActivity()).failureDetails(failureMsg);
            } else if (getActivity() instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) getActivity()).failureDetails(failureMsg);
            } else if (getActivity() instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) getActivity()).failureDetails(failureMsg);
            } else if (getActivity() instanceof MyCartActivity) {
                ((MyCartActivity) getActivity()).failureResponse(failureMsg);
            } else if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).failureResponse(failureMsg);
            } else {
                failureDetailResponse(failureMsg);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the current data when the fragment returns to the foreground, so cart
        // or wishlist changes made while it was hidden are shown.
        if (mProductListViewPagerAdapter != null) {
            mProductListViewPagerAdapter.notifyDataSetChanged();
        }
    }
}
