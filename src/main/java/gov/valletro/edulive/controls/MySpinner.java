package gov.valletro.edulive.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports every pick from its drop-down through ItemClick, also a pick of the item
 * already selected, which OnItemSelectedListener leaves out. Selections made in code with
 * setSelection(int, boolean) are not reported.
 */
public class MySpinner extends AppCompatSpinner {
    private ItemClick itemClick;

    public interface ItemClick {
        void onClick(int position);
    }

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /** The drop-down calls this for the row the user taps. */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (itemClick != null) {
            itemClick.onClick(position);
        }
    }
}
