package gov.valletro.edulive.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import gov.valletro.edulive.Adapter.SelectDialogAdapter;
import gov.valletro.edulive.data.model.SelectDialogData;
import gov.valletro.edulive.databinding.DialogSelectBinding;

import java.util.List;

/**
 * A titled list of choices. Tapping a row marks it as the only chosen one in the data and reports
 * its index; the listener dismisses the dialog.
 */
public class SelectDialog extends Dialog {
    private final DialogSelectBinding binding;
    private MessageDialogListener listener;

    public interface MessageDialogListener {
        void onSelect(Integer index);
    }

    /**
     * showCancel has MessageDialog's meaning; the select layout has no cancel button, so back
     * (when cancelable) is the only way out other than a choice.
     */
    public SelectDialog(Context context, boolean showCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogSelectBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.list.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.dialogMessageTitle.setText(title);
    }

    public void setData(final List<SelectDialogData> data) {
        final SelectDialogAdapter adapter = new SelectDialogAdapter(getContext(), data);
        adapter.setOnItemClickListener(new SelectDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoose(i == position);
                }
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
        binding.list.setAdapter(adapter);
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }
}
