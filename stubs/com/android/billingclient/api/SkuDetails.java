// Stand-in for the billing service: a product of the store, with ISO 8601 periods such as "P1W".
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;
    private final String price;
    private final String period;
    private final String trialPeriod;

    public SkuDetails(String sku, String type, String price, String period, String trialPeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.period = period;
        this.trialPeriod = trialPeriod;
    }

    public String a() {
        return trialPeriod;
    }

    public String b() {
        return price;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return period;
    }
}
