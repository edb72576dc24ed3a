/*
 * Writes a UserApiService into a UserProvider's field from outside the class, in one static call.
 */
package com.bralelio.userapi.injection;

import com.bralelio.userapi.UserApiService;

public final class UserProviderMembersInjector {
  /**
   * Sets the service field directly, overwriting any earlier value.
   */
  public static void injectService(UserProvider instance, UserApiService service) {
     instance.service = service;
  }
}
