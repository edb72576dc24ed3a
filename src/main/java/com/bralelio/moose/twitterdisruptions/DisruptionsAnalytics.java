/*
 * Static helpers that send analytics events for the disruptions screens. Each event is tagged with
 * its page name through AnalyticsDispatcher's page attributes.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;

import java.util.Map;

public final class DisruptionsAnalytics {

  static void trackFeedbackPrompt(Context context) {
    Map<String, String> pageAttributes =
        AnalyticsDispatcher.buildPageAttributes("DisruptionsActivity");
    AnalyticsDispatcher.dispatch(
        new AnalyticsEvent("Tapped Disruptions Feedback Prompt", AnalyticsEventType.event,
            pageAttributes, null), context);
  }

  static void trackFilterMenuTap(Context context) {
    Map<String, String> pageAttributes =
        AnalyticsDispatcher.buildPageAttributes("DisruptionsActivity");
    AnalyticsDispatcher.dispatch(
        new AnalyticsEvent("Tapped Filter Menu Item", AnalyticsEventType.event, pageAttributes,
            null), context);
  }

  /**
   * Records a choice made on the account filter screen. tapped picks between the selected and the
   * unselected event name.
   */
  public static void trackUsernameSelection(Context context, String username, boolean tapped) {
    Map<String, String> pageAttributes =
        AnalyticsDispatcher.buildPageAttributes("DisruptionsFilterActivity");
    AnalyticsEvent event = new AnalyticsEvent(
        tapped ? "Selected Twitter Username" : "Unselected Twitter Username",
        AnalyticsEventType.event, pageAttributes, null);
    // The chosen username is added under the Choice key of the same attribute map that was given
    // to the event.
    pageAttributes.put("Choice", username);
    AnalyticsDispatcher.dispatch(event, context);
  }
}
