/*
 * Horizontal value bar for 0..max. update clamps and stores every change and notifies a listener;
 * keys and pointer positions move the value when the slider is interactive; and paint fills a
 * share of the bar in proportion to value over max. EVENT_CHANGED reports user steps and drags,
 * while EVENT_ACTIVATED reports key or pointer release and values set by code.
 */
package com.sohu.widget;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 拖动栏，用来进行连续值（数）的选择。
 * 可以用来为设置选项提供更方便的操作。
 */
public class Slider extends Component {

    int max = 0;
	int value;
    ActionListener listener = null;
	/**
	 * When false the bar only displays: it cannot take focus and ignores keys and pointer moves.
	 */
	boolean interactive;
	
	/**
	 * 用户操作引起的数值改变事件
	 */
    public static final int EVENT_CHANGED = 1;
    
    /**
     * 拖动条的释放与激活事件，程序设置数值时也使用此事件
     */
    public static final int EVENT_ACTIVATED = 2;
	
    public Slider(boolean interactive, int max, 
            int value) {
        this.interactive = interactive;
		focusable = interactive;
        // State 0 keeps construction from firing an event.
        update(value, max, 0);
    }
    
    public synchronized int getMax() {
		return max;
	}

    public int getPreferredHeight() {
        return 16;
    }

    public int getPreferredWidth() {
		// Preferred width grows with max: max 100 prefers 106 pixels.
		return max + 6;
	}

    public synchronized int getValue() {
        return value;
    }

    protected boolean handleKey(int keyCode) {
		// Presses and repeats both step the value by one.
		return handleKeyHeld(keyCode);
	}

    protected boolean handleKeyReleased(int keyCode) {
        if (interactive && listener != null) {
            int action = screen.getGameAction(keyCode);
            if (action == Canvas.RIGHT || action == Canvas.LEFT) {
                listener.onAction(this, EVENT_ACTIVATED);
                return true;
            }
        }
        return false;
	}

    protected boolean handleKeyHeld(int keyCode) {
		if (interactive) {
            if (screen.getGameAction(keyCode) == Canvas.LEFT) {
				update(value - 1, max, EVENT_CHANGED);
                return true;
            }
            if (screen.getGameAction(keyCode) == Canvas.RIGHT) {
				update(value + 1, max, EVENT_CHANGED);
                return true;
            }
		}
		return false;
	}

	public void paint(Graphics g) {
		g.setColor(visible ? 0 : 0x808080);
        if (isFocused()) {
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
		// Fill width scales value over max, e.g. width 106, value 50, max 100 gives 51; max 0
		// gives no fill.
		int i = max == 0 ? 0 : (getWidth() - 4) * value / max;
		g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
		g.setColor(0x808080);
		g.fillRect(3, 3, i, getHeight() - 6);
		g.setColor(visible ? 0 : 0x808080);
		if (interactive) {
			// Interactive sliders draw a 4-pixel knob at the end of the fill.
			g.fillRect(i, 1, 4, getHeight() - 2);
		}
	}

	protected void onPointerPressed(int x, int y) {
		if (interactive) {
        	// Maps the local x to a value: width 106 and max 100 turn x 51 into 50, and update
        	// clamps any x outside the bar.
        	update(x * max / (getWidth() - 4), max, EVENT_CHANGED);
		}
	}

	protected void onPointerSelected(int x, int y) {
        // A press first calls notifyOwner, then sets the value as a drag would.
        notifyOwner();
        onPointerPressed(x, y);
	}

	protected void onPointerReleased(int x, int y) {
        if (interactive && listener != null) {
            listener.onAction(this, EVENT_ACTIVATED);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * A smaller max can clamp value, which then fires EVENT_ACTIVATED. Preferred width depends on
     * max, so it is reported as changed.
     */
    public void setMax(int max) {
        update(value, max, EVENT_ACTIVATED);
        preferredWidthChanged();
	}

	public void setValue(int value) {
		update(value, max, EVENT_ACTIVATED);
	}

	/**
	 * Clamps max to at least 0 and value to 0..max; for example, value 120 with max 100 stores
	 * 100. The listener hears state only when state is non-zero and the stored value differs from
	 * the old one. The bounds are repainted every time.
	 */
	private synchronized void update(int value, int max, int state) {
		int oldValue = this.value;
		if (max <= 0) {
			max = 0;
		}
		if (value > max) {
			value = max;
		}
		if (value < 0) {
			value = 0;
		}
		this.max = max;
		this.value = value;
        if (state != 0 && listener != null) {
            if (oldValue != value) {
                listener.onAction(this, state);
            }
        }
        repaintBounds();
	}
}
