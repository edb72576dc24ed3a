package com.bralelio.userui.util;

import android.util.Patterns;

import com.bralelio.user.R;

/**
 * Each check returns a string resource id for the first rule that fails, or -1 when all rules
 * pass.
 */
public final class CredentialValidator {

  /**
   * Performs a basic presence / email format check on a username.
   *
   * @param username the username to validate
   * @return the error string resource id, or -1 if the username is valid
   */
  public static int validateUsername(String username) {
    // Null input is not accepted; an empty string is reported as missing before the format is
    // checked.
    if (username.isEmpty()) {
      return R.string.user_error_username_is_required;
    } else if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
      return R.string.user_error_username_is_not_valid;
    }

    return -1;
  }

  public static int validatePasswordPresent(String password) {
    if (password.isEmpty()) {
      return R.string.user_error_password_is_required;
    }

    return -1;
  }

  /**
   * The checks run in a fixed order, so a too-short password is reported before a missing or
   * mismatched confirmation.
   */
  public static int validatePasswordPair(String password, String confirm) {
    if (password.isEmpty()) {
      return R.string.user_error_password_is_required;
    } else if (password.length() < 8) {
      return R.string.user_error_password_too_short;
    } else if (confirm.isEmpty()) {
      return R.string.user_error_password_confirm_is_required;
    } else if (!password.equals(confirm)) {
      return R.string.user_error_passwords_do_not_match;
    }

    return -1;
  }
}
