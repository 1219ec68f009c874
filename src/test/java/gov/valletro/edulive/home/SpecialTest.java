/*
 * Opens MainActivity's topics tab, waits for the stub server's topics to show, and clicks one. It
 * then checks the started CMSActivity intent, the number of topic entities saved through LitePal,
 * and the title and URL that the CMS page built from that intent shows.
 */
package gov.valletro.edulive.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.ZhuanTiEntity;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topics tab lists the server's topics and opens one. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    static {
        // Called once when the class loads, before the test builds any activity.
        StubBackend.server();
    }

    @Test
    public void topicsTabListsTopicsAndOpensOne() {
        MainActivity main = HomeTest.startMain();
        main.findViewById(R.id.navigation_special).performClick();
        HomeTest.waitForText(main, "基层党建风采");
        HomeTest.row(HomeTest.waitForText(main, "学习党章党规")).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(HomeTest.BASE + "/xjdyjy/wap/index/special?id=5001", topic.getStringExtra("url"));
        // Two stored ZhuanTiEntity records show that loading the tab also saves the topics to the
        // local database.
        assertEquals(2, LitePal.findAll(ZhuanTiEntity.class).size());

        // Building the page from the captured intent checks that CMSActivity reads its title and
        // url extras.
        CMSActivity page = Robolectric.buildActivity(CMSActivity.class, topic).setup().get();
        assertEquals("学习党章党规", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());
        assertEquals(topic.getStringExtra("url"), HomeTest.loadedUrl(page));
    }
}
