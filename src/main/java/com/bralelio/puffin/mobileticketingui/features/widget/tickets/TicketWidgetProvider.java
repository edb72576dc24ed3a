/*
 * Renders the ticket home-screen widget; every refresh goes through buildViews. buildViews picks
 * the wide or small layout, loads and sorts the stored tickets, classifies them into a
 * WidgetState, and fills the RemoteViews for that state. onUpdate refreshes each requested widget.
 * onAppWidgetOptionsChanged first records in TicketWidgetPreferences whether the widget is now
 * wide, then refreshes it. A tap opens the ticket list, or the ticket's details when a single
 * ticket is shown, and each PendingIntent uses the widget id as its request code.
 */
package com.bralelio.puffin.mobileticketingui.features.widget.tickets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.bralelio.puffin.mobileticketingapi.TicketComparator;
import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.PromptPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListIntents;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity;
import com.bralelio.userui.menu.CacheClearingTask;

import java.util.Collections;
import java.util.List;

public class TicketWidgetProvider extends AppWidgetProvider {

    private static final String TAG = TicketWidgetProvider.class.getSimpleName();

    /**
     * Calls updateWidget once per id; an empty array changes nothing.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final int widgetCount = appWidgetIds.length;
        for (int i = 0; i < widgetCount; i++) {
            final int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager,
                                             final int appWidgetId, final Bundle newOptions) {
        // Options are read from the manager, not from newOptions. The minimum width is in dp: 110
        // stores narrow, 180 stores wide, and exactly 125 counts as narrow.
        final Bundle optionsBundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
        final int minWidth = optionsBundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        final boolean widen = minWidth > 125;
        (new TicketWidgetPreferences(context)).setWideLayout(appWidgetId, widen);
        // The flag is saved before updateWidget so that its isWideLayout read sees the new value.
        updateWidget(context, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Runs on every refresh: it dismisses widget prompts, reads the saved layout (wide when none
     * is stored), and pushes freshly built views for this one widget.
     */
    private void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        (new PromptPreferences(context)).dismissWidgetPrompts();
        final boolean wide = new TicketWidgetPreferences(context).isWideLayout(appWidgetId);
        final RemoteViews views = buildViews(context, wide, appWidgetId);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Every state branch sets the visibility of empty_view, buy_button, ticket_name,
     * multiple_tickets and ticket_indicator, and sets the background click target, before
     * returning. RemoteViews built for one state therefore never keep views from another. The pin
     * preview also calls this, with id -1.
     */
    public static RemoteViews buildViews(final Context context, final boolean wide, final int appWidgetId) {
        final RemoteViews views;
        if (wide) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_ticket_normal_earlier);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_ticket_small);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Older platforms get the icon rendered into a bitmap
            final Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_nav_tickets);
            // The bitmap takes the drawable's intrinsic size, and setBounds spans the whole canvas
            // so the drawable fills it.
            final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            views.setImageViewBitmap(R.id.icon, bitmap);
        } else {
            views.setImageViewResource(R.id.icon, R.drawable.ic_nav_tickets);
        }
        final List<UserTicket> tickets = loadTickets(context);
        // resolveState receives the same sorted list that later supplies the primary ticket.
        final WidgetState state = resolveState(context, tickets);
        // Logged-out users also land here. They see the buy prompt, and a tap opens the ticket
        // list.
        if (state == WidgetState.NoTickets) {
            views.setOnClickPendingIntent(R.id.widget_background,
                    createTicketListPendingIntent(context, appWidgetId));
            final String label = context.getString(R.string.widget_buy_a_ticket);
            final SpannableString string = new SpannableString(label);
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
            views.setTextViewText(R.id.empty_view, string);
            views.setViewVisibility(R.id.empty_view, View.VISIBLE);
            views.setViewVisibility(R.id.buy_button, View.VISIBLE);
            views.setViewVisibility(R.id.ticket_name, View.GONE);
            views.setViewVisibility(R.id.multiple_tickets, View.GONE);
            views.setViewVisibility(R.id.ticket_indicator, View.GONE);
            return views;
        }
        views.setViewVisibility(R.id.empty_view, View.GONE);
        views.setViewVisibility(R.id.buy_button, View.GONE);
        // Both multiple states share one text; only the indicator differs, and it is shown for
        // active tickets.
        if (state == WidgetState.MultipleActiveTickets || state == WidgetState.MultipleInactiveTickets) {
            views.setOnClickPendingIntent(R.id.widget_background,
                    createTicketListPendingIntent(context, appWidgetId));
            final String label = context.getString(R.string.multiple_tickets);
            final SpannableString string = new SpannableString(label);
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
            views.setTextViewText(R.id.multiple_tickets, string);
            views.setViewVisibility(R.id.multiple_tickets, View.VISIBLE);
            views.setViewVisibility(R.id.ticket_name, View.GONE);
            if (state == WidgetState.MultipleActiveTickets) {
                views.setViewVisibility(R.id.ticket_indicator, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.ticket_indicator, View.GONE);
            }
            return views;
        }
        // Reached only for ActiveTicket or InactiveTicket; it shows the first ticket in
        // TicketComparator order.
        final UserTicket primaryTicket = tickets.get(0);
        views.setViewVisibility(R.id.multiple_tickets, View.GONE);
        views.setViewVisibility(R.id.ticket_name, View.VISIBLE);
        final String label = primaryTicket.getTopup().getTitle();
        final SpannableString string = new SpannableString(label);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        views.setTextViewText(R.id.ticket_name, string);
        final Intent ticketDetailsIntent = ViewSingleTicketActivity.newWidgetIntent(context, primaryTicket.getId());
        // A unique action keeps this Intent from matching an earlier one under
        // Intent.filterEquals. As a result, getActivity with flags 0 creates a new PendingIntent
        // rather than returning an older one that carries another ticket id.
        ticketDetailsIntent.setAction(Long.toString(System.currentTimeMillis()));
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, ticketDetailsIntent, 0);
        views.setOnClickPendingIntent(R.id.widget_background, pendingIntent);
        if (state == WidgetState.ActiveTicket) {
            views.setViewVisibility(R.id.ticket_indicator, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.ticket_indicator, View.GONE);
        }
        return views;
    }

    /**
     * Sorts the list returned by the database in place and returns that same list.
     */
    private static List<UserTicket> loadTickets(final Context context) {
        final List<UserTicket> tickets = TicketDatabase.getInstance(context).getAllTickets();
        Collections.sort(tickets, new TicketComparator());
        return tickets;
    }

    private static PendingIntent createTicketListPendingIntent(final Context context, final int appWidgetId) {
        final Intent myTicketsIntent = MyTicketListIntents.widgetLaunchIntent(context);
        myTicketsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time-based action has the same purpose as in buildViews: each call yields a distinct
        // PendingIntent per widget.
        myTicketsIntent.setAction(Long.toString(System.currentTimeMillis()));
        return PendingIntent.getActivity(context, appWidgetId, myTicketsIntent, 0);
    }

    /**
     * Active tickets take priority over inactive ones, and statuses other than ACTIVE and INACTIVE
     * are not counted. For example, one active and three inactive tickets give ActiveTicket. Two
     * inactive tickets plus one of another status give MultipleInactiveTickets. Tickets that all
     * have other statuses give NoTickets.
     */
    private static WidgetState resolveState(final Context context, final List<UserTicket> tickets) {
        if (!CacheClearingTask.isLoggedIn(context)) {
            return WidgetState.NoTickets;
        }
        if (tickets.isEmpty()) {
            return WidgetState.NoTickets;
        }
        int activeTickets = 0;
        int inactiveTickets = 0;
        for (UserTicket ticket : tickets) {
            final TicketStatus status = ticket.getStatus();
            if (status == TicketStatus.ACTIVE) {
                activeTickets++;
            } else if (status == TicketStatus.INACTIVE) {
                inactiveTickets++;
            }
        }
        if (activeTickets == 1) {
            return WidgetState.ActiveTicket;
        } else if (activeTickets > 1) {
            return WidgetState.MultipleActiveTickets;
        } else if (inactiveTickets == 1) {
            return WidgetState.InactiveTicket;
        } else if (inactiveTickets > 1) {
            return WidgetState.MultipleInactiveTickets;
        }
        return WidgetState.NoTickets;
    }

    /**
     * Each value chosen by resolveState selects one branch of buildViews.
     */
    private enum WidgetState {
        NoTickets,
        ActiveTicket,
        MultipleActiveTickets,
        InactiveTicket,
        MultipleInactiveTickets,
    }

}
