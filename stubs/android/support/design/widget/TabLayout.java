/*
 * Stand-in for the design library's TabLayout, under the names the app calls: c adds a tab and
 * Tab.o sets its text. Each tab is a label; tapping one shows that page of the linked ViewPager,
 * and the other labels are dimmed.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public static final int MODE_FIXED = 1;
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabMode(int mode) {
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        return new Tab(view);
    }

    public void c(Tab tab) {
        final int position = getChildCount();
        tab.view.setOnClickListener(v -> select(position));
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        setTabsFromPagerAdapter(viewPager.getAdapter());
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = newTab();
            tab.o(adapter.getPageTitle(i));
            c(tab);
        }
    }

    public static final class Tab {
        final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab o(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
