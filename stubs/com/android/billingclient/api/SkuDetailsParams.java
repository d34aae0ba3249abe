// Stand-in for the billing service.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> skus;
    String type;

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public void setSkusList(List<String> skus) {
            params.skus = skus;
        }

        public void setType(String type) {
            params.type = type;
        }

        public SkuDetailsParams a() {
            return params;
        }
    }
}
