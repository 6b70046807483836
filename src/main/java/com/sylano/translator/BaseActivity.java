package com.sylano.translator;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusActivity;

/**
 * Base of the app's screens, on the MVP activity that makes the presenter and gives it the view.
 */
public class BaseActivity<P extends Presenter> extends NucleusActivity<P> {
}
