// Stand-in for AndroidX ContextCompat (obfuscated c.h.e.a_2) over android.content.Context; written for this project.
package c.h.e;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
