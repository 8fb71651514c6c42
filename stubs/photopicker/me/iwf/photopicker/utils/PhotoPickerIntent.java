package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the PhotoPicker library's intent, which no registry serves. The picker itself is
 * the device's gallery and is not rebuilt here: it is asked for images, with the most it may pick
 * and whether it offers the camera, and answers with the chosen file paths as an
 * ArrayList<String> under "SELECTED_PHOTOS".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(Intent.ACTION_PICK);
        setType("image/*");
    }

    public void setPhotoCount(int photoCount) {
        putExtra("MAX_COUNT", photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }
}
