/*
 * Binds a list of History entries to rows of history_item, showing each entry's query and
 * translation. HistoryViewHolder handles clicks and reports them through the listener held on
 * BaseAdapter.
 */
package com.sylano.translator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylano.translator.R;
import com.sylano.translator.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter<HistoryViewHolder> {

    private List<History> histories = new ArrayList<>();

    public History getHistory(int position){
        return histories.get(position);
    }

    /**
     * Keeps the given list itself; a null list makes the adapter report no items.
     */
    public HistoryAdapter(List<History> histories) {
        this.histories = histories;
    }

    @Override
    public int getItemCount() {
        if (histories != null)
            return histories.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int i) {
        History history = histories.get(i);
        holder.tvHTrans.setText(history.trans);
        holder.tvHOrign.setText(history.query);
        // Tags each row view with its position, for example "pos3" for the fourth row.
        holder.itemView.setTag("pos" + i);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.history_item, viewGroup, false);
        return new HistoryViewHolder(this, view);
    }

    /**
     * Only swaps the list; the RecyclerView shows the new one after the caller notifies the
     * adapter.
     */
    public void setHistories(List<History> histories) {
        this.histories = histories;
    }
}
