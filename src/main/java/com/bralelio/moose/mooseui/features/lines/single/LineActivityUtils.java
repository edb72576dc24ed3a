/*
 * Package-private helpers for LineActivity: formatting a date for the timetable URL template,
 * finding a direction by resolved href, and opening the lines list.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import android.app.Activity;
import android.content.Intent;

import com.bralelio.moose.mooseapi.models.timetables.DirectionObject;
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

final class LineActivityUtils {

    /**
     * Produces a four-digit year, two-digit month and two-digit day separated by dashes, as the
     * template's "date" value.
     */
    static String formatDate(final LocalDate date) {
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date);
    }

    /**
     * Returns the first index whose resolved href equals o's, and 0 when nothing matches or the
     * list is empty.
     */
    static int indexOfDirection(final List<DirectionObject> s, final DirectionObject o) {
        for (int i = 0; i < s.size(); i++) {
            if (o.resolveHref().equals(s.get(i).resolveHref())) {
                return i;
            }
        }

        return 0;
    }

    static void openLinesActivity(final Activity parentActivity) {
        Intent intent = new Intent(parentActivity, LinesActivity.class);
        // CLEAR_TOP removes activities above an existing lines screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parentActivity.startActivity(intent);
    }
}
