package com.galvitor.eliteonestore;

import static org.robolectric.Shadows.shadowOf;

import com.galvitor.eliteonestore.utils.MyApplication;

/**
 * The app as the tests run it, on a device without the advertising-id service: the Facebook SDK's install report
 * then goes on at once instead of holding a background thread for ever, which in one JVM at last stops the app's
 * own background tasks (the store page's version check).
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
