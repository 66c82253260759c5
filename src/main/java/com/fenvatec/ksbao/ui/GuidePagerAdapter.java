/*
 * PagerAdapter over a fixed list of prebuilt page views for the guide screen. Each page's key
 * object is the View itself, which is added to the ViewPager when instantiated and removed when
 * destroyed.
 */
package com.fenvatec.ksbao.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// 引导页 PagerAdapter
final class GuidePagerAdapter extends PagerAdapter {
    final UINewStart start;
    /**
     * Elements are cast to View, so the list must hold only Views.
     */
    private ArrayList pages;

    public GuidePagerAdapter(UINewStart start, ArrayList pages) {
        this.start = start;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This test works because instantiateItem returns the page View itself as the key object.
        return view == object;
    }
}
