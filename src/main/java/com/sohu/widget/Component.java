package com.sohu.widget;

import javax.microedition.lcdui.Graphics;

/**
 * The base class for all user interface elements shown on an {@link ItemListCanvas}. Elements can be
 * focused with keys if focus is supported.
 */
public abstract class Component {
	/**Layout anchors of the left and right edges: the view's or the previous item's left, centre or right.*/
	public static final int	VIEW_LEFT = 0, VIEW_CENTER = 1, VIEW_RIGHT = 2, PREVIOUS_LEFT = 3, PREVIOUS_CENTER = 4, PREVIOUS_RIGHT = 5;
	/**Layout anchors: the right edge's own left edge, alone or plus the preferred width; the top and bottom edges' view top, or the previous item's top, middle or bottom.*/
	public static final int OWN_LEFT = 6, PREFERRED_WIDTH = 7, VIEW_TOP = 8, PREVIOUS_TOP = 9, PREVIOUS_MIDDLE = 10, PREVIOUS_BOTTOM = 11;
	/**Layout anchors of the bottom edge: its own top edge, alone or plus the preferred height.*/
	public static final int OWN_TOP = 12, PREFERRED_HEIGHT = 13;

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

	/**The anchor of this component's left edge.*/
	int leftAnchor = VIEW_LEFT;
	/**The left edge's offset from its anchor.*/
	int leftOffset = 0;
	/**The anchor of this component's right edge.*/
	int rightAnchor = PREFERRED_WIDTH;
	/**The right edge's offset from its anchor.*/
	int rightOffset = 0;
	/**The anchor of this component's top edge.*/
	int topAnchor = PREVIOUS_BOTTOM;
	/**The top edge's offset from its anchor.*/
	int topOffset = 0;
	/**The bottom edge's offset from its anchor.*/
	int bottomOffset = 0;
	/**The anchor of this component's bottom edge.*/
	int bottomAnchor = PREFERRED_HEIGHT;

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
	 * Called when the content height changed. Lays out the screen again if the bottom edge is anchored at {@link #PREFERRED_HEIGHT}.
	 */
	protected void preferredHeightChanged() {
		// Only components whose bottom edge is anchored at PREFERRED_HEIGHT, the default, ask for a
		// new layout when their text height changes.
		if (bottomAnchor == PREFERRED_HEIGHT)
			notifyOwnerChanged();
	}

	/**
	 * Called when the content width changed. Lays out the screen again if the right edge is anchored at {@link #PREFERRED_WIDTH}.
	 */
	protected void preferredWidthChanged() {
		// Only components whose right edge is anchored at PREFERRED_WIDTH, the default, ask for a new
		// layout when their text width changes.
		if (rightAnchor == PREFERRED_WIDTH)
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
	 * Sets where the bottom edge of this component is laid out.
	 *
	 * @param bottomAnchor one of {@link #VIEW_TOP} to {@link #PREFERRED_HEIGHT}
	 * @param bottomOffset the offset from the anchor
	 * @throws IllegalArgumentException when the anchor is out of range
	 */
	public void setBottom(int bottomAnchor, int bottomOffset) throws IllegalArgumentException {
		// The valid range is VIEW_TOP..PREFERRED_HEIGHT (8..13). Nothing is stored when the check
		// fails.
		if (bottomAnchor < VIEW_TOP || bottomAnchor > PREFERRED_HEIGHT)
			throw new IllegalArgumentException();

		this.bottomAnchor = bottomAnchor;
		this.bottomOffset = bottomOffset;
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
	 * Sets where the left edge of this component is laid out.
	 *
	 * @param anchor one of {@link #VIEW_LEFT} to {@link #PREVIOUS_RIGHT}
	 * @param offset the offset from the anchor
	 * @throws IllegalArgumentException when anchor is out of range
	 */
	public void setLeft(int anchor, int offset) throws IllegalArgumentException {
		// The valid range is VIEW_LEFT..PREVIOUS_RIGHT (0..5). The offset is stored as given,
		// without checks.
		if (anchor < VIEW_LEFT || anchor > PREVIOUS_RIGHT)
			throw new IllegalArgumentException();

		leftAnchor = anchor;
		leftOffset = offset;
		notifyOwnerChanged();
	}

	/**
	 * Sets where the right edge of this component is laid out.
	 *
	 * @param anchor one of {@link #VIEW_LEFT} to {@link #PREFERRED_WIDTH}
	 * @param offset the offset from the anchor
	 * @throws IllegalArgumentException when anchor is out of range
	 */
	public void setRight(int anchor, int offset) throws IllegalArgumentException {
		// The valid range is VIEW_LEFT..PREFERRED_WIDTH (0..7).
		if (anchor < VIEW_LEFT || anchor > PREFERRED_WIDTH)
			throw new IllegalArgumentException();

		rightAnchor = anchor;
		rightOffset = offset;
		notifyOwnerChanged();
	}

	/**
	 * Sets where the top edge of this component is laid out.
	 *
	 * @param topAnchor one of {@link #VIEW_TOP} to {@link #PREVIOUS_BOTTOM}
	 * @param offset the offset from the anchor
	 * @throws IllegalArgumentException when the anchor is out of range
	 */
	public void setTop(int topAnchor, int offset) throws IllegalArgumentException {
		// The valid range is VIEW_TOP..PREVIOUS_BOTTOM (8..11).
		if (topAnchor < VIEW_TOP || topAnchor > PREVIOUS_BOTTOM)
			throw new IllegalArgumentException();

		this.topAnchor = topAnchor;
		topOffset = offset;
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
