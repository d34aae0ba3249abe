// Stand-in for the billing service: a paid subscription.
package com.android.billingclient.api;

public class Purchase {
    final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
