/*
 * Each test opens MainView through Rig and, where needed, starts a Controller on the address the
 * app links to. It then clicks buttons and confirms dialogs, checking toasts, texts, visibility,
 * enabled states and the packets the controller decodes. After each test the app's socket is
 * closed before the controller, freeing port 333 for the next test.
 */
package com.milazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.vison.baselibrary.base.BaseApplication;

import d.a.e.e_2;
import d.a.e.h_2;
import d.a.e.r;
import d.a.e.s;
import d.a.e.t;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-8: connect, disconnect, heartbeat, version panel, UID, control and back on MainView. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {
    private MainView view;
    private Controller controller;

    @Before
    public void open() {
        view = Rig.openMainView();
    }

    @After
    public void close() throws IOException {
        // Closes the app's side of the link before the controller's server.
        view.mainApplication.closeOtherWifiSocket();
        if (controller != null) {
            controller.close();
        }
    }

    /**
     * The controller is listening before the address is entered, so the app finds it. beating
     * chooses whether it sends periodic frames.
     */
    private void connect(boolean beating) throws IOException {
        controller = new Controller(beating);
        Rig.enterAddress(view, "127.0.0.1");
    }

    private void connected() throws IOException {
        connect(true);
        // Waits up to 8 for the success toast; later steps assume an established link.
        Rig.waitFor("connected toast", 8, () -> ShadowToast.showedToast("Mcontroller连接成功"));
    }

    @Test
    public void connectAsksForAnAddressAndReportsTheOutcome() throws IOException {
        // A blank address is refused with a prompt toast instead of a connection attempt.
        Rig.enterAddress(view, " ");
        assertTrue(ShadowToast.showedToast("请输入Mlink-esp id或ip!"));

        connected();
        // A successful connect vibrates for 80 ms.
        assertEquals(80, shadowOf(view.vibrator).getMilliseconds());
        Rig.pump(600);
        assertEquals("连接状态：已连接", view.textView_link.getText().toString());
        // Connecting again while linked only reports the existing link.
        view.uav_4_x.performClick();
        assertTrue(ShadowToast.showedToast("Mcontroller 已连接"));
    }

    @Test
    public void connectFailsWhenNothingListensOrNoWifiIsFound() {
        // With no Controller started, nothing listens on 333, so the attempt ends in the failure
        // toast.
        Rig.enterAddress(view, "127.0.0.1");
        Rig.waitFor("failure toast", 8, () -> ShadowToast.showedToast("Mcontroller连接失败"));
        assertFalse(view.mainApplication.isConnected());

        // With every network removed, no WiFi network is found: the app shows a toast, and the
        // connecting dialog stays hidden.
        shadowOf(view.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        Rig.enterAddress(view, "127.0.0.1");
        assertTrue(ShadowToast.showedToast("当前没有找到无人机 WiFi，请先手动连接无人机 WiFi"));
        assertFalse(view.myDialog.isShowing());
    }

    @Test
    public void disconnectClosesTheLinkAfterConfirming() throws IOException {
        // Before any link, disconnect only reports that no controller is connected.
        view.uav_8_h.performClick();
        assertTrue(ShadowToast.showedToast("Mcontroller控制器未连接"));

        connected();
        view.uav_8_h.performClick();
        Rig.confirm();
        assertTrue(ShadowToast.showedToast("Mcontroller控制器已断开连接"));
        assertFalse(view.mainApplication.isDroneConnected());
        // ended proves the app really closed its socket, not just its state.
        Rig.waitFor("the controller to see the link close", 3, () -> controller.ended);
    }

    @Test
    public void disconnectOnTheVideoLinkDeviceExitsAfterConfirming() {
        s sn = new s();
        // Feeding the bytes of a fresh s through onReceiveData changes what disconnect does: its
        // confirm dialog asks about leaving the app.
        view.mainApplication.onReceiveData(sn.a().a());
        view.uav_8_h.performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("退出App"));
        Rig.confirm();
        assertFalse(BaseApplication.isDeviceConnected());
        // After that disconnect, connect prompts for an address again.
        view.uav_4_x.performClick();
        assertEquals("连接目标Wi-Fi后，请输入Mlink-esp id或ip：",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void appHeartbeatFollowsTheControllersHeartbeat() throws IOException {
        connect(false);
        Rig.waitFor("link", 3, controller::connected);
        // Without the controller's frames, no packet with id 0 arrives from the app over 1200 of
        // pumping.
        Rig.pump(1200);
        assertTrue(controller.received(0).isEmpty());

        controller.send(new h_2());
        // One frame from the controller is enough for the app to send back a packet with id 0,
        // whose fields e and f are checked.
        h_2 heartbeat = new h_2(controller.await(0));
        assertEquals(6, heartbeat.e);
        assertEquals(8, heartbeat.f);
    }

    @Test
    public void versionPanelShowsTheControllersVersionAndSn() throws IOException {
        view.version_button.performClick();
        assertEquals(View.VISIBLE, view.version_view.getVisibility());
        // While the version panel is open, connect, disconnect and the version button are
        // disabled; closing it enables them again.
        assertFalse(view.uav_4_x.isEnabled() || view.uav_8_h.isEnabled() || view.version_button.isEnabled());

        connected();
        s sn = new s();
        sn.d = 12345;
        t version = new t();
        version.d = 123;
        version.e = 4;
        controller.send(sn, version);
        // sn.d = 12345 is shown zero-padded to 12 digits as "000000012345".
        Rig.waitFor("SN shown", 5, () -> "000000012345".equals(view.mcon_sn.getText().toString()));
        // version.d = 123 and e = 4 are shown as "V1.2.3-4": the digits of d joined by dots, then
        // "-" and e.
        assertEquals("V1.2.3-4", view.mcon_num.getText().toString());

        view.versionclose_button.performClick();
        assertEquals(View.INVISIBLE, view.version_view.getVisibility());
        assertTrue(view.uav_4_x.isEnabled() && view.uav_8_h.isEnabled() && view.version_button.isEnabled());
    }

    @Test
    public void uidChoiceIsOneOfFourAndGoesToTheController() throws IOException {
        connected();
        view.uid0.performClick();
        view.uid2.performClick();
        // The UID choices are exclusive: clicking uid2 after uid0 leaves only uid2 checked.
        assertFalse(view.uid0.isChecked());
        assertTrue(view.uid2.isChecked());
        // The choice reaches the controller as a packet with id 76 whose k, d and e fields match
        // the values in the label.
        Rig.waitFor("COMMAND_LONG 180 slot 55 = 2", 5, () -> controller.received(76).stream().map(e_2::new)
                .anyMatch(command -> command.k == 180 && command.d == 55f && command.e == 2f));
    }

    @Test
    public void controlSendsModeThenParameterRequestAndOpensTheControlScreen() throws IOException {
        connected();
        view.findViewById(R.id.button_control).performClick();
        assertEquals(MainActivity.class.getName(), Rig.startedActivity(view));
        // The packet with id 11 must carry d = 1 << 24 | 0 << 16 = 16777216.
        assertEquals(1 << 24 | 0 << 16, new r(controller.await(11)).d);
        controller.await(21);
        // The packet with id 11 must arrive before the one with id 21.
        assertTrue(controller.order().indexOf(11) < controller.order().indexOf(21));
    }

    @Test
    public void backAsksThenReturnsToTheLauncher() {
        view.Back_51beforebutton.performClick();
        // Back asks first; only after confirming is the launcher started.
        Rig.confirm();
        assertEquals(MainViewbeforeActivity.class.getName(), Rig.startedActivity(view));
    }
}
