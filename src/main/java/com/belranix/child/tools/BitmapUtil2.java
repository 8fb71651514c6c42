/*
 * Decodes an image file in two passes. The first pass reads only its size; the second decodes the
 * pixels at the largest power-of-two sample size that still keeps both sides at least width and
 * height.
 */
package com.belranix.child.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil2 {

    /**
     * Decodes an image file down-sampled to fit width x height; null when there is none.
     */
    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still cover both target sides. For
        // example, 4000x3000 fitted to 720x720 stops at 4, giving 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
