/*
 * Tests the report, question and photo wall lists and the ShootUploadActivity they open. open
 * builds a FragmentActivity from a ShowLinkedModel parsed from JSON, rows reads the list's adapter
 * beneath its header wrapper, upload builds the started upload screen and waits for named fields
 * it fills from the server, send fills title and content and taps the right button, and sent waits
 * for the result alert plus two seconds of main looper time before reporting whether the screen
 * closed. The list's controller is paused while the upload screen works and resumed afterwards to
 * see the new entry. Picture picks are sent as the gallery's broadcast.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.learnncode.mediachooser.activity.HomeFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.ShootUploadActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.adapter.UploadImgListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report, question and photo wall screens as TemplateLogic opens them, and their upload screen. */
public class UploadScreensTest extends ServerTestCase {
    /**
     * The application delivers the broadcasts and holds the popup windows and the cache directory
     * the tests use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<FragmentActivity> open(String show) {
        // The JSON uses unquoted keys and single quotes, which Gson's lenient parsing accepts;
        // only the fields given are set on the model.
        return Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("data", new Gson().fromJson(show, ShowLinkedModel.class))).setup();
    }

    /** The list's adapter behind its header row. */
    private static ListAdapter rows(Activity a) {
        // The cast holds only while the list has a header or footer, since only then does ListView
        // wrap its adapter; counts from here therefore leave the header out.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void login() {
        // Storing a user model is what makes the screens treat the user as logged in; this user
        // has no level.
        UIApplication.application.setUserModel(new Gson().fromJson("{userId:1,userName:'张三'}", UserModel.class));
    }

