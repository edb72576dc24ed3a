/*
 * Turns button presses, screens shown, purchases, notification toggles and permission answers into
 * calls on the shared Analytics instance, one method per event. Each method builds a map of string
 * keys to values and passes it with an event name to track, while screen views go through
 * trackScreen instead. The page is taken either from an Activity's title or from
 * context.pageTitle(). Methods taking a nullable ticket or topup track nothing when it is null,
 * and prices are divided by 100 and sent with a fixed GBP currency. The object holds no state, so
 * calls can come in any order.
 */
package com.bralelio.puffin.mobileticketingui.analytics

import android.app.Activity
import android.content.Context
import com.bralelio.analytics.Analytics
import com.bralelio.util.ifTrue
import com.bralelio.util.pageTitle
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory

object EventLogger {

    //****************************//
    // App and activity listeners //
    //****************************//
    @JvmStatic
    fun logScreenView(activity: Activity) {
        // Hands the whole Activity to trackScreen rather than a page title, unlike every track
        // call below.
        Analytics.instance().trackScreen(activity)
    }

    /**
     * Take photo and Choose photo share the event and keys, differ only in item_id, and read the
     * page from activity.title.
     */
    @JvmStatic
    fun logTakePhotoPress(activity: Activity) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Take photo",
                "current_page" to activity.title)
        )
    }

    @JvmStatic
    fun logChoosePhotoPress(activity: Activity) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Choose photo",
                "current_page" to activity.title)
        )
    }

    /**
     * Button-press events use select_content with content_type Button press; item_id names the
     * button and current_page comes from context.pageTitle().
     */
    @JvmStatic
    fun logWhereToGoPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Where to go",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Notification-shown events use showed_notification with only an item_id and no current_page.
     */
    @JvmStatic
    fun logTicketExpiryNotificationShown() {
        Analytics.instance().track("showed_notification", mapOf(
                "item_id" to "Ticket expiry notification")
        )
    }

    /**
     * A press on the same notification goes out as select_content, so shown and pressed differ by
     * event name.
     */
    @JvmStatic
    fun logTicketExpiryNotificationPressed() {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Pressed notification",
                "item_id" to "Ticket expiry notification")
        )
    }

    /**
     * Heartbeat notification events mirror the ticket expiry ones, differing only in item_id.
     */
    @JvmStatic
    fun logHeartbeatNotificationShown() {
        Analytics.instance().track("showed_notification", mapOf(
                "item_id" to "Heartbeat notification")
        )
    }

    @JvmStatic
    fun logHeartbeatNotificationPressed() {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Pressed notification",
                "item_id" to "Heartbeat notification")
        )
    }

    /**
     * timeOffset is passed through as an Int unchanged, with no conversion or range check here.
     */
    @JvmStatic
    fun logHeartbeatWarningShown(context: Context, timeOffset: Int) {
        Analytics.instance().track("showed_content", mapOf(
                "item_id" to "Heartbeat warning",
                "current_page" to context.pageTitle(),
                "time_offset" to timeOffset)
        )
    }

    /**
     * Refresh connection and Inline feedback follow the same button-press pattern, with the page
     * from pageTitle().
     */
    @JvmStatic
    fun logRefreshConnectionPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Refresh connection",
                "current_page" to context.pageTitle())
        )
    }

    @JvmStatic
    fun logInlineFeedbackPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Inline feedback",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Nothing is tracked for a null ticket; otherwise only the ticket id is sent, with no
     * current_page.
     */
    @JvmStatic
    fun logTicketWidgetPress(context: Context, ticket: UserTicket?) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "Widget press",
                    "widget_type" to "Ticket",
                    "ticket_id" to it.id)
            )
        }
    }

    //*******************************//
    // Ticket and Voucher UI Actions //
    //*******************************//
    @JvmStatic
    fun logBuyTicketPress(context: Context) {
        // Buy ticket and Redeem voucher use the shared button-press keys; a completed redemption
        // is logged separately by logVoucherRedeemed.
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Buy ticket",
                "current_page" to context.pageTitle())
        )
    }

    @JvmStatic
    fun logRedeemVoucherPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Redeem voucher",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Sent under the share event with no item_id, so only the page says where the voucher was
     * shared.
     */
    @JvmStatic
    fun logVoucherShared(context: Context) {
        Analytics.instance().track("share", mapOf(
                "content_type" to "Voucher shared",
                "current_page" to context.pageTitle())
        )
    }

    fun logDeepLinkGiftRedeemShown(context: Context) {
        Analytics.instance().track("showed_content", mapOf(
                "content_type" to "Deep link gift redeem",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Redemption goes out as select_content with content_type Voucher redeemed rather than a
     * button item_id.
     */
    @JvmStatic
    fun logVoucherRedeemed(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Voucher redeemed",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * The view-ticket methods send the ticket id as item_id and topup?.title as ticket_name, which
     * is null when the ticket has no topup; a null ticket logs nothing.
     */
    @JvmStatic
    fun logViewInactiveTicket(activity: Activity, ticket: UserTicket?) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "View inactive ticket",
                    "item_id" to it.id,
                    "ticket_name" to it.topup?.title,
                    "current_page" to activity.title)
            )
        }
    }

    /**
     * Differs from logViewInactiveTicket only in content_type.
     */
    @JvmStatic
    fun logViewActiveTicket(activity: Activity, ticket: UserTicket?) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "View active ticket",
                    "item_id" to it.id,
                    "ticket_name" to it.topup?.title,
                    "current_page" to activity.title)
            )
        }
    }

    /**
     * Unlike the inactive and active variants, this takes a Context and reads current_page from
     * pageTitle().
     */
    @JvmStatic
    fun logViewDisabledTicket(context: Context, ticket: UserTicket?) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "View disabled ticket",
                    "item_id" to it.id,
                    "ticket_name" to it.topup?.title,
                    "current_page" to context.pageTitle())
            )
        }
    }

    /**
     * The topup is non-null here, so the event is always sent; from_favourite carries the caller's
     * flag as a Boolean.
     */
    @JvmStatic
    fun logTopupViewed(topup: Topup, fromFavourite: Boolean) {
        Analytics.instance().track("view_item", mapOf(
                "item_id" to topup.id,
                "ticket_name" to topup.title,
                "from_favourite" to fromFavourite)
        )
    }

    /**
     * Adds the caller's error string under error, on top of the other view-ticket keys.
     */
    @JvmStatic
    fun logViewInvalidTicket(activity: Activity, ticket: UserTicket?, error: String) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "View invalid ticket",
                    "item_id" to it.id,
                    "ticket_name" to it.topup?.title,
                    "current_page" to activity.title,
                    "error" to error)
            )
        }
    }

    /**
     * Logs a list view by category title only, with no individual topup included.
     */
    @JvmStatic
    fun logTopupCategoryViewed(context: Context, topupCategory: TopupCategory) {
        Analytics.instance().track("view_item_list", mapOf(
                "item_category" to topupCategory.title,
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Only the ticket id and page are sent, without ticket_name.
     */
    @JvmStatic
    fun logActivateTicketPress(activity: Activity, ticket: UserTicket?) {
        ticket?.let {
            Analytics.instance().track("select_content", mapOf(
                    "content_type" to "Activate ticket",
                    "item_id" to it.id,
                    "current_page" to activity.title)
            )
        }
    }

    //************************//
    // Authentication UI Flow //
    //************************//
    @JvmStatic
    fun logLoginPress(context: Context) {
        // Login and Create account send the button name as item_id and the page from pageTitle().
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Login",
                "current_page" to context.pageTitle())
        )
    }

    @JvmStatic
    fun logCreateAccountPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Create account",
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Get verified and Get me here read current_page from activity.title rather than pageTitle().
     */
    @JvmStatic
    fun logGetVerifiedPress(activity: Activity) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Get verified",
                "current_page" to activity.title)
        )
    }

    @JvmStatic
    fun logGetMeHerePress(activity: Activity) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Get me here",
                "current_page" to activity.title)
        )
    }

    /**
     * No item_id is sent; content_type alone identifies the advert press.
     */
    @JvmStatic
    fun logTicketAdvertPress(context: Context) {
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Pressed ticket advert",
                "current_page" to context.pageTitle())
        )
    }

    //****************************//
    // Payment method related logs //
    //****************************//
    @JvmStatic
    fun logPaymentInfoAdded() {
        // Both payment-info events carry an empty parameter map, so only the event name is
        // recorded.
        Analytics.instance().track("add_payment_info", emptyMap())
    }

    @JvmStatic
    fun logPaymentInfoRemoved() {
        Analytics.instance().track("removed_payment_info", emptyMap())
    }

    @JvmStatic
    fun logSetCardDefaultShown(context: Context) {
        // For a context that is not an Activity, both the test and the safe cast fail, so activity
        // is null and current_page is sent as null.
        val activity = ifTrue(context is Activity, context as? Activity)
        Analytics.instance().track("showed_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Set card as default",
                "current_page" to activity?.title)
        )
    }

    /**
     * Follows logSetCardDefaultShown, differing only in item_id.
     */
    @JvmStatic
    fun logChangePaymentMethodShown(context: Context) {
        val activity = ifTrue(context is Activity, context as? Activity)
        Analytics.instance().track("showed_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Change payment method",
                "current_page" to activity?.title)
        )
    }

    //************************//
    // Commerce related flows //
    //************************//
    @JvmStatic
    fun logAddTopupToCart(activity: Activity, topup: Topup?) {
        // A price of 250 goes out as 2.5 under both value and price, with the quantity fixed at 1
        // and the currency at GBP.
        topup?.let {
            Analytics.instance().track("add_to_cart", mapOf(
                    "passenger_class_quantity" to 1,
                    "item_category" to "Ticket",
                    "item_name" to it.title,
                    "value" to it.price.toDouble() / 100,
                    "price" to it.price.toDouble() / 100,
                    "currency" to "GBP")
            )
        }
    }

    @JvmStatic
    fun logTicketPurchase(activity: Activity, ticket: UserTicket?) {
        // Price is reached through the ticket's topup with safe calls, so a ticket without a topup
        // is still logged, with null item_name, value and price.
        ticket?.let {
            Analytics.instance().track("ecommerce_purchase", mapOf(
                    "item_name" to it.topup?.title,
                    "ticket_id" to it.id,
                    "value" to it.topup?.price?.toDouble()?.div(100),
                    "price" to it.topup?.price?.toDouble()?.div(100),
                    "currency" to "GBP",
                    "item_category" to "Ticket")
            )
        }
    }

    @JvmStatic
    fun logTopupError(activity: Activity, topup: Topup?, errorText: String, category: String) {
        // Sent as showed_content with the caller's category and error text; a null topup logs
        // nothing.
        topup?.let {
            Analytics.instance().track("showed_content", mapOf(
                    "item_name" to it.title,
                    "item_id" to it.id,
                    "item_category" to category,
                    "error" to errorText)
            )
        }
    }

    @JvmStatic
    fun logVoucherPurchase(activity: Activity, topup: Topup?) {
        // Same shape as logTicketPurchase but built from the topup directly, so its id goes under
        // ticket_id and item_category is Voucher.
        topup?.let {
            Analytics.instance().track("ecommerce_purchase", mapOf(
                    "item_name" to it.title,
                    "ticket_id" to it.id,
                    "value" to it.price.toDouble() / 100,
                    "price" to it.price.toDouble() / 100,
                    "currency" to "GBP",
                    "item_category" to "Voucher")
            )
        }
    }

    //****************//
    // Notifications  //
    //****************//
    @JvmStatic
    fun logTicketExpiryToggle(enabled: Boolean) {
        // Toggle events record the new setting as a Boolean under enabled, with no current_page.
        Analytics.instance().track("select_content", mapOf(
                "content_type" to "Notification setting toggle",
                "item_id" to "Ticket expiry notification",
                "enabled" to enabled)
        )
    }

    @JvmStatic
    fun logHeartbeatToggle(enabled: Boolean) {
        Analytics.instance().track( "select_content", mapOf(
                "content_type" to "Notification setting toggle",
                "item_id" to "Heartbeat notification",
                "enabled" to enabled)
        )
    }

    //**************************//
    // Hard permission requests //
    //**************************//
    @JvmStatic
    fun logCameraPermission(context: Context, granted: Boolean) {
        // status is Accepted when granted; the elvis supplies Denied whenever ifTrue yields null.
        Analytics.instance().track("grant_permission", mapOf(
                "content_type" to "Camera permission",
                "status" to (ifTrue(granted, "Accepted") ?: "Denied"),
                "current_page" to context.pageTitle())
        )
    }

    /**
     * Same as logCameraPermission, with content_type Storage permission.
     */
    @JvmStatic
    fun logStoragePermission(context: Context, granted: Boolean) {
        Analytics.instance().track("grant_permission", mapOf(
                "content_type" to "Storage permission",
                "status" to (ifTrue(granted, "Accepted") ?: "Denied"),
                "current_page" to context.pageTitle())
        )
    }

    @JvmStatic
    fun logTicketWidgetPromptShown(context: Context) {
        // Shown and dismissed prompts share the showed_content event, and only item_id tells them
        // apart.
        Analytics.instance().track("showed_content", mapOf(
                "item_id" to "Ticket widget prompt",
                "current_page" to context.pageTitle())
        )
    }

    @JvmStatic
    fun logTicketWidgetPromptDismissed(context: Context) {
        Analytics.instance().track("showed_content", mapOf(
                "item_id" to "Ticket widget prompt dismissed",
                "current_page" to context.pageTitle())
        )
    }
}
