package gov.valletro.edulive.dyjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.TrainPlanActivity;
import gov.valletro.edulive.utils.CameraUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the site study tests. */
final class Dyjy {
    /** The site study screen as the home menu opens it, with the first of the member's sites picked. */
    static TrainPlanActivity sitePlans() {
        TrainPlanActivity plans = open(TrainPlanActivity.class, new Intent());
        RecyclerView sites = ShadowDialog.getLatestDialog().findViewById(gov.valletro.edulive.R.id.list);
        settle();
        sites.getChildAt(0).performClick();
        RecyclerView rows = list(plans, gov.valletro.edulive.R.id.recyclerView);
        StubBackend.waitFor(() -> rows.getAdapter().getItemCount() > 3);
        settle();
        return plans;
    }

    /** Starts the screen another one asked for and lets its first replies arrive. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().visible().get();
        settle();
        return a;
    }

    /** Waits until the server has been quiet for a fifth of a second and its replies have arrived. */
    static void settle() {
        StubBackend.waitFor(() -> StubBackend.server().quietNanos() > 200_000_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(View root, int id) {
        TextView v = root == null ? null : root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** A text of the dialog shown last ("" when it has no such view). */
    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : text(d.getWindow().getDecorView(), id);
    }

    /** The camera is a device: writes the photo where the screen's CameraUtil saved its capture, then reports it saved. */
    static void photo(Activity screen, byte[] jpeg) throws IOException {
        StubBackend.waitFor(() -> ReflectionHelpers.getField(screen, "cameraUtil") != null
                && ((CameraUtil) ReflectionHelpers.getField(screen, "cameraUtil")).getPath() != null);
        CameraUtil camera = ReflectionHelpers.getField(screen, "cameraUtil");
        try (FileOutputStream out = new FileOutputStream(camera.getPath())) {
            out.write(jpeg);
        }
        ReflectionHelpers.callInstanceMethod(screen, "onImageSaved",
                ReflectionHelpers.ClassParameter.from(androidx.camera.core.ImageCapture.OutputFileResults.class, null));
    }
}
