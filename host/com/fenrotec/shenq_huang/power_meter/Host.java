package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

    /** Launches the app's launcher activity, as the home screen does, and follows what it starts. */
    public Activity launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launch);
    }

    /** Starts the activity an intent names, then follows the activities started from it. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (current != null && !current.isFinishing()) {
            controller().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        return follow();
    }

    /** The controller of the activity on top. */
    public ActivityController<? extends Activity> controller() {
        return controllers.get(controllers.size() - 1);
    }

    /** Lets the main looper run, then brings up any activity the current one has started. */
    public Activity follow() throws ClassNotFoundException {
        idleMainLooper();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app().getPackageName())) {
            ActivityController<? extends Activity> last = controller();
            if (last.get().isFinishing()) {
                last.pause().stop().destroy();
            }
            return start(next);
        }
        return current;
    }

    /** The texts of the shown views of the current screen, in their order on it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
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
