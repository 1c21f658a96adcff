/*
 * Robolectric tests that drive the location screens end to end against a local StoreServer: each
 * test starts the server through TestStore, runs the splash screen, follows the screens it opens,
 * and checks the next intent and the values written to SharedPreference. Geocoder lookups are
 * answered by PlacesGeocoder from the static PLACES list, which place() fills and tearDown()
 * clears, so places must be set before a position is delivered. Device positions are pushed
 * straight into BaseActivity's location callback by reflection, and map screens receive a FakeMap
 * built from dynamic proxies that record the camera and its idle listener. waitFor polls until the
 * asynchronous server answers have landed.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.model.LocationModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import storeserver.StoreServer;

/**
 * A store picked by location and a marketplace delivery point. Play services cannot run here: the tests
 * hand the screens' location and map callbacks what the services would, and set the geocoder's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.PlacesGeocoder.class)
public class LocationTest {

    /**
     * Set by startRestricted or startMarketplace; it stays null when a test fails before either
     * runs, hence the check in tearDown.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        // PLACES is static, so without clearing it the addresses of one test would still answer
        // geocoder lookups in the next test run in the same JVM.
        PlacesGeocoder.PLACES.clear();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theDeviceLocationPicksTheStoreServingItsCity() throws Exception {
        LocationActivity screen = startRestricted("city");
        // The place must exist before the position arrives, since the geocoder is consulted when
        // the callback fires.
        place(12.9719, 77.6412, "100 Feet Road", "Indiranagar", "Bengaluru", "Karnataka", "560038");
        deliverLocation(screen, 12.9719, 77.6412);

        assertEquals(MainActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
        Spinner cities = screen.findViewById(R.id.location_spinner);
        // The geocoded locality "Bengaluru" matches one of the three cities the server lists, so
        // the spinner selects it.
        assertEquals("Bengaluru", ((LocationModel) cities.getSelectedItem()).getCity());
        // The "State" key holds the chosen value whatever the restriction type: the city here, the
        // country code "IN" and the zip prefix "570" in the other tests.
        assertEquals("city", prefs().getString(context(), "LocationType"));
        assertEquals("Bengaluru", prefs().getString(context(), "State"));
        assertEquals("1", prefs().getString(context(), "location_store_id"));
        assertEquals("Main Store", prefs().getString(context(), "store_group_name"));
    }

    @Test
    public void aPlaceOutsideTheRestrictionIsRefused() throws Exception {
        LocationActivity screen = startRestricted("city");
        // A location the store does not serve leaves the choice to the user, who must pick a city.
        place(19.0760, 72.8777, "Marine Drive", "Churchgate", "Mumbai", "Maharashtra", "400020");
        deliverLocation(screen, 19.0760, 72.8777);
        // Mumbai is not among the served cities, so the spinner layout stays visible for a manual
        // pick.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chooseLocationLayout).getVisibility());
        screen.findViewById(R.id.submit_button).performClick();
        // Submitting without a valid pick shows the selectValidLocationError toast instead of
        // opening a screen.
        assertEquals(AppConstants.getTextString(screen, AppConstants.selectValidLocationError), ShadowToast.getTextOfLatestToast());

        // Zip code stores: a code outside the served prefixes is refused, one inside picks its store.
        prefs().saveBoolean(context(), "is_zipcode_location_edit", true);
        // Opened with flag "home", unlike the "splash" flag the start passes, with the zip code
        // preference already set.
        LocationActivity zip = Robolectric.buildActivity(LocationActivity.class,
                new Intent(context(), LocationActivity.class).putExtra("flag", "home")).setup().get();
        // The spinner is filled from the server's answer, so the test waits until it holds its
        // three entries.
        assertTrue(waitFor(() -> ((Spinner) zip.findViewById(R.id.location_spinner)).getCount() == 3));
        ((EditText) zip.findViewById(R.id.zipcode_edit)).setText("400020");
        zip.findViewById(R.id.submit_button).performClick();
        assertEquals(AppConstants.getTextString(zip, AppConstants.noStoresFound), ShadowToast.getTextOfLatestToast());
        // A refused code starts no screen and leaves "State" at "empty".
        assertNull(shadowOf(zip).getNextStartedActivity());
        assertEquals("empty", prefs().getString(context(), "State"));
        ((EditText) zip.findViewById(R.id.zipcode_edit)).setText("570001");
        zip.findViewById(R.id.submit_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(zip).getComponent().getClassName());
        // "570001" is saved as "570", its first three characters, the prefix it matched.
        assertEquals("570", prefs().getString(context(), "State"));
    }

    @Test
    public void theSameCountryChosenAgainKeepsTheCart() throws Exception {
        LocationActivity screen = startRestricted("country");
        ((Spinner) screen.findViewById(R.id.location_spinner)).setSelection(1);
        screen.findViewById(R.id.submit_button).performClick();
        Intent home = waitForNext(screen);
        assertEquals("IN", prefs().getString(context(), "State"));
        // The guest's cart gets a product; the home screen reads its count.
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, home).setup();
        // The home screen creates the guest's cart on the server; the test waits for it before
        // adding an item on the server side.
        assertTrue(waitFor(() -> !server.store.carts.isEmpty()));
        server.store.carts.get(0).items.add(server.store.newItem(server.store.products.get(0)));
        // Pausing and resuming makes the home screen fetch the cart again and store its count in
        // "cart_count".
        main.pause().resume();
        assertTrue(waitFor(() -> prefs().getString(context(), "cart_count").equals("1")));

        // The location screen shows the saved country, and keeping it opens the home screen with no question.
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class,
                new Intent(context(), LocationActivity.class).putExtra("flag", "home")).setup().get();
        Spinner countries = again.findViewById(R.id.location_spinner);
        assertTrue(waitFor(() -> countries.getCount() == 3));
        // The saved country is preselected at position 1, the same position chosen earlier.
        assertEquals(1, countries.getSelectedItemPosition());
        again.findViewById(R.id.submit_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(again).getComponent().getClassName());
    }

    @Test
    public void theDeliveryPointIsFoundOnTheMapAndByPlaceSearch() throws Exception {
        // The two places lie 0.0466 degrees of longitude apart (77.6412 − 77.5946), beyond the
        // 0.01 window of the geocoder, so each position matches exactly one of them.
        place(12.9716, 77.5946, "MG Road", "Shivaji Nagar", "Bengaluru", "Karnataka", "560001");
        place(12.9719, 77.6412, "100 Feet Road", "Indiranagar", "Bengaluru", "Karnataka", "560038");
        SetLocationDeliveryActivity start = startMarketplace();

        // "Set delivery location": the device location opens the map there, which shows the address found.
        start.findViewById(R.id.set_location_button).performClick();
        deliverLocation(start, 12.9716, 77.5946);
        // map() fires the camera-idle listener, which makes the screen geocode the camera target
        // and show its address.
        LocationMapsActivity maps = map(waitForNext(start));
        assertTrue(text(maps, R.id.address_text).startsWith("MG Road, Shivaji Nagar"));
        maps.findViewById(R.id.map_thumbnail_lay).performClick();
        // One click on the thumbnail switches the map type, after which its label reads the
        // mapText string.
        assertEquals(AppConstants.getTextString(maps, AppConstants.mapText), text(maps, R.id.map_type_text));

        // "Change": the place search finds the stand-in's place, and its details open the map there.
        maps.findViewById(R.id.change_address).performClick();
        // The "Change" click starts the place search, whose intent is passed on to search().
        SearchLocationActivity search = search(shadowOf(maps).getNextStartedActivity(), "indiranagar");
        RecyclerView results = search.findViewById(R.id.location_list);
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        assertEquals("Indiranagar 100 Feet Road", text(results.getChildAt(0), R.id.location_label));
        results.getChildAt(0).findViewById(R.id.root_lay).performClick();
        // A new map screen opens at the chosen place; map() again checks that its camera stops at
        // the intent's latitude.
        maps = map(waitForNext(search));

        // Confirm: the point becomes the store location, and the sellers delivering there are loaded.
        maps.findViewById(R.id.submit_address).performClick();
        Intent home = waitForNext(maps);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Indiranagar", home.getStringExtra("area"));
        // The saved coordinates are those of the searched Indiranagar place, not of the first
        // device position.
        assertEquals("12.9719", prefs().getString(context(), "store_latitude"));
        assertEquals("77.6412", prefs().getString(context(), "store_longitude"));
        assertTrue(prefs().getString(context(), "store_address").startsWith("100 Feet Road, Indiranagar"));
        // The seller list is stored as one string, so the test checks that it contains a seller
        // name the server returns.
        assertTrue(prefs().getString(context(), "sellerGroupList").contains("Green Grocer"));
    }

    @Test
    public void aSearchWithoutPlacesSaysSo() throws Exception {
        startMarketplace();
        // The search is opened directly here, without the map screen, so this preference is
        // written by the test.
        prefs().saveString(context(), "screen_from", "home");
        SearchLocationActivity search = search(new Intent(context(), SearchLocationActivity.class), "atlantis");
        String none = AppConstants.getTextString(search, AppConstants.noLocations);
        // The toast appears only after the asynchronous search has come back empty, hence the
        // polling.
        assertTrue(waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.location_list)).getAdapter().getItemCount());
    }

    /** A guest starts the app of a store that restricts by location (city, country...): the start opens LocationActivity. */
    private LocationActivity startRestricted(String restrictionType) throws Exception {
        server = TestStore.start();
        // The seed is edited before licensing and the splash, so the settings the app fetches
        // already carry the restriction.
        server.store.seed.getAsJsonObject("home_settings").addProperty("location_restriction", "1");
        server.store.seed.getAsJsonObject("location_restriction").addProperty("restriction_types", restrictionType);
        TestStore.licensed();
        // The splash hands over to LocationActivity with flag "splash", checked next.
        Intent next = waitForNext(Robolectric.buildActivity(SplashView.class).setup().get());
        assertEquals("splash", next.getStringExtra("flag"));
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        // The screen is returned only once its spinner holds the three entries the server lists
        // for the restriction.
        assertTrue(waitFor(() -> ((Spinner) screen.findViewById(R.id.location_spinner)).getCount() == 3));
        return screen;
    }

    /** A guest starts a marketplace store that delivers by location: the start asks for the delivery point. */
    private SetLocationDeliveryActivity startMarketplace() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // Both marketplace preferences are written before the splash's next screen is awaited;
        // that screen is then built as SetLocationDeliveryActivity.
        prefs().saveBoolean(context(), "is_market_place_store_list", true);
        prefs().saveBoolean(context(), "is_market_place_store_location", true);
        return Robolectric.buildActivity(SetLocationDeliveryActivity.class, waitForNext(splash)).setup().get();
    }

    /** Opens the map screen; the maps service hands it its map, whose camera then stops at the point given. */
    private static LocationMapsActivity map(Intent intent) throws Exception {
        LocationMapsActivity maps = Robolectric.buildActivity(LocationMapsActivity.class, intent).setup().get();
        // onMapReady is called by hand with the FakeMap, as the maps service would call it.
        FakeMap map = new FakeMap();
        maps.onMapReady(map.map);
        // The intent's "latitude" extra (0 when absent) must equal the camera target within 1e-9,
        // proving the screen moved the camera to the point it was given.
        assertEquals(intent.getDoubleExtra("latitude", 0), map.camera.target.latitude, 1e-9);
        // Firing the recorded listener plays the camera coming to rest, which the screen answers
        // by looking up the address.
        map.idleListener.onCameraIdle();
        return maps;
    }

    /** Types in the place search; it runs once typing has paused for 1.5 s. */
    private static SearchLocationActivity search(Intent intent, String text) {
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_location)).setText(text);
        // Advancing the main looper by 1600 ms, 100 ms past the 1.5 s pause, runs the delayed
        // search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return search;
    }

    /** The next screen the app opens, passing over the location permission's prompt. */
    private static Intent waitForNext(Activity screen) {
        // A one-element array lets the lambda keep the intent it read.
        Intent[] next = new Intent[1];
        // Each call to getNextStartedActivity consumes an intent, so intents without a component
        // or for the permission library's screens are dropped while polling continues.
        assertTrue(waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && next[0].getComponent() != null && !next[0].getComponent().getClassName().startsWith("com.karumi.dexter")));
        return next[0];
    }

    private static String text(Object screen, int id) {
        // Accepts either an Activity or a View such as a RecyclerView row, searching its children
        // for the id.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    /** The fused location provider's callback with the device's position, as after fetchCurrentLocation. */
    private static void deliverLocation(BaseActivity screen, double lat, double lng) throws Exception {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The callback is read by reflection from BaseActivity's field; if the screen has not
        // created it yet, the call below throws a NullPointerException.
        Field field = BaseActivity.class.getDeclaredField("mLocationCallback");
        field.setAccessible(true);
        ((LocationCallback) field.get(screen)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /**
     * Adds a geocoder answer; for MG Road the address line becomes "MG Road, Shivaji Nagar,
     * Bengaluru, Karnataka 560001, India".
     */
    static void place(double lat, double lng, String street, String area, String city, String state, String zip) {
        Address a = new Address(Locale.ENGLISH);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setThoroughfare(street);
        a.setSubLocality(area);
        a.setLocality(city);
        a.setAdminArea(state);
        a.setPostalCode(zip);
        a.setCountryName("India");
        a.setAddressLine(0, street + ", " + area + ", " + city + ", " + state + " " + zip + ", India");
        PlacesGeocoder.PLACES.add(a);
    }

    /** The platform geocoder, answering the places the test set that lie within about 1 km of the point. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Shared by every PlacesGeocoder instance; the list order decides which addresses come
         * first in an answer.
         */
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets the app use it at all under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            for (Address a : PLACES) {
                // A place matches inside a 0.01-degree box on both axes, about 1.1 km of latitude,
                // and no more than max places are returned.
                if (Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lng) < 0.01 && found.size() < max) {
                    found.add(a);
                }
            }
            return found;
        }
    }

    /** A map as the maps service hands it to onMapReady: it keeps its camera and its camera-idle listener. */
    static final class FakeMap {
        /**
         * The last position passed to moveCamera, returned again by getCameraPosition.
         */
        CameraPosition camera;
        /**
         * The listener the screen registers; tests call it to play the camera stopping.
         */
        zzn idleListener;
        final GoogleMap map;

        FakeMap() {
            // Gives the camera-update factory a proxy delegate: a LatLng argument is wrapped as a
            // CameraPosition at zoom 15, any other first argument is wrapped as is, so moveCamera
            // can unwrap a CameraPosition.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(
                    args[0] instanceof LatLng ? CameraPosition.fromLatLngZoom((LatLng) args[0], 15) : args[0])));
            // The map delegate records moveCamera and setOnCameraIdleListener calls and answers
            // the rest with defaults.
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
                if (name.equals("moveCamera")) {
                    camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                } else if (name.equals("setOnCameraIdleListener")) {
                    idleListener = (zzn) args[0];
                } else if (name.equals("setMyLocationEnabled") && (Boolean) args[0]
                        && context().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                    throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION");
                }
                // getUiSettings returns a proxy whose every method does nothing; other methods
                // return null, turned into a default by proxy().
                return name.equals("getCameraPosition") ? camera : name.equals("getUiSettings")
                        ? proxy(IUiSettingsDelegate.class, (n, a) -> null) : null;
            }));
        }
    }

    /**
     * Receives the called method's name and arguments and returns its result.
     */
    interface Answer {
        Object answer(String method, Object[] args);
    }

    static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Methods declared by Object, such as hashCode or equals, get null without calling the
            // answer.
            Object result = m.getDeclaringClass() == Object.class ? null : answer.answer(m.getName(), args);
            Class<?> r = m.getReturnType();
            // A null result for a primitive return type becomes false for boolean and the Integer
            // 0 otherwise; void and object returns pass null through.
            return result != null || !r.isPrimitive() || r == void.class ? result : r == boolean.class ? (Object) false : 0;
        }));
    }
}
