/*
 * Starts the local server on port 8800, builds MainActivity under Robolectric, waits until the
 * screen shows a 元 amount, prints every visible text one per line, and renders the window into
 * target/screen.png before stopping the server. The server is started first so that the activity's
 * requests have something to answer them.
 */
package com.braneza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braneza.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import farmserver.FarmServer;

/**
 * The start command (README): the replacement server, then the app's launcher screen under
 * Robolectric; prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        FarmServer server = FarmServer.start(8800);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(main).contains("元"));
        System.out.println("---- screen ----\n" + Ui.text(main));
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode on the
        // class is what lets draw() put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
