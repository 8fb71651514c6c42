/*
 * A horizontally scrollable strip of text tabs, one per page of a ViewPager, with the selected tab
 * coloured. setViewPager builds the tabs from the adapter's page titles, wires each tab's click to
 * its page, and registers a page listener that recolours the tabs and forwards every callback to
 * the optional listener set through setOnPageChangeListener.
 */
package com.belranix.stickheader.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip with one tab per page of a ViewPager, titled by its adapter; the current tab is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip fills the viewport so the weighted tabs stretch across the full width whenever
        // they fit.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager's adapter must already be set; the tabs are rebuilt from scratch on each call.
        tabStrip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mark(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // The current page is coloured here because onPageSelected fires only on later changes.
        mark(viewPager.getCurrentItem());
    }

    /**
     * Only the tab at position gets the accent colour and all others turn dark grey, so an
     * out-of-range position leaves no tab marked.
     */
    private void mark(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == position ? Color.rgb(0x3F, 0x9F, 0xD8) : Color.DKGRAY);
        }
    }
}
