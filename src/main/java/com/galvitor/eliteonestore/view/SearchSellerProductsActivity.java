/*
 * Opens the seller product search layout, logs the screen view, and looks up its search field and
 * result list.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;

public class SearchSellerProductsActivity extends BaseActivity {

    private EditText mSearchEdit;
    private RecyclerView mSearchListVw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_seller_products);

        sendGoogleAnalytics("Seller based products search");

        initializedLayout();
    }

    private void initializedLayout() {
        mSearchEdit = findViewById(R.id.search_edit);
        mSearchListVw = findViewById(R.id.search_listVw);

    }
}
