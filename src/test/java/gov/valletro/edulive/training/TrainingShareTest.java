/*
 * Covers the tiles on the class page that share and reward work, for a fresh member: the
 * reflection editor (tile 8), the learning ranking (tile 9), the discussion board (tile 10) and
 * the certificates (tiles 11 and 12). Each test sets up or checks state by editing or reading the
 * stub server's store directly. The checks cover what the app sends as well as what it shows.
 * speach returns this member's reflection record for the current class.
 */
package gov.valletro.edulive.training;

import static gov.valletro.edulive.training.Training.CLASS;
import static gov.valletro.edulive.training.Training.OLD_CLASS;
import static gov.valletro.edulive.training.Training.WANG;
import static gov.valletro.edulive.training.Training.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.ComunicateActivity;
import gov.valletro.edulive.ui.pages.LearnRankActivity;
import gov.valletro.edulive.ui.pages.TrainingFeelActivity;
import gov.valletro.edulive.ui.pages.UserTrainingFragmentActivity;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reflection, the daily ranking, the discussion board and the certificates. */
@RunWith(RobolectricTestRunner.class)
public class TrainingShareTest {
    static {
        StubBackend.server();
    }

    @Test
    public void reflectionIsSavedThenHandedIn() {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        // Until the member's record has examed set, tile 8 only toasts a refusal.
        Training.tile(main, 8);
        assertTrue(Training.toasted("结业测试未完成或培训班已关闭"));

        // Sets the flag on the store's member record, then rebuilds the tab so the new state is
        // fetched.
        Training.member().addProperty("examed", "是");
        main = Training.trainingTab();
        Intent open = Training.tile(main, 8);
        // The editor gets trainingState true, which the open class allows here.
        assertTrue(open.getBooleanExtra("trainingState", false));
        TrainingFeelActivity feel = Robolectric.buildActivity(TrainingFeelActivity.class, open).setup().get();
        RichEditor editor = feel.findViewById(R.id.REditor);
        // An empty html means the editor has finished loading and no draft was saved.
        StubBackend.waitFor(() -> "".equals(editor.getHtml()));
        editor.setHtml("<p>学习党的基本理论，收获很大。</p>");
        // Saving keeps the record unpublished (publish 否).
        feel.findViewById(R.id.saveBut).performClick();
        StubBackend.waitFor(() -> Training.toasted("保存成功"));
        assertEquals("否", Store.str(speach(), "publish"));

        // Posting asks for confirmation; afterwards the save box is gone and the record is
        // published with the html typed above.
        feel.findViewById(R.id.postBut).performClick();
        Training.dialog("正式提交后将不能修改，是否要提交？", true);
        StubBackend.waitFor(() -> "您已提交成功，等待审核和评分。".equals(text(feel, R.id.mess)));
        assertEquals(View.GONE, feel.findViewById(R.id.saveBox).getVisibility());
        assertEquals("是", Store.str(speach(), "publish"));
        assertEquals("<p>学习党的基本理论，收获很大。</p>", Store.str(speach(), "speachContent"));
    }

    @Test
    public void rankingAndBoardShowTheClass() {
        Training.freshMember();
        // Removes this member's earlier messages so the board starts at two items and the count
        // after posting is exactly three.
        Training.store().remove("trainingMessages", m -> WANG.equals(Store.str(m, "userUuid")));
        // Inserts two minutes of study by another user, stamped with the store's current time, so
        // that user shows in the second row as 2分钟.
        JsonObject studied = new JsonObject();
        studied.addProperty("userUuid", "4028e4a07a1b2c3d017a1b2c3d4e0004");
        studied.addProperty("coursewareId", "kw0601");
        studied.addProperty("courseId", "kc06");
        studied.addProperty("curLength", 2);
        studied.addProperty("pctime", Training.store().nowText());
        Training.store().insert("userCoursewares", studied);
        MainActivity main = Training.trainingTab();

        LearnRankActivity rank = Robolectric.buildActivity(LearnRankActivity.class, Training.tile(main, 9)).setup().visible().get();
        RecyclerView rows = rank.findViewById(R.id.recyclerView);
        // Five laid-out children are waited for, so rows 0 and 1 can be read.
        StubBackend.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("张伟", ((TextView) rows.getChildAt(1).findViewById(R.id.adapter_xm)).getText().toString());
        assertEquals("2分钟", ((TextView) rows.getChildAt(1).findViewById(R.id.adapter_time)).getText().toString());

        ComunicateActivity board = Robolectric.buildActivity(ComunicateActivity.class, Training.tile(main, 10)).setup().visible().get();
        RecyclerView messages = board.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // An empty message is refused with a toast.
        Training.click(board, R.id.edit_button);
        assertTrue(Training.toasted("评论内容不能为空"));
        ((EditText) board.findViewById(R.id.edit_send)).setText("请问证书什么时候发放？");
        Training.click(board, R.id.edit_button);
        // Waits on the adapter count and then on the laid-out children before reading row 0, where
        // the new message shows first, marked pending.
        StubBackend.waitFor(() -> messages.getAdapter().getItemCount() == 3);
        StubBackend.waitFor(() -> messages.getChildCount() == 3);
        assertEquals("王建国(待审核)", ((TextView) messages.getChildAt(0).findViewById(R.id.course_detail_adapter_title)).getText().toString());
        // The stored message keeps the typed content and the pending status.
        JsonObject posted = Training.store().first("trainingMessages", m -> WANG.equals(Store.str(m, "userUuid")));
        assertEquals("请问证书什么时候发放？", Store.str(posted, "content"));
        assertEquals("待审核", Store.str(posted, "status"));
    }

    @Test
    public void certificatesOpenOnceEarned() {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        // Before the exam tile 11 starts nothing and toasts why.
        assertNull(Training.tile(main, 11));
        assertTrue(Training.toasted("结业测试尚未完成"));

        // An earlier class, opened through UserTrainingFragmentActivity, has its certificates; the
        // wait is for its header title to load.
        Intent old = new Intent().putExtra("id", OLD_CLASS).putExtra("name", "2023年基层党组织书记示范培训班");
        UserTrainingFragmentActivity mine = Robolectric.buildActivity(UserTrainingFragmentActivity.class, old).setup().get();
        StubBackend.waitFor(() -> text(mine, R.id.top_title).length() > 0);
        assertEquals("荣誉证书", Training.tile(mine, 12).getStringExtra("title"));
        Intent cert = Training.tile(mine, 11);
        assertEquals(CMSActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("结业证书", cert.getStringExtra("title"));
        // The certificate html embeds a guest url built from the old class id, the member id and
        // the certificate type.
        assertTrue(cert.getStringExtra("html").contains("/rest/api/getGuest/zhengshu?tcid=" + OLD_CLASS
                + "&uid=" + WANG + "&type=BiyeCertificate"));
    }

    private static JsonObject speach() {
        return Training.store().first("trainingSpeaches", s -> CLASS.equals(Store.str(s, "trainingId")) && WANG.equals(Store.str(s, "userUuid")));
    }
}
