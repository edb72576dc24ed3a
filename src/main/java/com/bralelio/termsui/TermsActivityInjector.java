/*
 * Sets a TermsActivity's repository field from outside the class, replacing any value set earlier.
 */
package com.bralelio.termsui;

import com.bralelio.termsapi.inject.TermsRepository;

public final class TermsActivityInjector {

    public static void injectRepository(final TermsActivity target, final TermsRepository repository) {
        target.repository = repository;
    }
}
