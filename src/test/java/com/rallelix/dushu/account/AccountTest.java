/*
 * Account flows driven through the real screens against the local server. Each test opens screens
 * as a user would, fills fields, taps, and then waits for the server's answer through toasts,
 * stored preferences or the next started screen. WeChat and QQ sign-in are fed by static test
 * hooks on the login library classes, which are cleared after each test. Tests that change a
 * password or profile register a fresh user first; the others use the fixed account.
 */
package com.rallelix.dushu.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookXieYiActivity;
import com.rallelix.dushu.activity.user.ChangeNameActivity;
import com.rallelix.dushu.activity.user.ChangePwdActivity;
import com.rallelix.dushu.activity.user.ForgetPwdActivity;
import com.rallelix.dushu.activity.user.ForgetPwdNextActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.user.RegistActivity;
import com.rallelix.dushu.activity.user.UserMessageActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.PermissionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J02-J09: version check, log in (phone, QQ/WeChat with phone binding), register, reset password, profile, log out. */
public class AccountTest extends AppTestSupport {
    /**
     * Supplies random 8-digit suffixes for new phone numbers and QQ ids.
     */
    private static final Random RND = new Random();

    @After
    public void resetHooks() {
        // Both hooks are static, so without this a sign-in account set by one test would still be
        // there in the next.
        UMShareAPI.testAccounts.clear();
        Tencent.testAccount = null;
    }

