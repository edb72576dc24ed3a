/*
 * Writes a UserProvider into a UserFacade's field from outside the facade, through one static
 * call.
 */
package com.bralelio.userapi.auth;

import com.bralelio.userapi.injection.UserProvider;

public final class UserFacadeMembersInjector {
  /**
   * Sets the provider field directly, overwriting any earlier value.
   */
  public static void injectProvider(UserFacade instance, UserProvider provider) {
     instance.provider = provider;
  }
}
