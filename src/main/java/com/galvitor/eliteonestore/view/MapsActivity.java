package com.galvitor.eliteonestore.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galvitor.eliteonestore.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Basic map screen: it centres at a fixed point and geocodes the camera target when movement
 * stops; the address found is its result.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Built before the map is ready so the listener exists when onMapReady attaches it.
        configureCameraIdle();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The my-location layer needs the location permission; without it the map still picks
        // the address where its camera stops.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
        CameraUpdate center= CameraUpdateFactory.newLatLng(new LatLng(-34, 151));
        CameraUpdate zoom=CameraUpdateFactory.zoomTo(18.0f);
        mMap.moveCamera(center);
        // Jumps to the centre, then animates the zoom to 18; the idle listener fires when the
        // animation ends.
        mMap.animateCamera(zoom);
        mMap.setOnCameraIdleListener(onCameraIdleListener);
    }

    private void configureCameraIdle() {

        onCameraIdleListener=new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                LatLng latLng=mMap.getCameraPosition().target;
                Geocoder geocoder= new Geocoder(MapsActivity.this);
                try {
                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude,latLng.longitude,1);
                    if(addressList!=null && addressList.size()>0){
                        // The address goes back to the screen that opened the map (the business
                        // sign-up's location step) when the user leaves it.
                        Address address = addressList.get(0);
                        Intent intent = new Intent();
                        intent.putExtra("street", address.getAddressLine(0));
                        intent.putExtra("country", address.getCountryName());
                        intent.putExtra("state", address.getAdminArea());
                        intent.putExtra("city", address.getLocality());
                        intent.putExtra("zipcode", address.getPostalCode());
                        setResult(RESULT_OK, intent);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        };

    }
}
