/*
 * Walks the catalogue screens from the home page onward through Robolectric against a StoreServer
 * from TestStore: home slots, drawer and grid categories, marketplace sellers, paged and cached
 * lists, sorting, filtering, typed, spoken and general search, weight steps and a scanned code.
 * Most tests start at home, which runs the splash to MainActivity with any settings written in
 * between. The open and start helpers build each next screen from the Intent its caller started
 * and record its ActivityController, so a test can pause and resume a screen to make it reload.
 * Assertions read the views through texts, names and find after idle has drawn what arrived.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static com.galvitor.eliteonestore.TestStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.FilterAttributesAdapter;
import com.galvitor.eliteonestore.adapters.GeneralSearchProductAdapter;
import com.galvitor.eliteonestore.TestStore;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import storeserver.StoreServer;

/** Browsing the catalogue from the home screen against the store stand-in (on a tall screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CatalogueTest {

    /**
     * Set by home, or by a test that edits the seed before calling home; home reuses it when it is
     * already set.
     */
    private StoreServer server;
    /**
     * Static because the static start helper records into it. It is keyed by activity, so a test
     * holding a screen can fetch its controller to pause and resume it, and it is cleared before
     * each test.
     */
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    @Before
    public void resetScreens() {
        // The list screen keeps its sort and filter state in statics.
        ProductlistActivity.sIsFilter = false;
        // The filter adapter's chosen attributes are static too, so they are cleared as well, or
        // one test's choices would carry into the next.
        ProductlistActivity.mFilterCheck = false;
        FilterAttributesAdapter.filterselectedAttributes.clear();
        controllers.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homePageShowsTheBuilderSlotsAndOpensTheirLinks() throws Exception {
        MainActivity main = home(null);
        RecyclerView slots = main.findViewById(R.id.webhome_recycler_view);

        // One slot per entry of the seed's home_page_list.
        assertEquals(server.store.seed.getAsJsonArray("home_page_list").size(), slots.getAdapter().getItemCount());
        // All the slots' visible text in one string, so the checks below don't depend on which
        // slot shows which text.
        String shown = texts(slots);
        for (String text : new String[]{"Welcome to the store", "Free delivery on orders over $50", "Joust Duffle Bag",
                "$ 29.00", "Red Apples", "Travel"}) {
            assertTrue(shown, shown.contains(text));
        }
        // The best sellers row: the most sold first; one added to the cart shows its quantity.
        RecyclerView best = (RecyclerView) slots.getChildAt(8).findViewById(R.id.store_seller_list_vw);
        // Slot 8 holds the best sellers; getChildAt counts laid-out rows, which on this tall
        // screen are enough to reach it.
        assertTrue(texts(best), texts(best).startsWith("Red Apples"));
        best.getChildAt(0).findViewById(R.id.addcartlay).performClick();
        assertTrue(waitFor(() -> best.getChildAt(0).findViewById(R.id.quantity_layout).getVisibility() == View.VISIBLE));
        assertEquals("1", ((TextView) best.getChildAt(0).findViewById(R.id.quantity_text)).getText().toString());

        // The full banner's second page opens its category; the half banner opens its CMS page.
        pager(slots.getChildAt(1)).getChildAt(1).performClick();
        // Child 1 of the full banner's slider is its second page, which opens category 5.
        Intent fruit = next(main, ProductlistActivity.class);
        assertEquals("5", fruit.getStringExtra("cat_id"));
        pager(slots.getChildAt(3)).getChildAt(0).performClick();
        assertEquals("About us", next(main, CmsActivity.class).getStringExtra("title"));
        // A product row opens the detail screen the settings choose; the category row its list.
        ((RecyclerView) slots.getChildAt(6).findViewById(R.id.first_slot_recycler_view)).getChildAt(0).performClick();
        // The first product of slot 6's row is MB01, opened in ProductsDetailsThird.
        assertEquals("MB01", next(main, ProductsDetailsThird.class).getStringExtra("sku"));
        ((RecyclerView) slots.getChildAt(7).findViewById(R.id.first_slot_recycler_view)).getChildAt(0).performClick();
        assertEquals("4", next(main, ProductlistActivity.class).getStringExtra("cat_id"));
        // The title links to every category.
        slots.getChildAt(0).findViewById(R.id.web_title_text).performClick();
        // The title opens the categories screen with from set to root_category.
        assertEquals("root_category", next(main, SingleSellerCategoriesActivity.class).getStringExtra("from"));
    }

    @Test
    public void categoriesOpenInTheDrawerListAndInTheGrid() throws Exception {
        MainActivity main = home(null);
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START);
        // idle lets the drawer's opening and its list's layout run before the text is read.
        idle();
        RecyclerView drawer = main.findViewById(R.id.category_recycler_view);
        // Any "Travel " is dropped from the text, so only the four top-level names are compared.
        assertEquals("Bags Fruit Clothing Vegetables", texts(drawer).replace("Travel ", "").trim());

        // Bags opens to its subcategories; Travel has its own, shown by SubcategoryActivity.
        click(find(drawer, "Bags"));
        // Bags expands in place first; only then is Travel in the list to tap.
        idle();
        click(find(drawer, "Travel"));
        SubcategoryActivity sub = open(main, SubcategoryActivity.class);
        RecyclerView subList = sub.findViewById(R.id.sub_category_list_view);
        assertEquals("Duffle bags", texts(subList).trim());
        click(find(subList, "Duffle bags"));
        ProductlistActivity list = open(sub, ProductlistActivity.class);
        assertEquals("Joust Duffle Bag", names(products(list, 1)));

        // The one-level design: every category in a three-column grid.
        SharedPreference.getInstance().saveBoolean(context(), "is_single_level_category", true);
        // With is_single_level_category set, the category label opens
        // SingleSellerCategoriesActivity.
        main.findViewById(R.id.category_label).performClick();
        SingleSellerCategoriesActivity all = open(main, SingleSellerCategoriesActivity.class);
        RecyclerView grid = all.findViewById(R.id.category_recycler_view);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Bags Fruit Clothing Vegetables", texts(grid).trim());
        click(find(grid, "Fruit"));
        assertEquals("5", next(all, ProductlistActivity.class).getStringExtra("cat_id"));
    }

    @Test
    public void marketplaceSellersAndTheirCategories() throws Exception {
        // Started here, before home, so the seed can get a seller slot first; home then reuses
        // this server.
        server = TestStore.start();
        // The store shows its seller groups on the home page, in the marketplace design.
        server.store.seed.getAsJsonArray("home_page_list").add(com.google.gson.JsonParser.parseString(
                "{'id':'10','slotnumber':30,'slottype':'seller','imagelist':[],'title':[]}"));
        // Gson's parser takes the single quotes. The slot is appended to home_page_list, and the
        // test reads it at the last adapter position.
        MainActivity main = home(prefs -> {
            prefs.saveBoolean(context(), "is_market_place_store_list", true);
            prefs.saveBoolean(context(), "is_market_place_design", true);
        });
        RecyclerView slots = main.findViewById(R.id.webhome_recycler_view);
        // The last slot lies beyond the laid-out rows, so the list is scrolled to it and its
        // holder is fetched by adapter position.
        slots.scrollToPosition(slots.getAdapter().getItemCount() - 1);
        idle();
        View groups = slots.findViewHolderForAdapterPosition(slots.getAdapter().getItemCount() - 1).itemView;
        assertTrue(texts(groups), texts(groups).contains("Local shops") && texts(groups).contains("Green Grocer")
                && texts(groups).contains("Bag Corner"));

        click(find(groups, "Local shops"));
        SingleGroupSellersActivity group = open(main, SingleGroupSellersActivity.class);
        RecyclerView sellers = group.findViewById(R.id.single_group_seller_list_vw);
        click(find(sellers, "Bag Corner"));
        Intent shop = next(group, SingleSellerCategoriesActivity.class);
        // The seller id of Bag Corner.
        assertEquals("12", shop.getStringExtra("seller_id"));
        SingleSellerCategoriesActivity categories = start(shop, SingleSellerCategoriesActivity.class);
        RecyclerView tree = categories.findViewById(R.id.category_recycler_view);
        // Only the categories holding this seller's products; the shop session came in the reply's cookie.
        assertTrue(waitFor(() -> shows(tree, texts(tree)) && texts(tree).startsWith("Bags") && !texts(tree).contains("Fruit")));
        // The cookie is saved under currency_session with its name, PHPSESSID=, in front.
        assertTrue(SharedPreference.getInstance().getString(context(), "currency_session").startsWith("PHPSESSID="));

        // Travel has subcategories: the marketplace design shows them as tabs of product lists.
        click(find(tree, "Bags"));
        idle();
        click(find(tree, "Travel"));
        // Travel's tabs open in ProductListViewPageActivity; its first tab lists only the duffle
        // bag.
        ProductListViewPageActivity tabs = open(categories, ProductListViewPageActivity.class);
        RecyclerView tab = tabs.findViewById(R.id.product_list_vw);
        assertTrue(waitFor(() -> tab.getChildCount() > 0));
        assertEquals("Joust Duffle Bag", names(tab));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void categoryListPagesAndKeepsItsPagesLocally() throws Exception {
        ProductlistActivity list = fruitList();
        RecyclerView rows = products(list, 10);
        // Sorted by name, ten to a page: the second page comes when the list is scrolled to its end.
        assertEquals("Bananas", names(rows).split(",")[0]);
        // The toolbar shows the category's total, 12, though only 10 are loaded.
        assertEquals("12 Products", text(list, R.id.toolbar_count));
        rows.scrollBy(0, 10000);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 12));
        // Past the last page the list stays as it is.
        rows.scrollBy(0, 10000);
        idle();
        // A scroll past the last page requests nothing that adds rows.
        assertEquals(12, rows.getAdapter().getItemCount());

        // The grid toggle.
        list.findViewById(R.id.item_type_image_layout).performClick();
        // The toggle swaps the list's layout manager for a grid.
        assertTrue(rows.getLayoutManager() instanceof GridLayoutManager);

        // Opened again, the first page comes from the local cache, not from the (since changed) store.
        server.store.products.get(4).addProperty("name", "Plantains"); // was Bananas
        // ... in each row layout the settings may choose.
        for (String layout : new String[]{"1", "2", "3", "4"}) {
            // Each layout value opens the list again from its first Intent, and each must still
            // show the cached "Bananas" first, not the store's new name.
            SharedPreference.getInstance().saveString(context(), "product_list_layout", layout);
            ProductlistActivity again = start(list.getIntent(), ProductlistActivity.class);
            assertEquals("Bananas", names(products(again, 10)).split(",")[0]);
        }
    }

    @Test
    public void theStoresFifthDetailLayoutOpensFromTheHomeRowAndTheSuggestions() throws Exception {
        server = TestStore.start();
        // With product_detail_layout 5, product taps open ProductDetailsFifthActivity.
        server.store.seed.getAsJsonObject("home_settings").addProperty("product_detail_layout", "5");
        // Here the half banner is a static one that links to the product row's first product.
        JsonArray home = server.store.seed.getAsJsonArray("home_page_list");
        // The fourth slot, made into a static half banner with an empty title object, every field
        // blank.
        home.get(3).getAsJsonObject().addProperty("slotnumber", 2);
        JsonObject banner = home.get(3).getAsJsonObject().getAsJsonArray("imagelist").get(0).getAsJsonObject();
        banner.add("title", JsonParser.parseString("{\"title\":[],\"textsize\":\"\",\"textcolor\":\"\","
                + "\"background_color\":\"\",\"is_italic\":\"\",\"is_bold\":\"\",\"textalign\":\"\",\"texttype\":\"\"}"));
        // The banner's link is copied from slot 6's first image, so banner and product row both
        // lead to MB01.
        banner.add("link", home.get(6).getAsJsonObject().getAsJsonArray("imagelist").get(0).getAsJsonObject().get("link"));
        MainActivity main = home(null);
        RecyclerView slots = main.findViewById(R.id.webhome_recycler_view);
        ((RecyclerView) slots.getChildAt(6).findViewById(R.id.first_slot_recycler_view)).getChildAt(0).performClick();
        assertEquals("MB01", next(main, ProductDetailsFifthActivity.class).getStringExtra("sku"));
        slots.getChildAt(3).findViewById(R.id.static_half_banner_image).performClick();
        assertEquals("MB01", next(main, ProductDetailsFifthActivity.class).getStringExtra("sku"));

        main.findViewById(R.id.search_edit).performClick();
        RecentSearchActivity search = open(main, RecentSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recent_search_list);
        ((EditText) search.findViewById(R.id.search_edit)).setText("apple");
        // Predictive results only come after the pause; the Red Apples result opens FR01.
        typingPause();
        assertTrue(texts(results), waitFor(() -> shows(results, "Red Apples")));
        click(find(results, "Red Apples"));
        Intent apples = next(search, ProductDetailsFifthActivity.class);
        assertEquals("FR01", apples.getStringExtra("sku"));

        // Added to the cart, then opened again: the screen shows the product and the cart's quantity.
        ProductDetailsFifthActivity first = start(apples, ProductDetailsFifthActivity.class);
        assertTrue(waitFor(() -> text(first, R.id.product_name).equals("Red Apples")));
        // Minus before the product is in the cart changes nothing.
        first.findViewById(R.id.quantity_minus_text).performClick();
        first.findViewById(R.id.cart_layout).performClick();
        // cart_text shows the cart quantity: 1 after one add, since the earlier minus changed
        // nothing.
        assertTrue(waitFor(() -> text(first, R.id.cart_text).equals("1")));
        ProductDetailsFifthActivity again = start(apples, ProductDetailsFifthActivity.class);
        assertTrue(waitFor(() -> text(again, R.id.product_name).equals("Red Apples")));
        // Built again from the same Intent, the screen shows the quantity already in the cart.
        assertEquals("1", text(again, R.id.cart_text));
    }

    @Test
    public void aFilterLeftWithoutAChoiceReloadsItsListButNotTheNextSearch() throws Exception {
        ProductlistActivity list = fruitList();
        list.findViewById(R.id.filter_layout).performClick();
        FilterattributesActivity filter = open(list, FilterattributesActivity.class);
        // Nothing chosen: the button goes back, and the list shows its first page again.
        filter.findViewById(R.id.filter_apply).performClick();
        // The filter finishes with nothing chosen; pausing and resuming the list through its
        // controller runs its resume reload.
        controllers.get(list).pause().resume();
        // On this tall screen all ten rows show, so the second page follows at once: 12 in all.
        assertTrue(waitFor(() -> products(list, 10).getAdapter().getItemCount() == 12));

        // Later, a search from the home screen.
        MainActivity main = home(null);
        main.findViewById(R.id.search_edit).performClick();
        RecentSearchActivity search = open(main, RecentSearchActivity.class);
        EditText field = search.findViewById(R.id.search_edit);
        // Enter searches "pea" without the typing pause; the earlier filter visit does not narrow
        // it: Peaches and Pears only, 2 products.
        field.setText("pea");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ProductlistActivity found = open(search, ProductlistActivity.class);
        assertEquals("Peaches,Pears", names(products(found, 2)));
        assertEquals("2 Products", text(found, R.id.toolbar_count));
    }

    @Test
    public void sortByPriceAndFilterByAttribute() throws Exception {
        ProductlistActivity list = fruitList();
        // All ten rows show, so the second page loads at once: the sort is chosen once it is in.
        products(list, 12);
        list.findViewById(R.id.sort_layout).performClick();
        list.findViewById(R.id.high_low_layout).performClick();
        RecyclerView rows = list.findViewById(R.id.product_list_view);
        // High to low: Cherries first, then Mangoes.
        assertTrue(names(rows), waitFor(() -> names(rows).startsWith("Cherries")));
        assertTrue(names(rows), names(rows).startsWith("Cherries,Mangoes"));

        // The filter screen lists the attributes of the category's products with their counts.
        list.findViewById(R.id.filter_layout).performClick();
        FilterattributesActivity filter = open(list, FilterattributesActivity.class);
        RecyclerView attributes = filter.findViewById(R.id.filter_attributes_view);
        // Attributes arrive from the server, so Origin is waited for; tapping it lists its three
        // options in the order shown.
        assertTrue(waitFor(() -> shows(attributes, "Origin")));
        click(find(attributes, "Origin"));
        assertEquals("Origin Spain Italy Ecuador", texts(attributes).trim());
        click(find(attributes, "Ecuador"));
        filter.findViewById(R.id.filter_apply).performClick();
        // Apply closes the filter screen; the list's pause and resume then loads the filtered
        // products: three remain.
        assertTrue(filter.isFinishing());
        controllers.get(list).pause().resume();
        assertTrue(names(rows), waitFor(() -> names(rows).equals("Bananas,Limes,Mangoes")));
        assertEquals("3 Products", text(list, R.id.toolbar_count));
    }

    @Test
    public void filterThatMatchesNothingAndCategoryWithoutFilters() throws Exception {
        ProductlistActivity list = fruitList();
        list.findViewById(R.id.filter_layout).performClick();
        FilterattributesActivity filter = open(list, FilterattributesActivity.class);
        RecyclerView attributes = filter.findViewById(R.id.filter_attributes_view);
        assertTrue(waitFor(() -> shows(attributes, "Origin")));
        click(find(attributes, "Origin"));
        click(find(attributes, "Italy"));
        filter.findViewById(R.id.filter_apply).performClick();
        // Meanwhile the Italian fruit left the store.
        server.store.products.removeIf(p -> p.toString().contains("\"origin\":\"32\""));
        // The list reloads after the products were removed, so nothing matches and the no-data
        // layout shows.
        controllers.get(list).pause().resume();
        assertTrue(waitFor(() -> list.findViewById(R.id.no_data_lay).getVisibility() == View.VISIBLE));
        assertEquals("No products found", text(list, R.id.no_data_name));

        // A category without products has no filters: the store says so.
        Intent empty = new Intent(context(), FilterattributesActivity.class).putExtra("cat_id", "99");
        start(empty, FilterattributesActivity.class);
        assertTrue(waitFor(() -> "No filter options are available for this category.".equals(
                ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchByTypedAndSpokenKeyword() throws Exception {
        MainActivity main = home(null);
        main.findViewById(R.id.search_edit).performClick();
        RecentSearchActivity search = open(main, RecentSearchActivity.class);
        EditText field = search.findViewById(R.id.search_edit);
        RecyclerView results = search.findViewById(R.id.recent_search_list);
        // Predictive results come once the typing has paused.
        field.setText("apple");
        typingPause();
        assertTrue(texts(results), waitFor(() -> shows(results, "Red Apples")));
        // Enter lists every match and keeps the keyword among the recent searches.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Enter opens the list with every match, here only Red Apples, and the keyword as the
        // toolbar title.
        ProductlistActivity list = open(search, ProductlistActivity.class);
        assertEquals("Red Apples", names(products(list, 1)));
        assertEquals("apple", text(list, R.id.toolbar_category));

        // Spoken: the recogniser's result goes to the search screen, which searches it at once.
        main.findViewById(R.id.mic_img).performClick();
        // The mic starts the recogniser for a result; Robolectric records the Intent without
        // running it.
        Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("duffle");
        // The result handed back: RESULT_OK with one heard phrase.
        shadowOf(main).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, heard));
        // The phrase opens the search screen, whose results come after the same pause as typed
        // text.
        RecentSearchActivity spoken = open(main, RecentSearchActivity.class);
        RecyclerView spokenResults = spoken.findViewById(R.id.recent_search_list);
        typingPause();
        assertTrue(texts(spokenResults), waitFor(() -> shows(spokenResults, "Joust Duffle Bag")));
    }

    @Test
    public void emptyAndUnmatchedSearchesAndTheRecentList() throws Exception {
        MainActivity main = home(null);
        main.findViewById(R.id.search_edit).performClick();
        // The Intent is kept so the same search screen can be built again below.
        Intent open = next(main, RecentSearchActivity.class);
        RecentSearchActivity search = start(open, RecentSearchActivity.class);
        EditText field = search.findViewById(R.id.search_edit);
        // Enter on an empty field shows a snackbar, read from the window's decor view.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a search keyword", snackText(search));
        field.setText("umbrella");
        // A typed word with no match shows "No products found" in a snackbar after the pause.
        typingPause();
        assertTrue(waitFor(() -> "No products found".equals(snackText(search))));
        // Keywords sent with Enter are saved as recent searches; "umbrella" was only typed, and
        // does not appear among them.
        field.setText("orange");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        field.setText("bag");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Opened again: the recent keywords, newest first; "clear all" forgets them.
        RecentSearchActivity again = start(open, RecentSearchActivity.class);
        RecyclerView recent = again.findViewById(R.id.recent_search_list);
        assertEquals("bag orange", texts(recent));
        click(find(recent, "orange"));
        // A recent keyword opens the list with it as search_text.
        assertEquals("orange", next(again, ProductlistActivity.class).getStringExtra("search_text"));
        again.findViewById(R.id.clear_label).performClick();
        idle();
        // After "clear all" the list shows nothing and its header is gone.
        assertEquals("", texts(recent));
        assertEquals(View.GONE, again.findViewById(R.id.label_layout).getVisibility());
    }

    @Test
    public void generalSearchOfProductsAndSellers() throws Exception {
        // is_bottom_menu gives the home screen its bottom navigation.
        MainActivity main = home(prefs -> prefs.saveBoolean(context(), "is_bottom_menu", true));
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_search);
        Intent open = next(main, RecentSearchActivity.class);
        // The bottom menu's search sets general_search on the Intent.
        assertTrue(open.getBooleanExtra("general_search", false));
        RecentSearchActivity search = start(open, RecentSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recent_search_list);
        ((EditText) search.findViewById(R.id.search_edit)).setText("s");
        typingPause();
        // Results from the general search arrive in GeneralSearchProductAdapter; idle draws them.
        assertTrue(waitFor(() -> results.getAdapter() instanceof GeneralSearchProductAdapter));
        idle();
        assertTrue(names(results), names(results).contains("Strive Shoulder Pack"));
        // The sellers of the products found, each opening only its own products.
        search.findViewById(R.id.seller_text).performClick();
        idle();
        // The seller tab lists the sellers of the products found for "s", in this order.
        assertEquals("Bag Corner Green Grocer", texts(results));
        // The product button of row 1, Green Grocer, lists that seller's products; each name shown
        // must belong to a Green Grocer product in the seed.
        results.getChildAt(1).findViewById(R.id.product).performClick();
        idle();
        for (String name : names(results).split(",")) {
            assertTrue(name, server.store.products.stream().anyMatch(p -> p.get("name").getAsString().equals(name)
                    && p.get("seller_name").getAsString().equals("Green Grocer")));
        }
        search.findViewById(R.id.seller_text).performClick();
        idle();
        // The category button of row 0, Bag Corner, opens its categories with seller_id 12.
        results.getChildAt(0).findViewById(R.id.category).performClick();
        assertEquals("12", next(search, SingleSellerCategoriesActivity.class).getStringExtra("seller_id"));
    }

    @Test
    public void weightStepsInTheSearchWhenTheStoreLeavesOutAGramLimit() throws Exception {
        server = TestStore.start();
        // No gram maximum for the apples, no gram step for the potatoes.
        JsonObject apples = product("FR01");
        JsonObject potatoes = product("VG01");
        apples.addProperty("max_qty_grams", "");
        potatoes.getAsJsonObject("attributes").addProperty("weight_interval_grams", "");
        MainActivity main = home(prefs -> prefs.saveBoolean(context(), "is_bottom_menu", true));
        // Both are put in the guest's cart meanwhile; back on the home screen, it reads the cart again.
        storeserver.Store.Cart cart = server.store.carts.get(0);
        // The app's start made the guest's cart as the store's first cart; one unit of each
        // product is added to it directly.
        for (JsonObject product : new JsonObject[]{apples, potatoes}) {
            storeserver.Store.CartItem item = server.store.newItem(product);
            item.qty = 1;
            cart.items.add(item);
        }
        controllers.get(main).pause().resume();
        // Waits until the device copy of the cart has the potatoes at 1.
        assertTrue(waitFor(() -> com.galvitor.eliteonestore.utils.AppConstants.getLocalQty(context(), "VG01") == 1));
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_search);
        // The bottom menu's search opens the general search.
        RecentSearchActivity search = start(next(main, RecentSearchActivity.class), RecentSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recent_search_list);
        String[] names = {"Red Apples", "Potatoes"};
        // One plus should raise the apples from 1 to 1.5 and the potatoes from 1 to 2.
        double[] steps = {1.5, 2};
        for (int i = 0; i < 2; i++) {
            ((EditText) search.findViewById(R.id.search_edit)).setText(names[i]);
            typingPause();
            assertTrue(waitFor(() -> results.getAdapter() instanceof GeneralSearchProductAdapter));
            idle();
            View row = find(results, names[i]);
            // find may return a text view deep inside the row; climbing to the list's direct child
            // gives the whole row with its quantity controls.
            while (row.getParent() != results) {
                row = (View) row.getParent();
            }
            assertEquals(View.VISIBLE, row.findViewById(R.id.quantity_layout).getVisibility());
            row.findViewById(R.id.quantity_plus).performClick();
            // Line i of the cart is the product added i-th above.
            storeserver.Store.CartItem line = cart.items.get(i);
            double step = steps[i];
            assertTrue(waitFor(() -> line.qty == step));
        }
    }

    private JsonObject product(String sku) {
        // get() throws when no product has the sku.
        return server.store.products.stream().filter(p -> p.get("sku").getAsString().equals(sku)).findFirst().get();
    }

    @Test
    public void scannedCodeOpensItsProduct() throws Exception {
        MainActivity main = home(null);
        // The QR icon is checked only after the camera permission is granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(View.VISIBLE, main.findViewById(R.id.qr_img).getVisibility());
        main.findViewById(R.id.qr_img).performClick();
        QrcodeBarcode scanner = open(main, QrcodeBarcode.class);
        // The camera cannot run here: the scanner's handler gets what it would have read.
        scanner.handleResult(new Result("MB02", null, null, BarcodeFormat.EAN_13));
        // The scanned text is taken as a sku and opens ProductsDetailsThird; the scanner then
        // finishes.
        Intent detail = next(scanner, ProductsDetailsThird.class);
        assertEquals("MB02", detail.getStringExtra("sku"));
        assertTrue(scanner.isFinishing());
    }

    /** The 1.5 s the search screen waits after the last keystroke. */
    private static void typingPause() {
        // 1600 ms, just over the 1.5 s wait, so the search timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String snackText(Activity activity) {
        // idle first, so a snackbar posted by the last action is shown; null when the window has
        // none.
        idle();
        View text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** SplashView to MainActivity; {@code flags} writes settings over the start's own. */
    private MainActivity home(Consumer<SharedPreference> flags) throws Exception {
        // A server a test started before editing its seed is kept.
        if (server == null) {
            server = TestStore.start();
        }
        TestStore.licensed();
        // Resumed step by step, so that the settings are written before the start's replies are handled.
        SplashView splash = Robolectric.buildActivity(SplashView.class).create().start().resume().get();
        // The splash is resumed by now, so its replies have not been handled yet when the settings
        // are written.
        if (flags != null) {
            flags.accept(SharedPreference.getInstance());
        }
        return open(splash, MainActivity.class);
    }

    private ProductlistActivity fruitList() throws Exception {
        MainActivity main = home(null);
        RecyclerView slots = main.findViewById(R.id.webhome_recycler_view);
        // The slider's second page opens category 5; the list is returned once its first 10
        // products are in.
        pager(slots.getChildAt(1)).getChildAt(1).performClick();
        ProductlistActivity list = open(main, ProductlistActivity.class);
        products(list, 10);
        return list;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Pops the next Intent of the given type from the screen and builds that activity from it.
        return start(next(from, type), type);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup runs create, start and resume, and visible attaches the window, so the views lay
        // out and take clicks; the controller is recorded so the screen can be paused and resumed
        // later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The next activity of this type the screen started (others are passed over). */
    private static Intent next(Activity from, Class<?> type) {
        // An array of one, so the lambda can hand out the Intent it found.
        Intent[] found = new Intent[1];
        assertTrue("no " + type.getSimpleName(), waitFor(() -> {
            // Each call pops one started Intent; those of other types are dropped, so a later next
            // cannot find them.
            while ((found[0] = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component, such as the speech recogniser's, are skipped.
                if (found[0].getComponent() != null && found[0].getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static RecyclerView products(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.product_list_view);
        // At least count products in the adapter, then idle, so the rows are laid out before they
        // are read.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count));
        idle();
        return rows;
    }

    private static androidx.viewpager.widget.ViewPager pager(View slot) {
        return slot.findViewById(R.id.slider_view_pager);
    }

    /** Runs what the main thread has to do, frames (layout after a list change) included. */
    private static void idle() {
        // Five 20 ms steps, since work run by one step may post more, such as the layout after an
        // adapter change.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The product names a list shows, in order. */
    private static String names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each child must have a product_name view, or this throws.
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText().toString());
        }
        return String.join(",", names);
    }

    /** Whether the view shows exactly this text, once what arrived is drawn. */
    private static boolean shows(View view, String text) {
        // idle first, so the text compared is what the view shows after the latest replies.
        idle();
        return texts(view).equals(text);
    }

    /** Every visible text under a view, in order, separated by spaces. */
    private static String texts(View view) {
        // Each text is followed by a space; the last is trimmed here.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped with all its children, so GONE sections add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible view under root showing this text. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the given text, ignoring case, so several
        // views may match; the first one that is visible together with every parent up to root is
        // returned.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            View up = v;
            // The climb stops at root or at the first hidden view, and only reaching root counts
            // as visible.
            while (up != root && up.getVisibility() == View.VISIBLE) {
                up = (View) up.getParent();
            }
            if (up == root) {
                return v;
            }
        }
        throw new AssertionError("no '" + text + "' in " + texts(root));
    }

    /** A tap on the view: the nearest view that handles clicks gets it. */
    private static void click(View view) {
        // Climbs the parents until one has a click listener, since the matched text view often has
        // none; idle then runs the click's effect.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
