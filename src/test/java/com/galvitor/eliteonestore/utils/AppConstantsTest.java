/*
 * Tests AppConstants helpers on Robolectric. Translated text is read from the language chosen by
 * the "iso_code" preference, then falls back to an English default, then to the key itself.
 * Request URLs are built from ordered parameters. Quantities are converted to whole numbers.
 * Currency rates are read from preferences with 1.0 as the default. Arabic and Persian digits are
 * turned into ASCII. The Arabic table is seeded with LocalStorageTest.translations.
 */
package com.galvitor.eliteonestore.utils;

import static com.galvitor.eliteonestore.database.LocalStorageTest.translations;
import static com.galvitor.eliteonestore.utils.AppConstants.changeQtyType;
import static com.galvitor.eliteonestore.utils.AppConstants.changeWeightQtyType;
import static com.galvitor.eliteonestore.utils.AppConstants.convertNumberArabicToEnglish;
import static com.galvitor.eliteonestore.utils.AppConstants.getTextString;
import static com.galvitor.eliteonestore.utils.AppConstants.mUrlFormation;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galvitor.eliteonestore.database.MultipleLanguageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The text, URL, quantity, currency and number rules of AppConstants. */
@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textIsTheStoredTranslationElseTheEnglishDefaultElseTheKey() throws Exception {
        // The "iso_code" preference selects the language whose stored rows getTextString reads
        // first.
        SharedPreference.getInstance().saveString(context, "iso_code", "ar");
        new MultipleLanguageService(context).insertTranslations(Collections.singletonList(
                translations("ar", AppConstants.cartText, "\u0639\u0631\u0628\u0629", AppConstants.addText, " ")));

        assertEquals("\u0639\u0631\u0628\u0629", getTextString(context, AppConstants.cartText));
        // The blank stored value is passed over and the English default "Add" is returned.
        assertEquals("Add", getTextString(context, AppConstants.addText));
        // accountText has no Arabic row, so the English default is returned.
        assertEquals("Account", getTextString(context, AppConstants.accountText));
        // A key with no translation and no default comes back unchanged.
        assertEquals("noSuchText", getTextString(context, "noSuchText"));
        SharedPreference.getInstance().saveString(context, "iso_code", "en");
        // No English rows are stored, so with "en" selected the default "Cart" is returned even
        // though an Arabic row exists.
        assertEquals("Cart", getTextString(context, AppConstants.cartText));
    }

    @Test
    public void urlFormationAppendsEncodedParametersAndKeepsTheCallersEscapes() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the insertion order, and the expected query string depends on that
        // order.
        params.put("searchCriteria[pageSize]", "10");
        // The caller has already percent-escaped this value. The expected
        // "%25red+shirt%2F%C3%A9%25" shows it is kept as given, not encoded a second time.
        params.put("q", "%25" + URLEncoder.encode("red shirt/\u00e9", "UTF-8") + "%25");
        params.put("note", "a b&c=d");
        // Raw text is encoded: brackets become %5B and %5D, a space becomes +, and & and = become
        // %26 and %3D.
        String query = "searchCriteria%5BpageSize%5D=10&q=%25red+shirt%2F%C3%A9%25&note=a+b%26c%3Dd";
        assertEquals("http://h/V1/products?" + query, mUrlFormation("http://h/V1/products", params));
        // If the base already has a query, the new parameters are joined to it with &.
        assertEquals("http://h/V1/products?x=1&" + query, mUrlFormation("http://h/V1/products?x=1", params));
        // A trailing ? is reused rather than doubled.
        assertEquals("http://h/V1/products?" + query, mUrlFormation("http://h/V1/products?", params));
    }

    @Test
    public void quantitiesAndCurrencyRates() {
        assertEquals(3, changeQtyType(3.0));
        // A quantity with a fraction gives -1 instead of being rounded.
        assertEquals(-1, changeQtyType(0.75));
        double weight = 0;
        for (int i = 0; i < 10; i++) {
            weight += 0.1;
        }
        // Ten additions of 0.1 come to just under 1.0 in floating point, yet the result is 1, so
        // small rounding error is tolerated.
        assertEquals(1, changeWeightQtyType(weight));
        assertEquals(2, changeWeightQtyType(2.0));
        assertEquals(-1, changeWeightQtyType(0.3));
        // Both 0.3 and 1.5 give -1 under the weight rule, as 0.75 does under the plain one.
        assertEquals(-1, changeWeightQtyType(1.5));

        // With no saved rate, the rate defaults to 1.0.
        assertEquals(1.0, AppConstants.getCurrentCurrencyrate(context), 0);
        SharedPreference.getInstance().saveString(context, "current_rate", "3.6725");
        SharedPreference.getInstance().saveString(context, "default_current_rate", "");
        assertEquals(3.6725, AppConstants.getCurrentCurrencyrate(context), 0);
        // An empty saved default rate also falls back to 1.0.
        assertEquals(1.0, AppConstants.getDefaultCurrentCurrencyrate(context), 0);
    }

    @Test
    public void arabicAndPersianDigitsBecomeAscii() {
        // The prices the screens format under an Arabic or Persian locale.
        assertEquals("1234.50", convertNumberArabicToEnglish(String.format(new Locale("ar"), "%.2f", 1234.5)));
        assertEquals("-3.25", convertNumberArabicToEnglish(String.format(new Locale("fa"), "%.2f", -3.25)));
        // The Arabic thousands separator comes out as a comma, giving "1,234".
        assertEquals("1,234", convertNumberArabicToEnglish("\u0661\u066C\u0662\u0663\u0664"));
        // Text that is already ASCII passes through unchanged.
        assertEquals("AED 1,234.50", convertNumberArabicToEnglish("AED 1,234.50"));
    }
}
