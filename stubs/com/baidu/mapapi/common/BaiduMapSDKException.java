// Stand-in for the Baidu map SDK's BaiduMapSDKException (com.baidu.mapapi.common); written for this project.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
