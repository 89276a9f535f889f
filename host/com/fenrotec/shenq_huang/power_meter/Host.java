package com.fenrotec.shenq_huang.power_meter;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The host's part under Robolectric: launches activities as Android does, follows the ones they
 * start, and reads or draws the screen that is shown.
 */
public class Host {

    /** The activity on top, or null before the first launch. */
    public Activity current;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone as a user sets it up for the app: Bluetooth and location on, permissions granted. */
    public static void phoneReady() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
    }

    /** Launches the app's launcher activity, as the home screen does, and follows what it starts. */
    public Activity launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launch);
    }

    /** Starts the activity an intent names, then follows the activities started from it. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = controllers.isEmpty() ? null : controller();
        if (previous != null) {
            previous.pause();
        }
        // Android's ActivityManager reports the task's top activity, which BLEService asks for.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), type);
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        // As on Android, the one below stops once the new one shows, and goes if it finished.
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        return follow();
    }

    /** The controller of the activity on top. */
    public ActivityController<? extends Activity> controller() {
        return controllers.get(controllers.size() - 1);
    }

    /**
     * Lets the main looper run, gives each shown TextureView its SurfaceTexture as the window's
     * first draw does, then brings up any activity the current one has started.
     */
    public Activity follow() throws ClassNotFoundException {
        idleMainLooper();
        for (View view : shown(current.getWindow().getDecorView())) {
            if (view instanceof TextureView && !((TextureView) view).isAvailable() && view.getWidth() > 0) {
                TextureView texture = (TextureView) view;
                texture.setSurfaceTexture(new SurfaceTexture(false));
                if (texture.getSurfaceTextureListener() != null) {
                    texture.getSurfaceTextureListener().onSurfaceTextureAvailable(
                            texture.getSurfaceTexture(), texture.getWidth(), texture.getHeight());
                }
            }
        }
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app().getPackageName())) {
            return start(next);
        }
        return current;
    }

    /**
     * Lets the app run (the main looper, on a clock moving with real time, and the activities it
     * starts) while other threads and real-time timers work, until the condition holds or 20 s pass.
     */
    public boolean await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idleMainLooper(100, TimeUnit.MILLISECONDS);
            follow();
            Thread.sleep(10);
        }
        return true;
    }

    /** The texts of the shown views of the current screen, in their order on it. */
    public List<String> texts() {
        return texts(current.getWindow().getDecorView());
    }

    /** The texts of the shown views under a view, in their order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View view : shown(root)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** The shown views under a view, in their order. */
    private static List<View> shown(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the current screen (its activity class and texts) and draws it into a PNG file. */
    public void print(String path) throws IOException {
        System.out.println("Screen: " + current.getClass().getName());
        for (String text : texts()) {
            System.out.println("  " + text);
        }
        snapshot(path);
        System.out.println("Picture: " + path);
    }

    /** Draws the current screen into a PNG file. */
    public void snapshot(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
