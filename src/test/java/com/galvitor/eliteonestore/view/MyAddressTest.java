/*
 * Tests the signed-in customer's address book. MyAddress lists the addresses in the customer's
 * profile on StoreServer, and its row menu edits, deletes or makes an address the default;
 * AddaddressActivity adds or edits an address. signedIn runs the app's start through SplashView
 * and then writes the token and customer id preferences, so every screen built afterwards talks to
 * the server as that customer. Helpers open the list once its rows match the profile, open the
 * form once countries have loaded, fill the six text fields in a fixed order, pick spinner entries
 * by their shown text and tap popup menu items. Assertions read the profile JSON directly.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import storeserver.Store;
import storeserver.StoreServer;

/** The signed-in customer's addresses (MyAddress, AddaddressActivity) against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {

    private StoreServer server;
    /**
     * The seed's first customer, set in signedIn; the server changes its profile JSON in place, so
     * assertions read the current state.
     */
    private Store.Customer customer;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void addSetDefaultEditAndDeleteAnAddress() throws Exception {
        signedIn();
        MyAddress list = openList();
        // Before anything is added, row 0 is the seed's own address.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.address_label)).getText().toString().contains("12 MG Road"));

        // Add: the form's country and region pickers come from the stand-in's countries.
        list.findViewById(R.id.add_new_address_layout).performClick();
        // The intent the list started is used as it is, so any extras the click set reach the
        // form.
        AddaddressActivity form = form(shadowOf(list).getNextStartedActivity());
        fill(form, "Ravi", "Kumar", "9123456780", "5 Park Street", "Chennai", "600020");
        pick(form, R.id.country_spinner, "India");
        pick(form, R.id.state_spinner, "Tamil Nadu");
        form.findViewById(R.id.save_address).performClick();
        assertTrue(waitFor(form::isFinishing));
        // The added address gets id 2, and default_shipping stays "1", so adding an address does
        // not change the default.
        JsonObject added = address(2);
        assertEquals("5 Park Street", added.getAsJsonArray("street").get(0).getAsString());
        assertEquals("534", added.get("region_id").getAsString());
        assertEquals("1", customer.profile.get("default_shipping").getAsString());

        // Set the new address as default, then delete the old one.
        list = openList();
        // Row 1 is the new address and item 2 makes it the default, so default_shipping is
        // expected to become "2".
        menu(list, 1, 2);
        assertTrue(waitFor(() -> "2".equals(customer.profile.get("default_shipping").getAsString())));
        // Reopened so the rows show the server's new state, with the default marker now on row 1.
        list = openList();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.default_layout).getVisibility());
        // Row 0 is the old address and item 1 deletes it, leaving one address.
        menu(list, 0, 1);
        assertTrue(waitFor(() -> addresses().size() == 1));

        // Edit the remaining (default) address: the form opens filled in.
        list = openList();
        // Only row 0, the address with id 2, remains; item 0 opens it in the form already filled
        // in.
        menu(list, 0, 0);
        form = form(shadowOf(list).getNextStartedActivity());
        assertEquals("Ravi", ((EditText) form.findViewById(R.id.first_name)).getText().toString());
        // A city name may hold a hyphen.
        ((EditText) form.findViewById(R.id.city)).setText("Pimpri-Chinchwad");
        form.findViewById(R.id.save_address).performClick();
        assertTrue(waitFor(form::isFinishing));
        // Only the city was changed, so the region chosen when the address was added must survive
        // the edit.
        assertEquals("Pimpri-Chinchwad", address(2).get("city").getAsString());
        assertEquals("Tamil Nadu", address(2).getAsJsonObject("region").get("region").getAsString());
    }

    @Test
    public void anEmptyRequiredFieldStopsTheSaveWithItsMessage() throws Exception {
        signedIn();
        // A plain intent with no extras opens the form empty, as for a new address.
        AddaddressActivity form = form(new Intent(context(), AddaddressActivity.class));
        fill(form, "Ravi", "Kumar", "9123456780", "", "Chennai", "600020");
        pick(form, R.id.country_spinner, "India");
        pick(form, R.id.state_spinner, "Tamil Nadu");
        form.findViewById(R.id.save_address).performClick();
        // The street is the only empty field, so its message is the toast expected.
        assertEquals(AppConstants.getTextString(form, AppConstants.streetMandatoryText), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.street)).setText("5 Park Street");
        // Choosing the placeholder entry counts as choosing no state.
        pick(form, R.id.state_spinner, AppConstants.getTextString(form, AppConstants.selectStateText));
        form.findViewById(R.id.save_address).performClick();
        assertEquals(AppConstants.getTextString(form, AppConstants.stateMandatoryText), ShadowToast.getTextOfLatestToast());
        // A rejected save keeps the form open and adds nothing, so the profile still holds only
        // the seed address.
        assertFalse(form.isFinishing());
        assertEquals(1, addresses().size());
    }

    /** Starts the app as a guest, then signs in as the seed's customer (the preferences a sign-in writes). */
    private void signedIn() throws Exception {
        server = TestStore.start();
        TestStore.licensed();
        // The splash runs first so the app's start writes its local settings; the test waits until
        // the splash starts its next screen.
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        customer = server.store.customers.get(0);
        // Writing the token and the id directly takes the place of signing in through the screens.
        SharedPreference.getInstance().saveString(context(), "customer_token", server.store.issueToken(customer));
        SharedPreference.getInstance().saveString(context(), "customerid", String.valueOf(customer.id));
    }

    private MyAddress openList() {
        MyAddress list = Robolectric.buildActivity(MyAddress.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_list);
        // Waits until the child count equals the profile's address count, so a list reopened after
        // a change shows the current server state and row can index its children.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == addresses().size()));
        return list;
    }

    /** The address form, once the stand-in's countries fill its country picker. */
    private static AddaddressActivity form(Intent intent) {
        AddaddressActivity form = Robolectric.buildActivity(AddaddressActivity.class, intent).setup().get();
        // A count above one is taken as the sign that the server's countries have arrived.
        assertTrue(waitFor(() -> ((Spinner) form.findViewById(R.id.country_spinner)).getCount() > 1));
        return form;
    }

    private static View row(MyAddress list, int position) {
        // Relies on every row being a laid-out child, which openList waits for.
        return ((RecyclerView) list.findViewById(R.id.address_list)).getChildAt(position);
    }

    /** Opens the row's menu and taps its item (0 edit, 1 delete, 2 set default) in the popup list shown. */
    private static void menu(MyAddress list, int position, int item) {
        // The popup opens as a new window; the last view registered with the window manager is
        // taken to be it, and its first ListView holds the items.
        row(list, position).findViewById(R.id.default_more_icon).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(list.getWindowManager())).getViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        // performItemClick on the child at the same index calls the list's item listener just as a
        // tap would.
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
    }

    private static void fill(Activity form, String... values) {
        // Values must follow this order: first name, last name, mobile, street, city, pincode;
        // passing fewer than six throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.first_name, R.id.last_name, R.id.mobile_number, R.id.street, R.id.city, R.id.pincode};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Selects the spinner entry shown with this text, as a tap in its drop-down does. */
    static void pick(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Builds each entry's view from the adapter and compares its first TextView, so the
            // match is on the text the user sees rather than on the item behind it.
            if (find(spinner.getAdapter().getView(i, null, spinner), TextView.class).getText().toString().equals(text)) {
                spinner.setSelection(i);
                waitFor(() -> true);
                return;
            }
        }
        // Reached only when no entry shows the text; the error names the text that was looked for.
        throw new AssertionError("no entry " + text);
    }

    /**
     * Depth-first search that tests the view itself, then its children in order, and returns the
     * first match or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also requires a ViewGroup, so a leaf view ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonArray addresses() {
        return customer.profile.getAsJsonArray("addresses");
    }

    /**
     * Looks up the address by its id in the customer's profile through the server's store.
     */
    private JsonObject address(int id) {
        return server.store.address(customer, id);
    }
}