    private static String started(Activity from) {
        // peek leaves the intent queued, unlike getNextStartedActivity, so upload can still take
        // it afterwards.
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    /** The upload screen the tap opened, once it has the named answers of the server. */
    private static ShootUploadActivity upload(Activity from, String... answers) {
        ShootUploadActivity s = Robolectric.buildActivity(ShootUploadActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        for (String name : answers) {
            // field reads the named member reflectively; each stays null until the server's answer
            // is stored, so the screen is never used half initialized.
            waitFor(() -> field(s, name) != null);
        }
        return s;
    }

    private static void send(ShootUploadActivity s, String title, String content) {
        ((TextView) s.findViewById(R.id.etTitle)).setText(title);
        ((TextView) s.findViewById(R.id.etContent)).setText(content);
        // btnRight submits; a failed check shows a toast instead of sending, as the tests assert.
        s.findViewById(R.id.btnRight).performClick();
    }

    /** Waits for the server's answer, lets its alert run out; true when the screen then closes. */
    private static boolean sent(ShootUploadActivity s) {
        waitFor(() -> s.findViewById(R.id.ivAlertIcon).getVisibility() == View.VISIBLE);
        // The alert stays up for a while before the screen acts; idling the main looper two
        // seconds lets that delayed step run, after which isFinishing tells whether the screen
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return s.isFinishing();
    }

    /** The gallery's pick of one picture, as it broadcasts it. */
    private Intent picked() throws IOException {
        // The resource image is copied to a real file because the broadcast carries file paths;
        // REPLACE_EXISTING lets repeated calls reuse the same p.png.
        File png = new File(app.getCacheDir(), "p.png");
        Files.copy(getClass().getResourceAsStream("/server/x.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new Intent("lNc_imageSelectedAction").putStringArrayListExtra("list",
                new ArrayList<String>(List.of(png.getPath())));
    }

    @Test
    public void reportsListAndAReportWithoutPictureIsStoredForALoggedInUserOnly() {
        ActivityController<FragmentActivity> c = open("{showModuleType:'13001',linkedDataId:'103',title:'爆料'}");
        FragmentActivity a = c.get();
        // Three reports before the upload and four after, with the new one first.
        waitFor(() -> rows(a).getCount() == 3);
        assertEquals("小区夜间噪音扰民", ((NewsModel) rows(a).getItem(0)).getTitle());

        // Without a user the upload button only toasts and starts LoginActivity; that intent is
        // cleared so the next tap's intent is the one upload builds from.
        a.findViewById(R.id.ibtnUpload).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(a));
        shadowOf(a).clearNextStartedActivities();

        login();
        a.findViewById(R.id.ibtnUpload).performClick();
        // The list screen is paused before the upload screen is built and resumed after it closes;
        // the new row is waited for only after the resume.
        c.pause();
        ShootUploadActivity s = upload(a, "ftpInfo");
        send(s, "井盖丢失了", "人民路口的井盖不见了");
        assertTrue(sent(s));
        c.resume();
        waitFor(() -> rows(a).getCount() == 4);
        assertEquals("井盖丢失了", ((NewsModel) rows(a).getItem(0)).getTitle());
    }

    @Test
    public void aQuestionToADepartmentWithAPictureIsUploadedAndShowsInProgress() throws Exception {
        ActivityController<FragmentActivity> c = open("{showModuleType:'13002'}");
        FragmentActivity a = c.get();
        waitFor(() -> rows(a).getCount() == 4);
        // Rows 0 and 2 must carry different statuses; each view is built with no parent just to
        // read its bound text.
        assertEquals("处理中", text(rows(a).getView(0, null, null), R.id.tvStatus));
        assertEquals("已完成", text(rows(a).getView(2, null, null), R.id.tvStatus));

        login();
        a.findViewById(R.id.btnAsk).performClick();
        c.pause();
        // The question screen is used only after both ftpInfo and askWhoNames are set.
        ShootUploadActivity s = upload(a, "ftpInfo", "askWhoNames");
        // A two-character title fails the 5 to 30 length check; a valid title then fails for want
        // of a chosen department.
        send(s, "短题", "人民路口的井盖不见了");
        assertEquals("标题长度为5到30字之间", ShadowToast.getTextOfLatestToast());
        send(s, "井盖丢失了", "人民路口的井盖不见了");
        assertEquals("请选择问政对象", ShadowToast.getTextOfLatestToast());
        // The department picker is a popup window; item 4 of its list is tapped and the chosen
        // name must appear in tvWho.
        s.findViewById(R.id.rlToWho).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvToWho)).performItemClick(null, 4, 4);
        assertEquals("交警支队", text(s.getWindow().getDecorView(), R.id.tvWho));

        // the add cell opens the gallery, whose pick comes back as a broadcast
        GridView grid = (GridView) s.findViewById(R.id.mediaGridView);
        UploadImgListAdapter pictures = (UploadImgListAdapter) grid.getAdapter();
        pictures.getView(0, null, grid).performClick();
        s.findViewById(R.id.btnGallery).performClick();
        assertEquals(HomeFragmentActivity.class.getName(), started(s));
        Intent picked = picked();
        // The same pick is broadcast twice: the second is refused with a toast, so the grid ends
        // with two entries, not three.
        app.sendBroadcast(picked);
        app.sendBroadcast(picked);
        // Broadcast receivers run on the main looper, so it is idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已经选择过该图片!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pictures.getCount());
        // Tapping the picture at position 0 opens a dialog whose delete button removes it; it is
        // then picked again so the upload has one picture.
        pictures.getView(0, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
        assertEquals(1, pictures.getCount());
        assertEquals(3, pictures.getImageEntity(0).getMediaType());
        app.sendBroadcast(picked);
        shadowOf(Looper.getMainLooper()).idle();

        send(s, "井盖丢失了", "人民路口的井盖不见了");
        assertTrue(sent(s));
        // The picture must reach the server's FTP area as a .png under upload, and the question
        // must be listed for department code 21.
        assertTrue(Files.walk(new File(server.ftpHome(), "upload").toPath()).anyMatch(p -> p.toString().endsWith(".png")));
        HashMap<String, Object> department = new HashMap<String, Object>();
        department.put("code", "21");
        assertTrue(HttpRequestHelper.post("NetWork/GetQuestionList", department).contains("井盖丢失了"));
        c.resume();
        // Five rows after the resume, the new question first and still in progress.
        waitFor(() -> rows(a).getCount() == 5);
        View row = rows(a).getView(0, null, null);
        assertEquals("井盖丢失了", text(row, R.id.tvContent));
        assertEquals("处理中", text(row, R.id.tvStatus));
    }

    @Test
    public void thePhotoWallLoadsItsNextPageAndAPhotoWithAPictureIsStoredWithNoDepartment() throws Exception {
        FragmentActivity a = open("{showModuleType:'13003',linkedDataId:'301',title:'随手拍'}").get();
        // Eight rows on the first page, each holding two photos; the first row's cells carry
        // titles ending in 20 and 19.
        waitFor(() -> rows(a).getCount() == 8);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shootCameraLeadLayout).getVisibility());
        ViewGroup firstRow = (ViewGroup) rows(a).getView(0, null, null);
        assertEquals("随手拍20", text(firstRow.getChildAt(0), R.id.tvShootTitle));
        assertEquals("随手拍19", text(firstRow.getChildAt(1), R.id.tvShootTitle));
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The last entry of the outer, wrapped adapter is the footer; tapping it loads the next
        // page, two more rows arrive and the footer is removed.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(() -> rows(a).getCount() == 10);
        assertEquals(0, list.getFooterViewsCount());

        login();
        a.findViewById(R.id.uploadCameraView).performClick();
        ShootUploadActivity s = upload(a, "ftpInfo");
        send(s, "井盖丢失了", "人民路口的井盖不见了");
        // The photo wall refuses to send before a picture is chosen.
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(picked());
        shadowOf(Looper.getMainLooper()).idle();
        send(s, "井盖丢失了", "人民路口的井盖不见了");
        assertTrue(sent(s));
        // With no department code in the request, the question list still holds the photo, so it
        // was stored without one.
        assertTrue(HttpRequestHelper.post("NetWork/GetQuestionList", new HashMap<String, Object>()).contains("井盖丢失了"));
    }
}
