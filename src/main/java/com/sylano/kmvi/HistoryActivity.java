/*
 * History screen bound by annotation to HistoryPresenter; all behavior inherited.
 */
package com.sylano.kmvi;

import com.sylano.translator.BaseHistoryActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(HistoryPresenter.class)
public class HistoryActivity extends BaseHistoryActivity {
}
