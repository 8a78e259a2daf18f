package cz.jalmevel.skoduvpalac;

import android.app.Activity;

import cz.jalmevel.skoduvpalac.ui.activity.SplashscreenActivity;

import java.io.File;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (the README's start command): with the feed stand-in serving, the
 * launcher activity starts, then every activity it starts, until the dashboard shows; its texts
 * are printed and it is drawn to target/start/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer feedServer = new FeedServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
            Activity front = AppHost.follow(splash);
            System.out.println("Screen: " + front.getClass().getSimpleName());
            for (String text : AppHost.texts(front.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = new File("target/start/dashboard.png");
            AppHost.screenshot(front, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            feedServer.stop();
        }
    }
}
