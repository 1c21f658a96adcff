/*
 * Builds the "more" menu: rows for account, address, orders, wishlist, reviews, settings, rewards,
 * wallet, change location and invite friends, plus a list of CMS pages. It can sit in
 * MainActivity's drawer or inside MyAccountActivity. onCreateView inflates the layout once and
 * runs initializedLayout. That method looks up every view and then, in order, styles the views,
 * decides which rows show from SharedPreference flags and the stored CMS JSON, and wires clicks to
 * this fragment. onClick maps the tapped view id to an activity launch, a share sheet, a rewards
 * submenu toggle or, for the scanner, a permission check.
 */
package com.galvitor.eliteonestore.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.CmsListAdapter;
import com.galvitor.eliteonestore.model.CmsPage;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.LocationActivity;
import com.galvitor.eliteonestore.view.MainActivity;
import com.galvitor.eliteonestore.view.MyAccountActivity;
import com.galvitor.eliteonestore.view.MyAddress;
import com.galvitor.eliteonestore.view.MyHistoryActivity;
import com.galvitor.eliteonestore.view.MyOrderslist;
import com.galvitor.eliteonestore.view.MyPointsActivity;
import com.galvitor.eliteonestore.view.MyReferralsActivity;
import com.galvitor.eliteonestore.view.MyReviews;
import com.galvitor.eliteonestore.view.MyWishlist;
import com.galvitor.eliteonestore.view.QrcodeBarcode;
import com.galvitor.eliteonestore.view.SettingsActivity;
import com.galvitor.eliteonestore.view.WalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every wired row is handled by the single onClick switch,
 * keyed on view id.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the active CMS pages parsed from the "cms_page" preference. It is replaced with a new
     * list each time setLayoutVisibility runs.
     */
    private List<CmsPage> mCmsPageList;
    private CmsListAdapter mCmsAdapter;

    /**
     * Request code passed with both the camera and the storage permission requests in
     * loadPermissions. The requests go through ActivityCompat with getActivity(), so their results
     * are delivered to the host activity.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and configured only once
     * per fragment instance.
     */
    private View mView;
    private RelativeLayout mSettingLayout, mAccountLayout, mAddressLayout, mOrderLayout, mQrScannerLayout, mMoreLay;
    private RelativeLayout mWishlistLayout, mReviewLayout, mLocatorLayout, mChangeLocationLayout, mRewardsLayout, mWalletLayout, mInviteFriendsLayout;
    private PlaceholderTextView mAddressLabel, mOrderLabel, mQrScannerLabel, mSettingLabel, mAccountText, mAccountLabel, mLocatorLabel;
    private PlaceholderTextView mWishlistLabel, mReviewsLabel, mChangeLocationLabel, mRewardsLabel, mPointsLabel, mHistoryLabel, mReferralListLabel, mWalletLabel, mInviteFriendsLabel;

    private ImageView mAdressImg, mOrderImg, mQrScannerImg, mSettingsImg, mLocatorImg;
    private ImageView mWishlistImg, mReviewImg, mChangeLocationImg, mRewardImg, mWalletImg, mInviteFriendsImg;

    private View mAccountView, mAddressView, mOrderView, mSettingView, mQrScannerView, mLocatorView;
    private View mWishlistView, mReviewsView, mChangeLocationView, mRewardsView, mWalletView, mInviteFriendsView;

    /**
     * The rewards root holds the rewards header row and the child layout. The child layout
     * contains the points, history and referrals labels, which onClick expands or collapses.
     */
    private LinearLayout mAccountSectionLayout, mRewardsChildLayout, mRewardsRootLayout;
    private RecyclerView mCmsListview;

    /**
     * Fonts taken from the host activity in setCustomProperties. They stay null when the host is
     * neither MainActivity nor MyAccountActivity.
     */
    Typeface robotoMedium, proximanovaAltRegular;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the cached view is returned on later calls, row visibility and the CMS list
        // reflect the preferences as they were at first creation. They are not refreshed each time
        // the view is handed back.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_more, container, false);
            initializedLayout(mView);
        }
        return mView;
    }

    /**
     * Looks up every label, row, arrow image and divider view first, because the styling,
     * visibility and click-wiring steps called at the end dereference these fields.
     */
    private void initializedLayout(View v) {
        mCmsListview = v.findViewById(R.id.cms_list_view);
        mAccountText = v.findViewById(R.id.account_text);
        mAccountLabel = v.findViewById(R.id.account_label);
        mAddressLabel = v.findViewById(R.id.address_text);
        mOrderLabel = v.findViewById(R.id.order_text);
        mSettingLabel = v.findViewById(R.id.settings_text);
        mLocatorLabel = v.findViewById(R.id.locator_text);
        mQrScannerLabel = v.findViewById(R.id.qrscanner_text);
        mChangeLocationLabel = v.findViewById(R.id.location_text);
        mWishlistLabel = v.findViewById(R.id.wishlist_text);
        mReviewsLabel = v.findViewById(R.id.review_text);
        mRewardsLabel = v.findViewById(R.id.rewards_text);
        mPointsLabel = v.findViewById(R.id.my_points);
        mHistoryLabel = v.findViewById(R.id.my_history);
        mReferralListLabel = v.findViewById(R.id.my_referrals);
        mWalletLabel = v.findViewById(R.id.wallet_text);
        mInviteFriendsLabel = v.findViewById(R.id.invite_friends_text);

        mSettingLayout = v.findViewById(R.id.settings_layout);
        mAccountLayout = v.findViewById(R.id.my_account_layout);
        mAddressLayout = v.findViewById(R.id.address_layout);
        mOrderLayout = v.findViewById(R.id.order_layout);
        mWishlistLayout = v.findViewById(R.id.wishlist_layout);
        mReviewLayout = v.findViewById(R.id.review_layout);
        mLocatorLayout = v.findViewById(R.id.locator_layout);
        mChangeLocationLayout = v.findViewById(R.id.location_layout);
        mQrScannerLayout = v.findViewById(R.id.qrscanner_layout);
        mAccountSectionLayout = v.findViewById(R.id.account_layout);
        mMoreLay = v.findViewById(R.id.more_layout);
        mRewardsLayout = v.findViewById(R.id.myrewards_layout);
        mRewardsRootLayout = v.findViewById(R.id.myrewards_root_layout);
        mRewardsChildLayout = v.findViewById(R.id.rewards_sub_layout);
        mWalletLayout = v.findViewById(R.id.wallet_layout);
        mInviteFriendsLayout = v.findViewById(R.id.invite_friends_layout);

        mAdressImg = v.findViewById(R.id.address_image);
        mOrderImg = v.findViewById(R.id.order_image);
        mSettingsImg = v.findViewById(R.id.settings_image);
        mQrScannerImg = v.findViewById(R.id.qrsanner_image);
        mLocatorImg = v.findViewById(R.id.locator_image);
        mWishlistImg = v.findViewById(R.id.wishlist_image);
        mChangeLocationImg = v.findViewById(R.id.location_image);
        mReviewImg = v.findViewById(R.id.review_image);
        mRewardImg = v.findViewById(R.id.rewards_image);
        mWalletImg = v.findViewById(R.id.wallet_image);
        mInviteFriendsImg = v.findViewById(R.id.invite_friends_image);

        mAccountView = v.findViewById(R.id.account_view);
        mAddressView = v.findViewById(R.id.address_view);
        mOrderView = v.findViewById(R.id.order_view);
        mSettingView = v.findViewById(R.id.settings_view);
        mQrScannerView = v.findViewById(R.id.qrscanner_view);
        mLocatorView = v.findViewById(R.id.locator_view);
        mWishlistView = v.findViewById(R.id.wishlist_view);
        mReviewsView = v.findViewById(R.id.review_view);
        mChangeLocationView = v.findViewById(R.id.location_view);
        mRewardsView = v.findViewById(R.id.rewards_view);
        mWalletView = v.findViewById(R.id.wallet_view);
        mInviteFriendsView = v.findViewById(R.id.invite_friends_view);

        // The orders label is forced visible only when the stored marketplace store list flag is
        // false. Otherwise it keeps whatever visibility the layout XML gave it.
        if (!SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
            mOrderLabel.setVisibility(View.VISIBLE);
        }

        setCustomProperties();
        setLayoutVisibility();
        setOnClickEvents();
    }

    /**
     * Tints every right-arrow icon with the navigation text color and colors the container, the
     * section and each row divider. It then sets each label's localized text from AppConstants,
     * using the host's fonts.
     */
    private void setCustomProperties() {
        mAdressImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mOrderImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mSettingsImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mQrScannerImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mLocatorImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mWishlistImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mReviewImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mChangeLocationImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mWalletImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));
        mInviteFriendsImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                CustomBackground.mNavCategoryTextColor));

        // The outer container takes the white color, while the account section and every row
        // divider take the menu line color.
        CustomBackground.setLineColor(mMoreLay, CustomBackground.mWhiteColor);
        CustomBackground.setLineColor(mAccountSectionLayout, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mAccountView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mAddressView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mOrderView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mWishlistView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mReviewsView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mSettingView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mLocatorView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mQrScannerView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mChangeLocationView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mRewardsView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mWalletView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mInviteFriendsView, CustomBackground.mNavMenuLineColor);

        // Typefaces are read from public fields on the two known hosts. The instanceof checks keep
        // the casts from failing when the fragment is attached to another activity.
        if (getActivity() instanceof MainActivity) {
            robotoMedium = ((MainActivity) getActivity()).robotoMedium;
            proximanovaAltRegular = ((MainActivity) getActivity()).proximanovaAltRegular;
        } else if (getActivity() instanceof MyAccountActivity) {
            robotoMedium = ((MyAccountActivity) getActivity()).robotoMedium;
            proximanovaAltRegular = ((MyAccountActivity) getActivity()).proximanovaAltRegular;
        }

        // The section header uses the medium font through setMenuTextProperties. Every row label
        // after it uses the regular font and the navigation text color.
        CustomBackground.setMenuTextProperties(mAccountLabel, AppConstants.getTextString(getActivity(), AppConstants.othersText),
                robotoMedium);
        CustomBackground.setTextPropertyWithColor(mAccountText, AppConstants.getTextString(getActivity(), AppConstants.myAccountText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.myAddressText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mOrderLabel, AppConstants.getTextString(getActivity(), AppConstants.myOrdersText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mWishlistLabel, AppConstants.getTextString(getActivity(), AppConstants.myWishlistText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mReviewsLabel, AppConstants.getTextString(getActivity(), AppConstants.myReviewsText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mSettingLabel, AppConstants.getTextString(getActivity(), AppConstants.settingsText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mLocatorLabel, AppConstants.getTextString(getActivity(), AppConstants.storeLocateText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mQrScannerLabel, AppConstants.getTextString(getActivity(), AppConstants.qrcodeText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mChangeLocationLabel, AppConstants.getTextString(getActivity(), AppConstants.changeLocationText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mRewardsLabel, AppConstants.getTextString(getActivity(), AppConstants.myRewards),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mPointsLabel, AppConstants.getTextString(getActivity(), AppConstants.myPoints),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mHistoryLabel, AppConstants.getTextString(getActivity(), AppConstants.myHistory),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mReferralListLabel, AppConstants.getTextString(getActivity(), AppConstants.myReferrals),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mWalletLabel, AppConstants.getTextString(getActivity(), AppConstants.myWallet),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mInviteFriendsLabel, AppConstants.getTextString(getActivity(), AppConstants.inviteFriendsText),
                proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
    }

    /**
     * Rows are wired at the layout level so the whole row is tappable. The exceptions are points,
     * history and referrals, whose labels inside the rewards submenu are clickable themselves. The
     * account row gets no listener.
     */
    private void setOnClickEvents() {
        mQrScannerLayout.setOnClickListener(this);
        mLocatorLayout.setOnClickListener(this);
        mOrderLayout.setOnClickListener(this);
        mWishlistLayout.setOnClickListener(this);
        mReviewLayout.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mChangeLocationLayout.setOnClickListener(this);
        mRewardsLayout.setOnClickListener(this);
        mPointsLabel.setOnClickListener(this);
        mHistoryLabel.setOnClickListener(this);
        mReferralListLabel.setOnClickListener(this);
        mWalletLayout.setOnClickListener(this);
        mInviteFriendsLayout.setOnClickListener(this);
    }

    /**
     * Shows or hides rows according to login state, store features and location settings, then
     * fills the CMS page list from stored JSON and attaches it to the RecyclerView.
     */
    private void setLayoutVisibility() {
        // A customer_token other than the literal "empty" counts as logged in. For example, a
        // token that is set, reward_points "1" and wallet_info false leave address, orders,
        // wishlist, reviews, settings and rewards visible, with the wallet row hidden.
        if (!SharedPreference.getInstance().getString(getContext(), "customer_token").equals("empty")) {
            // The account row is hidden in both branches, logged in or not.
            mAccountLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.VISIBLE);
            mOrderLayout.setVisibility(View.VISIBLE);
            mWishlistLayout.setVisibility(View.VISIBLE);
            mReviewLayout.setVisibility(View.VISIBLE);
            mSettingLayout.setVisibility(View.VISIBLE);

            if (SharedPreference.getInstance().getString(getActivity(), "reward_points").equals("1")) {
                mRewardsRootLayout.setVisibility(View.VISIBLE);
            } else {
                mRewardsRootLayout.setVisibility(View.GONE);
            }

            if (SharedPreference.getInstance().getBoolean(getActivity(), "wallet_info")) {
                mWalletLayout.setVisibility(View.VISIBLE);
            } else {
                mWalletLayout.setVisibility(View.GONE);
            }
        } else {
            mAccountLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mOrderLayout.setVisibility(View.GONE);
            mWishlistLayout.setVisibility(View.GONE);
            mReviewLayout.setVisibility(View.GONE);
            mRewardsRootLayout.setVisibility(View.GONE);
            mWalletLayout.setVisibility(View.GONE);

            // When logged out, settings is hidden only if multi-currency is off and home language
            // selection is on. In every other case it keeps its XML visibility.
            if (!SharedPreference.getInstance().getBoolean(getActivity(), "is_multi_currency") &&
                    SharedPreference.getInstance().getBoolean(getActivity(), "is_home_language_selection")) {
                mSettingLayout.setVisibility(View.GONE);
            }
        }

        // Change location needs location_checking equal to "1" and a false marketplace flag. For
        // example, "1" with the marketplace flag true still hides the row.
        if (SharedPreference.getInstance().getString(getActivity(), "location_checking").equals("1")
                && !SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
            mChangeLocationLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeLocationLayout.setVisibility(View.GONE);
        }
        // The store locator and QR scanner rows are hidden by this method whatever the stored
        // flags are.
        mLocatorLayout.setVisibility(View.GONE);
        mQrScannerLayout.setVisibility(View.GONE);

        //CMS page data
        String cmsPageData = "";
        JSONArray cmsPageDataArray;
        try {
            // A fresh list on each call, so pages never pile up across repeated calls.
            mCmsPageList = new ArrayList<>();

            // The stored value is a JSON array of page objects, and the literal "empty" means
            // nothing was saved. In that case the list stays empty but the adapter is still
            // attached.
            if (!SharedPreference.getInstance().getString(getActivity(), "cms_page").equals("empty")) {
                cmsPageData = SharedPreference.getInstance().getString(getActivity(), "cms_page");
                cmsPageDataArray = new JSONArray(cmsPageData);

                JSONObject neighbourHoodDataObj;
                CmsPage cmsPageSet;
                for (int i = 0; i < cmsPageDataArray.length(); i++) {
                    neighbourHoodDataObj = cmsPageDataArray.getJSONObject(i);
                    cmsPageSet = new CmsPage();
                    // Only objects with active true are kept, in array order. For example, active
                    // flags true, false, true yield two CmsPage entries, the first and the third.
                    // Each object needs an active key, and each kept object needs id, title,
                    // identifier, content_heading and content, or the JSON getters throw.
                    if (neighbourHoodDataObj.getBoolean("active")) {
                        cmsPageSet.setId(neighbourHoodDataObj.getString("id"));
                        cmsPageSet.setTitle(neighbourHoodDataObj.getString("title"));
                        cmsPageSet.setPage_identifier(neighbourHoodDataObj.getString("identifier"));
                        cmsPageSet.setContent_heading(neighbourHoodDataObj.getString("content_heading"));
                        cmsPageSet.setContent(neighbourHoodDataObj.getString("content"));
                        mCmsPageList.add(cmsPageSet);
                    }
                }
            }

            // The layout manager and adapter are attached only after parsing finishes. A failure
            // partway through jumps to the catch, so the RecyclerView gets no adapter from this
            // call.
            if (mCmsPageList != null) {
                mCmsAdapter = new CmsListAdapter(getActivity(), mCmsPageList);
                mCmsListview.setLayoutManager(new LinearLayoutManager(getActivity()));
                mCmsListview.setAdapter(mCmsAdapter);
            }
        } catch (Exception e) {
            // Any JSON or lookup error ends up here and is logged with its stack trace. The row
            // visibility set earlier in the method is kept.
            Log.e("vollycmserror", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view's id. Most branches close the drawer before launching a
     * screen, but the invite share and the rewards toggle leave it as it is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_points:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyPointsActivity.class));
                break;
            case R.id.my_history:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyHistoryActivity.class));
                break;
            case R.id.my_referrals:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyReferralsActivity.class));
                break;
            case R.id.invite_friends_layout:
                // Builds an ACTION_SEND plain-text intent whose text is the localized share
                // message followed by the app's store listing address. The system then offers its
                // share targets.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.getTextString(getActivity(), AppConstants.appShareContent)
                        + ", https://play.google.com/store/apps/details?id=com.galvitor.eliteonestore");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case R.id.order_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyOrderslist.class));
                break;
            case R.id.qrscanner_layout:
                closeDrawer();
                // On API 22 and below, permissions are granted at install, so the scanner starts
                // directly. Newer versions go through the runtime permission check in
                // loadPermissions.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startActivity(new Intent(getActivity(), QrcodeBarcode.class));
                } else {
                    loadPermissions();
                }
                break;
            case R.id.wallet_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.wishlist_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyWishlist.class));
                break;
            case R.id.review_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyReviews.class));
                break;
            case R.id.address_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), MyAddress.class));
                break;
            case R.id.settings_layout:
                closeDrawer();
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.myrewards_layout:
                // Toggles the rewards submenu and swaps the arrow to match. Collapsing shows the
                // right arrow and expanding shows the down arrow, both tinted like the other row
                // icons.
                if (mRewardsChildLayout.getVisibility() == View.VISIBLE) {
                    mRewardsChildLayout.setVisibility(View.GONE);
                    mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right,
                            CustomBackground.mNavCategoryTextColor));
                } else {
                    mRewardsChildLayout.setVisibility(View.VISIBLE);
                    mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_arrow_down,
                            CustomBackground.mNavCategoryTextColor));
                }
                break;
            case R.id.location_layout:
                closeDrawer();
                // Carries the string extra flag="home" into LocationActivity.
                Intent storeIntent = new Intent(getActivity(), LocationActivity.class);
                storeIntent.putExtra("flag", "home");
                startActivity(storeIntent);
                break;
        }
    }

    /**
     * Does nothing unless the host is MainActivity, so the same click handling also runs when the
     * fragment sits inside MyAccountActivity.
     */
    private void closeDrawer() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).closeDrawer();
        }
    }

    /**
     * Starts the scanner at once when write storage permission is already granted. Otherwise it
     * requests camera and then storage permission, showing an explanation dialog first when the
     * system reports that a rationale should be shown.
     */
    private void loadPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The system returns true here after an earlier denial. The dialog is cancellable and
            // offers only a positive button, which issues the same two requests as the branch
            // below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle(AppConstants.getTextString(getActivity(), AppConstants.permissionNecessaryText));
                builder.setMessage(AppConstants.getTextString(getActivity(), AppConstants.externalStoragePermissionText));
                builder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Camera is requested first and storage second, each as a separate
                                // request carrying code 124.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            // Permission is already held, so the scanner screen opens without any prompt.
            startActivity(new Intent(getActivity(), QrcodeBarcode.class));
        }
    }
}
