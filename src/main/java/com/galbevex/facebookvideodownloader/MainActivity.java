/*
 * Shows the home screen, whose four buttons each start another screen. Only the remove-ads button
 * asks for a result, and an OK result from that screen stores the premium flag through
 * PremiumStatus.
 */
package com.galbevex.facebookvideodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.khushal.facebookvideodownloader.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code of the purchase screen. onActivityResult checks it, so a result can set premium
     * only when it answers this request.
     */
    private static final int BUY_REQUEST = 1;

    // A request code of -1 asks for no result.
    private View.OnClickListener screenOpener(final Class<?> screen, final int requestCode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, screen), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed purchase comes back with another result code and leaves premium as
        // it was; only RESULT_OK sets it.
        if (requestCode == BUY_REQUEST && resultCode == RESULT_OK) {
            PremiumStatus.setPremium(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.facebook).setOnClickListener(screenOpener(FacebookActivity.class, -1));
        findViewById(R.id.downloads).setOnClickListener(screenOpener(DownloadActivity.class, -1));
        findViewById(R.id.howtouse).setOnClickListener(screenOpener(HowToUseActivity.class, -1));
        findViewById(R.id.removeads).setOnClickListener(screenOpener(BuyActivity.class, BUY_REQUEST));
    }
}
