/*
 * Drives a logged-in user's settings screens with Robolectric against the backend returned by
 * StubBackend.server(). The first test goes from the me tab to SetActivity and then
 * AboutUsActivity, where it checks the version label. It then runs the update check twice: once as
 * the store's config stands, and once with apkversion raised so an update dialog appears.
 * Confirming that dialog must start DownLoadService, and the second link in the agreement text
 * must open CMSActivity. The second test builds SetActivity directly and taps the account-deletion
 * row until its notice dialog shows.
 */
package gov.valletro.edulive.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.ui.pages.AboutUsActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings menu, the about screen's update check and agreements, the deletion notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsTest {
    static {
        // Runs once when the class loads, ahead of every test method in this class.
        StubBackend.server();
    }

    @Test
    public void aboutChecksForAnUpdateAndOpensTheAgreements() {
        MeUsers.logInNew();
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.wo_set).performClick();
        // The settings click only records an intent on MainActivity's shadow; building SetActivity
        // from that intent is what opens the screen.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // clickRow finds the row labelled "关于我们" inside the toolbox container, and the intent it
        // returns becomes the about screen's intent.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                ProfileTest.clickRow(set, R.id.toolbox, "关于我们")).setup().get();
        assertEquals("当前版本：v1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        // With apkversion as stored, the check ends in the toast "当前已是最新版。" rather than a dialog.
        about.findViewById(R.id.update).performClick();
        StubBackend.waitFor(() -> "当前已是最新版。".equals(StubBackend.toast()));

        // The config object is edited in place in the shared store, so the old apkversion is saved
        // here and put back in finally, even if the wait fails.
        JsonObject config = StubBackend.server().store().object("config");
        String version = config.get("apkversion").getAsString();
        config.addProperty("apkversion", "1.0.1");
        try {
            about.findViewById(R.id.update).performClick();
            // The update counts as offered once the latest dialog is showing and some view in it
            // reads "更新".
            StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ProfileTest.textShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新"));
        } finally {
            config.addProperty("apkversion", version);
        }
        // Clears services started earlier, so the next started service read below can only come
        // from the dialog's commit button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("downLoadurl").endsWith("/download/edulive.apk"));

        TextView links = about.findViewById(R.id.agreement);
        // spans[1] is the second ClickableSpan in the agreement text; the assertions below show it
        // opens the page titled "隐私政策".
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        spans[1].onClick(links);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("html").contains("隐私政策"));
    }

    @Test
    public void theDeletionNoticeShowsTheAgreement() {
        MeUsers.logInNew();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The row is clicked again on each check of the condition, so a tap that comes before the
        // row is ready is repeated until the latest dialog shows both texts.
        StubBackend.waitFor(() -> {
            ProfileTest.clickRow(set, R.id.toolbox, "永久注销账号");
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ProfileTest.textShown(d.getWindow().getDecorView(), "账号注销")
                    && ProfileTest.textShown(d.getWindow().getDecorView(), "注销账号请联系所在单位管理员办理");
        });
    }
}
