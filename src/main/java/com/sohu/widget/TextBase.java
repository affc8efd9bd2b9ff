package com.sohu.widget;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Editable text shown as a table of lines. Typed characters are inserted at the caret, clear
 * deletes the character before it, and LEFT and RIGHT move it.
 */
public abstract class TextBase extends TextComponent {
	/**The characters of the text, textLength of them in use.*/
	char[] chars;
	/**The width of each character in the font.*/
	int[] charWidths;
	/**The number of characters in use.*/
	int textLength;
	/**The start index of each line; lineBreaks[lineCount] ends the last line.*/
	int[] lineBreaks;
	/**The number of lines.*/
	int lineCount;
	/**The horizontal anchor of the lines, Graphics.LEFT or Graphics.RIGHT.*/
	int textAlign;
	/**The preferred width of a wrapping text.*/
	int wrapWidth;
	/**The number of lines shown at most.*/
	int maxLines;
	/**Bit 2: break at the space itself.*/
	int flags;
	/**The caret's character index.*/
	int cursorIndex;
	/**The top of the caret line in pixels within the view.*/
	int cursorPos;
	/**The top of the first line within the component.*/
	int viewStart;
	/**How far the lines are scrolled up in pixels.*/
	int scrollOffset;
	/**If the lines wrap at the component's width.*/
	boolean wrap;
	/**The width the lines were last wrapped at.*/
	int wrappedWidth;

	public TextBase(String text, boolean wrap) {
		// TextComponent's constructor already called setText, before these tables existed.
		super(text);
		this.wrap = wrap;
		// Two slots are the least wrapLines needs, since it writes the start and the end of the
		// single line.
		lineBreaks = new int[2];
		maxLines = 1;
		viewStart = 2;
		textAlign = Graphics.LEFT;
		setText(text);
	}

	/**
	 * Returns the text as edited.
	 */
	public String getValue() {
		return new String(chars, 0, textLength);
	}

	public void setText(String text) {
		if (text == null)
			text = "";
		super.setText(text);
		// A null table means TextComponent's constructor made this call before the fields here
		// were set, so only the superclass keeps the text.
		if (lineBreaks == null)
			return;
		textLength = text.length();
		// The 16 spare slots let typing go on without growing the tables; empty text still gets
		// 16.
		chars = new char[textLength + 16];
		charWidths = new int[chars.length];
		text.getChars(0, textLength, chars, 0);
		for (int i = 0; i < textLength; ++i)
			charWidths[i] = font.charWidth(chars[i]);
		resetItems(0, textLength);
		// The caret starts at the end of the text.
		scrollTo(textLength, false);
	}

	/**
	 * Lays the lines out again after the text changed at start.
	 *
	 * @param start the first changed index
	 * @param insertCount the number of characters inserted, negative when deleted
	 */
	void resetItems(int start, int insertCount) {
		wrapLines(start, insertCount);
	}

	/**
	 * Keeps the whole text on one line.
	 */
	void wrapLines(int start, int insertCount) {
		lineBreaks[0] = 0;
		lineBreaks[1] = textLength;
		lineCount = 1;
	}

	/**
	 * Returns the line holding pos, counted from 1, so that lineBreaks[result - 1] is its start.
	 */
	int findLineIndex(int pos) {
		int line = 1;
		while (line < lineCount && pos >= lineBreaks[line])
			++line;
		return line;
	}

	/**
	 * Puts the caret at the given character index.
	 */
	void setCursor(int pos) {
		if (pos < 0)
			pos = 0;
		if (pos > textLength)
			pos = textLength;
		cursorIndex = pos;
		cursorPos = viewStart + (findLineIndex(pos) - 1) * font.getHeight() - scrollOffset;
		repaintBounds();
	}

	/**
	 * Moves the caret to pos, keeping it in view.
	 */
	void scrollTo(int pos, boolean forceAlign) {
		setCursor(pos);
	}

	public void activate() {
		notifyListener(1);
	}

	public int getPreferredWidth() {
		return wrap ? wrapWidth : 80;
	}

