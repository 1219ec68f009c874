/*
 * Builds a bottom sheet in code. builder creates the dialog and a vertical white container,
 * setTitle and addSheetItem add text rows, and show appends a cancel row and displays the dialog.
 * builder must run first, since every other method uses the dialog or container it creates.
 * Tapping an item dismisses the dialog, then reports the index that item had when it was added.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的操作列表: 标题, 若干操作项, 最后是"取消"; 点一项即关闭并回调
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#FF037BFF"), Red("#FFFD4A2E");

        private final int color;

        SheetItemColor(String color) {
            // Each constant's colour string is parsed to an ARGB int once, when the enum loads.
            this.color = Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView tv = row(title, Color.GRAY);
        // Inserted at index 0, so the title sits on top whenever it is called; items added before
        // it keep the which values they already had.
        content.addView(tv, 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // which is the child count at add time: with a title set first, the first item gets 1 and
        // the next 2; with no title they get 0 and 1.
        final int which = content.getChildCount();
        TextView tv = row(text, color.color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        content.addView(tv);
        return this;
    }

    public void show() {
        // Each show call appends a new cancel row, so that row stays last only if no items are
        // added afterwards.
        TextView cancel = row(context.getString(android.R.string.cancel), Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // 14 dp is converted to pixels, e.g. 42 px at density 3.0; setTextSize(16) is in sp.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
