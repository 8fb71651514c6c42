package com.belranix.child;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.belranix.child.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.google.gson.JsonElement;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.WelcomeActivity;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.tools.QuackVolley;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric from a clean state: no saved session, no event subscribers left
 * by an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static int phones;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(Integer.getInteger("stub.port"));
    }

    @Before
    public void cleanApp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        SuperApp.setTokenUser(null);
        SuperApp.user = null;
        SuperApp.flag = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        toastQueue().clear();
    }

    @SuppressWarnings("unchecked")
    private static Queue<SuperToast> toastQueue() throws Exception {
        Method instance = ManagerSuperToast.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field queue = ManagerSuperToast.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        return (Queue<SuperToast>) queue.get(instance.invoke(null));
    }

    /**
     * The messages that the app has toasted since the test began, in order.
     */
    protected static List<String> toasts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (SuperToast toast : toastQueue()) {
            texts.add(toast.getText().toString());
        }
        return texts;
    }

    /**
     * Calls the stub server directly, as the app would, with form fields given as name, value.
     */
    protected static JsonObject api(String name, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return send(name, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Calls the stub server with a JSON body, as the app's JsonStringRequest does.
     */
    protected static JsonObject apiJson(String name, JsonObject body) throws IOException {
        return send(name, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject send(String name, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.HOST_URL + name).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Uploads a file as the app does (filetype 2 photo, 3 audio) and returns the upload's data.
     */
    protected static JsonObject upload(String token, int filetype, byte[] data) throws IOException {
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"filetype\"\r\n\r\n" + filetype + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"f\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send("upload", "multipart/form-data; boundary=" + boundary, body.toByteArray()).getAsJsonObject("data");
    }

    /**
     * Puts photos on a child's timeline as one entry, as UploadPhotosActivity does.
     */
    protected static void uploadPhotos(String token, long childid, int count) throws IOException {
        uploadPhotos(token, childid, count, "");
    }

    protected static void uploadPhotos(String token, long childid, int count, String description) throws IOException {
        JsonArray photoids = new JsonArray();
        for (int i = 0; i < count; i++) {
            photoids.add(upload(token, 2, Files.readAllBytes(Paths.get(imageFile()))).get("recordid"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.add("photoids", photoids);
        JsonArray childids = new JsonArray();
        childids.add(childid);
        body.add("childids", childids);
        body.addProperty("photodesc", description);
        apiJson("savechildphoto", body);
    }

    /**
     * Puts a voice clip of that many seconds on a child's timeline, as AddRecordingActivity does;
     * returns its address. Its AMR frames are 32 bytes each, 50 a second.
     */
    protected static String uploadAudio(String token, long childid, int seconds) throws IOException {
        byte[] clip = Arrays.copyOf("#!AMR\n".getBytes(StandardCharsets.UTF_8), 6 + seconds * 50 * 32);
        for (int i = 6; i < clip.length; i += 32) {
            clip[i] = 0x3C;
        }
        JsonObject uploaded = upload(token, 3, clip);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("childid", "" + childid);
        body.add("recordid", uploaded.get("recordid"));
        apiJson("savechildaudio", body);
        return uploaded.get("root").getAsString() + uploaded.get("path").getAsString();
    }

    /**
     * Pulls the 宝贝 tab's timeline down, as a user does to reload it.
     */
    protected static void refreshTimeline(FragmentActivity main) {
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("宝贝")).onRefresh();
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Drags the list up with a finger until its end shows.
     */
    protected static void scrollToEnd(RecyclerView list) {
        layOut(list);
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            long down = SystemClock.uptimeMillis();
            touch(list, down, down, MotionEvent.ACTION_DOWN, 100, 700);
            long time = down;
            for (int y = 680; y >= 100; y -= 20) {
                touch(list, down, time += 1000, MotionEvent.ACTION_MOVE, 100, y);
            }
            touch(list, down, time + 1000, MotionEvent.ACTION_UP, 100, 100);
            idle();

        }
    }

    /**
     * Measures and lays out a list on a screen of 480 x 800 pixels.
     */
    protected static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * A finger's tap on a view, which does nothing where the view takes no taps.
     */
    protected static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, down, down + 50, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    /**
     * A finger's tap on a row of the list.
     */
    protected static void tap(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(list, down, down + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * A mobile number that no earlier test used.
     */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /**
     * Registers a user with a name and an avatar, and returns his login token.
     */
    protected static String newUser(String phone, String name) throws IOException {
        String code = api("getsmscode", "mobile", phone, "smscodetype", "1").getAsJsonObject("data").get("code").getAsString();
        String token = api("register", "mobile", phone, "password", "pw123", "code", code)
                .getAsJsonObject("data").get("token").getAsString();
        api("modifyuser", "token", token, "name", name, "headphotourl", "avatar/" + phone + ".jpg");
        return token;
    }

    /**
     * Logs the user in as LoginActivity does, saving the session where the app keeps it, on an
     * app started afresh.
     */
    protected static String saveSession(String phone) throws IOException {
        JsonObject reply = api("login", "mobile", phone, "password", "pw123");
        String token = reply.getAsJsonObject("data").get("token").getAsString();
        SuperApp.setTokenUser(null);
        SuperApp.user = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString(Config.PHONE, phone).putString(Config.TOKEN, token)
                .putString(Config.USER_INFO, reply.toString()).commit();
        return token;
    }

    /**
     * Opens the app from its launcher with the saved session, as a user would.
     */
    protected static MainActivity openApp() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(welcome, MainActivity.class);
    }

    protected String token;

    /**
     * A user whose family has a child, 豆豆, and who opens the app.
     */
    protected MainActivity parentWithChild(String... moreChildren) throws Exception {
        String phone = newPhone();
        token = newUser(phone, "爸爸");
        api("addchild", "token", token, "name", "豆豆", "pename", "doudou", "birthday", "2015-3-5", "sex", "1", "myrole", "1");
        for (String name : moreChildren) {
            api("addchild", "token", token, "name", name, "birthday", "2016-8-1", "sex", "2", "myrole", "1");
        }
        saveSession(phone);
        MainActivity main = openApp();
        await(() -> main.childInfo != null && timeline(main).getAdapter() != null);
        return main;
    }

    protected long childId(int index) throws Exception {
        return children().get(index).getAsJsonObject().getAsJsonObject("child").get("childid").getAsLong();
    }

    protected JsonArray children() throws Exception {
        return api("getchildlist", "token", token).getAsJsonObject("data").getAsJsonArray("mychilds");
    }

    protected JsonArray records(long childid, int type) throws Exception {
        JsonArray records = new JsonArray();
        for (JsonElement day : api("getchildrecordbytype", "token", token, "childid", "" + childid, "recordtype", "" + type)
                .getAsJsonObject("data").getAsJsonArray("dayrecords")) {
            records.addAll(day.getAsJsonObject().getAsJsonArray("timerecords"));
        }
        return records;
    }

    protected static SuperRecyclerView timeline(MainActivity main) {
        return (SuperRecyclerView) main.findViewById(R.id.tab_content).findViewById(R.id.list);
    }

    /**
     * Waits for the timeline to show that many rows. Reloads that overlap can answer out of
     * order and leave an older page on the screen, so it pulls to refresh, as a user would, while
     * the rows are not there yet.
     */
    protected static void awaitTimeline(MainActivity main, int rows) throws Exception {
        long[] last = {System.currentTimeMillis()};
        await(() -> {
            if (timelineRows(main) == rows) {
                return true;
            }
            if (System.currentTimeMillis() - last[0] > 1500) {
                refreshTimeline(main);
                last[0] = System.currentTimeMillis();
            }
            return false;
        });
    }

    protected static int timelineRows(MainActivity main) {
        RecyclerView.Adapter adapter = timeline(main).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * The timeline's row at that position, laid out on the screen.
     */
    protected static View timelineRow(MainActivity main, int position) {
        RecyclerView list = timeline(main).getRecyclerView();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A content provider of the device, such as its media store or its contacts, answering
     * nothing unless a test's subclass says otherwise.
     */
    public static class DeviceProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A small real image file, such as the gallery or the camera gives.
     */
    protected static String imageFile() throws IOException {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Answers the photo picker that the activity opened, as the device's gallery does.
     */
    protected static void pickPhotos(Activity activity, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        Intent data = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Hands the result that one screen set back to the screen that started it for that result.
     */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    protected static boolean started(Activity activity) {
        idle();
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    private static RequestQueue reachable;

    /**
     * While on, the app's requests find no server, as on a lost connection, and fail.
     */
    protected static void unreachable(boolean on) throws Exception {
        Field queue = QuackVolley.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (on) {
            reachable = (RequestQueue) queue.get(null);
            RequestQueue down = new RequestQueue(new NoCache(), request -> {
                throw new NoConnectionError();
            });
            down.start();
            queue.set(null, down);
        } else {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, reachable);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run until the condition holds, as replies from the network arrive.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Starts, as the system would, the activity that the given one asked for.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /**
     * The texts that a user sees on the screen, in order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
