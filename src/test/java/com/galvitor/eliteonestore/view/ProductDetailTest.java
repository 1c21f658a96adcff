/*
 * Opens product detail screens in Robolectric after a full app start against a StoreServer. It
 * checks prices, reviews, tabs, options, stock, weight steps and the compare list. startApp runs
 * the splash screen so the store's preferences are written before any detail screen is built. open
 * builds a screen from an intent with sku, name and categoryId, and text and rows read what that
 * screen shows. These helpers are static and package-visible, and they poll with waitFor because
 * product data arrives asynchronously.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** A product's details in the five layouts, compare, and the rules of the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Null until startApp runs, which tearDown checks before stopping.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        // The progress spinner is a static of BaseActivity: a test must not leave its window to the next.
        BaseActivity.iosDialog = null;
        if (server != null) {
            server.stop();
        }
    }

    /** The app's start, behind the licence: it writes the store's preferences, then the detail screen opens. */
    static StoreServer startApp() throws Exception {
        StoreServer server = TestStore.start();
        // The licence must be in place before the splash screen is built.
        TestStore.licensed();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // The start makes six calls in a row: on a busy machine give it twice the usual time.
        assertTrue(waitFor(() -> shadowOf(splash).getNextStartedActivity() != null)
                || waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
        return server;
    }

    static <T extends Activity> T open(Class<T> screen, String sku, String category) {
        // The name extra is filled with the sku as well, since the tests have no product names to
        // hand.
        Intent intent = new Intent(context(), screen).putExtra("sku", sku).putExtra("name", sku)
                .putExtra("categoryId", category);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A missing adapter gives -1, not 0, so a check for a given count keeps polling until the
        // data is bound.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void detailsInEachLayout() throws Exception {
        server = startApp();
        Class<?>[] screens = {ProductsDetailsSecond.class, ProductsDetailsThird.class, ProductsDetailsFourth.class,
                ProductDetailsFifthActivity.class};
        // Parallel to screens: the first of the four layouts uses review_text for its review
        // count, and the others use reviews_text.
        int[] reviews = {R.id.review_text, R.id.reviews_text, R.id.reviews_text, R.id.reviews_text};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class), "MB01", "3");
            int review = reviews[i];
            // The layout's simple name is the failure message. The review text must start with a
            // count of 2, and two related products must be listed.
            assertTrue(screens[i].getSimpleName(), waitFor(() -> text(screen, R.id.product_price).equals("$ 29.00")
                    && text(screen, review).startsWith("2 ") && rows(screen, R.id.related_products_listView) == 2));
            assertEquals("Joust Duffle Bag", text(screen, R.id.product_name));
            // Key features are checked only from the second entry on, not for
            // ProductsDetailsSecond.
            if (i > 0) {
                assertTrue(waitFor(() -> rows(screen, R.id.key_feature_list) == 2));
            }
        }

        // Layout 1: the overview and the tabs the store's settings and the product's data allow.
        ProductdetailActivity first = open(ProductdetailActivity.class, "MB01", "3");
        // (The overview writes the special price as the price and strikes the regular price through.)
        assertTrue(waitFor(() -> first.findViewById(R.id.spl_price) != null
                && text(first, R.id.spl_price).equals("$ 34.00") && text(first, R.id.reviews_text).startsWith("2 ")));
        assertEquals("$ 29.00", text(first, R.id.price));
        // The strike-through flag on spl_price marks the regular price as crossed out.
        assertTrue((((TextView) first.findViewById(R.id.spl_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Left while the store still works out the reviews: their late reply does not stop the app.
        View stars;
        // While this block holds the store's monitor, any server work that synchronizes on the
        // same object waits. This lets the second screen load its price and then be destroyed
        // before such work can answer.
        synchronized (server.store) {
            org.robolectric.android.controller.ActivityController<ProductdetailActivity> left = Robolectric.buildActivity(
                    ProductdetailActivity.class, first.getIntent()).setup();
            assertTrue(waitFor(() -> left.get().findViewById(R.id.spl_price) != null
                    && text(left.get(), R.id.price).equals("$ 29.00")));
            stars = left.get().findViewById(R.id.review_rating_bar);
            // The rating bar stays hidden until the reviews have arrived.
            assertEquals(View.GONE, stars.getVisibility());
            left.pause().stop().destroy();
        }
        // stars belongs to the destroyed screen. Its bar turns visible once the lock is released
        // and the late reply is handled.
        assertTrue(waitFor(() -> stars.getVisibility() == View.VISIBLE));
        ViewPager pager = first.findViewById(R.id.viewpager);
        // Five tabs, the fifth (index 4) titled Key Features.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Key Features", pager.getAdapter().getPageTitle(4).toString());
        // A guest sees the reviews tab; writing a review asks for a sign-in.
        pager.setCurrentItem(3);
        // Running the main looper's pending tasks creates page 3's views, so review_submit can be
        // found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        first.findViewById(R.id.review_submit).performClick();
        // A guest's tap on submit starts AccountActivity.
        assertEquals(AccountActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The image gallery and the share sheet.
        ProductsDetailsThird third = open(ProductsDetailsThird.class, "MB01", "3");
        assertTrue(waitFor(() -> text(third, R.id.product_price).equals("$ 29.00")));
        third.findViewById(R.id.flip_img).performClick();
        Intent gallery = shadowOf(third).getNextStartedActivity();
        // The gallery gets all three image paths, the second being the back view.
        assertEquals(3, gallery.getStringArrayListExtra("zgallery_images").size());
        assertTrue(gallery.getStringArrayListExtra("zgallery_images").get(1).endsWith("/m/b/mb01_back.png"));
        third.findViewById(R.id.share_option).performClick();
        Intent share = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://localhost:8080/mb01.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void configurableOptionsPickTheChildAndItsStock() throws Exception {
        server = startApp();
        ProductsDetailsThird screen = open(ProductsDetailsThird.class, "MH01", "3");
        // Two option rows, colour first and size second, are addressed by position below.
        assertTrue(waitFor(() -> rows(screen, R.id.attributes_list) == 2));
        RecyclerView options = screen.findViewById(R.id.attributes_list);
        Spinner color = options.getChildAt(0).findViewById(R.id.attribute_value);
        Spinner size = options.getChildAt(1).findViewById(R.id.attribute_value);

        // Size position 1 with the default colour selects the child MH01-L-Red, whose price and
        // special price are then shown.
        size.setSelection(1);
        assertTrue(waitFor(() -> text(screen, R.id.product_price).equals("$ 49.00")));
        assertEquals("$ 56.00", text(screen, R.id.product_spl_price));
        assertEquals("MH01-L-Red", text(screen, R.id.product_sku));

        // Blue in M: a child with no stock is shown out of stock.
        size.setSelection(0);
        color.setSelection(1);
        assertTrue(waitFor(() -> text(screen, R.id.product_sku).equals("MH01-M-Blue")
                && screen.findViewById(R.id.out_of_stock).getVisibility() == View.VISIBLE));

        // A simple product without stock.
        ProductsDetailsThird backpack = open(ProductsDetailsThird.class, "MB03", "3");
        // A simple product with no stock shows the out-of-stock view too.
        assertTrue(waitFor(() -> backpack.findViewById(R.id.out_of_stock).getVisibility() == View.VISIBLE));
    }

    @Test
    public void requiredCustomOptionsAndWeightSteps() throws Exception {
        server = startApp();
        // No category is passed for these products.
        ProductsDetailsFourth bottle = open(ProductsDetailsFourth.class, "UG01", "");
        assertTrue(waitFor(() -> rows(bottle, R.id.custom_attributes_list) == 2));
        // The product has two custom options, and adding it to the cart without choosing them is
        // refused.
        bottle.findViewById(R.id.cart_layout).performClick();
        assertEquals("Please select the product options", ShadowToast.getTextOfLatestToast());

        ProductsDetailsFourth potatoes = open(ProductsDetailsFourth.class, "VG01", "");
        assertTrue(waitFor(() -> text(potatoes, R.id.product_price).equals("$ 1.80")));
        potatoes.findViewById(R.id.cart_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker kg = dialog.findViewById(R.id.kg_picker);
        NumberPicker grams = dialog.findViewById(R.id.gram_picker);
        // Whole kilograms 0 to 3 and grams 0 to 750 in steps of 250.
        assertArrayEquals(new String[]{"0 kg", "1 kg", "2 kg", "3 kg"}, kg.getDisplayedValues());
        assertArrayEquals(new String[]{"0 g", "250 g", "500 g", "750 g"}, grams.getDisplayedValues());
        // Nothing chosen: refused, the dialog stays.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please select at least the minimum weight", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Setting both pickers to 2 gives a non-zero weight, so the submit is accepted and the
        // dialog closes.
        kg.setValue(2);
        grams.setValue(2);
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void compareProductsOfACategory() throws Exception {
        server = startApp();
        SharedPreference prefs = SharedPreference.getInstance();
        // Two bags, each opened from the category's list in the store's detail layout (3).
        Intent bags = new Intent(context(), ProductlistActivity.class).putExtra("activity_type", "category")
                .putExtra("cat_id", "3").putExtra("cat_name", "Bags");
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, bags).setup().get();
        // Category 3 lists four products.
        assertTrue(waitFor(() -> rows(list, R.id.product_list_view) == 4));
        RecyclerView products = list.findViewById(R.id.product_list_view);
        products.measure(0, 0);
        // Laid out in a 1000x4000 box so the first two rows exist as children.
        products.layout(0, 0, 1000, 4000);
        String[] skus = new String[2];
        for (int i = 0; i < 2; i++) {
            products.getChildAt(i).findViewById(R.id.main_layout).performClick();
            Intent detail = shadowOf(list).getNextStartedActivity();
            // The sku is taken from the started intent, so the compare list is checked against
            // whichever two products the list shows first.
            skus[i] = detail.getStringExtra("sku");
            ProductsDetailsThird screen = Robolectric.buildActivity(ProductsDetailsThird.class, detail).setup().get();
            assertTrue(waitFor(() -> text(screen, R.id.product_name).length() > 0));
            screen.findViewById(R.id.add_to_compare_button).performClick();
            assertEquals("Product added to compare", ShadowToast.getTextOfLatestToast());
        }
        // Another category's product is not added.
        ProductsDetailsFourth apples = open(ProductsDetailsFourth.class, "FR01", "5");
        assertTrue(waitFor(() -> text(apples, R.id.product_name).length() > 0));
        apples.findViewById(R.id.add_to_compare_button).performClick();
        // compare_sku holds the added skus in order, joined by commas, and the apples are not
        // among them.
        assertEquals(skus[0] + "," + skus[1], prefs.getString(context(), "compare_sku"));

        ProductsDetailsThird bag = open(ProductsDetailsThird.class, skus[0], "3");
        bag.findViewById(R.id.go_to_compare_button).performClick();
        Intent next = shadowOf(bag).getNextStartedActivity();
        // The compare screen is built from the intent the bag screen started and must list both
        // products.
        CompareProductsActivity compare = Robolectric.buildActivity(CompareProductsActivity.class, next).setup().get();
        assertTrue(waitFor(() -> rows(compare, R.id.product_list) == 2));
    }
}
