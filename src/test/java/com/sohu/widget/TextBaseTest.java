/*
 * Checks text editing in a focused ChoiceItem driven by canvas key presses, and how WrappedTextBox
 * splits text into lines and sizes itself.
 */
package com.sohu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class TextBaseTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void typingEditsTheFocusedChoiceItem() {
        ItemListCanvas canvas = new ItemListCanvas();
        ChoiceItem field = new ChoiceItem("", 8);
        field.setText("ab");
        ChoiceItem next = new ChoiceItem("", 8);
        canvas.append(field);
        canvas.append(next);
        // From here key presses reach field, as the next assertion shows.
        field.notifyOwner();

        canvas.keyPressed('2');
        assertEquals("ab2", field.getValue());
        // -8 deletes the character before the cursor: "ab2" becomes "ab".
        canvas.keyPressed(-8);
        assertEquals("ab", field.getValue());
        // LEFT moves the cursor between a and b, so x lands there.
        canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
        canvas.keyPressed('x');
        assertEquals("axb", field.getValue());
        assertEquals("axb", field.getText());

        // DOWN leaves the field and focuses next.
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        assertSame(next, canvas.getFocusedItem());
    }

    @Test
    public void wrappedTextBoxWrapsAtItsWidthAndNewlines() {
        ItemListCanvas canvas = new ItemListCanvas();
        // Its text needs more than 3 lines, yet the height below holds only 3 lines plus 4.
        WrappedTextBox box = new WrappedTextBox("aaaa bbbb cccc dddd eeee ffff gggg hhhh", 60, 3);
        WrappedTextBox lines = new WrappedTextBox("ab\ncd", 100, 5);
        canvas.append(box);
        canvas.append(lines);
        canvas.updateLayout();

        int fontHeight = box.getFont().getHeight();
        for (int line = 1; line <= box.lineCount; line++) {
            // Each line but its closing space fits the width less the padding.
            int width = 4;
            for (int i = box.lineBreaks[line - 1]; i < box.lineBreaks[line]; i++) {
                width += box.chars[i] == ' ' ? 0 : box.charWidths[i];
            }
            assertEquals(true, width <= 60 - 8);
        }
        assertEquals(true, box.lineCount > 3);
        assertEquals(3 * fontHeight + 4, box.getHeight());

        assertEquals(2, lines.lineCount);
        assertEquals(3, lines.lineBreaks[1]);
        assertEquals(2 * fontHeight + 4, lines.getHeight());
    }
}
