/*
 * One-line text option: resetItems ignores its arguments and spans the whole text.
 */
package com.sohu.widget;

public class ChoiceItem extends TextBase {

	public ChoiceItem(String text, int align) {
        super(text, false);
		textAlign = align;
	}

	// 选项文字不换行，整段文字只占一行
	void resetItems(int i, int j) {
		lineBreaks[0] = 0;
		lineBreaks[1] = textLength;
		lineCount = 1;
		repaintBounds();
	}
}
