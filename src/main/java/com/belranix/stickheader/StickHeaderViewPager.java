/*
 * A vertical LinearLayout that appends its own ViewPager after the children inflated from XML and
 * gives the pager all remaining height. Pages are supplied through the nested builder: stickTo
 * wraps a layout, setFragmentManager and addScrollFragments collect what the adapter needs, and
 * notifyData installs a FragmentPagerAdapter over the collected fragments, whose titles become the
 * page titles.
 */
package com.belranix.stickheader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A header (the layout's children) over a ViewPager of StickHeaderListFragment pages.
 */
public class StickHeaderViewPager extends LinearLayout {

    private final ViewPager viewPager;

    public StickHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // The pager needs a view id because FragmentPagerAdapter uses the container id when it
        // attaches and tags its fragments.
        viewPager.setId(generateViewId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is added after inflation so it lands below the XML children; a height of 0
        // with weight 1 makes it fill the rest.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public static class StickHeaderViewPagerBuilder {

        private final StickHeaderViewPager stickHeaderViewPager;

        private FragmentManager fragmentManager;

        /**
         * Fragments are kept in the order they were added, duplicates included, so page i is the
         * i-th fragment added.
         */
        private final List<StickHeaderListFragment> fragments = new ArrayList<>();

        private StickHeaderViewPagerBuilder(StickHeaderViewPager stickHeaderViewPager) {
            this.stickHeaderViewPager = stickHeaderViewPager;
        }

        public static StickHeaderViewPagerBuilder stickTo(StickHeaderViewPager stickHeaderViewPager) {
            return new StickHeaderViewPagerBuilder(stickHeaderViewPager);
        }

        public StickHeaderViewPagerBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public StickHeaderViewPagerBuilder addScrollFragments(StickHeaderListFragment... fragments) {
            this.fragments.addAll(Arrays.asList(fragments));
            return this;
        }

        public void notifyData() {
            // setFragmentManager must be called first. Each call installs a fresh adapter over the
            // list as it stands at that moment.
            stickHeaderViewPager.viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return fragments.get(position).getTitle();
                }
            });
        }
    }
}
