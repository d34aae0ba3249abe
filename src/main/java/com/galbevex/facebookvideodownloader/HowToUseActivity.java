/*
 * Shows a tutorial in a ViewPager filled by TutorialPagerAdapter, with prev and next buttons that
 * step one page at a time and stop at either end.
 */
package com.galbevex.facebookvideodownloader;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.khushal.facebookvideodownloader.R;

public class HowToUseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before the button listeners are attached, so those listeners never see
     * it unset.
     */
    ViewPager viewPager;
    private View.OnClickListener pageNavigationListener(final int direction) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive direction steps forward unless the last page is showing; otherwise it
                // steps back unless on page 0. With three pages and page 2 showing, next does
                // nothing.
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_howtouse);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TutorialPagerAdapter(this));
        // 0 selects backward and 1 forward.
        findViewById(R.id.prev).setOnClickListener(pageNavigationListener(0));
        findViewById(R.id.next).setOnClickListener(pageNavigationListener(1));
    }

}
