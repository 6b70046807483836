/*
 * Presenter for HistoryActivity; inherits all loading and clearing logic unchanged.
 */
package com.sylano.kmvi;

import com.sylano.translator.BaseHistoryPresenter;

public class HistoryPresenter extends BaseHistoryPresenter<HistoryActivity> {

}
