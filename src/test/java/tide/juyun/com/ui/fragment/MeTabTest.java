/*
 * Robolectric tests that drive the Me tab and the pages it opens through their views, against the
 * local server that NetTest starts before each test. A test launches MainActivity or a page
 * activity, taps views, and then polls with NetTest.idleUntil until a view, toast or started
 * intent shows the expected state. It then checks the app's "config" SharedPreferences, or asks
 * the server directly over OkHttp with the session stored there. Helpers open screens (meTab,
 * login, account, page), find a fragment's list (shown, pageView, list, title) and query the
 * server (codeFor, userInfo, call). Any WeChat account set on the share API is reset to null in a
 * finally block, so a later test never inherits it.
 */
package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.tidemedia.juxian.LibLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import newsserver.NewsServer;
import tide.juyun.com.NetTest;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.CommunityPhotoPreActivity;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.UserMainActivity;
import tide.juyun.com.ui.view.CameraAlbumDialog;

import calberia.app.wdtv.R;

/**
 * The Me tab's jobs, from the tab as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * The same preferences file the app writes login_state, userid and session_id to; the tests
     * read it to see whether a login or logout took effect and which session the server issued.
     */
    private SharedPreferences prefs;

    /**
     * Runs before every test: the server is started first, so the first request from any screen
     * has something to answer it, and prefs is bound to the running application's context.
     */
    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Launches the app and opens the Me tab. */
    private MainActivity meTab() throws Exception {
        // Tapping btn_user does not swap the tab at once, so the wait holds until the fragment
        // tagged "4" is a UserMainFragment; without it, the Me tab rows that callers tap next
        // could still be missing from the view tree.
        final MainActivity main = NetTest.launchMain();
        main.findViewById(R.id.btn_user).performClick();
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("4") instanceof UserMainFragment);
        return main;
    }

    /**
     * Puts the text straight into the field; the cast assumes the id names an EditText, and an id
     * missing from the activity gives null and then a NullPointerException on setText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Reads any TextView, including EditText and Button, as a plain String so it can be
        // compared with equals.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code the server sent to the phone, as its answer to the app's request carried it. */
    private static String codeFor(String phone) throws Exception {
        // Gets the verification code the server issued for this phone from code.php, so a test can
        // enter a valid code; getString throws JSONException if the answer has no "code" field.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + NetTest.PORT + "/apiv3.2.3/code.php?phone=" + phone).build()).execute().body().string();
        return new org.json.JSONObject(answer).getString("code");
    }

    /** Logs in through the login screen that the Me tab opens. */
    private LoginNewActivity login(MainActivity main, String account, String password) throws Exception {
        // Only submits the form and returns the login screen without waiting: the caller decides
        // whether to wait for a toast, for the screen to finish, or for the header.
        main.findViewById(R.id.iv_phone_login).performClick();
        // The next started activity is expected to be the login screen; the helper works only
        // while the Me tab shows its logged-out row iv_phone_login.
        LoginNewActivity login = NetTest.next(main, LoginNewActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginShowsTheUserAndAWrongPasswordOrEmptyFieldIsRefused() throws Exception {
        final MainActivity main = meTab();
        LoginNewActivity login = login(main, "tester", "");
        // Checked right after the click with no idle step, so the empty-password refusal has to be
        // raised on the click itself, before any request reaches the server.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        NetTest.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must keep the login screen open and leave login_state unset; both are
        // checked only after the server's refusal toast has appeared.
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("login_state", false));

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Success is detected by the login screen finishing, and only then are the stored flag and
        // user id read, because they are written as part of that success path.
        NetTest.idleUntil(login::isFinishing);
        assertTrue(prefs.getBoolean("login_state", false));
        assertEquals("1001", prefs.getString("userid", null));
        // The header counts as logged in only when top_menu is visible and shows the account name;
        // ll_root2, the logged-out block, must be gone at the same time.
        NetTest.idleUntil(() -> main.findViewById(R.id.top_menu).getVisibility() == View.VISIBLE
                && "tester".equals(text(main, R.id.tv_username)));
        assertEquals(View.GONE, main.findViewById(R.id.ll_root2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_to_live).getVisibility());
        main.findViewById(R.id.tv_grade).performClick();
        // Gives the click time to start its page before the intent is read; the url extra checked
        // is a relative path, not a full address.
        NetTest.idleFor(100);
        assertEquals("include/grade.shtml", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theCompanyTabsFollowedCompaniesListAndOpenTheCompany() throws Exception {
        // Logging in before MainActivity starts means the tab bar is built for a logged-in user,
        // which is why btn_service's label is awaited before it is tapped.
        NetTest.logIn("tester");
        final MainActivity main = NetTest.launchMain();
        NetTest.idleUntil(() -> "企业号".equals(text(main, R.id.btn_service)));
        main.findViewById(R.id.btn_service).performClick();
        NetTest.idleUntil(() -> main.findViewById(R.id.intersting_topic_mine) != null);
        NetTest.idleFor(100);
        main.findViewById(R.id.intersting_topic_mine).performClick();
        final PublicUseFirstActivity page = NetTest.next(main, PublicUseFirstActivity.class);
        // Polls until the list exists and holds exactly one row; list() returns null until the
        // fragment and its view are there, so both checks sit in the same condition.
        NetTest.idleUntil(() -> list(page, MeListFragment.class) != null && list(page, MeListFragment.class).getChildCount() == 1);
        RecyclerView rows = list(page, MeListFragment.class);
        assertEquals("城市日报", title(rows, 0));
        View row = rows.getChildAt(0);
        // The tap is sent to the list at the centre of the row: a row at left 0, top 0, 480 wide
        // and 120 tall is tapped at (240, 60).
        NetTest.tap(rows, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // The company row starts its page with the company id and name as string extras, both
        // taken from the row's data.
        Intent company = shadowOf(page).getNextStartedActivity();
        assertEquals("301", company.getStringExtra("company"));
        assertEquals("城市日报", company.getStringExtra("name"));
    }

    @Test
    public void aNewUserRegistersWithTheCodeSentToThePhone() throws Exception {
        final MainActivity main = meTab();
        main.findViewById(R.id.iv_phone_login).performClick();
        final LoginNewActivity login = NetTest.next(main, LoginNewActivity.class);
        login.findViewById(R.id.tv_to_register).performClick();
        type(login, R.id.et_phone, "13900000001");
        // The code request has to succeed (its toast) before registration is tried, because the
        // server only issues a code for a phone after this request.
        login.findViewById(R.id.tv_get_code).performClick();
        NetTest.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, "000000");
        type(login, R.id.et_register_password, "secret");
        login.findViewById(R.id.btn_register).performClick();
        // A code that does not match must be refused with a toast while the screen stays open; the
        // second attempt below reuses the same phone and password.
        NetTest.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // codeFor asks the server for the code it sent to this same phone, so this attempt carries
        // the valid code.
        type(login, R.id.et_code, codeFor("13900000001"));
        login.findViewById(R.id.btn_register).performClick();
        NetTest.idleUntil(login::isFinishing);
        // A new account made from a phone number shows that number as its name in the Me tab
        // header.
        NetTest.idleUntil(() -> "13900000001".equals(text(main, R.id.tv_username)));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        final MainActivity main = meTab();
        main.findViewById(R.id.iv_phone_login).performClick();
        LoginNewActivity login = NetTest.next(main, LoginNewActivity.class);
        // The reset form is a PublicUseFirstActivity page started by the login screen, so it is
        // taken from the login screen's started intents.
        login.findViewById(R.id.tv_forget_password).performClick();
        final PublicUseFirstActivity reset = NetTest.next(login, PublicUseFirstActivity.class);
        type(reset, R.id.phone_edit, "13800000001");
        // Unlike registration, no code request is tapped first; the code comes from the server for
        // this phone.
        type(reset, R.id.code_edit, codeFor("13800000001"));
        type(reset, R.id.password_edit, "newpass");
        type(reset, R.id.repassword_edit, "newpass");
        reset.findViewById(R.id.submit_btn).performClick();
        NetTest.idleUntil(reset::isFinishing);

        // The login screen is still open behind the reset page and is reused here, proving the new
        // password works and the old one is no longer needed.
        type(login, R.id.et_account, "tester");
        type(login, R.id.et_password, "newpass");
        login.findViewById(R.id.btn_login).performClick();
        NetTest.idleUntil(login::isFinishing);
        assertTrue(prefs.getBoolean("login_state", false));
    }

    /** Logs the tester in through the login screen and opens account management from the header. */
    private AccountManageActivity account(final MainActivity main) throws Exception {
        // Logs in with the password the tests treat as valid, then waits for both the login screen
        // to finish and the header to show, since rl_accountmanage is reachable only in the
        // logged-in header.
        final LoginNewActivity login = login(main, "tester", "123456");
        NetTest.idleUntil(() -> login.isFinishing() && main.findViewById(R.id.top_menu).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_accountmanage).performClick();
        final AccountManageActivity account = NetTest.next(main, AccountManageActivity.class);
        // A non-empty nickname shows that the account page has loaded the user's details from the
        // server.
        NetTest.idleUntil(() -> text(account, R.id.tv_nick).length() > 0);
        return account;
    }

    @Test
    public void theNicknameAndTheUploadedAvatarAreSaved() throws Exception {
        final MainActivity main = meTab();
        final AccountManageActivity account = account(main);
        assertEquals("测试用户", text(account, R.id.tv_nick));
        account.findViewById(R.id.rl_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The nickname dialog's own view is taken as the EditText; this cast holds only while the
        // dialog's content view is that field itself.
        EditText nick = (EditText) shadowOf(dialog).getView();
        nick.setText("新昵称");
        // The positive button sends the new name; the wait then holds until the account page shows
        // what the server saved.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NetTest.idleUntil(() -> "新昵称".equals(text(account, R.id.tv_nick)));

        account.findViewById(R.id.rl_avatar).performClick();
        // The avatar row opens a picker dialog, and its album row starts a pick request whose
        // result is fed back below.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("avatar", ".png");
        // A seven-byte temporary file serves as the picked image; its exact length is compared
        // with what the server stores.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Hands the file's URI back as the picker's successful result, the same path a real pick
        // from the gallery would take.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Polls the server's copy of the account until the avatar address ends in .jpg, which is
        // how the upload shows up on the server side.
        NetTest.idleUntil(() -> userInfo().getString("avatar").endsWith(".jpg"));
        String avatar = userInfo().getString("avatar");
        byte[] stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().body().bytes();
        // Downloads the stored avatar: the server keeps the same seven bytes that were written, so
        // the file reached it unchanged in length.
        assertEquals(7, stored.length);
    }

    @Test
    public void thePickersVideoRowsReportTheirChoice() throws Exception {
        // A bare activity is enough to host the picker dialog, since this test uses no app screen
        // or server.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final java.util.List<Integer> picked = new java.util.ArrayList<>();
        for (int row : new int[]{R.id.camera_tv2, R.id.album_tv2}) {
            // A fresh picker is built for each row and the latest dialog is the one just shown, so
            // each click lands on its own dialog; the true flag selects the variant that has the
            // video rows.
            CameraAlbumDialog picker = new CameraAlbumDialog(screen, true);
            picker.setOnItemClickListener(picked::add);
            picker.show();
            ShadowDialog.getLatestDialog().findViewById(row).performClick();
        }
        // The camera and album video rows report 2 and 3 to the listener, in that order.
        assertEquals(java.util.Arrays.asList(2, 3), picked);
    }

    /** The tester's account as the server holds it. */
    private org.json.JSONObject userInfo() throws Exception {
        // Reads the account behind the stored session; with no session stored the query carries an
        // empty value.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT
                + "/apiv3.2.3/user_information.php?session=" + prefs.getString("session_id", "")).build()).execute().body().string();
        return new org.json.JSONObject(answer).getJSONObject("result");
    }

    @Test
    public void aBoundAccountIsUnboundAndLogOutShowsTheLoggedOutTab() throws Exception {
        final MainActivity main = meTab();
        final AccountManageActivity account = account(main);
        final ViewGroup thirds = (ViewGroup) account.findViewById(R.id.ll_third);
        // ll_third holds one row per bound third-party account, and the tester account is bound to
        // exactly one.
        assertEquals(1, thirds.getChildCount());
        thirds.getChildAt(0).findViewById(R.id.tv_unbind).performClick();
        NetTest.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        NetTest.idleUntil(() -> thirds.getChildCount() == 0);
        // The unbinding is checked on both sides: the row is gone from the page and the server's
        // list of bound accounts is empty.
        assertEquals(0, userInfo().getJSONArray("third").length());

        // Keeps the session from before logout, so the server can be asked about it afterwards.
        String session = prefs.getString("session_id", "");
        account.findViewById(R.id.btn_logout).performClick();
        NetTest.idleUntil(account::isFinishing);
        assertFalse(prefs.getBoolean("login_state", true));
        // Logout writes an empty session instead of removing the key, which is why the default of
        // null is never returned here.
        assertEquals("", prefs.getString("session_id", null));
        NetTest.idleUntil(() -> main.findViewById(R.id.ll_root2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.top_menu).getVisibility());
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT
                + "/apiv3.2.3/user_information.php?session=" + session).build()).execute().body().string();
        // Status 0 for the old session shows the server no longer accepts it after logout.
        assertEquals(0, new org.json.JSONObject(answer).getInt("status"));
    }

    @Test
    public void myPostsAndMyPhotosListAndAPhotoOpensThePreview() throws Exception {
        NetTest.logIn("tester");
        MainActivity main = meTab();
        // The posts screen is built directly with type 0, so this test does not depend on which Me
        // tab row opens it.
        Intent intent = new Intent(main, MyPostListActivity.class).putExtra("type", 0);
        final MyPostListActivity posts = Robolectric.buildActivity(MyPostListActivity.class, intent).setup().get();
        // A one-slot array lets the lambda keep the list it finds, since a captured local variable
        // cannot be reassigned inside it.
        final RecyclerView[] list = new RecyclerView[1];
        NetTest.idleUntil(() -> (list[0] = (RecyclerView) pageView(posts, MyPostFragment.class).findViewById(R.id.recyclerview)) != null
                && list[0].getChildCount() == 1);
        assertEquals("江边的夜景太美了", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        // The photo tab swaps in MyPhotosFragment, whose view is looked up after the click.
        posts.findViewById(R.id.tv_tab_photo).performClick();
        final View album = pageView(posts, MyPhotosFragment.class);
        NetTest.idleUntil(() -> ((RecyclerView) album.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ((RecyclerView) album.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_item_photo).performClick();
        CommunityPhotoPreActivity preview = NetTest.next(posts, CommunityPhotoPreActivity.class);
        // The preview receives the photo's address as its "photo" extra and shows its image view.
        assertTrue(preview.getIntent().getStringExtra("photo").endsWith(".png"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_photo).getVisibility());
    }

    @Test
    public void anotherUsersAlbumAsksForItsNextPageWithTheirId() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Adds the album fragment for user "1002" to a bare host, so its first load and its
        // request for the next page run with nothing else attached.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyPhotosFragment.getInstance(1, "1002")).commitNow();
        final NewsServer.Request[] next = new NewsServer.Request[1];
        // Scans the requests the server has recorded for topic_otherphoto_list.php with page "2";
        // that request has to carry the other user's id, not the logged-in one.
        NetTest.idleUntil(() -> (next[0] = NewsServer.requests().stream().filter(r -> r.path.endsWith("topic_otherphoto_list.php")
                && "2".equals(r.params.get("page"))).findFirst().orElse(null)) != null);
        assertEquals("1002", next[0].params.get("userid"));
    }

    @Test
    public void theMePageAsAnActivityShowsTheLoggedInUser() throws Exception {
        NetTest.logIn("tester");
        // With the login done beforehand, the Me page opened as its own activity loads the user at
        // creation and shows the logged-in header.
        final UserMainActivity me = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        NetTest.idleUntil(() -> "tester".equals(text(me, R.id.tv_username)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.top_menu).getVisibility());
        me.findViewById(R.id.rl_back).performClick();
        NetTest.idleFor(100); // lets the click debouncer enable clicks again
        assertTrue(me.isFinishing());
    }

    @Test
    public void theMePageHandsOnTheSessionOfAThirdPartySignInMadeOnIt() throws Exception {
        // No login happens beforehand: the WeChat sign-in made on this page has to give it a
        // session that its rows pass on.
        final UserMainActivity me = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        signInWithBoundWeixin(me);
        me.findViewById(R.id.rl_collection).performClick();
        NetTest.idleFor(50); // lets ButterKnife's debounce take taps again (its flag is static)
        // The collection row starts its page with a "session" extra, which has to be the non-empty
        // session now stored in prefs.
        String session = NetTest.started(me, PublicUseFirstActivity.class).getStringExtra("session");
        assertFalse(session.isEmpty());
        assertEquals(prefs.getString("session_id", null), session);
    }

    /** Calls the server for the logged-in user; its answer. */
    private String call(String api, String query) throws Exception {
        // The query follows the session after an ampersand: call("collect", "item_gid=101") asks
        // for collect.php?session=S&item_gid=101. With an empty query the URL ends in "&".
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT + "/apiv3.2.3/"
                + api + ".php?session=" + prefs.getString("session_id", "") + "&" + query).build()).execute().body().string();
    }

    /** Taps a Me tab row that opens a page of PublicUseFirstActivity; that page, started. */
    private PublicUseFirstActivity page(MainActivity main, int row) {
        // The row has to start a PublicUseFirstActivity, which is returned as the next started
        // activity.
        main.findViewById(row).performClick();
        return NetTest.next(main, PublicUseFirstActivity.class);
    }

    private static RecyclerView list(android.support.v4.app.FragmentActivity a, Class<?> page) {
        // Returns null until the activity holds a fragment of that type with a created view, so
        // callers poll it inside idleUntil.
        View v = pageView(a, page);
        return v == null ? null : (RecyclerView) v.findViewById(R.id.recyclerview);
    }

    private static String title(RecyclerView list, int row) {
        // Counts attached child views, not adapter positions, so row 0 is the first row laid out;
        // the row must have a tv_item_title view.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_item_title)).getText().toString();
    }

    /** The activity's page of that type, or null. */
    private static <T> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that type in the activity's support fragment manager, or
        // null when none has been added yet.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void collectionsListAndThePickedOnesAreDeletedInEditMode() throws Exception {
        NetTest.logIn("tester");
        // Three items are collected on the server before the page opens, so the page's first load
        // lists all three.
        call("collect", "item_gid=101");
        call("collect", "item_gid=102");
        call("collect", "item_gid=105");
        MainActivity main = meTab();
        final PublicUseFirstActivity page = page(main, R.id.rl_collection);
        final RecyclerView[] rows = new RecyclerView[1];
        NetTest.idleUntil(() -> (rows[0] = list(page, CollectionHistoryFragment.class)) != null && rows[0].getChildCount() >= 3);
        assertEquals("【图集】春日花海", title(rows[0], 0));
        // The bottom bar with the delete and select-all actions stays hidden until edit mode is
        // on.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());

        page.findViewById(R.id.tv_head_edit).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        // The checkboxes appear only once the rows are rebound for edit mode, so their visibility
        // is awaited before one is picked.
        NetTest.idleUntil(() -> rows[0].getChildAt(0).findViewById(R.id.cb_favor).getVisibility() == View.VISIBLE);
        rows[0].getChildAt(1).findViewById(R.id.cb_favor).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        NetTest.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted item must be gone from the server and the two remaining rows must have moved
        // up in the page's list.
        NetTest.idleUntil(() -> !call("collect_list", "").contains("城区新增三条公交线路") && "【图集】春日花海".equals(title(rows[0], 0))
                && "市民中心周末开放日活动启动".equals(title(rows[0], 1)));

        // Select-all picks every remaining row, and the following delete empties the server's
        // collection list.
        page.findViewById(R.id.tv_all).performClick();
        NetTest.idleFor(100);
        page.findViewById(R.id.tv_delete).performClick();
        NetTest.idleUntil(() -> new org.json.JSONObject(call("collect_list", "")).getJSONObject("result").getJSONArray("list").length() == 0);
    }

    @Test
    public void picksUndoneOrDeletedAreNotDeletedAgainAndARefreshWithoutAListKeepsThePage() throws Exception {
        NetTest.logIn("tester");
        call("collect", "item_gid=101");
        call("collect", "item_gid=102");
        call("collect", "item_gid=105");
        final PublicUseFirstActivity page = page(meTab(), R.id.rl_collection);
        final RecyclerView[] rows = new RecyclerView[1];
        NetTest.idleUntil(() -> (rows[0] = list(page, CollectionHistoryFragment.class)) != null && rows[0].getChildCount() >= 3);
        View edit = page.findViewById(R.id.tv_head_edit);
        edit.performClick();
        NetTest.idleUntil(() -> rows[0].getChildAt(0).findViewById(R.id.cb_favor).getVisibility() == View.VISIBLE);
        rows[0].getChildAt(0).findViewById(R.id.cb_favor).performClick();
        edit.performClick(); // leaving edit mode undoes the pick
        // Edit mode is entered again, so the earlier pick must not come back.
        edit.performClick();
        NetTest.idleFor(100);
        rows[0].getChildAt(2).findViewById(R.id.cb_favor).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        // Only the picked third row is deleted, leaving two rows.
        NetTest.idleUntil(() -> rows[0].getChildCount() == 2 && "城区新增三条公交线路".equals(title(rows[0], 1)));
        // The item whose pick was undone by leaving edit mode is still collected on the server.
        assertTrue(call("collect_list", "").contains("春日花海"));

        // Deletes the row now second; afterwards only the first item is left on the page.
        rows[0].getChildAt(1).findViewById(R.id.cb_favor).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        NetTest.idleUntil(() -> rows[0].getChildCount() == 1 && "【图集】春日花海".equals(title(rows[0], 0)));

        // From here the server answers the collection list with success but no list, so the next
        // refresh gets nothing to show.
        newsserver.NewsServer.publish("apiv3.2.3/collect_list.php", "{\"status\":1,\"message\":\"\"}");
        final android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout)
                pageView(page, CollectionHistoryFragment.class).findViewById(R.id.swipeLayout);
        // The toast count is taken before the delete, so a new toast is detected even if its text
        // repeats an earlier one.
        final int toasts = ShadowToast.shownToastCount();
        rows[0].getChildAt(0).findViewById(R.id.cb_favor).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        // The wait needs both a new toast and the refresh spinner stopped; the page then has to
        // stay open.
        NetTest.idleUntil(() -> ShadowToast.shownToastCount() > toasts && !swipe.isRefreshing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void readHistoryListsWhatWasReadAndOpensIt() throws Exception {
        NetTest.logIn("tester");
        // Two items are read on the server, 101 and then 102; row 0 opens 102, so the item read
        // last comes first.
        call("history", "item_gid=101");
        call("history", "item_gid=102");
        MainActivity main = meTab();
        final PublicUseFirstActivity page = page(main, R.id.rl_readhistory);
        final RecyclerView[] rows = new RecyclerView[1];
        NetTest.idleUntil(() -> (rows[0] = list(page, ReadHistoryFragment.class)) != null && rows[0].getChildCount() >= 2);
        assertEquals("城区新增三条公交线路", title(rows[0], 0));
        assertEquals("市民中心周末开放日活动启动", title(rows[0], 1));
        View row = rows[0].getChildAt(0);
        NetTest.tap(rows[0], row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        Intent opened = shadowOf(page).getNextStartedActivity();
        // A plain article row opens InformationDetailActivity with its id as a string extra.
        assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("article_id"));

        // A refresh answered with success but no list shows none; an empty answer fails.
        ReadHistoryFragment history = shown(page, ReadHistoryFragment.class);
        NewsServer.publish("apiv3.2.3/list_history.php", "{\"status\":1,\"message\":\"\"}");
        // onRefresh is called directly on the fragment, so the published answer is what this
        // refresh receives.
        history.onRefresh();
        NetTest.idleUntil(() -> rows[0].getAdapter().getItemCount() == 0);
        // An empty body is not valid JSON, so this refresh ends in the failure toast rather than
        // an empty list.
        NewsServer.publish("apiv3.2.3/list_history.php", "");
        history.onRefresh();
        NetTest.idleUntil(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLiveItemInReadHistoryOpensItsRoom() throws Exception {
        NetTest.logIn("tester");
        // The two history items are the live item and the TV channel's stream checked in the
        // second half.
        call("history", "item_gid=104");
        call("history", "item_gid=107");
        final PublicUseFirstActivity page = page(meTab(), R.id.rl_readhistory);
        final RecyclerView[] rows = new RecyclerView[1];
        NetTest.idleUntil(() -> (rows[0] = list(page, ReadHistoryFragment.class)) != null && rows[0].getChildCount() >= 2);
        assertEquals("【直播】市民议事会现场", title(rows[0], 0));
        View row = rows[0].getChildAt(0);
        NetTest.tap(rows[0], row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        final Intent[] room = new Intent[1];
        // NetTest.started is polled because the live room may start only after the tap's handling
        // completes; the room gets the item's id as an int extra.
        NetTest.idleUntil(() -> (room[0] = NetTest.started(page, LibLiveActivity.class)) != null);
        assertEquals(1001, room[0].getIntExtra("id", 0));

        // The TV channel's live stream (a video of media type 1) opens the live screen.
        NetTest.idleFor(100);
        // The row is looked up again, because the list may have laid out its children again since
        // the first tap.
        row = rows[0].getChildAt(1);
        NetTest.tap(rows[0], row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        NetTest.idleUntil(() -> NetTest.started(page, NewLiveJMDActivity.class) != null);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        MainActivity main = meTab();
        final PublicUseFirstActivity page = page(main, R.id.rl_suggest);
        // The form is awaited first because the feedback page builds its fields after it starts.
        NetTest.idleUntil(() -> page.findViewById(R.id.yijian) != null);
        page.findViewById(R.id.submit).performClick();
        NetTest.idleFor(100);
        // An empty form is refused with a toast and the page stays open; no request is needed for
        // that.
        assertEquals("请填写您的意见问题！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        type(page, R.id.yijian, "字太小了");
        type(page, R.id.lxfs, "13900000009");
        page.findViewById(R.id.submit).performClick();
        // A filled form is sent, and the page finishes when the server accepts it, showing the
        // thanks toast.
        NetTest.idleUntil(page::isFinishing);
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOrAPasswordResetAnsweredAfterItsScreenWasLeftIsTaken() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.rl_suggest).performClick();
        // The page is built from the intent the row started, through a controller, so it can be
        // destroyed right after its submit.
        final ActivityController<PublicUseFirstActivity> feedback = Robolectric.buildActivity(PublicUseFirstActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NetTest.idleUntil(() -> feedback.get().findViewById(R.id.yijian) != null);
        type(feedback.get(), R.id.yijian, "字太小了");
        type(feedback.get(), R.id.lxfs, "13900000009");
        feedback.get().findViewById(R.id.submit).performClick();
        // The page is destroyed before any idle step lets the server's answer arrive; the toast
        // below shows that the answer is still handled.
        feedback.pause().stop().destroy();
        NetTest.idleUntil(() -> "反馈成功，感谢您的意见".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.iv_phone_login).performClick();
        LoginNewActivity login = NetTest.next(main, LoginNewActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        // The reset page is built the same way from the login screen's started intent, then
        // destroyed before its answer arrives.
        ActivityController<PublicUseFirstActivity> reset = Robolectric.buildActivity(PublicUseFirstActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        type(reset.get(), R.id.phone_edit, "13800000001");
        type(reset.get(), R.id.code_edit, codeFor("13800000001"));
        type(reset.get(), R.id.password_edit, "newpass");
        type(reset.get(), R.id.repassword_edit, "newpass");
        reset.get().findViewById(R.id.submit_btn).performClick();
        reset.pause().stop().destroy();
        NetTest.idleUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesListTheirCategoriesAndACategoryOpensItsList() throws Exception {
        NetTest.logIn("tester");
        // The comment text is URL-encoded as UTF-8 because call() puts the query into the URL as
        // given.
        call("comment", "item_gid=101&content=" + java.net.URLEncoder.encode("说得好", "UTF-8"));
        MainActivity main = meTab();
        final PublicUseFirstActivity page = page(main, R.id.rl_message);
        final RecyclerView[] rows = new RecyclerView[1];
        // The message page lists at least four category rows; row 3 is the comment category.
        NetTest.idleUntil(() -> (rows[0] = list(page, MyMessageFragment.class)) != null && rows[0].getChildCount() >= 4);
        assertEquals("评论", title(rows[0], 3));
        View row = rows[0].getChildAt(3);
        NetTest.tap(rows[0], row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        final PublicUseFirstActivity comments = NetTest.next(page, PublicUseFirstActivity.class);
        // The tapped category starts another PublicUseFirstActivity whose page_login extra selects
        // the comment list.
        assertEquals(60, comments.getIntent().getIntExtra("page_login", 0));
        NetTest.idleUntil(() -> list(comments, MeListFragment.class) != null && list(comments, MeListFragment.class).getChildCount() == 3);
        // The newest comment, the one posted above, is the first of the three rows.
        assertEquals("说得好", title(list(comments, MeListFragment.class), 0));

        page.findViewById(R.id.rl_back).performClick();
        // The page's rl_back view starts AddressBookActivity, whose list is checked for its two
        // rows.
        final AddressBookActivity follows = NetTest.next(page, AddressBookActivity.class);
        NetTest.idleUntil(() -> list(follows, MeListFragment.class) != null && list(follows, MeListFragment.class).getChildCount() == 2);
        assertEquals("小记者", title(list(follows, MeListFragment.class), 0));

        // Scrolled to its end, the list asks for the next page, which is empty: it ends with its footer.
        rows[0].scrollToPosition(rows[0].getAdapter().getItemCount() - 1);
        // Once the empty next page is answered, the adapter holds exactly one footer, which marks
        // the list's end.
        NetTest.idleUntil(() -> ((BaseQuickAdapter) rows[0].getAdapter()).getFooterLayoutCount() == 1);
    }

    @Test
    public void messagesTakeAnAnswerAfterTheyAreLeftAndRefreshesWithNoResult() throws Exception {
        NetTest.logIn("tester");
        MainActivity main = meTab();
        // A messages page that is not drawn: its list asks for no next page by itself.
        main.findViewById(R.id.rl_message).performClick();
        final PublicUseFirstActivity left = Robolectric.buildActivity(PublicUseFirstActivity.class,
                NetTest.started(main, PublicUseFirstActivity.class)).create().start().resume().get();
        // The adapter's count is polled instead of child views, because a page that is not drawn
        // lays out no rows.
        NetTest.idleUntil(() -> list(left, MyMessageFragment.class) != null && list(left, MyMessageFragment.class).getAdapter().getItemCount() >= 4);
        // The list is kept before its fragment is removed, because list() returns null once no
        // MyMessageFragment is found.
        final RecyclerView leftRows = list(left, MyMessageFragment.class);
        // The list's end asks for the next page, and the user leaves before it comes.
        MyMessageFragment gone = shown(left, MyMessageFragment.class);
        gone.onLoadMoreRequested();
        // The fragment is removed right after it asks for the next page, so the answer arrives
        // after it is gone.
        left.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
        NetTest.idleUntil(() -> ((BaseQuickAdapter) leftRows.getAdapter()).getFooterLayoutCount() == 1);

        // Refreshes answered with success but no result empty the list, the second one too.
        final PublicUseFirstActivity page = page(main, R.id.rl_message);
        NetTest.idleUntil(() -> list(page, MyMessageFragment.class) != null && list(page, MyMessageFragment.class).getChildCount() >= 4);
        NewsServer.publish("apiv3.2.3/topic_msg_list.php", "{\"status\":1,\"message\":\"\"}");
        MyMessageFragment messages = shown(page, MyMessageFragment.class);
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) messages.getView().findViewById(R.id.swipeLayout);
        for (int i = 0; i < 2; i++) {
            // The spinner is set on first, so the wait below holds until the refresh's answer
            // turns it off instead of passing at once.
            pull.setRefreshing(true);
            messages.onRefresh();
            NetTest.idleUntil(() -> !pull.isRefreshing());
        }
        // Both refreshes answered without a result leave the adapter empty.
        assertEquals(0, list(page, MyMessageFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void aThirdPartySignInFromTheLoginScreenIsBoundToAPhoneAndLogsIn() throws Exception {
        MainActivity main = meTab();
        // The share API hands over a WeChat account with an openid that no user is bound to yet.
        com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, weixinAccount("wx-openid-new"));
        try {
            main.findViewById(R.id.iv_phone_login).performClick();
            LoginNewActivity login = NetTest.next(main, LoginNewActivity.class);
            login.findViewById(R.id.iv_weixin_login).performClick();
            // The login screen finishes at once on the tap, before the server has answered.
            assertTrue(login.isFinishing());
            // Waits for this Me tab's own answer: MainActivities of earlier tests are still on the
            // EventBus and may show their "请绑定" first.
            NetTest.idleUntil(() -> "请绑定".equals(ShadowToast.getTextOfLatestToast()) && shadowOf(main).peekNextStartedActivity() != null
                    && shadowOf(main).peekNextStartedActivity().getComponent() != null);
        } finally {
            // The account is reset even if the wait fails, so later tests do not sign in with it.
            com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, null);
        }
        // The binding page is started by MainActivity, not by the finished login screen.
        final PublicUseFirstActivity bind = NetTest.next(main, PublicUseFirstActivity.class);
        // The binding page shows the name from the WeChat account that was handed over.
        assertEquals("微信用户", text(bind, R.id.tv_third_name));
        type(bind, R.id.et_phone, "13800000003");
        type(bind, R.id.et_code, codeFor("13800000003"));
        bind.findViewById(R.id.btn_bind).performClick();
        NetTest.idleUntil(bind::isFinishing);
        // Binding the phone logs in as the user the server holds for it, with id 1003, and the
        // header shows that user's name.
        assertEquals("1003", prefs.getString("userid", null));
        NetTest.idleUntil(() -> "neighbor".equals(text(main, R.id.tv_username)));
    }

    @Test
    public void aBoundAccountSignsInOnTheMeTabAndItsPagesGetTheNewSession() throws Exception {
        final MainActivity main = meTab();
        signInWithBoundWeixin(main);
        main.findViewById(R.id.rl_collection).performClick();
        NetTest.idleFor(100); // lets the click debouncer enable clicks again
        // The page started from the Me tab carries the session that the WeChat sign-in stored.
        assertEquals(prefs.getString("session_id", null), NetTest.started(main, PublicUseFirstActivity.class).getStringExtra("session"));
    }

    /** The WeChat account that the sign-in stand-in hands over, with this openid. */
    private static java.util.Map<String, String> weixinAccount(String openid) {
        // The name here is what the binding page shows; only the openid differs between the
        // accounts used in this class.
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("openid", openid);
        account.put("name", "微信用户");
        account.put("iconurl", "");
        return account;
    }

    /** Signs in on the screen's WeChat button with the account that the server binds to tester. */
    private static void signInWithBoundWeixin(final Activity screen) throws Exception {
        // The openid is the one the server binds to tester, so sign-in succeeds without a binding
        // step.
        com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, weixinAccount("wx-openid-tester"));
        try {
            // The screen must have iv_weixin_login and tv_username; both MainActivity's Me tab and
            // UserMainActivity have them.
            screen.findViewById(R.id.iv_weixin_login).performClick();
            NetTest.idleUntil(() -> "tester".equals(text(screen, R.id.tv_username)));
        } finally {
            // The reset runs even when the wait times out, so no later test signs in with this
            // account.
            com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, null);
        }
    }

    /** The view of the activity's page of that type. */
    static View pageView(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // Uses shown() for the first fragment of that type; its view is null until the fragment
        // has created it, and null is passed on then.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) shown(activity, type);
        return f == null ? null : f.getView();
    }
}
