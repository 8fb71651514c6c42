/*
 * Activity that loads the user's children, keeps the selected one and starts the child-related
 * screens. getChildList posts the token; the success listener stores childSpecies, picks childs
 * and childInfo by position, and announces the result over EventBus. A RefreshMyBabyEvent sets
 * that position and triggers the reload. The bar button opens a dimming popup whose item clicks
 * start photo picking, camera capture, recording, diary, height-weight or file-factory screens,
 * and onActivityResult sends picked or captured photos to the upload screen. EventBus registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.belranix.child.frgment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.AddRecordingActivity;
import com.belranix.child.activity.baby.ChildCollectionActivity;
import com.belranix.child.activity.baby.FileFactoryActivity;
import com.belranix.child.activity.baby.HeightWeightActivity;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.activity.baby.WritingDiaryActivity;
import com.belranix.child.activity.classteam.JoinClassTeamActivity;
import com.belranix.child.activity.family.AddFamilyActivity;
import com.belranix.child.event.OtherChildsMinaEvent;
import com.belranix.child.event.RefreshMainTabEvent;
import com.belranix.child.event.RefreshMyBabyEvent;
import com.belranix.child.event.RefreshTimeMachineEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildSpecies;
import com.belranix.child.model.Childs;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.NetworkUtils;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.SelectPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 我的宝宝
 */
