package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/** Job J26: a product's details in the five layouts. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The app's start, behind the licence: it writes the store's preferences. */
    private void startApp() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
    }

    private static <T extends Activity> T open(Class<T> screen, String sku, String name) {
        Intent intent = new Intent(context(), screen).putExtra("sku", sku).putExtra("name", name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thirdLayout() throws Exception {
        startApp();
        ProductsDetailsThird third = open(ProductsDetailsThird.class, "MB01", "Joust Duffle Bag");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        waitFor(() -> text(third, R.id.product_price).contains("29"));
        System.out.println("PRICE[" + text(third, R.id.product_price) + "] NAME[" + text(third, R.id.product_name) + "] spl[" + text(third, R.id.product_spl_price)+"] toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("net " + third.findViewById(R.id.main_layout).getVisibility());
    }
}
