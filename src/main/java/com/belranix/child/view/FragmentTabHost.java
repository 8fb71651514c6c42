package com.belranix.child.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host, whose tabs are support fragments.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
