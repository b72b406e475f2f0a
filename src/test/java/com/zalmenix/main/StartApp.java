/*
 * Builds MainActivity as a logged-out first start, lets it load for 3 seconds, then draws the
 * window's decor view into an ARGB bitmap and walks the view tree depth first for the texts that
 * are visible.
 */
package com.zalmenix.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zalmenix.AppTest;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.main.activity.MainActivity;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Plays the host's part: starts the server stand-in and MainActivity
 * under Robolectric as a first start, lets it load, and writes what the screen shows to target/start.txt (the
 * visible texts) and target/start.png (the window).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test public void start() throws Exception {
        // Empty login info makes MainActivity start as on a first run.
        CommonAppConfig.getInstance().setLoginInfo("", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        View root = a.getWindow().getDecorView();
        // The bitmap matches the laid-out window, whose size comes from the fixed 360x640 dp
        // xxhdpi qualifiers; native graphics mode makes the drawing real.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream png = new FileOutputStream("target/start.png");
             PrintWriter txt = new PrintWriter("target/start.txt", "UTF-8")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts(root, txt);
        }
        System.out.println("wrote target/start.png and target/start.txt");
    }

    private static void texts(View v, PrintWriter out) {
        // A view that is not shown is skipped with its whole subtree, so texts on hidden tabs are
        // never written.
        if (!v.isShown()) return;
        // Empty TextViews are left out, and lines follow the depth-first order of the tree.
        if (v instanceof TextView && ((TextView) v).length() > 0) out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
