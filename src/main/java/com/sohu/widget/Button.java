/*
 * Push button drawn as a bordered box with its text centered; activate reports DEFAULT_STATE
 * through notifyListener. Its preferred size is the text size plus 10 pixels wide and 6 pixels
 * high.
 */
package com.sohu.widget;

import javax.microedition.lcdui.Graphics;

public class Button extends TextComponent {

    /**
     * 按钮默认事件id
     */
	public static int DEFAULT_STATE = 1;
	
	public Button(String text) {
		super(text);
	}
	
	public Button() {
        super(null);
	}

	public void activate() {
		notifyListener(DEFAULT_STATE);
	}

    public int getPreferredHeight() {
		return textHeight + 6;
	}

    public int getPreferredWidth() {
		return textWidth + 10;
	}

	/**
	 * Border lines sit 2 pixels in and stop one pixel short of each corner, which rounds the box.
	 * When pressed, the interior is filled black and the text is white; otherwise the interior is
	 * grey.
	 */
	public void paint(Graphics g) {
        g.setFont(font);
		g.setColor(visible ? 0 : 0x808080);
        if (isFocused()) {
            g.drawRect(0, 0, width - 1, height - 1);
        }

		g.drawLine(2 + 1, 2, width - 2 - 2, 2);
		g.drawLine(2 + 1, height - 3, width - 2 - 2, height - 3);
		g.drawLine(2, 2 + 1, 2, height - 2 - 2);
		g.drawLine(width - 3, 2 + 1, width - 3, height - 2 - 2);
        if (pressed) {
			g.setColor(0);
			g.fillRect(3, 3, width - 3 * 2, height - 3 * 2);
			g.setColor(0xffffff);
		} else {
            g.setColor(0x808080);
			g.fillRect(3, 3, width - 3 * 2, height - 3 * 2);
            g.setColor(visible ? 0 : 0x404040);
		}
		if (text != null) {
			g.drawString(text, width >> 1, 2, Graphics.TOP | Graphics.HCENTER);
		} 
	}
}
