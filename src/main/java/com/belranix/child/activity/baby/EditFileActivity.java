/*
 * Screen for editing one archive received as a parcelable FileModel: it shows the archive's
 * template image, music name, title and photo records, and lets the user change them, pick a date
 * or delete the archive. onCreate reads the model, fills the views and wires the click handlers.
 * Each pick (template, music, title) opens another activity with the model, and onActivityResult
 * applies the returned extras to the model and the views. The date and delete actions share one
 * bottom dialog built by showShareDialog, which calls modifyArchive to POST the change; on an ok
 * reply the activity posts an empty-string event on the default EventBus and closes.
 */
package com.belranix.child.activity.baby;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belranix.child.adapter.FilePicAdapter;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.SelectPicPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditFileActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.tv_template)
    LinearLayout tv_template;
    @Bind(R.id.tv_music)
    TextView tv_music;
    @Bind(R.id.add_title)
    TextView add_title;
    @Bind(R.id.iv_play)
    TextView iv_play;
    @Bind(R.id.gallery)
    GridView gallery;

    @Bind(R.id.tv_date)
    TextView tv_date;

    /**
     * The archive being edited; it is passed to every child screen and changed in place by
     * onActivityResult, so its templateId and musicId hold the latest choices.
     */
    private FileModel fileModel;
    /**
     * Records of recordType 1 taken from fileModel.records; the gallery adapter shows them, and
     * the item click handler sends the same list to SortActivity.
     */
    ArrayList<TimeRecord> list;
    /**
     * Template list from SuperApp.getSrc(); the position returned for request 20 is used directly
     * as an index into it.
     */
    ArrayList<TemplateObject> templateObjects;

    /**
     * Expects the intent to carry a 'fileModel' extra, since its fields are read straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_file);

        ButterKnife.bind(this);

        initBar();
        bar.setBarTitle("编辑成长档案");
        // The bar's more button routes to onClick, where R.id.bar_more opens the dialog in delete
        // mode.
        bar.getMore().setOnClickListener(this);
        bar.getMore().setVisibility(View.VISIBLE);
        bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_bluemore, 0, 0, 0);



        list = new ArrayList<>();
        fileModel = getIntent().getParcelableExtra("fileModel");
        templateObjects = SuperApp.getSrc();
        // Templates are matched by comparing title with templateId rendered as text, e.g.
        // templateId 3 matches a title of "3"; if several match, the last one's icon is what stays
        // shown.
        for (TemplateObject templateObject : templateObjects) {
            if (templateObject.title.equals(fileModel.templateId + ""))
                iv_pic.setImageBitmap(getImageFromAssetsFile(templateObject.icon));
        }
        // When musicinfo is absent the music label keeps the text it has from the layout.
        if (fileModel.musicinfo != null)
            tv_music.setText(fileModel.musicinfo.musicname);
        if (fileModel.records != null) {
            for (TimeRecord timeRecord : fileModel.records) {
                // recordType 3 carries the title text; with several such records the last one
                // wins.
                if (timeRecord.recordType == 3) {
                    add_title.setText(timeRecord.data);
                }
            }
        }
        tv_template.setOnClickListener(this);
        tv_music.setOnClickListener(this);
        add_title.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_date.setOnClickListener(this);

        // Only recordType 1 entries feed the gallery; with no records the adapter gets an empty
        // list.
        if (fileModel.records != null) {
            for (TimeRecord timeRecord : fileModel.records) {
                if (timeRecord.recordType == 1)
                    list.add(timeRecord);
            }
        }
        FilePicAdapter adapter = new FilePicAdapter(this);
        adapter.addList(list);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position equal to list.size() - 1 opens SelectPicPopupWindow with
                // the model; any other position opens SortActivity with the model and the record
                // list. With three records, position 2 goes to the picker and positions 0 and 1 go
                // to sorting.
                if (position == list.size() - 1) {
                    Intent intent = new Intent(EditFileActivity.this, SelectPicPopupWindow.class);
                    intent.putExtra("fileModel", fileModel);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(EditFileActivity.this, SortActivity.class);
                    intent.putExtra("fileModel", fileModel);
                    intent.putParcelableArrayListExtra("list", list);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Opens the asset by path and decodes it; when the asset can't be opened the stack trace is
     * printed and null is returned.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    /**
     * Dispatches by view id: the more button and tv_date both open the bottom dialog (delete mode
     * and date mode). Template, music and title each start a picker with the model under request
     * codes 20, 21 and 22, which onActivityResult matches; iv_play opens HtmlActivity without
     * expecting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_more:
                showShareDialog(true);
                break;
            case R.id.add_title:
                Intent addTitleIntent = new Intent(this, AddTitleActivity.class);
                addTitleIntent.putExtra("fileModel", fileModel);
                startActivityForResult(addTitleIntent, 22);
                break;
            case R.id.tv_template:
                Intent intent = new Intent(this, FileFactoryActivity.class);
                intent.putExtra("fileModel", fileModel);
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_music:
                Intent musicIntent = new Intent(this, BackgroundMusicActivity.class);
                musicIntent.putExtra("fileModel", fileModel);
                startActivityForResult(musicIntent, 21);
                break;
            case R.id.tv_date:
                showShareDialog(false);
                break;
            case R.id.iv_play:
                Intent htmlIntent = new Intent(this, HtmlActivity.class);
                htmlIntent.putExtra("fileModel", fileModel);
                startActivity(htmlIntent);
                break;
        }
    }

    /**
     * Replies are handled by request code alone; resultCode isn't checked, so any returned Intent
     * is applied, while a null Intent leaves the model and views unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                if (data != null) {
                    // A missing position extra falls back to 0, the first template.
                    int position = data.getIntExtra("position", 0);

                    TemplateObject templateObject = templateObjects.get(position);
                    // The template title must parse as an integer, since it becomes the model's
                    // templateId; the image is then reloaded from the template's icon asset in the
                    // same way as getImageFromAssetsFile.
                    fileModel.templateId = Integer.parseInt(templateObject.title);
                    try {
                        AssetManager asset = getResources().getAssets();
                        InputStream is = asset.open(templateObject.icon);
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        iv_pic.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case 21:
                if (data != null) {
                    // The shown name changes, and fileModel keeps the id for later saves.
                    String musicname = data.getStringExtra("musicname");
                    fileModel.musicId = data.getStringExtra("musicid");
                    tv_music.setText(musicname);
                }
                break;
            case 22:
                if (data != null) {
                    String title = data.getStringExtra("title");
                    add_title.setText(title);
                }
                break;
        }
    }

    /**
     * Sends a form POST to Config.ModifyArchive with the session token and archive id. A null
     * archivestate or createtime is left out of the form, so a date change sends only createtime
     * and a delete sends only archivestate "2".
     */
    private void modifyArchive(final String archiveid, final String archivestate,
                               final String createtime) {
        StringRequest request = new StringRequest(Request.Method.POST,
                Config.ModifyArchive,
                createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("archiveid", archiveid);

                if (archivestate != null) {
                    params.put("archivestate", archivestate);
                }

                if (createtime != null) {
                    params.put("createtime", createtime);
                }
                return params;
            }
        };
        // 7500 ms timeout with 0 retries, so a slow or failed request is handed once to the error
        // listener rather than being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    /**
     * A reply whose MsgData isn't ok is ignored here and the activity stays open; on success the
     * message is toasted, an empty-string event is posted for EventBus subscribers, and the screen
     * closes.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                MsgData msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    ToastUtils.showToast(EditFileActivity.this, msgData.message);
                    EventBus.getDefault().post("");
                    finish();
                }
            }
        };
    }


    /**
     * Builds the dialog from R.layout.date_selecr. flag true hides the layout container and shows
     * delete, which is the more button's path; flag false shows the container and hides delete,
     * which is the date path. tv_finish and delete share one listener, and a tap on either
     * dismisses the dialog after its action.
     */
    private void showShareDialog(boolean flag) {
        View view = LayoutInflater.from(this).inflate(R.layout.date_selecr, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        if (flag) {
            layout.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_finish:
                        // DatePicker months count from 0, so 1 is added; the text has no zero
                        // padding, e.g. month index 2 and day 7 end in "-3-7".
                        int month = datePicker.getMonth() + 1;
                        tv_date.setText(datePicker.getYear() + "-" + month + "-" + datePicker.getDayOfMonth());
                        // The label text just set is sent as createtime, so the server receives
                        // the same year-month-day string the user sees.
                        modifyArchive(fileModel.archiveId + "", null,
                                tv_date.getText().toString());
                        break;
                    case R.id.delete:
                        // The archive id is sent as text with archivestate "2" and no createtime.
                        modifyArchive(fileModel.archiveId + "", "2", null);
                        break;
                }
                dialog.dismiss();
            }
        };

        tv_finish.setOnClickListener(listener);
        delete.setOnClickListener(listener);

        // Zero decor padding, full width and bottom gravity make the dialog span the screen's
        // bottom edge; these attributes are applied to the window after show().
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
