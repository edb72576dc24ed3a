/*
 * Connects the ticketing features to the app's Module lifecycle and to its menus. On Android O and
 * later, start registers the notification channel for tickets. stop deletes the ticket and permit
 * databases, clears the heartbeat preferences, asks the ticket widget to update, and cancels the
 * three scheduled ticket jobs. The companion object builds the navigation drawer and about-screen
 * entries, each with a click action that opens a ticketing screen. The redeem-voucher entry sends
 * users who are not logged in to LoginActivity and attaches the redeem intent to that request.
 */
package com.bralelio.puffin.mobileticketingui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.navigationdrawer.drawer.NavigationDrawerItem
import com.bralelio.puffin.mobileticketingui.adverts.TicketAdverts
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.features.cards.ManageCardListActivity
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.ExpiredTicketNotificationJobService
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatJobService
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatNotificationJobService
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsActivity
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsActivity
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherListActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherRedeemActivity
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils
import com.bralelio.ui.Module
import com.bralelio.ui.NotificationHelper
import com.bralelio.user.R as UserR
import com.bralelio.userui.LoginActivity
import com.bralelio.userui.menu.CacheClearingTask

/**
 * priority and context go to Module unchanged, and the inherited context is the one used by start
 * and stop.
 */
class TicketAppInitializer(priority: Int, context: Context) : Module(priority, context) {

    override fun start() {
        // Notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.ticket_notification_channel_name)
            val description = context.getString(R.string.ticket_notification_channel_description)
            // "ticket_channel" is the id that notifications must name to post on this channel. The
            // channel uses red as its light colour and default importance.
            NotificationHelper.createChannel(context, "ticket_channel",
                    name, description, Color.RED,
                    NotificationManager.IMPORTANCE_DEFAULT)
        }
    }

    override fun stop() {

        // Delete any persisted data.
        TicketDatabase.deleteTicketDatabase(context)
        PermitsDatabase.deletePermitsDatabase(context)
        HeartbeatPreferences(context).clearPreferences()
        // The widget update is requested only after the data above has been deleted.
        TicketWidgetUtils.requestUpdate(context)

        // Cancel any scheduled jobs.
        HeartbeatJobService.cancel(context)
        ExpiredTicketNotificationJobService.cancel(context)
        HeartbeatNotificationJobService.cancel(context)
    }

    companion object MenuItemFactory {

        @JvmStatic
        fun createTicketAdvert(context: Context, layoutInflater: LayoutInflater,
                               parent: ViewGroup): View {
            return TicketAdverts.createAdvert(context, layoutInflater, parent)
        }

        @JvmStatic
        fun createMyTicketsItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            item.priority = 10
            item.iconRes = R.drawable.ic_nav_tickets
            val title = context.getString(R.string.activity_left_menu_item_my_tickets)
            item.title = title
            item.activity = MyTicketListActivity::class.java
            // NEW_TASK allows starting the activity from a context that may not be an Activity.
            // CLEAR_TOP brings an existing MyTicketListActivity forward and finishes the
            // activities above it.
            item.action = {
                val intent = Intent(context, MyTicketListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        fun createManageCardsItem(context: Context): AboutItem {
            val icon = UserR.drawable.about_manage_cards
            val title = context.getString(R.string.about_manage_cards)

            // This uses the clicked view's context rather than the captured one, which is why no
            // NEW_TASK flag is added.
            val onClick = View.OnClickListener { view ->
                val intent = Intent(view.context, ManageCardListActivity::class.java)
                view.context.startActivity(intent)
            }

            return AboutItem(icon, AboutItem.ItemType.Item, title, clickListener = onClick)
        }

        fun createVerificationItem(context: Context): AboutItem {
            val title = context.getString(R.string.title_activity_user_verification)

            val onClick = View.OnClickListener {
                // This uses the captured context, not the view's, and adds no flags here.
                val intent = VerificationActivity.newIntent(context)
                context.startActivity(intent)
            }

            return AboutItem(type = AboutItem.ItemType.Item, title = title, clickListener = onClick)
        }

        fun createVouchersItem(context: Context): AboutItem {
            val title = context.getString(R.string.setting_title_vouchers)

            // NEW_TASK is added even though the view's context is used for the launch.
            val onClick = View.OnClickListener { view ->
                val intent = Intent(view.context, VoucherListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(intent)
            }

            return AboutItem(type = AboutItem.ItemType.Item, title = title, clickListener = onClick)
        }

        fun createRedeemVoucherItem(context: Context): AboutItem {
            val title = context.getString(R.string.setting_title_redeem_voucher)

            val onClick = View.OnClickListener { view ->
                val voucherRedeemIntent = Intent(view.context, VoucherRedeemActivity::class.java)
                // When logged in, the press is recorded by both EventLogger and TicketAnalytics,
                // with the source given as "AboutActivity", and the redeem screen opens directly.
                // Otherwise LoginActivity is started with the redeem intent and a notice text
                // attached as extras.
                if (CacheClearingTask.isLoggedIn(view.context)) {
                    EventLogger.logRedeemVoucherPress(view.context)
                    // This call receives the captured context, while the surrounding calls use the
                    // view's context.
                    TicketAnalytics.trackRedeemVoucherTapped(context, "AboutActivity")
                    voucherRedeemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.context.startActivity(voucherRedeemIntent)
                } else {
                    val loginIntent = Intent(view.context, LoginActivity::class.java)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The redeem intent is built before the login check so the same intent can be
                    // launched directly or carried along as this extra.
                    loginIntent.putExtra("EXTRA_FORWARD_INTENT", voucherRedeemIntent)
                    loginIntent.putExtra("EXTRA_NOTICE_TEXT", context.getString(R.string.voucher_redeem_require_login))
                    view.context.startActivity(loginIntent)
                }
            }

            return AboutItem(type = AboutItem.ItemType.Item, title = title, clickListener = onClick)
        }

        fun createPermitsItem(context: Context): AboutItem {
            val title = context.getString(R.string.setting_title_permits)

            val onClick = View.OnClickListener {
                // PermitsActivity.createIntent builds the intent, and it is launched with the
                // captured context without adding any flags.
                val intent = PermitsActivity.createIntent(context)
                context.startActivity(intent)
            }

            return AboutItem(type = AboutItem.ItemType.Item, title = title, clickListener = onClick)
        }

        fun createTicketNotificationSettingsItem(context: Context): AboutItem {
            val title = context.getString(R.string.ticketing_notification_settings)

            val onClick = View.OnClickListener {
                val intent = Intent(context, TicketNotificationSettingsActivity::class.java)
                // Assigning flags replaces any flags already set on the intent instead of adding
                // to them, unlike addFlags used elsewhere.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            return AboutItem(type = AboutItem.ItemType.Item, title = title, clickListener = onClick)
        }
    }

}
