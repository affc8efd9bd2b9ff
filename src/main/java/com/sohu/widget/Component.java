package com.sohu.widget;

import javax.microedition.lcdui.Graphics;

/**
 * The base class for all user interface elements shown on an {@link ItemListCanvas}. Elements can be
 * focused with keys if focus is supported.
 */
public abstract class Component {
	/**Layout constants.*/
	public static final int	MODE_DEFAULT = 0, MODE_NONE = 1, MODE_ACTIVE = 2, MODE_BADGE = 3, MODE_ICON = 4, MODE_BORDER = 5;
	/**Layout constants.*/
	public static final int MODE_HOVER = 6, MODE_FOOTER = 7, MODE_PLAIN = 8, MODE_SHADOW = 9, MODE_SELECTED = 10, MODE_HINT = 11;
	/**Layout constants.*/
	public static final int MODE_TITLE = 12, MODE_BODY = 13;

	/**The screen on which this component currently is or <code>null</code> if none.*/
	ItemListCanvas screen;
	/**The position of this component on the screen in pixels.*/
	int posX, posY;
	/**The size of this component on the screen in pixels.*/
	int width, height;
	/**The visbility status of this component.*/
	boolean visible;
	/**If this component is focusable or not.*/
	protected boolean focusable;
	/**If this component is enabled or not.*/
	boolean enabled;

	/**The horizontal align of this component.*/
	int hAlign = MODE_DEFAULT;
	/**The horizontal align offset of this component.*/
	int hAlignOffset = 0;
	/**The vertical align of this component.*/
	int vAlign = MODE_FOOTER;
	/**The vertical align offset of this component.*/
	int vAlignOffset = 0;
	/**The background style of this component.*/
	int bgStyle = MODE_HINT;
	/**The background style offset of this component.*/
	int bgStyleOffset = 0;
	/**The font size of this component.*/
	int fontSize = 0;
	/**The font style of this component. */
	int fontStyle = MODE_BODY;

	/**Initializes this component with default values.*/
	public Component() {
		// A component starts detached, enabled, visible, unfocusable and with zero bounds, so it
		// paints nothing until a layout gives it a size.
		posX = 0;
		posY = 0;
		width = 0;
		height = 0;
		enabled = true;
		visible = true;
		screen = null;
		focusable = false;
	}

	/**
	 * Returns <code>true</code> if this item can be focused, <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if this item can be focused
	 */
	public boolean canBeFocused() {
		// All three flags must be set. Hiding or disabling a focusable component takes it out of
		// focus traversal without clearing focusable.
		return focusable & enabled & visible;
	}

	/**
	 * Returns if the given screen coordinates lie inside this component.
	 *
	 * @param x the x position on the screen
	 * @param y the y position on the screen
	 * @return <code>true</code> if the point is inside the bounds of this component
	 */
	boolean containsPoint(int x, int y) {
		// Coordinates are screen-relative. The bounds are half-open, so a 10x10 component at (5,5)
		// holds (14,14) but not (15,15).
		int dx = x - posX;
		int dy = y - posY;
		return dx >= 0 && dy >= 0 && dx < width && dy < height;
	}

	/**
	 * Returns the preferred height of this component.
	 *
	 * @return the height in pixels
	 */
	public abstract int getPreferredHeight();

	/**
	 * Returns the preferred width of this component.
	 *
	 * @return the width in pixels
	 */
	public abstract int getPreferredWidth();

	/**
	 * Returns the width of this component.
	 *
	 * @return the width in pixels
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Returns the height of this component.
	 *
	 * @return the height in pixels
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Returns the laid-out height of this component, the height the screen clips it to.
	 *
	 * @return the height in pixels
	 */
	public int getHeight2() {
		return height;
	}

	/**
	 * Returns the x position of this component.
	 *
	 * @return the x position in pixels
	 */
	public int getX() {
		return posX;
	}

	/**
	 * Returns the y position of this component.
	 *
	 * @return the y position in pixels
	 */
	public int getY() {
		return posY;
	}

	/**
	 * Returns the screen of this component.
	 *
	 * @return the currently displayed screen or <code>null</code> if this component isn't on a screen
	 */
	public ItemListCanvas getScreen() {
		return screen;
	}

