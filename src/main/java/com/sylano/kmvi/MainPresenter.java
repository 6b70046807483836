/*
 * Presenter that fills the language fields from the attached view's string resources, then runs
 * init.
 */
package com.sylano.kmvi;

import android.os.Bundle;

import com.sylano.translator.BaseMainPresenter;

public class MainPresenter extends BaseMainPresenter<MainActivity> {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onTakeView(MainActivity mainActivity) {
    super.onTakeView(mainActivity);
    // These fields are set after super.onTakeView and before init is called.
    langFrom = getView().getString(R.string.lang_from);
    langTo = getView().getString(R.string.lang_to);
    lang_from_region = getView().getString(R.string.lang_from_region);
    init();
  }
}
