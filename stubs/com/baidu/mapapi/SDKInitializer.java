// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi); written for this project.
package com.baidu.mapapi;

import android.content.Context;
import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static CoordType coordType;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * With privacy agreed, this stub does nothing, unlike Baidu's, which starts the SDK.
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new BaiduMapSDKException("privacy not agreed");
        }
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
