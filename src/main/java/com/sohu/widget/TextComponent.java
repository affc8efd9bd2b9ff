package com.sohu.widget;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A base class for components that display text and support an action listener.
 */
public abstract class TextComponent extends Component {
	/**The text string that is displayed.*/
	String text = null;
	/**The font to draw {@link #text}.*/
	Font font = Font.getDefaultFont();
	/**The width of the text.*/
	int textWidth = 0;
	/**The height of the text.*/
	int textHeight = 0;
	/**If this component reacts to keys and pointer events.*/
	boolean active = true;
	/**Flag signaling if this component is currently pressed.*/
	boolean pressed = false;

	/**The listener to be called by {@link #notifyListener(int)}.*/
	ActionListener listener = null;

	/**
	 * Initializes this component with the given text.
	 *
	 * @param text the text, <code>null</code> for no text
	 * @see #setText(String)
	 * @see #getText()
	 */
	public TextComponent(String text) {
		// setText runs after the superclass fields are set but before focusable. It measures the
		// text with the default font.
		super();
		setText(text);
		focusable = true;
	}

	/**
	 * Paint this component.
	 *
	 * @param g
	 */
	public abstract void paint(Graphics g);

	/**
	 * Perform the action that is assigned to this text component.
	 */
	public abstract void activate();

	/**
	 * Notifies the listener, if any, with the given <code>actionState</code>.
	 *
	 * @param actionState the state to be supplied to the listener
	 */
	protected final void notifyListener(int actionState) {
		// With no listener, an action is silently dropped.
		if (listener != null)
			listener.onAction(this, actionState);
	}

	/**
	 * Returns the text item's font.
	 *
	 * @return the text item's font object
	 */
	public synchronized Font getFont() {
		return font;
	}

	/**
	 * Returns the text that is displayed for this element.
	 *
	 * @see #setText(String)
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns if this text component is currently pressed.
	 *
	 * @return <code>true</code> if the pressed flag is set, <code>false</code> otherwise
	 */
	public boolean isPressed() {
		return pressed;
	}

	protected boolean handleKey(int keyCode) {
		// Pressing FIRE only marks the component pressed. The action fires on release. The
		// component must be on a screen, because getScreen() is used directly.
		if (active && getScreen().getGameAction(keyCode) == Canvas.FIRE) {
			setPressed(true);
			return true;
		}
		return false;
	}

	protected boolean handleKeyReleased(int keyCode) {
		if (active && getScreen().getGameAction(keyCode) == Canvas.FIRE) {
			// The action runs before the pressed state is cleared, so activate() still sees
			// isPressed() as true.
			activate();
			setPressed(false);
			return true;
		}
		return false;
	}

	/**
	 * Pointer coordinates are local, so they are converted back to screen coordinates for
	 * containsPoint. A press outside the bounds clears pressed.
	 */
	protected void onPointerPressed(int x, int y) {
		if (active)
			setPressed(containsPoint(x + getX(), y + getY()));
	}

	protected void onPointerSelected(int x, int y) {
		if (active) {
			notifyOwner();
			setPressed(true);
		}
	}

	protected void onPointerReleased(int x, int y) {
		// The action fires only if the press began on this component and was not cancelled.
		if (active && pressed) {
			activate();
			setPressed(false);
		}
	}

	/**
	 * Sets the listener instance to be called by {@link #notifyListener(int)}.
	 *
	 * @param listener the new listener, <code>null</code> to disable events
	 */
	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes the font of the text component to the specified <code>Font</code>.
	 * Set as <code>null</code> to use the default font.
	 *
	 * @param font the updated font
	 * @see #updateTextLayout(String, Font)
	 * @see #getFont()
	 */
	public synchronized void setFont(Font font) {
		// A null font falls back to the default font, so font is never null after this call.
		updateTextLayout(text, font != null? font : Font.getDefaultFont());
	}

	/**
	 * Changes the string stored in this text item.
	 *
	 * @param text the updated text, <code>null</code> for no text
	 * @see #updateTextLayout(String, Font)
	 * @see #getText()
	 */
	public void setText(String text) {
		updateTextLayout(text, font);
	}

	/**
	 * Sets the pressed state of this component and repaints it on change.
	 *
	 * @param pressed if the component should be flagged as pressed or unpressed
	 */
	public void setPressed(boolean pressed) {
		if (pressed != this.pressed) {
			this.pressed = pressed;
			repaintBounds();
		}
	}

	/**
	 * Updates the text, font and measured text size of this component.
	 *
	 * @param text the text string
	 * @param font the used font
	 * @see #setText(String)
	 * @see #setFont(Font)
	 */
	private void updateTextLayout(String text, Font font) {
		this.text = text;
		this.font = font;

		// Null text measures as 0x0. Each dimension asks for a new layout only when it actually
		// changes.
		int tw = text == null ? 0 : font.stringWidth(text);
		if (tw != textWidth) {
			textWidth = tw;
			preferredWidthChanged();
		}

		int th = text == null ? 0 : font.getHeight();
		if (th != textHeight) {
			textHeight = th;
			preferredHeightChanged();
		}

		// Always repaints, even when the size did not change, because the text or font may differ.
		repaintBounds();
	}
}
