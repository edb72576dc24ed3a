package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' product: its fields as named hit fields. */
public class Product {
    /**
     * Keys fix product index 1; the library numbers them by position in the hit.
     */
    public final Map<String, String> fields = new HashMap<>();

    private Product put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public Product setQuantity(int quantity) {
        return put("&pr1qt", quantity);
    }

    public Product setPrice(double price) {
        return put("&pr1pr", price);
    }

    public Product setName(String name) {
        return put("&pr1nm", name);
    }

    public Product setCategory(String category) {
        return put("&pr1ca", category);
    }

    public Product setId(String id) {
        return put("&pr1id", id);
    }
}
