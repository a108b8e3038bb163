package com.elririx.clips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.stub.DraraLioApiServer;
import com.elririx.clips.ui.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import standin.DopamNewsServer;
import standin.RemoteConfigServer;

/**
 * The start: runs the app in Robolectric, its host. The stand-in servers come up before App is made from
 * the manifest, the launcher activity starts as Android starts it and its flow runs; then it prints what
 * the screen shows and saves it as target/start.png. Not part of the test run (README: the start command).
 */
@org.junit.runner.RunWith(Start.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Brings the stand-in servers up and points the app's settings at them before the app is made. */
    public static class Host extends RobolectricTestRunner {
        /**
         * The runner is built before any application exists, so the servers and properties set
         * here are in place when App is made.
         */
        public Host(Class<?> testClass) throws Exception {
            super(testClass);
            DraraLioApiServer.start();
            System.setProperty("remote_config.url", new RemoteConfigServer().url());
            System.setProperty("dopam.url", new DopamNewsServer().url());
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.elririx.clips", SplashScreenActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Twenty rounds of 100 ms, about 2 s, idling between them so background answers and
        // delayed posts reach the screen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

        System.out.println("== " + activity.getClass().getSimpleName() + (top != null ? " with a dialog" : ""));
        print(screen);
        if (top != null) print(top);

        // ARGB_8888 together with native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != null) {
            // Dims the screen with a translucent black before drawing the dialog on top.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 480-wide screen and a 400-wide dialog give an x offset of 40.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The target directory must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
