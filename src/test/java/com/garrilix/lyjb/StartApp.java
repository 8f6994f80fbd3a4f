/*
 * Lays the decor view out at 720 by 1280 pixels, which matches the configured 360 by 640 dp at
 * xhdpi's factor of two. The printed texts and the saved bitmap therefore show the same frame a
 * phone of that size would.
 */
package com.garrilix.lyjb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrilix.lyjb.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

import server.Backend;
import unnamed.UidManager;

/**
 * The program's start (README): starts the backend stand-in, launches MainActivity under
 * Robolectric, prints the texts on screen and writes the screen to target/screen.png. Run on its
 * own with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends Backend {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The uid must be non-empty before pending work is run and the screen is read.
        Backend.await(() -> !UidManager.getInstance().getUid().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("user: " + UidManager.getInstance().getUid());
        View screen = activity.getWindow().getDecorView();
        // Measured and laid out by hand at exact sizes so draw() paints a full 720 by 1280 frame.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        for (TextView text : MainActivityTest.texts(screen, new ArrayList<>())) {
            // Only shown texts are printed, so hidden pages and views are skipped.
            if (text.isShown()) {
                System.out.println("screen text: " + text.getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect; the target directory must exist
        // under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
