/*
 * Stand-in for the support library's AlertDialog.Builder, under the names the app calls:
 * f sets the message, i the positive button, g the negative one, a creates the dialog. It builds
 * the platform's AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder f(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder i(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder g(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public android.app.AlertDialog a() {
            return builder.create();
        }
    }
}
