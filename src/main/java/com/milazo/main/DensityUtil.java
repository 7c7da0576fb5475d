package com.milazo.main;

import android.content.Context;

public class DensityUtil {
    /**
     * dp to px with the display density, rounded: 140 dp at density 3.0 gives 420.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
