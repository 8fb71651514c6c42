/*
 * An abstract fragment that holds a page title and a ListView. onCreateView inflates the layout
 * named by its arguments and finds the list, then onViewCreated calls the subclass's bindData once
 * the list is available.
 */
package com.belranix.stickheader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belranix.child.R;

/**
 * A page of StickHeaderViewPager whose content is a ListView, inflated from the "layoutId"
 * argument. bindData fills it once the view exists.
 */
public abstract class StickHeaderListFragment extends Fragment {

    private String title;

    private ListView scrollView;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ListView getScrollView() {
        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a "layoutId" int; if the layout has no view with id list,
        // getScrollView returns null.
        View view = inflater.inflate(getArguments().getInt("layoutId"), container, false);
        scrollView = (ListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    public abstract void bindData();
}
