/*
 * Drives the main screen: links to the controller over a WiFi TCP socket or the base library's
 * device link, shows link state, firmware version and serial, and checks the serial against a
 * remote registration service over cellular data. MainviewThread's Looper handler turns message
 * codes into packet sends or a connection check, while two schedulers poll MainApplication every
 * second for heartbeat and version flags. A version report triggers verification and, on a passing
 * result, an active-state report; the activation button chains a token request and a cancel. Each
 * remote call sends a JSON envelope with an Sm4Util-encrypted body through a client bound to the
 * cellular Network.
 */
package com.milazo.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vison.baselibrary.base.BaseApplication;

import d.a.e.h_2;
import d.a.e.o;
import d.a.e.r;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for uav_8_h, uav_4_x and btn_activation, all routed to onClick
 * at the end of the class.
 */
public class MainView extends Activity implements View.OnClickListener {
    /**
     * SN and time of the last verify request that got past the throttle; verifyRealNameOver4G
     * refuses the same SN again within VERIFY_INTERVAL_MS.
     */
    private String lastVerifySn = "";
    private long lastVerifyTime = 0;
    /**
     * 60 * 1000 = 60000 ms, one minute.
     */
    private static final long VERIFY_INTERVAL_MS = 60 * 1000L;
    // Without a timeout onUnavailable never fires when no 4G network comes up.
    private static final int NETWORK_REQUEST_TIMEOUT_MS = 10 * 1000;
    /** requestNetwork with NETWORK_REQUEST_TIMEOUT_MS where the platform has that form (API 26). */
    private static void requestNetworkWithTimeout(ConnectivityManager connectivityManager, NetworkRequest request,
                                                  ConnectivityManager.NetworkCallback networkCallback) {
        // Only the three-argument overload takes a timeout; below API 26 the request stays pending
        // until a matching network appears or the callback is unregistered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            connectivityManager.requestNetwork(request, networkCallback, NETWORK_REQUEST_TIMEOUT_MS);
        } else {
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }
    public void showToast(String text) {
        // Shows a short toast near the top, offset by a thirteenth of the screen height: on a
        // 1080-pixel-high display the offset is 1080 / 13 = 83 pixels. display must already be
        // filled in, which onCreate does before any click can reach this.
        Toast toast = Toast.makeText(this,text,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP,0, display.heightPixels/13);
        toast.show();
    }
    private static final String SM4_ALGORITHM = "SM4";
    private static final String SM4_TRANSFORMATION = "SM4/CBC/PKCS7PADDING";
    /**
     * Endpoints of the registration service; verify and active-state reports each POST to their
     * own path, and the inactive report reuses UOM_ACTIVE_URL with STATE 2.
     */
    private static final String UOM_VERIFY_URL = "https://uom.caac.gov.cn/api/uom-uavreg/eqgb/openapi/verifyRegisterFactory";
    private static final String UOM_ACTIVE_URL = "https://uom.caac.gov.cn/api/uom-uavreg/eqgb/openapi/reportActiveStateFactory";

    /** 如果有返回 name，可用于显示 */
    private String buildStatusText(String name, String value) {
        // Maps the service's status codes to display text: 0 normal, 3 cancelled, 99 no record,
        // with the name appended in full-width brackets when non-empty. The 正常 in the code-0 text
        // is what tryAutoVerifyRealName looks for before reporting activation. Callers pass
        // strings read with optString and an empty default.
        switch (value) {
            case "0":
                return "实名状态：正常" + (name.isEmpty() || name == null ? "" : "（" + name + "）");

            case "3":
                return "实名状态：注销" + (name.isEmpty() || name == null ? "" : "（" + name + "）");

            case "99":
                return "实名状态：无记录" + (name.isEmpty() || name == null ? "" : "（" + name + "）");

            default:
                // Reached for any unlisted code; both empty gives the unknown text, while name "A"
                // with value "5" gives 实名状态：A（5）, and a name with an empty code gives the name
                // followed by empty brackets.
                if (name.isEmpty() && value.isEmpty()) {
                    return "实名状态：未知";
                }
                return "实名状态：" + name + "（" + value + "）";
        }
    }

