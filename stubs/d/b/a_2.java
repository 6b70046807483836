/*
 * Stand-in for the MVP library's presenter: created once with its activity, it is given the
 * activity as its view on resume (onTakeView) and loses it on pause.
 */
package d.b;

import android.os.Bundle;

public class a_2<V> {
    private V view;

    protected void onCreate(Bundle savedState) {
    }

    protected void onTakeView(V view) {
    }

    public V getView() {
        return view;
    }

    public void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void dropView() {
        view = null;
    }
}
