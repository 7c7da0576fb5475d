/*
 * Runs the app from stdin commands under Robolectric. A daemon reader thread feeds trimmed lines
 * into a queue, and the single test method polls it every 50 ms. Each turn, pump() advances the
 * main looper by the wall time that has passed, then the command is applied to the front activity
 * or the latest dialog. A list of activity controllers serves as the back stack: pump() turns
 * newly started component intents into pushed controllers or clear-top returns, and answers each
 * new network callback once. Screen dumps, PNG capture and hex bytes injected into MainApplication
 * all act on whatever is on top.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milazo.main.MainApplication;
import com.milazo.main.MainViewbeforeActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone for the start (./run): runs the app under Robolectric from its launcher screen and
 * takes user actions from standard input, one a line (see README). It builds the activities the
 * app starts, pumps the main looper in step with wall time, answers the app's network requests
 * with the cellular network, as a phone with 4G does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Back stack of controllers. The last element is the front activity, so front() needs at least
     * one entry.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept by identity, so add() is true only the first time a given callback object is seen, even
     * if callbacks override equals.
     */
    private final Set<ConnectivityManager.NetworkCallback> answered =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Index into the application's shown-toast list, so screen() prints each toast once.
     */
    private int toastsSeen = 0;
    /**
     * Time up to which the looper has been advanced. Each pump() idles only the interval since
     * this value.
     */
    private long wallTime = System.nanoTime();

    /**
     * Running the class through JUnitCore lets the Robolectric runner build the Android
     * environment. Failure traces are printed, and the JVM then exits with 0 whether or not the
     * test failed.
     */
    public static void main(String[] args) {
        JUnitCore.runClasses(AppHost.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        // Shared between the reader thread, which adds, and the test thread, which polls.
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            // On end of input or a read error, "quit" is queued so the loop tears down the stack
            // and returns instead of polling forever.
            input.add("quit");
        });
        // Daemon, so a reader still blocked on stdin does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Only WiFi networks get the DroneWifi socket factory, so only sockets made on those
        // networks have their address rewritten.
        for (Network network : cm.getAllNetworks()) {
            if (cm.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                shadowOf(network).setSocketFactory(new DroneWifi());
            }
        }
        // The stack is still empty here, so start() pauses nothing before setting up the launcher.
        start(Robolectric.buildActivity(MainViewbeforeActivity.class));
        System.out.println("ready: " + front().getClass().getSimpleName());
        while (true) {
            // The 50 ms timeout keeps the looper pumped about twenty times a second even with no
            // input; null means the timeout passed.
            String line = input.poll(50, TimeUnit.MILLISECONDS);
            pump();
            if (line == null || line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of 2 keeps spaces in the argument: "type a b" gives command "type" and
            // argument "a b".
            String[] cmd = line.split(" ", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "tap": find(arg).performClick(); break;
                    // Sets the text of the first EditText found depth-first in the showing
                    // dialog's window.
                    case "type": find(latestDialog().getWindow().getDecorView(), EditText.class).setText(arg); break;
                    // The latest dialog must be an AlertDialog; anything else throws
                    // ClassCastException, which is printed below.
                    case "ok": ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); break;
                    case "cancel": ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); break;
                    case "wait":
                        // Seconds may be fractional: "wait 1.5" ends 1.5e9 ns from now, sleeping
                        // in 20 ms slices with a pump after each.
                        long end = System.nanoTime() + (long) (Double.parseDouble(arg) * 1e9);
                        while (System.nanoTime() < end) {
                            Thread.sleep(20);
                            pump();
                        }
                        break;
                    case "screen": screen(); break;
                    case "png": png(arg); break;
                    case "device": MainApplication.instance.onReceiveData(hex(arg)); break;
                    case "quit":
                        while (!stack.isEmpty()) {
                            // Activities are popped from the top down, each paused, stopped and
                            // destroyed.
                            stack.remove(stack.size() - 1).pause().stop().destroy();
                        }
                        return;
                    default: System.out.println("unknown command: " + cmd[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Pumping again lets work posted by the command, such as click handlers or started
            // activities, run before the next poll.
            pump();
        }
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The old top is paused and stopped before setup() brings the new activity up to resumed.
     */
    private void start(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller.setup());
    }

    /** Main looper in step with wall time, started activities, the app's network requests. */
    private void pump() {
        long now = System.nanoTime();
        // idleFor runs every looper task due within the elapsed real time, so delayed posts fire
        // close to their real delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - wallTime));
        wallTime = now;
        // Only the front activity's started intents are read, one per pump; a second intent waits
        // for the next pump.
        Intent intent = shadowOf(front()).getNextStartedActivity();
        // The permission request has no component: the phone's own dialog, which the host leaves out.
        if (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> target = classOf(intent);
            int at = indexOf(target);
            // Clear-top applies only when the target is already on the stack. With [Launcher,
            // MainView] and MainView starting Launcher, at = 0: MainView is destroyed and Launcher
            // is restarted and resumed. Otherwise a new controller built with the intent is
            // pushed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && at >= 0) {
                while (stack.size() > at + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(at).restart().resume();
            } else {
                start(Robolectric.buildActivity(target, intent));
            }
        }
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Iterating over a copy keeps callbacks that register or unregister during onAvailable
        // from disturbing the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (answered.add(callback)) {
                // Hands over a network made with id 0, whatever the request asked for.
                callback.onAvailable(ShadowNetwork.newInstance(0));
            }
        }
    }

    /**
     * Loads the class named by the intent's component; the cast assumes it is an Activity. A
     * missing class becomes IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Exact class match, lowest position first, or -1.
     */
    private int indexOf(Class<?> type) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    /** A view of the front activity by its id name, or by the name of the field holding it. */
    private View find(String name) throws Exception {
        Activity activity = front();
        // getIdentifier returns 0 when no id has this name, and only then are public fields,
        // including inherited ones, tried. An unknown field throws NoSuchFieldException.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id != 0) {
            return activity.findViewById(id);
        }
        return (View) activity.getClass().getField(name).get(activity);
    }

    private static Dialog latestDialog() {
        // Throws when there is no dialog or the latest one has been dismissed, so ok, cancel and
        // type never act on a hidden dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog is showing");
        }
        return dialog;
    }

    /**
     * Depth-first pre-order search: returns the first view of the type, or null when the tree has
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screen() {
        Activity activity = front();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The dialog is printed after the activity, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only toasts shown since the last screen, then leaves toastsSeen at the list size.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
    }

    private void print(View view) {
        // isShown also checks ancestors, so whole hidden subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses such as Button, CheckBox and EditText are printed as leaves with
        // their text; CheckBox adds its checked state.
        if (view instanceof TextView) {
            System.out.println("  " + name(view) + ": " + ((TextView) view).getText()
                    + (view instanceof CheckBox && ((CheckBox) view).isChecked() ? " [checked]" : "")
                    + (view.isEnabled() ? "" : " [disabled]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID && view.getId() > 0) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + (view.isEnabled() ? "" : " [disabled]"));
        }
    }

    /** The view's id name, else the name of the front activity's field that holds it (as `tap` takes). */
    private String name(View view) {
        // An id name wins; otherwise public fields of the front activity are compared by identity,
        // and "(no id)" is returned when none holds the view.
        if (view.getId() != View.NO_ID) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        for (java.lang.reflect.Field field : front().getClass().getFields()) {
            try {
                if (field.get(front()) == view) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return "(no id)";
    }

    private void png(String file) throws Exception {
        // Only the activity's window is drawn; a dialog has its own window and is left out. A zero
        // width or height makes createBitmap throw, which the command loop prints.
        View root = front().getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    /**
     * The drone's WiFi, as the phone's WiFi network here: the Mlink-esp's fixed address
     * 192.168.4.1 (what "0" stands for) is this machine, 127.0.0.1.
     */
    private static final class DroneWifi extends SocketFactory {
        @Override
        public Socket createSocket() {
            // Socket.connect(address) without a timeout calls connect(address, 0), so both connect
            // forms pass through this rewrite.
            return new Socket() {
                @Override
                public void connect(SocketAddress address, int timeout) throws IOException {
                    InetSocketAddress target = (InetSocketAddress) address;
                    super.connect("192.168.4.1".equals(target.getHostString())
                            ? new InetSocketAddress("127.0.0.1", target.getPort()) : target, timeout);
                }
            };
        }

        @Override
        public Socket createSocket(String host, int port) {
            // Only the unconnected createSocket() form is supported; the host-and-port forms
            // throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Whitespace is removed first, so "fe 01" gives {(byte) 0xFE, 0x01}. The length is halved with
     * flooring, so "abc" gives {(byte) 0xAB}. A non-hex digit throws NumberFormatException.
     */
    private static byte[] hex(String text) {
        String digits = text.replaceAll("\\s", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
