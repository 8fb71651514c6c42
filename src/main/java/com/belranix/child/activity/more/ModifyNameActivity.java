/*
 * Lets the user edit a name that arrives in the "name" extra and hands it back to the caller.
 * onCreate binds the views before filling the field. The bar's more button is the confirm action:
 * onClick rejects an empty name with an error toast, and otherwise returns the text under result
 * code 23 and closes.
 */
package com.belranix.child.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.tools.ToastUtils;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.name)
    EditText name;
    private String nameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        initBar();
        // The bar's "more" view serves as the confirm button, and onClick matches it by
        // R.id.bar_more.
        bar.getMore().setOnClickListener(this);
        bar.getMore().setVisibility(View.VISIBLE);
        bar.getMore().setText("完成");
        bar.setBarTitle("姓名");
        nameStr = getIntent().getStringExtra("name");
        name.setText(nameStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_more:
                // Only an exactly empty string is rejected, so a name made only of spaces passes
                // through.
                if (name.getText().toString().equals("")) {
                    ToastUtils.showError("请输入名字");
                    return;
                }

                // The text goes back under the "name" extra with result code 23, which
                // PersonalActivity's onActivityResult reads in its non-22 branch.
                Intent mIntent = new Intent();
                mIntent.putExtra("name", name.getText().toString());
                // 设置结果，并进行传送
                this.setResult(23, mIntent);
                finish();
                break;
        }
    }

}
