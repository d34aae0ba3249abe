/*
 * Lists the files of a directory under external storage, newest first, and shows them in a
 * ViewPager with a horizontal strip of thumbnails. The path list is created once in onCreate and
 * handed to VideoPagerAdapter. After that it is only cleared and refilled in place, so the adapter
 * and the thumbnail strip read the same entries in the same order. Thumbnail taps and the prev and
 * next buttons all move the pager, and each page change scrolls the strip to the matching
 * thumbnail. For users who are not premium, an interstitial ad is loaded and shown when at least
 * one file exists.
 */
package com.galbevex.facebookvideodownloader;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.khushal.facebookvideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DownloadActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Index i here is page i in the pager and child i in thumbnailContainer; every refresh must
     * rebuild both from this list to keep them aligned.
     */
    private ArrayList<String> imagePaths;


    private FrameLayout emptyLayout, contentLayout;
    private FragmentStatePagerAdapter pagerAdapter;
    private HorizontalScrollView thumbnailScroll;
    private LinearLayout thumbnailContainer;
    private View nextButton, prevButton;
    private InterstitialAd interstitialAd;

    /**
     * Captures the page index at creation time, so the listener keeps pointing to the same page
     * until populateThumbnails replaces the views.
     */
    private View.OnClickListener thumbnailClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(position);
            }
        };
    }

    private View.OnClickListener pageButtonListener(final int direction) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any direction above zero moves forward; zero or below moves back. With five
                // pages and page 4 showing, forward does nothing; with no pages the bound is -1,
                // so forward also returns without moving.
                if (direction > 0) {
                    if (viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 1) {
                        return;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    return;
                }
                if (viewPager.getCurrentItem() <= 0) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        };
    }

    private ViewPager.OnPageChangeListener pageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls so the left edge of the selected page's thumbnail lines up with the
                // start of the strip; this relies on child order matching page order.
                thumbnailScroll.smoothScrollTo(thumbnailContainer.getChildAt(position).getLeft(), 0);
            }
        };
    }

    private void populateThumbnails() {
        // Old thumbnails are dropped first so that a reload does not append a second set after the
        // first.
        if (thumbnailContainer.getChildCount() > 0) {
            thumbnailContainer.removeAllViews();
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_image, null);
            ImageView imageView = itemView.findViewById(R.id.img_thumb);
            imageView.setOnClickListener(thumbnailClickListener(i));
            // Glide receives the file path directly and loads the image asynchronously into the
            // thumbnail.
            Glide.with(this).load(imagePaths.get(i)).into(imageView);
            thumbnailContainer.addView(itemView);
        }
    }



    private void loadVideoFiles() {
        String directoryName = getString(R.string.directory);
        // Built from the external storage root plus the directory name held in resources.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + directoryName);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; treating that
        // as an empty array sends the flow to the empty-state branch below instead of failing.
        if (files == null) {
            files = new File[0];
        }
        // Newest files first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // Compares with < and > rather than subtracting, so long timestamps cannot
                // overflow an int result. With times 100 and 200, the call (100, 200) returns 1,
                // putting the newer file first; equal times return 0.
                if (first.lastModified() > second.lastModified()) {
                    return -1;
                }
                return first.lastModified() < second.lastModified() ? 1 : 0;
            }
        });
        // Every entry is added, subdirectories included, because no filter is applied.
        imagePaths.clear();
        for (int i = 0; i < files.length; i++) {
            imagePaths.add(files[i].getPath());
        }
        pagerAdapter.notifyDataSetChanged();
        // Shows the empty layout when there is nothing to page through and the content layout
        // otherwise; the two are always set opposite to each other.
        if (pagerAdapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }
    public void loadInterstitialAd() {
        try {
            // The placement id comes from RuntimeProperty.get, given a key and the bundled
            // resource string as the fallback argument.
            String placementId = RuntimeProperty.get(this, "fb_interstitial_video_list", getString(R.string.fb_interstitial_video_list));
            final InterstitialAd ad = new InterstitialAd(this, placementId);
            // Kept in a field so onDestroy can destroy the ad even if it never loaded.
            interstitialAd = ad;
            ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad loadedAd) {
                    try {
                        // The ad is shown as soon as it finishes loading, with no user action;
                        // failures while showing are ignored.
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
    public void reloadContent() {
        // Paths must be refreshed before the thumbnails are built, because populateThumbnails
        // reads imagePaths.
        loadVideoFiles();
        populateThumbnails();
        this.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_download);

        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.frameLayout);

        this.viewPager = findViewById(R.id.view_pager);
        this.viewPager.addOnPageChangeListener(pageChangeListener());
        this.thumbnailContainer = findViewById(R.id.container);
        this.thumbnailScroll = findViewById(R.id.horizontalScrollView);
        this.nextButton = findViewById(R.id.next);
        this.prevButton = findViewById(R.id.prev);
        // 0 makes this button go back and 1 makes the other go forward, following the direction
        // test in pageButtonListener.
        this.prevButton.setOnClickListener(pageButtonListener(0));
        this.nextButton.setOnClickListener(pageButtonListener(1));

        // The list has to exist before the adapter is constructed with it and before reloadContent
        // fills it.
        this.imagePaths = new ArrayList<>();
        this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this.imagePaths);
        this.viewPager.setAdapter(this.pagerAdapter);
        reloadContent();
        // The ad is tried only when at least one file was found and PremiumStatus.isPremium
        // returns false.
        if (this.imagePaths.size() > 0 && !PremiumStatus.isPremium(this)) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers runs where no ad was ever created, such as an empty directory or a
        // premium user.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
