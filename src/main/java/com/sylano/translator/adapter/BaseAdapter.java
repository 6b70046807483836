/*
 * Base RecyclerView adapter that holds the row-click and star-click listeners, which its view
 * holders call with the clicked view and position.
 */
package com.sylano.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnStarClickListener {
        public void onStarClick(View view, int position);
    }

    /**
     * Either listener may stay null, because the view holders check before calling it.
     */
    public OnItemClickListener mOnItemClickListener;
    public OnStarClickListener mOnStarClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnStarClickListener(OnStarClickListener mOnStarClickListener) {
        this.mOnStarClickListener = mOnStarClickListener;
    }
}
