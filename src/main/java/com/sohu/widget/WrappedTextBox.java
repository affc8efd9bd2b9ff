package com.sohu.widget;

/**
 * Simple text box for single or wrapped textual content.
 */
public class WrappedTextBox extends TextBase {

	/**
	 * Initializes this text box.
	 *
	 * @param text the text to assign on this text box
	 * @param wrapWidth the wrap width
	 * @param maximumLines the maximum number of lines
	 */
	public WrappedTextBox(String text, int wrapWidth, int maximumLines) {
		super(text, true);
		this.wrapWidth = wrapWidth;
		maxLines = maximumLines;
	}

	/**
	 * Adds a new index to the breaks table, growing the table when it is full.
	 *
	 * @param end
	 */
	void addLineBreak(int end) {
		// The table grows by 10 as soon as it fills, so the next write always has a free slot. The
		// table must hold at least one entry before the first call.
		lineBreaks[lineCount] = end;
		++lineCount;

		if (lineCount == lineBreaks.length) {
			int[] extend = new int[lineCount + 10];
			System.arraycopy(lineBreaks, 0, extend, 0, lineCount);
			lineBreaks = extend;
		}
	}

	/**
	 * Computes the line breaks starting at the line that contains the specified index. New-lines
	 * always break; otherwise lines are wrapped at spaces or, failing that, at the current character.
	 *
	 * @see #lineBreaks
	 * @see #lineCount
	 * @param start the startindex to begin wrapping from
	 * @param insertCount the amount of characters inserted
	 */
	synchronized void wrapLines(int start, int insertCount) {
		// With fewer than two characters there is nothing to wrap. lineBreaks[0..1] hold the
		// single line, and lineCount stays 0.
		if (textLength < 2) {
			lineCount = 0;
			lineBreaks[0] = 0;
			lineBreaks[1] = textLength;

		} else {
			// A line starts with 4 px of padding. A width of 100 gives a space threshold of 60 and
			// a maximum line width of 92.
			int spaceWidth = 0, lineWidth = 4, spaceIndex = -999, i = 0;
			int spaceThreshold = getWidth() * 3 / 5, maxWidth = getWidth() - 8;

			// start is in the first line, wrap from the beginning
			if (start <= lineBreaks[1]) {
				lineCount = 0;
				addLineBreak(0);

			// otherwise resume at the line containing start
			} else {
				// Resumes at the start of the line that holds start, so earlier breaks stay as
				// they are.
				lineCount = findLineIndex(start);
				i = lineBreaks[lineCount - 1];
			}

			// wrap this line
			for (; i < textLength; ++i) {

				// wrap through \r
				if (chars[i] == '\r') {
					// A \r\n pair counts as a single break.
					if (i + 1 < textLength && chars[i+1] == '\n')
						++i;

					addLineBreak(i + 1);
					spaceWidth = 0;
					lineWidth = 4;

				// wrap content through \n
				} else if (chars[i] == '\n') {
					addLineBreak(i+1);
					lineWidth = 4;
					spaceWidth = 0;

				// wrap through whitespace
				} else {
					lineWidth += charWidths[i];

					// remember the last space
					if (chars[i] == ' ') {
						spaceIndex = i;
						spaceWidth = lineWidth;

					// wrap at the last space if it lies beyond three-fifths of the width, else at this char
					} else if (lineWidth > maxWidth) {
						if (spaceWidth > spaceThreshold) {
							// The part after the space carries over to the next line. If flag bit
							// 2 is set, the break goes at the space itself and the space's width
							// is dropped. Otherwise the space stays on the previous line.
							lineWidth = lineWidth - spaceWidth + 4;
							if ((flags & 2) > 0) {
								addLineBreak(spaceIndex);
								lineWidth -= charWidths[spaceIndex];
							} else
								addLineBreak(spaceIndex + 1);

						} else {
							// No usable space was found, so the current character starts the next
							// line.
							addLineBreak(i);
							lineWidth = 4 + charWidths[i];
						}

						// reset space width
						spaceWidth = 0;
					}
				}
			}

			// add last breakpoint
			addLineBreak(i);
			// The final break closes the last line. The decrement makes lineCount the index of
			// that end entry.
			--lineCount;
		}

		repaintBounds();
	}

	/**
	 * Moves the cursor to the given position and scrolls the content so that the cursor stays visible.
	 *
	 * @param pos the new cursor position
	 * @param forceAlign unused
	 */
	synchronized void scrollTo(int pos, boolean forceAlign) {
		// The cursor is kept 2 px inside the view. The scroll offset moves by exactly how far the
		// cursor lies outside.
		setCursor(pos);

		// cursor above the visible area
		if (cursorPos - 2 < viewStart)
			scrollOffset += cursorPos - 2 - viewStart;

		// cursor below the visible area
		else if (cursorPos + 2 > getHeight())
			scrollOffset += cursorPos + 2 - getHeight();
	}
}
