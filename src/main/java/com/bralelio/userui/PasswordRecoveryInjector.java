/*
 * Sets the user facade field on a password recovery screen, with no null check.
 */
package com.bralelio.userui;

import com.bralelio.userapi.auth.UserFacade;

public final class PasswordRecoveryInjector {

    public static void injectUserApi(final PasswordRecoveryActivity target, final UserFacade userApi) {
        target.userApiRepository = userApi;
    }

}
