/*
 * Stand-in for the Zopim chat SDK (com.zopim.android:sdk). The SDK is published only in Zendesk's
 * own repository, which is not reachable here, so this package replaces the part the app uses.
 * There is no chat server: see ZopimChatActivity. VisitorInfo is the visitor record handed to
 * ZopimChat.setVisitorInfo; the app builds it without details, so the visitor stays anonymous
 * until the pre-chat form is filled in.
 */
package com.zopim.android.sdk.model;

public class VisitorInfo {

    private VisitorInfo() {
    }

    public static class Builder {

        public VisitorInfo build() {
            return new VisitorInfo();
        }
    }
}
