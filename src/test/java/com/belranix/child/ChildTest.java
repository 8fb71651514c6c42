/*
 * Robolectric UI tests for the child screens: adding and editing a child, the paged timeline, the
 * 宝贝 tab's plus menu (album photos, camera, voice clips, diary, height and weight) and the child's
 * collection pages. Each test first sets up its user and data through api calls inherited from
 * AppTest. It then drives real activities by clicking views, follows each started screen with
 * next, and reads the outcome back from both the views and the server. Private fields that no view
 * exposes, such as the plus menu popup, the recorder's output file and the media players, are
 * reached by reflection. Results that arrive later are polled with await instead of being asserted
 * at once.
 */
package com.belranix.child;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belranix.child.activity.baby.AddRecordingActivity;
import com.belranix.child.activity.baby.AllDataActivity;
import com.belranix.child.activity.baby.AllDiaryActivity;
import com.belranix.child.activity.baby.AllPhotosActivity;
import com.belranix.child.activity.baby.AllSoundActivity;
import com.belranix.child.activity.baby.ChildCollectionActivity;
import com.belranix.child.activity.baby.HeightWeightActivity;
import com.belranix.child.activity.baby.MoumouUploadPhotoActivity;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.activity.baby.WritingDiaryActivity;
import com.belranix.child.activity.family.AddChildActivity;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.adapter.TimeMachineAdapter;
import com.belranix.child.model.Childs;
import com.belranix.child.view.EditLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares the token field and helpers with AppTest. The assertions show that parentWithChild gives
 * a logged-in parent whose first child is named 豆豆.
 */
public class ChildTest extends AppTest {

    /**
     * Taps an item of the 宝贝 tab's "+" menu.
     */
    private static void plusMenu(MainActivity main, int item) throws Exception {
        main.findViewById(R.id.barImage).performClick();
        // menuWindow is declared on MainActivity's superclass, and getDeclaredField only finds
        // fields declared on the exact class it is called on, so the lookup starts from
        // getSuperclass.
        Field menu = main.getClass().getSuperclass().getDeclaredField("menuWindow");
        menu.setAccessible(true);
        GridView grid = (GridView) ((PopupWindow) menu.get(main)).getContentView().findViewById(R.id.grid_view);
        // Position and id are both the item index. These tests use 0 for the album picker, 1 for
        // the camera, 2 for voice recording, 3 for the diary and 4 for height and weight.
        grid.performItemClick(null, item, item);
        // Lets the work posted by the click run before the caller looks for the screen that the
        // item starts.
        idle();
    }


    /**
     * Tapping the child's avatar on the main screen opens the collection page. Several tests start
     * there to edit or switch the child or to reach the all-photos, all-audio, all-diary and
     * all-data lists.
     */
    private static ChildCollectionActivity collection(MainActivity main) {
        main.findViewById(R.id.userIcon).performClick();
        return next(main, ChildCollectionActivity.class);
    }

