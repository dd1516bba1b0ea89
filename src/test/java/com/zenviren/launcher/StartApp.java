package com.zenviren.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start under Robolectric (README): creates the Application from the manifest, launches the activity that
 * the manifest's MAIN/HOME intent names (else MAIN/LAUNCHER, else the first activity that the manifest lists), prints the
 * texts that the screen shows and writes target/start.png. The stand-in server (stubs/server) answers for the app's
 * hosts. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        installApps(app);
        String activity = resolve(app, Intent.CATEGORY_HOME);
        if (activity == null) {
            activity = resolve(app, Intent.CATEGORY_LAUNCHER);
        }
        if (activity == null) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null && info.activities.length > 0) {
                activity = info.activities[0].name;
                System.out.println("No MAIN/HOME or MAIN/LAUNCHER activity yet: starting the first one listed, " + activity);
            }
        }
        if (activity == null) {
            System.out.println("No activity of the app is in the build yet: nothing to show.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, activity);
        Activity started = Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = started.getWindow().getDecorView();
        System.out.println("Started " + activity + "; the screen shows:");
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if ((started.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // A home screen's window is see-through over the wallpaper, which Robolectric does not
            // draw: a dark grey stands in for it, so that the white icon labels show.
            canvas.drawColor(Color.DKGRAY);
        }
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png (" + width + "x" + height + ")");
    }

    /** The apps of this device: Robolectric's package manager knows only the ones that the start registers. */
    private static void installApps(Application app) {
        String[] names = {"Phone", "Messages", "Browser", "Camera", "Calendar", "Clock", "Gallery", "Music", "Maps", "Notes"};
        for (String name : names) {
            String pkg = "com.example." + name.toLowerCase();
            ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
            ActivityInfo activity = Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    private static String resolve(Application app, String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            return null;
        }
        ActivityInfo info = found.get(0).activityInfo;
        System.out.println("MAIN/" + category.substring(category.lastIndexOf('.') + 1) + " activity: " + info.name);
        return info.name;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
