package com.galvitor.eliteonestore;

import com.galvitor.eliteonestore.utils.CommonValidation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's java.util.regex is ICU's, which knows Unicode properties by their plain names ("\p{White_Space}" in
 * CommonValidation's name patterns); the JVM's regex under Robolectric needs the "Is" prefix and throws otherwise. This
 * shadow matches the app's validation patterns as Android does, nothing else changed.
 */
@Implements(CommonValidation.class)
public class ShadowCommonValidation {

    @Implementation
    public boolean checkRegExp(String value, String regexp) {
        return value.matches(regexp.replace("\\p{White_Space}", "\\p{IsWhite_Space}"));
    }
}
