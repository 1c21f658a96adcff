/*
 * Stand-in for the Zopim chat SDK (com.zopim.android:sdk). The SDK is published only in Zendesk's
 * own repository, which is not reachable here, so this package replaces the part the app uses.
 * There is no chat server: the account key and visitor are kept in memory, tracked events go to the
 * log, and ZopimChatActivity runs the chat screen locally.
 */
package com.zopim.android.sdk.api;

import android.util.Log;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;

public class ZopimChat {

    private static String sAccountKey;
    private static VisitorInfo sVisitorInfo;

    private ZopimChat() {
    }

    public static void init(String accountKey) {
        sAccountKey = accountKey;
    }

    public static void setVisitorInfo(VisitorInfo visitorInfo) {
        sVisitorInfo = visitorInfo;
    }

    public static void trackEvent(String event) {
        Log.i("ZopimChat", "account " + sAccountKey + ": " + event);
    }

    /**
     * Settings of one chat session, passed to ZopimChatActivity.startActivity.
     */
    public static class SessionConfig {

        private PreChatForm mPreChatForm;

        public SessionConfig preChatForm(PreChatForm preChatForm) {
            this.mPreChatForm = preChatForm;
            return this;
        }

        public PreChatForm getPreChatForm() {
            return mPreChatForm;
        }
    }
}
