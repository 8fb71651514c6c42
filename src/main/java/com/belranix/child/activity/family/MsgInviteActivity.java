/*
 * Starts an invitation for a family role in one of two ways: the user types a number on the next
 * screen or picks one from the device contacts. onClick either opens InvitationRoleActivity
 * directly or launches the contact picker with request code 0. onActivityResult answers code 0 by
 * reading the contact's name and id and then its phone numbers. It then opens
 * InvitationRoleActivity with the role and that number. Both paths pass the role code as a string.
 */
package com.belranix.child.activity.family;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;

public class MsgInviteActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.enter_mobile)
    TextView enter_mobile;
    @Bind(R.id.mobile)
    TextView mobile;

    private String usernumber;
    private String username;
    /**
     * The role code comes from the intent, while the two strings are filled only by a contact
     * pick.
     */
    private int memberrole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_invite);
        ButterKnife.bind(MsgInviteActivity.this);
        initBar();
        bar.setBarTitle("短信邀请");

        enter_mobile.setOnClickListener(this);
        mobile.setOnClickListener(this);

        // The default is 0 when the extra is absent. InvitationRoleActivity's title switch matches
        // no role for 0, so its bar title stays unset.
        memberrole = getIntent().getIntExtra("memberrole", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile:
                // 跳到联系人列表页面
                final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 is the only one that onActivityResult acts on.
                startActivityForResult(intent, 0);
                break;
            case R.id.enter_mobile:
                Intent intent_mobile = new Intent(MsgInviteActivity.this, InvitationRoleActivity.class);
                // The role is converted to a string because InvitationRoleActivity parses it with
                // Integer.parseInt.
                intent_mobile.putExtra("memberrole", memberrole + "");
                startActivity(intent_mobile);
                break;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case 0:
                // A cancelled pick returns without RESULT_OK and does nothing.
                if (resultCode == RESULT_OK) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle, so it is left
                    // unclosed, unlike the phone cursor below.
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();

                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

                    // Phone numbers are stored in their own table, keyed by contact id. The picked
                    // contact's id is the single selection argument.
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    // Only the last number survives when a contact has several. With no rows,
                    // usernumber is null, and the next screen then shows the hint.
                    usernumber = null;
                    while (phone.moveToNext()) {
                        usernumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();
                    // The typed-number path passes the same role but no number.
                    Intent intent_mobile = new Intent(MsgInviteActivity.this, InvitationRoleActivity.class);
                    intent_mobile.putExtra("memberrole", memberrole + "");
                    intent_mobile.putExtra("usernumber", usernumber);
                    startActivity(intent_mobile);
                }
                break;
            default:
                break;
        }
    }
}
