/*
 * Resets a forgotten password from LoginActivity's link. A wrong SMS code and then a weak password
 * are refused while the stored password stays the same. The right code with a strong password
 * saves the new one and closes the screen with result 1. The test reads the inserted user object
 * after each step and expects it to show the server's current password.
 */
package gov.valletro.edulive.account;

import static gov.valletro.edulive.account.Ui.click;
import static gov.valletro.edulive.account.Ui.smsCode;
import static gov.valletro.edulive.account.Ui.text;
import static gov.valletro.edulive.StubBackend.toast;
import static gov.valletro.edulive.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.ResetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reset a forgotten password with an SMS code; a wrong code and a weak password are refused. */
@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {
    static {
        StubBackend.server();
    }

    @Rule
    public final ExternalResource clock = Ui.throttleClock();

    @Test
    public void resetsTheForgottenPassword() {
        // Login state outlives a test in the sandbox, so the test starts with nobody logged in.
        StubBackend.logOut();
        JsonObject user = Ui.newUser("Tianshan2019");
        String phone = Store.str(user, "mobilePhone");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        click(login, R.id.resetpassword);
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("重置密码", text(reset, R.id.headerTitle));

        type(reset, R.id.login_phone, phone);
        click(reset, R.id.btn_login_code);
        String code = smsCode(phone);
        // This is a six-digit code that always differs from the real one, so the server must
        // refuse it.
        type(reset, R.id.login_yzm, code.equals("000000") ? "111111" : "000000");
        // A strong password here leaves the wrong code as the only cause of the refusal.
        type(reset, R.id.login_npwd, "Kunlun2024");
        // each edit sends its own strength check: let this one answer before the next edit
        StubBackend.waitFor(() -> text(reset, R.id.login_npwd_tip).equals("密码强度符合要求"));
        type(reset, R.id.login_npwd2, "Kunlun2024");
        click(reset, R.id.btn_save);
        StubBackend.waitFor(() -> "验证码错误或已过期".equals(toast()));

        // The real code this time, so only the weak password can be at fault.
        type(reset, R.id.login_yzm, code);
        type(reset, R.id.login_npwd, "qwer1357");
        type(reset, R.id.login_npwd2, "qwer1357");
        // The tip names the weak part of the password, and the test waits for it before saving.
        StubBackend.waitFor(() -> text(reset, R.id.login_npwd_tip).contains("qwer"));
        click(reset, R.id.btn_save);
        // The refusal toast quotes the weak part as well.
        StubBackend.waitFor(() -> toast().contains("qwer"));
        assertFalse(reset.isFinishing());
        // The user object is the one inserted into the store, so it shows the server's current
        // password without another lookup.
        assertEquals("Tianshan2019", Store.str(user, "password"));

        type(reset, R.id.login_npwd, "Kunlun2024");
        type(reset, R.id.login_npwd2, "Kunlun2024");
        click(reset, R.id.btn_save);
        StubBackend.waitFor(reset::isFinishing);
        // The toast is read only after the screen finishes, and toast() idles the looper first.
        assertEquals("重置成功", toast());
        assertEquals(1, shadowOf(reset).getResultCode());
        assertEquals("Kunlun2024", Store.str(user, "password"));
    }
}
