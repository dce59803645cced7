package com.rennetra.lapple;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the server stand-in, points the app's hosts at it,
 * launches the launcher activity of one line (-Dstart.line=pm|persimmon) through the manifest's
 * MAIN/LAUNCHER intent and prints the texts each screen it reaches shows; -Dstart.taps=a,b taps the
 * views that read a, then b, where a screen opens no other by itself. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Throwable {
        String line = System.getProperty("start.line", "pm");
        // Any `start.line` other than `pm` selects the `.persimmon.` package segment.
        String marker = line.equals("pm") ? ".Pm." : ".persimmon.";
        // Not a `@Rule` here, so `before()` is called directly and `after()` is guaranteed by the
        // `finally` below.
        ServerRule server = new ServerRule();
        server.before();
        try {
            // `setPackage` limits the query to this app's own activities.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            String name = null;
            for (ResolveInfo info : launchers) {
                // When more than one launcher matches the marker, the last one listed wins.
                if (info.activityInfo.name.contains(marker)) name = info.activityInfo.name;
            }
            // With no match, `name` is still null and `Class.forName(null)` throws
            // `NullPointerException`, so both "no match" and "class absent" end in the same
            // failure.
            try {
                Class.forName(name);
            } catch (ClassNotFoundException | NullPointerException e) {
                fail("The " + line + " launcher is not in the build yet.");
            }
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // A copy of the MAIN/LAUNCHER intent made explicit, so Robolectric starts exactly that
            // class.
            Intent intent = new Intent(main).setClassName(main.getPackage(), name);
            String taps = System.getProperty("start.taps", "").trim();
            // A mutable list, because taps are removed from the front as they are used; an empty
            // property gives no taps rather than one empty tap.
            List<String> toTap = new java.util.ArrayList<>(java.util.Arrays.asList(taps.isEmpty() ? new String[0] : taps.split(",")));
            // Bounded so a chain of screens cannot run forever: for example, two taps allow up to
            // five screens; the loop stops early once no screen is opened.
            for (int screen = 0; screen < 3 + toTap.size() && intent != null; screen++) {

                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Settling before printing lets the server's answers fill the screen first.
                ServerRule.settle();
                System.out.println("== " + type.getName());
                print(activity.getWindow().getDecorView());
                // Files are named by line and step, for example `pm-0` for the launcher.
                picture(activity, line + "-" + screen);
                intent = next(activity);
                // A tap is spent only when the screen opened no other by itself.
                if (intent == null && !toTap.isEmpty()) {
                    String text = toTap.remove(0);
                    View view = find(activity.getWindow().getDecorView(), text);
                    // `fail` throws, so `performClick` is never reached with a null view.
                    if (view == null) fail("Nothing on the screen reads \"" + text + "\".");
                    System.out.println("-- tap \"" + text + "\"");
                    view.performClick();
                    ServerRule.settle();
                    intent = next(activity);
                }
            }
        } finally {
            // Restores the proxy selector, stops the server and destroys the screens left running.
            server.after();
        }
    }

    /** The next screen the activity opened; what it asks of the system (e.g. permissions) is printed. */
    private static Intent next(Activity activity) {
        // Drains the started intents in order, returning the first explicit one; the rest stay
        // queued.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are requests to the system, for example for permissions,
            // so they are printed and skipped.
            if (intent.getComponent() != null) return intent;
            System.out.println("-- asks the system: " + intent.getAction());
        }
        return null;
    }

    private static View find(View view, String text) {
        // Needs the whole trimmed text to match exactly, unlike the substring match of
        // `Screens.find`.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // A view that is not `VISIBLE` is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out of the printout.
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Saves a PNG of the screen where Robolectric's native graphics run (the start script turns them on on x86_64). */
    private static void picture(Activity activity, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        View root = activity.getWindow().getDecorView();
        // `Bitmap.createBitmap` rejects a zero width or height, so a view not yet laid out still
        // gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
