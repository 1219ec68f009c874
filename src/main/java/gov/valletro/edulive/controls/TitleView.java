package gov.valletro.edulive.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.valletro.edulive.databinding.ControlsTitleViewBinding;

/**
 * Section heading bar: an icon, the title (android:text in the layout), a one-line tip such as
 * the latest notice, and a "more" arrow. The whole bar takes the click.
 */
public class TitleView extends LinearLayout {
    private final ControlsTitleViewBinding binding;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ControlsTitleViewBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.controlsTitleviewTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setOnclickLeft(OnClickListener listener) {
        binding.getRoot().setOnClickListener(listener);
    }

    public void setTitleView_TipString(String tip) {
        binding.controlsTitleviewTip.setText(tip);
    }
}
