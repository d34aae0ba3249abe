/*
 * Hosts a WebViewFragment, added under the tag "webview" over the whole content area. For users
 * who are not premium, it loads an interstitial ad that shows itself once loaded. Back presses go
 * to the fragment first and fall through to the default behaviour only when it does not consume
 * them. The ad is kept in a field so onDestroy can release it.
 */
package com.galbevex.facebookvideodownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.khushal.facebookvideodownloader.R;

public class FacebookActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    public void loadInterstitialAd() {
        try {
            // The placement id comes from RuntimeProperty.get, with the bundled resource string
            // passed as the fallback argument.
            String placementId = RuntimeProperty.get(this, "fb_interstitial_on_fb_view", getString(R.string.fb_interstitial_on_fb_view));
            final InterstitialAd ad = new InterstitialAd(this, placementId);
            interstitialAd = ad;
            ad.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad loadedAd) {
                    try {
                        // Shown immediately on load; any exception while showing is ignored so the
                        // page stays usable.
                        ad.show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            ad.loadAd();
        } catch (Exception e) {
        }
    }
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("webview");
        // If no fragment is found under the tag, the back press is ignored entirely and the
        // activity stays open.
        if (fragment instanceof WebViewFragment) {
            // The web view handles back navigation first
            if (!WebViewFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_facebook);
        getSupportActionBar().hide();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag must match the one looked up in onBackPressed.
        transaction.add(android.R.id.content, new WebViewFragment(), "webview");
        transaction.commit();
        if (!PremiumStatus.isPremium(this)) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the user is premium or when ad creation threw before the field was set.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
