// Stand-in for the video-link camera SDK's ConfigureInfo (com.vison.baselibrary); written for this project.
package com.vison.baselibrary.model;

public class ConfigureInfo {
    public static boolean AUTO_EXIT;
    public static long EXIT_DELAYED;
}
