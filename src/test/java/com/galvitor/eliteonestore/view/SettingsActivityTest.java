/*
 * Checks that the settings screen's choices reach the stored preferences and the server's session,
 * and that later screens show the result. Each test starts a StoreServer, launches the app and
 * builds SettingsActivity. It acts on the screen, then reads the SharedPreference singleton and,
 * for the currency, the server's currencySessions map.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import storeserver.StoreServer;

/** The store view and language, and the display currency, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private StoreServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The app-wide preference singleton that the settings screen writes to.
     */
    private static SharedPreference prefs() {
        return SharedPreference.getInstance();
    }

    @Test
    public void switchingToTheFrenchStoreShowsFrenchTexts() throws Exception {
        server = TestStore.start();
        TestStore.launch();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(TestStore.shows(settings, "Store Settings"));

        Spinner stores = settings.findViewById(R.id.store_sub_list);
        // Position 1 is the French store view, as the stored code below shows.
        stores.setSelection(1);
        // Running the main looper lets the spinner's selection reach its listener before save is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.save_label).performClick();

        // Saving returns to the home screen, and the preferences are read only after that start
        // has been seen.
        TestStore.started(settings, MainActivity.class);
        // The store code is read with getConfigString, while the language and currency are read
        // with getString and a context.
        assertEquals("french", prefs().getConfigString("store_code"));
        assertEquals("fr", prefs().getString(context(), "iso_code"));
        assertEquals("EUR", prefs().getString(context(), "currency_name"));
        // A fresh settings screen, built after the save, shows the French texts.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(TestStore.shows(again, "Paramètres"));
        assertTrue(TestStore.shows(again, "Paramètres du magasin"));
        assertTrue(TestStore.shows(again, "Français"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void changingTheCurrencyConvertsThePrices() throws Exception {
        server = TestStore.start();
        // The store offers more currencies than the dialog shows at once.
        for (String code : "GBP INR JPY AUD CAD CHF CNY SEK NZD SGD HKD NOK DKK PLN ZAR".split(" ")) {
            // Fifteen more currencies at rate 1 are added to the seed before launch, so the app
            // receives them with the store's settings.
            server.store.seed.getAsJsonObject("currency_config").getAsJsonObject("rates").addProperty(code, 1);
        }
        TestStore.launch();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.currency_layout).performClick();
        assertTrue(waitFor(() -> settings.mCurrencydialog != null && settings.mCurrencydialog.isShowing()));

        RecyclerView list = settings.mCurrencyListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // A fixed 900x100 box keeps only a few rows attached, so scrolling moves rows out of and
        // back into view.
        list.layout(0, 0, 900, 100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lang_currency_label).performClick();
        // Scrolled to the end and back, the tapped currency stays highlighted.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        TextView euro = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lang_currency_label);
        // White text marks the chosen row, checked after position 1 has been scrolled out of view
        // and back.
        assertEquals(android.graphics.Color.WHITE, euro.getCurrentTextColor());
        settings.mCurrencyApply.performClick();

        Intent home = TestStore.started(settings, MainActivity.class);
        assertEquals("EUR", prefs().getString(context(), "currency_name"));
        assertEquals("€", prefs().getString(context(), "currency_symbol"));
        String session = prefs().getString(context(), "currency_session");
        // The session preference holds a value after its first '='. That part is the server's
        // session key, which must map to EUR.
        assertEquals("EUR", server.store.currencySessions.get(session.substring(session.indexOf('=') + 1)));
        // The home products are read again in the session's currency: 29.00 USD is 26.68 EUR.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertTrue(waitFor(() -> TestStore.shows(main, "€ 26.68")));
    }
}
