package com.sylano.translator;

import d.b.a_2;

/**
 * Base of the app's screens, on the MVP activity that makes the presenter and gives it the view.
 */
public class BaseActivity<P extends a_2> extends d.c.a_2<P> {
}
