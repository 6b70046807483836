/*
 * Stand-in for the MVP library's activity: it makes the presenter named by its d_2 annotation in
 * onCreate, gives the presenter this view on resume and takes it back on pause.
 */
package d.c;

import android.app.Activity;
import android.os.Bundle;

import d.a.d_2;

public class a_2<P extends d.b.a_2> extends Activity {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = (P) getClass().getAnnotation(d_2.class).value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.create(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    public P getPresenter() {
        return presenter;
    }
}
