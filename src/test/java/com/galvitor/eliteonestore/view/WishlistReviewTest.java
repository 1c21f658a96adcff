/*
 * Robolectric tests drive the app's review form, wishlist heart, wishlist screen and my-reviews
 * screen against a StoreServer from startApp, then check both the screen (toasts, rows,
 * visibility) and the server's in-memory store lists. Each test starts the server and calls signIn
 * before opening any activity, so the saved token, id and profile are in place when the screens
 * first load. Work finishes asynchronously, so results are polled with waitFor rather than read at
 * once. Both product layouts, ProductsDetailsThird and ProductdetailActivity, are covered, and
 * tearDown undoes the shared static and server state between tests.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static com.galvitor.eliteonestore.view.ProductDetailTest.open;
import static com.galvitor.eliteonestore.view.ProductDetailTest.rows;
import static com.galvitor.eliteonestore.view.ProductDetailTest.startApp;
import static com.galvitor.eliteonestore.view.ProductDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.ViewPagerAdapter;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;
import storeserver.StoreServer;

/** Writing a review, the wishlist heart, my wishlist and my reviews, for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class WishlistReviewTest {

    /**
     * Assigned only by startApp inside each test, so it stays null if a test fails before that
     * call.
     */
    private StoreServer server;

    @After
    public void tearDown() {
        // The progress spinner is a static of BaseActivity: a test must not leave its window to the next.
        BaseActivity.iosDialog = null;
        // Guards tearDown against a test that threw before the server was assigned.
        if (server != null) {
            server.stop();
        }
    }

    /** The signed-in customer's wishlist items on the stand-in. */
    private java.util.List<com.google.gson.JsonObject> mine() {
        // A fresh list is built on every call, so waitFor lambdas calling mine() see the store as
        // it is at that moment.
        java.util.List<com.google.gson.JsonObject> items = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject w : server.store.wishlistItems) {
            // Compares against customers.get(1), the same customer signIn saves, so other
            // customers' items never count.
            if (w.get("customer_id").getAsInt() == server.store.customers.get(1).id) {
                items.add(w);
            }
        }
        return items;
    }

    /** A signed-in customer, as a sign-in leaves the preferences. */
    private Store.Customer signIn() {
        // The token comes from the server's own issueToken, so requests carrying it are accepted
        // by that server.
        Store.Customer customer = server.store.customers.get(1);
        SharedPreference prefs = SharedPreference.getInstance();
        prefs.saveString(context(), "customer_token", server.store.issueToken(customer));
        prefs.saveString(context(), "customerid", String.valueOf(customer.id));
        prefs.saveString(context(), "customer_info", customer.profile.toString());
        return customer;
    }

    @Test
    public void writeAReview() throws Exception {
        server = startApp();
        signIn();
        ProductsDetailsThird detail = open(ProductsDetailsThird.class, "MB01", "3");
        // A non-empty price shows the product has loaded; clicking earlier could act before the
        // detail screen has its data.
        assertTrue(waitFor(() -> text(detail, R.id.product_price).length() > 0));
        detail.findViewById(R.id.write_and_rate).performClick();
        // The intent the click started is reused to build ReviewSubmit, so its extras reach the
        // review screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        ReviewSubmit review = Robolectric.buildActivity(ReviewSubmit.class, next).setup().get();
        // The store's active rating attributes.
        assertTrue(waitFor(() -> rows(review, R.id.rating_attribute_list) == 2));

        ((EditText) review.findViewById(R.id.your_review)).setText("Zips are strong.");
        // With no summary the submit is refused: the toast names the missing field and the store
        // still holds its two starting reviews.
        review.findViewById(R.id.review_submit).performClick();
        assertEquals("Please enter a summary of your review", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.reviews.size());

        // Four stars for quality: a tap at 70 % of the first rating bar.
        RatingBar quality = ((RecyclerView) review.findViewById(R.id.rating_attribute_list)).getChildAt(0)
                .findViewById(R.id.value_rating_bar);
        // A tap needs both DOWN and UP; x is 0.7 of the bar's width and y is 5, inside the bar's
        // height.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            quality.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, quality.getWidth() * 0.7f, 5, 0));
        }
        ((EditText) review.findViewById(R.id.summary_review)).setText("Solid bag");
        review.findViewById(R.id.review_submit).performClick();
        // Submitting is asynchronous, so the test waits for the activity to finish before reading
        // the store.
        assertTrue(waitFor(review::isFinishing));
        assertEquals("You submitted your review for moderation.", ShadowToast.getTextOfLatestToast());
        // Index 2 is the review just added after the two the store started with.
        JsonObject stored = server.store.reviews.get(2);
        assertEquals("Solid bag", stored.get("title").getAsString());
        assertEquals("Ben Jones", stored.get("nickname").getAsString());
        assertEquals(1, stored.get("product_id").getAsInt());
        assertEquals("pending", stored.get("status").getAsString());
        assertEquals("4", stored.getAsJsonArray("rating_votes").get(0).getAsJsonObject().get("value").getAsString());
        // The second attribute was never touched, yet its vote is sent as 1.
        assertEquals("1", stored.getAsJsonArray("rating_votes").get(1).getAsJsonObject().get("value").getAsString());

        // Layout 1: the ratings and reviews tab of the product's details.
        ProductdetailActivity first = open(ProductdetailActivity.class, "MB01", "3");
        ViewPager pager = first.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // Tab 3 is selected first so its fragment is created and getView at the next line returns
        // its layout.
        pager.setCurrentItem(3);
        View tab = ((ViewPagerAdapter) pager.getAdapter()).getItem(3).getView();
        RecyclerView ratings = tab.findViewById(R.id.rating_attribute_list);
        // Two rows, matching the two rating attributes shown by the other layout.
        assertTrue(waitFor(() -> ratings.getAdapter() != null && ratings.getAdapter().getItemCount() == 2));
        ((EditText) tab.findViewById(R.id.summary_review)).setText("Too small");
        ((EditText) tab.findViewById(R.id.your_review)).setText("Not for a weekend.");
        tab.findViewById(R.id.review_submit).performClick();
        // A count of four means this second submit added one more review, and the detail activity
        // closes afterwards.
        assertTrue(waitFor(() -> server.store.reviews.size() == 4 && first.isFinishing()));
        assertEquals("Too small", server.store.reviews.get(3).get("title").getAsString());
        assertEquals("You submitted your review for moderation.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAndRemoveFromMyWishlist() throws Exception {
        server = startApp();
        Store.Customer customer = signIn();
        // Reads the app's local wishlist, so each step checks the device copy as well as the
        // server.
        WishListService local = new WishListService(context());
        ProductsDetailsThird detail = open(ProductsDetailsThird.class, "MB02", "3");
        assertTrue(waitFor(() -> text(detail, R.id.product_price).length() > 0));

        // The heart toggles: this first click adds MB02, the click at 142 removes it.
        detail.findViewById(R.id.wishlist_icon).performClick();
        assertTrue(waitFor(() -> mine().size() == 1));
        // The toast may appear after the server write, so it is polled separately.
        assertTrue(waitFor(() -> "Added to your wishlist".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("MB02", mine().get(0).get("product_sku").getAsString());
        assertEquals(customer.id, mine().get(0).get("customer_id").getAsInt());
        assertTrue(local.checkWishListItem("MB02"));

        detail.findViewById(R.id.wishlist_icon).performClick();
        assertTrue(waitFor(() -> mine().isEmpty()
                && "Removed from your wishlist".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(local.checkWishListItem("MB02"));

        // Layout 1: the heart of the overview tab.
        ProductdetailActivity first = open(ProductdetailActivity.class, "MB01", "3");
        // The overview tab's heart exists only once that tab is inflated, hence the wait for a
        // non-null view.
        assertTrue(waitFor(() -> first.findViewById(R.id.product_wishlist) != null));
        first.findViewById(R.id.product_wishlist).performClick();
        // stored wraps the local check so it can run inside a waitFor lambda.
        assertTrue(waitFor(() -> mine().size() == 1 && stored(local, "MB01")));
        first.findViewById(R.id.product_wishlist).performClick();
        assertTrue(waitFor(() -> mine().isEmpty() && !stored(local, "MB01")));
    }

    @Test
    public void viewMyWishlistAndRemoveARow() throws Exception {
        server = startApp();
        signIn();
        ProductsDetailsThird detail = open(ProductsDetailsThird.class, "MB02", "3");
        assertTrue(waitFor(() -> text(detail, R.id.product_price).length() > 0));
        detail.findViewById(R.id.wishlist_icon).performClick();
        assertTrue(waitFor(() -> mine().size() == 1));

        // MyWishlist is built without an intent; it finds the customer from the saved preferences.
        MyWishlist wishlist = Robolectric.buildActivity(MyWishlist.class).setup().get();
        assertTrue(waitFor(() -> rows(wishlist, R.id.wishlist_list) == 1));
        RecyclerView list = wishlist.findViewById(R.id.wishlist_list);
        // The result is not asserted: the row views may lag behind the adapter count, and
        // getChildAt(0) below then fails on its own.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Strive Shoulder Pack", rowText(row, R.id.product_name));

        row.findViewById(R.id.wishlist_delete).performClick();
        // Deleting the only row must empty the server's list and reveal the no_data view.
        assertTrue(waitFor(() -> mine().isEmpty()
                && wishlist.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
    }

    @Test
    public void viewMyReviews() throws Exception {
        server = startApp();
        signIn();
        MyReviews reviews = Robolectric.buildActivity(MyReviews.class).setup().get();
        // One row, although the store holds two reviews, so only one of them is listed for this
        // customer.
        assertTrue(waitFor(() -> rows(reviews, R.id.reviews_list) == 1));
        RecyclerView list = reviews.findViewById(R.id.reviews_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Holds everything", rowText(list.getChildAt(0), R.id.reviews_title));
        assertEquals("Joust Duffle Bag", rowText(list.getChildAt(0), R.id.reviews_product_name));
    }

    /**
     * Any exception from checkWishListItem becomes an IllegalStateException, which the lambda may
     * throw.
     */
    private static boolean stored(WishListService local, String sku) {
        try {
            return local.checkWishListItem(sku);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a row's TextView by id; the cast fails if that id is not a TextView.
     */
    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
