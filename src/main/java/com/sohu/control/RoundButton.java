package com.sohu.control;

import com.sohu.widget.Button;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Creating a simple round button with centered text.
 */
public class RoundButton extends Button {
	/**The text to paint on this button.*/
	String text;

	/**
	 * Initializes this widget and sets the text.
	 *
	 * @param text the new text to paint
	 */
	public RoundButton(String text) {
		super();
		this.text = text;
		// The preferred width serves as both the width and the height below, so the button is square.
		int w = getPreferredWidth();

		// Setting the bottom and right edges each ask for a layout again. The explicit calls after
		// them ask once more, and only when attached.
		setBottom(OWN_TOP, w);
		setRight(OWN_LEFT, w);
		preferredWidthChanged();
		preferredHeightChanged();

		repaintBounds();
	}

	/**
	 * Initializes a round button with empty text.
	 */
	public RoundButton() {
		this("");
	}

	/**
	 * Fires {@link com.sohu.widget.ActionListener#onAction(Object, int)} to listener if assigned.
	 */
	public void activate() {
		notifyListener(Button.DEFAULT_STATE);
	}

	/**
	 * Returns the button text of this button.
	 *
	 * @return the button text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the current preferred button height.
	 *
	 * @return the preferred height
	 */
	public int getPreferredHeight() {
		// font height plus padding
		return getFont().getHeight() + 10;
	}

	/**
	 * Returns the current preferred button width.
	 *
	 * @return the preferred width
	 */
	public int getPreferredWidth() {
		// text width plus padding
		return getFont().stringWidth(text) + 10;
	}

	/**
	 * Draw this button and its text.
	 *
	 * @param g the graphics object to draw
	 */
	public void paint(Graphics g) {
		// The circle uses the larger dimension, so it can extend past the shorter side.
		int diameter = Math.max(getWidth() - 5, getHeight() - 5);

		// draw focused component circle
		if (isFocused())
			g.drawArc(0, 0, diameter + 4, diameter + 4, 0, 360);

		/* fill the button face */
		if (isPressed())
			g.setColor(0x00, 0x00, 0x00);
		else
			g.setColor(0xdc, 0xdc, 0xdc);
		g.fillArc(2, 2, diameter, diameter, 0, 360);

		if (isVisible()) {
			// draw border
			g.setColor(0, 0, 0);
			g.drawArc(2, 2, diameter, diameter, 0, 360);
		}

		if (isPressed())
			g.setColor(0xff, 0xff, 0xff);
		else
			g.setColor(0x00, 0x00, 0x00);

		// draw text
		Font f = getFont();
		// The text is centred in the circle. A diameter of 40 with a 20x10 text draws it at
		// (12,17).
		g.drawString(text, diameter / 2 - f.stringWidth(text) / 2 + 2, diameter / 2 - f.getHeight() / 2 + 2, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Changes the button text shown on the face of this widget.
	 *
	 * @param text the new button text
	 */
	public void setText(String text) {
		this.text = text;
		repaintBounds();
	}
}
