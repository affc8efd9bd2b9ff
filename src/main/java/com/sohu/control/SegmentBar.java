/*
 * A focusable row of four gray swatches from black to white with one selected segment, moved by
 * left and right keys or picked by pointer.
 */
package com.sohu.control;

import com.sohu.widget.Component;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SegmentBar extends Component {
	private int selectedSegment = 0;
	private int segmentCount = 4;

	public int getPreferredHeight() {
		return 20;
	}

	public int getPreferredWidth() {
		return segmentCount * 20;
	}

	public boolean handleKey(int keyCode) {
		int action = getScreen().getGameAction(keyCode);
		if (action == Canvas.LEFT) {
			if (this.selectedSegment > 0) {
				this.selectedSegment = this.selectedSegment - 1;
				repaintBounds();
			}
			return true;
		} else if (action == Canvas.RIGHT) {
			// Both directions stop at the ends without wrapping but still report the key as
			// handled; other keys return false.
			if (this.selectedSegment < segmentCount - 1) {
				this.selectedSegment = this.selectedSegment + 1;
				repaintBounds();
			}
			return true;
		}
		return false;
	}

	public void paint(Graphics g) {
		int width = this.getWidth();
		int height = this.getHeight();

		if (isFocused()) {
			g.drawRect(0, 0, width - 1, height - 1);
		}

		int sw = width / this.segmentCount;
		for (int i = 0; i < this.segmentCount; i++) {
			// With four segments the levels are 0, 85, 170 and 255.
			int grayLevel = 255 * i / (this.segmentCount - 1);
			g.setGrayScale(grayLevel);
			g.fillRect(4, 4, sw - 8, height - 8);
			if (this.selectedSegment == i) {
				g.setGrayScale(0);
				g.drawRect(0, 0, sw - 1, height - 1);
				g.drawRect(1, 1, sw - 3, height - 3);
				g.drawRect(2, 2, sw - 5, height - 5);
			}
			// Each translate moves the origin one segment right, so the loop draws every segment
			// at the same local coordinates.
			g.translate(sw, 0);
		}
	}

	public void onPointerSelected(int x, int y) {
		notifyOwner();
		int sw = getWidth() / this.segmentCount;
		// Focus is requested before selecting. With a width of 80, each segment is 20 wide and x =
		// 45 selects segment 2.
		this.selectedSegment = x / sw;
		repaintBounds();
	}

	public SegmentBar() {
		this.focusable = true;
	}
}
