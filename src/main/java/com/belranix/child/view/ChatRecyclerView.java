package com.belranix.child.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView whose size changes, such as the keyboard opening, can be listened to.
 */
public class ChatRecyclerView extends RecyclerView {

    public interface ResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    public ChatRecyclerView(Context context) {
        super(context);
    }
}
