/*
 * Main screen that sets base-class fields on creation and opens the history screen for a result.
 */
package com.sylano.kmvi;

import android.content.Intent;
import android.os.Bundle;

import com.sylano.translator.BaseMainActivity;
import com.sylano.translator.common.TranslateConstants;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseMainActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both fields are set after the base onCreate has run but before initViews is called.
    IS_TTS_TO = true;
    ADMOB_BANNER_KEY = getString(R.string.admob_key);
    initViews();
  }

  @Override
  public void startHistoryActivity() {
    Intent i = new Intent();
    i.setClass(this, HistoryActivity.class);
    startActivityForResult(i, TranslateConstants.CODE_HISTORY);
  }
}
