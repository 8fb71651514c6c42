/*
 * Shows another child's details as three tabs that swap a fragment into fl_center, opening on the
 * time machine tab, and offers an upload menu when the child allows uploads. Tab icons switch
 * between on and off drawables to mark the chosen tab. Menu choices start a photo picker, the
 * camera, a diary screen or the height/weight screen. Picker and camera results come back through
 * onActivityResult under request codes 22 and 23 and are handed to UploadPhotosActivity together
 * with the child.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.frgment.babyF.GrowthRecordFragment;
import com.belranix.child.frgment.babyF.InformationFragment;
import com.belranix.child.frgment.babyF.OtherChildTimeMachineFragment;
import com.belranix.child.model.Childs;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.SelectPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class OtherChildDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    OtherChildTimeMachineFragment timeMachineFragment;
    GrowthRecordFragment growthRecordFragment;
    InformationFragment informationFragment;
    FragmentManager fm;
    /**
     * Reassigned on every tab switch, because a FragmentTransaction can be committed only once and
     * each switch must begin a new one.
     */
    FragmentTransaction ft;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.time_machine)
    ImageView time_machine;
    @Bind(R.id.growth_profile)
    ImageView growth_profile;
    @Bind(R.id.select_popup)
    TextView select_popup;
    @Bind(R.id.information)
    ImageView information;
    SelectPopupWindow menuWindow;
    /**
     * Collects each camera bitmap returned under request code 23.
     */
    ArrayList<Bitmap> bitmaps;
    public Childs otherchilds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_child_details);
        ButterKnife.bind(this);
        bitmaps = new ArrayList<>();
        otherchilds = getIntent().getParcelableExtra("otherchilds");
        // Without upload permission the menu trigger is hidden, so its click never opens the
        // popup.
        if (!otherchilds.allowupload) {
            select_popup.setVisibility(View.GONE);
        }
        iv_return.setOnClickListener(this);
        time_machine.setOnClickListener(this);
        growth_profile.setOnClickListener(this);
        information.setOnClickListener(this);
        select_popup.setOnClickListener(this);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The time machine tab is filled first, and its icons are left as the layout sets them.
        timeMachineFragment = OtherChildTimeMachineFragment.newInstance("", otherchilds.child.childid + "");
        ft.replace(R.id.fl_center, timeMachineFragment);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.time_machine:
                time_machine.setImageResource(R.drawable.ochildtab01on);
                growth_profile.setImageResource(R.drawable.ochildtab02off);
                information.setImageResource(R.drawable.ochildtab03off);
                fm = getSupportFragmentManager();
                ft = fm.beginTransaction();
                // Each tab click builds a fresh fragment, even for the tab already shown, and
                // replace drops the previous one.
                timeMachineFragment = OtherChildTimeMachineFragment.newInstance("", otherchilds.child.childid + "");
                ft.replace(R.id.fl_center, timeMachineFragment);
                ft.commit();
                break;
            case R.id.growth_profile:
                time_machine.setImageResource(R.drawable.ochildtab01off);
                growth_profile.setImageResource(R.drawable.ochildtab02on);
                information.setImageResource(R.drawable.ochildtab03off);
                fm = getSupportFragmentManager();
                ft = fm.beginTransaction();
                // The growth record fragment gets its ids through setters after newInstance: the
                // child id as param2 and the family id as param1.
                growthRecordFragment = GrowthRecordFragment.newInstance("", "");
                growthRecordFragment.setmParam2(otherchilds.child.childid + "");
                growthRecordFragment.setmParam1(otherchilds.child.familyid + "");
                ft.replace(R.id.fl_center, growthRecordFragment);
                ft.commit();
                break;
            case R.id.information:
                time_machine.setImageResource(R.drawable.ochildtab01off);
                growth_profile.setImageResource(R.drawable.ochildtab02off);
                information.setImageResource(R.drawable.ochildtab03on);
                fm = getSupportFragmentManager();
                ft = fm.beginTransaction();
                informationFragment = InformationFragment.newInstance("", otherchilds);
                ft.replace(R.id.fl_center, informationFragment);
                ft.commit();
                break;
            case R.id.select_popup:
                menuWindow = new SelectPopupWindow(OtherChildDetailsActivity.this, null);
                // The popup is anchored to the view with id main, at the top and centred
                // horizontally.
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // Menu index 0 picks photos, 1 takes a picture, 3 writes a diary and 4 records height and
        // weight; index 2 and any other index do nothing here.
        switch (index) {
            case 0://选择照片
                // While the shared SuperApp.flag is true, a new pick is refused and "有照片在上传中" is
                // shown instead.
                if (!SuperApp.flag) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    // Up to 9 photos can be picked, with a camera tile in the picker.
                    intent.setPhotoCount(9);
                    intent.setShowCamera(true);
                    this.startActivityForResult(intent, 22);
                } else {
                   ToastUtils.showToast(this,"有照片在上传中");
                }

                break;
            case 1://拍照
                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data"
                // extra, which case 23 reads.
                this.startActivityForResult(getImageByCamera, 23);
                break;
            case 3:
                Intent intent1 = new Intent(this, WritingDiaryActivity.class);
                intent1.putExtra("childid", otherchilds.child.childid + "");
                startActivity(intent1);
                break;
            case 4:
                Intent intent = new Intent(this, HeightWeightActivity.class);
                intent.putExtra("childid", otherchilds.child.childid + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent decide whether to go on; resultCode is
        // not read.
        switch (requestCode) {
            case 22:
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    Intent intent = new Intent(this, UploadPhotosActivity.class);
                    intent.putExtra("child", otherchilds);
                    intent.putStringArrayListExtra("photos", photos);
                    startActivity(intent);
                }
                break;
            case 23:
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                        // UploadPhotosActivity reads a file path under "bitmap".
                        File file = new File(getCacheDir(), Utils.getPhotoFileName());
                        try {
                            OutputStream out = new FileOutputStream(file);
                            // The image is written as a JPEG at quality 100 into the app cache
                            // directory, under a name from Utils.getPhotoFileName.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        } catch (IOException e) {
                            // On a write failure the trace is printed and the upload screen is
                            // still started with the file path.
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(this, UploadPhotosActivity.class);
                        intent.putExtra("child", otherchilds);
                        intent.putExtra("bitmap", file.getPath());
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
