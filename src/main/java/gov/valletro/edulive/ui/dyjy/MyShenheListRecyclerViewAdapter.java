/*
 * Binds a list of ZdTrainData records to rows of a view-binding layout, one row per record. Most
 * fields appear as a black label followed by the value, built as HTML by toHtml, with "--" in
 * place of empty or "null" values. A click listener set through setOnItemClickListener is attached
 * to each row at bind time and reports the row's position.
 */
package gov.valletro.edulive.ui.dyjy;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.data.model.ZdTrainData;
import gov.valletro.edulive.databinding.FragmentShenheBinding;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ZdTrainData}.
 */
public class MyShenheListRecyclerViewAdapter extends RecyclerView.Adapter<MyShenheListRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes show once the
     * adapter is notified.
     */
    private final List<ZdTrainData> mValues;
    private ItemClickListener mItemClickListener;

    public MyShenheListRecyclerViewAdapter(List<ZdTrainData> items) {
        mValues = items;
    }

    /**
     * The value is appended unescaped, so any markup in it is parsed too. For example,
     * toHtml("站点：", "null") yields the black label followed by --.
     */
    private Spanned toHtml(String str_t, String str_v) {//区别标题和内容的字体颜色
        String string = "<font color=\"#000000\">" + str_t + "</font>";
        if(CommonUtils.isEmpty(str_v)||str_v.equals("null"))
            str_v = "--";
        string += str_v;
        return Html.fromHtml(string);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(FragmentShenheBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.JZLXtitle.setText(toHtml("分类：",mValues.get(position).getJZLXtitle()));
        holder.zdName.setText(toHtml("站点：",mValues.get(position).getZdName()));
        holder.BiaoTi.setText(toHtml("标题：",mValues.get(position).getBiaoTi()));
        // Start and end times are set as plain text, with no label or placeholder.
        holder.KaiShi.setText(mValues.get(position).getKaiShi());
        holder.JieShu.setText(mValues.get(position).getJieShu());
        holder.photos.setText(toHtml("现场采集：",mValues.get(position).getPhotos()));
        holder.fsUpdata.setText(toHtml("当前状态：",mValues.get(position).getFs_Updata()));

        // The listener is read at bind time, so one set after a row is bound reaches only rows
        // bound later; the position passed is the one captured at binding.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView JZLXtitle;
        public final TextView zdName;
        public final TextView BiaoTi;
        public final TextView KaiShi;
        public final TextView JieShu;
        public final TextView photos;
        public final TextView fsUpdata;
        public ZdTrainData mItem;

        public ViewHolder(FragmentShenheBinding binding) {
            super(binding.getRoot());
            JZLXtitle = binding.JZLXtitle;
            zdName = binding.zdName;
            // The layout's id is biaoti in lower case; the holder field keeps the capitalized
            // name.
            BiaoTi = binding.biaoti;
            KaiShi = binding.KaiShi;
            JieShu = binding.JieShu;
            photos = binding.photos;
            fsUpdata = binding.fsUpdata;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
