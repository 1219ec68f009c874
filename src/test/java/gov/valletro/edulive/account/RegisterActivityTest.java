/*
 * Walks through registration as a user reaches it, from LoginActivity's register link into
 * RegisterActivity. It tries a phone that is already taken, then a weak password the server
 * refuses, then a strong one that creates the user and logs in. Finally it feeds
 * RegisterActivity's result back to LoginActivity to check that the login screen closes too.
 * Strength tips come back asynchronously, so each step waits on the tip text before clicking.
 */
package gov.valletro.edulive.account;

import static gov.valletro.edulive.account.Ui.click;
import static gov.valletro.edulive.account.Ui.smsCode;
import static gov.valletro.edulive.account.Ui.store;
import static gov.valletro.edulive.account.Ui.text;
import static gov.valletro.edulive.StubBackend.toast;
import static gov.valletro.edulive.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.RegisterActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Register from LoginActivity; a taken phone and a too-weak password are refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static {
        StubBackend.server();
    }

    @Rule
    public final ExternalResource clock = Ui.throttleClock();

    @Test
    public void registersAndIsLoggedIn() {
        // Login state outlives a test in the sandbox, so the test starts with nobody logged in.
        StubBackend.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        click(login, R.id.register);
        // The register link starts RegisterActivity for a result. The request is kept so the
        // result can be handed back at the end.
        ShadowActivity.IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, sent.intent).setup().get();
        assertEquals("用户注册", text(reg, R.id.headerTitle));

        // The seed user's phone is already registered, so asking for a code must put the
        // taken-phone note in the check field.
        type(reg, R.id.login_phone, "13800138001");
        click(reg, R.id.btn_login_code);
        StubBackend.waitFor(() -> text(reg, R.id.login_phone_ck).contains("手机号已注册"));

        // This is a random number with no user behind it, so smsCode can only find the code
        // requested just below.
        String phone = Ui.freshPhone();
        type(reg, R.id.login_phone, phone);
        click(reg, R.id.btn_login_code);
        type(reg, R.id.login_yzm, smsCode(phone));
        type(reg, R.id.login_name, "古丽米拉");
        TextView tip = reg.findViewById(R.id.login_npwd_tip);

        type(reg, R.id.login_pwd2, "abcd1234");
        type(reg, R.id.login_pwd, "abcd1234");
        // For a weak password the tip quotes the weak part back in red, as the next assertion
        // checks.
        StubBackend.waitFor(() -> tip.getText().toString().contains("abcd"));
        assertEquals(Color.RED, tip.getCurrentTextColor());
        click(reg, R.id.btn_login);
        // The server refuses the weak password. The test expects a failure toast and no user row
        // for the phone.
        StubBackend.waitFor(() -> "注册失败".equals(toast()));
        assertNull(store().find("users", "mobilePhone", phone));

        type(reg, R.id.login_pwd2, "Tianshan2024");
        type(reg, R.id.login_pwd, "Tianshan2024");
        // A strong password turns the tip green with the success text.
        StubBackend.waitFor(() -> "密码强度符合要求".contentEquals(tip.getText()));
        assertEquals(Color.GREEN, tip.getCurrentTextColor());
        click(reg, R.id.btn_login);
        StubBackend.waitFor(reg::isFinishing);
        // Result code 1 is the value LoginActivity receives further down.
        assertEquals(1, shadowOf(reg).getResultCode());

        JsonObject user = store().find("users", "mobilePhone", phone);
        assertEquals("古丽米拉", Store.str(user, "realName"));
        // The stub store keeps the password exactly as typed, so it can be compared directly.
        assertEquals("Tianshan2024", Store.str(user, "password"));
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        assertEquals(Store.str(user, "uuid"), info.getUuid());
        assertEquals(info.getUuid(), store().tokenOwner("main", Config.WEB_SIGN_TOKEN));
        assertEquals(phone, LocalDataManager.getInstance().getPhone());

        // The two activities are built separately here, so the test hands RegisterActivity's
        // result to LoginActivity itself.
        shadowOf(login).receiveResult(sent.intent, 1, null);
        assertTrue("logged in, the login screen closes too", login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
    }
}
