/*
 * A drop-down popup built from the add_pop_window layout, whose two rows send their clicks to the
 * activity that created it; showPopupWindow opens it under an anchor view or closes it if already
 * open.
 */
package com.belranix.child.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belranix.child.R;

/**
 * The photo page's "more" menu: edit (addTaskLayout) and save. Its rows are handled by the
 * activity's own click listener.
 */
public class AddPopWindow extends PopupWindow {

    public View addTaskLayout;

    public AddPopWindow(Activity context) {
        View view = View.inflate(context, R.layout.add_pop_window, null);
        addTaskLayout = view.findViewById(R.id.add_task_layout);
        // The activity must implement View.OnClickListener, or these casts throw
        // ClassCastException while the popup is being built.
        addTaskLayout.setOnClickListener((View.OnClickListener) context);
        view.findViewById(R.id.team_member_layout).setOnClickListener((View.OnClickListener) context);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A second call while the popup is showing dismisses it instead of showing it again.
     */
    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
