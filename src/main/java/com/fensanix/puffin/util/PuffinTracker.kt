/*
 * Maps each ticketing user action to a named event and a property map, and every public function
 * funnels into track. Purchase-flow events share the topup property set (ID, title, price,
 * favourite flag, category and list), with extra keys appended per event, while the rest carry a
 * few values or none.
 */
package com.fensanix.puffin.util

import android.app.Activity
import android.content.Context
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.framework.frameworkComponent

/**
 * The ticketing analytics events, sent through the app's tracker.
 */
@Suppress("UNUSED_PARAMETER")
object PuffinTracker {

    /**
     * Defaults to an empty property map; the suppression covers the deprecated trackEvent on the
     * framework component's tracker.
     */
    private fun track(event: String, properties: Map<String, Any?> = mapOf()) {
        @Suppress("DEPRECATION")
        frameworkComponent().tracker().trackEvent(event, properties)
    }

    /**
     * Shared keys for topup events, so the same names reach the tracker from view, cart, checkout
     * and purchase events.
     */
    private fun Topup.properties(isFavourite: Boolean, category: String, listId: String, listName: String) = mapOf(
        "item_id" to id,
        "item_name" to title,
        "price" to price,
        "favourite" to isFavourite,
        "item_category" to category,
        "item_list_id" to listId,
        "item_list_name" to listName
    )

    /**
     * Reports the screen by the activity's title; a null title is passed on as null.
     */
    fun currentPage(activity: Activity) =
        frameworkComponent().tracker().currentPage(activity, activity.title?.toString())

    fun categoryFromDeepLink(context: Context, url: String) = track("category_from_deep_link", mapOf("url" to url))
    fun topupDetailsFromDeepLink(context: Context, url: String) = track("topup_from_deep_link", mapOf("url" to url))
    fun voucherRedeemFromDeepLink(context: Context) = track("voucher_redeem_from_deep_link")

    /**
     * Sends the list's size under items, not the topups themselves; for example, a list of 12
     * topups reports 12.
     */
    fun viewedTopupList(context: Context, topups: List<Topup>, category: String, listId: String, listName: String) =
        track("view_item_list", mapOf("items" to topups.size, "item_category" to category, "item_list_id" to listId, "item_list_name" to listName))

    /**
     * Written as a Context extension, so callers inside a Context call it without passing one;
     * only the category's title is sent.
     */
    fun Context.viewedTicketList(category: TopupCategory) = track("select_item_list", mapOf("item_category" to category.title))

