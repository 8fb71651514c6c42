/*
 * Bottom popup with a grid of add actions, one tile per icon and iconName entry, whose length
 * depends on the caller's permissions. Item clicks go to the given fragment or, when it is null,
 * to the host Activity, which must then be an OtherChildDetailsActivity. Touches released above or
 * below the grid dismiss it.
 */
package com.belranix.child.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.baby.OtherChildDetailsActivity;
import com.belranix.child.frgment.MyBabyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPopupWindow extends PopupWindow {

    private View mMenuView;
    @Bind(R.id.grid_view)
    GridView grid_view;
    private int icon[] = {R.drawable.addbtn_album,
                          R.drawable.addbtn_camera,
                          R.drawable.addbtn_record,
                          R.drawable.addbtn_txt,
                          R.drawable.addbtn_measure};
    private String iconName[] = {
            "相册", "拍照", "录音", "文字", "身高／体重"};
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    private OtherChildDetailsActivity activity;

    public SelectPopupWindow(Activity context,MyBabyFragment fragment) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        // Must run before grid_view is used below.
        ButterKnife.bind(this,mMenuView);
        if (fragment!=null){
            grid_view.setOnItemClickListener(fragment);
        }else {
            // With no fragment the context is cast, so any other Activity type throws
            // ClassCastException.
            activity = (OtherChildDetailsActivity) context;
            grid_view.setOnItemClickListener(activity);
        }
        data_list = new ArrayList<>();
        if (fragment!=null){
            // Member roles 1 and 2 get all five tiles and any other role the first four, dropping
            // the measure tile; with no fragment, allowupload gives the first two, album and
            // camera, and otherwise the grid stays empty.
            if (fragment.childs.memberrole == 1||fragment.childs.memberrole == 2){
                data_list = getData(icon.length);
            }else {
                data_list = getData(icon.length-1);
            }
        }else {
            if (activity.otherchilds.allowupload){
                data_list = getData(icon.length-3);
            }
        }

        String[] from = {"image", "text"};
        sim_adapter = new SimpleAdapter(context, data_list,
                R.layout.grid_item, from, new int[]{R.id.image, R.id.text});
        grid_view.setAdapter(sim_adapter);

        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        // A transparent ColorDrawable gives the popup a background without drawing anything
        // itself.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // dismiss when a touch is released outside the grid
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int top = mMenuView.findViewById(R.id.grid_view).getTop();
                int y = (int) event.getY();
                int bottom = mMenuView.findViewById(R.id.grid_view).getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touches inside the grid's vertical span are left alone; returning true
                    // consumes every touch on the menu view.
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Appends the first length icon and label pairs to data_list and returns that same list, so
     * length must be at most 5 and a second call adds duplicates rather than replacing entries.
     */
    public List<Map<String, Object>> getData(int length) {

        for (int i = 0; i < length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        return data_list;
    }
}
