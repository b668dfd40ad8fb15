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
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import tide.juyun.com.NetTest;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.CommunityPhotoPreActivity;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.UserMainActivity;

import calberia.app.wdtv.R;

/**
 * The Me tab's jobs, from the tab as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Launches the app and opens the Me tab. */
    private MainActivity meTab() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null);
        main.findViewById(R.id.btn_user).performClick();
        NetTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("4") instanceof UserMainFragment);
        return main;
    }

    /** Starts the screen that the activity asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code the server sent to the phone, as its answer to the app's request carried it. */
    private static String codeFor(String phone) throws Exception {
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + NetTest.PORT + "/apiv3.2.3/code.php?phone=" + phone).build()).execute().body().string();
        return new org.json.JSONObject(answer).getString("code");
    }

    /** Logs in through the login screen that the Me tab opens. */
    private LoginNewActivity login(MainActivity main, String account, String password) throws Exception {
        main.findViewById(R.id.iv_phone_login).performClick();
        LoginNewActivity login = next(main, LoginNewActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginShowsTheUserAndAWrongPasswordOrEmptyFieldIsRefused() throws Exception {
        final MainActivity main = meTab();
        LoginNewActivity login = login(main, "tester", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        NetTest.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(prefs.getBoolean("login_state", false));

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        NetTest.idleUntil(login::isFinishing);
        assertTrue(prefs.getBoolean("login_state", false));
        assertEquals("1001", prefs.getString("userid", null));
        NetTest.idleUntil(() -> main.findViewById(R.id.top_menu).getVisibility() == View.VISIBLE
                && "tester".equals(text(main, R.id.tv_username)));
        assertEquals(View.GONE, main.findViewById(R.id.ll_root2).getVisibility());
    }

    @Test
    public void aNewUserRegistersWithTheCodeSentToThePhone() throws Exception {
        final MainActivity main = meTab();
        main.findViewById(R.id.iv_phone_login).performClick();
        final LoginNewActivity login = next(main, LoginNewActivity.class);
        login.findViewById(R.id.tv_to_register).performClick();
        type(login, R.id.et_phone, "13900000001");
        login.findViewById(R.id.tv_get_code).performClick();
        NetTest.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, "000000");
        type(login, R.id.et_register_password, "secret");
        login.findViewById(R.id.btn_register).performClick();
        NetTest.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_code, codeFor("13900000001"));
        login.findViewById(R.id.btn_register).performClick();
        NetTest.idleUntil(login::isFinishing);
        NetTest.idleUntil(() -> "13900000001".equals(text(main, R.id.tv_username)));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        final MainActivity main = meTab();
        main.findViewById(R.id.iv_phone_login).performClick();
        LoginNewActivity login = next(main, LoginNewActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        final PublicUseFirstActivity reset = next(login, PublicUseFirstActivity.class);
        type(reset, R.id.phone_edit, "13800000001");
        type(reset, R.id.code_edit, codeFor("13800000001"));
        type(reset, R.id.password_edit, "newpass");
        type(reset, R.id.repassword_edit, "newpass");
        reset.findViewById(R.id.submit_btn).performClick();
        NetTest.idleUntil(reset::isFinishing);

        type(login, R.id.et_account, "tester");
        type(login, R.id.et_password, "newpass");
        login.findViewById(R.id.btn_login).performClick();
        NetTest.idleUntil(login::isFinishing);
        assertTrue(prefs.getBoolean("login_state", false));
    }

    /** Logs the tester in through the login screen and opens account management from the header. */
    private AccountManageActivity account(final MainActivity main) throws Exception {
        final LoginNewActivity login = login(main, "tester", "123456");
        NetTest.idleUntil(() -> login.isFinishing() && main.findViewById(R.id.top_menu).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_accountmanage).performClick();
        final AccountManageActivity account = next(main, AccountManageActivity.class);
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
        EditText nick = (EditText) shadowOf(dialog).getView();
        nick.setText("新昵称");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NetTest.idleUntil(() -> "新昵称".equals(text(account, R.id.tv_nick)));

        account.findViewById(R.id.rl_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        NetTest.idleUntil(() -> userInfo().getString("avatar").endsWith(".jpg"));
        String avatar = userInfo().getString("avatar");
        byte[] stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().body().bytes();
        assertEquals(7, stored.length);
    }

    /** The tester's account as the server holds it. */
    private org.json.JSONObject userInfo() throws Exception {
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT
                + "/apiv3.2.3/user_information.php?session=" + prefs.getString("session_id", "")).build()).execute().body().string();
        return new org.json.JSONObject(answer).getJSONObject("result");
    }

    @Test
    public void aBoundAccountIsUnboundAndLogOutShowsTheLoggedOutTab() throws Exception {
        final MainActivity main = meTab();
        final AccountManageActivity account = account(main);
        final ViewGroup thirds = (ViewGroup) account.findViewById(R.id.ll_third);
        assertEquals(1, thirds.getChildCount());
        thirds.getChildAt(0).findViewById(R.id.tv_unbind).performClick();
        NetTest.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        NetTest.idleUntil(() -> thirds.getChildCount() == 0);
        assertEquals(0, userInfo().getJSONArray("third").length());

        String session = prefs.getString("session_id", "");
        account.findViewById(R.id.btn_logout).performClick();
        NetTest.idleUntil(account::isFinishing);
        assertFalse(prefs.getBoolean("login_state", true));
        assertEquals("", prefs.getString("session_id", null));
        NetTest.idleUntil(() -> main.findViewById(R.id.ll_root2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.top_menu).getVisibility());
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT
                + "/apiv3.2.3/user_information.php?session=" + session).build()).execute().body().string();
        assertEquals(0, new org.json.JSONObject(answer).getInt("status"));
    }

    /** Stores a login of the account, as a login on this device would have. */
    private void loggedIn(String account) throws Exception {
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + NetTest.PORT
                + "/apiv3.2.3/login.php?password=123456&username=" + account).build()).execute().body().string();
        org.json.JSONObject result = new org.json.JSONObject(answer).getJSONObject("result");
        prefs.edit().putString("session_id", result.getString("sessionid")).putBoolean("login_state", true)
                .putString("userid", result.getString("userid")).commit();
    }

    @Test
    public void myPostsAndMyPhotosListAndAPhotoOpensThePreview() throws Exception {
        loggedIn("tester");
        MainActivity main = meTab();
        Intent intent = new Intent(main, MyPostListActivity.class).putExtra("type", 0);
        final MyPostListActivity posts = Robolectric.buildActivity(MyPostListActivity.class, intent).setup().get();
        final RecyclerView[] list = new RecyclerView[1];
        NetTest.idleUntil(() -> (list[0] = (RecyclerView) pageView(posts, MyPostFragment.class).findViewById(R.id.recyclerview)) != null
                && list[0].getChildCount() == 1);
        assertEquals("江边的夜景太美了", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        posts.findViewById(R.id.tv_tab_photo).performClick();
        final View album = pageView(posts, MyPhotosFragment.class);
        NetTest.idleUntil(() -> ((RecyclerView) album.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ((RecyclerView) album.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_item_photo).performClick();
        CommunityPhotoPreActivity preview = next(posts, CommunityPhotoPreActivity.class);
        assertTrue(preview.getIntent().getStringExtra("photo").endsWith(".png"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_photo).getVisibility());
    }

    @Test
    public void theMePageAsAnActivityShowsTheLoggedInUser() throws Exception {
        loggedIn("tester");
        final UserMainActivity me = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        NetTest.idleUntil(() -> "tester".equals(text(me, R.id.tv_username)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.top_menu).getVisibility());
        me.findViewById(R.id.rl_back).performClick();
        assertTrue(me.isFinishing());
    }

    /** The view of the activity's page of that type. */
    static View pageView(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
