/*
 * Shows a prompt screen with an image, two labels and a button that asks for the device's current
 * location through the inherited fetchCurrentLocation. The labels and the button get localized
 * strings from AppConstants and are styled through CustomBackground. updateLocationUI opens
 * LocationMapsActivity with the given coordinates.
 */
package com.galvitor.eliteonestore.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;

public class SetLocationDeliveryActivity extends BaseActivity  implements View.OnClickListener{

    public ImageView mSetlocationImage;
    public PlaceholderTextView mSetlocationorderLabel,mSetlocationreadyLabel;
    public Button mSetlocationbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_delivery_location_screen);

        initializedLayout();
    }

    public void initializedLayout() {
        mSetlocationImage = findViewById(R.id.set_location_image);
        mSetlocationorderLabel = findViewById(R.id.order_name);
        mSetlocationreadyLabel = findViewById(R.id.ready_name);
        mSetlocationbutton =  findViewById(R.id.set_location_button);

        // The button starts in the inactive style, drawn with the theme color.
        CustomBackground.setUnActiveButtonBackground(mSetlocationbutton,
                AppConstants.getTextString(this, AppConstants.setDeliveryLocation),
                robotoMedium, CustomBackground.mThemeColor1);

        CustomBackground.setTextPropertyWithColor(mSetlocationorderLabel, AppConstants.getTextString(this,
                AppConstants.orderFromWideRange), robotoMedium,CustomBackground.mBlackColor);

        CustomBackground.setTextPropertyWithColor(mSetlocationreadyLabel, AppConstants.getTextString(this,
                AppConstants.readyToOrder), robotoRegular,CustomBackground.mNormalGray);

        mSetlocationbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.set_location_button) {
            fetchCurrentLocation(this);
        }
    }

    public void updateLocationUI(double lat, double lng) {
        // screen_from is set to home before the map opens; SearchLocationActivity reads this key
        // to decide whether to load saved addresses.
        SharedPreference.getInstance().saveString(this,"screen_from","home");
        Intent i = new Intent(this, LocationMapsActivity.class);
        i.putExtra("latitude", lat);
        i.putExtra("longitude", lng);
        // Unlike SearchLocationActivity, this screen does not finish, so it stays on the back
        // stack under the map.
        startActivity(i);
    }
}
