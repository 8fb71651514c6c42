/*
 * Lists family members awaiting review, each row with an avatar, a name, and refuse and agree
 * buttons. A tap posts the member id with audit status "2" for refuse or "1" for agree to
 * Config.auditfamilymember, along with the current token. A successful reply finishes the owning
 * ReviewFriendsActivity, and errors are ignored. Rows come in through addAll, which notifies the
 * inserted range.
 */
package com.belranix.child.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.family.ReviewFriendsActivity;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.User;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MemberInfo> memberInfos;

    /**
     * The hosting screen, which the success listener closes after a successful audit.
     */
    public ReviewFriendsActivity activity;

    public AuditAdapter(ReviewFriendsActivity activity) {
        this.activity = activity;
        memberInfos = new ArrayList<>();
    }

    /**
     * Inserts start at the old size, so with 3 rows and 2 new members, positions 3 and 4 are
     * announced. A null list throws inside ArrayList.addAll.
     */
    public void addAll(ArrayList<MemberInfo> detailList) {
        int size = this.memberInfos.size();
        this.memberInfos.addAll(detailList);
        this.notifyItemRangeInserted(size, detailList.size());
    }

    public MemberInfo getActivityDetail(int pos) {
        return memberInfos.get(pos);
    }

    @Override
    public int getItemCount() {
        return memberInfos.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, and viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_audit_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final MemberInfo memberInfo = memberInfos.get(position);
        ViewHolder itemViewHolder = (ViewHolder) viewHolder;

        itemViewHolder.name.setText(memberInfo.membername);
        ImageLoader.getInstance().displayImage(memberInfo.headphotourl, itemViewHolder.childIcon, PhotoUtil.getHeadImageOptions());

        // Listeners are set on each bind, replacing earlier ones, and capture this row's
        // memberInfo.
        itemViewHolder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the member id into the string parameter.
                auditfamilymember("" + memberInfo.memberid, "2");
            }
        });
        itemViewHolder.agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auditfamilymember("" + memberInfo.memberid, "1");
            }
        });

    }

    private void auditfamilymember(final String memberid, final String auditstatus) {
        // The token is read at the tap, when the request is built, and captured for getParams.
        final String token = SuperApp.getTokenUser().token;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.auditfamilymember, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("memberid", memberid);
                params.put("auditstatus", auditstatus);
                return params;
            }
        };
        // A 7500 ms timeout with no retries and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);

    }

    /**
     * The reply is parsed with User as the data type, and only its ok flag matters. If the flag is
     * not ok, nothing happens and the screen stays open.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<User> msgData = MsgData.fromJson(response, User.class);
                if (msgData.isDataOk()) {
                    activity.finish();
                }
            }
        };
    }


    /**
     * Errors are swallowed, so a failed audit leaves the list and the screen unchanged with no
     * message.
     */
    private Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.childIcon)
        CircleImageView childIcon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.refuse)
        TextView refuse;
        @Bind(R.id.agreed)
        TextView agreed;


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

}
