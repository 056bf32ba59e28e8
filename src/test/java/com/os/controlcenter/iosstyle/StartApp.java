package com.os.controlcenter.iosstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric as a home screen does: the launcher activity that the manifest names,
 * then each screen it goes on to (accepting the privacy policy on the welcome screen), letting each
 * run a while, and writes a PNG of every screen to
 * target/screens. Not part of the test run: README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device where the user lets the app draw over other apps, so the welcome leads home
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop follows at most five screens and stops early when the app started no screen of
        // its own.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lottie reads an animation on a thread of its own and hands it to the main looper
            View hello = activity.findViewById(R.id.ltHello);
            // This waits up to 200 × 25 ms for the composition, idling the main looper each round
            // so the handed-over result gets applied.
            for (int i = 0; i < 200 && hello instanceof LottieAnimationView
                    && ((LottieAnimationView) hello).getComposition() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            // This then runs main-looper work due within the next five seconds of looper time.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
            // The started screens are read before any click, so a screen that led on by itself is
            // followed as is.
            intent = nextOwnScreen(app);
            View agree = activity.findViewById(R.id.btnIAgree);
            // The agree button is only clicked when the screen started nothing else.
            if (intent == null && agree != null) {
                // the welcome screen waits for the user to accept the privacy policy
                agree.performClick();
                intent = nextOwnScreen(app);
            }
        }
    }

    /** The next screen of this app that was started; system screens (settings, store) are passed over. */
    private static Intent nextOwnScreen(Application app) {
        Intent intent;
        do {
            // Each call removes one started intent, so the skipped system screens are gone for
            // later calls.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())));
        return intent;
    }

    private static void save(View view, File png) throws Exception {
        // A view that was never laid out has size 0, which createBitmap rejects. A size of 1 keeps
        // the save going.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
