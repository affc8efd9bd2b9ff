/*
 * Draws one image at its natural size, which also serves as its preferred size.
 */
package com.sohu.control;

import com.sohu.widget.Component;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends Component {

	private Image image;
	private int imageHeight;
	private int imageWidth;


	public ImageItem(String imagePath) {
		super();
		try {
			// If loading fails, the image stays null, the preferred size stays 0 by 0 and paint
			// draws nothing.
			this.image = Image.createImage(imagePath);
			this.imageHeight = this.image.getHeight();
			this.imageWidth  = this.image.getWidth();
		} catch (Exception e) {
		}
	}

	public int getPreferredHeight() {
		return this.imageHeight;
	}

	public int getPreferredWidth() {
		return this.imageWidth;
	}

	public void paint(Graphics g) {
		if (this.image != null)
			g.drawImage(this.image, 0, 0, Graphics.TOP|Graphics.LEFT);
	}
}
