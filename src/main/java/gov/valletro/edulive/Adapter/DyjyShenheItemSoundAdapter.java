/*
 * Shows a list of audio entries as text rows with a speaker icon to the left of each title. An
 * entry whose getState is exactly "1" gets the sound_play_animation drawable, which is started on
 * bind, and any other entry gets the static ic_sound icon. Taps go to an optional
 * ItemClickListener with the position bound.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;

import java.util.List;

public class DyjyShenheItemSoundAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DefaultData> mList;
    private int index;
    public DyjyShenheItemSoundAdapter(Context context, List<DefaultData> mList) {
        this.mList = mList;
        mContext = context;
        index = 0;
    }

    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DyjyShenheItemSoundAdapter_holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dyjy_shenhe_item_sound, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DyjyShenheItemSoundAdapter_holder holder = (DyjyShenheItemSoundAdapter_holder) viewHolder;
        holder.textView.setText(mList.get(position).getTitle());
        // getState must not be null for any entry, since equals is called on it.
        if(mList.get(position).getState().equals("1")){
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.sound_play_animation);
            // Bounds are in pixels, so the animated icon is drawn 55 by 40 whatever the screen
            // density.
            drawable.setBounds(0, 0, 55, 40);//第一0是距左边距离，第二0是距上边距离，55、40分别是宽高
            holder.textView.setCompoundDrawables(drawable,null,null,null);//只放左边
            // The drawable is read back from the left slot and cast, which needs
            // sound_play_animation to be an animation-list; the 500 ms fades blend one frame into
            // the next.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.textView.getCompoundDrawables()[0];
            animationDrawable.setEnterFadeDuration(500);
            animationDrawable.setExitFadeDuration(500);
            animationDrawable.start();
        }else{
            // Setting the static icon also replaces an animated one left on a recycled row.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_sound);
            drawable.setBounds(0, 0, 40, 40);//第一0是距左边距离，第二0是距上边距离，40分别是长宽
            holder.textView.setCompoundDrawables(drawable,null,null,null);//只放左边
        }
        // The click handler is attached only when a listener is set at bind time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        // Records the last bound position for getItem.
        index = position;
    }

    static class DyjyShenheItemSoundAdapter_holder extends RecyclerView.ViewHolder{
        private TextView textView;
        public DyjyShenheItemSoundAdapter_holder(View itemView) {
            super(itemView);
            textView  = itemView.findViewById(R.id.sound);
        }
    }
    // 1. 定义点击回调接口
    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    // 2. 声明接口类型的变量
    private ItemClickListener mItemClickListener;

    // 3. 添加回调接口的setter方法
    public void setOnItemClickListener(ItemClickListener listener) {
        // Applies to rows bound after this call.
        mItemClickListener = listener;
    }

}
