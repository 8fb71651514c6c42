/*
 * Robolectric tests of a child's growth archives, driven by a family member who does not own the
 * child. Each test first builds server state through the stub API: an owner registers and adds a
 * child, a second user joins the owner's family, and the app opens with the member's saved
 * session. The test then taps through the child's details, the template gallery, the editor and
 * its title, music, date, photo and sort screens, and the player. It hands each screen's result
 * back by hand and checks the archive that the server now holds. memberOpensTheChild must run
 * first in every test, because it sets the member token that every server helper below reads.
 */
package com.belranix.child;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.activity.baby.AddTitleActivity;
import com.belranix.child.activity.baby.BackgroundMusicActivity;
import com.belranix.child.activity.baby.EditFileActivity;
import com.belranix.child.activity.baby.FileFactoryActivity;
import com.belranix.child.activity.baby.HtmlActivity;
import com.belranix.child.activity.baby.OtherChildDetailsActivity;
import com.belranix.child.activity.baby.SelectedPicturesActivity;
import com.belranix.child.activity.baby.SortActivity;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.view.SelectPicPopupWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArchiveTest extends AppTest {

    /**
     * Login token of the family member. It is null until memberOpensTheChild sets it, while the
     * inherited token field keeps the owner's token.
     */
    private String member;

    /**
     * The owner's child, opened by a member of its family from his 宝贝 tab.
     */
    private OtherChildDetailsActivity memberOpensTheChild() throws Exception {
        String phone = newPhone();
        token = newUser(phone, "爸爸");
        api("addchild", "token", token, "name", "豆豆", "birthday", "2015-3-5", "sex", "1", "myrole", "1");
        String memberPhone = newPhone();
        member = newUser(memberPhone, "妈妈");
        // The member joins with an invitation code made of "2" followed by the owner's usercode,
        // so the owner's child appears among the member's other children.
        api("joinfamilymember", "token", member, "invitationcode",
                "2" + api("getuserinfo", "token", token).getAsJsonObject("data").get("usercode").getAsString());
        // The saved session is the member's, so the app opens as the member and not as the owner.
        saveSession(memberPhone);
        MainActivity main = openApp();
        // The member has no child of his own, so the owner's child is the single row of the list1
        // list.
        SuperRecyclerView others = (SuperRecyclerView) main.findViewById(R.id.tab_content).findViewById(R.id.list1);
        await(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 1);
        // An upload or a class join reloads the children, and the list with them.
        RecyclerView.Adapter<?> first = others.getAdapter();
        EventBus.getDefault().post(new RefreshRecordEvent());
        // Waits until the adapter object has been replaced. The row tapped next then belongs to
        // the reloaded list, not to the one shown before the event.
        await(() -> others.getAdapter() != first);
        RecyclerView rows = others.getRecyclerView();
        // Without a layout the list has no child views, so getChildAt(0) and the row's position
        // for the tap would be missing.
        layOut(rows);
        tap(rows, rows.getChildAt(0));
        OtherChildDetailsActivity details = next(main, OtherChildDetailsActivity.class);
        // Checks that the tap started only the details screen and nothing else.
        assertNull(shadowOf(main).getNextStartedActivity());
        return details;
    }

    private static SuperRecyclerView archiveList(OtherChildDetailsActivity details) {
        return (SuperRecyclerView) details.findViewById(R.id.fl_center).findViewById(R.id.list);
    }

    /**
     * Gives -1 while no adapter is set, so a wait for 0 rows cannot pass before the list has
     * loaded at all.
     */
    private static int archiveRows(OtherChildDetailsActivity details) {
        RecyclerView.Adapter adapter = archiveList(details).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Opens the growth tab and waits until its make button shows, then picks the first template in
     * the factory's gallery and returns the editor that the factory starts.
     */
    private EditFileActivity newArchive(OtherChildDetailsActivity details) throws Exception {
        details.findViewById(R.id.growth_profile).performClick();
        idle();
        TextView make = (TextView) details.findViewById(R.id.fl_center).findViewById(R.id.production_file);
        await(make::isShown);
        make.performClick();
        FileFactoryActivity factory = next(details, FileFactoryActivity.class);
        ((AdapterView<?>) factory.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
        // started idles the looper and only peeks at the intent, so next can still take it and
        // check that it is the editor.
        await(() -> started(factory));
        return next(factory, EditFileActivity.class);
    }

    private long childId() throws Exception {
        // The member added no child, so the first of his otherchilds is the owner's child.
        return api("getchildlist", "token", member).getAsJsonObject("data").getAsJsonArray("otherchilds").get(0)
                .getAsJsonObject().getAsJsonObject("child").get("childid").getAsLong();
    }

    private JsonObject archive() throws Exception {
        JsonElement data = api("getchildarchive", "token", member, "childid", "" + childId()).get("data");
        // The reply has no data once the child has no archive, and then this gives null; otherwise
        // it gives the first archive in listinfo.
        return data == null ? null : data.getAsJsonObject().getAsJsonArray("listinfo").get(0).getAsJsonObject();
    }

    private List<Long> archivePhotos() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (JsonElement record : archive().getAsJsonArray("records")) {
            // Records of recordtype 1 are the archive's photos, kept in the server's order; the
            // sort test compares that order.
            if (record.getAsJsonObject().get("recordtype").getAsInt() == 1) {
                ids.add(record.getAsJsonObject().get("recordid").getAsLong());
            }
        }
        return ids;
    }

    private void childHasPhotos(int count) throws Exception {
        // Photos go up under the member's token onto the owner's child.
        uploadPhotos(member, childId(), count);
    }

    @Test
    public void makesAnArchiveFromATemplate() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        EditFileActivity editor = newArchive(details);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_pic)).getDrawable());
        // The template at gallery position 0 is saved on the server as templateid 1.
        assertEquals(1, archive().get("templateid").getAsInt());
        await(() -> archiveRows(details) == 1);
    }

    @Test
    public void listsTheChildsArchives() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        // The two archives are made straight on the server, so only the growth tab's reload can
        // bring them into the list.
        api("createchildarchive", "token", member, "childid", "" + childId(), "templateid", "3", "musicid", "0");
        api("createchildarchive", "token", member, "childid", "" + childId(), "templateid", "4", "musicid", "0");
        details.findViewById(R.id.growth_profile).performClick();
        await(() -> archiveRows(details) == 2);
    }

    @Test
    public void addsThenChangesTheTitle() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        EditFileActivity editor = newArchive(details);
        editor.findViewById(R.id.add_title).performClick();
        AddTitleActivity title = next(editor, AddTitleActivity.class);
        title.findViewById(R.id.bar_more).performClick();
        // Saving with no title is refused with a toast, and the screen stays open.
        assertTrue(toasts().contains("请添加标题"));
        ((EditText) title.findViewById(R.id.title)).setText("第一次旅行");
        title.findViewById(R.id.bar_more).performClick();
        await(title::isFinishing);
        // Robolectric does not deliver results between activities by itself, so the title goes
        // back to the editor by hand.
        returnResult(title, editor);
        assertEquals("第一次旅行", ((TextView) editor.findViewById(R.id.add_title)).getText().toString());

        // A second title typed in the same editor replaces the first.
        editor.findViewById(R.id.add_title).performClick();
        AddTitleActivity second = next(editor, AddTitleActivity.class);
        ((EditText) second.findViewById(R.id.title)).setText("周岁生日");
        second.findViewById(R.id.bar_more).performClick();
        await(second::isFinishing);
        returnResult(second, editor);
        assertEquals("周岁生日", ((TextView) editor.findViewById(R.id.add_title)).getText().toString());
        // The server keeps just one title record after the second save: the new title replaced the
        // first instead of being added.
        assertEquals(Collections.singletonList("周岁生日"), titles());
        assertTrue(texts(archiveCard(details)).contains("周岁生日"));

        // The card's sixth child opens the editor; the card's other children start other things,
        // by their index.
        archiveCard(details).getChildAt(5).performClick();
        EditFileActivity again = next(details, EditFileActivity.class);
        again.findViewById(R.id.add_title).performClick();
        AddTitleActivity change = next(again, AddTitleActivity.class);
        // The reopened editor fills the title screen with the archive's current title.
        assertEquals("周岁生日", ((EditText) change.findViewById(R.id.title)).getText().toString());
        ((EditText) change.findViewById(R.id.title)).setText("海边");
        change.findViewById(R.id.bar_more).performClick();
        await(change::isFinishing);
        assertEquals(Collections.singletonList("海边"), titles());
    }

    private List<String> titles() throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement record : archive().getAsJsonArray("records")) {
            // Title records have recordtype 3 and hold their text in data.
            if (record.getAsJsonObject().get("recordtype").getAsInt() == 3) {
                titles.add(record.getAsJsonObject().get("data").getAsString());
            }
        }
        return titles;
    }

    @Test
    public void changesTheTemplateAndTheMusicKeepsIt() throws Exception {
        EditFileActivity editor = newArchive(memberOpensTheChild());
        View template = editor.findViewById(R.id.tv_template);
        // tap touches the view at (1, 1), so the view must be laid out with a real size for the
        // touch to land on it.
        assertTrue(template.getHeight() > 0);
        tap(template);
        FileFactoryActivity factory = next(editor, FileFactoryActivity.class);
        ((AdapterView<?>) factory.findViewById(R.id.gallery)).performItemClick(null, 2, 2);
        await(factory::isFinishing);
        returnResult(factory, editor);
        assertEquals(11, archive().get("templateid").getAsInt());

        editor.findViewById(R.id.tv_music).performClick();
        BackgroundMusicActivity music = next(editor, BackgroundMusicActivity.class);
        RecyclerView rows = ((SuperRecyclerView) music.findViewById(R.id.list)).getRecyclerView();
        // The music list has two rows; the tapped row at index 1 is 小星星.
        await(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        tap(rows, rows.getChildAt(1));
        await(music::isFinishing);
        returnResult(music, editor);
        assertEquals("小星星", ((TextView) editor.findViewById(R.id.tv_music)).getText().toString());
        assertEquals("小星星", archive().getAsJsonObject("musicinfo").get("musicname").getAsString());
        // Changing the music leaves the template chosen before unchanged.
        assertEquals(11, archive().get("templateid").getAsInt());
    }

    @Test
    public void changesTheDate() throws Exception {
        EditFileActivity editor = newArchive(memberOpensTheChild());
        editor.findViewById(R.id.tv_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2017, 5, 1);
        dialog.findViewById(R.id.tv_finish).performClick();
        await(editor::isFinishing);
        // createtime holds the date, then a space and the time, so only the prefix is compared.
        assertTrue(archive().get("createtime").getAsString().startsWith("2017-06-01 "));
    }

    @Test
    public void deletesAnArchive() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        EditFileActivity editor = newArchive(details);
        editor.findViewById(R.id.bar_more).performClick();
        // bar_more opens a dialog, and its delete button removes the archive and closes the
        // editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        await(editor::isFinishing);
        assertEquals(null, archive());
        // The list must reach 0 rows after loading; -1 from an unset adapter would not pass.
        await(() -> archiveRows(details) == 0);
    }

    @Test
    public void addsPhotosTheChildHasAndNewOnes() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        childHasPhotos(3);
        EditFileActivity editor = newArchive(details);
        AdapterView<?> grid = (AdapterView<?>) editor.findViewById(R.id.gallery);
        // The last cell of the editor's grid is the add cell, which opens the picture choice.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        SelectPicPopupWindow choice = next(editor, SelectPicPopupWindow.class);
        // This button leads to the screen that lists the child's three uploaded photos.
        choice.findViewById(R.id.btn_take_photo).performClick();
        SelectedPicturesActivity pictures = next(choice, SelectedPicturesActivity.class);
        AdapterView<?> photos = (AdapterView<?>) pictures.findViewById(R.id.gallery);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        pictures.findViewById(R.id.bar_more).performClick();
        // Two photos are refused with a toast, since at least three are required; a third pick
        // lets the save go through.
        assertTrue(toasts().contains("请选择3张图片以上"));
        photos.performItemClick(null, 2, 2);
        pictures.findViewById(R.id.bar_more).performClick();
        // The choice screen receives the picked photos and saves them to the archive, which then
        // holds 3.
        returnResult(pictures, choice);
        await(() -> archivePhotos().size() == 3);

        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        SelectPicPopupWindow again = next(editor, SelectPicPopupWindow.class);
        again.findViewById(R.id.btn_pick_photo).performClick();
        // One new image from the device gallery brings the archive to 4 photos.
        pickPhotos(again, imageFile());
        await(() -> archivePhotos().size() == 4);
    }

    @Test
    public void reordersTheArchivesPhotos() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        archiveWithPhotos(3);
        List<Long> before = archivePhotos();
        archiveCard(details).getChildAt(0).performClick();
        EditFileActivity editor = next(details, EditFileActivity.class);
        ((AdapterView<?>) editor.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
        SortActivity sort = next(editor, SortActivity.class);
        AdapterView<?> grid = (AdapterView<?>) sort.findViewById(R.id.gallery);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Tapping position 0 and then position 2 swaps those two photos. With three photos, ids
        // [a, b, c] become [c, b, a], which the asserts below check.
        grid.performItemClick(null, 2, 2);
        sort.findViewById(R.id.bar_more).performClick();
        await(sort::isFinishing);
        List<Long> after = archivePhotos();
        assertEquals(before.get(2), after.get(0));
        assertEquals(before.get(1), after.get(1));
        assertEquals(before.get(0), after.get(2));
    }

    /**
     * An archive holding that many new photos of the child, made as the app makes one.
     */
    private long archiveWithPhotos(int count) throws Exception {
        // All of the child's photo records go into the archive. On a fresh child these are exactly
        // the count photos just uploaded.
        childHasPhotos(count);
        long archiveid = api("createchildarchive", "token", member, "childid", "" + childId(), "templateid", "2", "musicid", "0")
                .getAsJsonObject("data").get("archiveid").getAsLong();
        JsonArray ids = new JsonArray();
        for (JsonElement record : apiRecords()) {
            ids.add(record.getAsJsonObject().get("recordid"));
        }
        saveArchivePhotos(archiveid, ids);
        return archiveid;
    }

    /**
     * The child's only archive card on its growth tab.
     */
    private static ViewGroup archiveCard(OtherChildDetailsActivity details) throws Exception {
        // The production_file button shows while the growth tab is open.
        if (details.findViewById(R.id.fl_center).findViewById(R.id.production_file) != null) {
            // The growth tab shown now finishes its reload before a user opens it anew.
            await(() -> archiveRows(details) == 1);
        }
        // Opening the growth tab reloads its list, so the wait is for the single card after that
        // reload.
        details.findViewById(R.id.growth_profile).performClick();
        idle();
        await(() -> archiveRows(details) == 1);
        RecyclerView cards = archiveList(details).getRecyclerView();
        // Lays the cards out so that child 0 exists. Its rl view is the card whose children the
        // tests tap by index.
        layOut(cards);
        return (ViewGroup) cards.getChildAt(0).findViewById(R.id.rl);
    }

    private JsonArray apiRecords() throws Exception {
        JsonArray all = new JsonArray();
        // Flattens each day's timerecords into one array, giving the child's photo records
        // (recordtype 1) as the member sees them.
        for (JsonElement day : api("getchildrecordbytype", "token", member, "childid", "" + childId(), "recordtype", "1")
                .getAsJsonObject("data").getAsJsonArray("dayrecords")) {
            all.addAll(day.getAsJsonObject().getAsJsonArray("timerecords"));
        }
        return all;
    }

    private void saveArchivePhotos(long archiveid, JsonArray ids) throws Exception {
        JsonObject data = new JsonObject();
        // The save body holds one archivedatas entry carrying the record ids with recordtype 1,
        // sent as JSON through savechildarchive.
        data.add("recordids", ids);
        data.addProperty("recordtype", 1);
        JsonArray datas = new JsonArray();
        datas.add(data);
        JsonObject body = new JsonObject();
        body.addProperty("token", member);
        body.addProperty("archiveid", archiveid);
        body.add("archivedatas", datas);
        apiJson("savechildarchive", body);
    }

    @Test
    public void playsAnArchive() throws Exception {
        OtherChildDetailsActivity details = memberOpensTheChild();
        long archiveid = archiveWithPhotos(2);
        // Gives the archive music 1 on the server, so its musicinfo holds a musicurl for the
        // player.
        api("ModifyArchive", "token", member, "archiveid", "" + archiveid, "musicid", "1");
        String musicUrl = archive().getAsJsonObject("musicinfo").get("musicurl").getAsString();
        // ShadowMediaPlayer plays only sources it has been told about: this one lasts 4000 ms and
        // prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(musicUrl), new ShadowMediaPlayer.MediaInfo(4000, 0));
        archiveCard(details).getChildAt(3).performClick();
        HtmlActivity player = next(details, HtmlActivity.class);
        assertNotNull(((ImageView) player.findViewById(R.id.iv_pic)).getDrawable());
        assertNotNull(((ImageView) player.findViewById(R.id.pic)).getDrawable());
        // Reflection reads the player's private media player and photo index, which the screen
        // does not show.
        Field media = HtmlActivity.class.getDeclaredField("mediaPlayer");
        media.setAccessible(true);
        await(() -> ((android.media.MediaPlayer) media.get(player)).isPlaying());
        Field index = HtmlActivity.class.getDeclaredField("index");
        index.setAccessible(true);
        // With the music playing, the index is 1.
        assertEquals(1, index.getInt(player));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // After three seconds of looper time the index is 0 again: with two photos the show has
        // moved past the last one and begun anew.
        assertEquals(0, index.getInt(player));
    }
}
