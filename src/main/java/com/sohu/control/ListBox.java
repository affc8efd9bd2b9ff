/*
 * A focusable vertical list of strings with one selected row, moved by the up and down game
 * actions and wrapping at both ends. Its preferred size is estimated as items are added, while
 * paint lays rows out by the current font height. Activation reports selectCode to the listener.
 */
package com.sohu.control;

import com.sohu.widget.TextComponent;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ListBox extends TextComponent {

	/**
	 * Shared by every ListBox and passed as the action state on activation.
	 */
	public static int selectCode = 1;

	private Vector items;
	private int selectedIndex = 0;
	private int listHeight = 0;
	private int listWidth  = 0;

	public ListBox(String label) {
		super(label);
		items = new Vector();
	}

	public void addItem(String listItem) {
		items.addElement(listItem);
		listHeight = items.size() * 16;
		// Width is estimated at 8 pixels per byte in the platform default charset, so "Beijing" is
		// 7 bytes, giving 56. The width only ever grows.
		int cSize = listItem.getBytes().length * 8;
		listWidth  = cSize > listWidth ? cSize : listWidth;
	}

	public void activate() {
		notifyListener(selectCode);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getPreferredHeight() {
		return listHeight;
	}

	public int getPreferredWidth() {
		return listWidth;
	}

	public boolean handleKey(int keyCode) {
		int action = getScreen().getGameAction(keyCode);
        if(action == Canvas.UP) {
			moveUp();
        } else if(action == Canvas.DOWN) {
			moveDown();
        }
		// Returns true for every key, including ones it ignores.
		return true;
	}

	public void paint(Graphics g) {
		int itemSize = items.size();
		int fontHeight = g.getFont().getHeight();

		g.setColor(0x808080);
		g.drawRect(0, 0, listWidth - 1, listHeight - 1);
		g.setColor(0x800000);
		g.fillRect(0, 0, listWidth - 1, listHeight - 1);

		for(int i = 0; i < itemSize; i++) {
			String item = (String) items.elementAt(i);
			if (selectedIndex == i) {
				g.setColor(0xff0000);
				g.fillRoundRect(2, i * fontHeight, listWidth - 3, fontHeight, 3, 3);
				g.setColor(0x800080);
				g.drawString(item, 2, i * fontHeight, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(0x404040);
				g.drawString(item, 2, i * fontHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

    private void moveDown() {
		int size = items.size();
        selectedIndex++;
        if(selectedIndex == size) {
			selectedIndex = 0;
	    }
        repaintBounds();
    }

    private void moveUp() {
		int size = items.size();
        selectedIndex--;
        if(selectedIndex < 0) {
			selectedIndex = size - 1;
	    }
        repaintBounds();
    }
}