    fun viewedTopup(context: Context, topup: Topup, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("view_item", topup.properties(isFavourite, category, listId, listName))

    fun addToCart(activity: Activity, topup: Topup, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("add_to_cart", topup.properties(isFavourite, category, listId, listName))

    fun removeFromCart(activity: Activity, topup: Topup, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("remove_from_cart", topup.properties(isFavourite, category, listId, listName))

    /**
     * Adds the chosen plan index and the coupon, which is null when no discount code was used, to
     * the topup keys; the two maps share no key, so nothing is overwritten.
     */
    fun beginCheckout(activity: Activity, topup: Topup, planIndex: Int, discountCode: String?, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("begin_checkout", topup.properties(isFavourite, category, listId, listName) + mapOf("plan" to planIndex, "coupon" to discountCode))

    /**
     * Takes its topup keys from the purchased ticket's topup and sends only whether a subscription
     * exists, not which one; the type Ticket separates it from the voucher purchase, which shares
     * the event name.
     */
    fun ticketPurchaseCompleted(activity: Activity, ticket: UserTicket, intentId: String, subscription: Subscription?, discountCode: String?, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("purchase", ticket.topup.properties(isFavourite, category, listId, listName) + mapOf("transaction_id" to intentId, "coupon" to discountCode, "subscription" to (subscription != null), "type" to "Ticket"))

    /**
     * Carries no item ID, name or price, only the transaction, coupon, subscription flag, list
     * fields and favourite flag, with the type Voucher.
     */
    fun voucherPurchaseCompleted(activity: Activity, voucher: Voucher, intentId: String, subscription: Subscription?, discountCode: String?, isFavourite: Boolean, category: String, listId: String, listName: String) =
        track("purchase", mapOf("transaction_id" to intentId, "coupon" to discountCode, "subscription" to (subscription != null), "type" to "Voucher", "item_category" to category, "item_list_id" to listId, "item_list_name" to listName, "favourite" to isFavourite))

    /**
     * Sends only the item ID, the error text and the caller-given type.
     */
    fun ticketPurchaseError(activity: Activity, topup: Topup, error: String, type: String) =
        track("purchase_error", mapOf("item_id" to topup.id, "error" to error, "type" to type))

    fun tappedChangePaymentMethod(activity: Activity) = track("change_payment_method")
    fun paymentMethodSetAsDefault(context: Context) = track("payment_method_default")

    fun selectedActiveTicket(activity: Activity, ticket: UserTicket, minutesActive: Int) =
        track("select_active_ticket", mapOf("item_id" to ticket.id, "minutes" to minutesActive))

    fun selectedInactiveTicket(activity: Activity, ticket: UserTicket) = track("select_inactive_ticket", mapOf("item_id" to ticket.id))
    /**
     * A null ticket ID is sent as a null item_id value.
     */
    fun ticketActivated(activity: Activity, ticketId: String?) = track("ticket_activated", mapOf("item_id" to ticketId))
    fun tappedTicketWidget(activity: Activity, ticketId: String?) = track("ticket_widget", mapOf("item_id" to ticketId))
    fun tappedTicketAdvert(context: Context) = track("ticket_advert")

    fun tappedRedeemVoucher(context: Context) = track("redeem_voucher")
    /**
     * This extension and the function above both compile to tappedRedeemVoucher(Context) on the
     * JVM, so this one needs its own JVM name to avoid a signature clash.
     */
    @JvmName("tappedRedeemVoucherFrom")
    fun Context.tappedRedeemVoucher() = tappedRedeemVoucher(this)
    fun tappedShareVoucher(context: Context) = track("share_voucher")
    fun voucherRedeemed(context: Context) = track("voucher_redeemed")

    fun showedHeartbeatWarning(context: Context, minutesSinceRefresh: Int) =
        track("heartbeat_warning", mapOf("minutes" to minutesSinceRefresh))
    fun tappedHeartbeatRefresh(activity: Activity) = track("heartbeat_refresh")
    /**
     * These take no Context or Activity, so they can be sent from code that has neither.
     */
    fun showedHeartbeatNotification() = track("heartbeat_notification")
    fun showedTicketExpiryNotification() = track("ticket_expiry_notification")
    /**
     * The setting events report only the new enabled state.
     */
    fun heartbeatNotificationSetting(enabled: Boolean) = track("heartbeat_notification_setting", mapOf("enabled" to enabled))
    fun ticketExpiryNotificationSetting(enabled: Boolean) = track("ticket_expiry_notification_setting", mapOf("enabled" to enabled))

    fun loginFromReference(activity: Activity) = track("login_from_reference")
    fun newAccountFromReference(activity: Activity) = track("new_account_from_reference")

    fun tappedVerification(activity: Activity) = track("verification")
    fun tappedTakePhoto(activity: Activity) = track("verification_take_photo")
    fun tappedChoosePhoto(activity: Activity) = track("verification_choose_photo")
    fun tappedGetMeHere(activity: Activity) = track("verification_get_me_here")
    /**
     * Permission results send only the granted flag.
     */
    fun cameraPermissionStatus(activity: Activity, granted: Boolean) = track("camera_permission", mapOf("granted" to granted))
    fun storagePermissionStatus(activity: Activity, granted: Boolean) = track("storage_permission", mapOf("granted" to granted))

    fun contactlessJourneysExported(activity: Activity) = track("contactless_journeys_exported")
    fun subscriptionCancelled(activity: Activity) = track("subscription_cancelled")
}
