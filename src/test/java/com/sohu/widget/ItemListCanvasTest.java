/*
 * Checks ItemListCanvas with the Emulator started: where updateLayout puts 80x20 bars from their
 * anchor codes and offsets, how focus steps past labels and wraps, and how the scroll offset stays
 * inside the content. Each test builds its own canvas and adds bars in order through the bar
 * helper.
 */
package com.sohu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;
import com.sohu.control.SegmentBar;

public class ItemListCanvasTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /** Appends an 80x20 focusable bar placed by the given anchors. */
    private static SegmentBar bar(ItemListCanvas canvas, int left, int leftOffset, int top, int topOffset) {
        SegmentBar bar = new SegmentBar();
        bar.setLeft(left, leftOffset);
        bar.setTop(top, topOffset);
        // Bars join the canvas in call order, which is the order the previous-item anchors refer
        // to.
        canvas.append(bar);
        return bar;
    }

    @Test
    public void relativeLayoutFollowsEachAnchor() {
        ItemListCanvas canvas = new ItemListCanvas();
        // Traced: bar 1 starts 2 past bar 0's right edge, 10 + 80 + 2 = 92; bar 2 starts at bar
        // 1's centre, 92 + 40 = 132, and 3 below its bottom, 5 + 20 + 3 = 28; bar 3 takes x 132 -
        // 2 = 130 and y 28 + 10 = 38; the last two fit a view 176 wide, 176 / 2 - 40 = 48 and 176
        // - 80 = 96.
        int[][] expected = {{10, 5}, {92, 5}, {132, 28}, {130, 38}, {48, 100}, {96, 101}};
        SegmentBar[] bars = {
            bar(canvas, 0, 10, 8, 5),   // absolute
            bar(canvas, 5, 2, 9, 0),    // right of / top of the previous
            bar(canvas, 4, 0, 11, 3),   // centre of / below the previous
            bar(canvas, 3, -2, 10, 0),  // left of / middle of the previous
            bar(canvas, 1, -40, 8, 100), // view centre
            bar(canvas, 2, -80, 9, 1),  // view right
        };
        canvas.updateLayout();
        for (int i = 0; i < bars.length; i++) {
            assertEquals("x of " + i, expected[i][0], bars[i].getX());
            assertEquals("y of " + i, expected[i][1], bars[i].getY());
            assertEquals(80, bars[i].getWidth());
            assertEquals(20, bars[i].getHeight());
        }
    }

    @Test
    public void focusWrapsPastUnfocusableItemsAndFollowsInsertAndRemove() {
        ItemListCanvas canvas = new ItemListCanvas();
        // On an empty canvas, DOWN and UP must leave focus null rather than fail.
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        assertNull(canvas.getFocusedItem());
        canvas.append(new ImageLabel(null, null, "label"));
        SegmentBar first = bar(canvas, 0, 0, 11, 0);
        canvas.append(new ImageLabel(null, null, "label"));
        SegmentBar last = bar(canvas, 0, 0, 11, 0);

        // Labels are never focused: from no focus, focusNext goes to index 1, then 3, then wraps
        // past the label at 0 back to 1, and focusPrevious wraps back to 3.
        canvas.focusNext();
        assertSame(first, canvas.getFocusedItem());
        canvas.focusNext();
        assertSame(last, canvas.getFocusedItem());
        canvas.focusNext();
        assertSame(first, canvas.getFocusedItem());
        canvas.focusPrevious();
        assertSame(last, canvas.getFocusedItem());

        // Focus follows the item, not its index: last moves to index 4 and back, yet stays
        // focused; removing the focused item leaves no focus.
        canvas.insert(new SegmentBar(), 0);
        assertSame(last, canvas.getFocusedItem());
        canvas.removeAt(0);
        assertSame(last, canvas.getFocusedItem());
        canvas.remove(last);
        assertNull(canvas.getFocusedItem());
    }

    @Test
    public void scrollingStaysWithinTheContent() {
        ItemListCanvas canvas = new ItemListCanvas();
        // Taken before anything is added, as the width to expect once nothing overflows.
        int fullWidth = canvas.getWidth();
        // Content is 400 + 20 = 420 high, so the largest offset is 420 less the view height, and
        // -5 becomes 0.
        bar(canvas, 0, 0, 8, 400);
        canvas.updateLayout();
        canvas.scrollTo(-5);
        assertEquals(0, canvas.getScrollOffset());
        canvas.scrollTo(10000);
        assertEquals(420 - canvas.getHeight(), canvas.getScrollOffset());

        // Removing the last item, or clearing the canvas, gives up its scroll range and scrollbar.
        canvas.removeAt(0);
        canvas.updateLayout();
        canvas.scrollTo(10000);
        assertEquals(0, canvas.getScrollOffset());
        assertEquals(fullWidth, canvas.getWidth());
        bar(canvas, 0, 0, 8, 400);
        canvas.updateLayout();
        canvas.scrollTo(10000);
        // clear runs straight after scrolling, with no updateLayout, so it must reset offset and
        // width itself.
        canvas.clear();
        assertEquals(0, canvas.getScrollOffset());
        assertEquals(fullWidth, canvas.getWidth());
    }
}