    /**
     * Counts the rows of the SuperRecyclerView with id list. It reports 0 while no adapter is
     * attached, so a condition such as rows(x) == 3 inside await keeps polling instead of failing
     * on null.
     */
    private static int rows(Activity activity) {
        RecyclerView.Adapter adapter = ((SuperRecyclerView) activity.findViewById(R.id.list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void addsAChildFromTheEmptyBabyTab() throws Exception {
        String phone = newPhone();
        // The user is brand new and owns no child, so the test expects the baby tab's empty layout
        // with its add button.
        token = newUser(phone, "妈妈");
        saveSession(phone);
        MainActivity main = openApp();
        View empty = main.findViewById(R.id.tab_content).findViewById(R.id.common_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.add_child).performClick();
        AddChildActivity add = next(main, AddChildActivity.class);
        add.findViewById(R.id.userIcon).performClick();
        // Picks an image as the new child's avatar.
        pickPhotos(add, imageFile());
        Field upload = AddChildActivity.class.getDeclaredField("msgData");
        upload.setAccessible(true);
        // The finish button is tried only after the avatar step has set the private msgData field.
        await(() -> upload.get(add) != null);

        // Finishing is refused in a fixed order: with no name, the name toast appears; once a name
        // is set, the birthday toast follows.
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(toasts().contains("请填写姓名"));
        ((EditLayout) add.findViewById(R.id.et_name)).getEditText().setText("糖糖");
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(toasts().contains("请填写生日"));
        add.findViewById(R.id.et_birthday).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2016, 1, 9);
        dialog.findViewById(R.id.tv_finish).performClick();
        assertEquals("2016-2-9", ((TextView) add.findViewById(R.id.et_birthday)).getText().toString());
        add.findViewById(R.id.tv_finish).performClick();
        // After a valid save the add screen finishes, and the main activity picks up the new child
        // as childInfo with the entered name.
        await(add::isFinishing);
        await(() -> main.childInfo != null);
        assertEquals("糖糖", main.childInfo.name);
        assertEquals("2016-02-09", children().get(0).getAsJsonObject().getAsJsonObject("child").get("birthday").getAsString());
    }

    @Test
    public void editsAChildsInfo() throws Exception {
        MainActivity main = parentWithChild();
        ChildCollectionActivity collection = collection(main);
        // setChild opens the same AddChildActivity that adds children, here prefilled with the
        // current child's name.
        collection.findViewById(R.id.setChild).performClick();
        AddChildActivity edit = next(collection, AddChildActivity.class);
        EditText name = ((EditLayout) edit.findViewById(R.id.et_name)).getEditText();
        assertEquals("豆豆", name.getText().toString());
        name.setText("豆豆哥");
        edit.findViewById(R.id.tv_finish).performClick();
        await(edit::isFinishing);
        // The rename must reach the server. The collection page, still open underneath, must also
        // refresh its header.
        assertEquals("豆豆哥", children().get(0).getAsJsonObject().getAsJsonObject("child").get("name").getAsString());
        await(() -> "豆豆哥".equals(((TextView) collection.findViewById(R.id.childName)).getText().toString()));
    }

    @Test
    public void showsTheTimelineInPagesAndReloadsOnPull() throws Exception {
        MainActivity main = parentWithChild();
        // Twelve diaries are more than one page. The first load shows 10 rows with the newest,
        // 日记12, on top.
        for (int i = 1; i <= 12; i++) {
            api("savechildtext", "token", token, "childid", "" + childId(0), "text", "日记" + i);
        }
        refreshTimeline(main);
        awaitTimeline(main, 10);
        assertEquals("日记12", ((TextView) timelineRow(main, 0).findViewById(R.id.text_conet)).getText().toString());
        // With unreachable(true), scrolling to the end must finish with the load-more progress
        // view hidden. The finally resets the flag even if the wait throws, so later steps and
        // tests run without it.
        unreachable(true);
        try {
            scrollToEnd(timeline(main).getRecyclerView());
            await(() -> timeline(main).getMoreProgressView().getVisibility() == View.GONE);
        } finally {
            unreachable(false);
        }
        // Scrolling back to the top and then to the end again loads the remaining two rows: 10 + 2
        // = 12.
        timeline(main).getRecyclerView().scrollToPosition(0);
        scrollToEnd(timeline(main).getRecyclerView());
        await(() -> timelineRows(main) == 12);

        // A refresh after a thirteenth diary returns to one page of 10 rows, with 日记13 first,
        // instead of keeping all 12 loaded rows.
        api("savechildtext", "token", token, "childid", "" + childId(0), "text", "日记13");
        refreshTimeline(main);
        await(() -> timelineRows(main) == 10 && "日记13".equals(((TextView) timelineRow(main, 0).findViewById(R.id.text_conet)).getText().toString()));
    }

    @Test
    public void switchesTheCurrentChildForTheTimelineAndThePlusMenu() throws Exception {
        MainActivity main = parentWithChild("果果");
        // Position 1 in the collection's child list is this second child. Selecting it must update
        // both main.childInfo and the collection header to 果果.
        long second = childId(1);
        ChildCollectionActivity collection = collection(main);
        ((AdapterView<?>) collection.findViewById(R.id.myChild_group)).performItemClick(null, 1, 1);
        await(() -> main.childInfo.childid == second);
        await(() -> "果果".equals(((TextView) collection.findViewById(R.id.childName)).getText().toString()));

        // An album upload started from the plus menu afterwards must carry the selected child, not
        // the first one, in its child extra.
        plusMenu(main, 0);
        pickPhotos(main, imageFile());
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(second, ((Childs) upload.getParcelableExtra("child")).child.childid);
    }

    @Test
    public void showsTheChildsSummaryWithItsRecentVisitors() throws Exception {
        MainActivity main = parentWithChild();
        // Height 100 and weight 20 show with two decimals. The BMI line reads 20.00 because 20 /
        // (1.00 × 1.00) = 20, followed by its category text.
        api("addchildheight", "token", token, "childid", "" + childId(0), "height", "100");
        api("addchildweight", "token", token, "childid", "" + childId(0), "weight", "20");
        // A second user joins the family and then requests the child's timeline data. The
        // collection page must then show its visitor list with exactly one entry.
        String grandpa = newUser(newPhone(), "爷爷");
        api("invitefamilymember", "token", grandpa, "memberrole", "1");
        api("joinfamilymember", "token", grandpa, "invitationcode", "3" + api("getuserinfo", "token", token)
                .getAsJsonObject("data").get("usercode").getAsString());
        api("getchildtimedata", "token", grandpa, "childid", "" + childId(0));

        ChildCollectionActivity collection = collection(main);
        await(() -> "100.00cm".equals(((TextView) collection.findViewById(R.id.tv_height)).getText().toString()));
        assertEquals("20.00kg", ((TextView) collection.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("20.00正常", ((TextView) collection.findViewById(R.id.tv_bmi)).getText().toString());
        assertTrue(((TextView) collection.findViewById(R.id.year)).getText().toString().startsWith("年龄："));
        AdapterView<?> visitors = (AdapterView<?>) collection.findViewById(R.id.friend_group);
        assertEquals(View.VISIBLE, visitors.getVisibility());
        assertEquals(1, visitors.getAdapter().getCount());
    }

    @Test
    public void uploadsPhotosFromTheAlbumWithADescription() throws Exception {
        MainActivity main = parentWithChild();
        plusMenu(main, 0);
        // Two picked images give two cells in the upload grid. The description typed after tapping
        // description is sent with the upload.
        pickPhotos(main, imageFile(), imageFile());
        UploadPhotosActivity upload = next(main, UploadPhotosActivity.class);
        assertEquals(2, ((GridView) upload.findViewById(R.id.upload_photos)).getAdapter().getCount());
        upload.findViewById(R.id.description).performClick();
        ((EditText) upload.findViewById(R.id.et_description)).setText("第一次去公园");
        upload.findViewById(R.id.upload).performClick();
        // Photo records are read as type 1. The wait ends once both images are saved, and the
        // first record carries the description.
        await(() -> records(childId(0), 1).size() == 2);
        assertEquals("第一次去公园", records(childId(0), 1).get(0).getAsJsonObject().get("datadesc").getAsString());
        awaitTimeline(main, 1);
    }

    /**
     * The device's media provider, which turns the file that the camera is to write into its
     * address; here that address is the file's own.
     */
    public static class MediaProvider extends DeviceProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is called, arg is treated as a file path and returned as a file: Uri
            // under Intent.EXTRA_STREAM. This is why the capture output below is a plain path the
            // test can write to.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    @Test
    public void takesAPhotoAndUploadsIt() throws Exception {
        // Registering the provider under MediaStore.AUTHORITY sends the app's media-store calls to
        // MediaProvider for this test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity main = parentWithChild();
        plusMenu(main, 1);
        // Plus-menu item 1 starts the camera for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. Taking it out here makes the
        // next screen found after the result the upload screen.
        shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copies a real image to the EXTRA_OUTPUT path, replacing any file there, before success
        // is reported, so the app finds a picture at that path.
        Files.copy(Paths.get(imageFile()), Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The reply is RESULT_OK with no data Intent, so the picture can only come from the
        // EXTRA_OUTPUT file.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        UploadPhotosActivity upload = next(main, UploadPhotosActivity.class);
        upload.findViewById(R.id.upload).performClick();
        await(() -> records(childId(0), 1).size() == 1);
    }

    @Test
    public void recordsAVoiceClipAndUploadsIt() throws Exception {
        // The recording flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = parentWithChild();
        plusMenu(main, 2);
        AddRecordingActivity recording = next(main, AddRecordingActivity.class);
        View button = recording.findViewById(R.id.record_button);
        // The long click starts recording and sets the private saveFilePath. The test then writes
        // that file itself: the AMR header "#!AMR\n" followed by 320 zero bytes, so the upload has
        // an AMR file to send.
        button.performLongClick();
        Field file = AddRecordingActivity.class.getDeclaredField("saveFilePath");
        file.setAccessible(true);
        try (OutputStream out = new FileOutputStream((File) file.get(recording))) {
            out.write("#!AMR\n".getBytes());
            out.write(new byte[320]);
        }
        long now = SystemClock.uptimeMillis();
        // Releasing the button is sent as an ACTION_UP touch at (1, 1), with the down time equal
        // to the event time. It ends recording, and the up_record panel must then be visible.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, recording.findViewById(R.id.up_record).getVisibility());
        recording.findViewById(R.id.upload_audio).performClick();
        await(() -> records(childId(0), 2).size() == 1);
        // The voice clip is stored as a type-2 record whose data ends in .amr, and it adds one
        // timeline entry.
        assertTrue(records(childId(0), 2).get(0).getAsJsonObject().get("data").getAsString().endsWith(".amr"));
        awaitTimeline(main, 1);
    }

    @Test
    public void writesADiaryButNotAnEmptyOne() throws Exception {
        MainActivity main = parentWithChild();
        plusMenu(main, 3);
        WritingDiaryActivity diary = next(main, WritingDiaryActivity.class);
        // The hint names the current child, 豆豆.
        assertEquals("为豆豆添加日记", ((EditText) diary.findViewById(R.id.diary)).getHint().toString());
        // Saving empty text shows the 请输入日记 toast and must create no type-3 record.
        diary.findViewById(R.id.bar_more).performClick();
        assertTrue(toasts().contains("请输入日记"));
        assertEquals(0, records(childId(0), 3).size());
        ((EditText) diary.findViewById(R.id.diary)).setText("今天会走路了");
        diary.findViewById(R.id.bar_more).performClick();
        // A non-empty diary closes the screen, adds one timeline entry, and is stored as type 3
        // with its text as data.
        await(diary::isFinishing);
        awaitTimeline(main, 1);
        assertEquals("今天会走路了", records(childId(0), 3).get(0).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void editsADiaryFromTheTimeline() throws Exception {
        MainActivity main = parentWithChild();
        api("savechildtext", "token", token, "childid", "" + childId(0), "text", "旧日记");
        awaitTimeline(main, 1);
        // Tapping the diary row opens the writing screen filled with the old text. After saving,
        // 新日记 must be the first type-3 record.
        timelineRow(main, 0).findViewById(R.id.rootView).performClick();
        WritingDiaryActivity diary = next(main, WritingDiaryActivity.class);
        assertEquals("旧日记", ((EditText) diary.findViewById(R.id.diary)).getText().toString());
        ((EditText) diary.findViewById(R.id.diary)).setText("新日记");
        diary.findViewById(R.id.bar_more).performClick();
        await(diary::isFinishing);
        assertEquals("新日记", records(childId(0), 3).get(0).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void recordsHeightAndWeight() throws Exception {
        MainActivity main = parentWithChild();
        plusMenu(main, 4);
        HeightWeightActivity measure = next(main, HeightWeightActivity.class);
        ((EditText) measure.findViewById(R.id.height_value)).setText("100");
        ((EditText) measure.findViewById(R.id.weight_value)).setText(".");
        ((EditText) measure.findViewById(R.id.weight_value)).setText("30");
        // At 100 cm and 30 kg the BMI is 30 / (1.00 × 1.00) = 30.0. It is shown as the tv_bmi hint
        // and judged 偏胖.
        assertEquals("偏胖", ((TextView) measure.findViewById(R.id.showBodyState)).getText().toString());
        assertEquals("30.0", ((TextView) measure.findViewById(R.id.tv_bmi)).getHint().toString());
        measure.findViewById(R.id.bar_more).performClick();
        // Saving is awaited through a type-5 record. The height is stored as type 4 with data 100,
        // the server's BMI description matches the screen, and the timeline gains two entries.
        await(() -> records(childId(0), 5).size() == 1);
        assertEquals("100", records(childId(0), 4).get(0).getAsJsonObject().get("data").getAsString());
        JsonObject bmi = api("getchilddetailinfo", "token", token, "childid", "" + childId(0)).getAsJsonObject("data").getAsJsonObject("bmidata");
        assertEquals("偏胖", bmi.get("bmidesc").getAsString());
        awaitTimeline(main, 2);
    }

    @Test
    public void showsTheHeightAndWeightHistory() throws Exception {
        MainActivity main = parentWithChild();
        // Two heights and one weight must give 3 rows in the history list.
        api("addchildheight", "token", token, "childid", "" + childId(0), "height", "90");
        api("addchildheight", "token", token, "childid", "" + childId(0), "height", "95");
        api("addchildweight", "token", token, "childid", "" + childId(0), "weight", "14");
        ChildCollectionActivity collection = collection(main);
        collection.findViewById(R.id.all_data).performClick();
        AllDataActivity history = next(collection, AllDataActivity.class);
        await(() -> rows(history) == 3);
    }

    @Test
    public void showsAllPhotosOfTheChild() throws Exception {
        MainActivity main = parentWithChild();
        // Three photos from one uploadPhotos call must show as a single row on the all-photos
        // screen.
        uploadPhotos(token, childId(0), 3);
        ChildCollectionActivity collection = collection(main);
        collection.findViewById(R.id.all_photos).performClick();
        AllPhotosActivity photos = next(collection, AllPhotosActivity.class);
        await(() -> rows(photos) == 1);
    }

    @Test
    public void showsAndPlaysAllVoiceClips() throws Exception {
        MainActivity main = parentWithChild();
        uploadAudio(token, childId(0), 3);
        // Two clips are uploaded, with 3 and then 7 as the last argument. Only the second URL, the
        // one played below, is registered with ShadowMediaPlayer, as a 1000 ms clip with no
        // preparation delay.
        String url = uploadAudio(token, childId(0), 7);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChildCollectionActivity collection = collection(main);
        collection.findViewById(R.id.all_audio).performClick();
        AllSoundActivity sounds = next(collection, AllSoundActivity.class);
        await(() -> rows(sounds) == 2);
        RecyclerView list = ((SuperRecyclerView) sounds.findViewById(R.id.list)).getRecyclerView();
        // A fixed 480 × 2000 layout makes the RecyclerView create its row views, which getChildAt
        // needs. The clip uploaded last, the one with 7, is row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertTrue(texts(list.getChildAt(0)).contains("爸爸  的录音  7"));
        assertTrue(texts(list.getChildAt(1)).contains("爸爸  的录音  3"));
        // Row 0's play control starts hidden. Tapping the row must start the activity's private
        // player mp.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.func_play).getVisibility());
        tap(list, list.getChildAt(0));
        Field player = AllSoundActivity.class.getDeclaredField("mp");
        player.setAccessible(true);
        await(() -> ((MediaPlayer) player.get(sounds)).isPlaying());
    }

    @Test
    public void showsAllDiaries() throws Exception {
        MainActivity main = parentWithChild();
        // Two diaries must give two rows on the all-diary screen.
        api("savechildtext", "token", token, "childid", "" + childId(0), "text", "一");
        api("savechildtext", "token", token, "childid", "" + childId(0), "text", "二");
        ChildCollectionActivity collection = collection(main);
        collection.findViewById(R.id.all_diaries).performClick();
        AllDiaryActivity diaries = next(collection, AllDiaryActivity.class);
        await(() -> rows(diaries) == 2);
    }

    @Test
    public void showsAllPhotosOfOneTimelineEntry() throws Exception {
        MainActivity main = parentWithChild();
        // Ten photos in one entry make the timeline row show its all_photos link. The screen it
        // opens must report 3 items in its grid.
        uploadPhotos(token, childId(0), 10);
        awaitTimeline(main, 1);
        View allPhotos = timelineRow(main, 0).findViewById(R.id.all_photos);
        assertEquals(View.VISIBLE, allPhotos.getVisibility());
        allPhotos.performClick();
        MoumouUploadPhotoActivity photos = next(main, MoumouUploadPhotoActivity.class);
        assertEquals(3, ((GridView) photos.findViewById(R.id.image_view)).getAdapter().getCount());
    }

    @Test
    public void playsAVoiceEntryInTheTimelineThenDeletesIt() throws Exception {
        MainActivity main = parentWithChild();
        String url = uploadAudio(token, childId(0), 1);
        // The clip's URL gets media info so the shadow player can play it from the timeline.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        awaitTimeline(main, 1);
        TextView play = (TextView) timelineRow(main, 0).findViewById(R.id.inlineicon_like);
        // Before playback the row reads 点击播放. After the tap, its right-hand compound drawable
        // (index 2 of left, top, right, bottom) is an AnimationDrawable, and the adapter's mp must
        // start playing.
        assertEquals("点击播放", play.getText().toString());
        play.performClick();
        assertTrue(play.getCompoundDrawables()[2] instanceof AnimationDrawable);
        TimeMachineAdapter adapter = (TimeMachineAdapter) timeline(main).getAdapter();
        await(() -> adapter.mp.isPlaying());

        // A long click on the row shows the adapter's removeItem popup. Its add_task_layout entry
        // deletes the entry, leaving no timeline rows and no type-2 record.
        timelineRow(main, 0).performLongClick();
        adapter.removeItem.getContentView().findViewById(R.id.add_task_layout).performClick();
        awaitTimeline(main, 0);
        assertEquals(0, records(childId(0), 2).size());
    }
}
