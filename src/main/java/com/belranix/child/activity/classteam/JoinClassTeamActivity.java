/*
 * Lets the user pick one of their children and add that child to a class by code. On creation it
 * loads the child list and preselects the first child. A code arrives either from
 * JoinClassCodeActivity through onActivityResult or from a scan as a ScannerEvent on the EventBus.
 * Both paths call addChildClass with type 0, and an OK reply posts a RefreshRecordEvent and closes
 * the screen.
 */
package com.belranix.child.activity.classteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.family.ScannerActivity;
import com.belranix.child.adapter.JoinClassAdapter;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildSpecies;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.ScannerEvent;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.view.FullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class JoinClassTeamActivity extends BaseActivity{

    @Bind(R.id.fullListView)
    FullListView fullListView;
    @Bind(R.id.joinCode)
    TextView joinCode;
    @Bind(R.id.scanner)
    TextView scanner;

    JoinClassAdapter adapter;

    /**
     * The child the code is added for. It is set to the first child when the list loads and
     * replaced on each tap, and it stays null until then.
     */
    public ChildInfo childInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_team);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so ScannerEvents reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);

        initBar();
        bar.setBarTitle("加入班级");

        adapter = new JoinClassAdapter();
        fullListView.setAdapter(adapter);
        fullListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item becomes the child used by addChildClass and is also passed to
                // the adapter's selectChild.
                childInfo = (ChildInfo) parent.getAdapter().getItem(position);
                adapter.selectChild(childInfo);
            }
        });

        joinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JoinClassTeamActivity.this, JoinClassCodeActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // onEventMainThread acts only on events whose from equals 9, the tag passed here.
        scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 9 tags scans made for joining a class
                ScannerActivity.startScannerActivity(JoinClassTeamActivity.this, 9);
            }
        });

        getChildList();
    }

    /**
     * Posts the add request only when a child is selected; otherwise the code is dropped with no
     * request and no message. The child id is sent in its string form.
     */
    private void addChildClass(int type, String code){
        if (childInfo != null){
            RequestParam params = JsonUtil.params(this);
            params.type = type;
            params.classCode = code;
            params.childId = ""+childInfo.childid;

            JsonStringRequest request = new JsonStringRequest(Request.Method.POST,
                    Config.AddChildClass,
                    JsonUtil.bodyData(params),
                    createChildReqSuccessListener(),
                    createReqErrorListener());
            // Timeout of 7500 ms and no retries, so a failed join is not resent.
            request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
            QuackVolley.getRequestQueue().add(request);
        }
    }


    /**
     * The body is built from the activity itself, with no RequestParam fields set here.
     */
    private void getChildList(){
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST,
                Config.getchildlist,
                JsonUtil.bodyData(this),
                createChildListReqSuccessListener(),
                createReqErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createChildListReqSuccessListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MsgData<ChildSpecies> msgData = MsgData.fromJson(s, ChildSpecies.class);
                // A reply whose mychilds list is null is ignored like a failed one.
                if (msgData.isDataOk() && msgData.data.mychilds != null){
                    ArrayList<ChildInfo> list = new ArrayList<ChildInfo>();
                    int size = msgData.data.mychilds.size();
                    for (int i=0; i<size; i++){
                        ChildInfo info = msgData.data.mychilds.get(i).child;
                        // The first child starts checked and becomes the selected child, so a code
                        // can be submitted without a tap; with two children, index 0 is checked
                        // and index 1 is not.
                        if (i == 0){
                            info.isCheck = true;
                            childInfo = info;
                        }else{
                            info.isCheck = false;
                        }
                        list.add(info);
                    }

                    adapter.addList(list);
                }
            }
        };
    }

    private Response.Listener<String> createChildReqSuccessListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MsgData msgData = MsgData.fromJson(s);
                if (msgData.isOk()){
                    // Subscribers to RefreshRecordEvent are told to reload; a reply that is not OK
                    // leaves the screen open.
                    EventBus.getDefault().post(new RefreshRecordEvent());
                    JoinClassTeamActivity.this.finish();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries a code, so backing out of the code screen does nothing here.
        if (resultCode == RESULT_OK){
            String code = data.getStringExtra("code");
            addChildClass(0, code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Events with no rawResult, or with any from other
     * than 9, are ignored; otherwise the decoded text becomes the class code.
     */
    public void onEventMainThread(ScannerEvent event){
        if (event.rawResult != null){
            if (event.from == 9){
                addChildClass(0, event.rawResult.getText());
            }
        }
    }
}
