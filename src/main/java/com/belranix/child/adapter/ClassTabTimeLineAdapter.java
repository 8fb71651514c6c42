/*
 * Renders a timeline of ChildTime entries, each drawn by its recordtype as a photo grid, a voice
 * prompt, a diary text, or a height or weight line. addAll loads pages and setLikeCount changes
 * one entry's likes, and both refresh the list. getView hides the optional views on every bind and
 * shows a date header only where the date changes from the row above. For photo entries it splits
 * up to 16 records into rows of four for a GridAdapter, then sizes the GridView with
 * setListViewHeightBasedOnChildren.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.baby.MoumouUploadPhotoActivity;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassTabTimeLineAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ChildTime> childTimes;
    private List<TimeRecord> list;
    /**
     * Compared with "1" in getView, and any other value shows tv on the first row only. It must
     * not be null, because equals is called on it.
     */
    private String mParam1;

    public ClassTabTimeLineAdapter(Activity activity, String str) {
        this.activity = activity;
        this.childTimes = new ArrayList<>();
        this.list = new ArrayList<>();
        mParam1 = str;
    }

    /**
     * Page 1 replaces the items and later pages append. A null childTimes throws at addAll.
     */
    public void addAll(ArrayList<ChildTime> childTimes, int page) {
        if (page == 1) {
            this.childTimes.clear();
        }
        this.childTimes.addAll(childTimes);
        notifyDataSetChanged();
    }


    /**
     * Adds count to the praisecount string of the item at position and refreshes, so "5" with
     * count 1 becomes "6" and a negative count lowers it. A praisecount that isn't an integer
     * throws NumberFormatException.
     */
    public void setLikeCount(int count, int position) {
        ChildTime childTime = childTimes.get(position);
        childTime.praisecount = "" + (Integer.parseInt(childTime.praisecount) + count);
        notifyDataSetChanged();
    }

    public ChildTime getActivityDetail(int position) {
        return childTimes.get(position);
    }

    @Override
    public int getCount() {
        return childTimes.size();
    }

    @Override
    public ChildTime getItem(int i) {
        return childTimes.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.time_line_item, parent, false);
            itemViewHolder = new ViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ViewHolder) convertView.getTag();
        }
        final ChildTime child = childTimes.get(position);
        // A recycled row may still show these views from another recordtype, so each bind hides
        // them and the cases below turn on only what they use.
        itemViewHolder.text_conet.setVisibility(View.GONE);
        itemViewHolder.photo.setVisibility(View.GONE);
        itemViewHolder.inlineicon_like.setVisibility(View.GONE);

        if (!mParam1.equals("1") && position == 0) {
            itemViewHolder.tv.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tv.setVisibility(View.GONE);
        }
        // The date header appears only where the date differs from the row above.
        if (position > 0 && childTimes.get(position - 1).date.equals(child.date)) {
            itemViewHolder.time_line.setVisibility(View.GONE);
        } else {
            itemViewHolder.time_line.setVisibility(View.VISIBLE);
            itemViewHolder.time_line.setText(TimeUtils.getTimeAgo(child.date));
        }

        ImageLoader.getInstance().displayImage(
                child.user.headphotourl, itemViewHolder.userIcon,
                PhotoUtil.getHeadImageOptions());

        switch (child.recordtype) {
            case 1:
                Map<Integer, List<TimeRecord>> map = new HashMap<>();
                int unit = 4;
                int totalCount = 0;
                // The like count shows only when it is above zero, with its drawables cleared.
                // parseInt throws if praisecount isn't a number.
                if (Integer.parseInt(child.praisecount) > 0) {
                    itemViewHolder.inlineicon_like.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemViewHolder.inlineicon_like.setVisibility(View.VISIBLE);
                    itemViewHolder.inlineicon_like.setText(child.praisecount);
                }
                itemViewHolder.photo.setVisibility(View.VISIBLE);
                // Splits at most 16 records into rows of four keyed 0, 1, 2 and so on. With 10
                // records count is 2, keys 0 and 1 hold [0,4) and [4,8), and the remainder goes to
                // key 2 as [8,10). With 3 records count is 0 and key 0 gets [0,3). With 20 records
                // only the first 16 are used, filling keys 0 to 3.
                if (child.timerecords.size() > 16) {
                    totalCount = 16;
                } else {
                    totalCount = child.timerecords.size();
                }
                int count = totalCount / unit;
                for (int i = 0; i < count; i++) {
                    // Each subList is a view onto child.timerecords rather than a copy, and the
                    // list field keeps only the last one taken.
                    list = child.timerecords.subList(
                            i * unit, (i + 1) * unit);
                    map.put(i, list);
                }
                if (totalCount % unit != 0) {
                    if (count != 0) {
                        list = child.timerecords.subList(
                                count * unit, totalCount);
                        map.put(count, list);
                    } else {
                        list = child.timerecords.subList(0, totalCount);
                        map.put(count, list);
                    }
                }

                // all_photos is offered when child.count exceeds the 16 records the grid can hold,
                // and a tap opens MoumouUploadPhotoActivity with the whole entry.
                if (child.count > 16) {
                    itemViewHolder.all_photos.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.all_photos.setVisibility(View.GONE);
                }
                // A new GridAdapter is made on each bind. The height pass must follow setAdapter,
                // because it measures the adapter the GridView now holds.
                GridAdapter adapter = new GridAdapter(activity, map, child, position);
                itemViewHolder.image_view.setAdapter(adapter);
                setListViewHeightBasedOnChildren(itemViewHolder.image_view);
                adapter.notifyDataSetChanged();
                itemViewHolder.title.setText(child.user.nickname + "上传了" + child.count + "张图片");
                itemViewHolder.all_photos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MoumouUploadPhotoActivity.class);
                        intent.putExtra("timerecords", child);
                        activity.startActivity(intent);
                    }
                });
                break;
            // Voice entries reuse inlineicon_like as a play prompt, with func_play on its right
            // and 10 pixels between the text and the icon.
            case 2:
                itemViewHolder.inlineicon_like.setVisibility(View.VISIBLE);
                itemViewHolder.inlineicon_like.setText("点击播放");
                itemViewHolder.inlineicon_like.setCompoundDrawablePadding(10);
                itemViewHolder.inlineicon_like.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);
                itemViewHolder.title.setText("爸爸的录音");
                break;
            // Cases 3 to 5 read only the first record's data, so an entry without records throws
            // IndexOutOfBoundsException. A recordtype outside 1 to 5 leaves title unchanged.
            case 3:
                itemViewHolder.title.setText("爸爸为豆豆写的日记");
                itemViewHolder.text_conet.setVisibility(View.VISIBLE);
                itemViewHolder.text_conet.setText(child.timerecords.get(0).data);
                break;
            case 4:
                itemViewHolder.title.setText("爸爸纪录了豆豆今天的身高:" + child.timerecords.get(0).data + "cm");
                break;
            case 5:
                itemViewHolder.title.setText("爸爸纪录了豆豆今天的体重:" + child.timerecords.get(0).data + "kg");
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.time_line)
        TextView time_line;
        @Bind(R.id.photo)
        LinearLayout photo;
        @Bind(R.id.userIcon)
        CircleImageView userIcon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.text_conet)
        TextView text_conet;
        @Bind(R.id.inlineicon_like)
        TextView inlineicon_like;
        @Bind(R.id.image_view)
        GridView image_view;
        @Bind(R.id.all_photos)
        TextView all_photos;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Sums the height of every item the GridView's adapter produces and sets that sum as the
     * GridView's height, so all items are laid out at full size instead of scrolling within the
     * row.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the height is left as it was.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec in both directions, so each item reports
            // the size it wants without limits.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // The cast needs the parent to supply MarginLayoutParams, or it throws ClassCastException.
        // Since llm and params are one object, setLayoutParams applies the height and the 10-pixel
        // margins together.
        ViewGroup.MarginLayoutParams llm = (ViewGroup.MarginLayoutParams) params;
        llm.setMargins(10, 10, 10, 10); // llm 是该控件的LayoutParams
        listView.setLayoutParams(params);
    }
}
