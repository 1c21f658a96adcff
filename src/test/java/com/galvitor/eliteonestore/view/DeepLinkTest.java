package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/** Job J2: a push notification's url and a store link open what they name. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aPushOpensItsProductAndACartLinkOpensTheCart() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        // A push arrives (driven here as Firebase would hand it in): it is shown, and its tap opens the start.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("store@fcm.googleapis.com")
                        .addData("url", "http://localhost:8080/mb01.html")
                        .addData("title", "Joust Duffle Bag").addData("message", "Back in stock").build());
        Notification push = shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Back in stock", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();

        SplashView splash = Robolectric.buildActivity(SplashView.class, tap).setup().get();
        Intent product = TestStore.started(splash, ProductsDetailsThird.class);
        assertEquals("MB01", product.getStringExtra("sku"));

        TestStore.signIn(server);
        SplashView linked = Robolectric.buildActivity(SplashView.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://localhost:8080/checkout/cart/abandonedcart/"))).setup().get();
        TestStore.started(linked, MyCartActivity.class);
    }
}
