/*
 * Drives the photo page of the app in Robolectric against the server that api() queries. Most
 * tests upload photos for the first child, open the first photo of the newest timeline entry, act
 * on the views, and then check both the screen and the server's answer to GetPhoto or
 * GetCommentList. photoPage uploads the photos and calls openPhotoPage, which returns only once
 * the shown page and its neighbour are filled. field, pageView and moreMenu read private fields of
 * PictureMessageActivity by reflection, so renaming list, photoDetil or addPopWindow there breaks
 * these tests.
 */
package com.belranix.child;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belranix.child.activity.baby.EditorActivity;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.activity.baby.RemindObjectActivity;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.activity.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppTest {

    /**
     * The index counts within the list that records(childId(0), 1) returns. With two photos in one
     * entry, the tests below expect photoId(1) to be the photo the page opens on and photoId(0) to
     * be its neighbour.
     */
    private long photoId(int index) throws Exception {
        return records(childId(0), 1).get(index).getAsJsonObject().get("recordid").getAsLong();
    }

    private JsonObject photo(long id) throws Exception {
        // Only the data object of the reply is returned and err_code is not checked, so
        // deletesAPhoto calls api directly where it needs err_code.
        return api("GetPhoto", "token", token, "photoid", "" + id).getAsJsonObject("data");
    }

    /**
     * The photo page of the newest timeline entry, opened from its first photo.
     */
    private PictureMessageActivity photoPage(MainActivity main, int photos, String description) throws Exception {
        uploadPhotos(token, childId(0), photos, description);
        return openPhotoPage(main);
    }

    /**
     * Opens the first photo of the newest timeline entry and waits for the details of the shown
     * page and of its neighbour.
     */
    private static PictureMessageActivity openPhotoPage(MainActivity main) throws Exception {
        // Waits for one timeline row, then clicks cell 0 of that row's photo grid, which is the
        // photo the page opens on.
        awaitTimeline(main, 1);
        AdapterView<?> grid = (AdapterView<?>) timelineRow(main, 0).findViewById(R.id.image_view);
        grid.performItemClick(null, 0, 0);
        PictureMessageActivity page = next(main, PictureMessageActivity.class);
        await(() -> {
            // Math.min stops a one-photo entry from waiting for a second page that cannot exist.
            // With two or more photos, the shown page and the next one must both have a non-empty
            // time before the test goes on.
            for (int i = 0; i < Math.min(2, pager(page).getAdapter().getCount()); i++) {
                TextView time = (TextView) pageView(page, i).findViewById(R.id.tv_time);
                if (time == null || time.length() == 0) {
                    return false;
                }
            }
            // The field name photoDetil is used as it stands in the activity, and a non-null value
            // there is taken as the shown photo's details having arrived.
            return field(page, "photoDetil") != null;
        });
        return page;
    }

    private static Object field(PictureMessageActivity page, String name) throws Exception {
        // getDeclaredField looks only at PictureMessageActivity itself, not at its superclasses,
        // and throws NoSuchFieldException when the name is absent.
        Field field = PictureMessageActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(page);
    }

    private static ViewPager pager(PictureMessageActivity page) {
        return (ViewPager) page.findViewById(R.id.pager);
    }

    @SuppressWarnings("unchecked")
    private static android.view.View pageView(PictureMessageActivity page, int index) throws Exception {
        // The activity's list field holds the pager's page views by position, so index 0 is the
        // first photo's page. The cast is unchecked.
        return ((java.util.List<android.view.View>) field(page, "list")).get(index);
    }

    private static PopupWindow moreMenu(PictureMessageActivity page) throws Exception {
        // addPopWindow is read only after the click on more, so the test gets whatever window that
        // click left in the field.
        page.findViewById(R.id.more).performClick();
        return (PopupWindow) field(page, "addPopWindow");
    }

    @Test
    public void showsAPhotoWithItsDescriptionAndPagesThroughTheEntry() throws Exception {
        MainActivity main = parentWithChild();
        // Two photos give a two-page pager, which the 1/2 and 2/2 counters below rest on.
        PictureMessageActivity page = photoPage(main, 2, "在公园");
        assertEquals("1/2", ((TextView) page.findViewById(R.id.page)).getText().toString());
        assertEquals("在公园", ((TextView) pageView(page, 0).findViewById(R.id.tv_describe)).getText().toString());
        // idle() runs the pending main-thread work so that the counter shows page 2 before it is
        // read.
        pager(page).setCurrentItem(1);
        idle();
        assertEquals("2/2", ((TextView) page.findViewById(R.id.page)).getText().toString());
    }

    @Test
    public void likesAndUnlikesAPhoto() throws Exception {
        MainActivity main = parentWithChild();
        PictureMessageActivity page = photoPage(main, 1, "");
        ImageView like = (ImageView) page.findViewById(R.id.tv_like);
        // Each click toggles the like. The first gives the liked icon and photozantype 1 on the
        // server, and the second returns both to the unliked values, so the two halves must run in
        // this order.
        like.performClick();
        // Polls until the ImageView's drawable is made from the liked resource, because checking
        // the server before this could see the old state.
        await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.photoupicon_liked);
        assertEquals(1, photo(photoId(0)).get("photozantype").getAsInt());
        like.performClick();
        await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.photoupicon_like);
        assertEquals(0, photo(photoId(0)).get("photozantype").getAsInt());
    }

    @Test
    public void commentsOnAPhotoButNotWithNothing() throws Exception {
        MainActivity main = parentWithChild();
        PictureMessageActivity page = photoPage(main, 1, "");
        // The first tap is made with the comment field still empty. There is no toast or view to
        // wait for, so a fixed 300 ms sleep and idle() give any request time to reach the server
        // before the count of zero is checked.
        tap(page.findViewById(R.id.iv_fabiao));
        Thread.sleep(300);
        idle();
        assertEquals(0, api("GetCommentList", "token", token, "recordid", "" + photoId(0)).getAsJsonObject("data").getAsJsonArray("listinfo").size());
        ((EditText) page.findViewById(R.id.et_liuyan)).setText("真可爱");
        tap(page.findViewById(R.id.iv_fabiao));
        // After the toast, the list view on page 0 must show exactly one row, and row 0 built by
        // its adapter must hold the sent text.
        await(() -> toasts().contains("评论成功"));
        await(() -> {
            ListView comments = (ListView) pageView(page, 0).findViewById(R.id.listview);
            return comments.getAdapter() != null && comments.getAdapter().getCount() == 1;
        });
        assertEquals("真可爱", ((TextView) ((ListView) pageView(page, 0).findViewById(R.id.listview)).getAdapter()
                .getView(0, null, null).findViewById(R.id.diary)).getText().toString());
    }

    @Test
    public void editsAPhotosDescriptionAndWhoIsTagged() throws Exception {
        // A second child name is passed here. The tag list below must hold three rows, and after
        // the third row is tapped the reminder must read 豆豆,果果.
        MainActivity main = parentWithChild("果果");
        PictureMessageActivity page = photoPage(main, 2, "旧描述");
        // The page opens on photoId(1), the photo the edit must change. photoId(0) is its
        // neighbour, which must stay as uploaded.
        long first = photoId(1);
        long second = photoId(0);
        moreMenu(page).getContentView().findViewById(R.id.add_task_layout).performClick();
        EditorActivity editor = next(page, EditorActivity.class);
        assertEquals("旧描述", ((EditText) editor.findViewById(R.id.photoup_commline)).getText().toString());
        ((EditText) editor.findViewById(R.id.photoup_commline)).setText("新描述");
        editor.findViewById(R.id.remind).performClick();
        RemindObjectActivity tags = next(editor, RemindObjectActivity.class);
        RecyclerView rows = ((SuperRecyclerView) tags.findViewById(R.id.list)).getRecyclerView();
        // The rows arrive after a load, so their count is awaited. layOut then gives the
        // RecyclerView child views, without which getChildAt(2) would return nothing.
        await(() -> rows.getAdapter().getItemCount() == 3);
        layOut(rows);
        tap(rows, rows.getChildAt(2));
        // bar_more confirms the choice, and returnResult hands the tag screen's result back to the
        // editor.
        tags.findViewById(R.id.bar_more).performClick();
        returnResult(tags, editor);
        assertEquals("豆豆,果果", ((TextView) editor.findViewById(R.id.reminder)).getText().toString());
        editor.findViewById(R.id.upload).performClick();
        // Only the edited photo is checked here: its new description and its two tagged children.
        await(() -> "新描述".equals(photo(first).getAsJsonObject("photoinfo").get("photodesc").getAsString()));
        assertEquals(2, photo(first).getAsJsonArray("childs").size());
        editor.finish();
        page.finish();

        // Reopened from the timeline, whose copy still holds the old text, the editor starts from
        // the shown photo's own description and children, not its neighbour's.
        page = openPhotoPage(main);
        moreMenu(page).getContentView().findViewById(R.id.add_task_layout).performClick();
        editor = next(page, EditorActivity.class);
        assertEquals("新描述", ((EditText) editor.findViewById(R.id.photoup_commline)).getText().toString());
        assertEquals("豆豆,果果", ((TextView) editor.findViewById(R.id.reminder)).getText().toString());
        ((EditText) editor.findViewById(R.id.photoup_commline)).setText("最后的描述");
        editor.findViewById(R.id.upload).performClick();
        await(() -> "最后的描述".equals(photo(first).getAsJsonObject("photoinfo").get("photodesc").getAsString()));
        assertEquals(2, photo(first).getAsJsonArray("childs").size());
        // The neighbour keeps its own description and its one child, so each save changed only the
        // photo the editor was opened on.
        assertEquals("旧描述", photo(second).getAsJsonObject("photoinfo").get("photodesc").getAsString());
        assertEquals(1, photo(second).getAsJsonArray("childs").size());
    }

    @Test
    public void tagsAFamilyMemberOnPhotosBeingUploaded() throws Exception {
        MainActivity main = parentWithChild();
        // The mother joins using the father's usercode with 2 in front. Her userid is kept to
        // compare with the photo's tagged members later.
        String mother = newUser(newPhone(), "妈妈");
        api("joinfamilymember", "token", mother, "invitationcode", "2" + api("getuserinfo", "token", token)
                .getAsJsonObject("data").get("usercode").getAsString());
        int motherId = api("getuserinfo", "token", mother).getAsJsonObject("data").get("userid").getAsInt();
        main.findViewById(R.id.barImage).performClick();
        // menuWindow is declared on MainActivity's superclass, so getDeclaredField must be called
        // on getSuperclass(). The field is read after clicking barImage, and item 0 of its grid
        // starts the photo pick.
        Field menu = main.getClass().getSuperclass().getDeclaredField("menuWindow");
        menu.setAccessible(true);
        ((AdapterView<?>) ((PopupWindow) menu.get(main)).getContentView().findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // pickPhotos supplies imageFile() as the chosen photo, after which the upload screen must
        // be the next activity.
        pickPhotos(main, imageFile());
        UploadPhotosActivity upload = next(main, UploadPhotosActivity.class);
        upload.findViewById(R.id.remind).performClick();
        RemindObjectActivity tags = next(upload, RemindObjectActivity.class);
        RecyclerView rows = ((SuperRecyclerView) tags.findViewById(R.id.list)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() == 3);
        layOut(rows);
        // Tapping the second row makes the reminder read 妈妈,豆豆. The upload must then record
        // exactly one tagged member, the mother.
        tap(rows, rows.getChildAt(1));
        tags.findViewById(R.id.bar_more).performClick();
        returnResult(tags, upload);
        assertEquals("妈妈,豆豆", ((TextView) upload.findViewById(R.id.reminder)).getText().toString());
        upload.findViewById(R.id.upload).performClick();
        // The upload is counted as done once the child has one photo record, and only then is
        // GetPhoto asked for its members.
        await(() -> records(childId(0), 1).size() == 1);
        JsonArray members = photo(photoId(0)).getAsJsonArray("members");
        assertEquals(1, members.size());
        assertEquals(motherId, members.get(0).getAsJsonObject().get("memberid").getAsInt());
    }

    @Test
    public void deletesAPhoto() throws Exception {
        MainActivity main = parentWithChild();
        // With three photos, the page opens on photoId(2). That photo is deleted, which must leave
        // two pages with the counter back on 1/2.
        PictureMessageActivity page = photoPage(main, 3, "");
        long first = photoId(2);
        moreMenu(page).getContentView().findViewById(R.id.add_task_layout).performClick();
        EditorActivity editor = next(page, EditorActivity.class);
        editor.findViewById(R.id.del_photo).performClick();
        // The editor finishing is the sign that the delete has gone through, so the server and the
        // page are checked only after it. GetPhoto on the deleted id must then answer with
        // err_code 1.
        await(editor::isFinishing);
        assertEquals(2, records(childId(0), 1).size());
        assertEquals(api("GetPhoto", "token", token, "photoid", "" + first).get("err_code").getAsInt(), 1);
        assertEquals(2, pager(page).getAdapter().getCount());
        assertEquals("1/2", ((TextView) page.findViewById(R.id.page)).getText().toString());
    }

    @Test
    public void savesTheShownPhotoToThePicturesFolder() throws Exception {
        MainActivity main = parentWithChild();
        PictureMessageActivity page = photoPage(main, 1, "");
        // The URL that the record holds in data is the key of the image loader's disk cache, so
        // the cached file is awaited before saving.
        String url = records(childId(0), 1).get(0).getAsJsonObject().get("data").getAsString();
        await(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);
        File cached = ImageLoader.getInstance().getDiskCache().get(url);
        moreMenu(page).getContentView().findViewById(R.id.team_member_layout).performClick();
        assertTrue(toasts().contains("保存成功"));
        // The copy is expected in the public Pictures folder, named after the cached file plus
        // .jpg.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), cached.getName() + ".jpg");
        assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(saved.toPath()));
        // assertArrayEquals would also pass if both files were empty, so the copy is checked to be
        // non-empty as well.
        assertFalse(Files.readAllBytes(saved.toPath()).length == 0);
    }
}
