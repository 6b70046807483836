/* Stand-in for a helper library's toast: show puts up a string resource briefly. */
package b.a.a.a.a;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
