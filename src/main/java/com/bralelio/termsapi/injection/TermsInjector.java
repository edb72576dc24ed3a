package com.bralelio.termsapi.injection;

import com.bralelio.userapi.UserApiService;

public final class TermsInjector {
  /**
   * Sets the user service field directly on the given model.
   */
  public static void injectUser(TermsModel instance, UserApiService user) {
    instance.service = user;
  }
}
