package com.sohu.main;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import com.sohu.control.SpriteAnimator;
import com.sohu.widget.Component;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;

public class IntroScreen extends ItemListCanvas implements Runnable {

    /**
     * The animated doggy image.
     */
    private SpriteAnimator doggyImage;

    /**
     * The logo label.
     */
    private ImageLabel logoLabel;

    public IntroScreen() {
        // If the logo cannot be loaded, the label is never appended and the screen shows only the
        // animated sprite.
        try {
            // Display the logo image.
            Image image = Image.createImage("/images/logo.png");
            logoLabel = new ImageLabel(image, image, null);
            logoLabel.setTop(Component.VIEW_TOP, 20);
            logoLabel.setLeft(Component.VIEW_LEFT, 60);
            append(logoLabel);
            
        } catch (IOException ex) {
            // Do nothing.
        }// try...catch

        // Build the doggy image.
        doggyImage = new SpriteAnimator("/images/doggy.png", 3);
        doggyImage.setLeft(Component.VIEW_LEFT, 100);
        // The sprite is placed 30 px below the item appended before it.
        doggyImage.setTop(Component.PREVIOUS_BOTTOM, 30);
        append(doggyImage);

        // Start the delay thread.
        new Thread(this).start();
    }

    /**
     * Waits for a while.
     */
    public void run() {

        try {
            // The thread only waits two seconds; it switches no screen.
            Thread.sleep(2000);
        } catch (Exception ex) {
            // do nothing
        }// try...catch
    }
}
