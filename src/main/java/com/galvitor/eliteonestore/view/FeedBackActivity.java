/*
 * Collects a required comment and an optional photo for an order, then sends them to
 * CheckoutController as one JSON object. Tapping the image area opens a dialog whose choice sets
 * mFileFlag. On API 23 and up, loadPermissions checks the camera or storage permission before
 * firing the camera or gallery intent; below that the intent fires at once. onActivityResult
 * routes the returned image to a handler that JPEG-compresses it and stores its Base64 text in
 * mImageEncode and a timestamp file name in mImageName, both of which onClick reads to build the
 * image part. success and failure hide the progress shown at submit and report the message.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAddImageIcon;
    private ImageView mFeedbackImage;
    private LinearLayout mAddImageLay;
    private Button mSubmit;
    private PlaceholderTextView mCommentsLabel;
    private EditText mCommentsEdit;

    private CheckoutController mCheckoutController;


    /**
     * Request code passed with both the camera and the storage permission requests in
     * loadPermissions.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 124;
    private String mUserChoosenTask;
    /**
     * Request codes for startActivityForResult; onActivityResult tells a camera result (0) from a
     * gallery result (1) by them.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Bitmap mBitmap;
    /**
     * Image state filled by the result handlers and read at submit; an empty mImageName means no
     * image part is sent.
     */
    private String mImageEncode = "", mImageType = "", mImageName = "";
    private File mFile;
    /**
     * 1 for camera and 2 for gallery, set by the dialog so loadPermissions knows which permission
     * to check; 0 until a choice is made.
     */
    private int mFileFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initToolBar();
        sendGoogleAnalytics("Feedback");
        mToolbarTitle.setText(AppConstants.getTextString(FeedBackActivity.this, AppConstants.feedBack));
        mToolbarTitle.setVisibility(View.VISIBLE);
        initializedLayout();
    }

    private void initializedLayout() {
        mCheckoutController = new CheckoutController(FeedBackActivity.this);
        mFeedbackImage = (ImageView) findViewById(R.id.feedback_image);
        mAddImageIcon = (ImageView) findViewById(R.id.add_imagevw);
        mAddImageLay = (LinearLayout) findViewById(R.id.add_image_lay);
        mCommentsEdit = (EditText) findViewById(R.id.feedback_comments);
        mCommentsLabel = (PlaceholderTextView) findViewById(R.id.feedback_comments_label);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mAddImageLay.setOnClickListener(this);
        setVariableProperties();
    }

    private void setVariableProperties() {
        CustomBackground.setActiveButtonBackground(mSubmit, AppConstants.getTextString(FeedBackActivity.this, AppConstants.submitText), robotoRegular);

        CustomBackground.setEditTextProperties(mCommentsEdit, "", robotoRegular);

        CustomBackground.setTextProperties(mCommentsLabel, AppConstants.getTextString(FeedBackActivity.this, AppConstants.commentsText) + "*", robotoRegular);

        mAddImageIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_add_a_photo, CustomBackground.mThemeColor1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Only a comment that is non-blank after trimming can be submitted; otherwise a
                // snackbar asks for it.
                if (mCommentsEdit.getText().toString().trim().length() != 0) {

                    try {
                        // Payload shape is {"feedBack": {customer_id, order_id, message, image}},
                        // where the optional image holds name, MIME type and Base64 data.
                        JSONObject feedBackObject = new JSONObject();

                        JSONObject dataObject = new JSONObject();

                        JSONObject imageObject = new JSONObject();

                        dataObject.put("customer_id", SharedPreference.getInstance().getString(FeedBackActivity.this, "customerid"));
                        // The order id comes from the "id" extra of the launching intent.
                        dataObject.put("order_id", getIntent().getStringExtra("id"));

                        if (mCommentsEdit.getText().toString().trim().length() > 0)
                            dataObject.put("message", mCommentsEdit.getText().toString().trim());

                        if (mImageName != null && mImageName.trim().length() > 0) {

                            // Names come from the result handlers as a millisecond count plus
                            // ".jpg", so "123.jpg" splits into "123" as the name and "jpg", which
                            // becomes the type "image/jpeg".
                            String[] splitType = mImageName.split("\\.");

                            Log.e("image", splitType.length + "  length");
                            imageObject.put("name", splitType[0]);
                            imageObject.put("type", "image/" + splitType[1].replace("jpg", "jpeg"));
                            imageObject.put("base64_encoded_data", mImageEncode);

                            dataObject.put("image", imageObject);
                        }

                        feedBackObject.put("feedBack", dataObject);

                        // Progress stays visible until success or failure hides it, or until the
                        // catch below hides it if building the JSON throws.
                        iOSProgressShow();
                        mCheckoutController.sendFeedBack(feedBackObject);

                    } catch (Exception e) {
                        iOSProgressHide();
                        e.printStackTrace();
                    }

                } else
                    snackBar(AppConstants.getTextString(FeedBackActivity.this, AppConstants.feedBackMantatoryText));
                break;
            case R.id.add_image_lay:
                imageClickListener();
                break;
        }


    }

    public void imageClickListener() {
        // The click handler looks these labels up again and matches the chosen item by its text,
        // not by its index.
        final CharSequence[] items = {AppConstants.getTextString(FeedBackActivity.this, AppConstants.takePhotoText),
                AppConstants.getTextString(FeedBackActivity.this, AppConstants.galleryText), AppConstants.getTextString(FeedBackActivity.this, AppConstants.cancelText)};
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
        builder.setTitle(AppConstants.getTextString(FeedBackActivity.this, AppConstants.selectPhotoText));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(AppConstants.getTextString(FeedBackActivity.this, AppConstants.takePhotoText))) {
                    mFileFlag = 1;
                    mUserChoosenTask = AppConstants.getTextString(FeedBackActivity.this, AppConstants.takePhotoText);
                    // Below API 23 the intent fires straight away; from 23 on, loadPermissions
                    // checks the runtime permission first.
                    if (!isLollipop())
                        cameraIntent();
                    else
                        loadPermissions();

                } else if (items[which].equals(AppConstants.getTextString(FeedBackActivity.this, AppConstants.galleryText))) {

                    mFileFlag = 2;
                    mUserChoosenTask = AppConstants.getTextString(FeedBackActivity.this, AppConstants.galleryText);
                    if (!isLollipop())
                        galleryIntent();
                    else
                        loadPermissions();
                } else if (items[which].equals(AppConstants.getTextString(FeedBackActivity.this, AppConstants.cancelText))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void loadPermissions() {
        // When the permission is missing, this method only makes the request; it opens the camera
        // or gallery directly only when the permission is already granted.
        if (mFileFlag == 1) {
            if (ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {

                cameraIntent();
            }
        } else if (mFileFlag == 2) {
            if (ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {

                galleryIntent();
            }
        }
    }

    private boolean isLollipop() {

        // True for API 23 and up, where dangerous permissions are granted at runtime.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void galleryIntent() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's result comes back to onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selectFileText)), SELECT_FILE);
    }

    // Call when camera intent call.
    private void cameraIntent() {

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output URI, the camera returns only a small thumbnail in the "data" extra,
        // which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so any image chosen earlier stays in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        // Clearing first means a failed decode leaves no image data from an earlier pick.
        mBitmap = null;
        mImageEncode = "";
        /******** Create a File instance to copy
         file from content uri ***********/
        File sourceFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        // The name is always a timestamp with ".jpg", matching the JPEG compression below, so a
        // gallery pick is sent as image/jpeg whatever its source format.
        mImageName = sourceFile.getName();
        if (data != null) {
            try {
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 20 of 100 keeps the Base64 payload small at the cost of detail.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
                byte[] b = bytes.toByteArray();
                mImageEncode = Base64.encodeToString(b, Base64.DEFAULT);
                sourceFile.createNewFile();
                FileOutputStream fo = new FileOutputStream(sourceFile);
                fo.write(bytes.toByteArray());
                fo.close();

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the name is cleared as well, so submit sends no image part.
                mImageName = "";
                mImageEncode = "";
            }
        }
        String path = sourceFile.getAbsolutePath();
        mFile = new File(path);
        mFeedbackImage.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));
    }


    private void onCaptureImageResult(Intent data) {
        mImageEncode = "";
        // A missing intent, missing extras or missing "data" bitmap ends the handler here.
        Bitmap thumbnail = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data") : null;
        if (thumbnail == null) {
            return;
        }
        mBitmap = thumbnail;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        byte[] b = bytes.toByteArray();
        // The encoding is done before the file write, so a failed write still sends the photo.
        mImageEncode = Base64.encodeToString(b, Base64.DEFAULT);

        File sourceFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        mImageName = sourceFile.getName();
        try {
            sourceFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(sourceFile);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            // A failed write is only logged; mImageName stays set, so the encoded photo is still
            // sent.
            e.printStackTrace();
        }
        String path = sourceFile.getAbsolutePath();
        mFile = new File(path);
        mFeedbackImage.setImageBitmap(AppConstants.getCircleBitmap(mBitmap));

    }

    public void success(String successString) {
        iOSProgressHide();
        Toast.makeText(FeedBackActivity.this, successString, Toast.LENGTH_SHORT).show();
        // Leaves the screen after a successful send.
        onBackPressed();
        finish();
    }

    public void failure(String failureString) {
        iOSProgressHide();
        Toast.makeText(FeedBackActivity.this, failureString, Toast.LENGTH_SHORT).show();
    }
}
