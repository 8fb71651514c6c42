/*
 * Shows blue toasts with white text through the SuperToast library; showError uses the application
 * context, so it needs no Activity.
 */
package com.belranix.child.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.belranix.child.activity.SuperApp;
import com.github.johnpersano.supertoasts.SuperToast;

public class ToastUtils {


    public static void showToast(Context context, String msg) {
            // Null or empty messages show nothing.
            if (!TextUtils.isEmpty(msg)) {
            SuperToast superToast = new SuperToast(context);
            superToast.setText(msg);
            // 2750 milliseconds on screen.
            superToast.setDuration(2750);
            int sb = SuperToast.Background.BLUE;
            superToast.setBackground(sb);
            superToast.setTextColor(Color.WHITE);
            superToast.show();
        }
    }

    public static void showError(String  error) {
        showToast(SuperApp.getAppContext(), error);
    }

    public static void showErrorDialog(String  error) {
    }
}
