/*
 * Runs a full-screen camera scanner and opens a product screen for the scanned code. The stored
 * "product_detail_layout" value, "1" to "5", picks which of five detail activities opens, and the
 * scanned text goes along as its "sku" extra. An empty scan just closes the scanner. The camera
 * starts in onCreate, stops in onPause and restarts in onResume only after such a stop.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrcodeBarcode extends AppCompatActivity implements ZXingScannerView.ResultHandler {


    private ZXingScannerView mScannerView;
    /**
     * Set only by onPause, so the first onResume after onCreate doesn't start the camera a second
     * time.
     */
    private boolean mCameraStopped;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on create
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is started in onCreate and started again on resume after a pause.
        mScannerView.stopCamera();           // Stop camera on pause
        mCameraStopped = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCameraStopped) {
            mCameraStopped = false;
            // The handler is registered again before restarting, matching what onCreate does.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }
    @Override
    public void handleResult(Result rawResult) {
        // The scan text and format are logged at error level.
        Log.e("Result handler === ", rawResult.getText()); // Prints scan results
        Log.e("Code handler == ", rawResult.getBarcodeFormat().toString());
        // A scan is treated as a sku without further checks.
        if (!rawResult.getText().equals("")) {
            Intent sOpendIntent = null;
            if (SharedPreference.getInstance().getString(QrcodeBarcode.this, "product_detail_layout").equals("1")) {
                sOpendIntent = new Intent(QrcodeBarcode.this, ProductdetailActivity.class);
            } else if (SharedPreference.getInstance().getString(QrcodeBarcode.this, "product_detail_layout").equals("2")) {
                sOpendIntent = new Intent(QrcodeBarcode.this, ProductsDetailsSecond.class);
            } else if (SharedPreference.getInstance().getString(QrcodeBarcode.this, "product_detail_layout").equals("3")) {
                sOpendIntent = new Intent(QrcodeBarcode.this, ProductsDetailsThird.class);
            } else if (SharedPreference.getInstance().getString(QrcodeBarcode.this, "product_detail_layout").equals("4")) {
                sOpendIntent = new Intent(QrcodeBarcode.this, ProductsDetailsFourth.class);
            } else if (SharedPreference.getInstance().getString(QrcodeBarcode.this, "product_detail_layout").equals("5")) {
                sOpendIntent = new Intent(QrcodeBarcode.this, ProductDetailsFifthActivity.class);

            }
            sOpendIntent.putExtra("sku", rawResult.getText());
            // Finishing first drops the scanner from the back stack, so Back from the product
            // screen skips it. The detail screen reads the same "sku" key.
            finish();
            startActivity(sOpendIntent);

        } else {
            finish();
        }

    }
}
