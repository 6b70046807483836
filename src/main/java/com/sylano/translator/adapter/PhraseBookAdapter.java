/*
 * Binds saved PhraseBook entries to rows built from the same history_item layout as the history
 * list. Each row is a PhraseBookViewHolder, which reports both row clicks and star clicks through
 * the listeners held on BaseAdapter.
 */
package com.sylano.translator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylano.translator.R;
import com.sylano.translator.model.PhraseBook;

import java.util.ArrayList;
import java.util.List;

public class PhraseBookAdapter extends BaseAdapter<PhraseBookViewHolder> {

    private List<PhraseBook> phraseBooks = new ArrayList<>();

    /**
     * Keeps the given list itself; a null list counts as no items.
     */
    public PhraseBookAdapter(List<PhraseBook> phraseBooks) {
        this.phraseBooks = phraseBooks;
    }

    @Override
    public int getItemCount() {
        if (phraseBooks != null)
            return phraseBooks.size();
        return 0;
    }


    public PhraseBook getPhraseBook(int position) {
        return phraseBooks.get(position);
    }

    @Override
    public void onBindViewHolder(PhraseBookViewHolder holder, int i) {
        PhraseBook phraseBook = phraseBooks.get(i);
        holder.tvHTrans.setText(phraseBook.trans);
        holder.tvHOrign.setText(phraseBook.query);
        // Row views are tagged with "pos" plus their position, the same as history rows.
        holder.itemView.setTag("pos" + i);
    }

    @Override
    public PhraseBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.history_item, viewGroup, false);
        return new PhraseBookViewHolder(this, view);
    }

    /**
     * Replacing the list does not redraw it; the caller must notify the adapter.
     */
    public void setPhraseBooks(List<PhraseBook> phraseBooks) {
        this.phraseBooks = phraseBooks;
    }
}
