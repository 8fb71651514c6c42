/*
 * Screen for typing a class code. When the button is tapped, the trimmed text goes back to the
 * caller as the "code" extra with RESULT_OK, and the screen closes.
 */
package com.belranix.child.activity.classteam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;

public class JoinClassCodeActivity extends BaseActivity{

    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.join_class)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_code);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("加入班级");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = code.getText().toString().trim();
                // Blank or whitespace-only input is ignored: the screen stays open and no result
                // is set.
                if (!TextUtils.isEmpty(codeStr)){
                    Intent intent = new Intent();
                    intent.putExtra("code", codeStr);
                    // JoinClassTeamActivity starts this screen for a result and reads this extra
                    // in onActivityResult.
                    setResult(RESULT_OK, intent);
                    JoinClassCodeActivity.this.finish();
                }
            }
        });
    }
}
