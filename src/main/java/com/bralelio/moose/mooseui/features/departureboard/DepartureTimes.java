/*
 * Turns a stop visit into a departure label for the board: it picks the expected time when
 * present, otherwise the aimed time, and reports which one it used along with the text. Within the
 * next hour the label is a whole-minute countdown, beyond that a 24-hour clock time, and at or
 * past departure the "due" string. It also tells whether a touch-exploration screen reader is
 * running.
 */
package com.bralelio.moose.mooseui.features.departureboard;

import android.content.Context;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;

import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit;
import com.bralelio.moose.mooseui.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

public final class DepartureTimes {
    public enum TimeType {
        Expected,
        Aimed
    }

    public static Pair<TimeType, String> describeDeparture(Context context, StopVisit p) {
        TimeType type;
        DateTime displayTime;

        // Expected time wins over aimed even when both are set; a visit with neither throws, so
        // callers must only pass visits carrying one of them.
        if (p.getExpectedDepartureTime() != null) {
            type = TimeType.Expected;
            displayTime = new DateTime(p.getExpectedDepartureTime());
        } else if (p.getAimedDepartureTime() != null) {
            type = TimeType.Aimed;
            displayTime = new DateTime(p.getAimedDepartureTime());
        } else {
            throw new IllegalStateException("Departure without expected or aimed time found");
        }

        // Express the time until departure, as minutes, if less than an hour
        DateTime now = new DateTime();
        LocalDate tomorrow = new LocalDate().plusDays(1);
        // Joda counts whole minutes, so a departure 59 seconds away gives 0 and reads as due;
        // exactly 60 minutes ahead stays a countdown, and 61 switches to a clock time.
        int minutes = Minutes.minutesBetween(now, displayTime).getMinutes();
        String time;

        if (minutes > 60) {
            time = "";
            // If later than an hour from now, show the time in 24-hour format (it doubles up
            // as a useful description of how far in the future it is!)
            time += new SimpleDateFormat("HH:mm", Locale.US).format(displayTime.toDate());

            // Only the next calendar day gets the prefix; a time two days out shows the bare clock
            // time.
            if (displayTime.toLocalDate().equals(tomorrow)) {
                time = "(tomorrow) " + time;
            }
        } else if (minutes > 0) {
            // Show full minutes only
            time = "";
            time += NumberFormat.getInstance(Locale.US).format(minutes);
            time += context.getResources().getQuantityString(R.plurals.min_departure_board, minutes);
        } else {
            time = "";
            time += context.getResources().getString(R.string.due);
        }
        return new Pair<>(type, time);
    }

    /**
     * Both flags must be true: an enabled accessibility service without touch exploration counts
     * as no screen reader, and a missing manager gives false.
     */
    static boolean isScreenReaderActive(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null)
            return false;

        boolean isEnabled = am.isEnabled();
        boolean isTouch = am.isTouchExplorationEnabled();

        return isEnabled && isTouch;
    }
}
