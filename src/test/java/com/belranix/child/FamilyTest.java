/*
 * Robolectric tests that drive the app's family screens against the app's server API, through
 * helpers inherited from AppTest. Each test first builds users and memberships with api calls,
 * then taps through activities as a user would, and finally reads the server back with
 * getonefamily, getuserinfo and similar calls to check the result. The private helpers chain
 * together: familyTab opens the family tab, rows waits for a list to fill and lays it out,
 * myFamily opens one family, familyRow returns its first row, and memberCard opens one member from
 * that row. Most helpers read the inherited token field, so a test sets up the session it needs
 * before calling them.
 */
package com.belranix.child;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.belranix.child.activity.baby.OtherChildDetailsActivity;
import com.belranix.child.activity.baby.OtherChildsActivity;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.activity.baby.ChildCollectionActivity;
import com.belranix.child.activity.family.AddFamilyActivity;
import com.belranix.child.activity.family.AddFamilyOkActivity;
import com.belranix.child.activity.family.AddfriendActivity;
import com.belranix.child.activity.family.DynamicActivity;
import com.belranix.child.activity.family.InvitationActivity;
import com.belranix.child.activity.family.InvitationRoleActivity;
import com.belranix.child.activity.family.MsgInviteActivity;
import com.belranix.child.activity.family.MyFamilyActivity;
import com.belranix.child.activity.family.ReviewFriendsActivity;
import com.belranix.child.activity.family.ScannerActivity;
import com.belranix.child.activity.family.SelectinActivity;
import com.belranix.child.activity.family.UserActivity;
import com.belranix.child.activity.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invitation codes built here put a role digit before the inviting owner's usercode, while the QR
 * code carries the usercode, an underscore and then the role. The tests show that role 2 goes with
 * the mother slot and the "妈妈" titles.
 */
public class FamilyTest extends AppTest {

    /**
     * Taps an item of the "+" menu of another family's child.
     */
    private static void plusMenu(OtherChildDetailsActivity details, int item) throws Exception {
        details.findViewById(R.id.select_popup).performClick();
        // The menu is a PopupWindow held in the private menuWindow field, so the activity's
        // findViewById cannot reach its grid; reflection reads the field and the click goes to the
        // popup's own content view.
        Field menu = OtherChildDetailsActivity.class.getDeclaredField("menuWindow");
        menu.setAccessible(true);
        ((AdapterView<?>) ((PopupWindow) menu.get(details)).getContentView().findViewById(R.id.grid_view)).performItemClick(null, item, item);
        // Lets the click's queued work finish before the caller looks at the screen the menu item
        // opens.
        idle();
    }

    /**
     * The usercode is the part of every invitation code and QR text that names whose family is
     * joined.
     */
    private static String usercode(String token) throws Exception {
        return user(token).get("usercode").getAsString();
    }

    /**
     * Returns the data object of getuserinfo; the tests read usercode, userid and familyid from
     * it.
     */
    private static JsonObject user(String token) throws Exception {
        return api("getuserinfo", "token", token).getAsJsonObject("data");
    }

    private static JsonArray members(String token, int familyid) throws Exception {
        // With no data in the reply, an empty array is returned, so member then yields null
        // instead of throwing.
        JsonElement data = api("getonefamily", "token", token, "familyid", "" + familyid).get("data");
        return data == null ? new JsonArray() : data.getAsJsonObject().getAsJsonArray("members");
    }

