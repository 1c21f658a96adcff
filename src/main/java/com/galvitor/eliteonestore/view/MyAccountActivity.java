/*
 * Shows the account screen: each time the activity resumes it binds the views, tints the contact
 * icons, places a MoreFragment in the container and sets the header to either a signed-in greeting
 * built from the customer profile JSON in shared preferences or a guest sign-in prompt. Taps on
 * the icons open a phone call, the contact form, a chat session with a pre-chat form, or profile
 * editing or login. On API levels above 22 a call first goes through loadPermissions, which may
 * show a rationale dialog and request CALL_PHONE, and onRequestPermissionsResult then places the
 * call. onClick stores the number in mPhoneNumber, and callIntent reads it later, so the number
 * must be set before any path reaches callIntent.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.fragments.MoreFragment;
import com.galvitor.eliteonestore.model.customerModel.CustomerProfile;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.squareup.picasso.Picasso;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    FrameLayout mContainerLay;
    /**
     * Set from the "call_back_number" preference on each call tap and read by callIntent,
     * including when callIntent runs later from the permission result callback.
     */
    String mPhoneNumber = "";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * places must use this same value.
     */
    public final int CALL_PERMISSIOM = 123;
    private ImageView mCallImg, mMailImg, mChatImg, mProfileImg, mEditIcon;
    private PlaceholderTextView mProfileName, mSignInSignUp;
    private RelativeLayout mProfileLay;
    private CustomerProfile customerProfile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout and toolbar are set up here; view binding happens in initializedLayout
        // from onResume, so the header and profile data are rebuilt every time the user returns to
        // this screen.
        setContentView(R.layout.activity_my_account);
        initToolBar();
        sendGoogleAnalytics("My accounts screen");
        mToolbarTitle.setText(AppConstants.getTextString(MyAccountActivity.this, AppConstants.myAccountText));
        mToolbarTitle.setVisibility(View.VISIBLE);
    }

    private void initializedLayout() {
        mContainerLay = findViewById(R.id.container_layout);
        mCallImg = findViewById(R.id.call_img);
        mMailImg = findViewById(R.id.msg_img);
        mChatImg = findViewById(R.id.chat_img);
        mProfileName = findViewById(R.id.profile_name);
        mSignInSignUp = findViewById(R.id.signIn_signUp);
        mProfileImg = findViewById(R.id.profile_image);
        mProfileLay = findViewById(R.id.profile_layout);
        mEditIcon = findViewById(R.id.edit);
        mCallImg.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_phone_contact, CustomBackground.mBlackColor));
        mMailImg.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_message_contact, CustomBackground.mBlackColor));
        mChatImg.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_chat_contact, CustomBackground.mBlackColor));
        mEditIcon.setImageDrawable(CustomBackground.customDrawable(this, R.drawable.ic_location_edit, CustomBackground.mTintColor));
        CustomBackground.setmContactUsIconBgColor(mCallImg);
        CustomBackground.setmContactUsIconBgColor(mMailImg);
        CustomBackground.setmContactUsIconBgColor(mChatImg);
        mProfileLay.setBackgroundColor(Color.parseColor(CustomBackground.mNavBgColor));
        MoreFragment fragment = new MoreFragment();
        // replace() swaps out the fragment left by an earlier resume instead of stacking another
        // one in the container. commitAllowingStateLoss lets the commit go through even after
        // state has been saved. Back presses never pop this entry because onBackPressed finishes
        // the activity directly.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment,
                fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
        // The bottom navigation is only updated when the "is_bottom_menu" flag is on and the base
        // class has a navigation view.
        if (SharedPreference.getInstance().getBoolean(MyAccountActivity.this, "is_bottom_menu") && mBottomNavigationVw != null) {
            mBottomNavigationVw.setSelectedItemId(R.id.navigation_accounts);
            loadBottomView(MyAccountActivity.this);
        }
        //set chat visibility based on store LiveChat
        if (SharedPreference.getInstance().getString(MyAccountActivity.this, "zopium").length() > 0 && !SharedPreference.getInstance().getString(MyAccountActivity.this, "zopium").equals("empty")) {
            mChatImg.setVisibility(View.VISIBLE);
        } else {
            mChatImg.setVisibility(View.GONE);
        }
        String profile_info = SharedPreference.getInstance().getString(MyAccountActivity.this, "customer_info");
        // Both a customer token and stored profile JSON are needed for the signed-in header; a
        // token without profile JSON falls through to the guest branch.
        if (!SharedPreference.getInstance().getString(MyAccountActivity.this, "customer_token").equals("empty") && !profile_info.equals("empty")) {
            customerProfile = MyApplication.getGsonInstance().fromJson(profile_info, CustomerProfile.class);
            // The picture is taken from its own "profile_picture" preference, which replaces
            // whatever picture field the parsed JSON held.
            customerProfile.setProfilePicture(SharedPreference.getInstance().getString(MyAccountActivity.this, "profile_picture"));
            mSignInSignUp.setVisibility(View.GONE);
            mProfileName.setText(AppConstants.getTextString(MyAccountActivity.this, AppConstants.hiText) + ", " + customerProfile.getFirstname() + " " + customerProfile.getLastname());
            // A picture stored as the text "null" or as blanks is skipped. Otherwise the value is
            // treated as a path under mProfileImageBaseUrl, so "a.jpg" loads mProfileImageBaseUrl
            // + "a.jpg".
            if (!customerProfile.getProfilePicture().equals("null") && customerProfile.getProfilePicture().trim().length() > 0) {
                Picasso.with(MyAccountActivity.this).load(AppConstants.mProfileImageBaseUrl + customerProfile.getProfilePicture()).placeholder(R.drawable.menu_profile).fit().into(mProfileImg);
            }
            // The image view is made visible even when no picture was loaded, so it shows whatever
            // drawable it already holds.
            mProfileImg.setVisibility(View.VISIBLE);
        } else {
            CustomBackground.setTextPropertyWithColor(mProfileName, AppConstants.getTextString(MyAccountActivity.this, AppConstants.welcomeGuestText), robotoMedium, CustomBackground.mTextColor);
            CustomBackground.setTextPropertyWithColor(mSignInSignUp, AppConstants.getTextString(MyAccountActivity.this, AppConstants.signInSignUpText), robotoLight, CustomBackground.mWhiteColor);
            mSignInSignUp.setVisibility(View.VISIBLE);
            // Only the guest branch hides the edit icon; the signed-in branch leaves its
            // visibility unchanged.
            mEditIcon.setVisibility(View.GONE);
        }

        // Listeners are attached again on every resume, which just replaces the previous listener
        // with this activity.
        mCallImg.setOnClickListener(this);
        mMailImg.setOnClickListener(this);
        mChatImg.setOnClickListener(this);
        mProfileLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_img:
                mPhoneNumber = SharedPreference.getInstance().getString(MyAccountActivity.this, "call_back_number");
                // A stored number of "0" means no call-back number is set, so the user gets an
                // error snackbar instead of a call.
                if (!mPhoneNumber.equals("0")) {
                    // API 22 and below have no runtime permission prompt, so the call is placed
                    // directly. The analytics event is logged only on this branch.
                    if (Build.VERSION.SDK_INT <= 22) {
                        callIntent();
                        eventGoogleAnalytics("Customer care", "Call option");
                    } else {
                        loadPermissions();
                    }

                } else {
                    snackBar(AppConstants.getTextString(MyAccountActivity.this, AppConstants.phoneNumberErrorAlertText));
                }
                break;

            case R.id.msg_img:
                // The contact form requires a customer token; without one the user is sent to
                // login.
                if (!SharedPreference.getInstance().getString(MyAccountActivity.this, "customer_token").equals("empty")) {
                    startActivity(new Intent(MyAccountActivity.this, ContactUsActivity.class));
                } else {
                    callLogin();
                }
                break;
            case R.id.chat_img:
                // Name, email, phone, department and message are all marked required and editable,
                // so the chat SDK asks for each of them before the session starts.
                PreChatForm preChatForm = new PreChatForm.Builder()
                        .name(PreChatForm.Field.REQUIRED_EDITABLE)
                        .email(PreChatForm.Field.REQUIRED_EDITABLE)
                        .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                        .department(PreChatForm.Field.REQUIRED_EDITABLE)
                        .message(PreChatForm.Field.REQUIRED_EDITABLE)
                        .build();

                ZopimChatActivity.startActivity(MyAccountActivity.this,
                        new ZopimChat.SessionConfig().preChatForm(preChatForm));
                ZopimChat.trackEvent("Started chat with mandatory pre-chat form");
                break;
            case R.id.profile_layout:
                if (!SharedPreference.getInstance().getString(MyAccountActivity.this, "customer_token").equals("empty")) {
                    // A "business" value of "empty" means a regular customer, who goes to
                    // EditprofileActivity; any other value opens the business profile editor.
                    if (SharedPreference.getInstance().getString(MyAccountActivity.this, "business").equals("empty")) {
                        startActivity(new Intent(MyAccountActivity.this, EditprofileActivity.class));
                    } else {
                        startActivity(new Intent(MyAccountActivity.this, BusinessProfileEditActivity.class));
                    }
                } else {
                    callLogin();
                }
                // Logged on every tap, including when the user is sent to login.
                eventGoogleAnalytics("Profile", "View");
                break;
        }
    }

    private void loadPermissions() {
        // There are three paths. If permission is already granted, the call is placed at once. If
        // it was refused before, the rationale dialog is shown and its positive button sends the
        // request. Otherwise the request goes out directly. Any granted result arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A cancelled dialog sends no request, so no call is made until the next tap.
                builder.setCancelable(true);
                builder.setTitle(AppConstants.getTextString(MyAccountActivity.this, AppConstants.permissionNecessaryText));
                builder.setMessage(AppConstants.getTextString(MyAccountActivity.this, AppConstants.callPermissionText));
                builder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MyAccountActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        CALL_PERMISSIOM);
                            }
                        });
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        CALL_PERMISSIOM);
            }
        } else {
            callIntent();
        }
    }

    private void callIntent() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mPhoneNumber));
        // ACTION_CALL needs CALL_PHONE, so without it the method returns silently and no call
        // starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CALL_PERMISSIOM: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntent();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume refreshes the signed-in state after returning from login or profile
        // editing.
        initializedLayout();
    }

    @Override
    public void onBackPressed() {
        // Finishing directly leaves the screen in one press and skips the fragment back stack
        // entry added in initializedLayout.
        finish();
    }
}
