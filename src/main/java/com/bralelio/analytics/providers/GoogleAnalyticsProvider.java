/*
 * Sends events, logins and purchases to Google Analytics through one Tracker that is built lazily.
 * getTracker builds the tracker on first use and caches it. init loads the user id and custom
 * dimension from AppConfig, and stop drops the cached tracker. Because the user id is attached
 * only when a tracker is built, a successful login drops the tracker so the next one carries the
 * new id. Every public method returns at once unless an analytics id is configured, and bad
 * attribute maps are logged and dropped.
 */
package com.bralelio.analytics.providers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.injection.AppConfig;

import java.util.Map;

/**
 * Collects data from Google Analytics only.
 *
 * The event name is sent as the Action, "Current Page" as the Category
 * and "Choice" as the Label. All other attributes are ignored.
 *
 * @deprecated
 */
@Deprecated
public class GoogleAnalyticsProvider implements AnalyticsProvider {

    private static final String TAG = "c";

    /**
     * Copied into each new tracker as "&uid". Set by init from config, and replaced by a
     * successful login.
     */
    private String userId;
    /**
     * Read once in init. Sent as custom dimension 1 on events when non-empty.
     */
    private String customDimensionValue;
    /**
     * The cached tracker. Null before first use and after stop or a successful login, which makes
     * the next getTracker build a fresh one.
     */
    private Tracker tracker;

