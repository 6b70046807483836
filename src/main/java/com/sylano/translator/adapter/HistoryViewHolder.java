/*
 * Holds a history row's two text views and forwards a tap on the whole row to the adapter's item
 * click listener.
 */
package com.sylano.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylano.translator.R;

class HistoryViewHolder extends RecyclerView.ViewHolder {

    private HistoryAdapter historyAdapter;
    TextView tvHTrans;
    TextView tvHOrign;
    BaseAdapter.OnItemClickListener viewHolderOnClickListener;

    public HistoryViewHolder(final HistoryAdapter historyAdapter, View itemView) {
        super(itemView);

        this.historyAdapter = historyAdapter;

        tvHOrign = itemView.findViewById(R.id.tvHOrign);
        tvHTrans = itemView.findViewById(R.id.tvHTrans);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after the holder exists
                // still gets clicks, and getLayoutPosition gives the row's position at that
                // moment.
                if (historyAdapter.mOnItemClickListener != null) {
                    historyAdapter.mOnItemClickListener.onItemClick(v, getLayoutPosition());
                }
            }
        });
    }
}
