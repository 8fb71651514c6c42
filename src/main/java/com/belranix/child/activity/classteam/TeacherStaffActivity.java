/*
 * Shows one teacher's details taken from the launching Intent: the photo is loaded into a round
 * image view, the name and mobile number fill two text views, and tapping the number opens the
 * dialer.
 */
package com.belranix.child.activity.classteam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.model.TeacherInfo;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能简述:老师信息
 */
public class TeacherStaffActivity extends BaseActivity {
    @Bind(R.id.childIcon)
    CircleImageView childIcon;
    @Bind(R.id.stallName)
    TextView stallName;
    @Bind(R.id.call)
    TextView call;
    TeacherInfo teacherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_staff);
        ButterKnife.bind(this);
        initBar();

        // The Intent must carry a Parcelable under the key "TeacherInfo"; every line below reads
        // its fields.
        teacherInfo = getIntent().getParcelableExtra("TeacherInfo");
        Log.i("AAA",teacherInfo.headphotourl+"----------"+teacherInfo.name);
        Glide.with(this).load(teacherInfo.headphotourl).into(childIcon);
        stallName.setText(teacherInfo.name);
        call.setText(teacherInfo.mobile);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather
                // than placing the call; the number is read from teacherInfo when the tap happens.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + teacherInfo.mobile);
                intent.setData(data);
                startActivity(intent);
            }
        });

    }
}
