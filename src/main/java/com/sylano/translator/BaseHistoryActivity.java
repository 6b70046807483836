/*
 * Two-page screen showing translation history and the phrasebook in tabs, wired to a presenter
 * that supplies and clears the data. onCreate fills the tab titles and builds both pages through
 * initViews; the presenter later pushes lists into loadHistories and loadPhraseBooks, which create
 * each adapter on the first call and refresh it afterward. Tapping an entry returns its query and
 * source language to the caller and closes the screen, while the trash buttons and the phrasebook
 * star reach the presenter, which then reloads or empties the lists.
 */
package com.sylano.translator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylano.translator.adapter.BaseAdapter;
import com.sylano.translator.adapter.HistoryAdapter;
import com.sylano.translator.adapter.PhraseBookAdapter;
import com.sylano.translator.common.TranslateConstants;
import com.sylano.translator.model.History;
import com.sylano.translator.model.PhraseBook;
import com.joanzapata.iconify.widget.IconButton;

import nucleus.view.NucleusActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseHistoryActivity<P extends BaseHistoryPresenter> extends NucleusActivity<P> {

  private IconButton btnBack;
  FloatingActionButton fabTrash;
  LayoutInflater mInflator;
  private ViewPager vpager;
  private TabLayout tabs;

  /**
   * Pages in tab order, index 0 history and index 1 phrasebook; this must match the order of
   * mTitleList.
   */
  private List<View> mViewList = new ArrayList<>();
  /**
   * Tab titles, filled in onCreate before initViews reads indices 0 and 1.
   */
  List<String> mTitleList = new ArrayList<>();

  private View viewHistory;
  private View viewFav;
  RecyclerView rvHistory;
  RecyclerView rvFav;
  HistoryAdapter historyAdapter;
  PhraseBookAdapter phraseBookAdapter;
  String labelHistory;
  String labelPhrasebook;

  private void initViews() {
    tabs = findViewById(R.id.tabs);
    vpager = findViewById(R.id.vpager);
    btnBack = findViewById(R.id.btnBack);
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    mInflator = LayoutInflater.from(this);
    // Pages are inflated without a parent because the pager adapter attaches them itself in
    // instantiateItem.
    viewHistory = mInflator.inflate(R.layout.history_container, null);
    viewFav = mInflator.inflate(R.layout.fav_containter, null);

    fabTrash = viewHistory.findViewById(R.id.fabTrash);
    fabTrash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showClearHistoryDialog();
      }
    });

    // The phrasebook page has the same trash button; it clears the phrasebook.
    viewFav.findViewById(R.id.fabTrash).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showClearPhraseBookDialog();
      }
    });

    rvHistory = viewHistory.findViewById(R.id.rvHistory);
    rvFav = viewFav.findViewById(R.id.rvFav);

    rvHistory.setLayoutManager(new LinearLayoutManager(this));
    // Fixed size lets the lists skip resizing the RecyclerView itself when adapter contents
    // change.
    rvHistory.setHasFixedSize(true);
    rvFav.setLayoutManager(new LinearLayoutManager(this));
    rvFav.setHasFixedSize(true);

    // Add corresponding view to view list
    mViewList.add(viewHistory);
    mViewList.add(viewFav);

    tabs.setTabMode(TabLayout.MODE_FIXED);
    TabLayout.Tab tabOne = tabs.newTab();
    // mTitleList must already hold two entries, or get throws IndexOutOfBoundsException.
    tabOne.setText(mTitleList.get(0));
    tabs.addTab(tabOne);
    TabLayout.Tab tabTwo = tabs.newTab();
    tabTwo.setText(mTitleList.get(1));
    tabs.addTab(tabTwo);
    HistoryPageAdapter mPagerAdapter = new HistoryPageAdapter(mViewList);
    vpager.setAdapter(mPagerAdapter);
    // Tabs and pager titles both come from mTitleList, so labels stay the same whichever source
    // sets the tabs.
    tabs.setupWithViewPager(vpager);
    tabs.setTabsFromPagerAdapter(mPagerAdapter);
  }

  /**
   * Asks for confirmation; only the OK button clears the history, through the presenter.
   */
  private void showClearHistoryDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(this.getString(R.string.label_clear_history));
    builder.setPositiveButton(this.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        getPresenter().clearHistories();
      }
    });
    builder.setNegativeButton(this.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Opened by the trash button of the phrasebook page.
   */
  private void showClearPhraseBookDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(this.getString(R.string.label_remove_from_phrasebook));
    builder.setPositiveButton(this.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        getPresenter().clearPhraseBook();
      }
    });
    builder.setNegativeButton(this.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Called by the presenter with each fresh list. The first call creates the adapter and its click
   * handler; later calls swap the list and redraw, keeping the same adapter and listener.
   */
  public void loadHistories(List<History> histories) {
    if (null == historyAdapter) {
      historyAdapter = new HistoryAdapter(histories);
      historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          History history = historyAdapter.getHistory(position);
          Intent i = new Intent();
          // The query and its source language go under the keys query and lang, returned with
          // CODE_HISTORY as the result code before the screen closes.
          i.putExtra("query", history.query);
          i.putExtra("lang", history.lang_from);
          BaseHistoryActivity.this.setResult(TranslateConstants.CODE_HISTORY, i);
          finish();
        }
      });
      rvHistory.setAdapter(historyAdapter);
    } else {
      historyAdapter.setHistories(histories);
      historyAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Same create-once, refresh-later pattern as loadHistories, with an extra star handler.
   */
  public void loadPhraseBooks(List<PhraseBook> phraseBooks) {
    if (null == phraseBookAdapter) {
      phraseBookAdapter = new PhraseBookAdapter(phraseBooks);
      phraseBookAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          PhraseBook phraseBook = phraseBookAdapter.getPhraseBook(position);
          Intent i = new Intent();
          i.putExtra("query", phraseBook.query);
          i.putExtra("lang", phraseBook.lang_from);
          BaseHistoryActivity.this.setResult(TranslateConstants.CODE_HISTORY, i);
          finish();
        }
      });

      phraseBookAdapter.setOnStarClickListener(new BaseAdapter.OnStarClickListener() {
        @Override
        public void onStarClick(View view, int position) {
          PhraseBook phraseBook = phraseBookAdapter.getPhraseBook(position);
          // The presenter deletes by id and reloads the list, which comes back here into the
          // refresh branch.
          getPresenter().deletePhraseBook(phraseBook.id);
        }
      });

      rvFav.setAdapter(phraseBookAdapter);
    } else {
      phraseBookAdapter.setPhraseBooks(phraseBooks);
      phraseBookAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Pager over the two prebuilt page views; each view itself serves as its page key.
   */
  class HistoryPageAdapter extends PagerAdapter {

    private List<View> mListViews;

    public HistoryPageAdapter(List<View> mViews) {
      mListViews = mViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The view is only detached; it stays in mListViews and is re-added when the page is needed
      // again.
      container.removeView(mListViews.get(position));
    }

    @Override
    public int getCount() {
      return mListViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Reads the outer activity's titles, so position 0 gets the history label and 1 the
      // phrasebook label.
      return mTitleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
      View view = mListViews.get(position);
      // The same view object is returned as key, so isViewFromObject can compare by identity.
      container.addView(view);
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_history);
    // Titles must be added before initViews, which reads them to build the tabs and pager.
    labelHistory = getString(R.string.label_history);
    labelPhrasebook = getString(R.string.label_phrasebook);
    mTitleList.add(labelHistory);
    mTitleList.add(labelPhrasebook);
    initViews();
  }
}
