package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/** Stand-in for Answers' purchase event. */
public class PurchaseEvent extends CustomEvent {
    public BigDecimal itemPrice;
    public Currency currency;
    public boolean success;

    /**
     * Here a purchase is a CustomEvent named "Purchase"; the real PurchaseEvent is a predefined
     * event, not a CustomEvent.
     */
    public PurchaseEvent() {
        super("Purchase");
    }

    public PurchaseEvent putItemPrice(BigDecimal price) {
        itemPrice = price;
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        putCustomAttribute("itemName", name);
        return this;
    }

    public PurchaseEvent putItemType(String type) {
        putCustomAttribute("itemType", type);
        return this;
    }

    public PurchaseEvent putItemId(String id) {
        putCustomAttribute("itemId", id);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
