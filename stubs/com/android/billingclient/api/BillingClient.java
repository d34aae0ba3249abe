// Stand-in for the billing service: the store's products are put in by a test, and a purchase answers unpaid unless a test sets the next one paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final List<SkuDetails> store = new ArrayList<>();
    public static int storeResponse = 0;
    public static boolean nextPurchasePaid;

    private PurchasesUpdatedListener listener;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports setup as finished with code 0 at once, unlike the real client, which connects to
        // Google Play and answers asynchronously.
        stateListener.onBillingSetupFinished(0);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : store) {
            if (product.type.equals(params.type) && params.skus.contains(product.sku)) {
                found.add(product);
            }
        }
        responseListener.onSkuDetailsResponse(storeResponse, found);
    }

    /**
     * Shows no purchase screen, unlike the real client.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (storeResponse != 0) {
            listener.onPurchasesUpdated(storeResponse, null);
        } else if (nextPurchasePaid) {
            nextPurchasePaid = false;
            listener.onPurchasesUpdated(0, Collections.singletonList(new Purchase(params.sku)));
        } else {
            listener.onPurchasesUpdated(1, null);
        }
    }

    public void a() {
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public void setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
        }

        public BillingClient a() {
            return client;
        }
    }
}
