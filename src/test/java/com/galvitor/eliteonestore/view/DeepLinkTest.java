/*
 * Checks that a push notification's tap and a store link, both passed through SplashView, reach
 * the screen their URL names. Pushes are fed in by calling the messaging service's
 * onMessageReceived directly, then read back from Robolectric's NotificationManager shadow, and
 * the saved tap intent is replayed into SplashView. Each test starts the store server, and
 * tearDown stops it.
 */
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import storeserver.StoreServer;

/** A push notification's url and a store link open what they name. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Null until a test starts the server, so tearDown checks it before stopping.
     */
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
        // Two pushes arrive (driven here as Firebase would hand them in): they are shown, and the older one's tap
        // opens the start with its own link.
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("store@fcm.googleapis.com")
                .addData("url", "http://localhost:8080/mb01.html")
                .addData("title", "Joust Duffle Bag").addData("message", "Back in stock").build());
        // Moves the Robolectric clock on five seconds, so the two messages arrive at different
        // clock times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        messaging.onMessageReceived(new RemoteMessage.Builder("store@fcm.googleapis.com")
                .addData("url", "http://localhost:8080/gear.html").addData("message", "New gear").build());
        List<Notification> pushes = shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
        // The list's order is not relied on: the push is chosen by its message text.
        Notification push = pushes.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .equals("Back in stock") ? pushes.get(0) : pushes.get(1);
        // The intent saved in the notification's PendingIntent is what a tap would send.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();

        SplashView splash = Robolectric.buildActivity(SplashView.class, tap).setup().get();
        // The product page URL mb01.html leads to the details screen for sku MB01.
        Intent product = TestStore.started(splash, ProductsDetailsThird.class);
        assertEquals("MB01", product.getStringExtra("sku"));

        // Signing in comes before the cart link is opened, and that link then leads to the cart
        // screen.
        TestStore.signIn(server);
        SplashView linked = Robolectric.buildActivity(SplashView.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://localhost:8080/checkout/cart/abandonedcart/"))).setup().get();
        TestStore.started(linked, MyCartActivity.class);
    }

    @Test
    public void anOrderPushOpensTheOrderDetails() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        TestStore.signIn(server);
        // Carries the order URL in the "url" extra, the same extra name the service's messages
        // use.
        Intent tap = new Intent(context(), SplashView.class);
        tap.putExtra("url", "http://localhost:8080/salesorder/6");

        SplashView splash = Robolectric.buildActivity(SplashView.class, tap).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestStore.started(splash, MainActivity.class))
                .setup().get();
        // The order id 6 is the last path segment of the URL, passed on by MainActivity.
        assertEquals("6", TestStore.started(main, MyOrderdetails.class).getStringExtra("orderId"));
    }
}
