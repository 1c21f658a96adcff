/*
 * Tests the app's SQLite-backed local stores on Robolectric: recent searches, the wish list, cart
 * images, cart lines with their quantities and totals, and translations. Each test opens its
 * service on the application context, inserts rows, and checks them back through that same
 * service's lookups, updates and deletes. The cart test also passes server cart lines through
 * AppConstants.insertUpdateCartData and checks how they merge with the rows already stored. The
 * static translations helper builds the server's language payload, and AppConstantsTest also uses
 * it to seed the language table.
 */
package com.galvitor.eliteonestore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvitor.eliteonestore.model.MultipleLanguageResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.galvitor.eliteonestore.model.WishListModel;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local storage rules of the database services, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    /**
     * Robolectric's application, on which every service in these tests opens its database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentSearchesKeepEveryKeywordInAlphabeticalOrder() throws Exception {
        RecentSearchService service = new RecentSearchService(context);
        // The keyword "shoes" is inserted twice on purpose, to show that duplicates are kept as
        // separate rows.
        service.insertRecentSearch(Arrays.asList(search("shoes"), search("apple"), search("shoes")));

        List<RecentSearchModel> rows = service.retrieveRecentSearch();
        // Rows come back sorted by keyword, so the two "shoes" rows sit next to each other after
        // "apple".
        assertEquals("[apple, shoes, shoes]", keywords(rows));
        // Index 1 is one of the two "shoes" rows, and deleting by its id removes only that row.
        service.deleteItem(rows.get(1).getId());
        assertEquals("[apple, shoes]", keywords(service.retrieveRecentSearch()));
        service.deleteRecentSearchRecord();
        assertTrue(service.retrieveRecentSearch().isEmpty());
    }

    @Test
    public void wishListRowsAreFoundBySkuAndItemId() throws Exception {
        WishListService service = new WishListService(context);
        // Looking up an sku in an empty table gives null and does not throw.
        assertNull(service.retrieveSingleItemId("SKU3"));
        List<WishListModel> rows = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            WishListModel row = new WishListModel();
            row.setSku("SKU" + i);
            // The item id is 100 + i, so SKU3 maps to "103" and SKU5 maps to "105".
            row.setItem_id("" + (100 + i));
            rows.add(row);
        }
        service.insertWishListdetail(rows);

        assertTrue(service.checkWishListItem("SKU3"));
        assertEquals("103", service.retrieveSingleItemId("SKU3"));
        assertEquals("SKU5", service.retriveSingleWishListItem("105").get(0).getSku());
        // An unknown item id gives null, not an empty list.
        assertNull(service.retriveSingleWishListItem("999"));
        assertEquals(12, service.getTotalRows());
        // Twelve rows are stored but only ten come back, in insertion order starting at SKU1.
        List<WishListModel> firstTen = service.getFirstTenProducts();
        assertEquals(10, firstTen.size());
        assertEquals("SKU1", firstTen.get(0).getSku());

        // The list found for item "103" holds the SKU3 row, so SKU3 is the row deleted.
        service.deleteParticularRecord(service.retriveSingleWishListItem("103"));
        assertFalse(service.checkWishListItem("SKU3"));
        assertEquals(11, service.getTotalRows());
        service.deleteServiceRecord();
        assertEquals(0, service.getTotalRows());
    }

    @Test
    public void cartImagesAndQuantityRows() throws Exception {
        CartImageService images = new CartImageService(context);
        // Two images share sku MB01 and the name "Bag", so each lookup below has to pick between
        // them.
        images.insertCartImages(Arrays.asList(image("MB01", "Bag", "a.jpg"), image("MB01", "Bag", "b.jpg"),
                image("FR01", "Fruit", "f.jpg")));
        assertEquals(3, images.totalCartCount());
        // Of the two "Bag" rows, the url returned is the first one inserted.
        assertEquals("a.jpg", images.retrieveImageByName("Bag"));
        assertNull(images.retrieveImageByName("Shoe"));
        // Deleting by sku removes both MB01 rows, which leaves FR01 as the only row and so at
        // index 0.
        images.deleteItem("MB01");
        assertNull(images.retrieveBySku("MB01"));
        assertEquals("f.jpg", images.retrieveAllvalues().get(0).getUrl());
        images.deleteServiceRecord();
        // When the table is empty the list lookup gives null, not an empty list.
        assertNull(images.retrieveAllvalues());

        QuantityUpdateService cart = new QuantityUpdateService(context);
        cart.insertAddtoCartResponse(Arrays.asList(line("MB01", 2, "4.50", 0), line("FR01", 1, "10", 0)));
        // The sku is unique: a second row for it is refused, the first keeps its quantity.
        cart.insertAddtoCartResponse(Arrays.asList(line("MB01", 5, "4.50", 0)));
        // The count is the number of lines, not of units: two skus give 2, while the quantities 2
        // and 1 would sum to 3.
        assertEquals(2, cart.retrieveQty());
        // Each price is parsed from its text: 2 × 4.50 + 1 × 10 = 19.0.
        assertEquals(19.0, cart.getCartTotals(), 1e-9);

        // Quantities may be fractional, so MB01 becomes 1.5 units.
        cart.updatecartItemQty(1.5, "MB01");
        cart.updatecartItemsId(77, "FR01");
        // The quantity can be updated through an item id only after that id has been set on the
        // row: 1.5 × 4.5 + 3 × 10 = 36.75.
        cart.updatecartItemQtyById(3, 77);
        assertEquals(1.5 * 4.5 + 3 * 10, cart.getCartTotals(), 1e-9);
        cart.deleteRecordbyItemid(77);
        // Once the FR01 row is gone, the sku lookup gives null.
        assertNull(cart.retrieveBySKU(context, "FR01"));

        // The server cart merged in: a known line keeps its quantity and takes the server's item id.
        AppConstants.insertUpdateCartData(context, Arrays.asList(line("MB01", 9, "4.50", 55), line("WB04", 1, "3", 56)));
        // The server sent 9, but the quantity stored locally (1.5) is kept.
        assertEquals(1.5, cart.retrieveBySKU(context, "MB01").get(0).getQuantity(), 0);
        assertEquals(55, cart.retrieveBySKU(context, "MB01").get(0).getItem_id());
        // The count is MB01 plus the new WB04. FR01 was deleted earlier and does not come back.
        assertEquals("2", SharedPreference.getInstance().getString(context, "cart_count"));
        cart.deleteAllRecords();
        // After deleting all records this lookup gives an empty list, while the image table gave
        // null in the same case.
        assertTrue(cart.retrieveData().isEmpty());
    }

    @Test
    public void translationsAreLookedUpByLanguageAndKey() throws Exception {
        MultipleLanguageService service = new MultipleLanguageService(context);
        // English has two keys, but Arabic has only cartText.
        service.insertTranslations(Arrays.asList(translations("en", "cartText", "Cart", "addText", "Add"),
                translations("ar", "cartText", "\u0639\u0631\u0628\u0629")));

        assertEquals("Cart", service.retriveTranslationValue("en", "cartText"));
        assertEquals("\u0639\u0631\u0628\u0629", service.retriveTranslationValue("ar", "cartText"));
        // A key with no row in the asked language gives "", with no fallback to English at this
        // level.
        assertEquals("", service.retriveTranslationValue("ar", "addText"));
        assertEquals("", service.retriveTranslationValue("en", "noSuchKey"));
        service.deleteMultipleLanguage();
        // After the language table is cleared, every lookup gives "".
        assertEquals("", service.retriveTranslationValue("en", "cartText"));
    }

    /** A language's translations as the server sends them. */
    public static MultipleLanguageResult translations(String code, String... keysAndValues) {
        // The arguments alternate key and value, so their count must be even; a trailing key
        // without a value makes keysAndValues[i + 1] throw.
        JsonArray values = new JsonArray();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            JsonObject value = new JsonObject();
            value.addProperty("key", keysAndValues[i]);
            value.addProperty("value", keysAndValues[i + 1]);
            values.add(value);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.add("value", values);
        // The JSON shape is {code, value: [{key, value}]}. Gson maps it onto
        // MultipleLanguageResult by these property names.
        return new Gson().fromJson(result, MultipleLanguageResult.class);
    }

    private static RecentSearchModel search(String keyword) {
        RecentSearchModel model = new RecentSearchModel();
        model.setSearchKeyword(keyword);
        return model;
    }

    private static String keywords(List<RecentSearchModel> rows) {
        List<String> keywords = new ArrayList<>();
        for (RecentSearchModel row : rows) {
            keywords.add(row.getSearchKeyword());
        }
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return keywords.toString();
    }

    private static CartImageModel image(String sku, String name, String url) {
        CartImageModel model = new CartImageModel();
        model.setSku(sku);
        // The name goes into the product id field, which is the field that retrieveImageByName
        // matches ("Bag").
        model.setProductId(name);
        model.setUrl(url);
        return model;
    }

    private static QuantityUpdateModel line(String sku, double quantity, String price, int itemId) {
        QuantityUpdateModel model = new QuantityUpdateModel();
        model.setSku(sku);
        model.setQuantity(quantity);
        // The price is kept as text, such as "4.50", and the cart total parses it.
        model.setPrice(price);
        model.setItem_id(itemId);
        return model;
    }
}
