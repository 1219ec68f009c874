/*
 * Checks the class home on the training tab for a fresh member: its header, the notice strip and
 * the ranking list, then the notice list and detail, the classmate roster and a help link. Each
 * step clicks a view, takes the intent the shadow activity recorded and builds the next activity
 * from it. A second test checks the tab with no session, then for an account that the tab sends to
 * its profile.
 */
package gov.valletro.edulive.training;

import static gov.valletro.edulive.training.Training.CLASS;
import static gov.valletro.edulive.training.Training.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.ClassMateListActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.NoticeDetailActivity;
import gov.valletro.edulive.ui.pages.NoticeListActivity;
import gov.valletro.edulive.ui.pages.UserInfoActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class home with its rankings, the notices, the roster and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class TrainingHomeTest {
    static {
        StubBackend.server();
    }

    @Test
    public void classHomeLeadsToNoticesRosterAndHelp() {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        assertEquals("2024党员发展对象培训班", text(main, R.id.top_title));
        assertEquals("2024-09-01 - 2030-12-31", text(main, R.id.top_tip));
        // Opening the tab stores the current class id in LocalDataManager for later screens.
        assertEquals(CLASS, LocalDataManager.getInstance().getTrainingId());
        ViewGroup notices = main.findViewById(R.id.training_tzgg);
        StubBackend.waitFor(() -> "培训体会提交要求".equals(((TextView) notices.findViewById(R.id.controls_titleview_tip)).getText().toString()));
        RecyclerView rank = main.findViewById(R.id.training_rv_xsph);
        // Three ranking rows show at first, and training_xsph_but2 switches the list to four rows.
        StubBackend.waitFor(() -> rank.getAdapter().getItemCount() == 3);
        main.findViewById(R.id.training_xsph_but2).performClick();
        assertEquals(4, rank.getAdapter().getItemCount());

        // The first child of the notice strip opens the full list, which holds three notices.
        notices.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), list.getComponent().getClassName());
        NoticeListActivity noticeList = Robolectric.buildActivity(NoticeListActivity.class, list).setup().visible().get();
        RecyclerView rows = noticeList.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(noticeList).getNextStartedActivity();
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("培训体会提交要求", text(notice, R.id.headerTitle));

        main.findViewById(R.id.class_mate).performClick();
        Intent roster = shadowOf(main).getNextStartedActivity();
        ClassMateListActivity mates = Robolectric.buildActivity(ClassMateListActivity.class, roster).setup().visible().get();
        RecyclerView mateRows = mates.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> mateRows.getAdapter().getItemCount() == 5);

        main.findViewById(R.id.help1).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), help.getComponent().getClassName());
        // The help entry opens CMSActivity with a url that ends in a fixed content id.
        assertTrue(help.getStringExtra("url").endsWith("id=ff808081756e67fd017577a8e5390027"));
    }

    @Test
    public void classHomeAsksForLoginThenForACompleteProfile() {
        // With no session the tab shows the login prompt and starts LoginActivity.
        StubBackend.logOut();
        MainActivity main = Training.trainingTab();
        assertEquals("登录查看培训班信息", text(main, R.id.errView));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logs in as another account and builds a fresh MainActivity; selecting the training item
        // in code opens the tab there.
        StubBackend.logIn("13900139002");
        MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Scheme", "")).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) other.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_training);
        // Per the dialog text this account's profile and head photo are not complete, so
        // confirming leads to UserInfoActivity.
        Training.dialog("请完善个人基本信息和头像采集。", true);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
