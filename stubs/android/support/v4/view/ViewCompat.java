/* Stand-in for the support library's ViewCompat: the two calls iconify makes, on the platform's View. */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
