package com.milazo.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

/** Test helpers: the app's start up to MainView, and the phone's main looper and 4G network. */
final class Rig {
    private Rig() {
    }

    /** Launcher, its button, then the MainView it starts. */
    static MainView openMainView() {
        return mainViewScreen().get();
    }

    /** The same MainView, with its lifecycle. */
    static ActivityController<MainView> mainViewScreen() {
        MainViewbeforeActivity launcher = Robolectric.buildActivity(MainViewbeforeActivity.class).setup().get();
        launcher.findViewById(R.id.open_main_view).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainView.class, intent).setup();
    }

    /** Taps connect on MainView, enters the address and confirms. */
    static void enterAddress(MainView view, String address) {
        view.uav_4_x.performClick();
        view.inputServer.setText(address);
        confirm();
    }

    /** Confirms the showing dialog. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(10);
    }

    /** Runs the main looper in step with wall time until the condition holds (fails after the time). */
    static void waitFor(String what, double seconds, BooleanSupplier condition) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            pump(20);
        }
    }

    static void pump(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The phone answers each pending network request with its 4G network (netId 0). */
    static void answerNetworkRequests() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(0));
        }
    }

    /** Class name of the next screen the given one started (the permission request aside), or null. */
    static String startedActivity(Activity activity) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }
}
