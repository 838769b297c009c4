package com.velvenia.neets;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app under Robolectric as a person would. Surefire's default includes skip
 * it; run it by name:
 *
 * <pre>
 *   mvn -q test -Dtest=LaunchApp                                   # launcher, followed to the main frame
 *   mvn -q test -Dtest=LaunchApp -Dlaunch.qualifiers=w411dp-h891dp-xxhdpi
 *   mvn -q test -Dtest=LaunchApp -Dlaunch.openDrawer=true          # also opens the main frame's drawer
 * </pre>
 *
 * The backend stand-in (stubs/server) starts first; the launcher's permission request is allowed;
 * each screen the app starts on its own is followed. Prints the view tree of the last screen and
 * writes target/screenshots/launch-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String qualifiers = System.getProperty("launch.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Activity activity = AppRun.launch();
        System.out.println("Launched " + activity.getClass().getName());
        for (int i = 0; i < 5; i++) {
            AppRun.settle(1000);
            Activity next = AppRun.follow(activity);
            if (next == null) {
                break;
            }
            activity = next;
            System.out.println("Then " + activity.getClass().getName());
        }
        AppRun.settle(1500);
        View content = activity.findViewById(android.R.id.content);
        if (Boolean.getBoolean("launch.openDrawer")) {
            DrawerLayout drawer = findDrawer(content);
            if (drawer == null) throw new AssertionError("no DrawerLayout on screen");
            drawer.openDrawer(GravityCompat.START, false);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder tree = new StringBuilder();
        dump(content, 0, tree);
        System.out.println(tree);
        File png = Screenshots.save(content, "launch-" + activity.getClass().getSimpleName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static DrawerLayout findDrawer(View v) {
        if (v instanceof DrawerLayout) return (DrawerLayout) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                DrawerLayout d = findDrawer(g.getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    private static void dump(View v, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) out.append(" (hidden)");
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
