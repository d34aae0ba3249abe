/*
 * Robolectric tests that drive the app's screens against the billing and ads stubs. They cover the
 * launcher and the purchase result, the subscription offers and outcomes, when interstitials show,
 * downloads and back handling on the Facebook page, and paging through saved videos and the
 * tutorial. The stubs keep static fields that outlive a test, so each test that reads them first
 * sets the values it relies on.
 */
package com.galbevex.facebookvideodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.ads.InterstitialAd;
import com.khushal.facebookvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Robolectric application, whose default preferences are the ones the activities read, so
     * premium written through it reaches them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensEachScreenAndOnlyAPaidPurchaseMakesPremium() {
        // Checks that the manifest's launcher entry points at MainActivity before starting the
        // activity with that same intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Walks the first four children of the buttons' common parent in order. The test therefore
        // relies on the layout placing the Facebook, downloads, how-to and remove-ads buttons
        // first, in that order.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.facebook).getParent();
        Class<?>[] screens = {FacebookActivity.class, DownloadActivity.class, HowToUseActivity.class, BuyActivity.class};
        Intent opened = null;
        for (int i = 0; i < screens.length; i++) {
            System.out.println(((TextView) buttons.getChildAt(i)).getText());
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity consumes the recorded intent, so each click is checked
            // against its own screen.
            opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // opened now holds the intent for BuyActivity, the last screen clicked, so both results
        // reach onActivityResult with the purchase request code. A cancel must leave premium unset
        // before OK sets it.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertFalse(PremiumStatus.isPremium(context));
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(PremiumStatus.isPremium(context));
    }

    /**
     * Loads the billing stub with a weekly and a monthly subscription, using product ids from the
     * app's strings. It then sets the response code that every store call will return and starts
     * BuyActivity, which queries the store during setup.
     */
    private BuyActivity openStore(int response) {
        BillingClient.store.clear();
        BillingClient.store.add(new SkuDetails(context.getString(R.string.skuweekly), "subs", "$0.99", "P1W", "P3D"));
        BillingClient.store.add(new SkuDetails(context.getString(R.string.skumonthly), "subs", "$2.99", "P1M", "P7D"));
        BillingClient.storeResponse = response;
        return Robolectric.setupActivity(BuyActivity.class);
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    @Test
    public void buyShowsBothOffersFinishesOnlyWhenPaidAndLeavesOnAStoreError() {
        // With response 0 both products come back. Price $0.99 with period P1W gives "$0.99/Week",
        // and trial P3D gives "#3 Days Free trial. Billed Weekly." The progress bar must be hidden
        // once the offers arrive.
        BuyActivity buy = openStore(0);
        assertEquals("$0.99/Week", text(buy, R.id.weeklytitle));
        assertEquals("#3 Days Free trial. Billed Weekly.", text(buy, R.id.weeklydetails));
        assertEquals("$2.99/Month", text(buy, R.id.monthlytitle));
        assertEquals("#7 Days Free trial. Billed Monthly.", text(buy, R.id.monthlydetails));
        assertEquals(View.GONE, buy.findViewById(R.id.progressbar).getVisibility());
        // nextPurchasePaid is false here, so the stub answers code 1. The screen must toast "USER
        // CANCELED" and stay open.
        buy.findViewById(R.id.buyweekly).performClick();
        assertEquals("USER CANCELED", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        // The stub clears this flag when it is used, so only the next click is paid. BuyActivity
        // must then finish with RESULT_OK, the result MainActivity turns into premium.
        BillingClient.nextPurchasePaid = true;
        buy.findViewById(R.id.buymonthly).performClick();
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        // Response 6 makes the product query fail during setup, so the screen toasts and finishes
        // at once.
        assertTrue(openStore(6).isFinishing());
        assertEquals("Internal Error Try Again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The folder WebViewFragment saves into: the app's directory string under external storage.
     */
    private File videoFolder() {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.directory));
    }

    /**
     * Creates empty files 9.mp4, 8.mp4 and so on. File i gets modification time 1000000 * (i + 1)
     * ms, so 9.mp4 (1000000) is oldest and the last file made is newest.
     */
    private File[] saveVideos(int count) throws Exception {
        File folder = videoFolder();
        folder.mkdirs();
        File[] videos = new File[count];
        for (int i = 0; i < count; i++) {
            videos[i] = new File(folder, (9 - i) + ".mp4");
            videos[i].createNewFile();
            videos[i].setLastModified(1000000L * (i + 1));
        }
        return videos;
    }

    @Test
    public void interstitialsShowOnlyToNonPremiumUsersWithVideosToShow() throws Exception {
        InterstitialAd.lastShownPlacement = null;
        // With no videos and no premium, DownloadActivity shows no ad while FacebookActivity shows
        // its placement. Once one video exists, DownloadActivity shows the video-list placement.
        Robolectric.setupActivity(DownloadActivity.class);
        assertNull(InterstitialAd.lastShownPlacement);
        Robolectric.setupActivity(FacebookActivity.class);
        assertEquals(context.getString(R.string.fb_interstitial_on_fb_view), InterstitialAd.lastShownPlacement);
        saveVideos(1);
        Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(context.getString(R.string.fb_interstitial_video_list), InterstitialAd.lastShownPlacement);
        // Written to the same preferences the activities read, so both setups that follow must
        // skip their ads.
        PremiumStatus.setPremium(context);
        InterstitialAd.lastShownPlacement = null;
        Robolectric.setupActivity(FacebookActivity.class);
        Robolectric.setupActivity(DownloadActivity.class);
        assertNull(InterstitialAd.lastShownPlacement);
    }

    @Test
    public void facebookSavesVideosLoadsPagesAndGoesBackFirst() {
        FacebookActivity activity = Robolectric.setupActivity(FacebookActivity.class);
        // Finds the fragment by its tag and takes the WebView it created.
        WebView web = (WebView) activity.getSupportFragmentManager().findFragmentByTag("webview").getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://m.facebook.com", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // A page link is left for the WebView to load, while a link whose path ends in .mp4 is
        // taken over. The query ?t=1 does not matter, because only the path is checked.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.facebook.com/watch"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://video.test/v/clip.mp4?t=1"));
        // That download is the first request queued with DownloadManager, and its destination is
        // clip.mp4 in the video folder.
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(new File(videoFolder(), "clip.mp4").getPath(), shadowOf(request).getDestination().getPath());
        // Two history entries let the WebView go back once. The first back press stays in the
        // activity, and the second, with no history left, finishes it.
        shadow.pushEntryToHistory("https://m.facebook.com");
        shadow.pushEntryToHistory("https://m.facebook.com/watch");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Asks the adapter for the page fragment at position and reads the path its VideoView was
     * given.
     */
    private static String videoPath(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return shadowOf((VideoView) page.getView()).getVideoPath();
    }

    /**
     * Clicks the button the given number of times and returns the page the pager ends on, which
     * shows whether paging stops at the ends.
     */
    private static int pageAfterClicks(ViewPager pager, View button, int clicks) {
        for (int i = 0; i < clicks; i++) {
            button.performClick();
        }
        return pager.getCurrentItem();
    }

    @Test
    public void downloadsPagesNewestFirstAndStopsAtTheEnds() throws Exception {
        // With no saved videos, the empty layout shows and the video frame is hidden.
        DownloadActivity empty = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.frameLayout).getVisibility());
        File[] videos = saveVideos(2);
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewGroup strip = activity.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, strip.getChildCount());
        // Newest first: videos[1], which is 8.mp4 with the later time, is page 0, and videos[0],
        // which is 9.mp4, is page 1.
        assertEquals(videos[1].getPath(), videoPath(pager, 0));
        assertEquals(videos[0].getPath(), videoPath(pager, 1));
        // Two clicks of next from page 0 stop at page 1, the last of two pages, and two clicks of
        // prev stop at page 0.
        assertEquals(1, pageAfterClicks(pager, activity.findViewById(R.id.next), 2));
        assertEquals(0, pageAfterClicks(pager, activity.findViewById(R.id.prev), 2));
        // The strip holds one thumbnail per video, and clicking the second thumbnail must move the
        // pager from page 0 to page 1.
        strip.getChildAt(1).findViewById(R.id.img_thumb).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tutorialShowsTheStepsAndStopsAtBothEnds() {
        // The tutorial has one page per string of the steps array. Clicking next or prev as many
        // times as there are steps must end on the last or first page, not go past it.
        HowToUseActivity activity = Robolectric.setupActivity(HowToUseActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        String[] steps = context.getResources().getStringArray(R.array.howtouse_steps);
        assertEquals(steps.length, pager.getAdapter().getCount());
        assertEquals(steps[0], ((TextView) pager.getChildAt(0)).getText().toString());
        assertEquals(steps.length - 1, pageAfterClicks(pager, activity.findViewById(R.id.next), steps.length));
        assertEquals(0, pageAfterClicks(pager, activity.findViewById(R.id.prev), steps.length));
    }
}