	public int getPreferredHeight() {
		// The layout has given the width by now, so the lines can wrap at it.
		if (wrap && wrappedWidth != width) {
			wrappedWidth = width;
			resetItems(0, textLength);
		}
		// Shows at least one line and at most maxLines. A text that does not wrap always shows one
		// line.
		int lines = wrap ? Math.min(Math.max(lineCount, 1), maxLines) : 1;
		// viewStart pads above and below, so one 12 pixel line gives 12 + 4 = 16.
		return lines * font.getHeight() + 2 * viewStart;
	}

	protected boolean handleKey(int keyCode) {
		// Codes from the space up, except 127, are taken as characters. Game keys have negative
		// codes and fall through.
		if (keyCode >= ' ' && keyCode != 127) {
			insert((char) keyCode);
			return true;
		}
		if (keyCode == -8) {
			// At index 0 the key is still consumed but nothing changes.
			if (cursorIndex > 0) {
				int pos = cursorIndex - 1;
				// The tail moves one left over pos. Slots past the new textLength keep stale
				// values that are never read.
				System.arraycopy(chars, cursorIndex, chars, pos, textLength - cursorIndex);
				System.arraycopy(charWidths, cursorIndex, charWidths, pos, textLength - cursorIndex);
				--textLength;
				textChanged(pos, -1, pos);
			}
			return true;
		}
		int action = getScreen().getGameAction(keyCode);
		if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			scrollTo(cursorIndex + (action == Canvas.LEFT ? -1 : 1), false);
			return true;
		}
		// UP and DOWN are left to the screen, so that focus moves on.
		return super.handleKey(keyCode);
	}

	/**
	 * Inserts c at the caret, growing the tables when they are full.
	 */
	private void insert(char c) {
		// The shift below needs one free slot, so the tables grow by 16 before it when they are
		// full.
		if (textLength == chars.length) {
			char[] newChars = new char[textLength + 16];
			int[] newWidths = new int[newChars.length];
			System.arraycopy(chars, 0, newChars, 0, textLength);
			System.arraycopy(charWidths, 0, newWidths, 0, textLength);
			chars = newChars;
			charWidths = newWidths;
		}
		int pos = cursorIndex;
		// System.arraycopy copies overlapping ranges as if through a temporary copy, so shifting
		// right in place is sound.
		System.arraycopy(chars, pos, chars, pos + 1, textLength - pos);
		System.arraycopy(charWidths, pos, charWidths, pos + 1, textLength - pos);
		chars[pos] = c;
		charWidths[pos] = font.charWidth(c);
		++textLength;
		textChanged(pos, 1, pos + 1);
	}

	private void textChanged(int start, int insertCount, int caret) {
		// Only the superclass copy is updated here. This class's setText would rebuild the tables
		// and move the caret to the end.
		super.setText(getValue());
		resetItems(start, insertCount);
		scrollTo(caret, false);
	}

	/**
	 * Returns the width of the characters from index from up to index to.
	 */
	private int widthOf(int from, int to) {
		int w = 0;
		for (int i = from; i < to; ++i)
			w += charWidths[i];
		return w;
	}

	public void paint(Graphics g) {
		int fh = font.getHeight();
		g.setFont(font);
		g.setColor(0xffffff);
		g.fillRect(1, 1, width - 2, height - 2);
		g.setColor(visible ? 0 : 0x808080);
		g.drawRect(0, 0, width - 1, height - 1);

		int lines = Math.max(lineCount, 1);
		// The text is anchored 2 pixels inside the border on either side.
		int x = textAlign == Graphics.RIGHT ? width - 2 : 2;
		for (int l = 0; l < lines; ++l) {
			int start = lineBreaks[l], end = lineBreaks[l + 1];
			// Trailing line feeds and carriage returns are not drawn.
			while (end > start && (chars[end - 1] == '\n' || chars[end - 1] == '\r'))
				--end;
			g.drawChars(chars, start, end - start, x, viewStart + l * fh - scrollOffset,
					textAlign | Graphics.TOP);
		}

		if (isFocused()) {
			int line = findLineIndex(cursorIndex);
			int start = lineBreaks[line - 1];
			// On right-aligned lines the caret sits left of the right edge by the width of the
			// rest of its line.
			int cx = textAlign == Graphics.RIGHT
					? x - widthOf(cursorIndex, lineBreaks[line])
					: x + widthOf(start, cursorIndex);
			int cy = viewStart + (line - 1) * fh - scrollOffset;
			g.drawLine(cx, cy, cx, cy + fh - 1);
		}
	}
}