	/**
	 * Returns if this component is focused.
	 *
	 * @return <code>true</code> if the focused element is this one, <code>false</code> otherwise
	 */
	public boolean isFocused() {
		// A detached component is never focused, even if it was focused before it left the screen.
		return screen != null && screen.getFocusedItem() == this;
	}

	/**
	 * Triggers repaint of this component.
	 *
	 * @see #refresh()
	 * @see #repaintRegion(int, int, int, int)
	 * @see #repaintBounds
	 */
	public void repaint() {
		repaintBounds();
	}

	/**
	 * Triggers repaint of this component.
	 *
	 * @see #repaint()
	 * @see #repaintBounds
	 */
	public void refresh() {
		repaintBounds();
	}

	/**
	 * Paints this component.
	 *
	 * @param g the {@link Graphics} object
	 */
	public abstract void paint(Graphics g);

	/**
	 * Asks the screen, if any, to lay out its items again.
	 */
	protected void notifyOwnerChanged() {
		// Detached components skip layout requests. The screen lays them out when they are added.
		if (screen != null)
			screen.invalidateLayout();
	}

	/**
	 * Returns if this component is visible.
	 *
	 * @return <code>true</code> if this item is visible
	 * @see #setVisible(boolean)
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Returns if this component is enabled. Only enabled components are repainted.
	 *
	 * @return <code>true</code> if this item is enabled
	 * @see #setEnabled(boolean)
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Alerts this component of a standard key press event.
	 *
	 * @param keyCode the key code that has been pressed, values from {@link javax.microedition.lcdui.Canvas#keyPressed(int)}
	 * @return <code>true</code> if the key has been processed
	 */
	protected boolean handleKey(int keyCode) {
		return false;
	}

	/**
	 * Alerts this component of a standard key release event.
	 *
	 * @param keyCode the key code that has been released, values from {@link javax.microedition.lcdui.Canvas#keyReleased(int)}
	 * @return <code>true</code> if the key has been processed
	 */
	protected boolean handleKeyReleased(int keyCode) {
		return false;
	}

	/**
	 * Alerts this component of a standard key hold event.
	 *
	 * @param keyCode the key code that is held, values from {@link javax.microedition.lcdui.Canvas#keyRepeated(int)}
	 * @return <code>true</code> if the key has been processed
	 */
	protected boolean handleKeyHeld(int keyCode) {
		return false;
	}

	/**
	 * Alerts this component of a pointer event.
	 *
	 * @param x the local relative x value
	 * @param y the local relative y value
	 * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
	 */
	protected void onPointerPressed(int x, int y) {}

	/**
	 * Alerts this component of a pointer selection event.
	 *
	 * @param x the local relative x value
	 * @param y the local relative y value
	 */
	protected void onPointerSelected(int x, int y) {}

	/**
	 * Alerts this component of a pointer released event.
	 *
	 * @param x the local relative x value
	 * @param y the local relative y value
	 * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
	 */
	protected void onPointerReleased(int x, int y) {}

	/**
	 * Called when the content height changed. Lays out the screen again if the font style is {@link #MODE_BODY}.
	 */
	protected void applyFontStyle() {
		// Only components with font style MODE_BODY, the default, ask for a new layout when their
		// text height changes.
		if (fontStyle == MODE_BODY)
			notifyOwnerChanged();
	}

	/**
	 * Called when the content width changed. Lays out the screen again if the vertical align is {@link #MODE_FOOTER}.
	 */
	protected void applyAlignment() {
		// Only components with vertical align MODE_FOOTER, the default, ask for a new layout when
		// their text width changes.
		if (vAlign == MODE_FOOTER)
			notifyOwnerChanged();
	}

	/**
	 * Triggers repaint of a certain region in this component.
	 *
	 * @see #repaint()
	 * @see #refresh()
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void repaintRegion(int x, int y, int w, int h) {
		// Region coordinates are local to this component. Nothing repaints while detached or
		// disabled.
		if (screen == null || !enabled)
			return;
		// Clip the region to the component. For example, x=-3, w=10 on a width of 5 becomes x=0,
		// w=5.
		if (x < 0) {
			w += x;
			x = 0;
		}
		if (y < 0) {
			h += y;
			y = 0;
		}
		if (x + w > width)
			w = width - x;
		if (y + h > height)
			h = height - y;

		// The screen repaint takes coordinates in the visible area, so the screen's scroll offset
		// is subtracted from the vertical position.
		screen.repaint(posX + x, posY + y - screen.scrollOffset, w, h);
	}

	/**
	 * Triggers the repaint of this component.
	 *
	 * @see #refresh()
	 * @see #repaintRegion(int, int, int, int)
	 * @see #repaint()
	 */
	public void repaintBounds() {
		// Same rule as repaintRegion: nothing repaints while detached or disabled.
		if (screen == null || !enabled)
			return;
		// Repaints the whole component in visible-area coordinates, corrected for the screen's
		// scroll offset.
		screen.repaint(posX, posY - screen.scrollOffset, width, height);
	}

