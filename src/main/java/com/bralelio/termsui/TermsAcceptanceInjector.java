/*
 * Sets the acceptance screen's injected fields from outside the class: its terms preferences and
 * the repository it inherits from TermsActivity, one static call each.
 */
package com.bralelio.termsui;

import com.bralelio.termsapi.inject.TermsRepository;
import com.bralelio.termsui.preferences.TermsPreferences;

public final class TermsAcceptanceInjector {

    public static void injectTermsPreferences(final TermsAcceptanceActivity target, final TermsPreferences preferences) {
        target.termsPreferences = preferences;
    }

    public static void injectTermsRepository(final TermsAcceptanceActivity target, final TermsRepository repository) {
        target.repository = repository;
    }
}
