/*
 * Robolectric tests that drive the account screens end to end: registration with an SMS code and
 * profile completion, login, password reset, the user agreement page, double-back exit, and
 * viewing, renaming and logging out of the profile. Each test moves through the activities by
 * clicking views and typing into fields, switches screens with the AppTest helpers, and checks
 * results both on screen and through the api helper using the saved token. Codes issued on
 * RegisterActivity are read from its private authCode field by reflection, so no real SMS is
 * needed.
 */
package com.belranix.child;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.belranix.child.activity.NavigationActivity;
import com.belranix.child.activity.main.LoginActivity;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.activity.main.RegisterActivity;
import com.belranix.child.activity.main.RegistrationCompletionActivity;
import com.belranix.child.activity.more.ModifyNameActivity;
import com.belranix.child.activity.more.MoreHtmlActivity;
import com.belranix.child.activity.more.PersonalActivity;
import com.belranix.child.model.AuthCode;
import com.belranix.child.view.EditLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * A field may be a plain EditText or an EditLayout wrapper, in which case the wrapper's inner
     * EditText receives the text; any other view type throws ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        android.view.View view = activity.findViewById(id);
        (view instanceof EditLayout ? ((EditLayout) view).getEditText() : (EditText) view).setText(text);
    }

    /**
     * Reads RegisterActivity's private authCode by reflection; callers treat null as meaning no
     * code has been issued yet.
     */
    private static AuthCode authCode(RegisterActivity register) throws Exception {
        Field field = RegisterActivity.class.getDeclaredField("authCode");
        field.setAccessible(true);
        return (AuthCode) field.get(register);
    }

    private static JsonObject userInfo(String token) throws Exception {
        return api("getuserinfo", "token", token).getAsJsonObject("data");
    }

    /**
     * An empty string means no token is saved, which logsOut checks after logging out.
     */
    private static String savedToken() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(Config.TOKEN, "");
    }

    /**
     * Requests a code for the phone, waits until the reflected authCode is set, then types that
     * code in, leaving the screen ready for the password step.
     */
    private static RegisterActivity codeSent(RegisterActivity register, String phone) throws Exception {
        type(register, R.id.sign_up_phone, phone);
        register.findViewById(R.id.btn_auth_code).performClick();
        await(() -> authCode(register) != null);
        type(register, R.id.sign_up_auth_code, authCode(register).code);
        return register;
    }

    @Test
    public void registersWithAnSmsCodeThenCompletesTheProfile() throws Exception {
        NavigationActivity navigation = launch(NavigationActivity.class, null);
        navigation.findViewById(R.id.btn_next).performClick();
        RegisterActivity register = next(navigation, RegisterActivity.class);
        // A seven-digit number must fail validation, so the test expects the error toast and no
        // stored code; the short sleep and idle let the toast post before it is read.
        type(register, R.id.sign_up_phone, "1380000");
        register.findViewById(R.id.btn_auth_code).performClick();
        Thread.sleep(300);
        idle();
        assertTrue(toasts().contains("请正确填写手机号"));
        assertEquals(null, authCode(register));

        String phone = newPhone();
        codeSent(register, phone);
        type(register, R.id.sign_up_create_pwd, "secret1");
        register.findViewById(R.id.btn_next).performClick();
        await(() -> started(register));
        RegistrationCompletionActivity completion = next(register, RegistrationCompletionActivity.class);
        completion.findViewById(R.id.userIcon).performClick();
        // A path made by appending .gone to imageFile() is picked first, and finishing is then
        // expected to be refused with the toast asking for a picture.
        pickPhotos(completion, imageFile() + ".gone");
        type(completion, R.id.et_name, "豆豆爸");
        Thread.sleep(300);
        idle();
        completion.findViewById(R.id.tv_finish).performClick();
        assertTrue(toasts().contains("请设置图像"));
        completion.findViewById(R.id.userIcon).performClick();
        pickPhotos(completion, imageFile());
        // Finishing is tried only after the private msgData field becomes non-null, which ties
        // this step to the upload's result.
        Field upload = RegistrationCompletionActivity.class.getDeclaredField("msgData");
        upload.setAccessible(true);
        await(() -> upload.get(completion) != null);
        type(completion, R.id.et_name, "豆豆爸");
        completion.findViewById(R.id.tv_finish).performClick();
        await(() -> started(completion));
        next(completion, MainActivity.class);
        // Reaching the main screen must also finish the navigation screen that started the flow.
        assertTrue(navigation.isFinishing());
        JsonObject user = userInfo(savedToken());
        assertEquals("豆豆爸", user.get("nickname").getAsString());
        // The server must now hold the chosen nickname and a .jpg avatar URL for the token saved
        // on the device.
        assertTrue(user.get("headphotourl").getAsString().endsWith(".jpg"));
    }

    private static LoginActivity loginScreen() {
        NavigationActivity navigation = launch(NavigationActivity.class, null);
        navigation.findViewById(R.id.tv_login).performClick();
        return next(navigation, LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> started(login));
        next(login, MainActivity.class);
    }

    @Test
    public void logsInButNotWithAWrongPassword() throws Exception {
        String phone = newPhone();
        newUser(phone, "妈妈");
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "wrong1");
        login.findViewById(R.id.tv_login).performClick();
        // A wrong password must show the error toast and start no activity; the same login screen
        // is then reused with pw123.
        await(() -> toasts().contains("手机号或密码错误"));
        assertFalse(started(login));
        logIn(login, phone, "pw123");
        assertEquals("妈妈", userInfo(savedToken()).get("nickname").getAsString());
        // No log line may contain the saved token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(savedToken()));
        }
    }

    @Test
    public void resetsAForgottenPasswordOnlyWithTheRightCode() throws Exception {
        String phone = newPhone();
        newUser(phone, "爷爷");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_find_pwd).performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        codeSent(reset, phone);
        // Chooses a six-digit code that differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(reset, R.id.sign_up_auth_code, "000000".equals(authCode(reset).code) ? "111111" : "000000");
        type(reset, R.id.sign_up_create_pwd, "newpw1");
        type(reset, R.id.again_input_pwd, "newpw1");
        reset.findViewById(R.id.btn_next).performClick();
        await(() -> toasts().contains("验证码错误"));
        assertFalse(started(reset));

        // Typing the real code on the same screen must now succeed, show the success toast and
        // lead to the login screen, where the new password must work.
        type(reset, R.id.sign_up_auth_code, authCode(reset).code);
        reset.findViewById(R.id.btn_next).performClick();
        await(() -> started(reset));
        assertTrue(toasts().contains("密码修改成功！"));
        logIn(next(reset, LoginActivity.class), phone, "newpw1");
    }

    @Test
    public void readsTheUserAgreement() {
        NavigationActivity navigation = launch(NavigationActivity.class, null);
        navigation.findViewById(R.id.btn_next).performClick();
        RegisterActivity register = next(navigation, RegisterActivity.class);
        register.findViewById(R.id.tv_agreement).performClick();
        MoreHtmlActivity page = next(register, MoreHtmlActivity.class);
        // The agreement page must show its title and load the agreement address in its WebView.
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("http://www.service.example/app/agree.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void exitsWithTwoBackPresses() throws Exception {
        String phone = newPhone();
        newUser(phone, "爸爸");
        saveSession(phone);
        MainActivity main = openApp();
        // The first back press only shows the press-again toast; the second one finishes
        // MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(toasts().contains("再次点击退出"));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static PersonalActivity profile(String phone) throws Exception {
        saveSession(phone);
        MainActivity main = openApp();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        main.findViewById(R.id.personal).performClick();
        return next(main, PersonalActivity.class);
    }

    @Test
    public void showsTheProfileAndChangesTheAvatar() throws Exception {
        String phone = newPhone();
        String token = newUser(phone, "外婆");
        PersonalActivity personal = profile(phone);
        assertEquals("外婆", ((TextView) personal.findViewById(R.id.et_name)).getText().toString());
        // The number shown must equal the usercode the server reports for this user.
        assertEquals(userInfo(token).get("usercode").getAsString(), ((TextView) personal.findViewById(R.id.quack_no)).getText().toString());
        String before = userInfo(token).get("headphotourl").getAsString();
        personal.findViewById(R.id.userIcon).performClick();
        pickPhotos(personal, imageFile());
        // Success is checked on the server: the avatar URL must come to differ from the one read
        // before the pick.
        await(() -> !userInfo(token).get("headphotourl").getAsString().equals(before));
    }

    @Test
    public void changesTheName() throws Exception {
        String phone = newPhone();
        String token = newUser(phone, "外公");
        PersonalActivity personal = profile(phone);
        personal.findViewById(R.id.et_name).performClick();
        ModifyNameActivity modify = next(personal, ModifyNameActivity.class);
        type(modify, R.id.name, "姥爷");
        modify.findViewById(R.id.bar_more).performClick();
        // The name screen's result is handed back to the profile screen, which must then update
        // both the server and the user info cached in preferences.
        returnResult(modify, personal);
        await(() -> "姥爷".equals(userInfo(token).get("nickname").getAsString()));
        await(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(Config.USER_INFO, "").contains("姥爷"));
        // A freshly launched profile screen must show the new name.
        PersonalActivity reopened = launch(PersonalActivity.class, null);
        assertEquals("姥爷", ((TextView) reopened.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void logsOut() throws Exception {
        String phone = newPhone();
        newUser(phone, "奶奶");
        PersonalActivity personal = profile(phone);
        personal.findViewById(R.id.et_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", savedToken());
        assertTrue(personal.isFinishing());
    }
}