    /**
     * Scans the members one by one for a matching memberid and returns the first match, or null if
     * none matches. The tests rely on that null to show that a member was removed or is still only
     * pending.
     */
    private static JsonObject member(String token, int familyid, int userid) throws Exception {
        for (JsonElement member : members(token, familyid)) {
            if (member.getAsJsonObject().get("memberid").getAsInt() == userid) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Always the family of the session user held in token, never that of the other users a test
     * creates.
     */
    private int familyid() throws Exception {
        return user(token).get("familyid").getAsInt();
    }

    /**
     * A user who joins the owner's family with a role, through its invitation code.
     */
    private String joins(String name, int role) throws Exception {
        // For example, joins("外婆", 6) sends "6" followed by the owner's usercode, so the new user
        // enters the owner's family with role 6.
        String other = newUser(newPhone(), name);
        api("joinfamilymember", "token", other, "invitationcode", role + usercode(token));
        return other;
    }

    /**
     * Tab index 2 holds the fragment tagged "家庭"; idle lets the tab switch attach that fragment
     * before its view is looked up.
     */
    private static View familyTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("家庭").getView();
    }

    private static RecyclerView rows(View screen) throws Exception {
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.list);
        // Waits until the server data has reached the adapter, so an empty list makes this await
        // wait rather than return at once.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView rows = list.getRecyclerView();
        // A RecyclerView creates its child views only during layout, so without this getChildAt on
        // the result would return null.
        layOut(rows);
        return rows;
    }

    /**
     * Taps the family at the given row of the family tab, then waits until the opened screen's own
     * list has filled, so familyRow can be read at once.
     */
    private MyFamilyActivity myFamily(MainActivity main, int row) throws Exception {
        RecyclerView families = rows(familyTab(main));
        tap(families, families.getChildAt(row));
        MyFamilyActivity family = next(main, MyFamilyActivity.class);
        rows(family.getWindow().getDecorView());
        return family;
    }

    private static View familyRow(MyFamilyActivity family) throws Exception {
        return rows(family.getWindow().getDecorView()).getChildAt(0);
    }

    /**
     * slotIcon is the icon of a fixed role slot in the family row, such as momIcon or grandpaIcon;
     * tapping it opens that member's card.
     */
    private UserActivity memberCard(MyFamilyActivity family, int slotIcon) throws Exception {
        familyRow(family).findViewById(slotIcon).performClick();
        return next(family, UserActivity.class);
    }

    @Test
    public void showsMyFamilies() throws Exception {
        // The tests expect parentWithChild to leave exactly one family, named "我家", with the
        // father as the session user and one child.
        MainActivity main = parentWithChild();
        View tab = familyTab(main);
        RecyclerView families = rows(tab);
        assertEquals(1, families.getAdapter().getItemCount());
        assertEquals("我家", ((TextView) families.getChildAt(0).findViewById(R.id.familyName)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_dynamic).getVisibility());
    }

