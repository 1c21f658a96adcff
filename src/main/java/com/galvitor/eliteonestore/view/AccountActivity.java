/*
 * Hosts the login and registration fragments and receives results from the login, checkout and
 * customer controllers through its public callback methods. On creation it starts country, CMS
 * page and app-version requests, then shows the login fragment. A returned login token is saved
 * and customer info is requested. After that, either the guest cart is loaded (when the
 * inner_login preference is set) or the cart id is fetched and the user is sent to the main
 * screen. It also routes granted storage permissions to the sign-up fragment on screen.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.controllers.LoginController;
import com.galvitor.eliteonestore.fragments.BusinessSignUpFragment;
import com.galvitor.eliteonestore.fragments.LoginFragment;
import com.galvitor.eliteonestore.fragments.SignupFragment;
import com.galvitor.eliteonestore.model.CountryModel;
import com.galvitor.eliteonestore.model.LoginValues;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.List;

public class AccountActivity extends BaseActivity {

    private Bundle mBundle;
    /**
     * Value of the guest extra, left null when the activity starts without extras.
     */
    public String guest;
    private LoginController loginController;
    /**
     * Null until countrySuccess stores a list, and reset to null by failureResponse, so readers
     * must handle null.
     */
    public List<CountryModel> countryModels;
    private CheckoutController checkoutController;
    private CustomerController customerController;
    /**
     * Request code matched in onRequestPermissionsResult to route a granted storage permission to
     * the sign-up fragments.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        CustomBackground.getTheme(this);
        initToolBar();
        sendGoogleAnalytics("Account Login/Registration Screen");

        //Getting the guest flag from the Intent extras
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            guest = mBundle.getString("guest");
        }

        loginController = new LoginController(this);
        checkoutController = new CheckoutController(this);
        customerController = new CustomerController(this);
        checkoutController.getCountries();
        customerController.getCmsPageList();
        loginController.checkAppversion();

        loadFragment();
    }

    /**
     * Adds the login fragment into frame_layout without a back stack entry, so pressing back from
     * it leaves the activity instead of removing the fragment.
     */
    private void loadFragment() {
        LoginFragment fragment = new LoginFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment);
        transaction.commit();
    }


    public void updateLogin (String result) {
        try {
            // Quotes are stripped from the raw result, so a token wrapped in double quotes is
            // saved without them under customer_token.
            String token = result.replace("\"", "");
            SharedPreference.getInstance().saveString(this, "customer_token", token);

            loginController.getCustomerInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateFragmentLogin (String result) {
        iOSProgressHide();
        try {
            // The inner_login preference selects the flow. When set, the guest cart is loaded and
            // this activity stays. When unset, the cart id is fetched, a success toast shows, and
            // MainActivity replaces this screen.
            if (SharedPreference.getInstance().getBoolean(this, "inner_login")) {
                loginController.loadGuestCart();
            } else {
                loginController.getCartId();
                Toast.makeText(AccountActivity.this, AppConstants.getTextString(this, AppConstants.loginSuccessText), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(AccountActivity.this, MainActivity.class));
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress indicator before showing the error, so a failed request does not leave
     * the spinner visible.
     */
    public void failure(String failure) {
        iOSProgressHide();
        snackBar(failure);
    }

    public void businessSuccess() {
        iOSProgressHide();
        snackBar(AppConstants.getTextString(this, AppConstants.b2bRegisterSuccess));
        // Pops the top back-stack entry after a successful business registration.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Logs in straight after account creation, reusing the same email and password.
     */
    public void updateCreateAccount (String email, String password) {
        LoginValues values = new LoginValues();
        values.setEmail(email);
        values.setPassword(password);
        loginController.loginDetailsFragment(values);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The fragment in frame_layout picks the route, but the casts below use
                    // getVisibleFragment, so both must be the same fragment for a cast to succeed.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

                    if (fragment instanceof SignupFragment) {
                        SignupFragment signUpFragment = (SignupFragment) getVisibleFragment();
                        // Any choice other than the localized take-photo text opens the gallery.
                        if(signUpFragment.userChoosenTask.equalsIgnoreCase(AppConstants.getTextString(this, AppConstants.takePhotoText))){
                            signUpFragment.cameraIntent();
                        }else{
                            signUpFragment.galleryIntent();
                        }

                    } else if (fragment instanceof BusinessSignUpFragment) {
                        BusinessSignUpFragment businessFragment = (BusinessSignUpFragment) getVisibleFragment();
                        businessFragment.fileIntent();
                    }
                }

                return;
            }
        }
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    public void success() {
        snackBar(AppConstants.getTextString(this, AppConstants.referRegisteredMailText));
    }

    public void failureResponse(String response) {
        // Cleared so a failed country request leaves no stale list behind.
        countryModels = null;
    }

    public void countrySuccess(List<CountryModel> countryList) {
        countryModels = countryList;
    }

    /**
     * Follows the same branching as updateFragmentLogin but shows no toast, and the main-screen
     * branch sets from_login to true before starting MainActivity.
     */
    public void customerInfoSuccess() {
    if (SharedPreference.getInstance().getBoolean(this, "inner_login")) {
        loginController.loadGuestCart();
    } else {
        loginController.getCartId();
        iOSProgressHide();
        SharedPreference.getInstance().saveBoolean(getApplicationContext(), "from_login", true);
        startActivity(new Intent(AccountActivity.this, MainActivity.class));
        finish();
    }
    }

    public void appUpdateSuccess(String versionName){
        try{
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String installedVersion = packageInfo.versionName;
            // Any difference in the version strings shows the update dialog, not only an older
            // install. The empty branch means the installed version matches.
            if (installedVersion.equals(versionName)) {

            } else {
                showAppUpdatedialog();
            }

        }catch (Exception e){
            // A missing package or a null versionName ends here, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
