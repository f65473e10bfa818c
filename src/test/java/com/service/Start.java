package com.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nuosheng.courier.R;
import com.service.view.activity.GuidePagesActivity;
import com.service.view.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): the launcher activity and the manifest's Application
 * against the stand-in server. Each screen reached is drawn to target/screens/N-Name.png and named
 * on standard output. The app's preferences are kept in target/start-prefs between runs, as a
 * device keeps them, so a first run shows the guide and a later one goes to Login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final File KEPT = new File("target/start-prefs");
    private int shots;

    @Test
    public void run() throws IOException {
        File prefs = new File(Harness.app().getDataDir(), "shared_prefs");
        copy(KEPT, prefs);
        Harness.grantAll();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shoot(screen);
        screen = Harness.next();
        shoot(screen);
        if (screen instanceof GuidePagesActivity) {
            ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3, false);
            shoot(screen);
            screen.findViewById(R.id.fly).performClick();
            shoot(Harness.next());
        }
        copy(prefs, KEPT);
    }

    private void shoot(Activity activity) throws IOException {
        Harness.settle(1500);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + png);
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
