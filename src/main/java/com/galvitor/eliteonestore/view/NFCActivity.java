package com.galvitor.eliteonestore.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads NFC tags while this screen is in front (foreground dispatch) and shows the content of the
 * first NDEF record of a tag: the text of a text record, the address of a URI record, otherwise
 * the payload as UTF-8. A device without NFC, or with NFC turned off, gets a message instead.
 */
public class NFCActivity extends BaseActivity {

    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private PlaceholderTextView mNfcMessage, mNfcTagText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        initToolBar();
        sendGoogleAnalytics("NFC Screen");
        mNfcMessage = findViewById(R.id.nfc_message);
        mNfcTagText = findViewById(R.id.nfc_tag_text);
        mNfcTagText.setTypeface(robotoMedium);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // In both of these cases mPendingIntent stays null, and onResume and onPause check it to
        // skip foreground dispatch.
        if (mNfcAdapter == null || !mNfcAdapter.isEnabled()) {
            CustomBackground.setTextPropertyWithColor(mNfcMessage, AppConstants.getTextString(NFCActivity.this, AppConstants.timeslotnotAvailableText), robotoRegular, CustomBackground.mRedColor);
            mNfcMessage.setVisibility(View.VISIBLE);
        } else {
            // Tags found while this screen is in front come back to it through onNewIntent. The
            // intent must stay mutable so that the system can add the tag to it.
            Intent intent = new Intent(this, NFCActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Below Android 12 a flag of 0 already gives a mutable intent. From Android 12 on,
            // mutability has to be stated.
            mPendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPendingIntent != null) {
            // Null filters and tech lists send every discovered tag to this screen while it is
            // resumed.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPendingIntent != null) {
            // Dispatch is enabled in onResume and disabled in onPause, so it is active only while
            // this screen is in the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later calls to getIntent return the intent that carries the tag.
        setIntent(intent);
        // Tags are read only from intents delivered here, not from the intent that started the
        // activity.
        readTag(intent);
    }

    /**
     * A tag without an NDEF message, or whose first record is empty, shows the no-data text.
     */
    private void readTag(Intent intent) {
        String tagText = "";
        Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMessages != null && rawMessages.length > 0) {
            // Only the first message, and within it only the first record, is read. Any others are
            // ignored.
            NdefRecord[] records = ((NdefMessage) rawMessages[0]).getRecords();
            if (records.length > 0) {
                tagText = recordText(records[0]);
            }
        }
        // Text made only of whitespace counts as empty.
        if (tagText.trim().length() > 0) {
            mNfcTagText.setText(tagText);
        } else {
            mNfcTagText.setText(AppConstants.getTextString(NFCActivity.this, AppConstants.noDataFound));
        }
    }

    /**
     * A text record's payload starts with a status byte: bit 7 set means UTF-16 (else UTF-8), and
     * bits 0-5 give the length of the language code that follows it; the text comes after. For
     * example the payload 02 'e' 'n' 'H' 'i' reads as "Hi".
     */
    private String recordText(NdefRecord record) {
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            if (payload.length == 0) {
                return "";
            }
            Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
            // 0x3F keeps bits 0-5, so the other flag bits never count toward the language length.
            int languageLength = payload[0] & 0x3F;
            // For the payload 02 'e' 'n' 'H' 'i', the offset is 1 + 2 = 3 and the length is 5 - 1
            // - 2 = 2.
            return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
        }
        // toUri gives null for a record that holds no URI. Such a record falls through to the
        // UTF-8 payload below.
        if (record.toUri() != null) {
            return record.toUri().toString();
        }
        // Every other record is decoded as UTF-8, whatever its type.
        return new String(payload, Charset.forName("UTF-8"));
    }
}
