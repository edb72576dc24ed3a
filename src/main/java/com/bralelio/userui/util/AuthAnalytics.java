/*
 * Sends analytics events for the sign-in, registration and password-reset flow, and only once the
 * user has accepted the terms. Every method follows the same order: it checks TermsPreferences,
 * builds page attributes for an activity name, wraps them in an AnalyticsEvent and dispatches that
 * event with the context. No state is kept between calls, and each call creates a new
 * TermsPreferences from the context.
 */
package com.bralelio.userui.util;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;
import com.bralelio.termsui.preferences.TermsPreferences;

import java.util.Map;

/**
 * Helper class to handle sending analytics events for the part of our flow that
 * relates to user authentication
 */
@Deprecated public final class AuthAnalytics {

  @Deprecated public static void trackHaveAccountSelected(Context context) {
    // The terms gate returns before any attributes are built, so nothing is built or dispatched
    // until the terms are accepted.
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    Map<String, String> attributes =
        AnalyticsDispatcher.buildPageAttributes("RegisterActivity");
    AnalyticsEvent event =
        new AnalyticsEvent("Selected Already Have An Account", AnalyticsEventType.event, attributes,
            null);

    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated
  public static void trackLoginSuccess(boolean success, String email, Context context) {
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    Map<String, String> attributes =
        AnalyticsDispatcher.buildPageAttributes("LoginActivity");
    // The boolean is stored as text, so success=false is recorded as "false".
    attributes.put("Login Success", String.valueOf(success));
    // The email address supplied by the caller becomes the "User ID" attribute value.
    attributes.put("User ID", email);
    // This is the only event here that uses the login type; the others use the plain event type.
    AnalyticsEvent event =
        new AnalyticsEvent("User Logging In", AnalyticsEventType.login, attributes, null);

    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated
  public static void trackForgotPasswordSelected(Context context, String activityName) {
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    // The page name comes from the caller rather than being fixed, because this event can be sent
    // from more than one screen.
    Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(activityName);
    AnalyticsEvent event =
        new AnalyticsEvent("Selected Forgot Password", AnalyticsEventType.event, attributes, null);

    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated public static void trackPasswordResetRequested(Context context) {
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    Map<String, String> attributes =
        AnalyticsDispatcher.buildPageAttributes("PasswordRecoveryActivity");
    AnalyticsEvent event =
        new AnalyticsEvent("Password Reset Requested", AnalyticsEventType.event, attributes, null);

    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated public static void trackCreateAccountSelected(Context context) {
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    Map<String, String> attributes =
        AnalyticsDispatcher.buildPageAttributes("LoginActivity");
    AnalyticsEvent event =
        new AnalyticsEvent("Selected Create An Account", AnalyticsEventType.event, attributes,
            null);

    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated public static void trackAccountRegistered(Context context) {
    if (!new TermsPreferences(context).isTermsAccepted()) {
      return;
    }
    Map<String, String> attributes =
        AnalyticsDispatcher.buildPageAttributes("RegisterActivity");
    AnalyticsEvent event =
        new AnalyticsEvent("Registered A New Account", AnalyticsEventType.event, attributes, null);

    AnalyticsDispatcher.dispatch(event, context);
  }
}
