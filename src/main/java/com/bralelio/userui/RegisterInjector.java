/*
 * Assigns the facade to RegisterActivity's public userApi field during its onCreate.
 */
package com.bralelio.userui;

import com.bralelio.userapi.auth.UserFacade;

public final class RegisterInjector {

    public static void injectUserApi(final RegisterActivity target, final UserFacade userApi) {
        target.userApi = userApi;
    }

}
