/*
 * Feeds a RecyclerView timeline of ChildTime entries, each drawn by its recordtype: 1 is a photo
 * grid, 2 is an audio clip, 3 is diary text, 4 is height and 5 is weight. Rows share one
 * MediaPlayer for audio playback, plus a list of play labels whose icons are reset on every play.
 * Long-pressing an audio row opens a reusable popup, and its remove action posts to the server
 * through Volley; the row is dropped from the list only after a successful reply. A date header
 * appears on a row only when its date label differs from the previous row's.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.AllDataActivity;
import com.belranix.child.activity.baby.MoumouUploadPhotoActivity;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.activity.baby.WritingDiaryActivity;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.view.FullGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TimeMachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list whose indexes are the adapter positions. addDataList only appends to it, and
     * remove() deletes from it.
     */
    private ArrayList<ChildTime> childTimes;
    private Activity activity;
    /**
     * Used only when a height or weight row is clicked. If it is null or empty, those clicks do
     * nothing. Otherwise it must parse as a long.
     */
    private String childId;
    /**
     * Shared by every audio row. The completion listener releases it and sets it to null, and the
     * next play tap creates a new one.
     */
    public MediaPlayer mp;
    /**
     * When it equals "1", the first row's tv view is made visible.
     */
    private String mParam1;
    /**
     * Each tap on a play label adds that label here, so the same label can appear more than once.
     * Every label in the list is reset to the play icon before the tapped one animates.
     */
    public ArrayList<TextView> arrayList;

    public TimeMachineAdapter(Activity activity, String mParam1) {
        super();
        this.activity = activity;
        childTimes = new ArrayList<>();
        this.mParam1 = mParam1;
        this.mp = new MediaPlayer();
        arrayList = new ArrayList<>();
    }

    /**
     * Appends to the existing entries rather than replacing them, then refreshes the whole list.
     */
    public void addDataList(ArrayList<ChildTime> childTimes) {
        this.childTimes.addAll(childTimes);
        this.notifyDataSetChanged();
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public ArrayList<ChildTime> getDataList() {
        return childTimes;
    }

    @Override
    public int getItemCount() {
        return childTimes.size();
    }

    /**
     * Gives each position its own view type. The viewType passed to onCreateViewHolder is
     * therefore the row's position, which the long-click listener uses to find its entry, and
     * holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_item, parent, false);


        // Only audio rows (recordtype 2) open the remove popup. The listener still returns true,
        // so the long press is consumed for every type.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChildTime childTime = childTimes.get(viewType);
                if (childTime.recordtype == 2) {
                    showRemovePopupWindow(viewType, v);
                }
                return true;
            }
        });


        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    /**
     * One popup instance is reused across rows. remove() dismisses it in both callbacks, so it
     * must already have been shown.
     */
    public PopupWindow removeItem;

    /**
     * Creates the popup on first use and inflates fresh content on every call. The remove and
     * cancel actions are then wired for the given row.
     */
    public void showRemovePopupWindow(final int viewType, View v) {
        final ChildTime childTime = childTimes.get(viewType);
        if (removeItem == null) {
            removeItem = new PopupWindow(activity);
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.remove_item, null);
        removeItem.setContentView(contentView);

        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // The popup spans half the screen width; on a 1080-pixel-wide display it is 540 pixels
        // wide.
        removeItem.setWidth(w / 2);
        removeItem.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Making it focusable and touchable outside means a tap elsewhere closes it. The
        // transparent background is what lets that outside touch dismiss it.
        removeItem.setFocusable(true);
        removeItem.setOutsideTouchable(true);
        removeItem.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        removeItem.setBackgroundDrawable(dw);

        LinearLayout removeLayout = (LinearLayout) contentView.findViewById(R.id.add_task_layout);
        LinearLayout cancelLayout = (LinearLayout) contentView.findViewById(R.id.team_member_layout);

        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(childTime, viewType);
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem.dismiss();
            }
        });

        // The horizontal offset is half the row's layout width plus a quarter of the screen width.
        // With a MATCH_PARENT width (-1), integer division gives 0, so on a 1080-pixel screen the
        // offset is 270.
        removeItem.showAsDropDown(v, v.getLayoutParams().width / 2 + w / 4, 0);

    }

    // 删除记录
    public void remove(final ChildTime childTime, final int position) {
        // The token is read once, when the request is built, and getParams sends that captured
        // value.
        final String token = SuperApp.getTokenUser().token;

        StringRequest request = new StringRequest(Request.Method.POST, Config.RemoveRecord, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                MsgData<String> data = MsgData.fromJson(response);
                if (data.isOk()) {
                    removeItem.dismiss();

                    // Removes by the position captured when the holder was created, not by looking
                    // up the entry again.
                    childTimes.remove(position);

                    notifyItemRemoved(position);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeItem.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", token);
                // The record id is turned into a string by concatenating it with an empty string.
                map.put("recordids", childTime.timerecords.get(0).recordId+"");
                return map;
            }
        };

        // The timeout is 7500 ms with zero retries, so a timed-out removal is not resent and only
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    /**
     * praisecount is kept as a numeric string. For example, "3" with likeCount 1 becomes "4", and
     * a negative likeCount lowers it. A non-numeric value makes parseInt throw.
     */
    public void setLikeCount(int likeCount, int position) {
        ChildTime childTime = childTimes.get(position);
        childTime.praisecount = String.valueOf(Integer.parseInt(childTime.praisecount) + likeCount);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ChildTime childTime = childTimes.get(position);
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        // These three views are hidden on every bind. Each record type then shows only the ones it
        // uses.
        itemViewHolder.text_conet.setVisibility(View.GONE);
        itemViewHolder.photo.setVisibility(View.GONE);
        itemViewHolder.inlineicon_like.setVisibility(View.GONE);

        // The null check comes first, so a missing parameter skips this branch instead of
        // throwing.
        if (mParam1 != null&&mParam1.equals("1")) {
            if (position == 0) {
                itemViewHolder.tv.setVisibility(View.VISIBLE);

            }
        }

        // The first row always shows its date label. Every later row shows one only if its
        // TimeUtils.getBirthTime label differs from the previous entry's, so three entries with
        // the same label show a header only on the first.
        if (position == 0) {
            String date = TimeUtils.getBirthTime(childTime.date);
            itemViewHolder.time_line.setVisibility(View.VISIBLE);
            itemViewHolder.time_line.setText(date);

        } else {
            String newDate = TimeUtils.getBirthTime(childTime.date);
            String oldDate = TimeUtils.getBirthTime(childTimes.get(position - 1).date);
            if (newDate.equals(oldDate)) {
                itemViewHolder.time_line.setVisibility(View.GONE);
            } else {
                itemViewHolder.time_line.setVisibility(View.VISIBLE);
                itemViewHolder.time_line.setText(newDate);
            }
        }
        ImageLoader.getInstance().displayImage(childTime.user.headphotourl, itemViewHolder.userIcon, PhotoUtil.getHeadImageOptions());
        //开始设置数据内容
        int recordType = childTime.recordtype;
        ArrayList<TimeRecord> list;
        final int pos;
        switch (recordType) {
            // Photo entry: the like count is shown only when it is above zero, and the "all
            // photos" link only when more than 9 pictures exist.
            case 1:

                if (Integer.parseInt(childTime.praisecount) > 0) {
                    itemViewHolder.inlineicon_like.setVisibility(View.VISIBLE);
                }
                itemViewHolder.photo.setVisibility(View.VISIBLE);

                list = childTime.getRecords();

                if (childTime.count > 9) {
                    itemViewHolder.all_photos.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.all_photos.setVisibility(View.GONE);
                }

                // Copies the adapter position into a final local, because the grid listener's own
                // position parameter shadows it.
                pos = position;
                // Sets the number of grid columns: 1 picture gives 1 column, 2 or 4 give 2, and
                // any other count (for example 3, 5 or 9) gives 3.
                switch (childTime.count) {
                    case 1:
                        itemViewHolder.image_view.setNumColumns(1);
                        break;
                    case 2:
                    case 4:
                        itemViewHolder.image_view.setNumColumns(2);
                        break;
                    default:
                        itemViewHolder.image_view.setNumColumns(3);
                }

                NoticesGalleryAdapter adapter = new NoticesGalleryAdapter(activity, list);
                itemViewHolder.image_view.setAdapter(adapter);
                itemViewHolder.image_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the picture screen with the tapped record's data and the row
                        // position.
                        TimeRecord data = (TimeRecord) parent.getAdapter().getItem(position);
                        PictureMessageActivity.openActivity(activity, childTime, data.data, pos);
                    }
                });

                // Colors only the first nickname.length() characters, which is the nickname
                // itself, in blue. The rest of the title shows the upload count.
                SpannableStringBuilder builder = new SpannableStringBuilder(childTime.user.nickname + "     上传了" + childTime.count + "张图片");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
                builder.setSpan(blueSpan, 0, childTime.user.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.title.setText(builder);
                itemViewHolder.inlineicon_like.setText(childTime.praisecount);
                itemViewHolder.all_photos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MoumouUploadPhotoActivity.class);
                        intent.putExtra("timerecords", childTime);
                        activity.startActivity(intent);
                    }
                });
                break;
            // Audio entry: the like label becomes a play control, with the play icon as its
            // right-hand compound drawable.
            case 2:
                itemViewHolder.inlineicon_like.setVisibility(View.VISIBLE);
                itemViewHolder.inlineicon_like.setText("点击播放");
                itemViewHolder.inlineicon_like.setCompoundDrawablePadding(10);
                itemViewHolder.inlineicon_like.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);
                itemViewHolder.title.setText("爸爸的录音");

                SpannableStringBuilder builder1 = new SpannableStringBuilder(childTime.user.nickname + "     的录音");
                ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
                builder1.setSpan(blueSpan1, 0, childTime.user.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This spanned title replaces the plain text set just above.
                itemViewHolder.title.setText(builder1);

                // Starts playback of this row's clip and swaps its icon for an animation.
                itemViewHolder.inlineicon_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrayList.add(itemViewHolder.inlineicon_like);
                        for (TextView view : arrayList) {
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);
                        }

                        itemViewHolder.inlineicon_like.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.animation_list, 0);
                        // Index 2 of getCompoundDrawables is the right-hand drawable, which is
                        // where animation_list was just placed.
                        AnimationDrawable animation = (AnimationDrawable) itemViewHolder.inlineicon_like.getCompoundDrawables()[2];
                        animation.setOneShot(false);
                        animation.start();

                        try {

                            if (mp == null) {
                                mp = new MediaPlayer();
                            }

                            // Resetting returns the player to its idle state. This allows a new
                            // data source even while another clip is playing.
                            mp.reset();

                            // The clip comes from the first record's data.
                            mp.setDataSource(childTime.timerecords.get(0).data);
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            // Preparation runs asynchronously, and playback begins only in
                            // onPrepared. If an exception is thrown before this point, it is
                            // printed and no playback starts.
                            mp.prepareAsync();


                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // When the clip finishes, the row's icon goes back to play and the player
                        // is released. The shared field is then set to null, so the next tap
                        // builds a new MediaPlayer.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                itemViewHolder.inlineicon_like.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);
                                mp.release();
                                TimeMachineAdapter.this.mp = null;
                            }
                        });

                    }
                });

                break;
            // Diary entry: shows the first record's data as the body text.
            case 3:

                SpannableStringBuilder builder2 = new SpannableStringBuilder(childTime.user.nickname + "     为孩子写的日记");
                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
                builder2.setSpan(blueSpan2, 0, childTime.user.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.title.setText(builder2);
                itemViewHolder.text_conet.setVisibility(View.VISIBLE);
                itemViewHolder.text_conet.setText(childTime.timerecords.get(0).data);

                break;
            // Height entry: the first record's data is shown followed by "cm". The weight case
            // below does the same with "kg".
            case 4:
                SpannableStringBuilder builder3 = new SpannableStringBuilder(
                        childTime.user.nickname
                                + "     纪录了" + "孩子" + "今天的身高:"
                                + childTime.timerecords.get(0).data + "cm");
                ForegroundColorSpan blueSpan3 = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
                builder3.setSpan(blueSpan3, 0, childTime.user.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.title.setText(builder3);

                break;
            case 5:
                SpannableStringBuilder builder4 = new SpannableStringBuilder(
                        childTime.user.nickname
                                + "     纪录了" + "孩子" + "今天的体重:"
                                + childTime.timerecords.get(0).data + "kg");
                ForegroundColorSpan blueSpan4 = new ForegroundColorSpan(Color.parseColor("#60CAE8"));
                builder4.setSpan(blueSpan4, 0, childTime.user.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemViewHolder.title.setText(builder4);

        }

        // get(0) runs before the type check, so any entry clicked needs at least one record. Diary
        // rows open the editor with the record id and text. Height and weight rows open
        // AllDataActivity with the parsed childId and the record type. Other types do nothing on a
        // row click.
        itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeRecord record = childTime.timerecords.get(0);
                if (childTime.recordtype == 2) {

                } else if (childTime.recordtype == 3) {
                    Intent writingDiaryIntent = new Intent(activity, WritingDiaryActivity.class);
                    writingDiaryIntent.putExtra("childid", "" + record.recordId);
                    writingDiaryIntent.putExtra("diaryContent", record.data);
                    activity.startActivity(writingDiaryIntent);
                } else if (childTime.recordtype == 4) {
                    if (!TextUtils.isEmpty(childId)) {
                        AllDataActivity.openAllDataActivity(activity, new ChildInfo(Long.parseLong(childId)), childTime.recordtype);
                    }

                } else if (childTime.recordtype == 5) {
                    if (!TextUtils.isEmpty(childId)) {
                        AllDataActivity.openAllDataActivity(activity, new ChildInfo(Long.parseLong(childId)), childTime.recordtype);
                    }
                }
            }
        });
    }

    /**
     * Its fields are filled in the constructor by ButterKnife.bind, which applies the view binder
     * for this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rootView)
        LinearLayout rootView;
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
        FullGridView image_view;
        @Bind(R.id.all_photos)
        TextView all_photos;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Returns early if the grid has no adapter. Otherwise it measures every item, since the step
     * col is 1, sums their heights and sets that sum as the grid's height. For example, four items
     * 100 pixels tall give a height of 400.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int col = 1;
        for (int i = 0, len = listAdapter.getCount(); i < len; i += col) { // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports the size it wants
            // without any limit.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度

        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

        // The cast above assumes the grid's layout params support margins. With any other params
        // type it throws a ClassCastException.
        listView.setLayoutParams(params);
    }

}
