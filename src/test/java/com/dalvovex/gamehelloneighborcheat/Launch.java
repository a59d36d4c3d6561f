/*
 * Starts the app the way a launcher would and reports what appears, with no assertions. It takes
 * the package's launch intent, starts that activity, idles the main looper so the splash can queue
 * its hand-over, then starts whichever screen the splash asked for. It prints both class names,
 * the new screen's title and the text of every button, and draws the screen's decor view into a
 * PNG. Native graphics mode makes that drawing produce real pixels.
 */
package com.dalvovex.gamehelloneighborcheat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, with Robolectric as the host: `mvn test -Dtest=Launch`.
 * Prints the screen that the splash hands over to and writes its picture to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names the manifest's launcher activity; it is null when there is none, and
        // start would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        System.out.println("Started " + splash.getLocalClassName());

        // Runs the splash's pending main-thread work so that it can queue the intent for the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // If the splash queued nothing this intent is null and start throws a
        // NullPointerException.
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Now showing " + screen.getLocalClassName() + ", titled " + screen.getTitle());
        View root = screen.getWindow().getDecorView();
        printButtons(root);

        // setup() laid out the decor view, so its size is the emulated screen's; a zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, so the target directory must exist under the working directory or the
        // stream fails to open.
        String file = "target/" + screen.getLocalClassName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture written to " + file);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names and checks that it is an Activity; the intent is passed
        // on so the activity sees the same extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printButtons(View view) {
        // Depth-first walk: buttons are printed and not descended into, other leaf views are
        // skipped.
        if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
