/*
 * Tests the questionnaire flow against the backend store. Logged out, WenJuanListActivity shows
 * one questionnaire; logged in, it shows two, and "党员教育培训满意度调查" is opened from the list.
 * WenJuanActivity is filled in by clicking option rows found by text, setting the RatingBar and
 * typing in an EditText. A first submit is stopped by the required check, and a second writes to
 * wenjuanAnswers, which is checked as a compact titleId=answer string. Opening the same intent
 * again shows the form as answered: option clicks no longer bring in follow-up questions, and no
 * second answer is stored.
 */
package gov.valletro.edulive.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static gov.valletro.edulive.qr.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.WenJuanActivity;
import gov.valletro.edulive.ui.pages.WenJuanListActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A questionnaire from the server menu, answered once and then shown read-only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class WenJuanTest {
    static {
        StubBackend.server();
    }

    /**
     * The backend's data store, used to clear earlier answers and to read the submitted one.
     */
    private final Store store = StubBackend.server().store();

    @Test
    public void questionnaireIsAnsweredOnceThenReadOnly() {
        StubBackend.logOut();
        WenJuanListActivity guestList = openList();
        // settle always returns true, so it sits in the condition and advances the looper on every
        // check.
        StubBackend.waitFor(() -> settle() && count(guestList) == 1);
        // Logged out, the single item is not the student survey: no shown text has its title.
        assertNull(find(guestList.getWindow().getDecorView(), "学习平台使用情况调查（学员）"));

        String uuid = StubBackend.logIn("13800138001").getUuid();
        // Clearing this user's earlier answers lets the form accept a new submit.
        store.remove("wenjuanAnswers", a -> uuid.equals(Store.str(a, "answerer")));
        WenJuanListActivity list = openList();
        StubBackend.waitFor(() -> settle() && count(list) == 2);
        clickRow(find(list.getWindow().getDecorView(), "党员教育培训满意度调查"));
        Intent open = shadowOf(list).getNextStartedActivity();
        WenJuanActivity form = Robolectric.buildActivity(WenJuanActivity.class, open).setup().visible().get();
        // The wait ends once the submit button is found, meaning the questions have loaded and
        // laid out.
        StubBackend.waitFor(() -> settle() && find(form.getWindow().getDecorView(), "提交") != null);
        View root = form.getWindow().getDecorView();

        // the required first question is still open: nothing is sent
        find(root, "提交").performClick();
        // dialogText returns "" when no dialog is showing, so this equality also asserts that the
        // warning dialog is up.
        assertEquals("请填写完整", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();

        // choosing "手机APP自学" brings in its follow-up question
        clickRow(find(root, "手机APP自学"));
        // Lets the follow-up question be added before it is searched for.
        settle();
        assertNotNull(find(root, "① 您每周用手机学习多长时间？"));
        clickRow(find(root, "1至3小时"));
        clickRow(find(root, "党的理论"));
        clickRow(find(root, "实用技术"));
        ((RatingBar) form.findViewById(R.id.RB)).setRating(4);
        // The advice field is taken from the parent of question 4's title, so it cannot be some
        // other text field on the form.
        EditText advice = (EditText) ((ViewGroup) find(root, "4. 您对培训工作的意见和建议").getParent()).findViewById(R.id.text_edit);
        advice.setText("希望多开展线下交流");
        settle();
        find(root, "提交").performClick();
        StubBackend.waitFor(() -> "提交成功，感谢您的参与！".equals(dialogText()));

        JsonObject answer = store.first("wenjuanAnswers", a -> uuid.equals(Store.str(a, "answerer")));
        StringBuilder sent = new StringBuilder();
        // Each item becomes its titleId from character 28 on, then '=', then its answer with the
        // fixed string removed, then a space. Several choices arrive joined by '|', as in
        // "30012=30121|30123".
        answer.getAsJsonArray("item").forEach(i -> sent.append(Store.str(i.getAsJsonObject(), "titleId").substring(28))
                .append('=').append(Store.str(i.getAsJsonObject(), "answer").replace("wo0c1d2e3f4a5b6c7d8e9f0a1b2c", "")).append(' '));
        // Items appear in the stored array's order, and the follow-up question 30015 comes right
        // after the first answer.
        assertEquals("30011=30112 30015=30152 30012=30121|30123 30013=4 30014=希望多开展线下交流 ", sent.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        // Confirming the success dialog finishes the form.
        assertTrue(form.isFinishing());

        // opened again: the form says it was answered, and choices no longer take
        WenJuanActivity again = Robolectric.buildActivity(WenJuanActivity.class, open).setup().visible().get();
        // Built from the same intent, the form loads the same questionnaire and this time reports
        // that it was already answered.
        StubBackend.waitFor(() -> settle() && find(again.getWindow().getDecorView(), "不能重复提交") != null);
        assertEquals("您已经完成了调查问卷，感谢您的参与！", dialogText());
        ((View) find(again.getWindow().getDecorView(), "手机APP自学").getParent()).performClick();
        settle();
        // The follow-up question stays hidden, so the click on the option's parent did not take.
        assertNull(find(again.getWindow().getDecorView(), "① 您每周用手机学习多长时间？"));
        // The read-only form stored nothing more: this user still has exactly one answer.
        assertEquals(1, store.count("wenjuanAnswers", a -> uuid.equals(Store.str(a, "answerer"))));
    }

    /** The list as the home menu opens it (by the class name the server sends). */
    private static WenJuanListActivity openList() {
        JsonObject item = StubBackend.server().store().find("menu", "title", "问卷调查");
        // The menu item's url holds the list activity's class name within the app package.
        Intent intent = new Intent().setClassName("gov.valletro.edulive", Store.str(item, "url"));
        return Robolectric.buildActivity(WenJuanListActivity.class, intent).setup().visible().get();
    }

    private static int count(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Reads the adapter's count rather than the visible rows, so items off-screen are counted
        // too.
        return rv.getAdapter().getItemCount();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog leaves t null, and the method then returns "".
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_message_content);
        return t == null ? "" : t.getText().toString();
    }
}