    @Test
    public void showsOneFamilyWithItsMembersAndChildren() throws Exception {
        MainActivity main = parentWithChild();
        // Roles 6 and 7 are added so that both the named slot grandmaName1 and the family_group
        // grid have entries to show.
        joins("外婆", 6);
        joins("二叔", 7);
        MyFamilyActivity family = myFamily(main, 0);
        assertEquals("我家", ((TextView) family.findViewById(R.id.bar_title)).getText().toString());
        View row = familyRow(family);
        assertEquals("爸爸", ((TextView) row.findViewById(R.id.d_niceName)).getText().toString());
        assertEquals("外婆", ((TextView) row.findViewById(R.id.grandmaName1)).getText().toString());
        // The test expects two entries in the family_group grid and one child in list_child.
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.family_group)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.list_child)).getAdapter().getItemCount());
    }

    @Test
    public void showsTheQrCodeThatInvitesToARole() throws Exception {
        MainActivity main = parentWithChild();
        MyFamilyActivity family = myFamily(main, 0);
        // The mother slot is empty, so tapping it opens the add-member screen for role 2 and not a
        // member card.
        familyRow(family).findViewById(R.id.momIcon).performClick();
        AddfriendActivity add = next(family, AddfriendActivity.class);
        assertEquals("添加妈妈", ((TextView) add.findViewById(R.id.bar_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) add.findViewById(R.id.scanner)).getDrawable()).getBitmap();
        // getPixels fills an ARGB int array row by row, which is the form that RGBLuminanceSource
        // takes for ZXing to decode.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        // The QR text joins the usercode and the role with an underscore, unlike the typed code,
        // which puts the digit first.
        assertEquals(usercode(token) + "_2", decoded.getText());
    }

    /**
     * Follows the path family screen, empty mother slot, AddfriendActivity, its send button, and
     * then the InvitationActivity for role 2.
     */
    private InvitationActivity invitation(MainActivity main) throws Exception {
        MyFamilyActivity family = myFamily(main, 0);
        familyRow(family).findViewById(R.id.momIcon).performClick();
        AddfriendActivity add = next(family, AddfriendActivity.class);
        add.findViewById(R.id.tv_send).performClick();
        return next(add, InvitationActivity.class);
    }

    @Test
    public void invitesByWeChatAndQq() throws Exception {
        MainActivity main = parentWithChild();
        InvitationActivity invitation = invitation(main);
        assertEquals("邀请妈妈", ((TextView) invitation.findViewById(R.id.bar_title)).getText().toString());
        // The typed invitation code for the mother is "2" followed by the owner's usercode; the
        // screen shows it under a label line.
        String code = "2" + usercode(token);
        assertEquals("孩子妈妈邀请码\n" + code, ((TextView) invitation.findViewById(R.id.code)).getText().toString());
        invitation.findViewById(R.id.wechat_invite).performClick();
        // The share is started asynchronously, so the test waits until some activity has been
        // started before it reads the intent.
        await(() -> started(invitation));
        Intent wechat = shadowOf(invitation).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertTrue(wechat.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        invitation.findViewById(R.id.qq_invite).performClick();
        await(() -> started(invitation));
        // The QQ share arrives wrapped inside the EXTRA_INTENT of the started intent, so the inner
        // intent is unwrapped before its package and text are checked.
        Intent qq = shadowOf(invitation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        // Proves that the code shown on the screen really works: a new user who sends it lands in
        // the family with role 2.
        String other = newUser(newPhone(), "妈妈");
        api("joinfamilymember", "token", other, "invitationcode", code);
        assertEquals(2, member(token, familyid(), user(other).get("userid").getAsInt()).get("memberrole").getAsInt());
    }

    /**
     * The device's contacts: one person, 王芳, with one phone number.
     */
    public static class Contacts extends DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any query under the phone URI gets the single number; every other query, including
            // the contact lookup, gets the one contact row whose _ID "7" matches the URI the test
            // returns from the picker.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"13912345678"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
            contact.addRow(new Object[]{"王芳", "7"});
            return contact;
        }
    }

    @Test
    public void invitesByTextMessageToANumberFromTheContacts() throws Exception {
        // Registers Contacts as the provider for the contacts authority, so the app's queries
        // reach the fixed rows above instead of a real address book.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = parentWithChild();
        InvitationActivity invitation = invitation(main);
        invitation.findViewById(R.id.msg_invite).performClick();
        MsgInviteActivity message = next(invitation, MsgInviteActivity.class);
        message.findViewById(R.id.enter_mobile).performClick();
        InvitationRoleActivity typed = next(message, InvitationRoleActivity.class);
        // Sending with an empty number field must stop at the "输入手机号" toast and start no activity.
        typed.findViewById(R.id.tv_send).performClick();
        assertTrue(toasts().contains("输入手机号"));
        assertFalse(started(typed));

        message.findViewById(R.id.mobile).performClick();
        Intent picker = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Simulates the user choosing the contact with id 7 in the picker by handing the picker's
        // own request back to the activity with RESULT_OK.
        shadowOf(message).receiveResult(shadowOf(message).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        InvitationRoleActivity role = next(message, InvitationRoleActivity.class);
        // The number comes from the phone cursor of Contacts, so both the contact lookup and the
        // phone lookup must have run.
        assertEquals("13912345678", ((EditText) role.findViewById(R.id.mobile)).getText().toString());
        assertEquals("妈妈", ((TextView) role.findViewById(R.id.bar_title)).getText().toString());
        role.findViewById(R.id.tv_send).performClick();
        await(() -> started(role));
        // After a successful send the flow returns to an invitation screen for the same role.
        InvitationActivity again = next(role, InvitationActivity.class);
        assertEquals("邀请妈妈", ((TextView) again.findViewById(R.id.bar_title)).getText().toString());
    }

    private AddFamilyActivity addFamilyScreen(String phone) throws Exception {
        // Logs in as the user of the given phone; that user belongs to no family yet, so the tab
        // shows its empty layout with the add_family button, and the method waits for it.
        saveSession(phone);
        MainActivity main = openApp();
        View tab = familyTab(main);
        View empty = tab.findViewById(R.id.common_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.add_family).performClick();
        return next(main, AddFamilyActivity.class);
    }

    @Test
    public void joinsAFamilyByScanningItsQrCodeButNotAnotherCode() throws Exception {
        parentWithChild();
        String phone = newPhone();
        String other = newUser(phone, "外公");
        AddFamilyActivity add = addFamilyScreen(phone);
        add.findViewById(R.id.btn_scanner).performClick();
        // A scanned text that lacks the usercode_role form is rejected with the "扫码异常" toast, and
        // the add screen stays open for another try.
        next(add, ScannerActivity.class).handleResult(new Result("200101", null, null, BarcodeFormat.QR_CODE));
        idle();
        assertEquals("扫码异常", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        add.findViewById(R.id.btn_scanner).performClick();
        ScannerActivity scanner = next(add, ScannerActivity.class);
        // A valid scan with role 5 closes both the scanner and the add screen, and the user joins
        // with role 5.
        scanner.handleResult(new Result(usercode(token) + "_5", null, null, BarcodeFormat.QR_CODE));
        await(add::isFinishing);
        assertTrue(scanner.isFinishing());
        assertEquals(5, member(token, familyid(), user(other).get("userid").getAsInt()).get("memberrole").getAsInt());
    }

    @Test
    public void joinsAFamilyWithAnInvitationCodeButNotAnEmptyOne() throws Exception {
        parentWithChild();
        String phone = newPhone();
        String other = newUser(phone, "奶奶");
        AddFamilyActivity add = addFamilyScreen(phone);
        assertEquals("邀请码", ((TextView) add.findViewById(R.id.btn_auth_code)).getText().toString());
        add.findViewById(R.id.btn_auth_code).performClick();
        AddFamilyOkActivity code = next(add, AddFamilyOkActivity.class);
        // Submitting an empty code must only show the "输入邀请码" toast.
        code.findViewById(R.id.Join_family).performClick();
        assertTrue(toasts().contains("输入邀请码"));
        ((EditText) code.findViewById(R.id.code)).setText("4" + usercode(token));
        code.findViewById(R.id.Join_family).performClick();
        await(code::isFinishing);
        assertEquals(4, member(token, familyid(), user(other).get("userid").getAsInt()).get("memberrole").getAsInt());
    }

    @Test
    public void addsSomeoneByHisUsercodeWhoThenAuditsTheRequest() throws Exception {
        MainActivity main = parentWithChild();
        String phone = newPhone();
        String friend = newUser(phone, "老王");
        familyTab(main);
        main.findViewById(R.id.barImage).performClick();
        AddFamilyActivity add = next(main, AddFamilyActivity.class);
        add.findViewById(R.id.quack_no).performClick();
        AddFamilyOkActivity code = next(add, AddFamilyOkActivity.class);
        ((EditText) code.findViewById(R.id.code)).setText(usercode(friend));
        code.findViewById(R.id.Join_family).performClick();
        await(code::isFinishing);
        int friendId = user(friend).get("userid").getAsInt();
        assertNull(member(token, familyid(), friendId));

        // Switches the session to the friend, whose family tab must show one pending invitation.
        saveSession(phone);
        MainActivity friendApp = openApp();
        TextView invites = (TextView) familyTab(friendApp).findViewById(R.id.friends);
        await(() -> invites.getVisibility() == View.VISIBLE);
        assertEquals("您有1个邀请", invites.getText().toString());
        invites.performClick();
        ReviewFriendsActivity review = next(friendApp, ReviewFriendsActivity.class);
        RecyclerView requests = rows(review.getWindow().getDecorView());
        assertEquals("爸爸", ((TextView) requests.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Agreeing to the request makes the friend a member of the father's family with role 8.
        requests.getChildAt(0).findViewById(R.id.agreed).performClick();
        await(review::isFinishing);
        assertEquals(8, member(token, familyid(), friendId).get("memberrole").getAsInt());
    }

    @Test
    public void showsTheFamilyDynamicsPageByPage() throws Exception {
        MainActivity main = parentWithChild();
        // Twenty text records plus one photo upload give 21 dynamics, one more than a first page
        // of 20.
        for (int i = 1; i <= 20; i++) {
            api("savechildtext", "token", token, "childid", "" + childId(0), "text", "会叫爸爸了" + i);
        }
        uploadPhotos(token, childId(0), 2);
        familyTab(main).findViewById(R.id.tv_dynamic).performClick();
        DynamicActivity dynamics = next(main, DynamicActivity.class);
        RecyclerView feed = rows(dynamics.getWindow().getDecorView());
        await(() -> feed.getAdapter().getItemCount() == 20);
        layOut(feed);
        // The newest text sits in row 1 rather than row 0, which fits a newest-first order with
        // the later photo upload on top.
        assertTrue(((TextView) feed.getChildAt(1).findViewById(R.id.describe)).getText().toString().contains("会叫爸爸了20"));
        SuperRecyclerView pages = (SuperRecyclerView) dynamics.findViewById(R.id.list);
        // With unreachable(true) in force, loading the next page must fail and hide the
        // more-progress view. The finally resets it so that a timed-out await cannot leave it set
        // for the rest of the test.
        unreachable(true);
        try {
            scrollToEnd(feed);
            await(() -> pages.getMoreProgressView().getVisibility() == View.GONE);
        } finally {
            unreachable(false);
        }
        // A refresh reloads only the first page; the next scroll to the end then loads the 21st
        // item once the server can be reached again.
        dynamics.onRefresh();
        await(() -> feed.getAdapter().getItemCount() == 20);
        scrollToEnd(feed);
        await(() -> feed.getAdapter().getItemCount() == 21);
    }

    @Test
    public void viewsAMemberAndEditsHisAppellation() throws Exception {
        MainActivity main = parentWithChild();
        String mother = joins("妈妈", 2);
        UserActivity card = memberCard(myFamily(main, 0), R.id.momIcon);
        // The join button stays hidden on the card of someone who is already in the viewer's own
        // family.
        assertFalse(card.findViewById(R.id.join).isShown());
        assertEquals("妈妈", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("是您孩子的", ((TextView) card.findViewById(R.id.contact)).getText().toString());
        assertEquals("妈妈", ((TextView) card.findViewById(R.id.bind)).getText().toString());
        card.findViewById(R.id.appellation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("孩子妈");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        int motherId = user(mother).get("userid").getAsInt();
        await(() -> "孩子妈".equals(member(token, familyid(), motherId).get("appellation").getAsString()));
    }

    @Test
    public void changesAMembersRoleToOneNotTaken() throws Exception {
        MainActivity main = parentWithChild();
        String relative = joins("三姨", 7);
        MyFamilyActivity family = myFamily(main, 0);
        ((AdapterView<?>) familyRow(family).findViewById(R.id.family_group)).performItemClick(null, 0, 0);
        UserActivity card = next(family, UserActivity.class);
        card.findViewById(R.id.selectin).performClick();
        SelectinActivity roles = next(card, SelectinActivity.class);
        RecyclerView list = rows(roles.getWindow().getDecorView());
        // The test expects six roles to choose from, with "妈妈" first, since the mother slot is
        // still free.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        int id = user(relative).get("userid").getAsInt();
        String appellation = member(token, familyid(), id).get("appellation").getAsString();
        tap(list, list.getChildAt(0));
        // Hands the chosen role from the picker back to the card, which then saves it; the
        // appellation must not change along with the role.
        returnResult(roles, card);
        await(() -> member(token, familyid(), id).get("memberrole").getAsInt() == 2);
        assertEquals(appellation, member(token, familyid(), id).get("appellation").getAsString());

        card.findViewById(R.id.appellation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("三姨妈");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "三姨妈".equals(member(token, familyid(), id).get("appellation").getAsString()));
        assertEquals(2, member(token, familyid(), id).get("memberrole").getAsInt());
    }

    @Test
    public void setsAMembersRights() throws Exception {
        MainActivity main = parentWithChild();
        String mother = joins("妈妈", 2);
        UserActivity card = memberCard(myFamily(main, 0), R.id.momIcon);
        int motherId = user(mother).get("userid").getAsInt();
        card.findViewById(R.id.permissions_switch).performClick();
        // Each switch turns one right off on the server: allowupload first, then allowaccess.
        await(() -> !member(token, familyid(), motherId).get("allowupload").getAsBoolean());
        card.findViewById(R.id.permissions_switch1).performClick();
        await(() -> !member(token, familyid(), motherId).get("allowaccess").getAsBoolean());
        // Without the access right, the mother's child list no longer reports any otherchilds.
        assertNull(api("getchildlist", "token", mother).getAsJsonObject("data").get("otherchilds"));
    }

    @Test
    public void removesAMemberWhoseSlotThenOffersToInvite() throws Exception {
        MainActivity main = parentWithChild();
        String mother = joins("妈妈", 2);
        MyFamilyActivity family = myFamily(main, 0);
        UserActivity card = memberCard(family, R.id.momIcon);
        card.findViewById(R.id.bar_more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(card::isFinishing);
        assertNull(member(token, familyid(), user(mother).get("userid").getAsInt()));
        // Resumes the family screen so that it reloads its members after the removal.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(family);
        // The reload is asynchronous, so the check taps the mother icon again and again until a
        // tap opens AddfriendActivity, which shows that the slot is free again. Each try pops the
        // next started intent, so an earlier tap that opened something else does not count.
        await(() -> {
            familyRow(family).findViewById(R.id.momIcon).performClick();
            Intent opened = shadowOf(family).getNextStartedActivity();
            return opened != null && AddfriendActivity.class.getName().equals(opened.getComponent().getClassName());
        });
    }

    @Test
    public void asksToJoinTheFamilyOfAMemberSeenOnHisCard() throws Exception {
        parentWithChild();
        String grandpaPhone = newPhone();
        String grandpa = newUser(grandpaPhone, "爷爷");
        // The grandpa joins the owner's family with role 3, and the neighbour with role 8.
        api("invitefamilymember", "token", grandpa, "memberrole", "1");
        api("joinfamilymember", "token", grandpa, "invitationcode", "3" + usercode(token));
        String neighbourPhone = newPhone();
        String neighbour = newUser(neighbourPhone, "邻居");
        api("invitefamilymember", "token", neighbour, "memberrole", "1");
        api("joinfamilymember", "token", neighbour, "invitationcode", "8" + usercode(token));
        String visitorPhone = newPhone();
        String visitor = newUser(visitorPhone, "小李");
        // The visitor joins both the neighbour's family and the owner's, so the visitor has two
        // families on the family tab.
        api("joinfamilymember", "token", visitor, "invitationcode", "8" + usercode(neighbour));
        api("joinfamilymember", "token", visitor, "invitationcode", "8" + usercode(token));

        saveSession(visitorPhone);
        MainActivity main = openApp();
        // Row 1 is expected to be a family with the grandpa in its grandpaIcon slot.
        MyFamilyActivity family = myFamily(main, 1);
        UserActivity card = memberCard(family, R.id.grandpaIcon);
        View join = card.findViewById(R.id.join);
        // On the card of someone from another family, the join button is shown, and it prefills
        // the code screen with that member's usercode.
        await(join::isShown);
        join.performClick();
        AddFamilyOkActivity code = next(card, AddFamilyOkActivity.class);
        assertEquals(usercode(grandpa), ((EditText) code.findViewById(R.id.code)).getText().toString());
        code.findViewById(R.id.Join_family).performClick();
        await(code::isFinishing);
        // The request is left pending with the grandpa: it names the visitor and the grandpa's own
        // family.
        JsonArray requests = api("getauditingfamilymembers", "token", grandpa).getAsJsonArray("data");
        assertEquals(user(visitor).get("userid").getAsInt(), requests.get(0).getAsJsonObject().get("memberid").getAsInt());
        assertEquals(user(grandpa).get("familyid").getAsInt(), requests.get(0).getAsJsonObject().get("familyid").getAsInt());
    }

    @Test
    public void browsesOtherFamiliesChildrenAndOpensOne() throws Exception {
        parentWithChild();
        String phone = newPhone();
        String visitor = newUser(phone, "姑姑");
        // The visitor gets a child of their own and also joins the owner's family with role 7, so
        // the owner's child appears under the other families.
        api("addchild", "token", visitor, "name", "小宝", "birthday", "2018-1-1", "sex", "1", "myrole", "2");
        api("joinfamilymember", "token", visitor, "invitationcode", "7" + usercode(token));
        saveSession(phone);
        MainActivity main = openApp();
        await(() -> main.childInfo != null);
        main.findViewById(R.id.userIcon).performClick();
        ChildCollectionActivity collection = next(main, ChildCollectionActivity.class);
        AdapterView<?> strip = (AdapterView<?>) collection.findViewById(R.id.myChild_group);
        // The last item of the child strip opens the list of other families' children.
        strip.performItemClick(null, strip.getAdapter().getCount() - 1, 0);
        OtherChildsActivity others = next(collection, OtherChildsActivity.class);
        RecyclerView cards = rows(others.getWindow().getDecorView());
        assertEquals("豆豆", ((TextView) cards.getChildAt(0).findViewById(R.id.childName)).getText().toString());
        tap(cards, cards.getChildAt(0));
        OtherChildDetailsActivity details = next(others, OtherChildDetailsActivity.class);
        // The details screen first shows the list view; the information tab and the growth profile
        // tab then each swap the content of fl_center.
        assertNotNull(details.findViewById(R.id.fl_center).findViewById(R.id.list));
        details.findViewById(R.id.information).performClick();
        idle();
        TextView name = (TextView) details.findViewById(R.id.fl_center).findViewById(R.id.childName);
        await(() -> "豆豆".equals(name.getText().toString()));
        details.findViewById(R.id.growth_profile).performClick();
        idle();
        assertNotNull(details.findViewById(R.id.fl_center).findViewById(R.id.production_file));
    }

    @Test
    public void uploadsPhotosToAnotherFamilysChildFromTheAlbumAndTheCamera() throws Exception {
        parentWithChild();
        String phone = newPhone();
        String aunt = newUser(phone, "姑姑");
        // The aunt joins with role 4; her main tab is then expected to list one card of another
        // family's child.
        api("invitefamilymember", "token", aunt, "memberrole", "1");
        api("joinfamilymember", "token", aunt, "invitationcode", "4" + usercode(token));
        saveSession(phone);
        MainActivity main = openApp();
        SuperRecyclerView list = (SuperRecyclerView) main.findViewById(R.id.tab_content).findViewById(R.id.list1);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView cards = list.getRecyclerView();
        layOut(cards);
        tap(cards, cards.getChildAt(0));
        OtherChildDetailsActivity details = next(main, OtherChildDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.select_popup).getVisibility());

        // Menu item 0 picks photos from the album, and item 1 takes a photo with the camera.
        plusMenu(details, 0);
        pickPhotos(details, imageFile());
        UploadPhotosActivity album = next(details, UploadPhotosActivity.class);
        album.findViewById(R.id.upload).performClick();
        // Each upload adds one record for the owner's first child, so the count goes from 1 to 2.
        await(() -> records(childId(0), 1).size() == 1);

        plusMenu(details, 1);
        Intent camera = shadowOf(details).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE without an output file returns a small bitmap in the "data" extra,
        // so a blank 40 by 30 bitmap stands in for the camera's thumbnail.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        UploadPhotosActivity photo = next(details, UploadPhotosActivity.class);
        assertNotNull(((AdapterView<?>) photo.findViewById(R.id.upload_photos)).getAdapter().getItem(0));
        photo.findViewById(R.id.upload).performClick();
        await(() -> records(childId(0), 1).size() == 2);
        // After both uploads the main tab's list of other families' children must still be shown.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
