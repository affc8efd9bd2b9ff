package com.sohu.widget;

/**
 * This is the interface that must be implemented by the object that needs to
 * be notified of TextComponent actions.
 */
public interface ActionListener {
	/**
	 * Called to notify the application of an element action
	 * that occurred in a text-based component.
	 *
	 * @param component the text-based component fired action
	 * @param actionState the internal state that has changed
	 */
	public void onAction(Object component, int actionState);
}
