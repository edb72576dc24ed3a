/*
 * Sets a login screen's user facade, terms repository and terms preferences by assigning its
 * fields directly. The component calls all three methods with freshly made objects, and nothing
 * here checks for null.
 */
package com.bralelio.userui;

import com.bralelio.termsapi.inject.TermsRepository;
import com.bralelio.termsui.preferences.TermsPreferences;
import com.bralelio.userapi.auth.UserFacade;

public final class LoginInjector {

    public static void injectUserApi(final LoginActivity target, final UserFacade userApi) {
        target.userApiRepository = userApi;
    }

    public static void injectTermsApi(final LoginActivity target, final TermsRepository termsApi) {
        target.termsApiRepository = termsApi;
    }

    public static void injectTermsPreferences(final LoginActivity target, final TermsPreferences termsPreferences) {
        target.termsPreferences = termsPreferences;
    }

}
