// Stand-in for AndroidX ActivityCompat (obfuscated c.h.d.a_2) over android.app.Activity; written for this project.
package c.h.d;

import android.app.Activity;

public class a_2 {
    public static void k(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
