/*
 * Runs the app once so a person can see a screen. It opens the launcher screen, or logs in and
 * goes home when start.login is true. It then lets pending work settle, prints the texts of the
 * activity's window and saves that window as a PNG named after the activity class.
 */
package com.xd618.assistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the stand-in server runs, the manifest's launcher activity opens
 * under Robolectric, the texts on the screen are printed and a screenshot is written to
 * target/screenshots/. With -Dstart.login=true it logs in with the seeded account and shows home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = Boolean.getBoolean("start.login") ? loginAndGoHome() : launch();
        // Twenty rounds of idling plus a 50 ms sleep give background answers about a second to
        // reach the main looper before the screen is read.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View decor = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:");
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + shown.getClass().getSimpleName() + ".png");
        // The parent is target/screenshots, created if absent; a later run with the same activity
        // overwrites the PNG.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. An empty EditText prints its hint in brackets, so a hint abc prints as [abc].
     * Other empty TextViews print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : (view instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : "");
            if (!text.isEmpty()) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
