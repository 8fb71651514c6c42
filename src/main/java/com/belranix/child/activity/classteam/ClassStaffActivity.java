/*
 * Lists a class's teachers and children in a single text list. onCreate sends two independent POST
 * requests, one for teachers and one for children. Each response appends to its own list and then
 * calls show, which rebuilds the whole adapter from both lists, so the responses can arrive in
 * either order. A tap is mapped back to a teacher or a child by its position and opens the
 * matching detail screen.
 */
package com.belranix.child.activity.classteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.model.ChildDataList;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.TeacherDataList;
import com.belranix.child.model.TeacherInfo;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;

import java.util.ArrayList;

/**
 * A class's teachers and children (extra "ClassData"); a teacher opens his card, a child his
 * family.
 */
public class ClassStaffActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Teachers in server order. They fill the first positions of the list view.
     */
    private final ArrayList<TeacherInfo> teachers = new ArrayList<>();

    /**
     * Children in server order. They follow the teachers in the list view.
     */
    private final ArrayList<ChildInfo> childs = new ArrayList<>();

    /**
     * Holds display strings only. Taps are resolved against teachers and childs, so those lists
     * must stay in the order that show used.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_staff);
        initBar();
        bar.setBarTitle("班级名单");
        ClassData classData = getIntent().getParcelableExtra("ClassData");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RequestParam params = JsonUtil.params(this);
        // Both requests share this parameter object and differ only in their URL.
        params.classId = classData.classInfo.classId;
        // The two requests run in parallel. A failed or empty response leaves its list empty and
        // shows the other list alone.
        send(Config.GetClassToTeachers, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TeacherDataList> msgData = MsgData.fromJson(response, TeacherDataList.class);
                if (msgData.isDataOk() && msgData.data.teacherList != null) {
                    teachers.addAll(msgData.data.teacherList);
                    show();
                }
            }
        });
        send(Config.GetClassToChilds, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<ChildDataList> msgData = MsgData.fromJson(response, ChildDataList.class);
                if (msgData.isDataOk() && msgData.data.childList != null) {
                    childs.addAll(msgData.data.childList);
                    show();
                }
            }
        });
    }

    /**
     * Sends a POST through the shared queue with a 7.5 second timeout and no retries. Failures go
     * to the base class error listener.
     */
    private void send(String url, RequestParam params, Response.Listener<String> listener) {
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, url, JsonUtil.bodyData(params),
                listener, createReqErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    /**
     * Teachers come first, then the children.
     */
    private void show() {
        // show rebuilds the adapter from scratch, so calling it after the second response does not
        // duplicate the first response's rows.
        adapter.clear();
        for (TeacherInfo teacher : teachers) {
            adapter.add("老师  " + teacher.name);
        }
        for (ChildInfo child : childs) {
            adapter.add(child.name);
        }
    }

    /**
     * Positions below teachers.size() are teachers, and the rest are children. With 2 teachers,
     * position 3 opens the child at index 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (position < teachers.size()) {
            intent.setClass(this, TeacherStaffActivity.class);
            intent.putExtra("TeacherInfo", teachers.get(position));
        } else {
            intent.setClass(this, FamilyStaffActivity.class);
            intent.putExtra("ChildInfo", childs.get(position - teachers.size()));
        }
        startActivity(intent);
    }
}
