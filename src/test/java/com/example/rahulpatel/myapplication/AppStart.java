/*
 * Uses Robolectric's native graphics so the drawn bitmap holds real pixels. Activity classes are
 * resolved by name from the intents, so the run follows whatever the manifest and the launcher's
 * login check choose without naming either screen. The backend is stopped in finally, even when a
 * launch or the file write fails.
 */
package com.example.rahulpatel.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.rahulpatel.myapplication.Util.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The app's start in its host, Robolectric (not part of the test run; the README starts it with
 * -Dtest=AppStart): starts the backend stand-in, launches the launcher activity as the launcher
 * does, follows it to the first screen and writes that screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(new File("stubs/data"));
        backend.start(0);
        // The API base is set before any activity starts, so every request made by the launched
        // screens goes to this backend.
        Constants.api = backend.url();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Only the first activity the launcher started is followed, and which one it is
            // depends on the stored login flag.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

            View root = screen.getWindow().getDecorView();
            // setup has laid out the decor view, so its width and height give the bitmap size; a
            // zero size would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("First screen (" + screen.getClass().getSimpleName() + ") written to " + png);
        } finally {
            backend.stop();
        }
    }
}
