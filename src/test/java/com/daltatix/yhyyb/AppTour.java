package com.daltatix.yhyyb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.launch_dispatch.LaunchDispatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testsupport.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, run under Robolectric with the backend stand-in: `mvn -q test -Dtest=AppTour`.
 * Starts the launcher twice (first start, then a start after the app was closed), follows each page
 * it opens, prints what each shows and saves a screenshot of each as target/tour/NN-Page.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File("target/tour");
    private int shot;

    @Test
    public void tour() throws Exception {
        BackendServer server = Backend.start();
        dir.mkdirs();
        for (String start : new String[]{"first start", "second start"}) {
            System.out.println("== " + start);
            Intent intent = new Intent(app, LaunchDispatchActivity.class);
            Activity page = null;
            while (intent != null) {
                page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                intent = settle();
                show(page);
                if (intent == null && page instanceof GuideActivity) {
                    // The user taps the guide's button, which leads on to home.
                    page.findViewById(R.id.tvGuideStart).performClick();
                    intent = settle();
                }
            }
            page.finish(); // the user closes the app
        }
        server.stop();
    }

    /** Runs the page for up to 10 s; answers the page it starts, if any. */
    private Intent settle() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private void show(Activity page) throws Exception {
        View root = page.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = page.getClass().getSimpleName();
        System.out.println(name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
