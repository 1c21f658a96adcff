package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** Job J3: a location-restricted store picked by the device's location, by the city list or by zip code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesFakes.PlacesGeocoder.class)
public class LocationActivityTest {

    private StoreServer server;

    @After
    public void tearDown() {
        PlayServicesFakes.PlacesGeocoder.PLACES.clear();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theDeviceLocationPicksTheStoreServingItsCity() throws Exception {
        LocationActivity screen = startRestricted();
        assertEquals("splash", screen.getIntent().getStringExtra("flag"));
        PlayServicesFakes.place(12.9719, 77.6412, "100 Feet Road", "Indiranagar", "Bengaluru", "Karnataka", "560038", "India");

        PlayServicesFakes.deliverLocation(screen, 12.9719, 77.6412);

        Intent next = waitForNext(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bengaluru", ((com.galvitor.eliteonestore.model.LocationModel) ((Spinner) screen
                .findViewById(R.id.location_spinner)).getSelectedItem()).getCity());
        assertEquals("city", prefs().getString(context(), "LocationType"));
        assertEquals("Bengaluru", prefs().getString(context(), "State"));
        assertEquals("1", prefs().getString(context(), "location_store_id"));
        assertEquals("Main Store", prefs().getString(context(), "store_group_name"));
    }

    @Test
    public void aPlaceOutsideTheRestrictionIsRefused() throws Exception {
        LocationActivity screen = startRestricted();
        // A location the store does not serve leaves the choice to the user.
        PlayServicesFakes.place(19.0760, 72.8777, "Marine Drive", "Churchgate", "Mumbai", "Maharashtra", "400020", "India");
        PlayServicesFakes.deliverLocation(screen, 19.0760, 72.8777);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.chooseLocationLayout).getVisibility());
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals(AppConstants.getTextString(screen, AppConstants.selectValidLocationError), ShadowToast.getTextOfLatestToast());

        // Zip code stores: a code outside the served prefixes is refused, one inside picks its store.
        prefs().saveBoolean(context(), "is_zipcode_location_edit", true);
        LocationActivity zip = Robolectric.buildActivity(LocationActivity.class,
                new Intent(context(), LocationActivity.class).putExtra("flag", "home")).setup().get();
        assertTrue(waitFor(() -> ((Spinner) zip.findViewById(R.id.location_spinner)).getCount() == 3));
        ((EditText) zip.findViewById(R.id.zipcode_edit)).setText("400020");
        zip.findViewById(R.id.submit_button).performClick();
        assertEquals(AppConstants.getTextString(zip, AppConstants.noStoresFound), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(zip).getNextStartedActivity());
        assertEquals("empty", prefs().getString(context(), "State"));

        ((EditText) zip.findViewById(R.id.zipcode_edit)).setText("570001");
        zip.findViewById(R.id.submit_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(zip).getComponent().getClassName());
        assertEquals("570", prefs().getString(context(), "State"));
    }

    /** A guest starts the app of a store that restricts by location: the start opens LocationActivity. */
    private LocationActivity startRestricted() throws Exception {
        server = TestStore.start();
        server.store.seed.getAsJsonObject("home_settings").addProperty("location_restriction", "1");
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        Intent next = waitForNext(splash);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        assertTrue(waitFor(() -> ((Spinner) screen.findViewById(R.id.location_spinner)).getCount() == 3));
        return screen;
    }

    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    /** The next screen the app opens, passing over the permission prompt (the location permission's dialog). */
    static Intent waitForNext(android.app.Activity screen) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().startsWith("com.karumi.dexter")));
        return next[0];
    }
}
