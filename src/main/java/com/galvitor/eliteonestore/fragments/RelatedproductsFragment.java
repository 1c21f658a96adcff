/*
 * Shows the current product's linked products in a two-column grid on the product detail screen
 * and lets each one be added to or removed from the wish list. On view creation it reads the
 * product held by the hosting ProductdetailActivity and builds a RelatedproductsAdapter over its
 * custom product links, passing this fragment to the adapter. The public addRemoveWishList takes a
 * SKU, checks the local WishListService table to choose an add or a remove request through
 * ProductsController, and shows the progress overlay. The matching callback then hides the
 * overlay, updates the local table, shows a snackbar and redraws the grid.
 */
package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.RelatedproductsAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.productModel.CustomProductLinks;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.model.productModel.ProductsLinks;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.utils.VolleyCallback;
import com.galvitor.eliteonestore.view.ProductdetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a ProductdetailActivity: getActivity() is cast to it, and its
 * sProductDetail, typefaces, progress overlay and snackbar are used throughout.
 */
public class RelatedproductsFragment extends Fragment {
    private View view;
    private String mProductListLayout;
    private RecyclerView mProductListView;
    private GridLayoutManager mGridLayoutManger;
    private ProgressBar mProgressBar;
    private ProgressBar mBottomProgressBar;
    private PlaceholderTextView mErrorText;
    private RelatedproductsAdapter relatedproductsAdapter;
    private ProductsController productsController;
    private boolean mLoading = true;
    private int mCurrentPage;
    private int mPreviousTotal = 0;
    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mFirstVisibleItem;
    private int mVisibleThreshold = 5;
    private int mProductCount = 0;
    private int mTotalPageNumber = 0;
    /**
     * SKU of the most recent wish list request. The callbacks read this field when the reply
     * arrives instead of capturing the SKU, so they act on whichever SKU was set last.
     */
    private String mSku;
    private WishListService wishListService;
    private ProductdetailActivity productdetailActivity;
    /**
     * Parses a product search reply. Each entry of "items" is read with Gson, and three custom
     * attributes are lifted out of its custom_attributes array. The response-wide total_count is
     * stored on every product.
     */
    VolleyCallback relatedProductsResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            if (responseCode == 200) {
                List<ProductsDetail> productsDetailList = new ArrayList<>();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray productsItemsArray = jsonObject.getJSONArray("items");
                    int totalCount = jsonObject.getInt("total_count");
                    JSONObject searchCriteria = jsonObject.getJSONObject("search_criteria");
                    int currentPage = searchCriteria.getInt("current_page");

                    for (int i = 0; i < productsItemsArray.length(); i++) {
                        JSONArray customAttribute = productsItemsArray.getJSONObject(i).getJSONArray("custom_attributes");
                        String description = "";
                        String image = "";
                        String specialPrice = "";

                        // Only description, image and special_price are picked out. If a code
                        // appears twice, the last value wins, and a code that is absent leaves the
                        // empty string.
                        for (int j = 0; j < customAttribute.length(); j++) {
                            JSONObject jsonObject1 = customAttribute.getJSONObject(j);
                            String attributeCode = jsonObject1.getString("attribute_code");
                            if (attributeCode.equals("description")) {
                                description = jsonObject1.getString("value");
                            } else if (attributeCode.equals("image")) {
                                image = jsonObject1.getString("value");
                            } else if (attributeCode.equals("special_price")) {
                                specialPrice = jsonObject1.getString("value");
                            }
                        }
                        // Gson fills the remaining fields from the whole item object, and the
                        // scanned values then overwrite the matching setters.
                        ProductsDetail productsDetail = MyApplication.getGsonInstance().fromJson(productsItemsArray.getJSONObject(i).toString(), ProductsDetail.class);
                        productsDetail.setDescription(description);
                        productsDetail.setImageUrl(image);
                        productsDetail.setSpecialPrice(specialPrice);
                        productsDetail.setTotalCount(totalCount);
                        productsDetailList.add(productsDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-200 reply is expected to be a JSON object whose message field is shown in
                // place of the grid.
                mProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mProductListView.setVisibility(View.GONE);
                    mErrorText.setText(jsonObject.getString("message"));
                    mErrorText.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            mProgressBar.setVisibility(View.GONE);
            mProductListView.setVisibility(View.GONE);
            mErrorText.setText(message);
            mErrorText.setVisibility(View.VISIBLE);
        }
    };
    private List<ProductsLinks> mProductsLinks = new ArrayList<>();
    private List<ProductsDetail> mProductsDetails = new ArrayList<>();
    VolleyCallback addWishlistResponses = new VolleyCallback() {
        // The overlay shown by addRemoveWishList is hidden first on every path. A 200 reply with a
        // non-empty body is taken as the new wish list item id.
        @Override
        public void Success(String result, int responseCode) {
            productdetailActivity.iOSProgressHide();
            if (responseCode == 200) {
                // An empty body counts as a failed add, even with status 200.
                if (!result.equals("")) {
                    try {
                        JSONObject idObject = new JSONObject();
                        idObject.put("sku", mSku);
                        // The reply comes back as a quoted JSON string, so the quotes are
                        // stripped; a body of "42" becomes the item_id 42.
                        idObject.put("item_id", result.replace("\"", "").toString());
                        Log.e("insertwishlist", idObject.toString() + "      " + result.toString());
                        List<WishListModel> wishListModelList = new ArrayList<>();
                        wishListModelList.add(MyApplication.getGsonInstance().fromJson(idObject.toString(), WishListModel.class));
                        // The SKU–item id pair goes into the local table, which addRemoveWishList
                        // later checks to decide between adding and removing.
                        wishListService.insertWishListdetail(wishListModelList);
                        Log.e("wishlistsize", wishListService.getTotalRows() + "  rows");
                        relatedproductsAdapter.notifyDataSetChanged();
                        productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistSuccessText));
                    } catch (Exception e) {
                        Log.e("vollyerror", e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));
                }
            } else {
                productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));
            }
        }

        @Override
        public void Failure(String message) {
            productdetailActivity.iOSProgressHide();
            productdetailActivity.snackBar(AppConstants.getTextString(getActivity(), AppConstants.wishlistFailureText));
        }
    };
    VolleyCallback removeWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int responseCode) {
            productdetailActivity.iOSProgressHide();
            if (responseCode == 200) {
                // Falls back to a fixed message when the configured remove text is blank or only
                // whitespace.
                String successMessage = AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText).trim().length() > 0 ?
                        AppConstants.getTextString(getActivity(), AppConstants.wishlistRemoveText) : "Successfully Removed.";
                try {
                    String itemId = wishListService.retrieveSingleItemId(mSku);
                    if (wishListService.retriveSingleWishListItem(itemId) != null) {
                        wishListService.deleteParticularRecord(wishListService.retriveSingleWishListItem(itemId));
                    }
                    productdetailActivity.snackBar(successMessage);
                } catch (Exception e) {
                    Log.e("removeerror", e.getMessage());
                    e.printStackTrace();
                }
                // The grid is redrawn even if the local delete threw.
                relatedproductsAdapter.notifyDataSetChanged();
            } else {
                try {
                    // A non-200 reply is expected to carry a message field, which is shown as the
                    // snackbar.
                    JSONObject jsonObject = new JSONObject(result);
                    productdetailActivity.snackBar(jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            productdetailActivity.iOSProgressHide();
            productdetailActivity.snackBar(message);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_relatedproducts, container, false);
        initializedLayout(view);

        return view;
    }

    /**
     * Resets the paging state and wires the host before anything uses productdetailActivity. The
     * main progress bar is hidden because the grid is filled from the already loaded product
     * rather than from a request here.
     */
    private void initializedLayout(View view) {
        mCurrentPage = 1;
        mPreviousTotal = 0;
        productdetailActivity = (ProductdetailActivity) getActivity();
        wishListService = new WishListService(getActivity());
        productdetailActivity.sendGoogleAnalytics("Related/Similar Products Screen");
        // These product links are kept, but the grid at the end is built from the custom product
        // links in the extension attributes.
        mProductsLinks = productdetailActivity.sProductDetail.getProductLinks();
        productsController = new ProductsController(getContext());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mBottomProgressBar = (ProgressBar) view.findViewById(R.id.bottom_progress_bar);
        mErrorText = (PlaceholderTextView) view.findViewById(R.id.error_text);
        mProductListView = (RecyclerView) view.findViewById(R.id.related_list_view);
        mProgressBar.setVisibility(View.GONE);

        mGridLayoutManger = new GridLayoutManager(getActivity(), 2);
        mProductListView.setLayoutManager(mGridLayoutManger);
        mErrorText.setTypeface(productdetailActivity.robotoRegular);
        relatedProducts(productdetailActivity.sProductDetail.getExtensionAttributes().getCustomProductLinks());


    }

    /**
     * Public, so the link list can be replaced after creation. The saved product_list_layout
     * preference is read each time and parsed as an int, so it must hold a number or parseInt
     * throws.
     */
    public void relatedProducts(List<CustomProductLinks> productLinks) {
        mProductListLayout = SharedPreference.getInstance().getString(getActivity(), "product_list_layout");
        // A null or empty list keeps the existing adapter and only redraws it. If no adapter
        // exists yet, the grid stays empty.
        if (productLinks == null || productLinks.size() == 0) {
            if (relatedproductsAdapter != null) {
                relatedproductsAdapter.notifyDataSetChanged();
            }

        } else {
            relatedproductsAdapter = new RelatedproductsAdapter(getActivity(), productLinks, Integer.parseInt(mProductListLayout), this);
            mProductListView.setAdapter(relatedproductsAdapter);
        }
    }

    private void totalPageNo() {
        int pageNumber = 0;
        if (mProductCount % AppConstants.mProductsPerPage == 0) {
            pageNumber = 0;
        } else {
            pageNumber = 1;
        }
        mTotalPageNumber = (mProductCount / AppConstants.mProductsPerPage) + pageNumber;
    }

    @Override
    public void onDestroyView() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        super.onDestroyView();
    }

    /**
     * The choice is made from the local wish list table, not the server. A SKU with no local
     * record is added, and one with a record is removed by its stored item id.
     */
    public void addRemoveWishList(String sku) {
        mSku = sku;
        try {
            boolean result = wishListService.checkWishListItem(sku);
            if (!result) {
                productdetailActivity.iOSProgressShow();
                productsController.addWishlistFragment(sku, addWishlistResponses);

            } else {

                String itemId = wishListService.retrieveSingleItemId(sku);
                Log.e("itemid", "" + itemId);
                // With no stored item id, nothing is sent and no overlay is shown.
                if (itemId != null) {
                    productdetailActivity.iOSProgressShow();
                    productsController.removeWishlistFragment(itemId, removeWishlistResponse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