    /**
     * Two uppercase hex digits per byte, with negative bytes formatted as unsigned: {0x0A, (byte)
     * 0xFF} gives "0AFF"; an empty array gives an empty string.
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * Called on the UI thread by the version poller for each version report. The state checked and
     * set under verifyLock lets only one verification run at a time and only one per SN, until
     * resetRealNameVerifyState clears it, which the status monitor does whenever the drone is
     * disconnected. A passing verify result triggers reportActiveStateOver4G with STATE 1.
     */
    private void tryAutoVerifyRealName(String snFormatted) {
        if (snFormatted == null || snFormatted.trim().isEmpty()) {
            return;
        }
        // 全零序列号视为无效
        if ("000000000000".equals(snFormatted)) {
            return;
        }
        // Check and claim happen together under the lock so two calls cannot both pass; the flags
        // are set before any request, so a repeated report of the same SN while the first is in
        // flight returns here.
        synchronized (verifyLock) {
            if (isRealNameVerifying) {
                return;
            }
            if (hasAutoVerifiedRealName && snFormatted.equals(lastVerifiedSn)) {
                return;
            }
            isRealNameVerifying = true;
            hasAutoVerifiedRealName = true;
            lastVerifiedSn = snFormatted;
        }
        // runOnUiThread runs this at once when already on the UI thread, as with the version
        // poller's caller.
        runOnUiThread(() -> textView_veri.setText("实名验证中..."));
        try {
            // Below API 23 no request is made, so the text stays at the in-progress message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                verifyRealNameOver4G(snFormatted, new VerifyResultCallback() {
                    @Override
                    public void onResult(String resultText) {
                        // onResult arrives on a platform network thread or an OkHttp thread, so
                        // the view updates are posted.
                        runOnUiThread(() -> {
                            textView_veri.setText(resultText);
                            // Activation is reported only when the result text contains one of
                            // these phrases; the code-0 text from buildStatusText contains 正常,
                            // while the throttle, network and HTTP failure texts contain none of
                            // them and so leave the device unactivated.
                            if (resultText != null && (resultText.contains("正常")
                                    || resultText.contains("已登记")
                                    || resultText.contains("实名通过"))) {
                                textView_acti.setText("激活状态：实名通过，正在上报激活...");
                                // The SN is re-read from mainApplication rather than reusing
                                // snFormatted; both use the same 12-digit zero padding, e.g. 42
                                // becomes 000000000042.
                                String sn12 = String.format("%012d", mainApplication.mconSn_num);
                                reportActiveStateOver4G(sn12, "1", new ActiveResultCallback() {
                                    @Override
                                    public void onResult(String activeText) {
                                        runOnUiThread(() -> textView_acti.setText(activeText));
                                    }
                                });
                            } else {
                                textView_acti.setText("激活状态：实名未通过，暂不激活");
                            }
                        });
                        // Cleared on the callback's thread, possibly before the posted UI block
                        // has run; the claim in lastVerifiedSn still blocks a repeat for the same
                        // SN.
                        synchronized (verifyLock) {
                            isRealNameVerifying = false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception while setting up the request releases the in-progress flag so a later
            // report can try again; hasAutoVerifiedRealName stays set, so the same SN is still
            // skipped until a reset.
            synchronized (verifyLock) {
                isRealNameVerifying = false;
            }
            runOnUiThread(() -> textView_veri.setText("实名验证异常：" + e.getMessage()));
        }
    }

    /**
     * Asks the platform for a cellular network with internet capability and, once one is
     * available, resolves the service host on it and sends the verify request through it. Throttle
     * and early failures reach callback on the calling thread; later outcomes arrive on a platform
     * or OkHttp thread.
     */
    private void verifyRealNameOver4G(String snFormatted, VerifyResultCallback callback) {
        long now = System.currentTimeMillis();
        // 同一个 SN 在 60 秒内禁止重复请求
        if (snFormatted.equals(lastVerifySn) && now - lastVerifyTime < VERIFY_INTERVAL_MS) {
            callback.onResult("请求过于频繁，请1分钟后重试");
            return;
        }
        lastVerifySn = snFormatted;
        lastVerifyTime = now;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            callback.onResult("实名认证失败：ConnectivityManager为空");
            return;
        }

        // ⭐ 核心：只请求 4G（Cellular）网络
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        // The callback serves a single request: both outcomes unregister it, which releases the
        // cellular network request.
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                try {
                    // Resolving the host through this Network confirms that cellular DNS answers
                    // before the HTTP request is built; the addresses are not used further, since
                    // the client does its own lookup in buildMobileOkHttpClient.
                    InetAddress[] uomAddresses = network.getAllByName("uom.caac.gov.cn");
                    if (uomAddresses == null || uomAddresses.length == 0) {
                        callback.onResult("实名认证失败：4G下DNS解析UOM域名失败");
                        return;
                    }

                    // Encryption or JSON exceptions while building the request land in the catch
                    // below as failure text.
                    sendUomVerifyRequest(snFormatted, network, callback);

                } catch (Exception e) {
                    callback.onResult("实名认证失败：" + e.getMessage());
                } finally {
                    try {
                        connectivityManager.unregisterNetworkCallback(this);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            @Override
            public void onUnavailable() {
                // Called when no cellular network can satisfy the request, or, from API 26, when
                // the ten-second timeout passes.
                callback.onResult("实名认证失败：4G网络不可用");
                try {
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (Exception e) {
                    // ignore
                }
            }
        };

        requestNetworkWithTimeout(connectivityManager, request, networkCallback);
    }
    /**
     * Builds a two-layer body: the inner JSON holding UPIC_MSN is encrypted by Sm4Util, and the
     * result goes out as the body field beside the producer id. The call is enqueued, so the reply
     * is handled on an OkHttp thread and passed through parseUomVerifyResponse to the callback.
     */
    private void sendUomVerifyRequest(
            String snFormatted,
            Network network,
            VerifyResultCallback callback
    ) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, JSONException {

        JSONObject requestJson = new JSONObject();
        requestJson.put("UPIC_MSN", snFormatted);

        // The same dash-free form of KEY_ID is derived in every request builder and in the decrypt
        // path of parseUomVerifyResponse, so changing KEY_ID changes both directions.
        String smKey = KEY_ID.replace("-", "");
        String encryptedBody =
                Sm4Util.encryptStreamNew(requestJson.toString(), smKey);

        JSONObject postBodyJson = new JSONObject();
        postBodyJson.put("id", PRODUCER_ID);
        postBodyJson.put("body", encryptedBody);

        RequestBody requestBody = RequestBody.create(
                postBodyJson.toString(),
                MediaType.get("application/json; charset=utf-8")
        );

        Request httpRequest = new Request.Builder()
                .url(UOM_VERIFY_URL)
                .post(requestBody)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .build();

        // The client routes both sockets and DNS through this cellular Network; see
        // buildMobileOkHttpClient.
        OkHttpClient client = buildMobileOkHttpClient(network);

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // IOException covers connect, DNS (the custom Dns throws UnknownHostException) and
                // timeout failures, the latter after the ten seconds set on baseClient.
                callback.onResult("实名认证失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null) {
                    callback.onResult("实名认证失败：response为空");
                    return;
                }

                try {
                    // Only 2xx replies are parsed; others become HTTP failure text. An absent body
                    // becomes an empty string, which parseUomVerifyResponse reports as a parse
                    // failure.
                    if (response.isSuccessful()) {
                        String responseText = response.body() != null
                                ? response.body().string()
                                : "";

                        String verifyText = parseUomVerifyResponse(responseText);
                        callback.onResult(verifyText);
                    } else {
                        callback.onResult("实名认证失败：HTTP " + response.code());
                    }
                } catch (Exception e) {
                    callback.onResult("实名认证失败：解析异常 " + e.getMessage());
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // non-2xx one.
                    response.close();
                }
            }
        });
    }
    /**
     * Tries the body in this order: an object, a bare status code, a JSON string, then an
     * SM4-encrypted string, and returns status text from the first that fits. Example: code 200
     * with body {"name":"A","value":"0"} gives 实名状态：正常（A）; code 500 gives the failure text with
     * code=500; a reply without code counts as -1. Any exception yields the parse-failure text
     * instead of propagating.
     */
    private String parseUomVerifyResponse(String responseText) {
        try {
            JSONObject rootJson = new JSONObject(responseText);

            int code = rootJson.optInt("code", -1);
            String msg = rootJson.optString("msg", "");

            if (code != 200) {
                return "实名验证失败：" + msg + "（code=" + code + "）";
            }

            // A JSON null body comes back as JSONObject.NULL, not Java null, so it passes this
            // check and is handled below as the string "null".
            Object bodyObj = rootJson.opt("body");
            if (bodyObj == null) {
                return "实名验证失败：返回body为空";
            }

            // ================================
            // 1️⃣ 如果 body 已经是对象
            // ================================
            if (bodyObj instanceof JSONObject) {
                JSONObject bodyJson = (JSONObject) bodyObj;

                String name = bodyJson.optString("name", "");
                String value = bodyJson.optString("value", "");

                return buildStatusText(name, value);
            }

            // String.valueOf also turns a numeric body into text, so a body of the number 3
            // matches the bare-code check just like the string "3".
            String bodyStr = String.valueOf(bodyObj);

            // ================================
            // 2️⃣ body 是裸状态字符串
            // ================================
            if ("0".equals(bodyStr) || "3".equals(bodyStr) || "99".equals(bodyStr)) {
                return buildStatusText("", bodyStr);
            }

            // ================================
            // 3️⃣ 可能是JSON字符串
            // ================================
            try {
                JSONObject innerJson = new JSONObject(bodyStr);

                String name = innerJson.optString("name", "");
                String value = innerJson.optString("value", "");

                // A JSON string with neither field falls through to the decrypt attempt instead of
                // returning unknown.
                if (!"".equals(name) || !"".equals(value)) {
                    return buildStatusText(name, value);
                }

            } catch (Exception ignored) {
                // 不是JSON
            }

            // ================================
            // 4️⃣ SM4 加密字符串
            // ================================
            try {
                String smKey = KEY_ID.replace("-", "");

                // Decryption uses the same dash-free KEY_ID as the requests; if it throws, the
                // catch of this try returns the parse-failure text with its message.
                String decryptText = Sm4Util.decryptStreamNew(
                        bodyStr,
                        smKey
                );

                // 解密后可能是 JSON
                try {
                    // Decrypted JSON is taken as it is, even when both fields are missing, which
                    // gives the unknown text.
                    JSONObject decryptJson = new JSONObject(decryptText);

                    String name = decryptJson.optString("name", "");
                    String value = decryptJson.optString("value", "");

                    return buildStatusText(name, value);

                } catch (Exception ignored) {
                    // 解密后是裸状态
                    if ("0".equals(decryptText) || "3".equals(decryptText) || "99".equals(decryptText)) {
                        return buildStatusText("", decryptText);
                    }

                    // Any other decrypted text is shown unchanged after the success prefix.
                    return "实名验证成功，返回：" + decryptText;
                }

            } catch (Exception e) {
                return "实名验证解析失败：" + e.getMessage();
            }

        } catch (Exception e) {
            return "实名验证解析失败：" + e.getMessage();
        }
    }
    /**
     * Endpoint for cancelling a registration, used only by sendCancelRegisterRequest.
     */
    private static final String UOM_CANCEL_URL =
            "https://uom.caac.gov.cn/api/uom-uavreg/eqgb/openapi/cancelRegisterFactory";
    /**
     * Callback types for the remote calls; each is invoked on whatever thread produced the result,
     * so implementations that touch views post to the UI thread.
     */
    public interface ActiveResultCallback {
        void onResult(String resultText);
    }
    public interface VerifyResultCallback {
        void onResult(String resultText);
    }
    public interface VerifyCallback {
        void onResult(String name, String value);
    }
    /**
     * 上报无人机激活状态
     */
    private void reportActiveStateOver4G(
            String snFormatted,
            String activeValue,
            ActiveResultCallback callback
    ) {
        // Follows the same cellular request pattern as verifyRealNameOver4G, without the throttle
        // and the DNS pre-check; a failure to file the network request is caught and reported
        // through callback instead of being thrown.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            callback.onResult("激活状态：失败，ConnectivityManager为空");
            return;
        }

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        ConnectivityManager.NetworkCallback networkCallback =
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        try {
                            // activeValue goes into the STATE field; tryAutoVerifyRealName passes
                            // 1.
                            sendActiveStateRequest(
                                    snFormatted,
                                    activeValue,
                                    network,
                                    callback
                            );
                        } catch (Exception e) {
                            callback.onResult("激活状态：上报失败，" + e.getMessage());
                        } finally {
                            try {
                                connectivityManager.unregisterNetworkCallback(this);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        callback.onResult("激活状态：失败，4G网络不可用");

                        try {
                            connectivityManager.unregisterNetworkCallback(this);
                        } catch (Exception ignored) {
                        }
                    }
                };

