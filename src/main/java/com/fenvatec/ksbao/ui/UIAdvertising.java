/*
 * Activity that shows five advertising images in a ViewPager, with a row of five indicator views
 * below it. onCreate loads the five drawables into the adapter, takes the first five children of
 * the indicator layout, tags each one with its index and attaches listeners. The current page is
 * marked by its disabled dot and tracked in currentIndex. The static helpers setCurrentDot and
 * setCurrentView move the mark and the page. Back leaves for the subject category screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.ksbao.ui.adapter.GuidePagerAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 引导页广告
 */
public class UIAdvertising extends BaseActivity {

    private GuidePagerAdapter adapter;
    /**
     * Both arrays have room for exactly five pages; the bounds 4 and 5 in the helpers depend on
     * that length.
     */
    private Drawable[] drawables = new Drawable[5];
    ViewPager viewPager;
    ImageView[] indicators = new ImageView[5];
    int currentIndex;

    /**
     * 切换当前选中的指示点
     */
    static void setCurrentDot(UIAdvertising advertising, int position) {
        // Ignores out-of-range positions and the position already shown. Moving from 0 to 2
        // disables dot 2, re-enables dot 0, then stores 2; currentIndex must be read before it is
        // overwritten.
        if (position >= 0 && position <= 4 && advertising.currentIndex != position) {
            advertising.indicators[position].setEnabled(false);
            advertising.indicators[advertising.currentIndex].setEnabled(true);
            advertising.currentIndex = position;
        }
    }

    static void setCurrentView(UIAdvertising advertising, int position) {
        // Positions outside 0 to 4 are dropped instead of being passed to the pager.
        if (position >= 0 && position < 5) {
            advertising.viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_advertising);

        drawables[0] = getResources().getDrawable(R.drawable.adver1);
        drawables[1] = getResources().getDrawable(R.drawable.adver2);
        drawables[2] = getResources().getDrawable(R.drawable.adver3);
        drawables[3] = getResources().getDrawable(R.drawable.adver4);
        drawables[4] = getResources().getDrawable(R.drawable.adver5);
        adapter = new GuidePagerAdapter(this, drawables);
        viewPager = (ViewPager) findViewById(R.id.awesomepager1);

        viewPager.setAdapter(adapter);

        LinearLayout linear = (LinearLayout) findViewById(R.id.pagelist1);

        for (int i = 0; i < 5; ++i) {
            // Expects the layout to have at least five ImageView children; a missing or
            // differently typed child fails here.
            indicators[i] = (ImageView) linear.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(new AdvertisingClickListener(this));
            // The tag stores the page index, so one listener class can serve every dot.
            indicators[i].setTag(i);
        }
        currentIndex = 0;
        // Page 0 starts out marked by disabling its dot.
        indicators[currentIndex].setEnabled(false);
        viewPager.setOnPageChangeListener(new AdvertisingPageChangeListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first Back press only, this opens the subject category screen and finishes this
        // one, returning true to consume the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, UISubjectCategory.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
