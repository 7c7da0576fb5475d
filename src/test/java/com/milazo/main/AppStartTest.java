/*
 * Checks that the test application is the registered singleton and that its pixel sizes come from
 * the display density. It then checks that MainView's layout holds every expected view, the
 * screen's initial state and permission request code, and that destroying the screen ends its
 * worker thread.
 */
package com.milazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.View;

import com.vison.baselibrary.base.BaseApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndLauncherOpensMainView() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The same object must be reachable through both static instance accessors.
        assertSame(app, MainApplication.instance);
        assertSame(app, BaseApplication.getInstance());
        float density = app.getResources().getDisplayMetrics().density;
        // 140 dp rounded: at density 3.0, 420 px.
        assertEquals(Math.round(140 * density), app.heightPx);
        // 218 dp is rounded to pixels, then divided by 90 and rounded again: at density 3.0, 654 /
        // 90 ≈ 7.27, giving 7.
        assertEquals(Math.round(Math.round(218 * density) / 90f), app.skyground_px);

        ActivityController<MainView> screen = Rig.mainViewScreen();
        MainView view = screen.get();
        int[] ids = {R.id.MainViewbefore, R.id.uav_4_x, R.id.uav_8_h, R.id.uid0, R.id.uid1, R.id.uid2, R.id.uid3,
                R.id.btn_activation, R.id.version_button, R.id.versionclose_button, R.id.button_control,
                R.id.version_view, R.id.layer, R.id.version_text, R.id.mcon_num, R.id.sn_num,
                R.id.textView_link, R.id.textView_veri, R.id.textView_acti, R.id.textView_fly};
        for (int id : ids) {
            // The failure message is the id's entry name, so a missing view is named.
            assertNotNull(view.getResources().getResourceEntryName(id), view.findViewById(id));
        }
        Rig.pump(600);
        assertEquals("连接状态：未连接", view.textView_link.getText().toString());
        assertEquals(View.INVISIBLE, view.version_view.getVisibility());
        assertSame(view.MainViewbefore, view.Back_51beforebutton.getParent());
        assertTrue(view.Back_51beforebutton.getBackground() != null);
        // The launch must request a permission with request code 121.
        assertEquals(121, shadowOf(view).getLastRequestedPermission().requestCode);

        // The worker is reached through the private handler field of the nested MainviewThread;
        // its looper's thread is the worker.
        Field handler = MainView.MainviewThread.class.getDeclaredField("mainViewHandler");
        handler.setAccessible(true);
        Thread worker = ((Handler) handler.get(view.mainviewThread)).getLooper().getThread();
        screen.pause().stop().destroy();
        // Waits at most 5 s for the worker to end after destroy; a thread still alive fails the
        // test.
        worker.join(5000);
        assertFalse("MainView's worker thread outlives the screen", worker.isAlive());
    }
}