        try {
            requestNetworkWithTimeout(connectivityManager, request, networkCallback);
        } catch (Exception e) {
            callback.onResult("激活状态：申请4G失败，" + e.getMessage());
        }
    }
    /**
     * 发送激活状态上报请求
     */
    private void sendActiveStateRequest(
            String snFormatted,
            String activeValue,
            Network network,
            ActiveResultCallback callback
    ) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, JSONException {

        // Same envelope as the verify request, with STATE added beside UPIC_MSN in the inner JSON;
        // the reply goes through parseActiveStateResponse, which may store a token.
        JSONObject requestJson = new JSONObject();
        requestJson.put("UPIC_MSN", snFormatted);
        requestJson.put("STATE", activeValue);

        String smKey = KEY_ID.replace("-", "");
        String encryptedBody = Sm4Util.encryptStreamNew(
                requestJson.toString(),
                smKey
        );

        JSONObject postBodyJson = new JSONObject();
        postBodyJson.put("id", PRODUCER_ID);
        postBodyJson.put("body", encryptedBody);

        RequestBody requestBody = RequestBody.create(
                postBodyJson.toString(),
                MediaType.get("application/json; charset=utf-8")
        );

        Request httpRequest = new Request.Builder()
                .url(UOM_ACTIVE_URL)
                .post(requestBody)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .build();

        OkHttpClient client = buildMobileOkHttpClient(network);

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult("激活状态：上报失败，" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The early return for a non-2xx code still runs the finally, so the response
                    // is closed.
                    if (!response.isSuccessful()) {
                        callback.onResult("激活状态：上报失败，HTTP " + response.code());
                        return;
                    }

                    String responseText = response.body() != null
                            ? response.body().string()
                            : "";

                    String resultText = parseActiveStateResponse(responseText);
                    callback.onResult(resultText);

                } catch (Exception e) {
                    callback.onResult("激活状态：解析失败，" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
    /**
     * Token last returned by the service, shared by both active-state parsers and
     * startCancelRegisterFlow; an empty string means none yet. It is written from OkHttp threads
     * and from the UI thread.
     */
    private String activeToken = "";
    /**
     * Reads value and token from an object body or a JSON-string body; a non-JSON string becomes
     * the value itself. Example: body {"value":"2","token":"t"} stores t and returns the
     * not-activated text with token=t; body "1" returns activated; body {"value":"5"} returns
     * unknown with the raw body.
     */
    private String parseActiveStateResponse(String responseText) {
        try {
            JSONObject rootJson = new JSONObject(responseText);

            int code = rootJson.optInt("code", -1);
            String msg = rootJson.optString("msg", "");

            if (code != 200) {
                return "激活状态：上报失败，" + msg + "（code=" + code + "）";
            }

            Object bodyObj = rootJson.opt("body");
            if (bodyObj == null) {
                return "激活状态：上报成功，但返回body为空";
            }

            String value = "";
            String token = "";

            if (bodyObj instanceof JSONObject) {
                JSONObject bodyJson = (JSONObject) bodyObj;
                value = bodyJson.optString("value", "");
                token = bodyJson.optString("token", "");
            } else {
                String bodyStr = String.valueOf(bodyObj);

                try {
                    JSONObject bodyJson = new JSONObject(bodyStr);
                    value = bodyJson.optString("value", "");
                    token = bodyJson.optString("token", "");
                } catch (Exception ignored) {
                    value = bodyStr;
                }
            }

            // A non-empty token replaces the stored one whatever the value; an empty token keeps
            // the previous one, so a later cancel can still use it.
            if (token != null && !token.isEmpty()) {
                activeToken = token;
            }
            // Only a mask or nothing is logged in place of the token.
            Log.d("UOM", "token=" + (activeToken.isEmpty() ? "" : "***"));
            if ("1".equals(value)) {
                return "激活状态：已激活";
            }

            if ("2".equals(value)) {
                if (!token.isEmpty()) {
                    return "激活状态：未激活，token=" + token;
                }
                return "激活状态：未激活";
            }

            return "激活状态：未知，返回=" + bodyObj.toString();

        } catch (Exception e) {
            return "激活状态：解析异常，" + e.getMessage();
        }
    }

    /**
     * success is true only with a non-empty token; on failure token is empty and message holds the
     * reason.
     */
    public interface TokenCallback {
        void onResult(boolean success, String token, String message);
    }
    public interface CancelResultCallback {
        void onResult(String resultText);
    }

    /**
     * Reports STATE 2 for the SN over cellular, the step that yields the token needed by
     * cancelRegisterOver4G; failures reach tokenCallback with success false.
     */
    private void reportInactiveStateAndGetToken(
            String snFormatted,
            TokenCallback tokenCallback
    ) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            tokenCallback.onResult(false, "", "ConnectivityManager为空");
            return;
        }

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        ConnectivityManager.NetworkCallback networkCallback =
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        try {
                            sendInactiveStateRequest(
                                    snFormatted,
                                    network,
                                    tokenCallback
                            );
                        } catch (Exception e) {
                            tokenCallback.onResult(false, "", e.getMessage());
                        } finally {
                            try {
                                connectivityManager.unregisterNetworkCallback(this);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    @Override
                    public void onUnavailable() {
                        tokenCallback.onResult(false, "", "4G网络不可用");

                        try {
                            connectivityManager.unregisterNetworkCallback(this);
                        } catch (Exception ignored) {
                        }
                    }
                };

        try {
            requestNetworkWithTimeout(connectivityManager, request, networkCallback);
        } catch (Exception e) {
            tokenCallback.onResult(false, "", "申请4G失败：" + e.getMessage());
        }
    }
    /**
     * Posts to the active-state endpoint like sendActiveStateRequest but with STATE fixed at 2,
     * and hands the reply to parseInactiveTokenResponse, which calls tokenCallback itself.
     */
    private void sendInactiveStateRequest(
            String snFormatted,
            Network network,
            TokenCallback tokenCallback
    ) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, JSONException {

        JSONObject requestJson = new JSONObject();
        requestJson.put("UPIC_MSN", snFormatted);
        requestJson.put("STATE", "2");

        String smKey = KEY_ID.replace("-", "");
        String encryptedBody = Sm4Util.encryptStreamNew(
                requestJson.toString(),
                smKey
        );

        JSONObject postBodyJson = new JSONObject();
        postBodyJson.put("id", PRODUCER_ID);
        postBodyJson.put("body", encryptedBody);

        RequestBody requestBody = RequestBody.create(
                postBodyJson.toString(),
                MediaType.get("application/json; charset=utf-8")
        );

        Request httpRequest = new Request.Builder()
                .url(UOM_ACTIVE_URL)
                .post(requestBody)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .build();

        OkHttpClient client = buildMobileOkHttpClient(network);

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tokenCallback.onResult(false, "", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        tokenCallback.onResult(false, "", "HTTP " + response.code());
                        return;
                    }

                    String responseText = response.body() != null
                            ? response.body().string()
                            : "";

                    parseInactiveTokenResponse(responseText, tokenCallback);

                } catch (Exception e) {
                    tokenCallback.onResult(false, "", "解析失败：" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
    /**
     * Succeeds only when code is 200, value is 2 and a token is present, storing the token in
     * activeToken before the callback. Example: body {"value":"2","token":"t"} gives (true, t);
     * body {"value":"1","token":"t"} gives false with value=1，token=t in the message, and nothing
     * is stored.
     */
    private void parseInactiveTokenResponse(
            String responseText,
            TokenCallback tokenCallback
    ) {
        try {
            JSONObject rootJson = new JSONObject(responseText);

            int code = rootJson.optInt("code", -1);
            String msg = rootJson.optString("msg", "");

            if (code != 200) {
                tokenCallback.onResult(false, "", msg + "（code=" + code + "）");
                return;
            }

            Object bodyObj = rootJson.opt("body");
            if (bodyObj == null) {
                tokenCallback.onResult(false, "", "返回body为空");
                return;
            }

            String value = "";
            String token = "";

            if (bodyObj instanceof JSONObject) {
                JSONObject bodyJson = (JSONObject) bodyObj;
                value = bodyJson.optString("value", "");
                token = bodyJson.optString("token", "");
            } else {
                String bodyStr = String.valueOf(bodyObj);

                try {
                    JSONObject bodyJson = new JSONObject(bodyStr);
                    value = bodyJson.optString("value", "");
                    token = bodyJson.optString("token", "");
                } catch (Exception ignored) {
                    value = bodyStr;
                }
            }

            if ("2".equals(value) && token != null && !token.isEmpty()) {
                activeToken = token;
                tokenCallback.onResult(true, token, "获取token成功");
            } else {
                tokenCallback.onResult(
                        false,
                        "",
                        "未获取到token，value=" + value + "，token=" + token
                );
            }

        } catch (Exception e) {
            tokenCallback.onResult(false, "", e.getMessage());
        }
    }
    /**
     * Same cellular pattern again, carrying the token, cancel type and reason to
     * sendCancelRegisterRequest; errors reach callback as 注销失败 text.
     */
    private void cancelRegisterOver4G(
            String token,
            String cancelType,
            String cancelReason,
            CancelResultCallback callback
    ) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            callback.onResult("注销失败：ConnectivityManager为空");
            return;
        }

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                try {
                    sendCancelRegisterRequest(token, cancelType, cancelReason, network, callback);
                } catch (Exception e) {
                    callback.onResult("注销失败：" + e.getMessage());
                } finally {
                    try {
                        connectivityManager.unregisterNetworkCallback(this);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onUnavailable() {
                callback.onResult("注销失败：4G网络不可用");

                try {
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (Exception ignored) {
                }
            }
        };

        try {
            requestNetworkWithTimeout(connectivityManager, request, networkCallback);
        } catch (Exception e) {
            callback.onResult("注销失败：申请4G网络失败，" + e.getMessage());
        }
    }
    private void sendCancelRegisterRequest(
            String token,
            String cancelType,
            String cancelReason,
            Network network,
            CancelResultCallback callback
    ) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            JSONException {

        // The cancel request identifies the registration by token instead of by SN.
        JSONObject requestJson = new JSONObject();
        requestJson.put("TOKEN", token);
        requestJson.put("TYPE", cancelType);
        requestJson.put("REASON", cancelReason);

        String smKey = KEY_ID.replace("-", "");

        String encryptedBody = Sm4Util.encryptStreamNew(
                requestJson.toString(),
                smKey
        );

        JSONObject postBodyJson = new JSONObject();
        postBodyJson.put("id", PRODUCER_ID);
        postBodyJson.put("body", encryptedBody);

        RequestBody requestBody = RequestBody.create(
                postBodyJson.toString(),
                MediaType.get("application/json; charset=utf-8")
        );

        Request httpRequest = new Request.Builder()
                .url(UOM_CANCEL_URL)
                .post(requestBody)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .build();

        OkHttpClient client = buildMobileOkHttpClient(network);

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult("注销失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onResult("注销失败：HTTP " + response.code());
                        return;
                    }

                    String responseText =
                            response.body() != null ? response.body().string() : "";

                    String resultText = parseCancelRegisterResponse(responseText);
                    callback.onResult(resultText);

                } catch (Exception e) {
                    callback.onResult("注销解析失败：" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
    /**
     * Value 3 means cancelled, 0 still normal, 99 no record. For a string body the value defaults
     * to the raw string and is replaced only if the string parses as JSON, so a bare "3" body
     * counts as cancelled while a JSON string without value leaves it empty.
     */
    private String parseCancelRegisterResponse(String responseText) {
        try {
            JSONObject rootJson = new JSONObject(responseText);

            int code = rootJson.optInt("code", -1);
            String msg = rootJson.optString("msg", "");

            if (code != 200) {
                return "注销失败：" + msg + "（code=" + code + "）";
            }

            Object bodyObj = rootJson.opt("body");
            if (bodyObj == null) {
                return "注销请求成功，但返回body为空";
            }

            String name = "";
            String value = "";

            if (bodyObj instanceof JSONObject) {
                JSONObject bodyJson = (JSONObject) bodyObj;
                name = bodyJson.optString("name", "");
                value = bodyJson.optString("value", "");
            } else {
                String bodyStr = String.valueOf(bodyObj);
                value = bodyStr;

                try {
                    JSONObject bodyJson = new JSONObject(bodyStr);
                    name = bodyJson.optString("name", "");
                    value = bodyJson.optString("value", "");
                } catch (Exception ignored) {
                }
            }

            if ("3".equals(value)) {
                return "注销状态：注销成功";
            }

            if ("0".equals(value)) {
                return "注销状态：仍为正常，可能尚未注销";
            }

            if ("99".equals(value)) {
                return "注销状态：无记录";
            }

            return "注销状态：未知，name=" + name + "，value=" + value;

        } catch (Exception e) {
            return "注销解析异常：" + e.getMessage();
        }
    }

    /**
     * Runs on the UI thread from the activation button. With a stored token it cancels at once;
     * otherwise it first reports STATE 2 to obtain a token and then cancels with it. Example:
     * after an active-state reply that carried token t, a press goes straight to cancel with t; on
     * a fresh start it takes both requests. Both paths send type 4 and the same fixed reason.
     */
    private void startCancelRegisterFlow(String snFormatted) {
        if (activeToken != null && !activeToken.isEmpty()) {
            textView_veri.setText("已存在 token，正在注销登记...");

            cancelRegisterOver4G(
                    activeToken,
                    "4",
                    "测试注销登记",
                    result -> runOnUiThread(() ->
                            textView_veri.setText(result)
                    )
            );
            return;
        }

        textView_veri.setText("正在上报未激活状态，获取注销 token...");

        reportInactiveStateAndGetToken(snFormatted, new TokenCallback() {
            @Override
            public void onResult(boolean success, String token, String msg) {
                runOnUiThread(() -> {
                    if (!success) {
                        textView_veri.setText("获取 token 失败：" + msg);
                        return;
                    }

                    // parseInactiveTokenResponse has already stored it; setting it again here on
                    // the UI thread keeps the field equal to the token used just below.
                    activeToken = token;

                    textView_veri.setText("已获取 token，正在注销登记...");

                    cancelRegisterOver4G(
                            activeToken,
                            "4",
                            "测试注销登记",
                            result -> runOnUiThread(() ->
                                    textView_veri.setText(result)
                            )
                    );
                });
            }
        });
    }

    /**
     * Key source for Sm4Util: every request and the decrypt path use it with dashes removed.
     * PRODUCER_ID below is sent unencrypted as the id field of every envelope.
     */
    private static final String KEY_ID = "3f9a1c2e-7b4d-4e8a-9c61-5d2f8b0a7e34";
    private static final String PRODUCER_ID = "PRODUCER-0001";
    private static final byte[] ZERO_IV = new byte[16];


    /**
     * Main-thread handler and self-reposting runnable of the status monitor, both created in
     * initStatusMonitor.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;

    public Handler myHandler;

    public Boolean get_heartbeat;
    /**
     * Runtime permissions checked by checkPermission; only the ones not yet granted are requested.
     */
    private final String[] permissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
    };
    public TextView version_text;
    public int music1;
    public HorizontalScrollView horizontalrob;
    public EditText inputServer;
    public String ip_editText;
    public TextView textView_link;
    public TextView textView_acti;
    public TextView textView_veri;
    public TextView textView_fly;

    public FrameLayout MainViewbefore;
    public Button Back_51beforebutton;
    public int robot_type;
    public int motor_type;
    public CheckBox motor_brush;
    public CheckBox motor_brushless;
    public DisplayMetrics display;
    public Vibrator vibrator;
    public ImageView uav_4_x;
    public ImageView ugv_4_m;
    public MainApplication mainApplication;
    public MainApplication.OtherWifiThread otherWifiThread;
    /**
     * Sequence number stamped on heartbeat and set_mode packets; it starts at -1, and those
     * methods change it only by resetting values above 255 to 0.
     */
    public int seqid = -1;
    public Message msg;
    public Message msg_send;
    public LinearLayout version_view;
    public TextView layer;
    public Button link_button;
    public Button versionclose_button;
    public MyDialog myDialog;
    public AlertDialog.Builder builder;
    public ImageView ugv_6_s;
    public Button version_button;
    public Button activation_button;
    public CheckBox uid0;
    public CheckBox uid1;
    public CheckBox uid2;
    public CheckBox uid3;
    public ImageView uav_8_h;
    public Boolean motor_brush_checked = false;
    public Boolean motor_brushless_checked = false;
    public Boolean uid0_checked = false;
    public Boolean uid1_checked = false;
    public Boolean uid2_checked = false;
    public Boolean uid3_checked = false;
    public Boolean uav_8_h_down = false;
    public Boolean uav_4_x_down = false;
    public Boolean ugv_4_m_down =false;
    public Boolean ugv_6_s_down =false;
    public AlertDialog.Builder builder_back;
    public TextView mcon_num;
    public TextView mcon_sn;
    public MainviewThread mainviewThread;
    /**
     * Numeric codes are what set_mode packs into the top byte; the private value field is read by
     * the outer class, which Java allows for nested types.
     */
    public enum RobotType {
        UAV_8_H(0),
        UAV_4_X(1),
        UGV_4(2),
        UGV_2(3),
        SPIDER_6(4),
        USER_DEFINED(5);//自定义
        private int value = 0;
        private RobotType(int value) {
            this.value = value;
        }
    }
    //MOTOR_TYPE
    public enum MotorType {
        /**
         * These codes go into the second byte of the set_mode word; the control button picks ESC.
         */
        ESC(0),
        BRUSH(1),
        SERVO(2);
        private int value = 0;
        private MotorType(int value) {
            this.value = value;
        }
    };
    /**
     * Request code passed with requestPermissions.
     */
    private final int PERMISSIONS_RESULT_CODE = 121;
    /**
     * Gate for the heartbeat task: it sends only while this is true and clears it after one
     * successful send.
     */
    public Boolean heartSendBool = true;
    /**
     * Selected id 0 to 3 as a float, set by the uid checkboxes and written into the 514 packet by
     * cmd_set_parameter55.
     */
    public Float uid_num = 0.0f;
    public SoundPool sp;
    /**
     * Verify state guarded by verifyLock: whether an SN was already claimed, whether a request is
     * running, and which SN was claimed.
     */
    private boolean hasAutoVerifiedRealName = false;
    private boolean isRealNameVerifying = false;
    private String lastVerifiedSn = "";
    private final Object verifyLock = new Object();
    /**
     * Shared client configuration; buildMobileOkHttpClient derives per-network clients from it
     * with newBuilder, which keeps its timeouts and shares its connection pool and dispatcher.
     */
    private final OkHttpClient baseClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The platform creates the activity through this no-argument constructor; the 10-second
     * connect, read and write timeouts carry over to every derived client.
     */
    public MainView() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        baseClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen and system UI flags are set before setContentView; onWindowFocusChanged
        // re-applies the same flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(5894);
        this.setContentView(R.layout.activity_main_view);
        this.mainApplication = (MainApplication)this.getApplication();
        // initStatusMonitor only builds the runnable; onStart begins posting it.
        initStatusMonitor();
        // display must be filled before the back-button layout below and before showToast reads
        // it.
        this.display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(this.display);
        this.vibrator = (Vibrator)this.getSystemService(Service.VIBRATOR_SERVICE);
        // One EditText instance is reused by the connect dialog; its buttons detach it from its
        // parent so it can be set as the dialog view again.
        this.inputServer = new EditText(this);
        this.uav_4_x = findViewById(R.id.uav_4_x);
        this.uav_8_h = findViewById(R.id.uav_8_h);
        this.uid0 = findViewById(R.id.uid0);
        this.uid1 = findViewById(R.id.uid1);
        this.uid2 = findViewById(R.id.uid2);
        this.uid3 = findViewById(R.id.uid3);
        this.activation_button =  findViewById(R.id.btn_activation);
        this.version_view =  findViewById(R.id.version_view);
        this.builder = new AlertDialog.Builder(this);
        this.builder.setCancelable(false);
        this.builder_back = new AlertDialog.Builder(this);
        this.builder_back.setCancelable(false);
        this.layer = findViewById(R.id.layer);
        this.versionclose_button =  findViewById(R.id.versionclose_button);
        this.version_button = findViewById(R.id.version_button);
        this.mcon_num = findViewById(R.id.mcon_num);
        this.mcon_sn = findViewById(R.id.sn_num);
        mainApplication.get_heartbeat = false;
        Log.d("mainapplication_test2","mainapplication_test2"+mainApplication.get_heartbeat);
        Button control_button = findViewById(R.id.button_control);
        this.version_text = findViewById(R.id.version_text);
        TextPaint paint = this.version_text.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.5f);
        this.textView_link = findViewById(R.id.textView_link);
        this.textView_veri = findViewById(R.id.textView_veri);
        this.textView_acti = findViewById(R.id.textView_acti);

        textView_fly = findViewById(R.id.textView_fly);
        this.MainViewbefore = this.findViewById(R.id.MainViewbefore);
        this.Back_51beforebutton = new Button(this);
        // Square button sized at a twelfth of the screen height, capped at 100 pixels: 1080 pixels
        // high gives 90, 1440 gives 120, capped to 100.
        FrameLayout.LayoutParams back_layoutParams = new FrameLayout.LayoutParams(
                display.heightPixels/12>100? 100:display.heightPixels/12,
                display.heightPixels/12>100? 100:display.heightPixels/12);
        back_layoutParams.gravity = Gravity.TOP | Gravity.START;
        Back_51beforebutton.setLayoutParams(back_layoutParams);
        // Offsets the button down by 1% of the height and right by width/13 minus height/20; on a
        // 2400 x 1080 screen that is 184.6 - 54 = 130.6 pixels.
        Back_51beforebutton.setTranslationY(display.heightPixels/100f);
        Back_51beforebutton.setTranslationX(display.widthPixels/13f*1f-display.heightPixels/10f/2f);
        Back_51beforebutton.setBackground(getResources().getDrawable(R.drawable.back_selector_mainview51before));
        this.MainViewbefore.addView(Back_51beforebutton);
        // The thread creates its handler and schedulers inside run(), so mainViewHandler is null
        // until that thread gets there; the click handlers below send to it.
        mainviewThread = new MainviewThread();
        new Thread(mainviewThread).start();
        uav_4_x.setOnClickListener(this);
        uav_8_h.setOnClickListener(this);
        activation_button.setOnClickListener(this);
        // Pool of up to 10 streams; music1 is the id of the click sound the buttons here play.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        music1 = sp.load(this, R.raw.key_sound1, 1);//我的音效
        version_view.setVisibility(View.INVISIBLE);
        layer.setVisibility(View.INVISIBLE);
        // Requests only missing permissions; this class does not override
        // onRequestPermissionsResult, so nothing waits for the answer.
        checkPermission();
        version_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(music1, 1, 1, 0, 0, 1);
                    // Opening the version panel disables the model buttons and itself until
                    // versionclose_button re-enables them.
                    layer.setVisibility(View.VISIBLE);
                    version_view.setVisibility(View.VISIBLE);
                    uav_4_x.setEnabled(false);
                    uav_8_h.setEnabled(false);
                    version_button.setEnabled(false);
            }
        });
        // The four uid checkboxes act as one exclusive group: checking one unchecks the others,
        // whose listeners then only clear their own flag, and sends message 514 so the handler
        // thread writes the new uid_num. Example: checking uid2 sets uid_num to 2.0 and sends a
        // single 514.
        uid0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sp.play(music1, 1, 1, 0, 0, 1);
                    uid0_checked = true;
                    MainView.this.uid1.setChecked(false);
                    MainView.this.uid2.setChecked(false);
                    MainView.this.uid3.setChecked(false);
                    uid_num = 0.0f;
                    Log.i("uid_num", "uid_num:" + uid_num);
                    MainView.this.msg_send = new Message();
                    MainView.this.msg_send.what = 514;
                    MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                }else {
                    uid0_checked = false;

                }
            }
        });
        // Same as uid0 with uid_num 1.0.
        uid1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sp.play(music1, 1, 1, 0, 0, 1);
                    uid1_checked = true;
                    MainView.this.uid0.setChecked(false);
                    MainView.this.uid2.setChecked(false);
                    MainView.this.uid3.setChecked(false);
                    uid_num = 1.0f;
                    Log.i("uid_num", "uid_num:" + uid_num);
                    MainView.this.msg_send = new Message();
                    MainView.this.msg_send.what = 514;
                    MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                }else {
                    uid1_checked = false;
                }
            }
        });
        // Same as uid0 with uid_num 2.0.
        uid2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sp.play(music1, 1, 1, 0, 0, 1);
                    uid2_checked = true;
                    MainView.this.uid0.setChecked(false);
                    MainView.this.uid1.setChecked(false);
                    MainView.this.uid3.setChecked(false);
                    uid_num = 2.0f;
                    Log.i("uid_num", "uid_num:" + uid_num);
                    MainView.this.msg_send = new Message();
                    MainView.this.msg_send.what = 514;
                    MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                }else {
                    uid2_checked = false;

                }
            }
        });
        // Same as uid0 with uid_num 3.0.
        uid3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sp.play(music1, 1, 1, 0, 0, 1);
                    uid3_checked = true;
                    MainView.this.uid1.setChecked(false);
                    MainView.this.uid2.setChecked(false);
                    MainView.this.uid0.setChecked(false);
                    uid_num = 3.0f;
                    Log.i("uid_num", "uid_num:" + uid_num);
                    MainView.this.msg_send = new Message();
                    MainView.this.msg_send.what = 514;
                    MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                }else {
                    uid3_checked = false;
                }
            }
        });
        versionclose_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(music1, 1, 1, 0, 0, 1);
                    layer.setVisibility(View.INVISIBLE);
                    version_view.setVisibility(View.INVISIBLE);
                    uav_4_x.setEnabled(true);
                    uav_8_h.setEnabled(true);
                    version_button.setEnabled(true);
            }
        });
        // Fixes the mode to UAV_4_X with ESC motors, queues 409 (set_mode) then 513 (parameter
        // list) on the handler thread in that order, opens MainActivity, and stops both
        // schedulers.
        control_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(music1, 1, 1, 0, 0, 1);
                MainView.this.robot_type = MainView.RobotType.UAV_4_X.value;
                MainView.this.motor_type = MotorType.ESC.value;
                MainView.this.msg_send = new Message();
                MainView.this.msg_send.what = 409;
                MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                MainView.this.msg_send = new Message();
                MainView.this.msg_send.what= 513;
                MainView.this.mainviewThread.mainViewHandler.sendMessage(MainView.this.msg_send);
                Intent intent1 = new Intent(MainView.this,MainActivity.class);
                MainView.this.startActivity(intent1);
                // set_mode() is called again here only to log its bytes; this return value is not
                // sent.
                Log.d("robot_type_test","robot_type:"+robot_type);
                Log.d("motor_type_test","motor_type:"+motor_type+",set_mode:"+set_mode());
                // shutdown cancels the periodic heartbeat and version tasks, so they do not run
                // again for this activity instance; the second shutdown in onDestroy then has no
                // further effect.
                mainviewThread.receiveExecutor_heartbeat.shutdown();
                mainviewThread.versionExecutor.shutdown();
            }
        });
        Back_51beforebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(music1, 1, 1, 0, 0, 1);
                    builder_back.setTitle("返回首页")
                            .setMessage("注意！返回首页将断开无人机连接，是否继续？")
                            .setNegativeButton("取消", null);
                    // Confirming clears the activated and version flags on MainApplication and
                    // returns to MainViewbeforeActivity; CLEAR_TOP closes activities above it in
                    // the task if it is already there, and SINGLE_TOP reuses that instance.
                    builder_back.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mainApplication.get_activated = false;
                            mainApplication.get_version = false;
                            Intent back_intent = new Intent(MainView.this,MainViewbeforeActivity.class);
                            back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            MainView.this.startActivity(back_intent);
                        }
                    });
                    builder_back.show();
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so the 500 ms polling only runs while the activity
        // is started.
        startStatusMonitor();
    }
    @Override
    public void onStop() {
        super.onStop();

        stopStatusMonitor();
        Log.d("onRestart_Test22","-------onRestart2-----");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order of teardown: stop polling, close the WiFi socket, shut the schedulers, reset the
        // heartbeat state, empty and quit the handler thread's Looper, then release the SoundPool.
        stopStatusMonitor();
        // ⭐ 释放所有连接
        if (mainApplication != null) {
            mainApplication.closeOtherWifiSocket();
        }
        // ⭐ 停止线程池
        mainviewThread.receiveExecutor_heartbeat.shutdown();
        mainviewThread.versionExecutor.shutdown();
        // ⭐ 停止心跳
        mainApplication.reset_heartbeat();
        // ⭐ 移除Handler消息（防止泄漏）
        if (mainviewThread != null&&mainviewThread.mainViewHandler!=null) {
            mainviewThread.mainViewHandler.removeCallbacksAndMessages(null);
            // Quitting the Looper makes Looper.loop in MainviewThread.run return, which lets that
            // thread finish.
            mainviewThread.mainViewHandler.getLooper().quit();
        }
        sp.release();
        Log.d("onRestart_Test222","-------onRestart3-----"+mainApplication.get_heartbeat);

    }
    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("onRestart_Test","-------onRestart-----");

    }
    /**
     * Builds a runnable that updates the link text and re-posts itself every 500 ms on the main
     * thread. While the drone is disconnected each tick calls onDeviceDisconnected, so the verify
     * state is cleared and the next version report, even for the same SN, starts a fresh
     * verification, subject to the one-minute throttle.
     */
    private void initStatusMonitor() {
        statusHandler = new Handler(Looper.getMainLooper());
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // 连接状态刷新
                if (mainApplication != null && mainApplication.isDroneConnected()) {
                    textView_link.setText("连接状态：已连接");
                } else {
                    textView_link.setText("连接状态：未连接");
                    onDeviceDisconnected();
                }
                // Re-posting at the end keeps the loop going until stopStatusMonitor removes the
                // pending post.
                statusHandler.postDelayed(this, 500);
            }
        };
    }
    /**
     * Runs on every monitor tick while disconnected, each time writing the same three reset
     * values.
     */
    private void onDeviceDisconnected() {
        resetRealNameVerifyState();
    }
    /**
     * Clears the claim under verifyLock; lastVerifySn and lastVerifyTime are left alone, so the
     * one-minute throttle still applies after a quick reconnect.
     */
    private void resetRealNameVerifyState() {
        synchronized (verifyLock) {
            hasAutoVerifiedRealName = false;
            isRealNameVerifying = false;
            lastVerifiedSn = "";
        }
    }
    /**
     * Removing first keeps a single loop: onStart and getCurrentWifiNetworkAndStartTcp both call
     * this, and each call would otherwise add another 500 ms cycle.
     */
    private void startStatusMonitor() {
        if (statusHandler != null && statusRunnable != null) {
            statusHandler.removeCallbacks(statusRunnable);
            statusHandler.post(statusRunnable);
        }
    }
    private void stopStatusMonitor() {
        if (statusHandler != null && statusRunnable != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
    }
    /**
     * Shrinks the view to 85% around its centre over 100 ms and plays it back once in reverse, a
     * 200 ms press effect that leaves layout unchanged.
     */
    private void executeAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(
                1f,
                0.85f,
                1f,
                0.85f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        view.startAnimation(animation);
    }
    /**
     * Order matters: store the WiFi network, close the old socket, then start the new TCP thread.
     * Message 512 is sent last, so the connection check runs after the thread has started.
     * Returns false, having started nothing, without a ConnectivityManager or a WiFi network.
     */
    private boolean getCurrentWifiNetworkAndStartTcp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        Network currentWifiNetwork = findCurrentWifiNetwork(connectivityManager);

        if (currentWifiNetwork == null) {
            showToast("当前没有找到无人机 WiFi，请先手动连接无人机 WiFi");
            return false;
        }

        // 绑定当前已连接的无人机 WiFi
        mainApplication.wifiNetwork = currentWifiNetwork;

        // 重置旧 TCP 连接
        mainApplication.closeOtherWifiSocket();

        // 启动 TCP OutputStream 线程
        mainApplication.otherWifiThread = mainApplication.new OtherWifiThread();
        // The TCP thread starts on a plain Thread and connects later, which is why message 512
        // polls isDroneConnected instead of checking right away.
        new Thread(mainApplication.otherWifiThread).start();

        // 启动状态栏刷新
        startStatusMonitor();

        // 检查连接结果
        msg_send = new Message();
        msg_send.what = 512;
        mainviewThread.mainViewHandler.sendMessage(msg_send);
        return true;
    }
    /**
     * Returns the first network, in getAllNetworks order, whose capabilities include WiFi
     * transport, or null if none; internet capability is not checked, so a WiFi without internet
     * is still chosen.
     */
    private Network findCurrentWifiNetwork(ConnectivityManager connectivityManager) {
        Network[] networks = connectivityManager.getAllNetworks();

        if (networks == null || networks.length == 0) {
            Log.d("test20260422", "当前没有任何可用 Network");
            return null;
        }

        for (Network network : networks) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(network);

            if (capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.d("test20260422", "找到 WiFi Network:" + network.toString());
                return network;
            }
        }

        return null;
    }
    /**
     * Derives a client whose sockets come from the Network's socket factory and whose DNS lookups
     * go through Network.getAllByName, so both connection and name lookup use the requested
     * cellular network rather than the default one, such as the drone WiFi. An empty lookup result
     * becomes UnknownHostException, which OkHttp reports through onFailure.
     */
    private OkHttpClient buildMobileOkHttpClient(Network mobileNetwork)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException {

        return baseClient.newBuilder()
                .socketFactory(mobileNetwork.getSocketFactory())
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname)
                            throws UnknownHostException {

                        // ⭐ 加空指针保护（防崩溃）
                        if (mobileNetwork == null) {
                            throw new UnknownHostException("mobileNetwork 为空");
                        }

                        InetAddress[] addresses =
                                mobileNetwork.getAllByName(hostname);

                        if (addresses == null || addresses.length == 0) {
                            throw new UnknownHostException("4G DNS解析失败: " + hostname);
                        }

                        return Arrays.asList(addresses);
                    }
                })
                .build();

    }
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 系统不需要动态申请权限（Android 6.0 以下）
            return;
        }
        // Collects only permissions not yet granted; when all are granted no request dialog
        // appears.
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            int checkResult = checkSelfPermission(permission);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        if (result.size() > 0) {
            requestPermissions(result.toArray(new String[0]), PERMISSIONS_RESULT_CODE);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied whenever focus returns, for example after a dialog closes, with the same
        // flags as onCreate.
        if (hasFocus) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Builds the heartbeat packet with fixed field values and stamps the current seqid; a seqid
     * above 255 is reset to 0 after stamping, so the reset shows only in the next packet.
     */
    public byte[] heartbeat() {
        h_2 heartbeat = new h_2();
        heartbeat.e = 6;
        heartbeat.f = 8;
        heartbeat.g = 64;
        d.a.a_2 pack = heartbeat.a();
        pack.b = seqid;
        if (seqid > 255) {
            seqid = 0;
        }
        return pack.a();
    }

    /**
     * Sent for message 513; unlike heartbeat and set_mode it does not stamp seqid.
     */
    public byte[] param_request_list() {
        o prl = new o();
        prl.d = 1;

        d.a.a_2 pack = prl.a();
        return pack.a();
    }

    /**
     * Sent for message 514; uid_num from the checkboxes is the only value here that differs
     * between calls.
     */
    public byte[] cmd_set_parameter55() {
        d.a.e.e_2 cpc = new d.a.e.e_2();
        cpc.k = 180;
        cpc.d = 55;
        cpc.e = uid_num;
        cpc.l = 1;
        d.a.a_2 pack = cpc.a();
        return pack.a();
    }

    /**
     * Packs both codes into one int: with UAV_4_X (1) and ESC (0) the word is 1 << 24 = 16777216,
     * or 0x01000000; BRUSH (1) would add 1 << 16 = 65536. Stamps seqid the same way heartbeat
     * does.
     */
    public byte[] set_mode() {
        r gui_set_mode_pack = new r();
        // 高 8 位为机器人类型，其后 8 位为电机类型
        gui_set_mode_pack.d = robot_type << 24 | motor_type << 16;
        gui_set_mode_pack.e = 1;
        // convert packet to byte[]
        d.a.a_2 pack = gui_set_mode_pack.a();
        pack.b = seqid;
        if (seqid > 255) {
            seqid = 0;
        }
        return pack.a();
    }

    /**
     * Runs on its own thread: starts the two one-second schedulers, then turns this thread into a
     * Looper thread whose handler serialises packet sends and the connection check. Messages are
     * handled one at a time in arrival order, so the sleeps in case 512 delay any 409, 513 or 514
     * queued behind it.
     */
    public class MainviewThread implements Runnable{
        private Message msg;
        private ScheduledExecutorService versionExecutor;
        private Runnable versionRunnable;
        private Handler mainViewHandler;
        private ScheduledExecutorService receiveExecutor_heartbeat;
        private Runnable receiveRunnable_heartbeat;
        @Override
        public void run(){
            // Every second: once MainApplication reports a heartbeat and heartSendBool is still
            // true, sends one heartbeat packet, over the TCP stream when linkBool is set and
            // through BaseApplication otherwise, then clears heartSendBool. A write IOException
            // leaves the flag set, so the next tick tries again.
            receiveRunnable_heartbeat = new Runnable() {
                @Override
                public void run() {
                    boolean get_heartbeat = mainApplication.isGet_heartbeat();
                    Log.d("202210093","1009:1009");
                    if (get_heartbeat){
                        byte[] heartbeat1 = heartbeat();
                            if (heartSendBool) {
                                if (mainApplication.linkBool) {
                                    try {
                                        MainApplication.instance.os.write(heartbeat1);
                                        heartSendBool = false;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    BaseApplication.getInstance().sendData(true, heartbeat1);
                                    heartSendBool = false;

                                }
                                Log.d("202210094", "10094:10094");
                            }
                    }
                }
            };
            receiveExecutor_heartbeat = Executors.newSingleThreadScheduledExecutor();
            // Fixed rate with no initial delay, so the first check runs at once.
            receiveExecutor_heartbeat.scheduleAtFixedRate(receiveRunnable_heartbeat,0,1000, TimeUnit.MILLISECONDS);
            // Polls every second; when get_version is set it posts the display update to the UI
            // thread and calls reset_version straight away, so each report is shown once. The
            // posted block reads the version and SN fields when it runs, not when posted.
            versionRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("snFormatted3", "snFormatted:"+"123");
                    if (mainApplication.get_version){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Splits mconVer1 into decimal digits: 123 gives bai 1, shi 2, ge
                                // 3, shown as V1.2.3-<mconVer2>. Values above 999 keep the leading
                                // digits in bai, e.g. 1234 gives V12.3.4.
                                int version = mainApplication.mconVer1;
                                int bai = version/100;
                                int bai_int = bai*100;
                                int shi = (version-bai_int)/10;
                                int shi_int = shi*10;
                                int ge = version-bai_int-shi_int;
                                long mcon_sn_num = mainApplication.mconSn_num;
                                int version2 = mainApplication.mconVer2;
                                String snFormatted="";
                                String version_whole = "";
                                // Zero-padded to 12 digits, e.g. 42 becomes 000000000042; this
                                // string is both displayed and verified.
                                snFormatted = String.format("%012d", mcon_sn_num);
                                version_whole = "V"+String.valueOf(bai)+"."+String.valueOf(shi)+"."+String.valueOf(ge)+"-"+String.valueOf(version2);
                                MainView.this.mcon_num.setText(version_whole);
                                MainView.this.mcon_sn.setText(snFormatted);
                                // Each version report hands the SN over; tryAutoVerifyRealName
                                // drops repeats for an SN it has already claimed.
                                tryAutoVerifyRealName(snFormatted);
                                Log.d("snFormatted", "snFormatted:"+snFormatted);
                                Log.d("snFormatted2","snFormatted:"+snFormatted);
                                Log.d("getversion2", "version:"+bai+",shi:"+shi+",ge:"+ge+"，version_whole："+version_whole);
                            }
                        });
                        mainApplication.reset_version();
                    }
                    Log.d("getversion", "version:"+mainApplication.get_version);
                }
            };
            versionExecutor = Executors.newSingleThreadScheduledExecutor();
            versionExecutor.scheduleAtFixedRate(versionRunnable,0,1000,TimeUnit.MILLISECONDS);



            // Looper.prepare must come before creating the Handler, which binds to this thread's
            // Looper; Looper.loop below blocks until onDestroy quits it.
            Looper.prepare();
            mainViewHandler = new Handler(){
                @Override
                public void handleMessage(Message msg){
                    byte[] message;
                    switch (msg.what){
                        // Connection check after a TCP start: waits 2 s and, if still not
                        // connected, another 3 s, so failure is declared after about 5 s. Both
                        // outcomes dismiss the progress dialog shown by the connect dialog; a
                        // failure also closes the socket.
                        case 512:
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException ie) {
                                System.err.format("I0Exception: %s%n", ie);
                            }
                            Log.d("test20260422", "heart"+mainApplication.isGet_heartbeat());
                            if (!mainApplication.isDroneConnected()) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException ie) {
                                    System.err.format("I0Exception: %s%n", ie);
                                }
                                if (!mainApplication.isDroneConnected()) {
                                    myDialog.dismiss();
                                    showToast("Mcontroller连接失败");
                                    if (mainApplication != null) {
                                        mainApplication.closeOtherWifiSocket();
                                    }
                                    return;
                                }
                            }
                            myDialog.dismiss();
                            vibrator.vibrate(80);
                            MainView.this.showToast("Mcontroller连接成功");
                            break;
                        // Sends set_mode; the link choice is the same in all three send cases, the
                        // TCP stream when linkBool is set and BaseApplication.sendData otherwise.
                        case 409:
                            message = set_mode();
                            Log.d("motor_type_test", "motor_type:" + motor_type + ",byte_set_mode:" +robot_type);
                            if (!mainApplication.linkBool) {
                                BaseApplication.getInstance().sendData(true, message);
                            } else {
                                try {
                                    MainApplication.instance.os.write(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 513:
                            message = param_request_list();
                            if (!mainApplication.linkBool) {
                                BaseApplication.getInstance().sendData(true, message);
                            } else {
                                try {
                                    MainApplication.instance.os.write(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 514:
                            message = cmd_set_parameter55();
                            Log.d("uid_num", "uid_num:" + uid_num);
                            if (mainApplication.linkBool) {
                                try {
                                    MainApplication.instance.os.write(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                BaseApplication.getInstance().sendData(true, message);
                            }
                            break;
                    }
                }
            };


            Looper.loop();
        }
    }
    @Override
    public void onClick(View v) {
        // Disconnect button. With neither link up it only warns; with the TCP link it asks before
        // closing the socket and clearing get_heartbeat; with only the base-library device link it
        // asks before calling MainApplication.instance.onTerminate.
        if(v.getId()==R.id.uav_8_h){
            get_heartbeat = mainApplication.isGet_heartbeat();
            sp.play(music1, 1, 1, 0, 0, 1);
            executeAnimation(uav_8_h);
            if (!mainApplication.isDroneConnected() && !BaseApplication.isDeviceConnected()) {
                showToast("Mcontroller控制器未连接");
            }else if(mainApplication.linkBool){
                AlertDialog.Builder disconnectBuilder = new AlertDialog.Builder(MainView.this);
                disconnectBuilder.setTitle("断开连接")
                        .setMessage("注意！当前操作会断开连接，是否继续当前操作？")
                        .setNegativeButton("取消", null);
                disconnectBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainView.this.mainApplication.closeOtherWifiSocket();
                        MainView.this.mainApplication.get_heartbeat = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the toast only when linkBool reads false after the close.
                                if(!mainApplication.linkBool) showToast("Mcontroller控制器已断开连接");
                            }
                        });
                    }
                });
                disconnectBuilder.show();
            }else if(BaseApplication.isDeviceConnected()) {
                AlertDialog.Builder disconnectBuilder = new AlertDialog.Builder(MainView.this);
                disconnectBuilder.setTitle("断开连接")
                        .setMessage("注意！当前操作会断开连接并退出App，是否继续当前操作？")
                        .setNegativeButton("取消", null);
                disconnectBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainApplication.instance.onTerminate();
                        MainView.this.mainApplication.get_heartbeat = false;
                    }
                });
                disconnectBuilder.show();
            }
        }
        // Starts the token-and-cancel chain for the current SN, zero-padded to 12 digits.
        if(v.getId()==R.id.btn_activation){
            startCancelRegisterFlow(String.format("%012d", mainApplication.mconSn_num));
        }
        // Connect button. A base-library device link without a heartbeat, or an already connected
        // drone, only shows a toast, the latter also resetting the heartbeat state; otherwise it
        // asks for a controller id or IP and starts the WiFi TCP connection.
        if(v.getId()==R.id.uav_4_x){
            sp.play(music1, 1, 1, 0, 0, 1);
            executeAnimation(uav_4_x);
            if (BaseApplication.isDeviceConnected() &&!mainApplication.get_heartbeat){
                showToast("Mlink-video 已连接");
            }else if (mainApplication.isDroneConnected()) {
                showToast("Mcontroller 已连接");
                mainApplication.reset_heartbeat();
            } else {
                // setView reuses inputServer, so both buttons remove it from its parent
                // afterwards; a view that still has a parent cannot be added to the next dialog.
                MainView.this.builder.setTitle("连接目标Wi-Fi后，请输入Mlink-esp id或ip：")
                        .setView(MainView.this.inputServer)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ViewGroup) MainView.this.inputServer.getParent()).removeView(MainView.this.inputServer);
                            }
                        });

                MainView.this.builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainView.this.ip_editText = MainView.this.inputServer.getText().toString();
                        if (TextUtils.isEmpty(MainView.this.inputServer.getText().toString().trim())) {
                            MainView.this.showToast("请输入Mlink-esp id或ip!");
                        } else {
                            // The input 0 is a shorthand for a fixed default address; anything
                            // else is used as typed, spaces included, since only the emptiness
                            // check trims.
                            if (ip_editText.equals("0")) {
                                MainView.this.mainApplication.ip_input = "192.168.4.1";
                            } else {
                                MainView.this.mainApplication.ip_input = MainView.this.ip_editText;
                            }
                            try {
                                // This 100 ms sleep runs on the UI thread, before the WiFi lookup.
                                Thread.sleep(100);
                            } catch (InterruptedException ie) {
                                System.err.format("I0Exception: %s%n", ie);
                            }
                            Log.d("ip_input","ipinput:"+mainApplication.ip_input);
                            // Without a WiFi network no check runs that would dismiss the dialog.
                            if (getCurrentWifiNetworkAndStartTcp()) {
                                myDialog = MyDialog.showDialog(MainView.this);
                                myDialog.show();
                            }

                        }
                        ((ViewGroup) MainView.this.inputServer.getParent()).removeView(MainView.this.inputServer);
                    }
                });
                MainView.this.builder.show();
            }
        }

    }


}