	/**
	 * Asks the screen, if any, to focus this component if it can be focused.
	 */
	public void notifyOwner() {
		// A request from a component that cannot be focused is dropped, and the current focus
		// stays where it is.
		if (screen != null && canBeFocused())
			screen.focusItem(this);
	}

	/**
	 * Sets the font style and size of this component.
	 *
	 * @param fontStyle one of {@link #MODE_PLAIN} to {@link #MODE_BODY}
	 * @param fontSize the size value
	 * @throws IllegalArgumentException when the style is out of range
	 */
	public void setFontStyle(int fontStyle, int fontSize) throws IllegalArgumentException {
		// The valid range is MODE_PLAIN..MODE_BODY (8..13). Nothing is stored when the check
		// fails.
		if (fontStyle < MODE_PLAIN || fontStyle > MODE_BODY)
			throw new IllegalArgumentException();

		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
		notifyOwnerChanged();
	}

	/**
	 * Set the visibility status of this component.
	 *
	 * @param visible <code>true</code> to make this component visible, <code>false</code> otherwise
	 * @see #isVisible()
	 * @see #repaint()
	 */
	public void setVisible(boolean visible) {
		// Repaint only on a real change. Hiding still repaints the old area, so the screen can
		// clear it.
		if (this.visible != visible) {
			this.visible = visible;
			repaintBounds();
		}
	}

	/**
	 * Sets the horizontal align of this component.
	 *
	 * @param align one of {@link #MODE_DEFAULT} to {@link #MODE_BORDER}
	 * @param offset the align offset
	 * @throws IllegalArgumentException when align is out of range
	 */
	public void setHAlign(int align, int offset) throws IllegalArgumentException {
		// The valid range is MODE_DEFAULT..MODE_BORDER (0..5). The offset is stored as given,
		// without checks.
		if (align < MODE_DEFAULT || align > MODE_BORDER)
			throw new IllegalArgumentException();

		hAlign = align;
		hAlignOffset = offset;
		notifyOwnerChanged();
	}

	/**
	 * Sets the vertical align of this component.
	 *
	 * @param align one of {@link #MODE_DEFAULT} to {@link #MODE_FOOTER}
	 * @param offset the align offset
	 * @throws IllegalArgumentException when align is out of range
	 */
	public void setVAlign(int align, int offset) throws IllegalArgumentException {
		// The valid range is MODE_DEFAULT..MODE_FOOTER (0..7).
		if (align < MODE_DEFAULT || align > MODE_FOOTER)
			throw new IllegalArgumentException();

		vAlign = align;
		vAlignOffset = offset;
		notifyOwnerChanged();
	}

	/**
	 * Sets the background style of this component.
	 *
	 * @param bgStyle one of {@link #MODE_PLAIN} to {@link #MODE_HINT}
	 * @param offset the background offset
	 * @throws IllegalArgumentException when the style is out of range
	 */
	public void setBgStyle(int bgStyle, int offset) throws IllegalArgumentException {
		// The valid range is MODE_PLAIN..MODE_HINT (8..11).
		if (bgStyle < MODE_PLAIN || bgStyle > MODE_HINT)
			throw new IllegalArgumentException();

		this.bgStyle = bgStyle;
		bgStyleOffset = offset;
		notifyOwnerChanged();
	}

	/**
	 * Sets the enabled status of this component.
	 *
	 * @param enabled the new enabled status
	 * @see #isEnabled()
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			// This repaint must run before the flag changes. repaintBounds does nothing while
			// disabled, so when disabling, this is the last chance to repaint the old area.
			repaintBounds();
			this.enabled = enabled;
			if (screen != null) {
				// Enabled state affects layout, so the screen lays out again and repaints fully.
				screen.invalidateLayout();
				screen.repaint();
			}
		}
	}
}
