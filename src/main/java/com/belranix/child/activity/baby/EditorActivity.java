/*
 * Screen for editing a single photo record: it shows the photo and its description, lists who will
 * be reminded, and can save the edit or delete the photo. onCreate reads a TimeRecord and a list
 * of RemindPeople from the intent, splits the flagged people into member ids and child ids, and
 * fills the views. The remind button hands those id lists to RemindObjectActivity, and
 * onActivityResult rebuilds them from the returned list. Saving sends a JSON POST through
 * ModifyPhoto; deleting sends a form POST through DeletePhoto, whose success posts an EventBus
 * event and closes the screen.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RemindPeople;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_return)
    TextView iv_return;
    @Bind(R.id.remind)
    ImageView remind;
    @Bind(R.id.del_photo)
    ImageView del_photo;
    @Bind(R.id.description)
    ImageView description;
    @Bind(R.id.photoup_commline)
    EditText photoup_commline;
    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.upload)
    ImageView upload;
    @Bind(R.id.reminder)
    TextView reminder;
    @Bind(R.id.upload_photos)
    GridView upload_photos;
    @Bind(R.id.add_photo)
    TextView add_photo;

    private TimeRecord timeRecord;
    /**
     * People who can be reminded, as received from the intent; each entry carries either
     * memberInfo or childInfo.
     */
    private ArrayList<RemindPeople> remindPeoples;

    /**
     * Ids of flagged members and flagged children, rebuilt together whenever the reminder list
     * changes and sent with the save request.
     */
    private List<Integer> userids;
    private List<Integer> childids = new ArrayList<>();


    /**
     * Expects 'timeRecord' and 'remindPeoples' extras, as both are read without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        ButterKnife.bind(this);
        remind.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        upload.setOnClickListener(this);

        // Switches the layout to single-photo editing: the add button and the upload grid are
        // hidden, while the delete button and the single photo view are shown.
        add_photo.setVisibility(View.GONE);
        del_photo.setVisibility(View.VISIBLE);
        del_photo.setOnClickListener(this);
        upload_photos.setVisibility(View.GONE);
        photo.setVisibility(View.VISIBLE);
        upload.setImageResource(R.drawable.photoup_upbtn1);


        timeRecord = getIntent().getParcelableExtra("timeRecord");
        remindPeoples = getIntent().getParcelableArrayListExtra("remindPeoples");
        String string = "";
        childids = new ArrayList<>();
        userids = new ArrayList<>();
        // An entry with memberInfo counts as a member; otherwise its childInfo is used, so every
        // entry needs one of the two. Only flagged people are kept.
        for (RemindPeople remindPeople : remindPeoples) {
            if (remindPeople.memberInfo != null) {
                if (remindPeople.memberInfo.flag) {
                    string = string + remindPeople.memberInfo.membername + ",";
                    userids.add(remindPeople.memberInfo.memberid);
                }
            } else {
                if (remindPeople.childInfo.flag) {
                    string = string + remindPeople.childInfo.name + ",";
                    childids.add((int) remindPeople.childInfo.childid);
                }
            }
        }
        // Drops the trailing comma: names A and B build "A,B," and show as "A,B"; with nobody
        // flagged the label is cleared.
        if (!string.equals("")) {
            reminder.setText(string.substring(0, string.length() - 1));
        } else
            reminder.setText("");
        photoup_commline.setText(timeRecord.dataDesc);
        ImageLoader.getInstance().displayImage(timeRecord.data, photo, PhotoUtil.getHeadImageOptions());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.remind:
                Intent remindObject = new Intent(this, RemindObjectActivity.class);
                // userids goes along only when it has entries, while childids is always sent, even
                // when empty.
                if (userids != null && !userids.isEmpty())
                    remindObject.putIntegerArrayListExtra("userids", (ArrayList<Integer>) userids);

                remindObject.putIntegerArrayListExtra("childids", (ArrayList<Integer>) childids);
                startActivityForResult(remindObject, 20);
                break;
            case R.id.upload:
                // The save request is queued and the screen closes at once, without waiting for
                // the reply.
                ModifyPhoto();
                finish();
                break;
            case R.id.del_photo:
                DeletePhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // Rebuilds both id lists and the label from the returned list in the same way as
                // onCreate; a null Intent keeps the previous choices. The returned list lives in a
                // local variable, so the remindPeoples field is not replaced.
                if (data != null) {
                    ArrayList<RemindPeople> remindPeoples = data.getParcelableArrayListExtra("remindPeoples");
                    String string = "";
                    childids = new ArrayList<>();
                    userids = new ArrayList<>();
                    for (RemindPeople remindPeople : remindPeoples) {
                        if (remindPeople.memberInfo != null) {
                            if (remindPeople.memberInfo.flag) {
                                string = string + remindPeople.memberInfo.membername + ",";
                                userids.add(remindPeople.memberInfo.memberid);
                            }
                        } else {
                            if (remindPeople.childInfo.flag) {
                                string = string + remindPeople.childInfo.name + ",";
                                childids.add((int) remindPeople.childInfo.childid);
                            }
                        }
                    }
                    if (!string.equals("")) {
                        reminder.setText(string.substring(0, string.length() - 1));
                    } else
                        reminder.setText("");
                }
                break;
        }
    }

    /**
     * Fills the request parameters from JsonUtil.params with the edited description, the record id
     * as photoid and both id lists, then posts them as a JSON body to Config.ModifyPhoto with a
     * 7500 ms timeout and no retries.
     */
    private void ModifyPhoto() {
        RequestParam params = JsonUtil.params(this);
        params.photodesc = photoup_commline.getText().toString();
        params.photoid = timeRecord.recordId;
        params.childids = childids;
        params.userids = userids;
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, Config.ModifyPhoto,
                JsonUtil.bodyData(params), createSignUpReqSuccessListener1(), createReqErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }


    /**
     * An ok reply only shows a toast; no event is posted and nothing else changes.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    ToastUtils.showToast(EditorActivity.this, msgData.message);
                }
            }
        };
    }

    /**
     * Posts a form with the token and the record id as photoids to Config.DeletePhoto, again as a
     * single 7500 ms attempt.
     */
    private void DeletePhoto() {
        StringRequest request = new StringRequest(Request.Method.POST,
                Config.DeletePhoto,
                createSignUpReqSuccessListener2(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("photoids", timeRecord.recordId + "");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    /**
     * On an ok reply the message is toasted, an empty-string event is posted on the default
     * EventBus and the screen closes; any other reply leaves it open.
     */
    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                MsgData msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    ToastUtils.showToast(EditorActivity.this, msgData.message);
                    EventBus.getDefault().post("");
                    finish();
                }
            }
        };
    }
}
