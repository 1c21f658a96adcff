package com.galvitor.eliteonestore.view;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What Google Play services and the platform's geocoder hand the app, which cannot run under Robolectric: a device
 * location for the screens' location callback, a map for their map callback (its camera and idle listener), and
 * geocoder answers the test sets as the platform would return them.
 */
final class PlayServicesFakes {

    private PlayServicesFakes() {
    }

    /** The platform geocoder: answers the places the test set, those within about 1 km of the point asked. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : PLACES) {
                if (Math.abs(place.getLatitude() - latitude) < 0.01 && Math.abs(place.getLongitude() - longitude) < 0.01
                        && found.size() < maxResults) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    static Address place(double lat, double lng, String street, String area, String city, String state, String zip,
                         String country) {
        Address a = new Address(Locale.ENGLISH);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setThoroughfare(street);
        a.setSubLocality(area);
        a.setLocality(city);
        a.setAdminArea(state);
        a.setPostalCode(zip);
        a.setCountryName(country);
        a.setAddressLine(0, street + ", " + area + ", " + city + ", " + state + " " + zip + ", " + country);
        PlacesGeocoder.PLACES.add(a);
        return a;
    }

    /** The fused location provider's callback, with the device's position, as after fetchCurrentLocation. */
    static void deliverLocation(BaseActivity screen, double lat, double lng) throws Exception {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        Field field = BaseActivity.class.getDeclaredField("mLocationCallback");
        field.setAccessible(true);
        ((LocationCallback) field.get(screen)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** A map as the maps service hands it to onMapReady: it keeps its camera and its camera-idle listener. */
    static final class FakeMap {
        CameraPosition camera = CameraPosition.fromLatLngZoom(new com.google.android.gms.maps.model.LatLng(0, 0), 2);
        int mapType = GoogleMap.MAP_TYPE_NORMAL;
        Object idleListener;
        final GoogleMap map;

        FakeMap() {
            CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) proxy(ICameraUpdateFactoryDelegate.class, (m, args) ->
                    m.getName().equals("newCameraPosition") ? ObjectWrapper.wrap(args[0])
                            : m.getName().equals("newLatLng") ? ObjectWrapper.wrap(new CameraPosition(
                            (com.google.android.gms.maps.model.LatLng) args[0], camera.zoom, 0, 0)) : null));
            map = new GoogleMap((IGoogleMapDelegate) proxy(IGoogleMapDelegate.class, (m, args) -> {
                switch (m.getName()) {
                    case "moveCamera":
                    case "animateCamera":
                        camera = (CameraPosition) ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]);
                        return null;
                    case "getCameraPosition":
                        return camera;
                    case "setMapType":
                        mapType = (Integer) args[0];
                        return null;
                    case "getMapType":
                        return mapType;
                    case "setOnCameraIdleListener":
                        idleListener = args[0];
                        return null;
                    case "getUiSettings":
                        return proxy(IUiSettingsDelegate.class, (u, a) -> null);
                    default:
                        return null;
                }
            }));
        }

        /** The user panned the map to this point and let go: the camera stops there. */
        void panTo(double lat, double lng) throws Exception {
            camera = CameraPosition.fromLatLngZoom(new com.google.android.gms.maps.model.LatLng(lat, lng), camera.zoom);
            idle();
        }

        void idle() throws Exception {
            ((com.google.android.gms.maps.internal.zzn) idleListener).onCameraIdle();
        }
    }

    interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static Object proxy(Class<?> type, Answer answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode")
                        ? System.identityHashCode(p) : type.getName();
            }
            Object result = answer.answer(m, args);
            if (result == null && m.getReturnType() == boolean.class) {
                return false;
            }
            if (result == null && m.getReturnType() == int.class) {
                return 0;
            }
            if (result == null && m.getReturnType() == float.class) {
                return 0f;
            }
            return result;
        });
    }
}
