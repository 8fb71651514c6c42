/*
 * Robolectric UI tests for the class features: the 班级 tab's class list, joining a class by code or
 * by scanned QR code, and the class page with its news, notices and gallery tabs and its staff
 * lists. Children are added to classes and photos posted through JSON bodies sent with apiJson,
 * while screens are driven by clicks and followed with next. The class joined with code 200101,
 * named 小一班, is read back through classid 1 and shared by many tests. For that reason, timeline
 * and child counts are fetched from the server just before they are compared instead of being
 * fixed. rows and layOut give RecyclerViews a layout so their row views can be read.
 */
package com.belranix.child;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.belranix.child.activity.baby.EditorActivity;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.activity.baby.RemindObjectActivity;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.activity.classteam.ClassGalleryActivity;
import com.belranix.child.activity.classteam.ClassStaffActivity;
import com.belranix.child.activity.classteam.FamilyStaffActivity;
import com.belranix.child.activity.classteam.JoinClassCodeActivity;
import com.belranix.child.activity.classteam.JoinClassTeamActivity;
import com.belranix.child.activity.classteam.MainClassActivity;
import com.belranix.child.activity.classteam.TeacherStaffActivity;
import com.belranix.child.activity.family.ScannerActivity;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.frgment.classF.TabClassGalleryFragment;
import com.belranix.child.frgment.classF.TabClassNewsFragment;
import com.belranix.child.frgment.classF.TabClassNoticesFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassTest extends AppTest {

    /**
     * Adds the given user's child to the class with that code through AddChildClass. The child id
     * is sent as a string and type is fixed at 0.
     */
    private void joinClass(String token, long childid, String code) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("type", 0);
        body.addProperty("classcode", code);
        body.addProperty("childid", "" + childid);
        apiJson("AddChildClass", body);
    }

    /**
     * Lists the current user's child classes. A response without listinfo yields an empty array,
     * so callers can rely on size().
     */
    private JsonArray classes() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        JsonElement list = apiJson("GetChildClassList", body).getAsJsonObject("data").get("listinfo");
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /**
     * Switches the main tabs to index 1, lets the change settle with idle, then returns the view
     * of the fragment tagged 班级.
     */
    private static View classTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("班级").getView();
    }

    /**
     * Waits until the list has an adapter holding exactly count items, then lays out the
     * RecyclerView so getChildAt returns row views.
     */
    private static RecyclerView rows(View screen, int count) throws Exception {
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        RecyclerView rows = list.getRecyclerView();
        layOut(rows);
        return rows;
    }

    /**
     * Gives the 小一班 class page of a fresh parent with one child.
     */
    private MainClassActivity classPage() throws Exception {
        MainActivity main = parentWithChild();
        joinClass(token, childId(0), "200101");
        return openClass(main);
    }

    /**
     * Expects exactly one row in the class tab and taps it. It then lays out the class page and
     * idles so the tab fragments have views before use.
     */
    private MainClassActivity openClass(MainActivity main) throws Exception {
        RecyclerView classes = rows(classTab(main), 1);
        tap(classes, classes.getChildAt(0));
        MainClassActivity page = next(main, MainClassActivity.class);
        layOut(page.getWindow().getDecorView());
        idle();
        return page;
    }

    /**
     * Returns the class page's first fragment that is an instance of type. If there is none, it
     * throws AssertionError, so a missing tab fails the test at once.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainClassActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Item count of a ListView, 0 while it has no adapter, for use inside await.
     */
    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void classPhoto() throws Exception {
        // Uploads the test image bytes with 2 as the second argument and keeps the returned
        // recordid.
        JsonObject uploaded = upload(token, 2, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(imageFile())));
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        JsonArray ids = new JsonArray();
        ids.add(uploaded.get("recordid"));
        body.add("photoids", ids);
        // Attaching that record to class 1 adds one photo to the shared class timeline.
        body.addProperty("classid", 1);
        apiJson("SaveClassPhoto", body);
    }

    @Test
    public void listsMyChildsClasses() throws Exception {
        MainActivity main = parentWithChild();
        joinClass(token, childId(0), "200101");
        // The child is in one class, listed as 小一班 of 阳光幼儿园.
        RecyclerView classes = rows(classTab(main), 1);
        assertEquals("小一班", ((TextView) classes.getChildAt(0).findViewById(R.id.class_name)).getText().toString());
        assertEquals("阳光幼儿园", ((TextView) classes.getChildAt(0).findViewById(R.id.class_desc)).getText().toString());
    }

    private JoinClassTeamActivity joinScreen(MainActivity main) throws Exception {
        View tab = classTab(main);
        // The class tab must show one row even before this parent joins anything. barImage then
        // opens the join screen, which lists the parent's single child.
        rows(tab, 1);
        main.findViewById(R.id.barImage).performClick();
        JoinClassTeamActivity join = next(main, JoinClassTeamActivity.class);
        AdapterView<?> children = (AdapterView<?>) join.findViewById(R.id.fullListView);
        await(() -> children.getAdapter().getCount() == 1);
        return join;
    }

    @Test
    public void joinsAClassByItsCodeButNotByAWrongOne() throws Exception {
        MainActivity main = parentWithChild();
        JoinClassTeamActivity join = joinScreen(main);
        join.findViewById(R.id.joinCode).performClick();
        JoinClassCodeActivity code = next(join, JoinClassCodeActivity.class);
        ((EditText) code.findViewById(R.id.code)).setText("999999");
        code.findViewById(R.id.join_class).performClick();
        // The code screen's result is returned to the join screen before the outcome is checked.
        returnResult(code, join);
        await(() -> toasts().contains("班级码不存在"));
        assertFalse(join.isFinishing());

        join.findViewById(R.id.joinCode).performClick();
        JoinClassCodeActivity again = next(join, JoinClassCodeActivity.class);
        ((EditText) again.findViewById(R.id.code)).setText("200101");
        again.findViewById(R.id.join_class).performClick();
        returnResult(again, join);
        await(join::isFinishing);
        assertEquals(1, classes().size());
        // The tab, left open, replaces its placeholder row with the class.
        View tab = classTab(main);
        await(() -> "小一班".equals(((TextView) rows(tab, 1).getChildAt(0).findViewById(R.id.class_name)).getText().toString()));
    }

    @Test
    public void joinsAClassByScanningItsCode() throws Exception {
        MainActivity main = parentWithChild();
        JoinClassTeamActivity join = joinScreen(main);
        join.findViewById(R.id.scanner).performClick();
        ScannerActivity scanner = next(join, ScannerActivity.class);
        // The scanner is given a decoded QR result directly. Code 200102 joins 中一班.
        scanner.handleResult(new Result("200102", null, null, BarcodeFormat.QR_CODE));
        await(join::isFinishing);
        assertEquals("中一班", classes().get(0).getAsJsonObject().getAsJsonObject("classinfo").get("classname").getAsString());
    }

    @Test
    public void showsTheClassTimeline() throws Exception {
        MainActivity main = parentWithChild();
        joinClass(token, childId(0), "200101");
        // One class photo is posted, and the expected row count is read from the server after it,
        // because other tests also post to this class.
        classPhoto();
        int entries = classEntries();
        MainClassActivity page = openClass(main);
        assertEquals("小一班", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        TabClassNewsFragment news = tab(page, TabClassNewsFragment.class);
        await(() -> count(news.getScrollView()) == entries);
    }

    @Test
    public void tagsAChildOnAClassPhoto() throws Exception {
        MainActivity main = parentWithChild();
        joinClass(token, childId(0), "200101");
        classPhoto();
        MainClassActivity page = openClass(main);
        TabClassNewsFragment news = tab(page, TabClassNewsFragment.class);
        await(() -> count(news.getScrollView()) > 0);
        // getView builds a fresh row from the adapter, so the photo grid inside it can be clicked
        // without laying out the list.
        View row = news.getScrollView().getAdapter().getView(0, null, news.getScrollView());
        AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.image_view);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        PictureMessageActivity photo = next(page, PictureMessageActivity.class);
        java.lang.reflect.Field tagged = PictureMessageActivity.class.getDeclaredField("remindPeoples");
        tagged.setAccessible(true);
        // The photo screen's private remindPeoples must be loaded before the more menu is used.
        await(() -> tagged.get(photo) != null);
        photo.findViewById(R.id.more).performClick();
        java.lang.reflect.Field menu = PictureMessageActivity.class.getDeclaredField("addPopWindow");
        menu.setAccessible(true);
        ((PopupWindow) menu.get(photo)).getContentView().findViewById(R.id.add_task_layout).performClick();
        EditorActivity editor = next(photo, EditorActivity.class);
        editor.findViewById(R.id.remind).performClick();
        RemindObjectActivity tags = next(editor, RemindObjectActivity.class);
        RecyclerView people = ((SuperRecyclerView) tags.findViewById(R.id.list)).getRecyclerView();
        await(() -> people.getAdapter().getItemCount() == 2);
        layOut(people);
        tap(people, people.getChildAt(1));
        tags.findViewById(R.id.bar_more).performClick();
        returnResult(tags, editor);
        assertEquals("豆豆", ((TextView) editor.findViewById(R.id.reminder)).getText().toString());
    }

    @Test
    public void uploadsPhotosToTheClass() throws Exception {
        MainClassActivity page = classPage();
        TabClassNewsFragment news = tab(page, TabClassNewsFragment.class);
        // The baseline is read after the page has opened, and the news list must match it before
        // the upload, so the later check of before + 1 counts only this upload.
        int before = classEntries();
        await(() -> count(news.getScrollView()) == before);
        page.findViewById(R.id.quickLayout).performClick();
        pickPhotos(page, imageFile());
        UploadPhotosActivity upload = next(page, UploadPhotosActivity.class);
        upload.findViewById(R.id.upload).performClick();
        await(() -> count(news.getScrollView()) == before + 1);
        assertEquals(before + 1, classEntries());
    }

    /**
     * The rows of the class timeline's first page, which other tests add to as well.
     */
    private int classEntries() throws Exception {
        int rows = 0;
        for (JsonElement day : apiJson("GetClassTimeData", classBody()).getAsJsonObject("data").getAsJsonArray("classtimelines")) {
            // For example, two days holding 3 and 1 entries give 4 rows.
            rows += day.getAsJsonObject().getAsJsonArray("classtimes").size();
        }
        return rows;
    }

    /**
     * Body with the current token and class 1, used for the class timeline, the month photo counts
     * and the class's child list.
     */
    private JsonObject classBody() {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("classid", 1);
        return body;
    }

    @Test
    public void showsTheClassNotices() throws Exception {
        MainClassActivity page = classPage();
        TabClassNoticesFragment notices = tab(page, TabClassNoticesFragment.class);
        // The class has two notices, and the first one is from 王老师.
        await(() -> count(notices.getScrollView()) == 2);
        View first = notices.getScrollView().getAdapter().getView(0, null, notices.getScrollView());
        assertEquals("王老师", ((TextView) first.findViewById(R.id.teacherName)).getText().toString());
    }

    @Test
    public void showsTheClassGalleryAndAMonthOfIt() throws Exception {
        MainActivity main = parentWithChild();
        joinClass(token, childId(0), "200101");
        // Two photos posted now fall into one month, so the gallery tab shows one month row. Its
        // label is the server's count for that month in parentheses, e.g. 5 shows as "(5)".
        classPhoto();
        classPhoto();
        MainClassActivity page = openClass(main);
        TabClassGalleryFragment gallery = tab(page, TabClassGalleryFragment.class);
        await(() -> count(gallery.getScrollView()) == 1);
        View month = gallery.getScrollView().getAdapter().getView(0, null, gallery.getScrollView());
        TextView label = (TextView) month.findViewById(R.id.photoCount);
        assertEquals("(" + apiJson("getclassmonthphotocount", classBody()).getAsJsonArray("data").get(0).getAsJsonObject()
                .get("count").getAsInt() + ")", label.getText().toString());
        ((View) label.getParent()).performClick();
        ClassGalleryActivity photos = next(page, ClassGalleryActivity.class);
        rows(photos.getWindow().getDecorView(), 1);
    }

    /**
     * The class's staff list: its two teachers, then the children that the class has, which
     * other tests add to as well.
     */
    private ClassStaffActivity staff(MainClassActivity page) throws Exception {
        // The child count is read before opening, so the wait below can expect two teacher rows
        // plus that many children.
        int children = apiJson("GetClassToChilds", classBody()).getAsJsonObject("data").getAsJsonArray("listinfo").size();
        page.findViewById(R.id.barImage).performClick();
        ClassStaffActivity staff = next(page, ClassStaffActivity.class);
        ListView list = (ListView) staff.findViewById(R.id.list);
        await(() -> count(list) == 2 + children);
        return staff;
    }

    /**
     * Index of the first row whose adapter item equals name; the staff adapter's items are the
     * displayed strings. A name that is not found throws AssertionError.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void listsTheClassStaff() throws Exception {
        ClassStaffActivity staff = staff(classPage());
        ListAdapter names = ((ListView) staff.findViewById(R.id.list)).getAdapter();
        // Teachers come first with a 老师 prefix, and this test's child is the last row.
        assertEquals("老师  王老师", names.getItem(0));
        assertEquals("老师  李老师", names.getItem(1));
        assertEquals("豆豆", names.getItem(names.getCount() - 1));
    }

    @Test
    public void showsATeacherAndCallsHim() throws Exception {
        ClassStaffActivity staff = staff(classPage());
        ((ListView) staff.findViewById(R.id.list)).performItemClick(null, 0, 0);
        TeacherStaffActivity teacher = next(staff, TeacherStaffActivity.class);
        assertEquals("王老师", ((TextView) teacher.findViewById(R.id.stallName)).getText().toString());
        teacher.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(teacher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void showsAClassmatesFamilyMembers() throws Exception {
        // Builds a second family: 小明's father adds the child, a second user joins with the
        // father's usercode prefixed by 2, and the child joins 200101.
        String classmate = newUser(newPhone(), "小明爸爸");
        api("addchild", "token", classmate, "name", "小明", "birthday", "2015-1-1", "sex", "1", "myrole", "1");
        api("joinfamilymember", "token", newUser(newPhone(), "小明妈妈"), "invitationcode",
                "2" + api("getuserinfo", "token", classmate).getAsJsonObject("data").get("usercode").getAsString());
        long classmateChild = api("getchildlist", "token", classmate).getAsJsonObject("data").getAsJsonArray("mychilds")
                .get(0).getAsJsonObject().getAsJsonObject("child").get("childid").getAsLong();
        joinClass(classmate, classmateChild, "200101");
        ClassStaffActivity staff = staff(classPage());
        ListView list = (ListView) staff.findViewById(R.id.list);
        // The row is found by name because other tests also add children to the class list. 小明's
        // family page must then list two members.
        int row = position(list, "小明");
        list.performItemClick(null, row, row);
        FamilyStaffActivity family = next(staff, FamilyStaffActivity.class);
        assertEquals("小明", ((TextView) family.findViewById(R.id.stallName)).getText().toString());
        SuperRecyclerView members = (SuperRecyclerView) family.findViewById(R.id.list);
        await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        assertTrue(members.getAdapter().getItemCount() == 2);
    }

}
