/*
 * Builds the 更多 screen and routes its two rows. The personal row opens PersonalActivity. The
 * agreement row opens MoreHtmlActivity with a title and a page address as extras. The fragment is
 * the click listener for both views and tells them apart by view id in onClick.
 */
package com.belranix.child.frgment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.child.R;
import com.belranix.child.activity.more.MoreHtmlActivity;
import com.belranix.child.activity.more.PersonalActivity;

/**
 * 更多: personal settings and the user agreement.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        v.findViewById(R.id.personal).setOnClickListener(this);
        v.findViewById(R.id.tv_agreement).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(getActivity(), MoreHtmlActivity.class);
                // The extras travel under the keys "title" and "url", so the receiving screen has
                // to read those same keys. The title text is 用户协议, the user agreement.
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.service.example/app/agree.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
