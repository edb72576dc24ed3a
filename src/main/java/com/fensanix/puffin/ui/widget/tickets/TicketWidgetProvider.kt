/*
 * Builds and refreshes a home-screen widget that summarises the signed-in user's tickets. The
 * system calls onUpdate and onAppWidgetOptionsChanged, and both go through setupWidget, which
 * builds a RemoteViews tree with createTicketWidgetRemoteViews and hands it to AppWidgetManager.
 * Each widget's layout width flag, theme and opacity are stored in TicketWidgetPreferences under
 * its id. They are written when the options change, read on every build and removed in onDeleted.
 * getWidgetType sorts the tickets into a Type, which decides the visible views, the text and the
 * click target.
 */
package com.fensanix.puffin.ui.widget.tickets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.fensanix.api.features.ticketing.tickets.TicketStatus
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.dimen
import com.fensanix.framework.util.dip
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.UserTicketComparator
import com.fensanix.user.di.userComponent

/**
 * Holds no state of its own; everything per widget comes from TicketWidgetPreferences and the
 * tickets data source at build time.
 */
class TicketWidgetProvider : AppWidgetProvider() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        // A null id array skips the loop, so nothing is removed; each deleted id has its stored
        // settings dropped.
        val prefs = TicketWidgetPreferences(context)
        appWidgetIds?.forEach { id ->
            prefs.delete(id)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // Each id is rebuilt on its own; a null array means no widget is redrawn.
        appWidgetIds?.forEach { appWidgetId ->
            setupWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        // The options are read again from the manager instead of from newOptions. A missing width
        // key yields 0, which counts as narrow.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

        // The width is in dp. For example, a min width of 110 stores false and 180 stores true. It
        // must be saved before setupWidget, because the build reads it back from the preferences.
        TicketWidgetPreferences(context)
            .setWideLayout(appWidgetId, width > 125)

        setupWidget(context, appWidgetManager, appWidgetId)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    private fun setupWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        val remoteViews = createTicketWidgetRemoteViews(context, widgetId)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * getWidgetType picks the value from ticket statuses; it selects the texts, the indicator and
     * the click action in createTicketWidgetRemoteViews.
     */
    enum class Type {
        NONE, // not logged in, or no active or inactive tickets
        ACTIVE,
        MULTIPLE_ACTIVE,
        INACTIVE,
        MULTIPLE_INACTIVE,
    }

    companion object {
        @JvmStatic
        fun createTicketWidgetRemoteViews(context: Context, widgetId: Int): RemoteViews {
            val prefs = TicketWidgetPreferences(context)
            val wideLayout = prefs.isWideLayout(widgetId)
            val theme = prefs.getTheme(widgetId)
            // The opacity is stored as a percentage. For example, 60 becomes 0.6 here and later
            // becomes an image alpha of 153.
            val opacity = prefs.getOpacity(widgetId) / 100.0f
            // Both branches inflate widget_ticket_normal, so the wide flag only changes the
            // padding and text sizes set further down.
            val remoteViews = when {
                wideLayout -> RemoteViews(context.packageName, R.layout.widget_ticket_normal)
                else -> RemoteViews(context.packageName, R.layout.widget_ticket_normal)
            }
            val ticketsDataSource = context.puffinComponent().ticketsDataSource()
            var tickets = ticketsDataSource.tickets
            // The order matters for the single-ticket cases, which show whichever ticket
            // UserTicketComparator places first.
            tickets = tickets.sortedWith(UserTicketComparator())
            val widgetType = getWidgetType(context, tickets)
            // Both views start hidden, and only the NONE branch shows them again.
            remoteViews.setViewVisibility(R.id.empty_view, View.GONE)
            remoteViews.setViewVisibility(R.id.buy_button, View.GONE)
            when (widgetType) {
                Type.NONE -> {
                    // If no TicketsUiModule is registered, the background gets no click action.
                    getPendingIntentForMyTickets(context, widgetId)?.let { remoteViews.setOnClickPendingIntent(R.id.widget_background, it) }
                    val buyATicket = R.string.vehicle_feature_buy_a_ticket.str()
                    val buyATicketSpannable = SpannableString(buyATicket)
                    // Flag 0 is passed as the span flags; the bold style covers the whole
                    // localized string.
                    buyATicketSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, buyATicket.length, 0)
                    remoteViews.setTextViewText(R.id.empty_view, buyATicketSpannable)
                    remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.buy_button, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.ticket_name, View.GONE)
                    remoteViews.setViewVisibility(R.id.multiple_tickets, View.GONE)
                    remoteViews.setViewVisibility(R.id.ticket_indicator, View.GONE)
                }
                Type.MULTIPLE_ACTIVE,
                Type.MULTIPLE_INACTIVE -> {
                    getPendingIntentForMyTickets(context, widgetId)?.let { remoteViews.setOnClickPendingIntent(R.id.widget_background, it) }
                    val multipleTickets = R.string.multiple_tickets.str()
                    val multipleTicketsSpannable = SpannableString(multipleTickets)
                    multipleTicketsSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, multipleTickets.length, 0)
                    remoteViews.setTextViewText(R.id.multiple_tickets, multipleTicketsSpannable)
                    remoteViews.setViewVisibility(R.id.multiple_tickets, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.ticket_name, View.GONE)
                    // The indicator shows only when the tickets include active ones; several
                    // inactive tickets hide it.
                    if (widgetType == Type.MULTIPLE_ACTIVE) {
                        remoteViews.setViewVisibility(R.id.ticket_indicator, View.VISIBLE)
                    } else {
                        remoteViews.setViewVisibility(R.id.ticket_indicator, View.GONE)
                    }
                }
                else -> {
                    // This covers ACTIVE and INACTIVE, which both need a non-empty list, so a
                    // ticket is always found. Its topup title is shown in bold.
                    tickets.firstOrNull()?.let { ticket ->
                        remoteViews.setViewVisibility(R.id.multiple_tickets, View.GONE)
                        remoteViews.setViewVisibility(R.id.ticket_name, View.VISIBLE)

                        val ticketName = ticket.topup.title
                        val ticketTopupSpannable = SpannableString(ticketName)
                        ticketTopupSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, ticketName.length, 0)
                        remoteViews.setTextViewText(R.id.ticket_name, ticketTopupSpannable)
                        val ticketIntent =
                            context.framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()?.createTicketDetailsIntent(context, ticket)?.apply {
                                // A time-based action makes each intent differ from the last under
                                // Intent equality, so the PendingIntent is matched afresh on every
                                // build.
                                action = System.currentTimeMillis().toString()
                            }
                        if (ticketIntent != null) {
                            // The request code is the widget id, which keeps the click targets of
                            // separate widgets apart.
                            val tickPendingIntent = PendingIntent.getActivity(context, widgetId, ticketIntent, (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                            remoteViews.setOnClickPendingIntent(R.id.widget_background, tickPendingIntent)
                        }
                        if (widgetType == Type.ACTIVE) {
                            remoteViews.setViewVisibility(R.id.ticket_indicator, View.VISIBLE)
                        } else {
                            remoteViews.setViewVisibility(R.id.ticket_indicator, View.GONE)
                        }
                    }
                }
            }

            // The value is in dp and converted to pixels: 0 for wide widgets, 2 for narrow ones,
            // applied on all four sides of the indicator.
            val padding = when {
                wideLayout -> 0
                else -> 2
            }.dip(context)

            val titleSize = when {
                wideLayout -> R.dimen.passenger_widget_title_size
                else -> R.dimen.passenger_widget_body2_size
            }.dimen(context)

            // Both sizes resolve from the same two dimens. The title is set in the loop below and
            // then overwritten with titleSize.
            val normalTextSize = when {
                wideLayout -> R.dimen.passenger_widget_title_size
                else -> R.dimen.passenger_widget_body2_size
            }.dimen(context)

            val normalTextViews = arrayListOf(R.id.title, R.id.multiple_tickets, R.id.ticket_name, R.id.empty_view)

            remoteViews.setViewPadding(R.id.ticket_indicator, padding, padding, padding, padding)
            for (textView in normalTextViews) {
                remoteViews.setTextViewTextSize(textView, TypedValue.COMPLEX_UNIT_PX, normalTextSize)
            }

            // This call runs after the loop, so the title ends up with titleSize.
            remoteViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_PX, titleSize)
            // 0 = dark theme, 1 = light theme
            when(theme) {
                // A theme value other than 0 or 1 matches neither branch, so the layout's own
                // drawables and text colours stay in place.
                0 -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.widget_bg)
                    remoteViews.setImageViewResource(R.id.buy_button, R.drawable.ic_add)
                    // The ImageView method is named as a string, so the tint is applied by the
                    // launcher when it inflates the views. Here the colour comes from the
                    // dark-theme text colour with alpha(255) applied.
                    remoteViews.setInt(R.id.buy_button, "setColorFilter", context.resources.getColor(R.color.passenger_dark_text_base1_primary).alpha(255))
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_nav_tickets)
                    remoteViews.setInt(R.id.icon, "setColorFilter", context.resources.getColor(R.color.passenger_dark_text_base1_primary).alpha(255))
                    for (textView in normalTextViews) {
                        remoteViews.setTextColor(textView, context.resources.getColor(R.color.passenger_dark_text_base1_primary).alpha(255))
                    }
                }
                1 -> {
                    remoteViews.setImageViewResource(R.id.title_background, R.drawable.light_widget_bg)
                    remoteViews.setImageViewResource(R.id.content_background, R.drawable.light_widget_bg)
                    remoteViews.setImageViewResource(R.id.buy_button, R.drawable.ic_add)
                    remoteViews.setInt(R.id.buy_button, "setColorFilter", context.resources.getColor(R.color.passenger_text_base1_primary).alpha(255))
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_nav_tickets)
                    remoteViews.setInt(R.id.icon, "setColorFilter", context.resources.getColor(R.color.passenger_text_base1_primary).alpha(255))
                    for (textView in normalTextViews) {
                        remoteViews.setTextColor(textView, context.resources.getColor(R.color.passenger_text_base1_primary).alpha(255))
                    }
                }
            }

            // Only the two background images fade; the text and icons keep full alpha. For
            // example, 100% gives 255 and 0% gives 0.
            val opacityInt = (255 * opacity).toInt()
            remoteViews.setInt(R.id.title_background, "setImageAlpha", opacityInt)
            remoteViews.setInt(R.id.content_background, "setImageAlpha", opacityInt)

            return remoteViews
        }

        /**
         * Logged out or with no tickets, the result is NONE. Active tickets win over inactive
         * ones: 1 active and 3 inactive gives ACTIVE, 0 active and 2 inactive gives
         * MULTIPLE_INACTIVE, and tickets with only other statuses give NONE.
         */
        fun getWidgetType(context: Context, tickets: List<UserTicket>): Type {
            return if (context.userComponent().userRepository().isLoggedIn() && tickets.isNotEmpty()) {
                // The count is made again in each condition, with one pass over the list per
                // check.
                if (tickets.sumBy { if (it.statusForTicket == TicketStatus.ACTIVE) 1 else 0 } == 1) {
                    Type.ACTIVE
                } else if (tickets.sumBy { if (it.statusForTicket == TicketStatus.ACTIVE) 1 else 0 } > 1) {
                    Type.MULTIPLE_ACTIVE
                } else if (tickets.sumBy { if (it.statusForTicket == TicketStatus.INACTIVE) 1 else 0 } == 1) {
                    Type.INACTIVE
                } else if (tickets.sumBy { if (it.statusForTicket == TicketStatus.INACTIVE) 1 else 0 } > 1) {
                    Type.MULTIPLE_INACTIVE
                } else {
                    Type.NONE
                }
            } else {
                Type.NONE
            }
        }

        /**
         * The request code is the widget id, so this shares a slot with the ticket details
         * PendingIntent of the same widget; only one of them is ever set per update. Without a
         * TicketsUiModule there is none, and the widget gets no click action.
         */
        private fun getPendingIntentForMyTickets(context: Context, widgetId: Int): PendingIntent? {
            val myTicketsIntent = context.frameworkComponent()
                .uiModules()
                .filterIsInstance<TicketsUiModule>()
                .firstOrNull()
                ?.createTicketingIntent(context)

            // CLEAR_TOP is added so that an existing instance of the target activity in the task
            // has the activities above it cleared.
            myTicketsIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The changing action keeps this intent from matching an earlier one, for the same
            // reason as in the ticket details branch.
            myTicketsIntent?.action = System.currentTimeMillis().toString()

            // No intent means a null result, which callers treat as no click action.
            return myTicketsIntent?.let {
                PendingIntent.getActivity(
                    context,
                    widgetId,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
    }
}
