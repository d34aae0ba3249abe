// Stand-in for the billing service.
package com.android.billingclient.api;

public class BillingFlowParams {
    String sku;

    public static Builder i() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public void a(String sku) {
            params.sku = sku;
        }

        public void b(String type) {
        }

        public BillingFlowParams a() {
            return params;
        }
    }
}
