/*
 * Checks how MainApplication decodes MAVLink telemetry into its public fields, sending each
 * message over two paths. The video-link path packs the frames into one onReceiveData call on a
 * fresh MainApplication. The TCP path has a local Controller write them to the app's
 * OtherWifiThread, connected to 127.0.0.1. linked() sets up the TCP side lazily, once per test,
 * and close() tears it down, so later decode calls in a test reuse that application and its
 * earlier state. TCP checks poll through eventually(), since the receive thread sets fields on its
 * own schedule. The last two tests cover the receive loop's frame handling and isDroneConnected.
 */
package com.milazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;

import d.a.Msg;
import d.a.e.b_2;
import d.a.e.c_2;
import d.a.e.d_2;
import d.a.e.e_2;
import d.a.e.f_2;
import d.a.e.g_2;
import d.a.e.h_2;
import d.a.e.i;
import d.a.e.j;
import d.a.e.k;
import d.a.e.l;
import d.a.e.p;
import d.a.e.s;
import d.a.e.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/** Jobs 11-14: telemetry decoding on both receive paths, the TCP receive loop and the link state. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    /**
     * Both stay null in tests that use only the video-link path; close checks each before closing.
     */
    private Controller controller;
    private MainApplication app;

    @After
    public void close() throws IOException {
        if (app != null) {
            // The app's socket is closed before the controller.
            app.closeOtherWifiSocket();
        }
        if (controller != null) {
            controller.close();
        }
    }

    /** The app's TCP receive loop, linked once per test to a controller that sends only what a test gives it. */
    private MainApplication linked() throws IOException {
        if (controller == null) {
            controller = new Controller(false);
            app = (MainApplication) RuntimeEnvironment.getApplication();
            // Set before the thread starts: a Network with netId 1, and the controller's loopback
            // address.
            app.wifiNetwork = ShadowNetwork.newInstance(1);
            app.ip_input = "127.0.0.1";
            new Thread(app.new OtherWifiThread()).start();
            // Both ends must report connected before a test sends, so no frame is written before
            // the app reads.
            Rig.waitFor("the app's link", 5, () -> controller.connected() && app.isConnected());
        }
        return app;
    }

    /** Retries the check until it passes, for up to 5 s; then the last failure stands. */
    private static void eventually(Runnable check) throws InterruptedException {
        // Only AssertionError is retried, every 20 ms until the 5 s deadline; any other exception
        // ends the check at once.
        for (long end = System.nanoTime() + 5_000_000_000L; ; Thread.sleep(20)) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (System.nanoTime() > end) {
                    throw e;
                }
            }
        }
    }

    private static byte[] frames(Msg... messages) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Msg message : messages) {
            // ByteArrayOutputStream.writeBytes declares no IOException, so frames needs no throws
            // clause.
            out.writeBytes(message.a().a());
        }
        return out.toByteArray();
    }

    /**
     * Decodes the messages through the video-link path (a fresh application, all frames in one
     * call) and through the TCP receive loop (this test's linked application), checking each.
     */
    private void decode(Consumer<MainApplication> check, Msg... messages) throws Exception {
        // A new MainApplication per call, so this check sees only this call's messages, unlike the
        // shared TCP application.
        MainApplication fresh = new MainApplication();
        fresh.onReceiveData(frames(messages));
        try {
            check.accept(fresh);
        } catch (AssertionError e) {
            // The message is prefixed with the path, so a failure names which receive path decoded
            // wrongly.
            throw new AssertionError("video-link path: " + e.getMessage(), e);
        }

        MainApplication tcp = linked();
        controller.send(messages);
        try {
            eventually(() -> check.accept(tcp));
        } catch (AssertionError e) {
            throw new AssertionError("TCP path: " + e.getMessage(), e);
        }
    }

    /**
     * Up to seven params, padded with zeros by copyOf; command(180, 54, 12, 345) gives d=54, e=12,
     * f=345 and 0 elsewhere.
     */
    private static e_2 command(int command, float... params) {
        e_2 message = new e_2();
        message.k = command;
        float[] p = Arrays.copyOf(params, 7);
        message.d = p[0]; message.e = p[1]; message.f = p[2]; message.g = p[3]; message.h = p[4]; message.i = p[5];
        message.j = p[6];
        return message;
    }

    private static d_2 ack(int command, int result) {
        d_2 message = new d_2();
        message.d = command;
        message.e = result;
        return message;
    }

    /** A mission item at the WGS-84 test point. */
    private static k item(int seq) {
        k message = new k();
        message.k = seq;
        message.h = 29.575429778924f;
        message.i = 114.21892734521f;
        return message;
    }

    /**
     * Joins the values' String.valueOf forms with spaces, so one assertEquals covers several
     * fields and shows int and float formatting, for example 12.35 against 12345.0.
     */
    private static String join(Object... values) {
        return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining(" "));
    }

    @Test
    public void heartbeatSetsModesFlagBitsAndTime() throws Exception {
        h_2 heartbeat = new h_2();
        // 0xA9 is binary 1010 1001: bits 128, 32, 8 and 1 give armed 128, sd 32, gps 8 and chan8
        // 1.
        heartbeat.g = 0xA9;
        heartbeat.f = 3;
        heartbeat.d = 7;
        decode(a -> {
            assertTrue(a.get_heartbeat && a.lastHeartbeatTime > 0);
            assertEquals("armed 128 sd 32 gps 8 chan8 1", join("armed", a.armed, "sd", a.sdFlag, "gps", a.gps_state,
                    "chan8", a.chan8Flag));
            assertEquals("main 3 sub 7", join("main", a.main_mode, "sub", a.sub_mode));
        }, heartbeat);
    }

    @Test
    public void batteryStatusIsScaled() throws Exception {
        c_2 battery = new c_2();
        // 3712 shows as 3.712, 12345 as 12.35 and 12345.0, 1530 as 15.3 and 2550 as 25.5; entries
        // 2 to 5 stay unscaled, while entries 6 to 9 are divided by 1000.
        battery.g = new int[] {3712, 12345, 100, 200, 300, 400, 3300, 3400, 3500, 3600};
        battery.h = 1530;
        battery.f = 2550;
        decode(a -> {
            assertTrue(a.get_batteryStatus);
            assertEquals("3.712 12.35 12345.0 15.3 25.5", join(a.mcontroVoltage, a.batteryVoltage, a.batteryVoltageMV,
                    a.batteryCurrent, a.batteryTemper));
            assertEquals("100.0 200.0 300.0 400.0 3.3 3.4 3.5 3.6", join(a.uwb_anchor_dis1, a.uwb_anchor_dis2,
                    a.uwb_anchor_dis3, a.uwb_anchor_dis4, a.uwb_anchor_vol1, a.uwb_anchor_vol2, a.uwb_anchor_vol3,
                    a.uwb_anchor_vol4));
        }, battery);
    }

    @Test
    public void systemTimeAndTimesyncCarrySnAndVersion() throws Exception {
        s sn = new s();
        // A value above the int range, so the check shows mconSn_num keeps all of it.
        sn.d = 123456789012L;
        t version = new t();
        version.d = 123;
        version.e = 4;
        decode(a -> {
            assertTrue(a.get_sn && a.get_version);
            assertEquals(123456789012L, a.mconSn_num);
            assertEquals("123 4", join(a.mconVer1, a.mconVer2));
        }, sn, version);
    }

    @Test
    public void missionItemsWithinTheCountBecomeBd09RoutePoints() throws Exception {
        j count = new j();
        // Three items against a count of 2: all three are counted as received, but only two become
        // route points.
        count.d = 2;
        decode(a -> {
            assertTrue(a.get_mcount && a.get_receive_item);
            assertEquals("count 2 received 3 points 2", join("count", a.mCout, "received", a.item_num_receive,
                    "points", a.mcon_route_points.size()));
            for (LatLng point : a.mcon_route_points) {
                assertEquals(29.579084269032, point.latitude, 1e-4);
                assertEquals(114.23074871153, point.longitude, 1e-4);
            }
        }, count, item(0), item(1), item(2));
    }

    @Test
    public void missionAckNeedsTypeZeroAndItemReachedGivesTheSequence() throws Exception {
        i refused = new i();
        // A nonzero type leaves get_mission_ack false; the default i() in the second decode raises
        // it.
        refused.f = 3;
        l reached = new l();
        reached.d = 4;
        decode(a -> {
            assertTrue(a.get_item);
            assertEquals(4, a.itemReach);
            assertFalse(a.get_mission_ack);
        }, refused, reached);
        decode(a -> assertTrue(a.get_mission_ack), new i());
    }

    @Test
    public void rcChannelsKeepRunningMinimumAndMaximum() throws Exception {
        // Current values come from the second message, while each of the first four channels' min
        // and max spans both messages.
        p first = new p();
        first.e = 1100; first.f = 1600; first.g = 1500; first.h = 2000; first.r = 1234;
        p second = new p();
        second.e = 1900; second.f = 1400; second.g = 1500; second.h = 1000; second.i = 1700; second.r = 1800;
        decode(a -> {
            assertTrue(a.get_channel);
            assertEquals("1900 1400 1500 1000 1700 1800", join(a.chan1, a.chan2, a.chan3, a.chan4, a.chan5, a.chan14));
            assertEquals("min 1100 1400 1500 1000 max 1900 1600 1500 2000", join("min", a.ch1_min, a.ch2_min,
                    a.ch3_min, a.ch4_min, "max", a.ch1_max, a.ch2_max, a.ch3_max, a.ch4_max));
        }, first, second);
    }

    @Test
    public void attitudeQuaternionGivesCurrentAngles() throws Exception {
        // Upside down (roll 120), nose up 20, facing backwards (yaw 150): beyond ±90 on two axes.
        double cr = Math.cos(Math.toRadians(60)), sr = Math.sin(Math.toRadians(60));
        double cp = Math.cos(Math.toRadians(10)), sp = Math.sin(Math.toRadians(10));
        double cy = Math.cos(Math.toRadians(75)), sy = Math.sin(Math.toRadians(75));
        // e to h take w, x, y, z built from half angles 60, 10 and 75, giving roll 120, pitch 20
        // and yaw 150.
        b_2 attitude = new b_2();
        attitude.e = (float) (cr * cp * cy + sr * sp * sy);
        attitude.f = (float) (sr * cp * cy - cr * sp * sy);
        attitude.g = (float) (cr * sp * cy + sr * cp * sy);
        attitude.h = (float) (cr * cp * sy - sr * sp * cy);
        decode(a -> {
            assertEquals(120, a.roll_current, 0.01);
            assertEquals(20, a.pitch_current, 0.01);
            assertEquals(150, a.yaw_current, 0.01);
        }, attitude);
    }

    @Test
    public void visionPositionGivesAnglesAltitudeAndCoordinates() throws Exception {
        g_2 position = new g_2();
        // Radians become degrees: 1.5708 gives 90, -0.5236 gives -30 and -1 gives -57.2958. 1234.6
        // gives 1235 and 12.35, 250.4 gives 250 and 2.5, and -99.6 gives -100 and -1.0.
        position.h = 1.5708f;
        position.i = -0.5236f;
        position.j = -1f;
        position.g = 1234.6f;
        position.e = 250.4f;
        position.f = -99.6f;
        decode(a -> {
            assertTrue(a.get_attitude);
            assertEquals(90, a.roll, 0.01);
            assertEquals(-30, a.pitch, 0.01);
            assertEquals(-57.2958, a.yaw, 0.01);
            assertEquals("1235 12.35 250 2.5 -100 -1.0", join(a.altitude, a.altitude_f, a.coor_x, a.coor_x_f,
                    a.coor_y, a.coor_y_f));
        }, position);

        g_2 spun = new g_2();
        // A yaw of 7 rad must give 0 even on the TCP app, which showed -57.3 just before, so the
        // value is reset and not merely skipped.
        spun.j = 7f;
        decode(a -> assertEquals(0f, a.yaw, 0f), spun);
    }

    @Test
    public void globalPositionIsScaledAndUnpacked() throws Exception {
        f_2 position = new f_2();
        position.d = 987654;
        // Divided by 1e7 for degrees, and kept raw in uwb_x and uwb_y.
        position.e = 225431234;
        position.f = 1140345678;
        position.h = 12345;
        // 0x350C is 13580: the low byte 0x0C gives 12 satellites, and the high byte 0x35 gives
        // gnss 5 from its low nibble and fix 3 from its high one.
        position.l = 0x350C;
        // i=300 and j=400 give a horizontal speed of 500, shown as 5.0; k=-150 gives -1.5.
        position.i = 300;
        position.j = 400;
        position.k = -150;
        decode(a -> {
            assertTrue(a.get_gpi);
            assertEquals("22.5431234 114.0345678 225431234 1140345678", join(a.gpi_lati, a.gpi_lon, a.uwb_x, a.uwb_y));
            assertEquals("alt 1234 12.34", join("alt", a.gpi_relative_alt, a.gpi_relative_alt_f));
            assertEquals("13580 sats 12 gnss 5 fix 3", join(a.uwb_posi_flag, "sats", a.gpi_satellite, "gnss",
                    a.gnssflag, "fix", a.fixflag));
            assertEquals("hv 500 5.0 vz -150 -1.5 time 987654", join("hv", a.gpi_hv, a.gpi_hv_f, "vz", a.gpi_vz,
                    a.gpi_vz_f, "time", a.gpi_time));
        }, position);
    }

    @Test
    public void commandLongFillsCalibrationAndParameterSlots() throws Exception {
        // Command 180 param 4 rounds 0.123456 to 0.1235 and 4.00004 to 4.0. Param 54 (12, 345)
        // gives "00120345", and (10000, 1) after it leaves that string as it was. Param 47 rounds
        // 1.26 to 1.3.
        decode(a -> {
            assertTrue(a.get_accel && a.get_mag && a.get_rollSpeed && a.get_bandrate1 && a.get_UAS);
            assertEquals("accel 0.75 mag 0.5", join("accel", a.accel_value, "mag", a.mag_calibration_progress));
            assertEquals("0.1235 1.5 2.25 3.0 4.0", join(a.roll_speed_p_value, a.roll_speed_i_value,
                    a.roll_speed_d_value, a.roll_speed_imax_value, a.roll_speed_filt_value));
            assertEquals(1.3f, a.bandrate1_value, 1e-6f);
            assertEquals("00120345", a.realname_flag_8);
        }, command(241, 1, 0.75f), command(241, 2, 0.5f), command(180, 4, 0.123456f, 1.5f, 2.25f, 3f, 4.00004f),
                command(180, 54, 12, 345), command(180, 54, 10000, 1), command(180, 47, 1.26f));
    }

    @Test
    public void commandAckRaisesOnlyOnSuccessExceptDisarm() throws Exception {
        // A result of 1 raises the flag: 400 with 1 sets get_arm, while 22 with 2 leaves
        // get_take_off false.
        decode(a -> {
            assertTrue(a.get_arm);
            assertFalse(a.get_take_off);
        }, ack(22, 2), ack(400, 1));
        // 400 with result 2 raises get_disarm, and 22 with 1 raises get_take_off.
        decode(a -> assertTrue(a.get_disarm && a.get_take_off), ack(400, 2), ack(22, 1));
    }

    @Test
    public void receiveLoopJoinsSplitFramesAndSkipsDamagedOnes() throws Exception {
        MainApplication tcp = linked();
        s sn = new s();
        sn.d = 777;
        byte[] frame = frames(sn);
        // Splits the frame after the 6-byte header and 3 payload bytes; the 300 ms pause keeps the
        // halves in separate writes.
        controller.write(Arrays.copyOfRange(frame, 0, 9));
        Thread.sleep(300);
        controller.write(Arrays.copyOfRange(frame, 9, frame.length));
        eventually(() -> assertEquals(777, tcp.mconSn_num));

        h_2 heartbeat = new h_2();
        heartbeat.f = 9;
        byte[] damaged = frames(heartbeat);
        // Flipping a payload bit makes the CRC fail, so the heartbeat must be dropped while the
        // following version frame still decodes.
        damaged[6 + 5] ^= 0x01; // the autopilot byte of the payload
        t version = new t();
        version.d = 42;
        controller.write(damaged);
        controller.send(version);
        eventually(() -> assertEquals(42, tcp.mconVer1));
        assertFalse(tcp.get_heartbeat);
        assertEquals(0, tcp.main_mode);
    }

    @Test
    public void droneCountsAsConnectedWithAnOpenLinkAndARecentHeartbeat() throws Exception {
        MainApplication video = new MainApplication();
        video.onReceiveData(frames(new h_2()));
        assertTrue(video.lastHeartbeatTime > 0);
        // A recent heartbeat is not enough without an open TCP link.
        assertFalse("no socket", video.isDroneConnected());

        MainApplication tcp = linked();
        assertFalse("no heartbeat yet", tcp.isDroneConnected());
        controller.send(new h_2());
        eventually(() -> assertTrue(tcp.isDroneConnected()));
        // App code reads the real clock (idleFor on the looper does not move it), so the heartbeat is aged.
        tcp.lastHeartbeatTime = System.currentTimeMillis() - 4500;
        assertTrue(tcp.isDroneConnected());
        tcp.lastHeartbeatTime = System.currentTimeMillis() - 5001;
        assertFalse(tcp.isDroneConnected());

        controller.send(new h_2());
        eventually(() -> assertTrue(tcp.isDroneConnected()));
        tcp.closeOtherWifiSocket();
        // Closing clears the link flags, the heartbeat flag and the heartbeat time.
        assertFalse(tcp.running || tcp.linkBool || tcp.get_heartbeat);
        assertEquals(0, tcp.lastHeartbeatTime);
        assertFalse(tcp.isDroneConnected());
    }
}
