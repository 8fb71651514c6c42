/*
 * A subclass of the PhotoView library's zoomable image view that hands each constructor straight
 * to the library class and adds no behaviour of its own.
 */
package com.belranix.child.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo viewer's zoomable image.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
