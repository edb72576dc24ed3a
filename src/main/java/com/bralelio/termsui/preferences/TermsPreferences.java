/*
 * Records whether terms were accepted and which version in a private SharedPreferences file.
 * acceptTerms writes both values together, and the getters read them back with defaults of false
 * and an empty string.
 */
package com.bralelio.termsui.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class TermsPreferences {

    private static final String KEY_TERMS_ACCEPTED = "TERMS_ACCEPTED";
    private static final String KEY_TERMS_VERSION = "TERMS_VERSION";

    private final SharedPreferences preferences;


    public TermsPreferences(Context context) {
        preferences = context.getSharedPreferences("com.bralelio.arctic.terms.terms_preferences", Context.MODE_PRIVATE);
    }

    /** Checks if terms have been accepted. */
    public boolean isTermsAccepted() {
        return preferences.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public String getTermsVersion() {
        return preferences.getString(KEY_TERMS_VERSION, "");
    }
    /** Accepts the terms. */
    public void acceptTerms(String version) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TERMS_ACCEPTED, true);
        editor.putString(KEY_TERMS_VERSION, version);
        // apply writes to disk in the background, but the getters see the new values at once.
        editor.apply();
    }

}
