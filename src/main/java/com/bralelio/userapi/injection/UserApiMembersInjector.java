package com.bralelio.userapi.injection;

import com.bralelio.userapi.UserApiService;

public final class UserApiMembersInjector {
  /**
   * Sets the service field directly, overwriting any earlier value.
   */
  public static void injectUser(UserProvider instance, UserApiService service) {
     instance.service = service;
  }
}
