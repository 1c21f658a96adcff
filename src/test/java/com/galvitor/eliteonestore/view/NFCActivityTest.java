/*
 * Tests NFCActivity with Robolectric's NFC shadows. The adapter is made present and enabled before
 * the activity starts, and the test then checks that the activity registered itself to receive
 * tags while it is in front. A discovered NDEF message is delivered through newIntent, and its
 * text record must appear on screen.
 */
package com.galvitor.eliteonestore.view;

import static com.galvitor.eliteonestore.TestStore.context;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.galvitor.eliteonestore.TestStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The NFC screen reads the text record of a tag handed to it while it is in front. */
@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {

    @Test
    public void aTagsTextRecordIsShown() {
        // All three steps come before setup, because NfcAdapter.getDefaultAdapter returns an
        // adapter only when NFC hardware and the NFC feature exist.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
        ActivityController<NFCActivity> controller = Robolectric.buildActivity(NFCActivity.class).setup();
        // The screen asked for the tags found while it is in front.
        assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(context())).getEnabledActivity() == controller.get());

        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "Table 7"));
        // newIntent reaches the running activity through onNewIntent, as a tag scanned while the
        // screen is in front would.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message}));

        assertTrue(TestStore.shows(controller.get(), "Table 7"));
    }
}
