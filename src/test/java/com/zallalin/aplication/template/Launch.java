/*
 * Starts the activity named by the activity system property, MainActivity by default, as a
 * launcher intent under Robolectric. It then lets 11 s of main-looper time pass. Finally it draws
 * the window into a bitmap and saves it as a PNG in target.
 */
package com.zallalin.aplication.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: Android's part, with Robolectric as the host. Run with mvn -q test -Dtest=Launch [-Dactivity=EditorActivity]. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // The name is resolved in the test's own package. A missing class throws
        // ClassNotFoundException, and a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(getClass().getPackage().getName() + "."
                + System.getProperty("activity", "MainActivity")).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 11 s is past the time after which MainActivityTest finds the loading overlay gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        View screen = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, which the laid-out window gives.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", cls.getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen image: " + file);
    }
}
