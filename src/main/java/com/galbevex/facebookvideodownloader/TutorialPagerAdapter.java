/*
 * Feeds a ViewPager one plain TextView page per string of the tutorial steps array, which is read
 * once in the constructor. Each page view is itself returned as the pager's key object. That is
 * why isViewFromObject compares by identity and destroyItem casts the key back to a View to remove
 * it.
 */
package com.galbevex.facebookvideodownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.khushal.facebookvideodownloader.R;

public class TutorialPagerAdapter extends PagerAdapter {
    private final String[] steps;

    public TutorialPagerAdapter(Context context) {
        steps = context.getResources().getStringArray(R.array.howtouse_steps);
    }

    @Override
    public int getCount() {
        return steps.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setText(steps[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
