/*
 * Builds a side-by-side comparison of the products saved for comparison. The SKUs are stored as
 * one comma-separated preference string, and they are sent in a single request for product
 * details. productdetailSuccess then starts a chain of key-feature requests, one product at a
 * time. keyFeatureSuccess attaches each result and asks for the next product, using
 * mKeyFeaturesCount as the cursor. Only after the last product does it hide the spinner and attach
 * the adapter. An empty or missing list, or any failure callback, ends in the empty state or a
 * snackbar.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.CompareProductListAdapter;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.InternetCheck;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompareProductsActivity extends BaseActivity {

    private RecyclerView mProductList;
    private PlaceholderTextView mNoProduct;
    private ProductsController productsController;
    private CompareProductListAdapter productListAdapter;
    /**
     * Index into productsDetails of the product whose key features are being fetched; each
     * response is stored at this index.
     */
    public int mKeyFeaturesCount;
    private List<ProductsDetail> productsDetails;
    private RelativeLayout mCompareProductsMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_product);
        initToolBar();
        sendGoogleAnalytics("Compare Products");
        initNetworkError();
        mCartIcon.setVisibility(View.GONE);
        mToolbarTitle.setText(AppConstants.getTextString(this, AppConstants.compareProducts));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mCompareProductsMainLayout = findViewById(R.id.compare_product_layout);
        initilaizationLayout();
    }

    private void initilaizationLayout() {
        if (InternetCheck.isInternetOn(this)) {
            mCompareProductsMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            mProductList = findViewById(R.id.product_list);
            mNoProduct = findViewById(R.id.no_Product);
            productsController = new ProductsController(this);
            // A horizontal list puts the compared products next to each other.
            mProductList.setLayoutManager(new LinearLayoutManager(CompareProductsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mProductList.setVisibility(View.VISIBLE);
            if (SharedPreference.getInstance().getInt(this, "compare_size") > 0) {
                iOSProgressShow();
                ArrayList<String> productSkuList = new ArrayList<>();
                // Splits the stored SKU string on commas; for example, "A1,B2" becomes the list
                // [A1, B2] sent in one request.
                productSkuList.addAll(Arrays.asList(SharedPreference.getInstance().getString(this, "compare_sku").split(",")));
                productsController.getCompareProducts(productSkuList);
            } else {
                noProducts();
            }

            // The cart icon is hidden in onCreate, but if it is shown it opens NFCActivity.
            mCartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CompareProductsActivity.this, NFCActivity.class));
                }
            });
        } else {
            mCompareProductsMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initilaizationLayout();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Assigns the given list directly, so the new ArrayList above is dropped. A null or empty
     * result hides the spinner and shows the empty state.
     */
    public void productdetailSuccess(List<ProductsDetail> productsDetails) {
        this.productsDetails = new ArrayList<>();
        this.productsDetails = productsDetails;
        if (productsDetails != null) {
            try {
                if (productsDetails.size() > 0) {
                    // The cursor is reset so the feature chain always starts from the first
                    // product.
                    mKeyFeaturesCount = 0;
                    productsController.getKeyProductFeatures(this.productsDetails.get(0).getIdProduct());
                } else {
                    iOSProgressHide();
                    noProducts();
                }
            } catch (Exception e) {
                e.printStackTrace();
                iOSProgressHide();
                noProducts();
            }
        } else {
            iOSProgressHide();
            noProducts();
        }


    }

    public void failureDetailResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Stores the features at the cursor, then advances it with a pre-increment before the next
     * request. With three products: index 0 is filled and 2 > 0 fetches index 1; then 2 > 1
     * fetches index 2; then 2 > 2 is false, so the adapter is built.
     */
    public void keyFeatureSuccess(List<KeyFeatures> keyFeatureList) {
        productsDetails.get(mKeyFeaturesCount).setKeyFeatureList(keyFeatureList);
        if ((productsDetails.size() - 1) > mKeyFeaturesCount) {
            productsController.getKeyProductFeatures(productsDetails.get(++mKeyFeaturesCount).getIdProduct());
        } else {
            iOSProgressHide();
            productListAdapter = new CompareProductListAdapter(this, productsDetails);
            mProductList.setAdapter(productListAdapter);
        }
    }

    /**
     * A failed feature request ends the chain, so no adapter is attached and the list stays empty.
     */
    public void keyFeatureFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Swaps the RecyclerView for the empty-state text.
     */
    public void noProducts() {
        mNoProduct.setVisibility(View.VISIBLE);
        mProductList.setVisibility(View.GONE);
    }
}
