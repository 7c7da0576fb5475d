// Stand-in for the video-link camera SDK's LogUtils (com.vison.baselibrary); written for this project.
package com.vison.baselibrary.utils;

public class LogUtils {
    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
