package gov.valletro.edulive.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import gov.valletro.edulive.databinding.DialogMessageBinding;

/**
 * Message box with a title, a text (plain or HTML), an optional picture and extra view, and a
 * commit button; the cancel button is shown only when asked for. With a listener set, the buttons
 * only report the click and the listener decides whether to dismiss; without one they dismiss.
 */
public class MessageDialog extends Dialog {
    private final DialogMessageBinding binding;
    private MessageDialogListener listener;

    public interface MessageDialogListener {
        void onCommitClick(MessageDialog dialog);

        void onCancelClick(MessageDialog dialog);
    }

    public MessageDialog(Context context) {
        this(context, true);
    }

    public MessageDialog(Context context, boolean showCancel) {
        this(context, showCancel, "取消", "确定");
    }

    public MessageDialog(Context context, boolean showCancel, String cancelText, String commitText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.dialogMessageTitle.setVisibility(View.GONE);
        binding.dialogMessageImageView.setVisibility(View.GONE);
        binding.dialogMessageLinearLayout.setVisibility(View.GONE);
        binding.dialogMessageCancel.setText(cancelText);
        binding.dialogMessageCommit.setText(commitText);
        binding.dialogMessageCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        binding.dialogMessageCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommitClick(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        binding.dialogMessageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.dialogMessageTitle.setText(title);
        binding.dialogMessageTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        binding.dialogMessageContent.setText(content);
    }

    public void setContent(int resId) {
        binding.dialogMessageContent.setText(resId);
    }

    /** Shows a picture (e.g. a QR code) under the text. */
    public void setContent(Drawable drawable) {
        binding.dialogMessageImageView.setImageDrawable(drawable);
        binding.dialogMessageImageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    /** Links in the HTML can be followed. */
    public void setContentHtml(String html) {
        binding.dialogMessageContent.setText(Html.fromHtml(html == null ? "" : html));
        binding.dialogMessageContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Replaces the text while the dialog is showing, e.g. with the server's answer. */
    public void setUpdateContent(String content) {
        binding.dialogMessageContent.setText(content);
    }

    public void setCenter(boolean center) {
        binding.dialogMessageContent.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** Shows the view (e.g. an input box) between the text and the buttons. */
    public void setView(View view) {
        binding.dialogMessageLinearLayout.removeAllViews();
        if (view != null) {
            binding.dialogMessageLinearLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        binding.dialogMessageLinearLayout.setVisibility(view != null ? View.VISIBLE : View.GONE);
    }
}
