/*
 * Sends events to Answers and ties them to a user through the Crashlytics user identifier. Every
 * public method first checks isEnabled, which reads the enabled flag from AppConfig on each call,
 * so turning the flag off stops all calls. Logins and purchases are checked for required
 * attributes before anything is logged. A failed check writes a debug log and returns without
 * sending. Custom events need only a name. init sets the identifier from config, a successful
 * login replaces it, and stop blanks it.
 */
package com.bralelio.analytics.providers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.injection.AppConfig;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/**
 * Sends analytics events to Answers.
 *
 * @deprecated
 */
@Deprecated
public class AnswersProvider implements AnalyticsProvider {
    private static final String TAG = "a";

    @Override
    public void init(Context context) {
        if (!isEnabled()) {
            return;
        }

        // The identifier is set only when config has a non-empty user id. Otherwise Crashlytics
        // keeps whatever identifier it already had.
        String userId = AppConfig.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)) {
            Crashlytics.setUserIdentifier(userId);
        }
    }

    @Override
    public void stop(Context context) {
        if (!isEnabled()) {
            return;
        }

        // Blanks the identifier instead of leaving the last user's id on later reports.
        Crashlytics.setUserIdentifier("");
    }

    @Override
    public void trackLogin(AnalyticsEvent event, Context context) {
        if (!isEnabled()) {
            return;
        }

        if (event.getAttributes() == null) {
            Log.d(TAG, "Attributes must be provided for tracking login event");
            return;
        }

        // Checking here means the lookups below never see a missing "Login Success", or a missing
        // "User ID" on success.
        if (!isLoginValid(event.getAttributes())) {
            return;
        }

        // Boolean.valueOf gives true only for "true", in any case. "yes" or "1" count as a failed
        // login and skip the identifier update.
        if (Boolean.valueOf(event.getAttributes().get("Login Success"))) {
            // "User ID" is known to be non-empty here, because isLoginValid requires it whenever
            // "Login Success" parses as true.
            Crashlytics.setUserIdentifier(event.getAttributes().get("User ID"));

            LoginEvent loginEvent = new LoginEvent();
            loginEvent.putSuccess(true);
            Answers.getInstance().logLogin(loginEvent);

        } else {
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.putSuccess(false);
            Answers.getInstance().logLogin(loginEvent);
        }
    }

    private boolean isLoginValid(Map<String, String> attributes) {
        String loginSuccess = attributes.get("Login Success");
        if (loginSuccess == null || loginSuccess.length() == 0) {
            Log.d(TAG, "Login event must provide Login attribute Login Success");
            return false;
        }

        // "User ID" is required only for a successful login. A failed one passes with just "Login
        // Success".
        if (Boolean.valueOf(loginSuccess)) {
            String userId = attributes.get("User ID");
            if (userId == null || userId.length() == 0) {
                Log.d(TAG, "Successful Login event must provide Login attribute User ID");
                return false;
            }
        }

        return true;
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Context context) {
        if (!isEnabled()) {
            return;
        }

        // Unlike the other track methods, this needs no attributes. A null map still logs the bare
        // named event.
        CustomEvent customEvent = new CustomEvent(event.getName());

        if (event.getAttributes() != null) {
            for(String key : event.getAttributes().keySet()) {
                customEvent.putCustomAttribute(key, event.getAttributes().get(key));
            }
        }

        Answers.getInstance().logCustom(customEvent);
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

        PurchaseEvent ecommerceEvent = new PurchaseEvent();

        // Every key is handled. The six known keys map to typed PurchaseEvent fields, and any
        // other key becomes a custom attribute.
        for(String key : event.getAttributes().keySet()) {
            if (key.equals("Item Price")) {
                // The price is integer cents. "1999" becomes 19.99f, which BigDecimal receives as
                // the float's exact binary value, close to but not exactly 19.99. A non-integer
                // string throws NumberFormatException, which is not caught here.
                ecommerceEvent.putItemPrice(new BigDecimal(centsToAmount(Integer.parseInt(event.getAttributes().get(key)))));
            } else if (key.equals("Item Currency")) {
                // Currency.getInstance accepts only an ISO 4217 code such as "EUR". Any other
                // string throws IllegalArgumentException.
                ecommerceEvent.putCurrency(Currency.getInstance(event.getAttributes().get(key)));
            } else if (key.equals("Item Name")) {
                ecommerceEvent.putItemName(event.getAttributes().get(key));
            } else if (key.equals("Item Type")) {
                ecommerceEvent.putItemType(event.getAttributes().get(key));
            } else if (key.equals("Item ID")) {
                ecommerceEvent.putItemId(event.getAttributes().get(key));
            } else if (key.equals("Purchase Success")) {
                // Same rule as logins: only "true", in any case, marks the purchase successful.
                ecommerceEvent.putSuccess(Boolean.valueOf(event.getAttributes().get(key)).booleanValue());
            } else {
                /* Fall back on manually adding the attribute */
                ecommerceEvent.putCustomAttribute(key, event.getAttributes().get(key));
            }
        }

        Answers.getInstance().logPurchase(ecommerceEvent);
    }

    /**
     * All six keys must be present and non-empty. The first one missing is logged, and the
     * purchase is dropped.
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

        String purchaseSuccess = attributes.get("Purchase Success");
        if (purchaseSuccess == null || purchaseSuccess.length() == 0) {
            Log.d(TAG, "Ecommerce event must provide attribute Purchase Success");
            return false;
        }

        return true;
    }

    public static boolean isEnabled() {
        return AppConfig.getInstance().getEnabled();
    }

    /**
     * Example: 1999 cents gives 19.99f. The division is in float, so cents are not cut off as they
     * would be with integer division.
     */
    private float centsToAmount(int cents) {
        return cents / 100f;
    }
}
