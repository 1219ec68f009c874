/*
 * Draws an image clipped to a circle or a rounded rectangle, with an optional stroked border, an
 * extra inner ring in circle mode, and an optional colour wash over the image. XML attributes and
 * the dp setters fill the size fields. calculateRadii turns the corner sizes into the two radii
 * arrays, and onSizeChanged stores the view size and builds borderRectF and srcRectF. onDraw
 * renders the image into a layer bounded by srcRectF, cuts it to the shape with a PorterDuff mode,
 * paints the mask, restores the layer and then strokes the borders on top. The geometry means
 * nothing until onSizeChanged has run, since width and height start at zero.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.utils.CommonUtils;

public class NiceImageView extends AppCompatImageView {

  /**
   * Pixel widths. innerBorderWidth is kept only in circle mode, because clearInnerBorderWidth
   * zeroes it otherwise.
   */
  private int borderWidth;
  private int innerBorderWidth;
  private int innerBorderColor = Color.WHITE;
  private int borderColor = Color.WHITE;

  /**
   * Fill colour painted over the clipped shape; 0 turns the mask off.
   */
  private int maskColor;

  private boolean isCircle;
  /**
   * When true the image keeps its full size under the borders; when false onDraw scales it down so
   * the borders sit outside it.
   */
  private boolean isCoverSrc;

  /**
   * Eight values each, as x/y pairs for top-left, top-right, bottom-right and bottom-left, the
   * order Path.addRoundRect expects. borderRadii shapes the stroke; srcRadii, half a border width
   * smaller, shapes the image clip.
   */
  private float[] borderRadii;
  private float[] srcRadii;

  /**
   * A positive cornerRadius overrides all four per-corner values in calculateRadii.
   */
  private int cornerRadius;
  private int cornerTopLeftRadius;
  private int cornerTopRightRadius;
  private int cornerBottomLeftRadius;
  private int cornerBottomRightRadius;

  private int height;
  private int width;
  /**
   * Circle radius, set only by initSrcRectF in circle mode.
   */
  private float radius;

  private RectF borderRectF;
  private RectF srcRectF;
  private Path path;
  private Paint paint;
  private Xfermode xfermode;
  private Path srcPath;
  private Context context;

  public NiceImageView(Context context) {
    this(context, null);
  }

  public NiceImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, 0, 0);
    // Walking only the indices that are present means an attribute left out of the XML keeps the
    // field's initial value.
    for (int i = 0; i < typedArray.getIndexCount(); i++) {
      int attr = typedArray.getIndex(i);
      if (attr == R.styleable.NiceImageView_is_cover_src) {
        isCoverSrc = typedArray.getBoolean(attr, isCoverSrc);
      } else if (attr == R.styleable.NiceImageView_is_circle) {
        isCircle = typedArray.getBoolean(attr, isCircle);
      } else if (attr == R.styleable.NiceImageView_border_width) {
        borderWidth = typedArray.getDimensionPixelSize(attr, borderWidth);
      } else if (attr == R.styleable.NiceImageView_border_color) {
        borderColor = typedArray.getColor(attr, borderColor);
      } else if (attr == R.styleable.NiceImageView_inner_border_width) {
        innerBorderWidth = typedArray.getDimensionPixelSize(attr, innerBorderWidth);
      } else if (attr == R.styleable.NiceImageView_inner_border_color) {
        innerBorderColor = typedArray.getColor(attr, innerBorderColor);
      } else if (attr == R.styleable.NiceImageView_corner_radius) {
        cornerRadius = typedArray.getDimensionPixelSize(attr, cornerRadius);
      } else if (attr == R.styleable.NiceImageView_corner_top_left_radius) {
        cornerTopLeftRadius = typedArray.getDimensionPixelSize(attr, cornerTopLeftRadius);
      } else if (attr == R.styleable.NiceImageView_corner_top_right_radius) {
        cornerTopRightRadius = typedArray.getDimensionPixelSize(attr, cornerTopRightRadius);
      } else if (attr == R.styleable.NiceImageView_corner_bottom_left_radius) {
        cornerBottomLeftRadius =
            typedArray.getDimensionPixelSize(attr, cornerBottomLeftRadius);
      } else if (attr == R.styleable.NiceImageView_corner_bottom_right_radius) {
        cornerBottomRightRadius =
            typedArray.getDimensionPixelSize(attr, cornerBottomRightRadius);
      } else if (attr == R.styleable.NiceImageView_mask_color) {
        maskColor = typedArray.getColor(attr, maskColor);
      }
    }
    typedArray.recycle();

    borderRadii = new float[8];
    srcRadii = new float[8];

    borderRectF = new RectF();
    srcRectF = new RectF();

    paint = new Paint();
    path = new Path();

    // The xfermode and srcPath chosen here must match the branch in onDraw: DST_IN with the shape
    // itself on API 27 and below, DST_OUT with the area outside the shape above that.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    } else {
      xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
      srcPath = new Path();
    }

    calculateRadii();
    clearInnerBorderWidth();
  }

  private void calculateRadii() {

    if (isCircle) {
      return;
    }

    // Example: cornerRadius 20 and borderWidth 4 give borderRadii of 20 and srcRadii of 18 in
    // every slot.
    if (cornerRadius > 0) {
      for (int i = 0; i < borderRadii.length; i++) {
        borderRadii[i] = cornerRadius;
        srcRadii[i] = cornerRadius - (float) borderWidth / 2;
      }
    } else {

      borderRadii[0] = borderRadii[1] = cornerTopLeftRadius;
      borderRadii[2] = borderRadii[3] = cornerTopRightRadius;
      borderRadii[4] = borderRadii[5] = cornerBottomRightRadius;
      borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius;

      srcRadii[0] = srcRadii[1] = cornerTopLeftRadius - (float) borderWidth / 2;
      srcRadii[2] = srcRadii[3] = cornerTopRightRadius - (float) borderWidth / 2;
      srcRadii[4] = srcRadii[5] = cornerBottomRightRadius - (float) borderWidth / 2;
      srcRadii[6] = srcRadii[7] = cornerBottomLeftRadius - (float) borderWidth / 2;
    }
  }

  /**
   * The per-corner setters pass true, which clears cornerRadius so their individual values take
   * effect; setBorderWidth and setCornerRadius pass false. The rect is rebuilt because it depends
   * on borderWidth.
   */
  private void calculateRadiiAndRectF(boolean calculateOuter) {
    if (calculateOuter) {
      cornerRadius = 0;
    }
    calculateRadii();
    initBorderRectF();
    invalidate();
  }

  private void clearInnerBorderWidth() {
    if (!isCircle) {
      innerBorderWidth = 0;
    }
  }

  /**
   * In circle mode the outer ring is centred half a border width inside the radius and the inner
   * ring sits just inside it. Example: radius 50, border 4 and inner 2 put the rings at 48 and 45.
   * Rounded rectangles get only the outer stroke.
   */
  private void drawBorders(Canvas canvas) {
    if (isCircle) {
      if (borderWidth > 0) {
        drawCircleBorder(canvas, borderWidth, borderColor, radius - (float) borderWidth / 2);
      }
      if (innerBorderWidth > 0) {
        drawCircleBorder(
            canvas,
            innerBorderWidth,
            innerBorderColor,
            radius - (float) borderWidth - (float) innerBorderWidth / 2);
      }
    } else {
      if (borderWidth > 0) {
        drawRectFBorder(canvas, borderWidth, borderColor, borderRectF, borderRadii);
      }
    }
  }

  private void drawCircleBorder(Canvas canvas, int strokeWidth, int strokeColor, float radius) {
    initBorderPaint(strokeWidth, strokeColor);
    path.addCircle((float) width / 2, (float) height / 2, radius, Path.Direction.CCW);
    canvas.drawPath(path, paint);
  }

  private void drawRectFBorder(
      Canvas canvas, int strokeWidth, int strokeColor, RectF rectF, float[] rids) {
    initBorderPaint(strokeWidth, strokeColor);
    path.addRoundRect(rectF, rids, Path.Direction.CCW);
    canvas.drawPath(path, paint);
  }

  /**
   * Resets the path that is shared with onDraw, so each stroke draws only its own outline and not
   * earlier shapes.
   */
  private void initBorderPaint(int strokeWidth, int strokeColor) {
    path.reset();
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(strokeColor);
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Insets by half the border so the stroke, which is centred on the outline, stays inside the
   * view: borderWidth 4 on a 100x60 view gives 2,2 to 98,58. Circle mode leaves the rect
   * untouched.
   */
  private void initBorderRectF() {
    if (!isCircle) {
      borderRectF.set(
          (float) borderWidth / 2,
          (float) borderWidth / 2,
          width - (float) borderWidth / 2,
          height - (float) borderWidth / 2);
    }
  }

  private void initSrcRectF() {
    if (isCircle) {
      // The circle is the largest one centred in the view: a 100x60 view gives radius 30 and
      // srcRectF from 20,0 to 80,60.
      radius = (float) Math.min(width, height) / 2;
      srcRectF.set(
          width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
    } else {
      srcRectF.set(0, 0, width, height);
      if (isCoverSrc) {
        // srcRectF then refers to the same object as borderRectF, so later changes to borderRectF
        // move the clip area too.
        srcRectF = borderRectF;
      }
    }
  }

  /**
   * Turning circle mode off zeroes innerBorderWidth, and srcRectF is rebuilt for the new mode
   * before the redraw.
   */
  public void isCircle(boolean isCircle) {
    this.isCircle = isCircle;
    clearInnerBorderWidth();
    initSrcRectF();
    invalidate();
  }

  public void isCoverSrc(boolean isCoverSrc) {
    this.isCoverSrc = isCoverSrc;
    initSrcRectF();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int saveFlags = Canvas.ALL_SAVE_FLAG;
    // The layer bounded by srcRectF isolates the image, so the xfermode below cuts only the image
    // pixels and not what is already on the canvas.
    canvas.saveLayer(srcRectF, null, saveFlags);

    // Example: width 100, borderWidth 5 and no inner border give a scale of 90/100 = 0.9 about the
    // centre.
    if (!isCoverSrc) {
      // shrink the image so the borders do not cover it
      canvas.scale(
          (1f
              * (width - borderWidth * 2 - innerBorderWidth * 2)
              / width),
          (1f * (height - borderWidth * 2 - innerBorderWidth * 2) / height),
          width / 2f,
          height / 2f);
    }

    super.onDraw(canvas);

    // The border drawing shares paint and path, so their state is cleared before the clip shape is
    // built.
    paint.reset();
    path.reset();

    if (isCircle) {
      path.addCircle((float) width / 2, (float) height / 2, radius, Path.Direction.CCW);
    } else {
      path.addRoundRect(srcRectF, srcRadii, Path.Direction.CCW);
    }

    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setXfermode(xfermode);

    // Older APIs keep the destination where the shape is drawn; newer ones draw the rectangle
    // minus the shape and erase that, so only the shape is left in both cases.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      canvas.drawPath(path, paint);
    } else {
      srcPath.addRect(srcRectF, Path.Direction.CCW);
      srcPath.op(path, Path.Op.DIFFERENCE);
      canvas.drawPath(srcPath, paint);
    }

    // Cleared so that the mask and the borders draw normally over the result.
    paint.setXfermode(null);

    // The mask uses the same path inside the layer, so it covers only the visible shape.
    if (maskColor != 0) {
      paint.setColor(maskColor);
      canvas.drawPath(path, paint);
    }

    // Restoring composites the layer onto the canvas. The borders are drawn after this so the clip
    // does not cut them.
    canvas.restore();

    drawBorders(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
    // borderRectF is built first because cover mode makes srcRectF refer to it.
    initBorderRectF();
    initSrcRectF();
  }

  public void setBorderColor(@ColorInt int hexColor) {
    borderColor = hexColor;
    invalidate();
  }

  /**
   * The setters take dp values and convert them to pixels with CommonUtils.dp2px before storing.
   */
  public void setBorderWidth(int dpVal) {
    borderWidth = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(false);
  }

  public void setCornerBottomLeftRadius(int dpVal) {
    cornerBottomLeftRadius = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(true);
  }

  public void setCornerBottomRightRadius(int dpVal) {
    cornerBottomRightRadius = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(true);
  }

  public void setCornerRadius(int dpVal) {
    cornerRadius = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(false);
  }

  public void setCornerTopLeftRadius(int dpVal) {
    cornerTopLeftRadius = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(true);
  }

  public void setCornerTopRightRadius(int dpVal) {
    cornerTopRightRadius = CommonUtils.dp2px(context, dpVal);
    calculateRadiiAndRectF(true);
  }

  public void setInnerBorderColor(@ColorInt int hexColor) {
    innerBorderColor = hexColor;
    invalidate();
  }

  /**
   * Outside circle mode, clearInnerBorderWidth discards the new width at once.
   */
  public void setInnerBorderWidth(int dpVal) {
    innerBorderWidth = CommonUtils.dp2px(context, dpVal);
    clearInnerBorderWidth();
    invalidate();
  }

  public void setMaskColor(@ColorInt int hexColor) {
    maskColor = hexColor;
    invalidate();
  }
}
