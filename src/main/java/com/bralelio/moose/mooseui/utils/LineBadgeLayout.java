/*
 * Lays out one badge per transit line inside a parent LinearLayout, wrapping them into horizontal
 * rows so no row is wider than the screen. populateLines clears the parent, starts a first row,
 * and walks the lines in order. For each line it builds a tinted rhombus badge, measures whether
 * adding it would overflow the current row, and if so opens a new row first. Every badge except
 * the very first gets a negative left margin so it overlaps its neighbour. A badge that starts a
 * new row has its margin reset to zero so the row begins flush.
 */
package com.bralelio.moose.mooseui.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.util.DrawableUtils;

import java.util.List;

public final class LineBadgeLayout {

    /**
     * lineOverlap is read as dp and is used only as extra slack in the overflow test, not as the
     * visual overlap. An empty list throws before the parent is touched, so existing views survive
     * that error.
     */
    public static void populateLines(Activity context, LinearLayout parent, List<Line> lines, int lineOverlap) {
        if (lines.isEmpty()) {
            throw new IllegalArgumentException("Empty lines passed in!");
        }

        // Clearing first lets the same parent be filled again without stacking old rows.
        parent.removeAllViews();

        LinearLayout tempViewContainer = createRow(context);
        parent.addView(tempViewContainer);

        int availableWidth = getScreenWidth(context);

        boolean isFirst = true;

        // isFirst is true only for the first line overall, not for the first badge of each later
        // row; resetMargins covers those.
        for (Line line : lines) {
            TextView lineBadge = createLineBadge(context, line, isFirst);
            if (isFirst) {
                isFirst = false;
            }
            lineBadge.setText(line.getLineTitle());

            // Example: screen 1080px, current row measured at 900px, badge 200px, lineOverlap 0
            // gives 1100 > 1080, so a new row is added and the badge goes there.
            if (wouldOverflow(context, tempViewContainer, lineBadge, availableWidth, lineOverlap)) {
                tempViewContainer = createRow(context);
                parent.addView(tempViewContainer);

                // This replaces the -25dp layout params set in createLineBadge, so a wrapped badge
                // does not hang off the row's left edge.
                resetMargins(lineBadge);
            }

            tempViewContainer.addView(lineBadge);
        }
    }

    /**
     * Uses the full display width in pixels, so the parent's own padding and margins are not
     * subtracted.
     */
    private static int getScreenWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private static TextView createLineBadge(Activity context, Line line, boolean isFirst) {
        TextView lineBadge = new TextView(context);

        Typeface mont = ResourcesCompat.getFont(context, R.font.medium);
        lineBadge.setTypeface(mont);

        int accentColour = LineColours.getLineAccentColor(context, line);
        int textColor = LineColours.getLineTextColor(context, line);
        lineBadge.setBackground(DrawableUtils.getTintedDrawable(context, R.drawable.rhombus, accentColour));
        lineBadge.setTextColor(textColor);
        lineBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_subtitle_text));
        lineBadge.setGravity(Gravity.CENTER);

        // The negative margin from getOverlapOffset pulls this badge left over the previous one.
        if (!isFirst) {
            int leftMargin = getOverlapOffset(context);
            setLeftMargin(lineBadge, leftMargin);
        }
        return lineBadge;
    }

    private static void resetMargins(TextView lineBadge) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        lineBadge.setLayoutParams(params);
    }

    private static LinearLayout createRow(Activity context) {
        LinearLayout temp = new LinearLayout(context);
        temp.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 5dp to pixels for the gap above each row; the first row gets it too.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, px, 0, 0);
        temp.setLayoutParams(params);
        return temp;
    }

    /**
     * The row is measured with the badges it already holds, and the candidate badge separately.
     * The sum plus offset converted from dp must not exceed availableWidth. The overlap margins
     * are not part of the sum.
     */
    private static boolean wouldOverflow(Activity context, LinearLayout tempViewContainer,
                                  TextView lineBadge, int availableWidth, int offset) {
        tempViewContainer.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineBadge.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        int totalUsedWidth = tempViewContainer.getMeasuredWidth() + lineBadge.getMeasuredWidth();
        totalUsedWidth += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, context.getResources().getDisplayMetrics());
        return totalUsedWidth > availableWidth;
    }

    private static void setLeftMargin(TextView lineBadge, int leftMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, 0, 0, 0);
        lineBadge.setLayoutParams(params);
    }

    /**
     * Returns a negative pixel value. Example: at density 2.0, 25dp becomes -50px.
     */
    private static int getOverlapOffset(Activity context) {
        return -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                context.getResources().getDisplayMetrics());
    }
}
