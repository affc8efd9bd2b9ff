/*
 * Plays a vertical frame strip endlessly from construction. The run thread advances the frame,
 * requests a repaint and waits on this object. paint draws that frame and notifies, and the thread
 * then sleeps 800 ms before the next frame.
 */
package com.sohu.control;

import com.sohu.widget.Component;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteAnimator extends Component implements Runnable {

	private Image image;
	private int   frameHeight = 0;
	private int   imageWidth = 0;
	private int   currentFrame = 0;
	private int   frameCount;

	public SpriteAnimator(String imagePath, int frameCount) {
		super();

		this.frameCount = frameCount;
		try {
			this.image = Image.createImage(imagePath);
			this.frameHeight = this.image.getHeight() / frameCount;
			this.imageWidth  = this.image.getWidth();

			Thread animationThread = new Thread(this);
            animationThread.start();
		} catch (Throwable t) { }
	}

	public int getPreferredHeight() {
		return frameHeight;
	}

	public int getPreferredWidth() {
		return imageWidth;
	}

	public void paint(Graphics g) {
        if (this.image != null)
            g.drawImage(this.image, 0, -this.frameHeight * this.currentFrame, Graphics.TOP|Graphics.LEFT);
		synchronized (this) {
			notify();
		}
    }

	public void run() {
		while(true) {
    		try {
				synchronized (this) {
					this.currentFrame = (this.currentFrame + 1) % this.frameCount;

					// The repaint request is made while holding the monitor; wait then releases it
					// so the synchronized notify in paint can get in.
					repaintBounds();

        	    	wait();
				}

				Thread.sleep(800);
    		} catch (Throwable t) {}
        }
   	}
}
