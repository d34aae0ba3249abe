/*
 * Shows a subscription purchase screen backed by the Play Billing client. onCreate builds the
 * client with this activity as its purchase listener, hides both offer rows, shows a spinner, then
 * starts the connection. When setup succeeds, loadProducts queries the weekly and monthly
 * subscription details and fills and reveals the matching rows. Tapping a row launches the billing
 * flow for that sku. onPurchasesUpdated closes the screen with RESULT_OK on a successful purchase.
 * The client is created once per activity instance and shared by every method here.
 */
package com.galbevex.facebookvideodownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.khushal.facebookvideodownloader.R;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Created in onCreate before any other method uses it; every billing call in this class goes
     * through this one client.
     */
    private BillingClient billingClient;
    private ProgressBar progressBar;

    private TextView weeklyDetails;
    private TextView weeklyTitle;
    private TextView monthlyDetails;
    private TextView monthlyTitle;
    private LinearLayout monthlyLayout;
    private LinearLayout weeklyLayout;
    /**
     * Builds the secondary line for an offer from two period strings read off the details, each
     * turned into a label by periodLabel; if both are "P1W" the text is "#Week Free trial. Billed
     * Weekly.".
     */
    private String describeFreeTrial(SkuDetails skuDetails) {
        return "#" + periodLabel(skuDetails.a()) + " Free trial. Billed " + periodLabel(skuDetails.d()) + "ly.";
    }

    /**
     * Joins a value from the details and a period label with a slash, so a label of "Month" gives
     * text ending in "/Month".
     */
    private String formatPrice(SkuDetails skuDetails) {
        return skuDetails.b() + "/" + periodLabel(skuDetails.d());
    }

    // Turns an ISO 8601 billing period such as "P1W" into a readable label.
    private String periodLabel(String period) {
        // Only these nine exact strings are recognised; any other period, such as "P2W", yields an
        // empty label, leaving the formatted text without a period word.
        switch (period) {
            case "P1W":
                return "Week";
            case "P1M":
                return "Month";
            case "P3M":
                return "3 Months";
            case "P6M":
                return "6 Months";
            case "P1Y":
                return "Year";
            case "P7D":
                return "7 Days";
            case "P3D":
                return "3 Days";
            case "P5D":
                return "5 Days";
            case "P1D":
                return "1 Day";
            default:
                return "";
        }
    }

    public void loadProducts() {
        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                // Zero is the billing library's OK code; any other code shows a toast and closes
                // the screen, so the user is not left looking at a spinner after a failed query.
                if (responseCode == 0) {
                    for (SkuDetails skuDetails : list) {
                        String sku = skuDetails.c();
                        // Skus are matched case-insensitively against the same string resources
                        // used to build the query, so a returned item fills only the row whose
                        // resource it equals; an item matching neither is ignored and that row
                        // stays hidden.
                        if (sku.equalsIgnoreCase(getString(R.string.skuweekly))) {
                            weeklyLayout.setVisibility(View.VISIBLE);
                            weeklyTitle.setText(formatPrice(skuDetails));
                            weeklyDetails.setText(describeFreeTrial(skuDetails));
                        }

                        if (sku.equalsIgnoreCase(getString(R.string.skumonthly))) {
                            monthlyLayout.setVisibility(View.VISIBLE);
                            monthlyTitle.setText(formatPrice(skuDetails));
                            monthlyDetails.setText(describeFreeTrial(skuDetails));
                        }
                    }
                    // The spinner is hidden after any successful response, even one where neither
                    // row matched, in which case the screen shows no offers.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(BuyActivity.this, "Internal Error Try Again", Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        // Both products are requested in one query; the order here does not matter because the
        // response is matched by sku, not by position.
        List skuList = new ArrayList();
        skuList.add(getString(R.string.skuweekly));
        skuList.add(getString(R.string.skumonthly));

        SkuDetailsParams.Builder builder = SkuDetailsParams.c();
        builder.setSkusList(skuList);
        // "subs" asks for subscription products, the same type launchPurchase uses.
        builder.setType("subs");

        // The answer comes back on responseListener, so nothing in this method waits for the
        // result.
        billingClient.querySkuDetailsAsync(builder.a(), responseListener);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> list) {
        // Zero with a non-null list means success; each purchase ends the activity the same way,
        // so with several purchases the result is simply set again on an activity that is already
        // finishing.
        if (responseCode == 0 && list != null) {
            for (Purchase next : list) {
                finishWithPurchase(next);
            }
        } else if (responseCode == 1) {
            Toast.makeText(this, "USER CANCELED", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Other Error", Toast.LENGTH_SHORT).show();
        }
    }

    public void finishWithPurchase(Purchase purchase) {
        // -1 is Activity.RESULT_OK, and the launching intent is handed back unchanged as the
        // result data; the purchase itself is not inspected.
        setResult(-1, getIntent());
        finish();
    }

    public void launchPurchase(String sku) {
        BillingFlowParams.Builder builder = BillingFlowParams.i();
        builder.a(sku);
        builder.b("subs");

        BillingFlowParams flowParams = builder.a();
        // The outcome does not return here; it arrives in onPurchasesUpdated because onCreate
        // registered this activity as the client's listener.
        billingClient.launchBillingFlow(BuyActivity.this, flowParams);
    }

    public void startBillingSetup() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void a() {
            }

            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Products are queried only after a successful setup; on any other code nothing
                // further happens and the spinner keeps showing.
                if (responseCode == 0) {
                    loadProducts();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.buyactivity);
        getSupportActionBar().hide();
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        // The client must exist before startBillingSetup runs at the end of this method and before
        // either row can be tapped.
        billingClient = builder.a();

        weeklyLayout = findViewById(R.id.buyweekly);
        weeklyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPurchase(getString(R.string.skuweekly));
            }
        });
        weeklyTitle = findViewById(R.id.weeklytitle);
        weeklyDetails = findViewById(R.id.weeklydetails);

        monthlyTitle = findViewById(R.id.monthlytitle);
        monthlyDetails = findViewById(R.id.monthlydetails);
        monthlyLayout = findViewById(R.id.buymonthly);
        monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPurchase(getString(R.string.skumonthly));

            }
        });

        progressBar = findViewById(R.id.progressbar);
        // Both rows start hidden and are revealed one by one in loadProducts as their details
        // arrive, so an offer cannot be tapped before its price is shown.
        weeklyLayout.setVisibility(View.GONE);
        monthlyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startBillingSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from this call is swallowed so that destruction always completes.
            billingClient.a();
        } catch (Exception e) {
        }
    }

}
