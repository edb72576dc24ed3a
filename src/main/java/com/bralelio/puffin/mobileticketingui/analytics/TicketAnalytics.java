/*
 * Turns user actions in the ticketing screens into analytics events and hands each one, along with
 * the Android Context, to AnalyticsDispatcher. Every method follows the same steps: get an
 * attribute map from buildPageAttributes for a page name, which is either passed in by the caller
 * or fixed in the method; optionally add entries such as Choice or item details; then dispatch a
 * new AnalyticsEvent with a fixed event name. Plain interactions use AnalyticsEventType.event,
 * while purchase and conversion methods use AnalyticsEventType.ecommerce and add item fields with
 * the currency fixed to GBP. The class holds no state, so calls need no particular order and each
 * one stands alone.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;

import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher;

import java.util.Map;

/**
 * Only static methods and no fields. Each call works on its own local map from buildPageAttributes
 * and passes it into the event, so the class keeps nothing between calls.
 */
@Deprecated
public final class TicketAnalytics {

    /**
     * The page is fixed to MyTicketListActivity, so the event is attributed to the ticket list
     * whichever code calls it. No attributes are added beyond the page map.
     */
    public static void trackBuyTicketSelected(Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Buy A Ticket Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page name comes from the caller, so one event name can be attributed to several screens.
     * The map carries only what buildPageAttributes puts in it.
     */
    @Deprecated
    public static void trackRedeemVoucherTapped(final Context context, final String pageName) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Redeem Voucher", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Same shape as the redeem-tap method above, but with the event name Redeem Success. The
     * method checks no outcome itself, so the event is only as accurate as the point where the
     * caller invokes it.
     */
    @Deprecated
    public static void trackRedeemSuccess(final Context context, final String pageName) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Redeem Success", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Reports a ticket turned into a voucher as an ecommerce event. The voucher and its embeds
     * must be non-null, because getEmbeds() is dereferenced without a check; only the embedded
     * topup may be absent.
     */
    public static void trackTicketConvertedToVoucher(final Context context, final Voucher voucher, final String pageName) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        // With no embedded topup, Item Name, Item SKU and Item Price are left out, and only the
        // three fixed fields below are sent. getTopup() is called again for each field rather than
        // being kept in a local.
        if (voucher.getEmbeds().getTopup() != null) {
            attributes.put("Item Name", voucher.getEmbeds().getTopup().getTitle());
            attributes.put("Item SKU", voucher.getEmbeds().getTopup().getId());
            // String.valueOf renders the price, so the text depends on the type getPrice returns:
            // an int 250 becomes "250", and a double 2.5 becomes "2.5".
            attributes.put("Item Price", String.valueOf(voucher.getEmbeds().getTopup().getPrice()));
        }
        // These three fields are set whether or not a topup was found. String.valueOf(true) yields
        // "true", so Purchase Success is always "true" and this method never reports a failed
        // conversion.
        attributes.put("Item Type", "Voucher");
        attributes.put("Item Currency", "GBP");
        attributes.put("Purchase Success", String.valueOf(true));

        // Sent as ecommerce rather than as the plain event type that the tap methods use.
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Converted Ticket to Voucher", AnalyticsEventType.ecommerce, attributes, null), context);
    }