public class MyBabyFragment extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // TabBar显示界面标题
    protected String tabTitle = "宝贝";
    /**
     * Set by the success listener: childSpecies is the whole response data, childs the chosen
     * entry and childInfo its child; each stays null until the first successful load.
     */
    public ChildInfo childInfo;
    public ChildSpecies childSpecies;
    public Childs childs;
    /**
     * Recreated on each bar-button click; onItemClick dismisses it after handling a choice.
     */
    SelectPopupWindow menuWindow;//添加宝宝窗口
    /**
     * Camera target file and its path, kept between onItemClick case 1 and onActivityResult
     * request 23.
     */
    private File file;
    private String path;
    /**
     * Index into mychilds for the selected child, set from RefreshMyBabyEvent; 0 picks the first
     * entry.
     */
    private int position = 0;

    public MyBabyFragment() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive RefreshMyBabyEvent on the main thread;
        // onDestroy must unregister, or the bus keeps a reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //创建
            case R.id.barImage:
                //班级
                if (tabTitle.equals("班级")) {
                    // Joining a class needs loaded childSpecies with a mychilds list; otherwise
                    // the click does nothing.
                    if (childSpecies != null && childSpecies.mychilds != null) {
                        startActivity(new Intent(this, JoinClassTeamActivity.class));
                    }
                }
                //家庭
                else if (tabTitle.equals("家庭")) {
                    startActivity(new Intent(this, AddFamilyActivity.class));
                }
                //更多
                else if (tabTitle.equals("更多")) {

                } else {
                    // With tabTitle at its initial value none of the three titles match, so this
                    // branch runs; it needs childInfo from a successful load.
                    if (childInfo != null) {
                        menuWindow = new SelectPopupWindow(this, this);
                        menuWindow.showAtLocation((View) findViewById(R.id.tab_content), Gravity.RIGHT | Gravity.TOP, 0, 0);//显示窗口
                    /*窗口显示时背景变暗，关闭后恢复不透明*/
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Dims the whole window to 30% opacity while the popup shows; the dismiss
                        // listener puts alpha back to 1 on the same LayoutParams.
                        lp.alpha = 0.3f;
                        getWindow().setAttributes(lp);
                        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                            }
                        });
                    }
                }
                break;
            case R.id.userIcon:
                // Opens the collection screen with both the species data and the current child;
                // the override swaps in the slide-from-top animations.
                if (childInfo != null) {
                    Intent childCollection = new Intent(this, ChildCollectionActivity.class);
                    childCollection.putExtra("ChildSpecies", childSpecies);
                    childCollection.putExtra("ChildInfo", childInfo);
                    startActivity(childCollection);
                    overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_top);
                }
                break;
        }

    }

    //宝贝更新
    public void onEventMainThread(RefreshMyBabyEvent event) {
        // getChildList only queues the request; Volley delivers the response on the main thread
        // after this method returns, so position is already updated when the listener reads it.
        getChildList();
        this.position = event.position;
    }

    /**
     * 添加宝宝操作
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 5 follow the popup's item order; cases 2 to 5 read childInfo, which
        // onClick required before showing the popup.
        switch (position) {
            //选择照片
            case 0:
                // While SuperApp.flag is set, a toast replaces the picker so no second photo batch
                // starts.
                if (!SuperApp.flag) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    // Up to 9 photos with a camera option; the result comes back under request
                    // code 22.
                    intent.setPhotoCount(9);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, 22);
                } else {
                    ToastUtils.showToast(this, "有照片在上传中");
                }
                break;
            //拍照
            case 1:
                String mPhotoPath;
                try {
                    // Creates the directory and an empty target file first, so the camera app
                    // writes into the file passed as EXTRA_OUTPUT; the result comes back under
                    // code 23.
                    mPhotoPath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/CuckooBaby";
                    File mPhotoFile = new File(mPhotoPath);
                    if (!mPhotoFile.exists()) {
                        mPhotoFile.mkdirs();
                    }
                    path = mPhotoPath + "/" + Utils.getPhotoFileName();

                    file = new File(path);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Uri uri = Uri.fromFile(file);
                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    this.startActivityForResult(intent, 23);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            //录制视频
            case 2:
                Intent intent = new Intent(this, AddRecordingActivity.class);
                intent.putExtra("childid", childInfo.childid + "");
                startActivity(intent);
                break;
            //写日记
            case 3:
                Intent writingDiaryIntent = new Intent(this, WritingDiaryActivity.class);
                writingDiaryIntent.putExtra("childid", childInfo.childid + "");
                writingDiaryIntent.putExtra("childName", childInfo.name);
                startActivity(writingDiaryIntent);
                break;
            //体重身高记录
            case 4:
                Intent heightWeightIntent = new Intent(this, HeightWeightActivity.class);
                heightWeightIntent.putExtra("childid", childInfo.childid + "");
                startActivity(heightWeightIntent);
                break;
            //档案工厂
            case 5:
                // An archivestate of 0 blocks the file factory and shows an error instead.
                if (childs.archivestate == 0) {
                    ToastUtils.showError("您还有档案没有制作完成");
                } else {
                    Intent intent1 = new Intent(this, FileFactoryActivity.class);
                    intent1.putExtra("childid", childInfo.childid + "");
                    startActivity(intent1);
                }
                break;
        }
        // Runs for every position, including any that no case handles.
        menuWindow.dismiss();
    }


    /**
     * 拍照或者从相册中选择图片后显示
     *
     * @param requestCode 请求值
     * @param resultCode  返回值
     * @param data        返回值数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither branch checks resultCode: request 22 relies on data being non-null and request
        // 23 on the file's length.
        switch (requestCode) {
            case 22:
                if (data != null) {
                    // SELECTED_PHOTOS holds the picked paths; they go to the upload screen
                    // together with the current childs entry.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    Intent intent = new Intent(this, UploadPhotosActivity.class);
                    intent.putExtra("child", childs);
                    intent.putStringArrayListExtra("photos", photos);
                    startActivity(intent);
                }
                break;
            case 23:
                if (path != null) {
                    // A capture that writes nothing leaves the placeholder at length 0, so it is
                    // deleted; any written bytes send the path to the upload screen.
                    if (file.length() > 0) {
                        Intent intent = new Intent(this, UploadPhotosActivity.class);
                        intent.putExtra("child", childs);
                        intent.putExtra("bitmap", path);
                        startActivity(intent);
                    } else {
                        file.delete();
                    }
                }
                break;
        }
    }

    /**
     * 获取宝宝
     */
    protected void getChildList() {
        // Without a connection nothing is sent and the stored child data stays as it was.
        if (NetworkUtils.isNetworkConnected(this)) {
            final String token = SuperApp.getTokenUser().token;
            StringRequest req = new StringRequest(Request.Method.POST, Config.getchildlist, createReqSuccessListener(),
                    createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> par = new HashMap<>();
                    par.put("token", token);
                    return par;
                }
            };
            // 7500 ms timeout, zero retries, backoff multiplier 1.0, so a timeout fails once and
            // goes to the error listener.
            req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
            QuackVolley.getRequestQueue().add(req);
        }
    }

    private Response.Listener<String> createReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parses the response into ChildSpecies; the branches below run only when isDataOk
                // reports usable data.
                MsgData<ChildSpecies> msgData = MsgData.fromJson(response, ChildSpecies.class);
                if (msgData.isDataOk()) {
                    childSpecies = msgData.data;
                    if (msgData.data.mychilds != null) {
                        // The entry at position is used unless its child is null, in which case
                        // entry 0 is used; example: position 2 with a null child falls back to
                        // mychilds entry 0.
                        childs = msgData.data.mychilds.get(position);
                        if (childs.child == null) {
                            childs = msgData.data.mychilds.get(0);
                        }
                        childInfo = childs.child;
                        // Announces the chosen child's id as text for the time machine refresh,
                        // then posts RefreshMainTabEvent with from set to 1.
                        EventBus.getDefault().post(new RefreshTimeMachineEvent(childInfo.childid + ""));
                        EventBus.getDefault().post(new RefreshMainTabEvent(1));
                    } else if (msgData.data.otherchilds != null) {
                        EventBus.getDefault().post(new OtherChildsMinaEvent(msgData.data.otherchilds));
                    } else {
                        EventBus.getDefault().post("Nobaby");
                    }
                }
            }
        };
    }

    /**
     * Logs the Volley error message only when it is non-empty; no view or field changes on
     * failure.
     */
    protected Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String msg = volleyError.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    Log.d("MsgData", msg);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
