/*
 * Exercises LoginActivity against the stub server with a new user per test: SMS-code login, the
 * refusals for empty, short, unregistered and wrong input plus the WeChat button, and fingerprint
 * login for a user stored as a BiometricEntity. The throttle clock rule lets repeated clicks pass
 * the screens' two-second throttle. assertLoggedIn checks the result code, the preferences,
 * Config.WEB_SIGN_TOKEN, the server's token table and the LitePal row together.
 */
package gov.valletro.edulive.account;

import static gov.valletro.edulive.account.Ui.click;
import static gov.valletro.edulive.account.Ui.smsCode;
import static gov.valletro.edulive.account.Ui.store;
import static gov.valletro.edulive.account.Ui.text;
import static gov.valletro.edulive.StubBackend.toast;
import static gov.valletro.edulive.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.BiometricEntity;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Log in with phone and SMS code, with the fingerprint, and (not available) WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        StubBackend.server();
    }

    @Rule
    public final ExternalResource clock = Ui.throttleClock();
    private JsonObject user;
    private String phone;

    @Before
    public void setUp() {
        // Login state and biometric rows persist inside the sandbox, so each test starts with
        // nobody logged in and no fingerprint user. Without this the first visibility assertion in
        // the fingerprint test could see an old row.
        StubBackend.logOut();
        LitePal.deleteAll(BiometricEntity.class);
        // A user with a fresh phone keeps this test's SMS codes and tokens apart from those of
        // other tests.
        user = Ui.newUser("Tianshan2019");
        phone = Store.str(user, "mobilePhone");
    }

    private static LoginActivity open() {
        // as WoFragment and the other screens send a user without a login
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private void assertLoggedIn(LoginActivity login) {
        // Login replies arrive off the main thread, so the helper waits until the screen finishes.
        // Result code 1 is the result the test expects for a successful login.
        StubBackend.waitFor(login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        assertEquals(Store.str(user, "uuid"), info.getUuid());
        assertEquals(info.getToken(), Config.WEB_SIGN_TOKEN);
        // The stored token has to be one the server issued to this uuid, not just any string that
        // was saved.
        assertEquals(info.getUuid(), store().tokenOwner("main", info.getToken()));
        assertEquals(info.getUuid(), LitePal.findFirst(LoginInfo.class).getUuid());
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = open();
        type(login, R.id.login_name, phone);
        click(login, R.id.btn_msm_code);
        type(login, R.id.login_pwd, smsCode(phone));
        click(login, R.id.btn_login);
        assertLoggedIn(login);
        // smsCode waits for the server's code record, and after a successful login the test
        // expects that record to be deleted.
        assertNull("the code is used up", store().find("smsCodes", "phone", phone));
    }

    @Test
    public void badInputIsRefused() {
        LoginActivity login = open();
        click(login, R.id.btn_login);
        // With both fields empty the refusal appears in the message view at once, so no wait is
        // needed.
        assertEquals("请输入手机号", text(login, R.id.mess));

        // Seven digits are too few for a phone number, and this refusal comes as a toast.
        type(login, R.id.login_name, "1380013");
        click(login, R.id.btn_msm_code);
        StubBackend.waitFor(() -> "请输入有效的手机号码".equals(toast()));

        type(login, R.id.login_name, "13612345678");
        click(login, R.id.btn_msm_code);
        StubBackend.waitFor(() -> "该手机号未注册".equals(toast()));
        // After the refused request, the code button's label changes to the retry text.
        assertEquals("重新获取", text(login, R.id.btn_msm_code));

        type(login, R.id.login_name, phone);
        click(login, R.id.btn_msm_code);
        String code = smsCode(phone);
        // This picks a six-digit code that always differs from the real one, so the server must
        // refuse the login.
        type(login, R.id.login_pwd, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        StubBackend.waitFor(() -> "用户帐号密码有误".equals(text(login, R.id.mess)));
        assertFalse(login.isFinishing());
        // A refused login must not leave a stored login behind.
        assertFalse(LocalDataManager.getInstance().checkLoginInfo());

        // WeChat sign-in goes to the Umeng stand-in, which has no platform to ask
        click(login, R.id.but_wechat);
        StubBackend.waitFor(() -> "当前版本不支持第三方登录".equals(toast()));
    }

    @Test
    public void fingerprintLogsInTheStoredUser() {
        // The shadow makes the sensor report that it can authenticate, which the button's
        // visibility depends on here.
        BiometricManager sensor = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(sensor)).setCanAuthenticate(true);
        // With no BiometricEntity row the button stays hidden, even though the sensor is
        // available.
        assertEquals("nobody to log in yet", View.GONE, open().findViewById(R.id.biometricBtn).getVisibility());

        // A stored BiometricEntity carrying the user's uuid is what makes the screen offer
        // fingerprint login for that user.
        BiometricEntity entity = new BiometricEntity();
        entity.setUuid(Store.str(user, "uuid"));
        entity.save();
        LoginActivity login = open();
        assertEquals(View.VISIBLE, login.findViewById(R.id.biometricBtn).getVisibility());
        click(login, R.id.biometricBtn);
        // Clicking opens the biometric prompt asynchronously. The test waits until the shadow
        // holds it, then reports a successful scan.
        StubBackend.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertLoggedIn(login);
        // The stored biometric row is still there after a fingerprint login.
        assertNotNull(LitePal.findFirst(BiometricEntity.class));
    }
}
