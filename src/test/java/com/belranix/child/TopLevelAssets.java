package com.belranix.child;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

/**
 * On a device, listing an asset folder gives the names in it; Robolectric also gives the files of
 * its subfolders, by their paths. This lists only the names in the folder, as a device does.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class TopLevelAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        TreeSet<String> names = new TreeSet<>();
        for (String name : all) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
