/*
 * Sends three deprecated analytics events for the wrong date/time banner: prompt shown, more-info
 * tapped and settings tapped. Each method starts from the page attribute map built for the given
 * URL or page name, adds any extra fields, wraps the map in an event and dispatches it with the
 * context.
 */
package com.bralelio.android.baseapi.features.wrongdatetime;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;

import java.util.Map;

@SuppressWarnings("WeakerAccess,unused")
@Deprecated
public final class WrongDateTimeAnalytics {

  @Deprecated
  public static void logPromptShown(int minuteDiff, boolean timezoneExpected, String deviceTimezone, String actualUrl, Context context) {
    Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(actualUrl);
    // The minute difference is sent under the key "Choice" as a decimal string, so 5 becomes "5";
    // put needs the page map to accept additions.
    attributes.put("Choice", "" + minuteDiff);
    attributes.put("Timezone as expected", "" + timezoneExpected);
    // Concatenating with "" turns a null timezone into the text "null" instead of throwing.
    attributes.put("Device timezone", "" + deviceTimezone);
    AnalyticsEvent event = new AnalyticsEvent("Showed Wrong Date Time Prompt", AnalyticsEventType.event, attributes, null);
    AnalyticsDispatcher.dispatch(event, context);
  }

  @Deprecated
  public static void logMoreInfoTapped(String page, Context context) {
    Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(page);
    AnalyticsEvent wrongDateTimeEvent = new AnalyticsEvent("Wrong Date Time More Info Button Tapped", AnalyticsEventType.event, attributes, null);
    AnalyticsDispatcher.dispatch(wrongDateTimeEvent, context);
  }

  @Deprecated
  public static void logSettingsTapped(String actualUrl, Context context) {
    Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(actualUrl);
    AnalyticsEvent wrongDateTimeEvent = new AnalyticsEvent("Wrong Date Time Settings Button Tapped", AnalyticsEventType.event, attributes, null);
    AnalyticsDispatcher.dispatch(wrongDateTimeEvent, context);
  }

}
