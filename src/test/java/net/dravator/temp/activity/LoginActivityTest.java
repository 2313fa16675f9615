package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import net.dravator.main.activity.SettingActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;
import net.dravator.w0009.R;
import net.dravator.w0009.ServerTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

    @After
    public void noProfile() {
        // The profile is set through a static call, so it is reset after each test. This keeps the
        // Sina test, and every other test, from starting with a QQ profile left over.
        UMServiceFactory.setProfile(null);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the answer's alert, then lets it run out; the alert's text. */
    private static String alertAfterAnswer(Activity a) {
        // The answer arrives off the main thread, so the helper polls the looper until the alert
        // icon shows. The icon is how these screens display a server reply.
        waitFor(() -> a.findViewById(R.id.ivAlertIcon).getVisibility() == View.VISIBLE);
        String alert = text(a, R.id.tvAlertMessage);
        // This advances the looper clock past the alert's time. The asserts that follow, such as
        // isFinishing and the result code, read the state reached after that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return alert;
    }

    private void logIn(String account, String pwd) {
        type(login, R.id.etPhoneNum, account);
        type(login, R.id.etUserPwd, pwd);
        login.findViewById(R.id.btnUserLogin).performClick();
    }

    @Test
    public void theRightPasswordLogsInAndTheSettingsLogOut() {
        logIn("13800138000", "123456");
        assertEquals(app.getString(R.string.login_success), alertAfterAnswer(login));
        assertEquals("张三", UIApplication.application.getUserModel().getUserName());
        assertEquals("张三", SharedPreferencesDao.getUserName(app));
        // Signing in sends one broadcast. The logout below sends the second, which is why the
        // count reaches 2 there.
        assertEquals("userChangew0009", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(login.isFinishing());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("login"));

        // Called while a user is signed in, this starts SettingActivity, as the next asserts show.
        LoginHelper.login(login, true, false);
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.btnLogout).performClick();
        assertNull(UIApplication.application.getUserModel());
        // Logging out leaves the stored name as an empty string, not null, while the user model
        // becomes null.
        assertEquals("", SharedPreferencesDao.getUserName(app));
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndKeepsTheScreen() {
        logIn("13800138000", "654321");
        assertEquals(app.getString(R.string.login_error), alertAfterAnswer(login));
        assertNull(UIApplication.application.getUserModel());
        assertFalse(login.isFinishing());
        // After a failed answer the fields and the button stay usable, so the user can try again
        // on the same screen.
        assertTrue(login.findViewById(R.id.etPhoneNum).isEnabled());
        assertTrue(login.findViewById(R.id.btnUserLogin).isClickable());
    }

    @Test
    public void badInputIsRefusedBeforeSending() {
        TempHttpParams.appConfing[13] = "0";
        logIn("", "123456");
        // An empty account is refused with a toast, while a malformed number and a short password
        // are shown in tvAlertError. The account "1380013800x" fails for its letter. A
        // five-character password fails, while the six-character "123456" passes in the other
        // tests.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        logIn("1380013800x", "123456");
        assertEquals(app.getString(R.string.input_phone_error), text(login, R.id.tvAlertError));
        logIn("13800138000", "12345");
        assertEquals(app.getString(R.string.pwd_len_error), text(login, R.id.tvAlertError));
        // The alert view stays GONE, which shows that none of the three attempts reached the
        // answer stage.
        assertEquals(View.GONE, login.findViewById(R.id.alertView).getVisibility());
    }

    /** A QQ sign-in of a user without a mobile: the binding screen asked for. */
    private ShadowActivity.IntentForResult signInWithQQ() {
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("uid", "qq-7");
        profile.put("screen_name", "王五");
        UMServiceFactory.setProfile(profile);
        login.findViewById(R.id.ivLoginQQ).performClick();
        // The QQ flow finishes off the main thread, so the helper polls until an activity has been
        // started for a result. It then takes that activity off the queue.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        return shadowOf(login).getNextStartedActivityForResult();
    }

    @Test
    public void aThirdPartyUserWithoutAMobileBindsOne() {
        ShadowActivity.IntentForResult next = signInWithQQ();
        assertEquals(BindingPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        // The binding screen is started with request code 1001. The screen answers with result
        // code 1002 when binding succeeds.
        assertEquals(1001, next.requestCode);

        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, next.intent).setup().get();
        type(bind, R.id.etAccount, "13700137000");
        bind.findViewById(R.id.btnSubmit).performClick();
        alertAfterAnswer(bind);
        assertTrue(bind.isFinishing());
        assertEquals(1002, shadowOf(bind).getResultCode());

        // Feeding 1002 back to the login screen completes the sign-in. The user gets the profile's
        // screen_name and the mobile typed on the binding screen.
        shadowOf(login).receiveResult(next.intent, 1002, null);
        assertEquals("王五", SharedPreferencesDao.getUserName(app));
        assertEquals("13700137000", UIApplication.application.getUserModel().getMobile());
    }

    @Test
    public void aCancelledBindingLeavesTheScreenToAFailedPassword() {
        // A cancelled binding signs nobody in. The rest of the test checks that the login screen
        // still handles a normal attempt afterwards.
        shadowOf(login).receiveResult(signInWithQQ().intent, Activity.RESULT_CANCELED, null);
        assertNull(UIApplication.application.getUserModel());
        logIn("13800138000", "654321");
        assertEquals(app.getString(R.string.login_error), alertAfterAnswer(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aThirdPartySignInWithoutAProfileFails() {
        // No profile is set here, because @After cleared it, so the third-party sign-in fails with
        // this toast.
        login.findViewById(R.id.ivLoginSina).performClick();
        assertEquals("授权登录失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewAccountRegistersAndATakenOneIsRefused() {
        login.findViewById(R.id.tvQuickRegister).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        // Each round builds a fresh form from the same intent. "13700137000" is new and registers,
        // so its form finishes. "13800138000" already exists and is refused, so its form stays
        // open.
        for (String account : new String[] { "13700137000", "13800138000" }) {
            RegisterWithPhoneActivity form = Robolectric.buildActivity(RegisterWithPhoneActivity.class, register).setup().get();
            type(form, R.id.etAccount, account);
            type(form, R.id.etPwd, "abc123");
            form.findViewById(R.id.btnSubmit).performClick();
            String alert = alertAfterAnswer(form);
            assertEquals(account.startsWith("137") ? "注册成功" : "该账号已注册", alert);
            assertEquals(account.startsWith("137"), form.isFinishing());
        }
    }
}
