/*
 * Sends analytics events for the account and login screens through the framework tracker. Most
 * helpers send a select_content event with a button label and the activity title. checkAndSend
 * only sends an event once the user has accepted the terms. Login attempts pass no context, so
 * they skip that check.
 */
package com.fensanix.user.util

import android.app.Activity
import android.content.Context

import com.fensanix.framework.frameworkComponent
import com.fensanix.user.di.userComponent

object UserTracker {
  @JvmStatic
  fun currentPage(activity: Activity) {
    frameworkComponent().tracker().currentPage(activity)
  }

  /**
   * A null context skips the terms check and the event is always sent; with a context, nothing is
   * sent until the terms preference reports accepted.
   */
  fun checkAndSend(
    context: Context?,
    type: String,
    properties: Map<String, Any?>
  ) {
    if (context != null) {
      // only track once the terms have been accepted
      val accepted = userComponent(context).termsPreference().accepted
      if (!accepted) return
    }

    frameworkComponent().tracker().trackEvent(type, properties)
  }

  @JvmStatic
  fun tappedExistingAccount(activity: Activity) {
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Existing account",
        "current_page" to activity.title
      )
    )
  }

  @JvmStatic
  fun tappedForgotPassword(activity: Activity?) {
    // A null activity is allowed here: the terms check is skipped and current_page falls back to
    // an empty string.
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Forgot password",
        "current_page" to (activity?.title ?: "")
      )
    )
  }

  @JvmStatic
  fun tappedPasswordReset(activity: Activity?) {
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Password reset request",
        "current_page" to (activity?.title ?: "")
      )
    )
  }

  @JvmStatic
  fun tappedCreateAccount(activity: Activity?) {
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Create account",
        "current_page" to (activity?.title ?: "")
      )
    )
  }

  @JvmStatic
  fun tappedTermsAccepted(activity: Activity) {
    // This passes through the same terms check, so the event is dropped unless the accepted flag
    // is already set when this is called.
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Accepted terms",
        "current_page" to activity.title
      )
    )
  }

  @JvmStatic
  fun trackLoginAttempt(success: Boolean, userId: String) {
    // The null context means login events bypass the terms check; method is Success or Failure
    // depending on the flag.
    checkAndSend(
      null,
      "login", mapOf(
        "method" to if (success) "Success" else "Failure",
        "uid" to userId,
      )
    )
  }

  @JvmStatic
  fun accountDeletionRequested(activity: Activity) {
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Delete account request",
        "current_page" to activity.title
      )
    )
  }

  @JvmStatic
  fun updateEmailRequested(activity: Activity) {
    checkAndSend(
      activity,
      "select_content",
      mapOf(
        "content_type" to "Button press",
        "item_id" to "Update email request",
        "current_page" to activity.title
      )
    )
  }
}
