/*
 * Lets the user choose a delivery or store location by panning a map, and turns the point under
 * the map centre into address parts. onMapReady places the camera at the latitude and longitude
 * passed in the launching intent, then attaches a camera-idle listener that geocodes the new
 * centre each time the camera stops and stores the result in the activity's string fields. Those
 * fields are shared with the click handler: confirming either saves the point to shared
 * preferences and asks ProductsController for the group seller list (when opened from home), or
 * passes the parts on to the next screen through successData. A search screen started for a result
 * can move the camera, and the same idle listener then refreshes the address.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.CheckoutController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class LocationMapsActivity extends BaseActivity implements OnMapReadyCallback , View.OnClickListener{
    private GoogleMap mMap;
    /**
     * Address label, street label, map-type caption and the change button that opens the location
     * search.
     */
    private PlaceholderTextView mAddressText,mStreetLabel,mMapTypeText,mChangeAddress;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    /**
     * Address parts start empty and are cleared on every geocoder result, so a part missing for
     * the new camera position stays empty.
     */
    private String mState="",mCountry="",mAddress="",mZipcode="",mArea="",mLocality="",mStreetStr="",mScreenFrom="";
    private String mCity="",mLastUpdateTime;
    /**
     * True while the map shows satellite imagery; the thumbnail toggle flips it and always shows
     * the opposite type's picture.
     */
    private boolean mMapSatteliteFlag;
    /**
     * Camera-centre coordinates, set from the intent in onMapReady and overwritten on every camera
     * stop before geocoding, so they stay current even when the geocoder fails.
     */
    private double mLatitude = 0.0,mLongitude=0.0;
    private FrameLayout mMapThumbnaiLay;
    private ImageView mMapThumbnailImg;
    private CheckoutController mCheckoutController;
    private Location mCurrentLocation;
    /**
     * Request code used to start SearchLocationActivity; onActivityResult acts only on results
     * that carry this code.
     */
    private int mSearchLocation = 100;
    private PlaceholderTextView mDoneBut;
    /**
     * Map fragment and its root view, kept so onMapReady can look up the location button inside
     * the map view.
     */
    SupportMapFragment mapFragment;
    View mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_maps_layout);
        initializedLayout();
    }

    /**
     * Binds the views, styles them and wires the clicks; getMapAsync is called here, so onMapReady
     * runs later with the map.
     */
    public void initializedLayout(){
        mCheckoutController=new CheckoutController(this);
        mAddressText=findViewById(R.id.address_text);
        mDoneBut=(PlaceholderTextView) findViewById(R.id.submit_address);
        mStreetLabel=(PlaceholderTextView) findViewById(R.id.street_label);
        mChangeAddress=(PlaceholderTextView) findViewById(R.id.change_address);
        mMapThumbnaiLay=(FrameLayout) findViewById(R.id.map_thumbnail_lay);
        mMapThumbnailImg=(ImageView) findViewById(R.id.map_thumbnail_img);
        mMapTypeText=(PlaceholderTextView) findViewById(R.id.map_type_text);
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);
        // Decides both which branch the confirm button takes and which screen onBackPressed opens.
        mScreenFrom=SharedPreference.getInstance().getString(this,"screen_from");
        CustomBackground.setTextPropertyWithColor(mAddressText, "", robotoBold, CustomBackground.mNormalGray);
        CustomBackground.setTextPropertyWithColor(mStreetLabel, "", robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mChangeAddress,AppConstants.getTextString(this,AppConstants.changeText), robotoMedium, CustomBackground.mThemeColor1);
        // Tints the street label's compound drawables with the theme colour.
        mStreetLabel.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(CustomBackground.mThemeColor)));
        CustomBackground.setTextBackground1(mDoneBut, AppConstants.getTextString(this,AppConstants.confirmLocation), robotoMedium);
        CustomBackground.setChangeButtonBackground(mChangeAddress);
        mChangeAddress.setOnClickListener(this);
        mDoneBut.setOnClickListener(this);
        mMapThumbnaiLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_address:
                // Opens the search screen; the chosen point comes back through onActivityResult
                // with request code mSearchLocation.
                Intent i= new Intent(this, SearchLocationActivity.class);
                startActivityForResult(i,mSearchLocation);
                break;
            case R.id.map_thumbnail_lay:
                // The toggle does nothing until onMapReady has supplied the map.
                if(mMap==null) break;
                if(!mMapSatteliteFlag) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mMapThumbnailImg.setImageResource(R.drawable.normal_map);
                    CustomBackground.setTextPropertyWithColor(mMapTypeText,AppConstants.getTextString(this,AppConstants.mapText), robotoBold, CustomBackground.mWhiteColor);
                    mMapSatteliteFlag=true;
                }else{
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mMapThumbnailImg.setImageResource(R.drawable.satellite_map);
                    mMapSatteliteFlag=false;
                    CustomBackground.setTextPropertyWithColor(mMapTypeText, AppConstants.getTextString(this,AppConstants.satelliteText), robotoBold, CustomBackground.mWhiteColor);

                }
                break;
            case R.id.submit_address:
                // From home, the point is stored as the store location and the seller list is
                // requested; a progress indicator is shown here, and successData and
                // failureResponse both hide it.
                if(mScreenFrom.equals("home")){
                    iOSProgressShow();
                    // Coordinates are stored as text, for example 12.5 becomes "12.5";
                    // failureResponse writes "0" to the same keys.
                    SharedPreference.getInstance().saveString(this,"store_latitude",""+mLatitude);
                    SharedPreference.getInstance().saveString(this,"store_longitude",""+mLongitude);
                    // The stored address is mLocality, the full first address line, not the
                    // stripped street in mAddress.
                    SharedPreference.getInstance().saveString(this,"store_address",mLocality);
                    SharedPreference.getInstance().saveString(this,"store_label", AppConstants.getTextString(this,AppConstants.deliveryLocation));
                    ProductsController productsController=new ProductsController(this);
                    productsController.getGroupSellerList();
                }else{
                    successData();
                }
                break;
        }
    }

    /**
     * Grays out and disables the confirm button, or gives it the theme colour and enables it.
     */
    private void confirmButtonEnableDisable(boolean isEnable){
        if(isEnable){
            mDoneBut.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
            mDoneBut.setEnabled(true);
        }else{
            mDoneBut.setBackgroundColor(Color.parseColor(CustomBackground.mLGrayColor));
            mDoneBut.setEnabled(false);
        }
    }

    /**
     * Builds the listener only; onMapReady must call this before registering it, or a null
     * listener would be set.
     */
    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng latLng = mMap.getCameraPosition().target;
                // getFromLocation blocks while it looks up the address and may throw; the outer
                // catch keeps the previous address fields when it does.
                Geocoder geocoder = new Geocoder(LocationMapsActivity.this);
                try {
                    mLatitude = latLng.latitude;
                    mLongitude = latLng.longitude;
                    List<Address> addressList = geocoder.getFromLocation(
                            mLatitude, mLongitude, 1);
                    if (addressList != null && addressList.size() > 0) {

                        // mLocality keeps the untouched first line for display, while mAddress is
                        // stripped below into a street part.
                        mAddress = addressList.get(0).getAddressLine(0);
                        mLocality = addressList.get(0).getAddressLine(0);
                        // The parts are reset before each lookup so a field missing from this
                        // result cannot keep a value from an earlier camera position.
                        mCountry = "";
                        mState = "";
                        mCity = "";
                        mZipcode = "";
                        mArea = "";
                        if (addressList.get(0).getCountryName() != null) {
                            mCountry = addressList.get(0).getCountryName();
                        }
                        if (addressList.get(0).getAdminArea() != null) {
                            mState = addressList.get(0).getAdminArea();
                        }
                        if (addressList.get(0).getLocality() != null) {
                            mCity = addressList.get(0).getLocality();
                        }
                        if (addressList.get(0).getPostalCode() != null) {
                            mZipcode = addressList.get(0).getPostalCode();
                        }
                        if (addressList.get(0).getSubLocality() != null) {
                            mArea = addressList.get(0).getSubLocality();
                        }

                        // Uses the thoroughfare when it is non-empty, otherwise the city; if the
                        // locality is also null the street label becomes empty.
                        mStreetStr = (addressList.get(0).getThoroughfare() != null && !addressList.get(0).getThoroughfare().equals("")) ? addressList.get(0).getThoroughfare() : mCity;

                        // Strip country, state, city, area and postal code from the street address
                        if (!mAddress.isEmpty()) {
                            if (addressList.get(0).getCountryName() != null){
                                mAddress = mAddress
                                        .replace(addressList.get(0).getCountryName(), "").trim();
                            }
                            if (addressList.get(0).getAdminArea() != null) {
                                mAddress = mAddress
                                        .replace(addressList.get(0).getAdminArea(), "").trim();
                            }
                            try {
                                if (addressList.get(0).getLocality() != null) {
                                    mAddress = mAddress
                                            .replace(addressList.get(0).getLocality() + ",", "");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                           try{
                               if (addressList.get(0).getSubLocality() != null) {
                                   mAddress = mAddress
                                           .replace(addressList.get(0).getSubLocality() + ","
                                                   , "").trim();
                               }
                               if (addressList.get(0).getPostalCode() != null) {
                                   // Same removal for a postal code followed by the Arabic comma
                                   // rather than the ASCII one.
                                   mAddress = mAddress
                                           .replace(addressList.get(0).getPostalCode() + "،", "").trim();
                               }
                               if (addressList.get(0).getPostalCode() != null) {
                                   mAddress = mAddress
                                           .replace(addressList.get(0).getPostalCode() + ",", "").trim();
                               }
                           }catch (Exception e){
                               e.printStackTrace();
                               // Returning here skips the label update below, so the fields hold
                               // the new lookup while the labels still show the previous one.
                               return;
                           }
                        }
                        try {
                            // The label shows the full address line, and the street label shows
                            // the thoroughfare or city fallback.
                            mAddressText.setText(mLocality);
                            mStreetLabel.setText(mStreetStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.clear();
        // getDouble returns 0.0 for a missing key, so a launch without coordinates centres at
        // latitude 0, longitude 0.
        Bundle bundle=this.getIntent().getExtras();
        mLatitude=bundle.getDouble("latitude");
        mLongitude=bundle.getDouble("longitude");
        // Moves the my-location button inside the map view to the bottom of its parent with a
        // 30-pixel right and bottom margin.
        if (mapFragment != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            // Get the button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            // and next place it, on bottom right (as Google Maps app)
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // position on right bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 30, 30);
        }
        try {
            // Throws SecurityException without location permission; catching it leaves the map
            // usable for picking by panning.
            mMap.setMyLocationEnabled(true);
        } catch (SecurityException se) {
            se.printStackTrace();
        }

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The camera is centred first and then set again with zoom 18 on the same target.
        CameraUpdate center= CameraUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude));
        mMap.moveCamera(center);

        CameraPosition cameraPosition = new CameraPosition.Builder().target(new
                LatLng(mLatitude, mLongitude)).zoom(18.0f).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        configureCameraIdle();
        // Registered after the camera moves, so every later stop, whether from a pan, the location
        // button or a search result, is geocoded.
        mMap.setOnCameraIdleListener(onCameraIdleListener);
    }

    /**
     * Adds or clears the translucent status bar flag on the window.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Each known value of mScreenFrom opens its screen; any other value falls back to the
        // default back behaviour, and the activity is finished in every case.
        if(mScreenFrom.equals("newaddress")){
            startActivity(new Intent(this,MyAddress.class));
        }else if(mScreenFrom.equals("cart")){
            startActivity(new Intent(this,MyCartActivity.class));
        }else if(mScreenFrom.equals("address")){
            startActivity(new Intent(this,CheckoutActivity.class));
        }else if(mScreenFrom.equals("change_new_address")){
            startActivity(new Intent(this,ChangeAddress.class));
        }else if(mScreenFrom.equals("home")){
            startActivity(new Intent(this,MainActivity.class));
        }else{
            super.onBackPressed();
        }
        finish();
    }

    /**
     * From home, the saved address id is set to 0 and the parts go to MainActivity; otherwise they
     * go to AddaddressActivity to fill in the address form.
     */
    public void successData(){
        iOSProgressHide();
        Intent  i;
        if(mScreenFrom.equals("home")){
            SharedPreference.getInstance().saveInt(this,"store_save_address_id",0);
            i= new Intent(this,MainActivity.class);
        }else{
            i=new Intent(this, AddaddressActivity.class);
        }
        i.putExtra("country",mCountry);
        i.putExtra("state",mState);
        i.putExtra("city", mCity);
        // Hyphens are removed from the street, for example "Block-4 " becomes "Block4".
        i.putExtra("street", mAddress.replace("-", "").trim());
        i.putExtra("zipcode", mZipcode);
        i.putExtra("area", mArea);
        i.putExtra("locality", mLocality);
        i.putExtra("latitude", mLatitude);
        i.putExtra("longitude", mLongitude);
        // Marks the address as coming from this map screen.
        i.putExtra("addressfrom", "map");
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the searched point and moves the camera to it; the camera-idle listener then
        // geocodes it and updates the address.
        if(resultCode==RESULT_OK && requestCode==mSearchLocation){
            // The returned point is held in a Location; missing extras give 0.0.
            mCurrentLocation=new Location("");
            mCurrentLocation.setLatitude(data.getDoubleExtra("lat",0.0));
            mCurrentLocation.setLongitude(data.getDoubleExtra("lng",0.0));
            // Without a map yet the result is kept but the camera is not moved.
            if(mMap!=null){
                mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
            }
        }
    }
    /**
     * Shows the message and resets the stored store location to "0" coordinates with empty address
     * and label.
     */
    public void failureResponse(String msg){
        iOSProgressHide();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        SharedPreference.getInstance().saveString(this,"store_latitude","0");
        SharedPreference.getInstance().saveString(this,"store_longitude","0");
        SharedPreference.getInstance().saveString(this,"store_address","");
        SharedPreference.getInstance().saveString(this,"store_label","");
    }

}