    /**
     * Records only the tap; nothing about which voucher is being shared is attached.
     */
    @Deprecated
    public static void trackShareVoucherTapped(final Context context, final String pageName) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Share Voucher", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * userTicket and its topup must be non-null, since getTopup().getTitle() is read with no
     * check; a null throws NullPointerException before anything is dispatched. The topup title
     * goes under Choice.
     */
    @Deprecated
    public static void trackTicketListTicketSelected(final UserTicket userTicket, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        attributes.put("Choice", userTicket.getTopup().getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Ticket List Ticket Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The attributes are identical to trackTicketListTicketSelected; only the event name marks the
     * ticket as disabled, so reports must tell the two apart by name.
     */
    @Deprecated
    public static void trackTicketListDisabledTicketSelected(final UserTicket userTicket, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        attributes.put("Choice", userTicket.getTopup().getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Ticket List Disabled Ticket Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * This method and the next two differ only in event name (active, inactive or generic advert);
     * the caller supplies the page in each.
     */
    @Deprecated
    public static void trackTicketAdvertActiveSelected(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Ticket Advert Active Tickets Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Inactive-advert variant; the page comes from the caller and no extra attributes are added.
     */
    @Deprecated
    public static void trackTicketAdvertInactiveSelected(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Ticket Advert Inactive Ticket Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Generic-advert variant of the same pattern.
     */
    @Deprecated
    public static void trackTicketAdvertGenericSelected(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Ticket Advert Generic Ticket Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Choice holds topup.getTitle(). A null topup throws NullPointerException before dispatch, so
     * no event is sent in that case.
     */
    @Deprecated
    public static void trackTopupSelected(final Topup topup, final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", topup.getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Topup Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Attributes are the same as trackTopupSelected; only the Favourite Topup Selected event name
     * separates a pick made from favourites.
     */
    @Deprecated
    public static void trackFavouriteTopupSelected(final Topup topup, final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", topup.getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Favourite Topup Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Records the category title rather than a topup title under Choice; topupCategory must be
     * non-null.
     */
    @Deprecated
    public static void trackTopupCategorySelected(final TopupCategory topupCategory, final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        attributes.put("Choice", topupCategory.getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Topup Category Selected", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to AddCardActivity, and no card details are attached.
     */
    @Deprecated
    public static void trackPaymentMethodAdded(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("AddCardActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Added Payment Method", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Attributed to BasketActivity rather than AddCardActivity, so adding and deleting a payment
     * method land on different pages in reports.
     */
    @Deprecated
    public static void trackPaymentMethodDeleted(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Deleted Payment Method", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * choice is stored under Choice exactly as given; the method does not check or format it. The
     * page is fixed to ViewSingleTicketActivity.
     */
    @Deprecated
    public static void trackTicketActivated(final Context context, final String choice) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ViewSingleTicketActivity");
        attributes.put("Choice", choice);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Activated Ticket", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page name comes from the caller, and there are no other attributes.
     */
    public static void trackReturnToMyTicketsTapped(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Return To My Tickets", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to PaymentSuccessActivity whichever screen calls this.
     */
    @Deprecated
    public static void trackActivateTicketTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("PaymentSuccessActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Activate Ticket", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Page and Choice handling match trackTicketActivated; only the event name Viewed Active
     * Ticket differs.
     */
    @Deprecated
    public static void trackActiveTicketViewed(final Context context, final String choice) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ViewSingleTicketActivity");
        attributes.put("Choice", choice);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Viewed Active Ticket", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to ExpiredTicketActivity.
     */
    @Deprecated
    public static void trackBuyNewTicketTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ExpiredTicketActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Buy A New Ticket", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Reports a completed topup purchase as an ecommerce Purchased Ticket event. topup must be
     * non-null. The SKU comes from topup.getId() and the price from topup.getPrice(), whereas
     * trackTicketPurchased uses the ticket's own purchase price.
     */
    public static void trackTopupPurchased(final Topup topup, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        // Each put replaces any entry of the same key already in the page map, so these item
        // fields take precedence over anything buildPageAttributes supplied.
        attributes.put("Item Name", topup.getTitle());
        attributes.put("Item Type", "Ticket");
        attributes.put("Item SKU", topup.getId());
        // The price text comes from String.valueOf, so an int 250 is sent as "250"; no currency
        // formatting is applied even though Item Currency is GBP.
        attributes.put("Item Price", String.valueOf(topup.getPrice()));
        attributes.put("Item Currency", "GBP");
        // Purchase Success is always "true". Payment Method is the fixed string Google Pay, so
        // every event from this method reports Google Pay whatever the caller passes.
        attributes.put("Purchase Success", String.valueOf(true));
        attributes.put("Payment Method", "Google Pay");

        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Purchased Ticket", AnalyticsEventType.ecommerce, attributes, null), context);
    }

    /**
     * Builds the same event from a UserTicket instead of a Topup. It adds Item ID from the ticket
     * itself, takes the SKU from the ticket's topup, and reports getPurchasePrice() rather than
     * the topup's price.
     */
    @Deprecated
    public static void trackTicketPurchased(final UserTicket userTicket, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        attributes.put("Item Name", userTicket.getTopup().getTitle());
        attributes.put("Item Type", "Ticket");
        attributes.put("Item ID", userTicket.getId());
        attributes.put("Item SKU", userTicket.getTopup().getId());
        // getPurchasePrice() is rendered with String.valueOf, like the topup price in
        // trackTopupPurchased.
        attributes.put("Item Price", String.valueOf(userTicket.getPurchasePrice()));
        attributes.put("Item Currency", "GBP");
        attributes.put("Purchase Success", String.valueOf(true));
        // Payment Method is fixed to Puffin here, against Google Pay in trackTopupPurchased; both
        // methods send the same event name, so this key is what separates them.
        attributes.put("Payment Method", "Puffin");

        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Purchased Ticket", AnalyticsEventType.ecommerce, attributes, null), context);
    }

    /**
     * Attribute handling matches trackTicketConvertedToVoucher, including the optional topup
     * block. It is attributed to BasketActivity and sent under the event name Purchased Ticket, so
     * Item Type Voucher is what tells it apart from ticket purchases.
     */
    @Deprecated
    public static void trackVoucherPurchased(final Voucher voucher, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        // voucher and getEmbeds() must be non-null; only a missing topup is tolerated, in which
        // case the name, SKU and price fields are omitted.
        if (voucher.getEmbeds().getTopup() != null) {
            attributes.put("Item Name", voucher.getEmbeds().getTopup().getTitle());
            attributes.put("Item SKU", voucher.getEmbeds().getTopup().getId());
            attributes.put("Item Price", String.valueOf(voucher.getEmbeds().getTopup().getPrice()));
        }
        // Unlike both ticket purchase methods, no Payment Method entry is added here.
        attributes.put("Item Type", "Voucher");
        attributes.put("Item Currency", "GBP");
        attributes.put("Purchase Success", String.valueOf(true));

        // Uses the same event name as the two ticket purchase methods above.
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Purchased Ticket", AnalyticsEventType.ecommerce, attributes, null), context);
    }

    /**
     * The page is fixed to TicketWidget, and the ticket's topup title goes under Choice;
     * userTicket and its topup must be non-null.
     */
    @Deprecated
    public static void trackActiveTicketWidgetTapped(final UserTicket userTicket, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketWidget");
        attributes.put("Choice", userTicket.getTopup().getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Active Ticket Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Same attributes as the active-widget method; only the event name records that the ticket was
     * inactive.
     */
    @Deprecated
    public static void trackInactiveTicketWidgetTapped(final UserTicket userTicket, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketWidget");
        attributes.put("Choice", userTicket.getTopup().getTitle());
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Inactive Ticket Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * No ticket is passed, so only the event name records which widget state was tapped.
     */
    public static void trackNoTicketsWidgetTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketWidget");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped No Tickets Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Same page as the other widget events; the event name separates unregistered users from
     * trackNoTicketsWidgetTapped.
     */
    public static void trackUnregisteredNoTicketsWidgetTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketWidget");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Unregistered User Tapped No Tickets Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Records a tap on the widget state with multiple tickets; no ticket data is attached.
     */
    public static void trackMultipleTicketsWidgetTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketWidget");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Multiple Tickets Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page comes from the caller, so the prompt can be attributed to whichever screen shows
     * it.
     */
    @Deprecated
    public static void trackInlineFeedbackPromptTapped(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Inline Feedback Prompt", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page comes from the caller, while the create-account counterpart below is fixed to
     * BasketActivity.
     */
    @Deprecated
    public static void trackLoginFromTicketingSelected(final String pageName, final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Selected Login From Ticketing", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to BasketActivity, and no attributes are added.
     */
    @Deprecated
    public static void trackCreateAccountFromTicketingSelected(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Selected Create Account From Ticketing", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * status is turned into text by joining it to an empty string under Choice; for example, 3
     * gives "3" and -1 gives "-1". The page is fixed to MyTicketListActivity.
     */
    @Deprecated
    public static void trackHeartbeatWarning(final Context context, final int status) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        attributes.put("Choice", "" + status);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Heartbeat Warning", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * This method and the next both use the ticket list page and add no attributes; only the event
     * name says why travel was disabled.
     */
    public static void trackHeartbeatTravelDisabled(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Heartbeat Travel Disabled", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Variant for travel disabled due to time travel; it differs from the previous method only in
     * event name.
     */
    public static void trackHeartbeatTravelDisabledTimeTravel(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Heartbeat Travel Disabled Due To Time Travel", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * uxPromptTapped true gives Choice "ux prompt", and false gives "button", so the boolean is
     * sent as one of two fixed labels.
     */
    public static void trackHeartbeatInformationTapped(final Context context, final boolean uxPromptTapped) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        attributes.put("Choice", uxPromptTapped ? "ux prompt" : "button");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Heartbeat Information", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page comes from the caller; no heartbeat status is attached.
     */
    @Deprecated
    public static void trackHeartbeatRefreshTapped(String pageName, Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Heartbeat Refresh", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is the TicketNotificationsService name rather than a screen.
     */
    public static void trackNotificationsBlocked(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationsService");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Notifications Blocked", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Sending is attributed to TicketNotificationsService, while the matching tap below uses
     * ExpiryNotification, so sends and taps fall under different pages.
     */
    @Deprecated
    public static void trackTicketExpiryNotificationSent(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationsService");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Sent Ticket Expiry Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is ExpiryNotification, not the service name used when the notification was sent.
     */
    @Deprecated
    public static void trackTicketExpiryNotificationTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ExpiryNotification");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Ticket Expiry Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Heartbeat counterpart of the expiry send event, on the same service page.
     */
    @Deprecated
    public static void trackHeartbeatNotificationSent(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationsService");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Sent Heartbeat Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is HeartbeatNotification, kept apart from the service page used when the
     * notification was sent.
     */
    @Deprecated
    public static void trackHeartbeatNotificationTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("HeartbeatNotification");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Heartbeat Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * This method and the next three form enable/disable pairs for two notification kinds, all on
     * TicketNotificationSettingsActivity; only the event names differ.
     */
    @Deprecated
    public static void trackTicketExpiryNotificationEnabled(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationSettingsActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Enabled Ticket Expiry Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Disable side of the expiry notification pair.
     */
    @Deprecated
    public static void trackTicketExpiryNotificationDisabled(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationSettingsActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Disabled Ticket Expiry Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Enable side of the heartbeat notification pair.
     */
    @Deprecated
    public static void trackHeartbeatNotificationEnabled(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationSettingsActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Enabled Heartbeat Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Disable side of the heartbeat notification pair.
     */
    @Deprecated
    public static void trackHeartbeatNotificationDisabled(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("TicketNotificationSettingsActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Disabled Heartbeat Notification", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to MyTicketListActivity, with no attributes.
     */
    public static void trackNotificationsMenuItemTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("MyTicketListActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Notifications Menu Item", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Card-declined help is tied to AddCardActivity, and payment-declined help below is tied to
     * BasketActivity.
     */
    public static void trackHelpCardDeclinedTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("AddCardActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Help Card Declined", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to BasketActivity.
     */
    public static void trackHelpPaymentDeclinedTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("BasketActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Help Payment Declined", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * isNewCardError true gives Choice "New card error", and false gives "Payment error".
     */
    public static void trackCustomerSupportFromDeclineReasonsTapped(final Context context, boolean isNewCardError) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("DeclineReasonsActivity");
        attributes.put("Choice", isNewCardError ? "New card error" : "Payment error");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Customer Support From Decline Reasons", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to ViewSingleTicketActivity; no ticket detail is attached.
     */
    @Deprecated
    public static void trackActiveTicketOpenedWithNoWord(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("ViewSingleTicketActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Opened Active Ticket With No Word", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * First-prompt grant. The AfterRetry variants below use separate event names on the same
     * CameraPermissionPrompt page, so first and repeated prompts are counted apart.
     */
    @Deprecated
    public static void trackCameraPermissionGranted(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("CameraPermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Camera Permission Granted", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * First-prompt denial for the camera.
     */
    @Deprecated
    public static void trackCameraPermissionDenied(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("CameraPermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Camera Permission Denied", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Grant after a repeated prompt, kept apart from the first-prompt grant by event name only.
     */
    public static void trackCameraPermissionGrantedAfterRetry(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("CameraPermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Camera Permission Granted After Retry", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Denial after a repeated camera prompt.
     */
    public static void trackCameraPermissionDeniedAfterRetry(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("CameraPermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Camera Permission Denied After Retry", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The storage permission events mirror the four camera ones on a StoragePermissionPrompt page;
     * this is the first-prompt grant.
     */
    @Deprecated
    public static void trackStoragePermissionGranted(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StoragePermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Storage Permission Granted", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * First-prompt denial for storage.
     */
    @Deprecated
    public static void trackStoragePermissionDenied(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StoragePermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Storage Permission Denied", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Grant after a repeated storage prompt.
     */
    public static void trackStoragePermissionGrantedAfterRetry(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StoragePermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Storage Permission Granted After Retry", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Denial after a repeated storage prompt.
     */
    public static void trackStoragePermissionDeniedAfterRetry(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("StoragePermissionPrompt");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Storage Permission Denied After Retry", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to VerificationActivity, as for the next three methods.
     */
    @Deprecated
    public static void trackTakePhotoTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("VerificationActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Take A Photo", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Gallery choice on the same verification page; no attributes are added.
     */
    @Deprecated
    public static void trackChoosePhotoFromGalleryTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("VerificationActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Choose Photo From Gallery", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Same verification page; only the event name differs.
     */
    @Deprecated
    public static void trackWhereDoINeedToGoTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("VerificationActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Where Do I Need To Go", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Unlike the other VerificationActivity taps, this one carries the caller's selection, stored
     * unchanged under Choice.
     */
    public static void trackSelectPictureTapped(final Context context, String choice) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("VerificationActivity");
        attributes.put("Choice", choice);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Select A Picture", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page comes from the caller, so the event can be attributed to any screen that offers
     * verification.
     */
    @Deprecated
    public static void trackGetVerifiedTapped(final Context context, final String pageName) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes(pageName);
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Get Verified", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * The page is fixed to VerificationLocationsActivity.
     */
    @Deprecated
    public static void trackPlanJourneyHereTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("VerificationLocationsActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Plan A Journey Here", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * This method and the next three all report on PaymentSuccessActivity: the prompt shown,
     * dismissed, the add action tapped, and the widget added.
     */
    @Deprecated
    public static void trackTicketsWidgetPromptDisplayed(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("PaymentSuccessActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tickets Widget Prompt Displayed", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Dismissal of the widget prompt; no attributes are added.
     */
    @Deprecated
    public static void trackTicketsWidgetPromptDismissed(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("PaymentSuccessActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tickets Widget Prompt Dismissed", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Tap on the add action, recorded separately from the widget actually being added.
     */
    public static void trackAddTicketsWidgetTapped(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("PaymentSuccessActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Tapped Add Tickets Widget", AnalyticsEventType.event, attributes, null), context);
    }

    /**
     * Final step of the widget prompt events, on the same page.
     */
    public static void trackTicketsWidgetAdded(final Context context) {
        Map<String, String> attributes = AnalyticsDispatcher.buildPageAttributes("PaymentSuccessActivity");
        AnalyticsDispatcher.dispatch(new AnalyticsEvent("Added Tickets Widget", AnalyticsEventType.event, attributes, null), context);
    }
}
