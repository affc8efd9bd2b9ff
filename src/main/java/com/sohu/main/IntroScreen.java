package com.sohu.main;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import com.sohu.control.SpriteAnimator;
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
        try {
            // Display the logo image.
            Image image = Image.createImage("/images/logo.png");
            logoLabel = new ImageLabel(image, image, null);
            logoLabel.setBgStyle(8, 20);
            logoLabel.setHAlign(0, 60);
            append2(logoLabel);
            
        } catch (IOException ex) {
            // Do nothing.
        }// try...catch

        // Build the doggy image.
        doggyImage = new SpriteAnimator("/images/doggy.png", 3);
        doggyImage.setHAlign(0, 100);
        doggyImage.setBgStyle(11, 30);
        append2(doggyImage);

        // Start the delay thread.
        new Thread(this).start();
    }

    /**
     * Waits for a while.
     */
    public void run() {

        try {
            Thread.sleep(2000);
        } catch (Exception ex) {
            // do nothing
        }// try...catch
    }
}
