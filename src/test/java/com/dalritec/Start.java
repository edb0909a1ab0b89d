/*
 * Runs MainActivity against a local BackendServer for 100 Host rounds, prints its texts and saves
 * a picture of the screen. Native graphics mode lets the decor view draw into a real bitmap.
 */
package com.dalritec;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalritec.backend.BackendServer;
import com.dalritec.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The start: MainActivity on Robolectric against the backend stand-in; prints the screen's texts, writes target/start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(8089);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(100);
        StringBuilder out = new StringBuilder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed, under its own header, only if it is still showing.
        if (dialog != null && dialog.isShowing()) Host.texts(dialog.getWindow().getDecorView(), out.append("[dialog]\n"));
        View root = activity.getWindow().getDecorView();
        Host.texts(root, out.append("[screen]\n"));
        System.out.print(out);
        // The bitmap takes the laid-out size of the decor view; the quality of 100 has no effect
        // on lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        backend.stop();
    }
}
