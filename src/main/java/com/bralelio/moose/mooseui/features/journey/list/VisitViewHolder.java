/*
 * Renders one visit row: the time, the stop name, a route-coloured circle with connecting lines
 * above and below, and an optional notification bell. bind receives all of a row's state from
 * JourneyListAdapter and sets every visual property again on each call, because RecyclerView
 * reuses holders across positions. Tapping the row posts VisitClicked, and tapping the bell posts
 * VisitNotificationToggled to the bus passed in.
 */
package com.bralelio.moose.mooseui.features.journey.list;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.journey.events.VisitClicked;
import com.bralelio.moose.mooseui.features.journey.events.VisitNotificationToggled;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;
import com.bralelio.util.DrawableUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

class VisitViewHolder extends RecyclerView.ViewHolder {

    private final TextView visitTime;
    private final TextView visitStopName;
    private final ImageView indicator;
    private final View indicatorLineTop;
    private final View indicatorLineBottom;
    private final ImageView notificationIcon;

    VisitViewHolder(View itemView) {
        super(itemView);

        visitTime = itemView.findViewById(R.id.visit_time);
        visitStopName = itemView.findViewById(R.id.visit_stop_name);
        indicator = itemView.findViewById(R.id.visit_indicator);
        indicatorLineTop = itemView.findViewById(R.id.visit_indicator_line_top);
        indicatorLineBottom = itemView.findViewById(R.id.visit_indicator_line_bottom);
        notificationIcon = itemView.findViewById(R.id.visit_stop_notification);
    }

    void bind(int routeColor, final PinnedVisit visit, boolean isCurrentStop, boolean isFirstVisit,
              boolean lastVisit, final Bus bus, boolean canNotify, boolean isSelected) {

        // Formats the visit time as 24-hour hours and minutes, so 7:05 pm becomes 19:05; a new
        // formatter is created on every bind.
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(visit.getTime().toDate());
        visitTime.setText(time);
        // A new circle bitmap is built on every bind from the adapter's blended route colour.
        indicator.setImageBitmap(MarkerIconFactory.createStopCircle(itemView.getContext(), routeColor));
        indicatorLineTop.setBackgroundColor(routeColor);
        indicatorLineBottom.setBackgroundColor(routeColor);

        // The first row hides its upper line and the last row hides its lower line, so the line
        // runs only between stops. A list with one visit takes the first branch and keeps its
        // lower line visible.
        if (isFirstVisit) {
            indicatorLineTop.setVisibility(View.INVISIBLE);
            indicatorLineBottom.setVisibility(View.VISIBLE);
        } else if (lastVisit) {
            indicatorLineTop.setVisibility(View.VISIBLE);
            indicatorLineBottom.setVisibility(View.INVISIBLE);
        } else {
            indicatorLineTop.setVisibility(View.VISIBLE);
            indicatorLineBottom.setVisibility(View.VISIBLE);
        }

        visitStopName.setText(visit.getStopName());

        // The current stop and the selected visit use the medium font; every other row uses
        // regular.
        int fontID = !isCurrentStop && !isSelected ? R.font.regular : R.font.medium;
        Typeface typeface = ResourcesCompat.getFont(itemView.getContext(), fontID);

        visitStopName.setTypeface(typeface);
        visitTime.setTypeface(typeface);


        // The listener is replaced on each bind so that it captures the visit now shown, not a
        // visit from an earlier binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new VisitClicked(visit));
            }
        });

        // The bell is shown only when the adapter allows notifications. Its icon, tint and content
        // description follow the visit's notify flag.
        if (canNotify) {
            notificationIcon.setVisibility(View.VISIBLE);

            if (visit.getNotify()) {
                Drawable notifyIcon = DrawableUtils.getTintedDrawable(itemView.getContext(), R.drawable.ic_journey_notification_on,
                        ContextCompat.getColor(itemView.getContext(), R.color.passenger_accent_normal));
                notificationIcon.setImageDrawable(notifyIcon);
                notificationIcon.setContentDescription(itemView.getContext()
                        .getString(R.string.content_description_destination_alert_set));
            } else {
                Drawable notifyIcon = DrawableUtils.getTintedDrawable(itemView.getContext(),
                        R.drawable.ic_journey_notification_off,
                        ContextCompat.getColor(itemView.getContext(),
                                R.color.passenger_dark_tertiary_text));
                notificationIcon.setImageDrawable(notifyIcon);
                notificationIcon.setContentDescription(itemView.getContext()
                        .getString(R.string.content_description_notify_destination));
            }
        } else {
            notificationIcon.setVisibility(View.GONE);
        }

        // The listener is set even when the bell is hidden. It posts the inverse of the visit's
        // current flag and leaves the actual change to the event's subscribers.
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new VisitNotificationToggled(visit, !visit.getNotify()));
            }
        });
    }
}