    /**
     * Returns the cached tracker, building and configuring it when the field is null. It works
     * without init, but then userId and customDimensionValue are still null.
     */
    public Tracker getTracker(Context context) {
        if (tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
            // The Google Analytics SDK takes this period in seconds, so queued hits go out about
            // every 10 seconds.
            googleAnalytics.setLocalDispatchPeriod(10);

            tracker = googleAnalytics.newTracker(AppConfig.getInstance().getAnalyticsId());
            tracker.enableAutoActivityTracking(true);
            // The timeout is in seconds, so 300 means a session ends after five minutes without
            // hits.
            tracker.setSessionTimeout(300);
            tracker.setUseSecure(true);

            // The user id is applied only here, at build time. Changing userId has no effect until
            // the tracker is rebuilt.
            if (userId != null && !"".equals(userId)) {
                tracker.set("&uid", userId);
            }
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

    @Override
    public void init(Context context) {
        if (!isEnabled()) {
            return;
        }

        // These config values are read only here. Config changes after init reach the tracker only
        // through another init call.
        userId = AppConfig.getInstance().getUserId();
        customDimensionValue = AppConfig.getInstance().getCustomDimensionValue();
        getTracker(context);
    }

    @Override
    public void stop(Context context) {
        if (!isEnabled()) {
            return;
        }

        tracker = null;
    }

    @Override
    public void trackLogin(AnalyticsEvent event, Context context) {
        if (!isEnabled()) {
            return;
        }

        if (event.getAttributes() == null) {
            Log.d(TAG, "Attributes must be provided for login event");
            return;
        }

        if (!isLoginValid(event.getAttributes())) {
            return;
        }

        // Only successful logins are sent. A failed login passes validation but sends nothing.
        if (Boolean.valueOf(event.getAttributes().get("Login Success"))) {
            // Drops the tracker so a new one is built with the login's "User ID", when given.
            String loginUserId = event.getAttributes().get("User ID");
            if (!TextUtils.isEmpty(loginUserId)) {
                userId = loginUserId;
            }
            // Drops the tracker after the user id is updated, so that getTracker below builds one
            // carrying the new uid.
            tracker = null;
            Map<String, String> log = new HitBuilders.EventBuilder()
                    .setAction(event.getName())
                    .setCategory("User successfully logs in")
                    .build();

            getTracker(context).send(log);
        }
    }

    private boolean isLoginValid(Map<String, String> attributes) {
        String loginSuccess = attributes.get("Login Success");
        if (loginSuccess == null || loginSuccess.length() == 0) {
            Log.d(TAG, "Login event must provide Login attribute Login Success");
            return false;
        }

        return true;
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Context context) {
        if (!isEnabled()) {
            return;
        }

        if (event.getAttributes() == null) {
            Log.d(TAG, "Attributes must be provided for tracking event");
            return;
        }

        // "Current Page" is the only required key, because it becomes the event's category.
        if (!isEventValid(event.getAttributes())) {
            return;
        }

        HitBuilders.EventBuilder screenViewBuilder = new HitBuilders.EventBuilder()
                .setAction(event.getName());

        if (event.getAttributes() != null) {
            for (String key: event.getAttributes().keySet()) {
                // Only "Current Page" and "Choice" are read. Every other attribute is ignored.
                if (key.equals("Current Page")) {
                    screenViewBuilder = screenViewBuilder.setCategory(event.getAttributes().get(key));
                } else if (key.equals("Choice")) {
                    screenViewBuilder = screenViewBuilder.setLabel(event.getAttributes().get(key));
                }
            }
        }

        /*
         * Pass custom dimension 1 up only if specified.
         */
        if (customDimensionValue != null && !customDimensionValue.isEmpty()) {
            // Custom dimension 1 is set only when init loaded a non-empty value, so events sent
            // before init carry no dimension.
            screenViewBuilder.setCustomDimension(1, customDimensionValue);
        }

        Map<String, String> log = screenViewBuilder
                .build();

        getTracker(context).send(log);
    }

    private boolean isEventValid(Map<String, String> attributes) {
        String currentPage = attributes.get("Current Page");
        if (currentPage == null || currentPage.length() == 0) {
            Log.d(TAG, "Event must provide attribute Current Page");
            return false;
        }

        return true;
    }

    @Override
    public void trackEcommerce(AnalyticsEvent event, Context context) {
        if (!isEnabled()) {
            return;
        }

        if (event.getAttributes() == null) {
            Log.d(TAG, "Attributes must be provided for tracking ecommerce event");
            return;
        }

        if (!isEcommerceValid(event.getAttributes())) {
            return;
        }

        // Each purchase is sent as one unit of one product. The map's keys fill in the product and
        // the purchase action.
        Product product = (new Product()).setQuantity(1);
        ProductAction productAction = (new ProductAction(ProductAction.ACTION_PURCHASE))
                .setTransactionAffiliation("Mobile Ticketing - Android");

        Tracker tracker = getTracker(context);

        // Both "Item Type" and "Item SKU" set the product category. Whichever comes later in the
        // map's iteration order wins.
        for(String key : event.getAttributes().keySet()) {

            if (key.equals("Item Price")) {
                // The attribute is integer cents. "1250" becomes revenue and price 12.5, with tax
                // and shipping set to zero. A non-integer string throws NumberFormatException.
                double amount = centsToAmount(Integer.parseInt(event.getAttributes().get(key)));
                productAction = productAction.setTransactionRevenue(amount)
                        .setTransactionTax(0.0D)
                            .setTransactionShipping(0.0D);

                product = product.setPrice(amount);
            } else if (key.equals("Item Currency")) {
                // The currency is set on the tracker itself, not on this hit, so it also applies
                // to hits sent after this one.
                tracker.set("&cu", event.getAttributes().get(key));
            } else if (key.equals("Item Name")) {
                product = product.setName(event.getAttributes().get(key));
            } else if (key.equals("Item Type")) {
                product = product.setCategory(event.getAttributes().get(key));
            } else if (key.equals("Item ID")) {
                // The same id becomes the product id and the transaction id.
                product = product.setId(event.getAttributes().get(key));
                productAction = productAction.setTransactionId(event.getAttributes().get(key));
            } else if (key.equals("Item SKU")) {
                product = product.setCategory(event.getAttributes().get(key));
            }
        }

        // The product and the purchase action ride on a screen-view hit, not on a separate event
        // hit.
        HitBuilders.ScreenViewBuilder productHit = new HitBuilders.ScreenViewBuilder();
        productHit.addProduct(product);
        productHit.setProductAction(productAction);
        tracker.send(productHit.build());

    }

    /**
     * Requires the same five keys as the Answers provider plus "Item SKU". It does not require
     * "Purchase Success".
     */
    private boolean isEcommerceValid(Map<String, String> attributes) {
        String itemPrice = attributes.get("Item Price");
        if (itemPrice == null || itemPrice.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item Price");
            return false;
        }

        String itemCurrency = attributes.get("Item Currency");
        if (itemCurrency == null || itemCurrency.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item Currency");
            return false;
        }

        String itemName = attributes.get("Item Name");
        if (itemName == null || itemName.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item Name");
            return false;
        }

        String itemType = attributes.get("Item Type");
        if (itemType == null || itemType.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item Type");
            return false;
        }

        String itemId = attributes.get("Item ID");
        if (itemId == null || itemId.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item ID");
            return false;
        }

        String itemSKU = attributes.get("Item SKU");
        if (itemSKU == null || itemSKU.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Item SKU");
            return false;
        }

        return true;
    }

    /**
     * Enabled exactly when AppConfig has a non-empty analytics id, which is the id getTracker
     * builds the tracker with.
     */
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(AppConfig.getInstance().getAnalyticsId());
    }

    /**
     * Example: 1250 cents gives 12.5f. The float is then widened to double in trackEcommerce.
     */
    private float centsToAmount(int cents) {
        return cents / 100f;
    }
}
