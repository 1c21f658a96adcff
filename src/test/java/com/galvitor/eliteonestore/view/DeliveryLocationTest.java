package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static com.galvitor.eliteonestore.view.LocationActivityTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.time.Duration;

import storeserver.StoreServer;

/** Job J4: a marketplace store's delivery point, set from the device location, the map and the place search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesFakes.PlacesGeocoder.class)
public class DeliveryLocationTest {

    private StoreServer server;

    @After
    public void tearDown() {
        PlayServicesFakes.PlacesGeocoder.PLACES.clear();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theDeliveryPointIsFoundOnTheMapAndByPlaceSearch() throws Exception {
        PlayServicesFakes.place(12.9716, 77.5946, "MG Road", "Shivaji Nagar", "Bengaluru", "Karnataka", "560001", "India");
        PlayServicesFakes.place(12.9719, 77.6412, "100 Feet Road", "Indiranagar", "Bengaluru", "Karnataka", "560038", "India");
        SetLocationDeliveryActivity start = startMarketplace();

        // "Set delivery location": the device location opens the map there, which shows the address found.
        start.findViewById(R.id.set_location_button).performClick();
        PlayServicesFakes.deliverLocation(start, 12.9716, 77.5946);
        LocationMapsActivity maps = map(waitForNext(start));
        assertTrue(text(maps, R.id.address_text).startsWith("MG Road, Shivaji Nagar"));
        maps.findViewById(R.id.map_thumbnail_lay).performClick();
        assertEquals(AppConstants.getTextString(maps, AppConstants.mapText), text(maps, R.id.map_type_text));

        // "Change": the place search finds the stand-in's place, and its details open the map there.
        maps.findViewById(R.id.change_address).performClick();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class,
                shadowOf(maps).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.location_list);
        ((EditText) search.findViewById(R.id.search_location)).setText("indiranagar");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        assertEquals("Indiranagar 100 Feet Road", ((TextView) results.getChildAt(0).findViewById(R.id.location_label)).getText().toString());
        results.getChildAt(0).findViewById(R.id.root_lay).performClick();
        maps = map(waitForNext(search));

        // Confirm: the point is the store location, and the sellers delivering there are loaded.
        maps.findViewById(R.id.submit_address).performClick();
        Intent home = waitForNext(maps);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Indiranagar", home.getStringExtra("area"));
        assertEquals("12.9719", prefs().getString(context(), "store_latitude"));
        assertEquals("77.6412", prefs().getString(context(), "store_longitude"));
        assertTrue(prefs().getString(context(), "store_address").startsWith("100 Feet Road, Indiranagar"));
        assertTrue(prefs().getString(context(), "sellerGroupList").contains("Green Grocer"));
    }

    @Test
    public void aSearchWithoutPlacesSaysSoAndAFarPointHasNoSellers() throws Exception {
        PlayServicesFakes.place(12.3052, 76.6552, "Sayyaji Rao Road", "Lakshmipuram", "Mysuru", "Karnataka", "570004", "India");
        startMarketplace();
        prefs().saveString(context(), "screen_from", "home");
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_location)).setText("atlantis");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(waitFor(() -> AppConstants.getTextString(search, AppConstants.noLocations).equals(ShadowToast.getTextOfLatestToast())));

        LocationMapsActivity maps = map(new Intent(context(), LocationMapsActivity.class)
                .putExtra("latitude", 12.3052).putExtra("longitude", 76.6552));
        maps.findViewById(R.id.submit_address).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(maps).getComponent().getClassName());
        assertEquals("12.3052", prefs().getString(context(), "store_latitude"));
        assertTrue(!prefs().getString(context(), "sellerGroupList").contains("Green Grocer"));
    }

    /** A guest starts a marketplace store that delivers by location: the start asks for the delivery point. */
    private SetLocationDeliveryActivity startMarketplace() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        prefs().saveBoolean(context(), "is_market_place_store_list", true);
        prefs().saveBoolean(context(), "is_market_place_store_location", true);
        Intent next = waitForNext(splash);
        assertEquals(SetLocationDeliveryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetLocationDeliveryActivity.class, next).setup().get();
    }

    /** Opens the map screen; the maps service hands it its map, whose camera stops at the point given. */
    private static LocationMapsActivity map(Intent intent) throws Exception {
        LocationMapsActivity maps = Robolectric.buildActivity(LocationMapsActivity.class, intent).setup().get();
        PlayServicesFakes.FakeMap map = new PlayServicesFakes.FakeMap();
        maps.onMapReady(map.map);
        map.idle();
        assertEquals(intent.getDoubleExtra("latitude", 0), map.camera.target.latitude, 1e-9);
        return maps;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }
}
