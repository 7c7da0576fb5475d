// Stand-in for the video-link camera SDK's BaseApplication (com.vison.baselibrary); no device exists here. Written for this project.
package com.vison.baselibrary.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static volatile boolean deviceConnected;
    private boolean hardwareDecode;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isDeviceConnected() {
        return deviceConnected;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new start has no device until it delivers data.
        deviceConnected = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        deviceConnected = false;
    }

    public void sendData(boolean isOther, byte[] data) {
        // No device: nothing to send to.
    }

    public void onReceiveData(byte[] data) {
        deviceConnected = true;
    }

    public void setDecodeType(boolean hardware) {
        hardwareDecode = hardware;
    }
}
