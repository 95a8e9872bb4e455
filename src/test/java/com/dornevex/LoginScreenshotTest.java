/*
 * Renders the launcher login screen with native graphics at a fixed phone width, height and
 * density, and waits until the school's settings have set the support link. It then draws the
 * window's decor view into a bitmap and writes it out as a PNG. The test passes only if a
 * non-empty file was written.
 */
package com.dornevex;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the stand-in server, then the launcher LoginActivity as a phone shows it, once the
 * school's settings have answered; saved as target/screenshots/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LoginScreenshotTest extends ServerTestBase {

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.layoutSupport).getVisibility() != View.INVISIBLE);
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view as laid out by setup; ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/login.png");
        // mkdirs returns false when the folder already exists, so its result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
