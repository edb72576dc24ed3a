/*
 * Fills ticket row views. One helper picks the expiry line from the given status. The other splits
 * the time left until expiry into day, hour, minute and second fields and gives every countdown
 * label one colour, switching to the error colour once under an hour remains.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * View helpers for ticket expiry and countdown text
 */
public final class TicketViews {


  /***
   * Shows the expiry text matching the supplied ticket status
   */
  public static void setExpiryText(@NonNull Context context, @NonNull UserTicket ticket, @NonNull TextView expiryText, @NonNull TicketStatus status) {
    // An inactive ticket hides the line, and the other branches set it visible again, so a view
    // hidden earlier shows once the status changes.
    if (status == TicketStatus.INACTIVE) {
      expiryText.setVisibility(View.GONE);
    } else if (status == TicketStatus.EXPIRED) {
      expiryText.setText(R.string.activity_my_ticket_list_ticket_expired);
      expiryText.setVisibility(View.VISIBLE);
    } else {
      // The branch is chosen by the passed status, not the clock, so a ticket whose expiry has
      // passed still shows the expires text until its status says expired.
      final String expiryTextText = context.getString(R.string.activity_my_ticket_list_expiry_expires) +
              com.bralelio.util.DateUtils.formatDateTime(ticket.getExpiry(), context, false);
      expiryText.setText(expiryTextText);
      expiryText.setVisibility(View.VISIBLE);
    }
  }

  /***
   * Sets the ticket countdown from the supplied {@link UserTicket}
   */
  public static void updateCountdown(@NonNull Context context, @NonNull UserTicket ticket, @NonNull TextView days, @NonNull TextView hours,
                                     @NonNull TextView minutes, @NonNull TextView seconds, @NonNull TextView colonTextView1,
                                     @NonNull TextView colonTextView2, @NonNull TextView colonTextView3,
                                     @NonNull TextView noDaysUnit, @NonNull TextView noHoursUnit, @NonNull TextView noMinutesUnit,
                                     @NonNull TextView noSecondsUnit) {
    // dayTime keeps days as the largest unit, so 40 days stays 40 rather than becoming months or
    // weeks; once the expiry is past the countdown shows zero.
    final DateTime now = DateTime.now();
    // The isAfter check also keeps Interval from being built with its end before its start, which
    // it rejects.
    Period countdown = now.isAfter(ticket.getExpiry()) ? Period.ZERO
            : new Interval(now, ticket.getExpiry()).toPeriod(PeriodType.dayTime());
    int daysVal = countdown.getDays();
    int hoursVal = countdown.getHours();
    int minuteVal = countdown.getMinutes();
    int secondsVal = countdown.getSeconds();

    // Locale.US keeps the formatted digits the same whatever the device locale is.
    days.setText(String.format(Locale.US, context.getString(R.string.countdown_format), daysVal));
    hours.setText(String.format(Locale.US, context.getString(R.string.countdown_format), hoursVal));
    minutes.setText(String.format(Locale.US, context.getString(R.string.countdown_format), minuteVal));
    seconds.setText(String.format(Locale.US, context.getString(R.string.countdown_format), secondsVal));

    final int textColor;

    // For example, 0 days 0 hours 59 minutes gives the error colour, while 0 days 1 hour 0 minutes
    // does not; the zero period of an expired ticket also lands here.
    if (daysVal == 0 && hoursVal == 0) {
      textColor = ContextCompat.getColor(context, R.color.passenger_error_normal);
    } else {
      textColor = ContextCompat.getColor(context, R.color.passenger_dark_primary_text);
    }

    // The colon and unit labels take the colour of their digits so each group reads as one block;
    // seconds have no colon after them.
    days.setTextColor(textColor);
    colonTextView1.setTextColor(textColor);
    noDaysUnit.setTextColor(textColor);

    hours.setTextColor(textColor);
    colonTextView2.setTextColor(textColor);
    noHoursUnit.setTextColor(textColor);

    minutes.setTextColor(textColor);
    colonTextView3.setTextColor(textColor);
    noMinutesUnit.setTextColor(textColor);

    seconds.setTextColor(textColor);
    noSecondsUnit.setTextColor(textColor);
  }
}
