/*
 * Drives the launch flow under Robolectric at a fixed 360x640dp xhdpi screen. start builds
 * WelcomeActivity from a launcher intent and waits until it starts another activity. It then
 * builds that activity from the recorded intent and captures it about three seconds later. show
 * prints every visible non-empty text by walking the view tree, then draws the decor view into a
 * PNG named after the activity class.
 */
package gov.valletro.edulive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.valletro.edulive.ui.pages.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): App and WelcomeActivity under
 * Robolectric, against the stand-in server (started here unless -Dedulive.base_url names one),
 * until the countdown opens MainActivity. Prints the texts on each screen and saves screenshots
 * into target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static {
        // Runs once when the class loads, so StubBackend.server() is called before any activity is
        // built; setting edulive.base_url skips it.
        if (System.getProperty("edulive.base_url") == null)
            StubBackend.server();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();
        show(splash);
        Intent[] next = new Intent[1];
        // The condition stores the started intent in next[0] while testing it, since a lambda
        // cannot assign a local variable; the array carries the intent out.
        StubBackend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The class comes from the intent rather than being fixed, so whichever activity the
        // countdown opens is built, with that same intent and its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().visible().get();
        // This condition only turns true after 3000 ms, so waitFor gives the second screen that
        // long to load before it is captured.
        long end = System.currentTimeMillis() + 3000;
        StubBackend.waitFor(() -> System.currentTimeMillis() > end);
        show(main);
    }

    private static void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName());
        printTexts(root);
        // Drawn at the decor view's laid-out size; the NATIVE graphics mode makes drawing produce
        // real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The screenshot.dir system property overrides the folder, and a later run overwrites the
        // PNG with the same name.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // A view that is not visible skips its whole subtree, so text inside hidden containers is
        // not printed.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
