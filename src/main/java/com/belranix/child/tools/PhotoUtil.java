/*
 * Shared image settings: two Universal Image Loader option sets, each created on first use and
 * then reused, plus a helper that scales bitmaps down. Head images show the no-avatar drawable
 * while loading, for an empty address and on failure. Large images show the add-photo drawable in
 * those cases. Both cache in memory and on disk.
 */
package com.belranix.child.tools;

import android.graphics.Bitmap;

import com.belranix.child.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PhotoUtil {

    /**
     * The edge, in px, that large images are scaled to fit.
     */
    public static int WIDTH = 720;

    private static DisplayImageOptions headImageOptions;

    private static DisplayImageOptions bigImageOptions;

    public static DisplayImageOptions getHeadImageOptions() {
        // Built on the first call and then shared by every later caller.
        if (headImageOptions == null) {
            headImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.noavatar_more)
                    .showImageForEmptyUri(R.drawable.noavatar_more)
                    .showImageOnFail(R.drawable.noavatar_more)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return headImageOptions;
    }

    public static DisplayImageOptions getBigImageOptions() {
        if (bigImageOptions == null) {
            bigImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.diary_addphoto)
                    .showImageForEmptyUri(R.drawable.diary_addphoto)
                    .showImageOnFail(R.drawable.diary_addphoto)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new BigBitmapDisplayer()).build();
        }
        return bigImageOptions;
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to fit width x height.
     */
    public static Bitmap scaleImageTo(Bitmap bitmap, int width, int height) {
        // The smaller ratio is the one that makes both sides fit. For example, 1440x960 into
        // 720x720 gives min(0.5, 0.75) = 0.5, so the result is 720x480.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // An image that already fits comes back as the same object and is never enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is kept at least 1 px, so a very thin image still gives a valid bitmap. The
        // true flag asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
