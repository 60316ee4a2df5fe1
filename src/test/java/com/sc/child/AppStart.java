package com.sc.child;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalromex.zhaojiao.FirstUseViewPagerActivity;
import com.jalromex.zhaojiao.MainTabActivity;
import com.jalromex.zhaojiao.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (README: "Start the app"): the splash, the guide of the
 * first use, then each of the five tabs, each saved as a picture under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        save(welcome, "1-welcome");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FirstUseViewPagerActivity guide = next(welcome, FirstUseViewPagerActivity.class);
        save(guide, "2-guide");
        MainTabActivity tabs = finishGuide(guide);
        String[] names = {"home", "subjects", "video", "news", "mine"};
        for (int i = 0; i < names.length; i++) {
            openTab(tabs, i);
            // the news tab asks the server 3 s after it opens; give each tab 5 s of the app's time for its answers
            for (int t = 0; t < 50; t++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            save(tabs, (i + 3) + "-tab-" + names[i]);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
