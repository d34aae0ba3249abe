// Stand-in for the ads service: every ad loads at once, and the placement of the last one shown is kept in lastShownPlacement.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public static String lastShownPlacement;

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
        lastShownPlacement = placementId;
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        listener = null;
    }
}
