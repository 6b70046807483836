/*
 * Holds a phrase book row's text views and its unstar button. A tap on the row goes to the
 * adapter's item click listener and a tap on the button goes to its star click listener, each with
 * the row's current layout position.
 */
package com.sylano.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylano.translator.R;
import com.joanzapata.iconify.widget.IconButton;

public class PhraseBookViewHolder extends RecyclerView.ViewHolder {

    private PhraseBookAdapter phraseBookAdapter;
    TextView tvHTrans;
    TextView tvHOrign;
    IconButton btnUnStar;
    BaseAdapter.OnItemClickListener viewHolderOnClickListener;

    public PhraseBookViewHolder(final PhraseBookAdapter phraseBookAdapter, View itemView) {
        super(itemView);

        this.phraseBookAdapter = phraseBookAdapter;

        tvHOrign = itemView.findViewById(R.id.tvHOrign);
        tvHTrans = itemView.findViewById(R.id.tvHTrans);
        btnUnStar = itemView.findViewById(R.id.btnUnStar);

        // The unstar button in the shared history_item layout is made visible for phrase book
        // rows.
        btnUnStar.setVisibility(View.VISIBLE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phraseBookAdapter.mOnItemClickListener != null) {
                    phraseBookAdapter.mOnItemClickListener.onItemClick(v, getLayoutPosition());
                }
            }
        });

        btnUnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener can be set after rows exist; the position
                // passed is the row's layout position when it is tapped.
                if (phraseBookAdapter.mOnStarClickListener != null) {
                    phraseBookAdapter.mOnStarClickListener.onStarClick(v, getLayoutPosition());
                }
            }
        });
    }
}
