/*
 * Stand-in for the Zopim chat SDK (com.zopim.android:sdk). The SDK is published only in Zendesk's
 * own repository, which is not reachable here, so this package replaces the part the app uses.
 * PreChatForm says which visitor details ZopimChatActivity asks for before the chat starts.
 */
package com.zopim.android.sdk.prechat;

import java.io.Serializable;

public class PreChatForm implements Serializable {

    /**
     * NOT_REQUIRED: the field is not shown. REQUIRED_EDITABLE: the field is shown and must be
     * filled in before the chat starts.
     */
    public enum Field {
        NOT_REQUIRED,
        REQUIRED_EDITABLE
    }

    Field name = Field.NOT_REQUIRED;
    Field email = Field.NOT_REQUIRED;
    Field phoneNumber = Field.NOT_REQUIRED;
    Field department = Field.NOT_REQUIRED;
    Field message = Field.NOT_REQUIRED;

    private PreChatForm() {
    }

    public static class Builder {

        private final PreChatForm mForm = new PreChatForm();

        public Builder name(Field field) {
            mForm.name = field;
            return this;
        }

        public Builder email(Field field) {
            mForm.email = field;
            return this;
        }

        public Builder phoneNumber(Field field) {
            mForm.phoneNumber = field;
            return this;
        }

        public Builder department(Field field) {
            mForm.department = field;
            return this;
        }

        public Builder message(Field field) {
            mForm.message = field;
            return this;
        }

        public PreChatForm build() {
            return mForm;
        }
    }
}
