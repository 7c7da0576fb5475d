/*
 * Runs the app's real-name check and activation against a local HTTPS service and reads the
 * outcome from MainView's text views. Each test writes a registry file, starts the service on port
 * 443 with it, then feeds the app controller reports through onReceiveData. It then pumps the main
 * looper, answering network requests, until the expected text appears. The last test connects to a
 * Controller over TCP instead and checks which reports make no network request. The MainView is
 * opened before each test, and the service, kept in uom, is stopped after it.
 */
package com.milazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import d.a.Msg;
import d.a.e.s;
import d.a.e.t;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import peers.UomStandIn;

/**
 * Jobs 9 and 10 against the UOM stand-in, reached as https://uom.caac.gov.cn through the hosts
 * file and trust store in surefire's argLine. The SN arrives as the controller reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * First registry line in every test that expects the service to accept the app; the refusal
     * test leaves it out and expects "unknown producer" with code 401.
     */
    private static final String PRODUCER = "producer PRODUCER-0001 3f9a1c2e-7b4d-4e8a-9c61-5d2f8b0a7e34";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until startUom runs; stop checks for that, so a test that fails before starting the
     * service does not also fail in teardown.
     */
    private HttpsServer uom;
    private MainView view;

    @Before
    public void open() {
        view = Rig.openMainView();
    }

    @After
    public void stop() {
        if (uom != null) {
            uom.stop(0);
        }
    }

    /**
     * Each argument becomes one UTF-8 line of a fresh temporary file, whose path goes to
     * UomStandIn with port 443 and the PKCS#12 key store; 443 is the default port of an https URL
     * given without one.
     */
    private void startUom(String... registry) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(registry), StandardCharsets.UTF_8);
        uom = UomStandIn.start(443, "target/uom/server.p12", "changeit", file.getPath());
    }

    /** The controller's SN report and, when given, its version report (which shows the SN). */
    private static Msg[] messages(long snNumber, boolean withVersion) {
        s sn = new s();
        sn.d = snNumber;
        t version = new t();
        version.d = 123;
        // The SN report always comes first; with withVersion the version report follows it in the
        // same array.
        return withVersion ? new Msg[] {sn, version} : new Msg[] {sn};
    }

    /** The reports arriving through the video-link device. */
    private void report(long snNumber, boolean withVersion) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each message is packed and encoded to a MAVLink v1 frame, and the frames are
        // concatenated, so the app gets all reports in a single onReceiveData call.
        for (Msg message : messages(snNumber, withVersion)) {
            bytes.write(message.a().a());
        }
        view.mainApplication.onReceiveData(bytes.toByteArray());
    }

    /** Runs the app, answering its network requests with 4G, until the view shows the text. */
    private static void await(TextView text, String expected) {
        // The failure description holds the text shown when await starts, not at timeout, because
        // text.getText() is read once while the string is built; the wait lasts 15 s of wall time.
        Rig.waitFor("\"" + expected + "\", showing \"" + text.getText() + "\"", 15, () -> {
            // Answered on every poll, so a request the app makes during any looper step gets netId
            // 0 and can go ahead.
            Rig.answerNetworkRequests();
            return expected.equals(text.getText().toString());
        });
    }

    @Test
    public void registeredSnIsVerifiedActivatedAndCancelledWithItsToken() throws Exception {
        startUom(PRODUCER, "000000012345 0 张三");
        report(12345, true);
        await(view.textView_veri, "实名状态：正常（张三）");
        await(view.textView_acti, "激活状态：已激活");

        view.activation_button.performClick();
        // Checked without waiting: the click itself sets this text, before any network request is
        // answered.
        assertEquals("已存在 token，正在注销登记...", view.textView_veri.getText().toString());
        await(view.textView_veri, "注销状态：注销成功");
    }

    @Test
    public void unknownSnIsNotActivated() throws Exception {
        startUom(PRODUCER, "000000012345 0 张三");
        // 54321 is not in the registry, so the service finds no record and activation is refused.
        report(54321, true);
        await(view.textView_veri, "实名状态：无记录");
        assertEquals("激活状态：实名未通过，暂不激活", view.textView_acti.getText().toString());
    }

    @Test
    public void cancelFetchesATokenThenTheSnVerifiesAsCancelled() throws Exception {
        startUom(PRODUCER, "000000012345 0 张三");
        // Only the SN report is sent; the test relies on the click below cancelling without an
        // earlier verification.
        report(12345, false);
        view.activation_button.performClick();
        await(view.textView_veri, "注销状态：注销成功");

        // The same SN with its version report now verifies as cancelled, still with the registered
        // name.
        report(12345, true);
        await(view.textView_veri, "实名状态：注销（张三）");
    }

    @Test
    public void refusalByTheServiceIsShownWithItsCode() throws Exception {
        // Without the producer line the service refuses, and the app shows its message and code.
        startUom("000000012345 0 张三");
        report(12345, true);
        await(view.textView_veri, "实名验证失败：unknown producer（code=401）");
        assertEquals("激活状态：实名未通过，暂不激活", view.textView_acti.getText().toString());
    }

    @Test
    public void zeroSnVerifiedSnAndRepeatsWithinAMinuteAreNotSent() throws Exception {
        startUom(PRODUCER, "000000012345 0 张三");
        // Used below to check that no NetworkCallback is pending, meaning the app made no network
        // request.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        try (Controller controller = new Controller(true)) {
            Rig.enterAddress(view, "127.0.0.1");
            Rig.waitFor("connected toast", 8, () -> ShadowToast.showedToast("Mcontroller连接成功"));
            String before = view.textView_veri.getText().toString();
            // A zero SN is shown as twelve zeros, but the verification text must stay as it was.
            controller.send(messages(0, true));
            Rig.waitFor("zero SN shown", 5, () -> "000000000000".equals(view.mcon_sn.getText().toString()));
            assertEquals(before, view.textView_veri.getText().toString());
            assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());

            controller.send(messages(12345, true));
            await(view.textView_veri, "实名状态：正常（张三）");
            // Cleared so the wait below can tell when the repeated version report has been
            // processed.
            view.mcon_num.setText("");
            controller.send(messages(12345, true));
            Rig.waitFor("version shown again", 5, () -> view.mcon_num.getText().length() > 0);
            assertEquals("实名状态：正常（张三）", view.textView_veri.getText().toString());
            assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        }
        // After the TCP link closes and 600 ms pass, the same SN sent over the video-link path
        // gets the request-too-frequent text.
        view.mainApplication.closeOtherWifiSocket();
        Rig.pump(600);
        report(12345, true);
        await(view.textView_veri, "请求过于频繁，请1分钟后重试");
    }
}
