/*
 * Lists class entries in a RecyclerView, each row a wide class cover with the child's head photo,
 * the class name and the school name. When there is nothing to show, addList inserts a placeholder
 * built with ClassData(true). onBindViewHolder draws the placeholder as a taller cover with a plus
 * icon and blank text. An empty batch adds the placeholder only while flag is true; addEmpty sets
 * flag to false, and nothing in this class sets it back.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassInfo;
import com.belranix.child.model.SchoolInfo;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ClassData> list;
    Activity activity;

    private boolean flag = true;

    public ClassListAdapter(Activity activity) {
        list = new ArrayList<>();
        this.activity = activity;
    }

    private void addEmpty() {
        ClassData empty = new ClassData(true);
        list.add(empty);
        flag = false;
    }

    /**
     * Trace: a first call with an empty list gives [placeholder] and sets flag to false. A later
     * call with isFirst true and three entries clears the placeholder and leaves those three. A
     * later empty call changes nothing. A null batch adds a placeholder whatever flag holds.
     */
    public void addList(ArrayList<ClassData> temps, boolean isFirst) {
        if (temps == null || (temps.isEmpty() && flag)) {
            addEmpty();
        } else {
            // The list is cleared only when replacement entries exist, so an empty first page
            // keeps what is already shown.
            if (isFirst && !temps.isEmpty()) {
                list.clear();
            }
            list.addAll(temps);
        }
        notifyDataSetChanged();
    }


    public ClassData getData(int pos) {
        return list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassData classData = this.list.get(position);
        ViewHolder infoHolder = (ViewHolder) holder;
        // Both branches set the cover size on every bind, because a recycled holder may last have
        // shown the other kind of entry.
        DisplayMetrics dm = Utils.getDisplayMetrics(activity);
        ViewGroup.LayoutParams params = infoHolder.classCover.getLayoutParams();
        if (classData.isEmpty) {
            params.width = dm.widthPixels - Utils.dip2px(activity, 19);
            // The cast comes before the multiply: with a width of 1023, 1023 / 4.0 = 255.75
            // becomes 255, giving a height of 765.
            params.height = (int) (params.width / 4.0) * 3;
            infoHolder.classCover.setLayoutParams(params);
            infoHolder.childIcon.setImageResource(R.drawable.navicon_plus);
            infoHolder.classCover.setImageResource(R.drawable.noclass_pic);
            // Blanks the texts so a recycled holder shows nothing of a previous class.
            infoHolder.className.setText("");
            infoHolder.classDesc.setText("");
        } else {
            ClassInfo classInfo = classData.classInfo;
            ChildInfo childInfo = classData.childInfo;
            // Real entries need classInfo, childInfo and schoolInfo all set, since each is read
            // without a null check.
            SchoolInfo schoolinfo = classInfo.schoolInfo;

            params.width = dm.widthPixels - Utils.dip2px(activity, 19);
            params.height = (int) (params.width / 2.0);
            infoHolder.classCover.setLayoutParams(params);
            infoHolder.className.setText(classInfo.className);
            infoHolder.classDesc.setText(schoolinfo.schoolName);
            ImageLoader.getInstance().displayImage(classInfo.getClassCover(), infoHolder.classCover, PhotoUtil.getBigImageOptions());
            ImageLoader.getInstance().displayImage(childInfo.getHeadPhotoUrl(), infoHolder.childIcon, PhotoUtil.getHeadImageOptions());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.class_cover)
        ImageView classCover;
        @Bind(R.id.class_name)
        TextView className;
        @Bind(R.id.class_desc)
        TextView classDesc;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
