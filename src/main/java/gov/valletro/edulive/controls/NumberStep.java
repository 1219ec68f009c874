/*
 * A plus/minus stepper showing an integer in a text view, bounded by a minimum and an optional
 * maximum read from XML. Clicks on the buttons, subscribed through RxView, read the current text,
 * step it, and write it back only when the result is in range. Tapping the number opens a dialog
 * for typing a value when editing is enabled. After each change setDefaultColor repaints both
 * buttons, so each shows OnColor when its next step would be accepted and OffColor otherwise. The
 * text view is the only store of the current value.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;

import rx.functions.Action1;

public class NumberStep extends RelativeLayout {

  /**
   * An mMax of -1, the attribute default, means there is no upper bound.
   */
  private int mDefault;
  private int mMax;
  private int mMin;
  private boolean isEdit;
  private Drawable OnColor;
  private Drawable OffColor;

  public Button add;
  public Button minus;
  public TextView number;

  public NumberStep(Context context) {
    super(context);
    init(context, null, 0);
  }

  public NumberStep(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public NumberStep(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {

    // Inflation must come before the findViewById calls below, which look up children of this
    // layout.
    LayoutInflater.from(context).inflate(R.layout.controls_number_step, this);

    OnColor = getContext().getDrawable(R.drawable.number_step_red);
    OffColor = getContext().getDrawable(R.drawable.number_step_grey);

    isEdit = true;

    add = findViewById(R.id.add);
    minus = findViewById(R.id.minus);
    number = findViewById(R.id.number);

    // Load attributes
    final TypedArray typedArray =
        getContext()
            .obtainStyledAttributes(
                attrs, R.styleable.NumberStep, defStyle, 0);

    mDefault = typedArray.getInt(R.styleable.NumberStep_default_value, 0);
    mMin = typedArray.getInt(R.styleable.NumberStep_min_value, 0);
    mMax = typedArray.getInt(R.styleable.NumberStep_max_value, -1);
    typedArray.recycle();

    invalidateTextPaintAndMeasurements(context);
  }

  private void invalidateTextPaintAndMeasurements(Context context) {
    number.setText(String.valueOf(mDefault));
    setDefaultColor();

    RxView.clicks(add).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        int value = getValue();
        value ++;
        // Accepts when the new value is within a positive max, or when max is -1; any other
        // non-positive max blocks every increment. Example: max 5 and value 5 give 6, which is
        // rejected, so the text stays 5.
        if (value <= mMax && mMax > 0 || mMax == -1) {
          number.setText(String.valueOf(value));
        }
        setDefaultColor();
      }
    });

    RxView.clicks(minus).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        int value = getValue();
        value --;
        // Example: min 0 and value 0 give -1, which is rejected.
        if (value >= mMin) {
          number.setText(String.valueOf(value));
        }
        setDefaultColor();
      }
    });

    RxView.clicks(number).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        if (isEdit) {
          final EditText editText = new EditText(context);
          editText.setText(number.getText());
          AlertDialog.Builder inputDialog = new AlertDialog.Builder(context);
          inputDialog.setTitle("请输入一个数值").setView(editText);
          inputDialog.setPositiveButton("确定",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                  try {
                    // Input that does not parse is dropped by the catch, and the number stays
                    // unchanged.
                    int value = Integer.parseInt(editText.getText().toString());
                    number.setText(String.valueOf(value));
                    setDefaultColor();
                  } catch (Exception ex) {

                  }
                }
              }).show();
        }
      }
    });
  }

  /**
   * Text that does not parse reads as 0, so the step handlers then count from 0.
   */
  public int getValue() {
    try {
      return Integer.parseInt(number.getText().toString());
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setDefault(int value) {
    this.mDefault = value;
    number.setText(String.valueOf(mDefault));
    setDefaultColor();
  }

  public void setDefaultColor() {
    int value = getValue();
    // Uses the same tests as the click handlers: a value of 3 with min 3 and max -1 shows add on
    // and minus off.
    add.setBackground(value + 1 <= mMax && mMax > 0 || mMax == -1 ? OnColor : OffColor);
    minus.setBackground(-- value >= mMin ? OnColor : OffColor);
  }

  public void setEdit(boolean isEdit) {
    this.isEdit = isEdit;
    setDefaultColor();
  }

  public void setMax(int value) {
    this.mMax = value;
  }

  public void setMin(int value) {
    this.mMin = value;
    setDefaultColor();
  }

  /**
   * A new drawable appears only after the next setDefaultColor call.
   */
  public void setOffColor(Drawable color) {
    OffColor = color;
  }

  public void setOnColor(Drawable color) {
    OnColor = color;
  }
}
