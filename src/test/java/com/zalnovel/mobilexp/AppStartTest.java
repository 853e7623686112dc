/*
 * Robolectric tests of the launcher screen, run with native graphics so that drawing the window
 * gives real pixels for the saved image. The first test checks that the gallery has pages and both
 * buttons show, and that launching a second time leaves one dynamic shortcut. The second follows
 * the guest button into Home and checks that its toolbar is shown.
 */
package com.zalnovel.mobilexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J01 and J02; also the README's start command: it prints what the launcher shows and saves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherShowsItsGalleryAndButtonsAndAddsItsShortcutOnce() throws Exception {
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        View root = splash.getWindow().getDecorView();
        String texts = visibleTexts(root);
        System.out.println("== the launcher shows ==\n" + texts);
        // start ran setup, which lays the window out, so the decor view already has a size; a zero
        // size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must exist there;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(((ViewPager) splash.findViewById(R.id.container)).getAdapter().getCount() > 0);
        assertTrue(splash.findViewById(R.id.splash_text_view_login).isShown());
        assertTrue(splash.findViewById(R.id.splash_text_view_register).isShown());
        // A second launch of the same screen; the count checked below stays at 1 only if adding
        // the shortcut again does not add a second one.
        start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(1, splash.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }

    @Test
    public void exploreAsAGuestOpensHome() {
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.explore).performClick();
        Home home = follow(splash, Home.class);
        assertTrue(home.findViewById(R.id.toolbar).isShown());
    }
}
