/*
 * Shows a QR code that another user can scan to join this user's family with a given role. It also
 * offers two other routes: typing the other person's user code, or sending an invitation. The
 * "appellation" extra fills the title and labels, and "memberrole" goes into the QR payload and on
 * to the invitation screen.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.tools.CreateScanner;
import com.google.zxing.WriterException;

public class AddfriendActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.scanner)
    ImageView scanner;
    @Bind(R.id.quack_no)
    TextView quack_no;
    @Bind(R.id.tv_send)
    TextView tv_send;
    private String appellation;
    private int memberrole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend);
        ButterKnife.bind(this);
        initBar();
        quack_no.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        appellation = getIntent().getStringExtra("appellation");
        // Defaults to 0 when the caller passes no role.
        memberrole=getIntent().getIntExtra("memberrole",0);
        bar.setBarTitle("添加" + appellation);
        quack_no.setText("或输入" + appellation + "的呱呱号");
        tv_send.setText(appellation + "还没有注册？发送邀请");
        tv_title.setText(appellation + "已注册呱呱宝贝？在家庭页选择扫码");
        try {
            // The payload is the user's code, an underscore, then the role: user code "1024" with
            // role 2 gives "1024_2".
            Bitmap bitmap = CreateScanner.createQRCode(SuperApp.getTokenUser().user.usercode+"_"+memberrole, 300);
            scanner.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quack_no://输入呱呱号
                Intent intent = new Intent(this, AddFamilyOkActivity.class);
                // false puts AddFamilyOkActivity in user-code mode, so it posts to the add-member
                // endpoint.
                intent.putExtra("flag",false);
                startActivity(intent);
                break;
            case R.id.tv_send://发出邀请
                Intent intent2 = new Intent(this, InvitationActivity.class);
                intent2.putExtra("appellation",appellation);
                intent2.putExtra("memberrole",memberrole);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