    // J02: a newer version marked forceUpdate shows a one-button dialog on Home that opens the download page
    @Test
    public void j02_forcedUpdateOpensDownloadPage() {
        String url = server.baseUrl() + "/web/download";
        // Announces version 2 as forced with this download url. The finally block puts back
        // version 1 with ignoreUpdate, so later tests that open the main screen get no update
        // dialog.
        server.setVersion(2, "forceUpdate", url);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialog appears only after the version request answers, so the test waits for its
            // title view.
            waitFor(() -> dialogView(R.id.tv_title1) != null);
            assertEquals("修复已知问题", ((TextView) dialogView(R.id.tv_title1)).getText().toString());
            // The hidden right button and the non-cancelable dialog leave update as the only way
            // on.
            assertEquals(View.GONE, dialogView(R.id.tv_right).getVisibility());
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
            TextView update = (TextView) dialogView(R.id.tv_left);
            assertEquals(main.getString(R.string.toupdate), update.getText().toString());
            click(update);
            // The update button starts an ACTION_VIEW intent for the download url rather than a
            // screen of the app.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        } finally {
            server.setVersion(1, "ignoreUpdate", url);
        }
    }

    // J03: log in with phone and password from the My tab; the main screen opens and the My tab shows the profile
    @Test
    public void j03_loginWithPhoneAndPassword() {
        // Granting comes first, because a login screen built without the device permissions starts
        // the permission screen instead, as the next test shows.
        grantPermissions();
        LoginActivity login = openLogin();
        fill(login, R.id.et_telephone, "13800000002");
        fill(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_tologin));
        // The login screen finishes only after the server answers, so the test waits for that.
        waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.succ_login), lastToast());
        assertEquals("13800000002", SharePreferenceUtil.getSharedStringData(login, "phone"));
        // 1 is the vipType the server holds for the fixed account.
        assertEquals(1, SharePreferenceUtil.getSharedIntData(login, "vipType"));
        // next() takes the main screen's start off the login screen's queue.
        MainActivity main = next(login, MainActivity.class);
        click(main.findViewById(R.id.main_tab_my));
        // The My tab fills in the name from the server, so the test waits until the account's
        // nickname shows.
        waitFor(() -> visibleTexts(main).contains("书友阿青"));
    }

    // J03: empty fields show the code's hints, a wrong password the server's message, and a denied device permission blocks login
    @Test
    public void j03_loginRefusesEmptyFieldsWrongPasswordAndDeniedPermission() {
        grantPermissions();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_tologin));
        // No waitFor is needed: the empty-field hints are shown by the click itself, before any
        // request.
        assertEquals(login.getString(R.string.phone_hint), lastToast());
        fill(login, R.id.et_telephone, "13800000002");
        click(login.findViewById(R.id.tv_tologin));
        assertEquals(login.getString(R.string.pwd_hint), lastToast());
        fill(login, R.id.et_pwd, "000000");
        click(login.findViewById(R.id.tv_tologin));
        // The wrong-password message comes from the server, so the test waits for it. Calling
        // equals on the literal also copes with no toast yet.
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertTrue(SharePreferenceUtil.getSharedStringData(login, "access_id").isEmpty());

        // Denying the permissions on the application makes the next login screen ask for them.
        shadowOf(login.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity denied = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The permission library runs its request through its own PermissionActivity, which the
        // new login screen starts during setup.
        Intent ask = shadowOf(denied).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The test answers that screen's request itself, with request code 1000 and -1,
        // PERMISSION_DENIED, for both permissions.
        asking.onRequestPermissionsResult(1000, ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"),
                new int[]{-1, -1});
        waitFor(() -> "您拒绝了获取设备id，请到设置里面开启".equals(lastToast()));
        fill(denied, R.id.et_telephone, "13800000002");
        fill(denied, R.id.et_pwd, "123456");
        click(denied.findViewById(R.id.tv_tologin));
        // A second of looper time passes. The screen stays open and no access_id is stored, so the
        // denied permission has blocked login.
        idleFor(1000);
        assertFalse(denied.isFinishing());
        assertTrue(SharePreferenceUtil.getSharedStringData(denied, "access_id").isEmpty());
    }

    // J04: WeChat sign-in of an account without a phone binds a phone with an SMS code; the next sign-in goes straight in
    @Test
    public void j04_wechatSignInBindsPhone() {
        grantPermissions();
        String phone = newPhone();
        Map<String, String> account = new HashMap<>();
        // The unionid is tied to a random phone, so the account is new to the server on each run.
        account.put("unionid", "union-" + phone);
        account.put("screen_name", "微信书友");
        account.put("profile_image_url", server.baseUrl() + "/files/img/wx.png");
        UMShareAPI.testAccounts.put(SHARE_MEDIA.WEIXIN, account);
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.iv_weixinlogin));
        // For an account without a phone, the server's answer starts ForgetPwdActivity, which acts
        // here as the binding screen; its title is the tologin text.
        ForgetPwdActivity bind = nextWhenAnswered(login, ForgetPwdActivity.class);
        assertTrue(visibleTexts(bind).contains(bind.getString(R.string.tologin)));
        fill(bind, R.id.et_telephone, phone);
        click(bind.findViewById(R.id.tv_getcode));
        // Waiting for code_send makes sure the server has issued the code before lastCode reads
        // it.
        waitFor(() -> bind.getString(R.string.code_send).equals(lastToast()));
        fill(bind, R.id.et_code, server.lastCode(phone));
        click(bind.findViewById(R.id.tv_next));
        waitFor(bind::isFinishing);
        // The binding screen's result goes back to login, which then finishes and keeps the WeChat
        // profile.
        returnTo(login, bind);
        assertTrue(login.isFinishing());
        assertEquals(phone, SharePreferenceUtil.getSharedStringData(login, "phone"));
        assertEquals("wx", SharePreferenceUtil.getSharedStringData(login, "loginType"));
        assertEquals("微信书友", SharePreferenceUtil.getSharedStringData(login, "userName"));

        // The same hook account is now bound to a phone, so the second sign-in goes straight in
        // without the binding screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.iv_weixinlogin));
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.succ_login), lastToast());
        assertFalse(SharePreferenceUtil.getSharedStringData(again, "access_id").isEmpty());
    }

    // J04: QQ and WeChat sign-in fail without an account set; a QQ account without a phone goes to the binding screen
    @Test
    public void j04_thirdPartySignInNeedsAccountAndUnboundGoesToBinding() throws Exception {
        grantPermissions();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.iv_weixinlogin));
        // With no WEIXIN entry in the hook, the login screen reports WeChat as not installed.
        waitFor(() -> "您未安装微信，请安装后登录".equals(lastToast()));
        click(login.findViewById(R.id.iv_qqlogin));
        // With no QQ hook account, QQ sign-in ends in the error toast.
        waitFor(() -> "登录错误".equals(lastToast()));

        // The random part only makes the openid new to the server; the other keys are profile
        // fields the login screen reads.
        Tencent.testAccount = new JSONObject().put("openid", "qq-" + newPhone()).put("access_token", "t1")
                .put("expires_in", "7776000").put("nickname", "企鹅书友").put("gender", "男")
                .put("figureurl_qq_2", server.baseUrl() + "/files/img/qq.png");
        click(login.findViewById(R.id.iv_qqlogin));
        // QQ sign-in goes through an activity started for a result, and the test returns RESULT_OK
        // to it itself.
        Intent qq = shadowOf(login).getNextStartedActivity();
        assertEquals(Tencent.ACTION_LOGIN, qq.getAction());
        shadowOf(login).receiveResult(qq, Activity.RESULT_OK, new Intent());
        ForgetPwdActivity bind = nextWhenAnswered(login, ForgetPwdActivity.class);
        // The binding screen receives in its intent the sign-in type, the openid as userName and
        // the QQ nickname as nikeName.
        assertEquals("qq", bind.getIntent().getStringExtra("loginType"));
        assertEquals(Tencent.testAccount.getString("openid"), bind.getIntent().getStringExtra("userName"));
        assertEquals("企鹅书友", bind.getIntent().getStringExtra("nikeName"));
        assertTrue(visibleTexts(bind).contains(bind.getString(R.string.tologin)));
    }

    // J05: register a new phone with the issued SMS code (agreement linked); the login screen gets the phone and it logs in
    @Test
    public void j05_registerWithIssuedCodeThenLogin() {
        grantPermissions();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_toreigist));
        RegistActivity regist = next(login, RegistActivity.class);
        click(regist.findViewById(R.id.tv_xieyi));
        // next() takes the agreement screen's start off the register screen's queue.
        BookXieYiActivity agreement = next(regist, BookXieYiActivity.class);
        assertTrue(visibleTexts(agreement).contains(agreement.getString(R.string.scr_xieyi_register_title)));
        String phone = newPhone();
        fill(regist, R.id.et_telephone, phone);
        click(regist.findViewById(R.id.tv_getcode));
        // The code is read from the server only after the sent toast shows that it was issued.
        waitFor(() -> regist.getString(R.string.code_send).equals(lastToast()));
        fill(regist, R.id.et_code, server.lastCode(phone));
        fill(regist, R.id.et_pwd, "abc123");
        fill(regist, R.id.et_repwd, "abc123");
        click(regist.findViewById(R.id.tv_toregist));
        waitFor(regist::isFinishing);
        assertEquals(regist.getString(R.string.succ_regist), lastToast());
        // The register screen hands the phone back, and it appears in the login phone field.
        returnTo(login, regist);
        assertEquals(phone, text(login, R.id.et_telephone));
        fill(login, R.id.et_pwd, "abc123");
        click(login.findViewById(R.id.tv_tologin));
        waitFor(login::isFinishing);
        assertFalse(SharePreferenceUtil.getSharedStringData(login, "access_id").isEmpty());
    }

    // J05, J06: a wrong SMS code is refused when registering and when verifying a forgotten password
    @Test
    public void j05_j06_wrongSmsCodeIsRefused() {
        grantPermissions();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_toreigist));
        RegistActivity regist = next(login, RegistActivity.class);
        String phone = newPhone();
        fill(regist, R.id.et_telephone, phone);
        click(regist.findViewById(R.id.tv_getcode));
        // A countdown label ending in "S" shows that the code request went through; only then is
        // the issued code read and changed.
        waitFor(() -> text(regist, R.id.tv_getcode).endsWith("S"));
        fill(regist, R.id.et_code, wrong(server.lastCode(phone)));
        fill(regist, R.id.et_pwd, "abc123");
        fill(regist, R.id.et_repwd, "abc123");
        click(regist.findViewById(R.id.tv_toregist));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(regist.isFinishing());

        // The same login screen is used again; the next screen it starts is now the
        // forgot-password screen.
        click(login.findViewById(R.id.tv_forgetpwd));
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        fill(forget, R.id.et_telephone, "13800000002");
        click(forget.findViewById(R.id.tv_getcode));
        // loaded() also waits for the loading dialog to close before the next tap.
        waitFor(() -> text(forget, R.id.tv_getcode).endsWith("S") && loaded(forget));
        fill(forget, R.id.et_code, wrong(server.lastCode("13800000002")));
        click(forget.findViewById(R.id.tv_next));
        waitFor(() -> "验证码错误".equals(lastToast()));
        // No reset screen was started after the refused code.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    // J06: reset a forgotten password with the SMS code; the login screen gets the phone and the new password logs in
    @Test
    public void j06_resetForgottenPassword() {
        // newUser registers through the API, so resetting this user's password touches no other
        // test's account.
        String phone = newUser();
        grantPermissions();
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_forgetpwd));
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        assertTrue(visibleTexts(forget).contains(forget.getString(R.string.findpwd)));
        fill(forget, R.id.et_telephone, phone);
        click(forget.findViewById(R.id.tv_getcode));
        waitFor(() -> forget.getString(R.string.code_send).equals(lastToast()));
        fill(forget, R.id.et_code, server.lastCode(phone));
        click(forget.findViewById(R.id.tv_next));
        // The reset screen starts only after the server has accepted the code.
        ForgetPwdNextActivity reset = nextWhenAnswered(forget, ForgetPwdNextActivity.class);
        fill(reset, R.id.et_pwd, "xyz789");
        fill(reset, R.id.et_repwd, "xyz789");
        click(reset.findViewById(R.id.tv_submit));
        waitFor(reset::isFinishing);
        assertEquals("密码已重置", lastToast());
        // The results chain back: the reset screen returns to the forgot-password screen, which
        // then finishes, and that screen returns to login, which fills in the phone.
        returnTo(forget, reset);
        assertTrue(forget.isFinishing());
        returnTo(login, forget);
        assertEquals(phone, text(login, R.id.et_telephone));
        fill(login, R.id.et_pwd, "xyz789");
        click(login.findViewById(R.id.tv_tologin));
        waitFor(login::isFinishing);
        assertEquals(phone, SharePreferenceUtil.getSharedStringData(login, "phone"));
    }

    // J07: change nickname and avatar on the profile screen; the My tab shows them from the server
    @Test
    public void j07_changeNicknameAndAvatar() throws Exception {
        String phone = newUser();
        login(phone, "123456");
        MainActivity main = openMy();
        // A new user's default nickname is the prefix plus the last four digits of the phone,
        // which is substring(7) of an 11-digit number.
        waitFor(() -> visibleTexts(main).contains("书友" + phone.substring(7)));
        UserMessageActivity profile = openProfile(main);
        click(profile.findViewById(R.id.linear_nicheng));
        ChangeNameActivity name = next(profile, ChangeNameActivity.class);
        fill(name, R.id.et_nicheng, "读书人" + phone.substring(7));
        click(name.findViewById(R.id.title_right_tv));
        waitFor(name::isFinishing);
        assertEquals("修改成功", lastToast());
        // The changed name comes back as the name screen's result and shows on the profile screen.
        returnTo(profile, name);
        assertEquals("读书人" + phone.substring(7), text(profile, R.id.tv_username));

        click(profile.findViewById(R.id.linear_header));
        // The header row opens a chooser dialog, and choosing the album item starts ACTION_PICK.
        click(dialogText(profile.getString(R.string.album)));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 × 30 blue PNG written to the cache directory is returned as the picked photo's Uri.
        File photo = new File(profile.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is done once the stored head path starts with the server's upload/ prefix.
        waitFor(() -> SharePreferenceUtil.getSharedStringData(main, "head").startsWith("upload/"));
        // The main screen built earlier now shows the new nickname.
        assertTrue(visibleTexts(main).contains("读书人" + phone.substring(7)));
    }

    // J08: change the password on the profile screen (a confirmation that differs is refused); the old one is refused and the new one logs in
    @Test
    public void j08_changePassword() {
        String phone = newUser();
        login(phone, "123456");
        UserMessageActivity profile = openProfile(openMy());
        click(profile.findViewById(R.id.linear_changpwd));
        ChangePwdActivity change = next(profile, ChangePwdActivity.class);
        fill(change, R.id.et_oldpwd, "123456");
        fill(change, R.id.et_newpwd, "new456");
        fill(change, R.id.et_renewpwd, "new457");
        click(change.findViewById(R.id.tv_sure));
        // The mismatch is caught on the screen without a request, so the toast is checked right
        // after the click.
        assertEquals(change.getString(R.string.pwdnorepwd), lastToast());
        assertFalse(change.isFinishing());
        fill(change, R.id.et_renewpwd, "new456");
        click(change.findViewById(R.id.tv_sure));
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", lastToast());

        // The permissions granted by login() still hold, so this screen goes straight to the form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_telephone, phone);
        fill(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_tologin));
        // The server now refuses the old password.
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        fill(login, R.id.et_pwd, "new456");
        click(login.findViewById(R.id.tv_tologin));
        waitFor(login::isFinishing);
    }

    // J09: log out on the profile screen; the session is cleared, login opens, the My tab asks to log in, and logging in again works
    @Test
    public void j09_logOutThenLogInAgain() {
        // The fixed account is used here; logging out does not change its password.
        login("13800000002", "123456");
        MainActivity main = openMy();
        UserMessageActivity profile = openProfile(main);
        click(profile.findViewById(R.id.linear_logout));
        assertNotNull(dialogText(profile.getString(R.string.logouttishi)));
        // tv_right is the logout dialog's confirming button, and the profile screen finishes
        // during the click.
        click(dialogView(R.id.tv_right));
        assertTrue(profile.isFinishing());
        // Logout clears the stored session keys to "".
        assertEquals("", SharePreferenceUtil.getSharedStringData(main, "access_id"));
        assertEquals("", SharePreferenceUtil.getSharedStringData(main, "uniqueCode"));
        // Logout starts the login screen from the profile screen.
        LoginActivity login = next(profile, LoginActivity.class);
        // The main screen opened before logout now shows the login prompt on the My tab.
        waitFor(() -> visibleTexts(main).contains(main.getString(R.string.loginorregist)));
        fill(login, R.id.et_telephone, "13800000002");
        fill(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.tv_tologin));
        waitFor(login::isFinishing);
        // Logging in again brings the nickname back on that same main screen.
        waitFor(() -> visibleTexts(main).contains("书友阿青"));
    }

    /** The main screen with the My tab open. */
    private static MainActivity openMy() {
        // A fresh main screen is built on each call; the click switches it to the My tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_my));
        return main;
    }

    /** The login screen as a signed-out user reaches it: My tab, tap on the name. */
    private static LoginActivity openLogin() {
        MainActivity main = openMy();
        // Without a session, tapping the name opens the login screen.
        click(myTab(main).findViewById(R.id.tv_username));
        return next(main, LoginActivity.class);
    }

    private static UserMessageActivity openProfile(MainActivity main) {
        // The name leaves the login prompt only once the profile has loaded, and only then does
        // tapping it open the profile rather than the login screen.
        waitFor(() -> !main.getString(R.string.loginorregist).equals(text(myTab(main), R.id.tv_username)));
        click(myTab(main).findViewById(R.id.tv_username));
        return next(main, UserMessageActivity.class);
    }

    private static View myTab(MainActivity main) {
        // The My tab fragment is found by the tag "main_tab_5", and its view holds tv_username.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_5").getView();
    }

    private static String newPhone() {
        // "139" plus 8 zero-padded random digits, so nextInt returning 42 gives "13900000042".
        return String.format("139%08d", RND.nextInt(100000000));
    }

    private static String wrong(String code) {
        // "000000" is used unless the issued code is itself "000000", in which case "111111" is.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The text view showing `text` in a showing dialog. */
    private static View dialogText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches text that contains the given text, ignoring case,
                // unlike find's exact match. Dialogs are searched in the order they were shown.
                d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
        }
        return null;
    }
}
