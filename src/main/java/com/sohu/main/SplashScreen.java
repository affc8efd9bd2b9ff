package com.sohu.main;

import com.sohu.control.SpriteAnimator;
import com.sohu.widget.Component;
import com.sohu.widget.ItemListCanvas;

/**
 * Displays the welcome image while loading.
 */
public class SplashScreen extends ItemListCanvas implements Runnable {

    /**
     * The welcome image.
     */
    private SpriteAnimator splashImage = new SpriteAnimator("/images/welcome.png",
            5);

    public SplashScreen() {
        // Center the welcome image.
        splashImage.setLeft(Component.VIEW_LEFT, (getWidth() - splashImage.getPreferredWidth()) / 2);
        splashImage.setTop(Component.VIEW_TOP, (getHeight() - splashImage.getPreferredHeight()) / 2);
        append(splashImage);

        // Load resources in the background.
        new Thread(this).start();
    }

    /**
     * Loads the background and shows the main menu.
     */
    public void run() {
        // The background and main menu are built on this thread before the delay; the menu paints
        // the background only when it is non-null.
        AlumniMIDlet.loadBackground();
        AlumniMIDlet.mainMenu = new MainMenuScreen();
        
        try {
            Thread.sleep(4000);
        } catch (Exception ex) {
            // Do nothing.
        }// try...catch

        AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);

        // Dropped after the switch so the sprite can be collected.
        splashImage = null;
        System.gc();
    }
}
