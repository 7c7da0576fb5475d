// Stand-in for AndroidX AlertDialog (obfuscated c.b.k.d_2) with its Builder over android.app.AlertDialog.Builder; written for this project.
package c.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class d_2 {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 d(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public a_2 m(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 g(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 i(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a_2 n(View view) {
            builder.setView(view);
            return this;
        }

        public AlertDialog o() {
            return builder.show();
        }
    }
}
