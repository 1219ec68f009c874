/*
 * Shows one custom toast at a time. Every call is posted to the main looper, which cancels the
 * previous toast held in mToast, inflates toast_custom with the app context and shows the new
 * toast.
 */
package gov.valletro.edulive.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Toast;

import gov.valletro.edulive.App;
import gov.valletro.edulive.databinding.ToastCustomBinding;

/**
 * 全局提示（布局 toast_custom），任何线程都可调用。
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables on the main thread, so no locking is needed.
     */
    private static Toast mToast;

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * 显示 duration 毫秒后关闭。
     */
    public static void show(String msg, int duration) {
        // LENGTH_LONG is the upper bound, so a duration longer than that still ends when the
        // system hides the toast.
        show(msg, Toast.LENGTH_LONG, duration);
    }

    private static void show(final String msg, final int length, final int millis) {
        HANDLER.post(() -> {
            if (mToast != null) {
                mToast.cancel();
            }
            ToastCustomBinding binding = ToastCustomBinding.inflate(LayoutInflater.from(App.getAppContext()));
            binding.toastCustomTv.setText(msg);
            final Toast toast = new Toast(App.getAppContext());
            toast.setView(binding.getRoot());
            toast.setDuration(length);
            toast.show();
            mToast = toast;
            if (millis > 0) {
                // Cancels this exact toast rather than mToast, so it cannot close a later toast
                // shown in the meantime.
                HANDLER.postDelayed(toast::cancel, millis);
            }
        });
    }
}
