/*
 * Drives the splash screen in Robolectric against the stub server. One test waits for the
 * countdown to start MainActivity with an empty Scheme extra. The other opens the splash with a
 * deep link and follows the forwarded query through MainActivity to the topic screen.
 */
package gov.valletro.edulive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.ui.pages.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash counts down into MainActivity; a deep link's query goes on as "Scheme". */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    static {
        // This has to run before the app loads Config, because the server URL reaches the app only
        // through the system properties set on the first start.
        StubBackend.server();
    }

    @Test
    public void countdownOpensMainActivity() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The countdown ends on the main looper, so waitFor idles it until the splash has started
        // something. The one-slot array lets the lambda hand that intent out.
        StubBackend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", next[0].getStringExtra("Scheme"));
    }

    @Test
    public void deepLinkQueryReachesMainActivity() {
        // Everything after the question mark is the query. The test expects MainActivity to read
        // its parts as screen, topic name and topic id.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("edulive://open?GuestZhuanTiActivity&专题一&zt2"));
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        // There is no waitFor here, because the test expects a deep link to be forwarded during
        // setup without the countdown.
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("GuestZhuanTiActivity&专题一&zt2", main.getStringExtra("Scheme"));
        assertTrue(splash.get().isFinishing());
        splash.destroy();

        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent topic = shadowOf(shell).getNextStartedActivity();
        assertEquals(GuestZhuanTiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("zt2", topic.getStringExtra("ztid"));
        assertEquals("专题一", topic.getStringExtra("ztName"));
    }
}
