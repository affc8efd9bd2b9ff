/*
 * Shows one frame of a vertical image strip at a time and animates it only while focused. paint
 * uses focus and the running flag to start the animation thread, stop it or draw a frame. run
 * advances currentFrame and then waits on this object until paint notifies, so the two threads
 * take turns through this monitor.
 */
package com.sohu.control;

import com.sohu.widget.TextComponent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedImage extends TextComponent implements Runnable {
    private Image image;
	private int frameHeight = 0;
	private int imageWidth = 0;
    private boolean running;
    private int currentFrame = 0;
    private int frameCount;


	public AnimatedImage(String text, String imagePath, int frameCount) {
		super(text);

		this.frameCount = frameCount;
		try {
			this.image = Image.createImage(imagePath);
			// An 80-pixel-high strip with 4 frames gives 20-pixel frames.
			this.frameHeight = this.image.getHeight() / frameCount;
			this.imageWidth  = this.image.getWidth();

			Thread animationThread = new Thread(this);
            animationThread.start();
		} catch (Throwable t) { }
	}

	public void activate() {}

	public int getPreferredHeight() {
		return frameHeight;
	}

	public int getPreferredWidth() {
		return imageWidth;
	}

	public void paint(Graphics g) {
        boolean hasPainted = false;

        // Losing focus stops the animation and draws the image at the position of frame 0. Gaining
        // focus starts a thread and draws nothing on that pass.
        if (this.running && !isFocused()) {
	        stop();
	        hasPainted = true;
        } else if (!this.running && isFocused()) {
	        this.running = true;

	        Thread animationThread = new Thread(this);
			animationThread.start();
		} else if (!this.running && !isFocused()) {
	        hasPainted = true;
		} else if (this.running && isFocused()) {
            // Shifting the image up by frameHeight times currentFrame puts that frame at the top:
            // frame 2 of 20-pixel frames is drawn at y = -40.
            if (this.image != null)
                g.drawImage(this.image, 0, -this.frameHeight * this.currentFrame, Graphics.TOP | Graphics.LEFT);

			synchronized (this) {
				notify();
			}
		}

		if (hasPainted && this.image != null)
            g.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

	public void run() {
		while (this.running) {
    		try {
				synchronized (this) {
					this.currentFrame = (this.currentFrame + 1) % this.frameCount;

					repaintBounds();

        	    	// Blocks until paint signals, which keeps frames from advancing faster than
        	    	// they are drawn, or until stop wakes it to end.
        	    	if (this.running)
        	    		wait();
				}

    		    Thread.sleep(500);
    		} catch (Throwable t) {}
		}
   	}

	public synchronized void stop() {
		this.running = false;
		notifyAll();
	}
}
