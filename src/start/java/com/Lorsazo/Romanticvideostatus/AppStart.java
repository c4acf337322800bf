/*
 * Runs the app under Robolectric against a separate local backend process. A free port is found
 * and the backend is launched on it. ApiClient's address is then set, and the test waits until the
 * port accepts connections. The test starts the launcher activity, or the one named by -Dactivity.
 * It idles the main looper until the visible texts stop changing, then prints them. The backend is
 * destroyed once the class finishes.
 */
package com.Lorsazo.Romanticvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the app the way its host would, with Robolectric as the host: the backend stand-in on
 * this machine, then the manifest's launcher activity (or the one named by -Dactivity), the main
 * looper run until the network answers have arrived, and the texts the screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    /**
     * Shared by the class-level setup and teardown, so it lives for the whole test class.
     */
    private static Process backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        int port;
        // Port 0 lets the operating system choose a free port. The socket is closed at once so the
        // backend can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The java launcher of this same JVM runs the backend straight from its single source
        // file.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        backend = new ProcessBuilder(java, "stubs/backend/BackendServer.java", String.valueOf(port)).inheritIO().start();
        // ApiClient fills its address from this property once, so it has to be set before the
        // activity makes its first request.
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/service/index.php/Api/");
        // Tries to connect every 200 ms for up to 30 seconds and returns on the first success.
        // After the deadline, the last connect error is thrown.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(200)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
            }
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.destroy();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's part: the manifest's provider, installed as the app's process starts, and free storage.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Registers 1000 total, free and available blocks for the storage root, so free-space
        // checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // A relative class name: -Dactivity=VideoDisplayActivity starts the class of that name in
        // the app package.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, context.getPackageName() + "." + name);
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // the decor view gives the whole screen.
        View screen = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();

        // Until the screen has not changed for a second and a half.
        String shown = "";
        // Example: if the texts last change at 3 s, the loop ends a little after 4.5 s. If they
        // never stay the same for 1.5 s, it stops at 20 s.
        for (long stable = System.currentTimeMillis(), end = stable + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // Idling runs the main-looper tasks queued so far, which includes network callbacks
            // that have arrived.
            shadowOf(Looper.getMainLooper()).idle();
            String now = texts(screen, new StringBuilder()).toString();
            if (!now.equals(shown)) {
                shown = now;
                stable = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stable > 1500) {
                break;
            }
        }
        System.out.println("\n" + activity.getSimpleName() + " shows:\n" + shown);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view counts only if it is shown, has a non-empty visible rectangle on this 411 by 891
        // dp screen, and has text. Rows scrolled off screen are left out.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth first, in child order, so the texts print top to bottom as
        // laid out in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
