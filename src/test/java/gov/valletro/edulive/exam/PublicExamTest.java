/*
 * Checks the gates in front of a public exam launched from the online test list. A logged-out user
 * is sent to login, a second account to UserInfoActivity, and the ready account either to face
 * matching (paper 2) or straight to the exam (paper 1). pressExam rebuilds the list each time and
 * returns the intent its row's exam button started, accepting a confirmation dialog if one is
 * showing. The test then lets the exam screen open paper 2 on the server and checks that its one
 * formal attempt is used up.
 */
package gov.valletro.edulive.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.FaceMatchActivity;
import gov.valletro.edulive.ui.pages.GuestTestActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.TrainingTestActivity;
import gov.valletro.edulive.ui.pages.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The online test list from the server menu, and the public exam it opens. */
@RunWith(RobolectricTestRunner.class)
public class PublicExamTest {
    static {
        StubBackend.server();
    }

    static final String PAPER1 = "8a8a1c2b7c0d4e5f017c0d4e5f600001";
    static final String PAPER2 = "8a8a1c2b7c0d4e5f017c0d4e5f600002";

    /** Opens the list the way the home menu does (class name, no extras) and presses a row's exam button. */
    private Intent pressExam(int row) {
        GuestTestActivity list = Robolectric.buildActivity(GuestTestActivity.class, new Intent()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Exactly two rows are expected: row 0 opens PAPER1 and row 1 opens PAPER2, as the asserts
        // below show.
        StubBackend.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(row).findViewById(R.id.but3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // isShowing skips a dialog left over from an earlier press; idling then lets the positive
        // button start the next screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the button started nothing, as when it refuses with a toast.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void publicExamNeedsLoginAndProfile() {
        GuestPracticeTest.device("a1b2c3d4e5f60003");
        StubBackend.logOut();
        assertEquals(LoginActivity.class.getName(), pressExam(0).getComponent().getClassName());

        StubBackend.logIn("13900139002");
        assertEquals(UserInfoActivity.class.getName(), pressExam(0).getComponent().getClassName());

        String uuid = StubBackend.logIn("13800138001").getUuid();
        Store store = StubBackend.server().store();
        // Removing this user's attempts on paper 2 restores the one formal attempt, whatever
        // earlier tests did.
        store.remove("userPapers", u -> Store.str(u, "owner").equals(uuid) && Store.str(u, "paperId").equals(PAPER2));
        Intent face = pressExam(1);
        assertEquals(FaceMatchActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(PAPER2, face.getStringExtra("id"));
        assertEquals("公开考试", face.getStringExtra("type"));

        Intent exam = pressExam(0);
        assertEquals(TrainingTestActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(PAPER1, exam.getStringExtra("id"));
        assertEquals("公开考试", exam.getStringExtra("type"));

        // the exam screen opens the paper on the server, as the user's formal attempt
        Robolectric.buildActivity(TrainingTestActivity.class, face).setup();
        StubBackend.waitFor(() -> store.first("userPapers", u -> Store.str(u, "owner").equals(uuid)
                && Store.str(u, "paperId").equals(PAPER2)) != null);
        assertEquals("公开考试", Store.str(store.first("userPapers", u -> Store.str(u, "owner").equals(uuid)
                && Store.str(u, "paperId").equals(PAPER2)), "paperType"));

        // paper 2 allows one formal attempt: the button now refuses
        pressExam(1);
        assertEquals("未开放或已达次数上限。", StubBackend.toast());
    }
}
