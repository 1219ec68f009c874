/*
 * Shows a drawable through a matrix built from two parts. The first, fit, scales the image to fit
 * the view and centres it. The second, zoom, holds the user's pinch, drag and double-tap changes,
 * laid on top in view coordinates. fitImage rebuilds fit and clears zoom whenever the drawable or
 * the view size changes. Each gesture edits zoom and then calls update, which clamps zoom so the
 * image covers or centres in the view, then applies fit followed by zoom as the image matrix.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image fitted inside the view, which can be pinched up to four times larger, moved while
 * enlarged, and double-tapped to enlarge or back to fit.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * Upper bound on the zoom over the fitted size; a zoom of 1, the fitted size itself, is the
     * lower bound.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix fit = new Matrix();
    /**
     * Gesture changes applied after fit in view coordinates; it only ever gets uniform scales and
     * translations, so its X scale is the whole zoom.
     */
    private final Matrix zoom = new Matrix();
    /**
     * Reused to hold fit followed by zoom, the matrix handed to the image.
     */
    private final Matrix shown = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix set in update instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = zoomScale();
                // Clamps the step so the total zoom stays between 1 and MAX_SCALE. At a zoom of 3,
                // a pinch factor of 1.5 is cut to 4/3, giving exactly 4. At a zoom of 1, any
                // shrinking factor is raised to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size the drag is not taken, which leaves it for the parent.
                if (zoomScale() <= 1f) {
                    return false;
                }
                zoom.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fit drops straight back to the fit; otherwise the image is
                // doubled around the tapped point.
                if (zoomScale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                update();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable has its own size, so the fit is rebuilt and any zoom dropped.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be reported from the same
        // stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While enlarged the image keeps the drag, so a surrounding pager does not turn the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomScale() > 1f);
        }
        // Consumes every event, including the first down, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Also reached from the super constructor, before the fields are set.
        if (fit == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080 by 1920 view with a 540 by 540 image gives min(2, 3.56) = 2. The image
        // is drawn 1080 wide, and the next line moves it down by (1920 - 1080) / 2 = 420 to centre
        // it.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        fit.setScale(scale, scale);
        fit.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        zoom.reset();
        update();
    }

    private float zoomScale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the enlarged image over the view (centred where it is smaller) and shows it. */
    private void update() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The image bounds after fit and zoom, in view pixels, decide how far zoom must be
        // shifted.
        shown.set(fit);
        shown.postConcat(zoom);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(r);
        // Where the image is narrower than the view it is centred; where it is wider, any gap at
        // an edge is pulled back. Example: in a view 1000 wide, an image spanning 100 to 2100 has
        // left > 0, so dx = -100 and its left edge meets the view's.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2f - r.left
                : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2f - r.top
                : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
        // The correction goes into zoom itself, so later drags start from the clamped position.
        zoom.postTranslate(dx, dy);
        // Rebuilt because zoom changed after the first product was measured.
        shown.set(fit);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }
}
