/*
 * Shows a live map route between an order's customer and its delivery person and refreshes it
 * about 20 seconds after each draw while the screen is in front. Once location permission is
 * granted, loadOrderDetails asks CustomerController for the order. orderDetailSuccess fills the
 * header and passes the two coordinates to drawRoute. drawRoute requests a Directions route in
 * FetchUrlTask, and ParseApiResponseTask decodes it and draws markers and a polyline. After
 * drawing, fetchDeliveryBoyLocation starts a timer that calls loadOrderDetails again, closing the
 * loop; onPause stops the loop through mIsResumed and the timer, and the call icon dials the
 * stored contact number once CALL_PHONE is granted.
 */
package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CustomerController;
import com.galvitor.eliteonestore.model.orderModel.OrderDetails;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.DirectionsJSONParser;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own map callback and click listener; the only click handled is the call icon.
 */
public class OrderTrackingActivity extends BaseActivity implements OnMapReadyCallback,View.OnClickListener {

    private GoogleMap mMap;
    private ImageView mDeliveryBoyImg;
    private ImageView mCallImg;
    private PlaceholderTextView mDeliveryLabel;
    /**
     * Customer and delivery positions from the latest drawRoute call; onMapReady reads them when
     * the map arrives after the data.
     */
    private LatLng mOriginLatLng, mDestinationLatLng;
    /**
     * Both are replaced for each route in ParseApiResponseTask.onPostExecute, so after its loop
     * they hold the last route's points and line.
     */
    private ArrayList<LatLng> mLatLngPoints;
    private PolylineOptions mPloyLineOptions;
    /**
     * At most one pending refresh timer is kept here; fetchDeliveryBoyLocation, onPause and
     * onDestroy cancel it.
     */
    private CountDownTimer waitTimer;
    /**
     * onRequestPermissionsResult matches these request codes as the literals 1 and 2, so changing
     * either value needs the case labels changed too.
     */
    private int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 1;
    private int CALL_PERMISSION = 2;
    private CustomerController customerController;
    private String mOrderId = "";
    /**
     * Counts order loads that reached orderDetailSuccess; ParseApiResponseTask moves the camera
     * only while it equals 1.
     */
    private int isRefresh = 0;
    private String mPhoneNumber = "";
    /**
     * Set after a refused location request so onResume stops prompting on every resume until the
     * permission is granted elsewhere.
     */
    private boolean mLocationDenied = false;
    /**
     * True between onResume and onPause; fetchDeliveryBoyLocation schedules nothing while it is
     * false.
     */
    private boolean mIsResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);

        initToolBar();
        mToolbarCount.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.GONE);
        mTitlesLayout.setVisibility(View.VISIBLE);
        // The intent must carry extras: order_inc_id and total as strings and order_id as an int.
        mToolbarCategory.setText(getIntent().getExtras().getString("order_inc_id"));
        mToolbarCount.setText(getIntent().getExtras().getString("total"));
        mToolbarCount.setTypeface(robotoMedium);

        // Bundle.getInt returns 0 for a missing key, so a missing order_id would request order
        // "0".
        mOrderId = getIntent().getExtras().getInt("order_id")+"";

        customerController = new CustomerController(this);

        mDeliveryLabel = findViewById(R.id.delivery_text);
        mDeliveryBoyImg = findViewById(R.id.delivery_boy_img);
        mCallImg = findViewById(R.id.call_delivery_boy);
        mCallImg.setOnClickListener(this);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs. drawRoute keeps the coordinates and onMapReady
        // draws them once the map is ready.
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Either prompts for fine location, with the answer arriving in onRequestPermissionsResult, or
     * loads the order at once with the progress indicator shown.
     */
    public void checkPermission(){
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_FINE_LOCATION);
        }else {
            // Order loading starts only after location permission is granted. A denial is not
            // asked again from onRequestPermissionsResult.
            loadOrderDetails(true);
        }
    }

    /**
     * Same pattern for dialing: prompt for CALL_PHONE, or dial straight away when it is already
     * held.
     */
    private void checkCallPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION);
        }
        else
        {
            loadCallIntent();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call_delivery_boy:
                checkCallPermission();
                break;
        }
    }

    /**
     * The map arrives once. If no coordinates are stored yet, nothing is drawn here and the next
     * orderDetailSuccess draws instead.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        if (mOriginLatLng != null && mDestinationLatLng != null) {
            drawRoute(mOriginLatLng.latitude, mOriginLatLng.longitude, mDestinationLatLng.latitude, mDestinationLatLng.longitude);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadOrderDetails(true);
                } else {
                    // A denied or cancelled request is not repeated. The screen never
                    // loads the order without the permission.
                    mLocationDenied = true;
                    iOSProgressHide();
                }
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCallIntent();
                } else {
                    Log.d("OrderTrackingActivity", "Call permission denied");
                }
                return;
            }
        }
    }

    /**
     * ACTION_CALL places the call without a confirmation screen, so it needs CALL_PHONE; the
     * repeated check returns quietly when the permission is missing.
     */
    private void loadCallIntent(){
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Before the first orderDetailSuccess mPhoneNumber is empty and the URI is just tel:.
        intent.setData(Uri.parse("tel:"+mPhoneNumber));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * The coordinates are stored before the null check so onMapReady can replay them. The first
     * pair becomes the route origin, which gets the home marker, and the second the destination,
     * which gets the car marker. Drawing happens later in ParseApiResponseTask, not here.
     */
    public void drawRoute(double customerLatitude,double customerLongitude,double deliveryBoyLatitude,double deliveryBoyLongitude) {
        mOriginLatLng = new LatLng(customerLatitude,customerLongitude);
        mDestinationLatLng = new LatLng(deliveryBoyLatitude,deliveryBoyLongitude);
        if (mMap == null) {
            return;
        }
        // Removes the previous cycle's markers and polyline so each refresh shows a single route.
        mMap.clear();
        String url = getPathUrl(mOriginLatLng, mDestinationLatLng);
        FetchUrlTask mDownloadTask = new FetchUrlTask();
        mDownloadTask.execute(url);
    }

    /**
     * Downloads the Directions response off the main thread; onPostExecute checks whether any
     * route came back before decoding.
     */
    private class FetchUrlTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // Stays empty on any network or read failure, which makes the JSON parse in
            // onPostExecute throw and take the retry path.
            String data = "";
            HttpURLConnection mUrlConnection = null;
            InputStream mInputStream = null;

            try {
                URL mUrl = new URL(url[0]);
                mUrlConnection = (HttpURLConnection) mUrl.openConnection();
                mUrlConnection.connect();
                mInputStream = mUrlConnection.getInputStream();
                BufferedReader mBufferReader = new BufferedReader(new InputStreamReader(mInputStream));
                StringBuffer sb = new StringBuffer();
                String line = "";
                // Lines are joined without separators, which the JSON body does not depend on.
                while ((line = mBufferReader.readLine()) != null) {
                    sb.append(line);
                }
                data = sb.toString();
                mBufferReader.close();
            } catch (Exception mException) {
                Log.d("Exception", mException.toString());
            } finally {
                try {
                    mInputStream.close();
                    mUrlConnection.disconnect();
                } catch (Exception mException) {
                    Log.d("Background Task", mException.toString());
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty or invalid body throws here. The progress indicator is then hidden and
                // the next refresh is scheduled.
                JSONObject mJSONObject = new JSONObject(result);
                JSONArray mJSONArray = mJSONObject.getJSONArray("routes");
                // With zero routes the progress is hidden and a message shown, but this branch
                // starts no refresh timer, so polling resumes only at the next onResume.
                if (mJSONArray.length()>0){
                    new ParseApiResponseTask().execute(result);
                }else {
                    iOSProgressHide();
                    Toast.makeText(OrderTrackingActivity.this,AppConstants.getTextString(OrderTrackingActivity.this, AppConstants.deliveryBoyLocationNotFound),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception mException) {
                mException.printStackTrace();
                iOSProgressHide();
                fetchDeliveryBoyLocation();
            }
        }
    }

    /**
     * Decodes the response with DirectionsJSONParser in the background into a list of routes, each
     * a list of points held as maps with lat and lng strings.
     */
    private class ParseApiResponseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject mJSONObject;
            // Stays null if parsing throws.
            List<List<HashMap<String, String>>> mRouteList = null;
            try {
                mJSONObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser mDirectionsJSONParser = new DirectionsJSONParser();
                mRouteList = mDirectionsJSONParser.parse(mJSONObject);
            } catch (Exception mException) {
                Log.d("ParseApiResponseTask", mException.toString());
                mException.printStackTrace();
            }
            return mRouteList;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            HashMap<String, String> mPointMap;
            List<HashMap<String, String>> mPathMapPoints;
            MarkerOptions mMarkerOptions;

            mPloyLineOptions = null;
            // Each route gets fresh point and line objects, so markers are added for every route
            // while only the last route's line is left in mPloyLineOptions for the addPolyline
            // call below.
            for (int i = 0; i < result.size(); i++) {
                mLatLngPoints = new ArrayList<>();
                mPloyLineOptions = new PolylineOptions();
                mPathMapPoints = result.get(i);
                for (int j = 0; j < mPathMapPoints.size(); j++) {
                    mPointMap = mPathMapPoints.get(j);
                    // Every point map must carry lat and lng; a missing key makes
                    // Double.parseDouble throw.
                    double lat = Double.parseDouble(mPointMap.get("lat"));
                    double lng = Double.parseDouble(mPointMap.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    mLatLngPoints.add(position);
                }
                if (mLatLngPoints != null && mLatLngPoints.size()>0){
                    mPloyLineOptions.addAll(mLatLngPoints);
                    mPloyLineOptions.width(8);
                    mPloyLineOptions.color(Color.parseColor(CustomBackground.mThemeColor1));

                    mMarkerOptions = new MarkerOptions();
                    // The route starts at the customer origin, so its first point gets the home
                    // icon and its last point, the delivery person's end, gets the car icon.
                    mMarkerOptions.position(mLatLngPoints.get(0));
                    mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_home));
                    mMap.addMarker(mMarkerOptions);

                    mMarkerOptions = new MarkerOptions();
                    mMarkerOptions.position(mLatLngPoints.get(mLatLngPoints.size()-1));
                    mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_car));
                    mMap.addMarker(mMarkerOptions);

                    // Example: the first orderDetailSuccess sets isRefresh to 1 and the camera
                    // centers on the customer at zoom 15; the next refresh makes it 2 and the
                    // camera stays where the user left it.
                    if (isRefresh == 1){
                        CameraUpdate center = CameraUpdateFactory.newLatLng(mLatLngPoints.get(0));
                        mMap.moveCamera(center);

                        // This second move sets both target and zoom, so it alone decides the
                        // final view.
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(mLatLngPoints.get(0))
                                .zoom(15)
                                .build();
                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                }
                // These calls run once per route. Each new 20 s timer cancels the previous one,
                // so waitTimer always holds the only running timer.
                iOSProgressHide();
                fetchDeliveryBoyLocation();
                Log.d("onPostExecute", "onPostExecute lineoptions decoded");
            }
            // An empty result skips the loop, so no line is added and no refresh timer is started.
            if (mPloyLineOptions!= null) {
                mMap.addPolyline(mPloyLineOptions);
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
        }
    }

    /**
     * Example: origin (10.5, 76.2) and destination (10.6, 76.3) give mGoogleDirectionsUrl followed
     * by json?origin=10.5,76.2&destination=10.6,76.3&sensor=false&key= and the key from the string
     * resource. Doubles are appended in Java's default text form.
     */
    private String getPathUrl(LatLng origin, LatLng destination) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDestination = "destination=" + destination.latitude + "," + destination.longitude;
        String parameters = strOrigin + "&" + strDestination + "&sensor=false";
        String output = "json";
        return AppConstants.mGoogleDirectionsUrl + output + "?" + parameters+"&key="+getResources().getString(R.string.google_map_api_key);
    }

    /**
     * isProgress is true for loads the user waits on, after permission or resume, and false for
     * timer refreshes, which update silently.
     */
    private void loadOrderDetails(boolean isProgress){
        if (isProgress){
            iOSProgressShow();
        }
        customerController.getOrderDetails(mOrderId);
    }

    /**
     * Null or blank text gives 0, so a missing coordinate becomes 0 rather than an error;
     * non-numeric text still throws NumberFormatException.
     */
    private double parseDouble(String mString){
        if (mString != null && mString.trim().length()>0){
            return Double.parseDouble(mString);
        }else {
            return 0;
        }
    }

    /**
     * Updates the photo, label and phone number, counts the load in isRefresh and redraws with the
     * customer position as origin and the live position as destination.
     */
    public void orderDetailSuccess(OrderDetails orderDetails){
        // The photo is loaded only for a non-empty profile path; otherwise the image view keeps
        // its current picture.
        if (orderDetails.getProfile() != null && !orderDetails.getProfile().equals("")){
            Picasso.with(this).
                    load(AppConstants.mProfileImageBaseUrl+orderDetails.getProfile()).fit()
                    .placeholder(R.drawable.place_holder).into(mDeliveryBoyImg);
        }
        CustomBackground.setTextPropertyWithColor(mDeliveryLabel, orderDetails.getDeliveryboy_name()+" "+AppConstants.getTextString(this, AppConstants.orderPickedText), robotoMedium, CustomBackground.mDarkGray);

        mPhoneNumber = orderDetails.getContact();
        isRefresh += 1;
        drawRoute(parseDouble(orderDetails.getCustomer_latitude()),parseDouble(orderDetails.getCustomer_longitude()),parseDouble(orderDetails.getLive_latitude()),parseDouble(orderDetails.getLive_longitude()));
    }

    /**
     * Any error shows its message and then leaves the screen.
     */
    public void failure(String mErrorMessage){
        iOSProgressHide();
        Toast.makeText(this,mErrorMessage,Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * Replaces any pending timer, then, only while resumed, starts one 20000 ms countdown whose
     * tick interval equals its length, so onTick has no work and onFinish fires once.
     */
    private void fetchDeliveryBoyLocation() {
        if (waitTimer != null)
            waitTimer.cancel();
        if (!mIsResumed)
            return;
        waitTimer = new CountDownTimer(20000, 20000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Timer refreshes load without the progress indicator.
                loadOrderDetails(false);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag also keeps route tasks still in flight from scheduling a new timer,
        // since fetchDeliveryBoyLocation checks it.
        mIsResumed = false;
        if (waitTimer != null)
            waitTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timer from calling loadOrderDetails after the screen is gone.
        if (waitTimer != null)
            waitTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // Every resume, unless location was denied and is still not granted, checks permission
        // and reloads with the progress indicator, which also restarts the polling cycle.
        if (!mLocationDenied || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            checkPermission();
    }
}
