/*
 * Lists UserPaperDBEntity records as rows showing each record's start and end times, status, sync
 * state and score. All rows use adapter_test_default. onBindViewHolder formats the entity's fields
 * into the four text views that the holder finds by id. Item taps go to the ItemClickListener with
 * the row position. Two further listener types can be registered through their own setters.
 */
package gov.valletro.edulive.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.UserPaperDBEntity;
import gov.valletro.edulive.utils.DateUtils;

import java.util.List;

public class TestDefaultAdapter extends RecyclerView.Adapter {
    private List<UserPaperDBEntity> lists;

    private Context context;
    private int index;
    private ItemClickListener mItemClickListener;
    private Button1ClickListener mButton1ClickListener;
    private Button2ClickListener mButton2ClickListener;

    public TestDefaultAdapter(Context context, List<UserPaperDBEntity> lists) {
        this.lists = lists;
        this.context = context;
        this.index = 0;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        if (lists != null) return lists.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One layout serves every row, so the cast to TestDefaultAdapter_holder always holds.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TestDefaultAdapter_holder h = (TestDefaultAdapter_holder) holder;
        // Start and end are each formatted by DateUtils.formatDateChinese and joined with a
        // newline, so one text view shows them on two lines, start above end.
        String time = DateUtils.formatDateChinese(lists.get(position).getStartTime()) + "\n" + DateUtils.formatDateChinese(lists.get(position).getEndTime());
        h.startTime.setText(time);
        h.status.setText(lists.get(position).getStatus());
        // A sync value of 1 shows "已同步" (synced); any other value, including 0, shows "未同步" (not
        // synced).
        h.sync.setText(lists.get(position).getSync()==1?"已同步":"未同步");
        h.Score.setText(lists.get(position).getScore());

        // The click listener reports the position passed to this bind call.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        // Saved so that getItem returns the last bound position.
        index = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestDefaultAdapter_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_default, parent, false));

    }

    /**
     * Holds the four text views, looked up once per created holder and reused on every bind.
     */
    class TestDefaultAdapter_holder extends RecyclerView.ViewHolder {
        private TextView status;
        private TextView startTime;
        private TextView Score;
        private TextView sync;

        public TestDefaultAdapter_holder(@NonNull View view) {
            super(view);
            status = view.findViewById(R.id.status);
            startTime = view.findViewById(R.id.startTime);
            Score = view.findViewById(R.id.Score);
            sync = view.findViewById(R.id.sync);
        }
    }

    public void setOnButton1ClickListener(Button1ClickListener button1ClickListener) {
        this.mButton1ClickListener = button1ClickListener;
    }

    public void setOnButton2ClickListener(Button2ClickListener button2ClickListener) {
        this.mButton2ClickListener = button2ClickListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface Button1ClickListener {
        void onButton1Click(View view, int position);
    }

    public interface Button2ClickListener {
        void onButton2Click(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
