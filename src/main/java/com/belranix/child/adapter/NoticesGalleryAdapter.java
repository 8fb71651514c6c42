/*
 * Shows at most nine TimeRecord images in a grid of square cells whose size depends on the screen
 * width and the number of images. The constructor keeps at most the first nine records. Each
 * ViewHolder sizes its photo once, when it is created. getView then loads each record's data
 * string into the photo with the shared ImageLoader.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticesGalleryAdapter extends BaseAdapter {
    List<TimeRecord> list;
    Activity activity;

    public NoticesGalleryAdapter(Activity activity, ArrayList<TimeRecord> list) {
        this.activity = activity;
        // subList returns a view backed by the caller's list, so later structural changes to that
        // list invalidate it; twelve records become the first nine.
        if (list.size() > 9) {
            this.list = list.subList(0, 9);
        } else {
            this.list = list;
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TimeRecord getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notices_gallery, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final TimeRecord model = getItem(i);

        ImageLoader.getInstance().displayImage(model.data, viewHolder.photo, PhotoUtil.getHeadImageOptions());

        return view;
    }

    class ViewHolder {
        @Bind(R.id.photo)
        ImageView photo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The space is the screen width minus 73dp. One image fills it, two or four images
            // share it in halves, and any other count in thirds. On a 1080px screen where 73dp
            // comes to 219px, 861px are left: one image gets 861, two or four get 430 each, and
            // three gets 287.
            DisplayMetrics dm = Utils.getDisplayMetrics(activity);

            ViewGroup.LayoutParams linearParams = photo.getLayoutParams(); //取控件photo当前的布局参数
            // The count is read when the holder is built; because the list is fixed at
            // construction, recycled holders keep a correct size.
            int count = list.size();

            if (count == 1) {
                linearParams.width = dm.widthPixels - Utils.dip2px(activity, 73f);
            } else if (count == 2 || count == 4) {
                linearParams.width = (int) ((dm.widthPixels - Utils.dip2px(activity, 73f)) / 2d);
            } else {
                linearParams.width = (int) ((dm.widthPixels - Utils.dip2px(activity, 73f)) / 3d);
            }
            // Height equals width, so every cell is square.
            linearParams.height = linearParams.width;

            photo.setLayoutParams(linearParams); //使设置好的布局参数应用到控件photo上
        }
    }

}
