/*
 * Keeps only the row view; getView returns the same itemView that RecyclerView holds.
 */
package gov.valletro.edulive.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for BaseDelegateAdapter rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
