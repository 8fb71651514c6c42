/*
 * Lets the user reorder the photos of an archive and then save the new order to the server. The
 * photo list arrives as an intent extra, and its last entry is dropped before the list is shown.
 * The grid adapter shares that same list, so swapping items in the list rearranges the grid
 * directly. When the user taps the bar's more button, the ids are posted in their current order.
 * On a successful response, the screen posts an event on the EventBus and closes.
 */
package com.belranix.child.activity.baby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.GalleryListAdapter;
import com.belranix.child.model.ArchiveData;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

/**
 * Reorders an archive's photos: tap one, then the place it swaps with; 完成 saves the order.
 */
public class SortActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The list shared with the adapter. Its order is the order that gets saved.
     */
    private ArrayList<TimeRecord> list;

    private FileModel fileModel;

    private GalleryListAdapter adapter;

    /**
     * Position of the first tap of a pair, or -1 while no photo is waiting for a partner.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_pictures);
        initBar();
        bar.setBarTitle("排序");
        bar.setMoreShow();
        bar.setMoreText("完成");
        bar.getMore().setOnClickListener(this);
        fileModel = getIntent().getParcelableExtra("fileModel");
        list = getIntent().getParcelableArrayListExtra("list");
        // The last entry is the grid's empty "add" tile, not a photo.
        list.remove(list.size() - 1);
        // The adapter holds this same list object, so Collections.swap on list changes what the
        // grid shows.
        adapter = new GalleryListAdapter(this, list);
        GridView gallery = (GridView) findViewById(R.id.gallery);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first tap marks a photo. The second tap swaps it with the tapped position and clears
        // the mark. For example, tapping 2 then 5 swaps items 2 and 5 and unmarks 2. Tapping 2
        // twice swaps the item with itself and simply unmarks it.
        if (selected == -1) {
            selected = position;
            adapter.chiceState(position);
        } else {
            Collections.swap(list, selected, position);
            // chiceState also calls notifyDataSetChanged, which redraws the grid with the swapped
            // items.
            adapter.chiceState(selected);
            selected = -1;
        }
    }

    @Override
    public void onClick(View v) {
        ArchiveData archiveData = new ArchiveData();
        // The new order goes out as a single photo-type entry, with recordids listed in the
        // current grid order.
        archiveData.recordtype = 1;
        for (TimeRecord timeRecord : list) {
            archiveData.recordids.add(timeRecord.recordId);
        }
        RequestParam requestParam = JsonUtil.params(this);
        requestParam.childId = fileModel.childId + "";
        requestParam.archiveid = fileModel.archiveId;
        requestParam.archivedatas = new ArrayList<>(Collections.singletonList(archiveData));
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, Config.savechildarchive,
                JsonUtil.bodyData(requestParam), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // Only a successful response refreshes listeners, shows the server message and
                // closes the screen. On failure, the screen stays open and the order can be saved
                // again.
                if (msgData.isOk()) {
                    // The empty-string event tells subscribers to reload the archive.
                    EventBus.getDefault().post("");
                    ToastUtils.showToast(SortActivity.this, msgData.message);
                    finish();
                }
            }
        }, createReqErrorListener());
        // Uses a 7.5 second timeout, no retries and a backoff multiplier of 1.0, so each save is
        // sent at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }
}
