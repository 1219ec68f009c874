/*
 * Covers two rows of the settings list for a freshly logged-in user. The first is changing the
 * password in UpdatePassWordActivity, where a wrong old password and a new one with repeated
 * characters are refused before a valid change. The second is logging out through a confirmation
 * dialog. openSettings gives each test its own user and a new SetActivity, and row reaches list
 * items by adapter position.
 */
package gov.valletro.edulive.account;

import static gov.valletro.edulive.account.Ui.click;
import static gov.valletro.edulive.account.Ui.text;
import static gov.valletro.edulive.StubBackend.toast;
import static gov.valletro.edulive.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.SetActivity;
import gov.valletro.edulive.ui.pages.UpdatePassWordActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change the password and log out, both from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    static {
        StubBackend.server();
    }

    @Rule
    public final ExternalResource clock = Ui.throttleClock();
    private JsonObject user;
    private SetActivity set;

    @Before
    public void openSettings() {
        // Each test has its own user, so a password changed here does not affect other tests.
        user = Ui.newUser("Tianshan2019");
        StubBackend.logIn(Store.str(user, "mobilePhone"));
        set = Robolectric.buildActivity(SetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
    }

    /** Clicks the settings row at this position, checking its title. */
    private void row(int position, String title) {
        RecyclerView list = set.findViewById(R.id.toolbox);
        // A RecyclerView binds only laid-out rows. Scrolling and then idling the looper makes the
        // row exist, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The title check makes the test fail clearly if a position points at a different row.
        assertTrue(((TextView) row.itemView.findViewById(R.id.wo_adapter_title)).getText().toString().contains(title));
        row.itemView.performClick();
    }

    @Test
    public void changesThePassword() {
        // Position 4 must hold the change-password entry, which starts UpdatePassWordActivity for
        // a result.
        row(4, "修改密码");
        UpdatePassWordActivity update = Robolectric.buildActivity(UpdatePassWordActivity.class,
                shadowOf(set).getNextStartedActivityForResult().intent).setup().get();

        // Tianshan2018 is not the user's password, so the old-password check fails even though the
        // new password is strong.
        type(update, R.id.login_pwd, "Tianshan2018");
        type(update, R.id.login_npwd, "Kunlun2024");
        // each edit sends its own strength check: let this one answer before the next edit
        StubBackend.waitFor(() -> text(update, R.id.login_npwd_tip).equals("密码强度符合要求"));
        type(update, R.id.login_npwd2, "Kunlun2024");
        click(update, R.id.btn_save);
        StubBackend.waitFor(() -> "原密码错误".equals(text(update, R.id.mess)));

        type(update, R.id.login_pwd, "Tianshan2019");
        // The old password is correct now, but the new one is refused for repeated characters,
        // both in the tip and on save.
        type(update, R.id.login_npwd, "aaaaa123X");
        type(update, R.id.login_npwd2, "aaaaa123X");
        StubBackend.waitFor(() -> text(update, R.id.login_npwd_tip).contains("重复"));
        click(update, R.id.btn_save);
        StubBackend.waitFor(() -> text(update, R.id.mess).contains("重复"));
        // Neither refusal changed the password the server holds.
        assertEquals("Tianshan2019", Store.str(user, "password"));

        type(update, R.id.login_npwd, "Kunlun2024");
        type(update, R.id.login_npwd2, "Kunlun2024");
        click(update, R.id.btn_save);
        StubBackend.waitFor(update::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("Kunlun2024", Store.str(user, "password"));
    }

    @Test
    public void logsOut() {
        row(6, "退出登录");
        // Clicking the logout row shows a confirmation dialog, and the test takes the latest
        // dialog Robolectric recorded.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) ask.findViewById(R.id.dialog_message_content)).getText().toString());
        // Confirming clears the login at once, so the checks that follow need no wait.
        ask.findViewById(R.id.dialog_message_commit).performClick();
        assertFalse(LocalDataManager.getInstance().checkLoginInfo());
        assertTrue(set.isFinishing());
        assertEquals(1, shadowOf(set).getResultCode());
        // The result handed back to the caller carries an empty username.
        assertEquals("", shadowOf(set).getResultIntent().getStringExtra("username"));
    }
}
