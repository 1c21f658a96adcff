/*
 * Displays the activity_creditcard layout and adds no behavior beyond the AppCompatActivity
 * lifecycle.
 */
package com.galvitor.eliteonestore.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvitor.eliteonestore.R;

public class CreditcardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditcard);
    }
}
