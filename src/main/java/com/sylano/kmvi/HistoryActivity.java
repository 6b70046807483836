package com.sylano.kmvi;

import com.sylano.translator.BaseHistoryActivity;

import d.a.d_2;

/**
 * Binds this activity to HistoryPresenter through the annotation.
 */
@d_2(HistoryPresenter.class)
public class HistoryActivity extends BaseHistoryActivity {
}
