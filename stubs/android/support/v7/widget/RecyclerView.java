/*
 * Stand-in for the support library's RecyclerView, under the names the app calls: d0 is the view
 * holder and g the adapter. It shows every row in a vertical list and rebuilds them when the data
 * changes.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private g<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(g<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows(adapter);
    }

    private <V extends d0> void showRows(g<V> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            V holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class g<V extends d0> {
        RecyclerView recyclerView;

        public abstract V onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(V holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showRows(this);
            }
        }
    }
}
