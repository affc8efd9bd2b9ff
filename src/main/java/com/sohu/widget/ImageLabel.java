package com.sohu.widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Label showing an optional icon and optional text. The pair is placed by iconPosition and aligned
 * inside the bounds by alignment.
 */
public class ImageLabel extends TextComponent {
	/**
	 * Event code passed to the listener by activate().
	 */
	public static int defaultMode = 1;

	public static final int MODE_TEXT_ONLY = 2;

	public static final int MODE_TEXT_AND_ICON = 3;

	/**
	 * Options for: setIconPosition(int). Indicate that the icon is above
	 * the text. The icon and text block is horizontally aligned center.
	 * 
	 * @see #setIconPosition(int)
	 */
	public static final int POSITION_TOP = 32;

	/**
	 * Options for: setIconPosition(int). Indicate that the icon is below
	 * the text. The icon and text block is horizontally aligned center.
	 * 
	 * @see #setIconPosition(int)
	 */
	public static final int POSITION_BOTTOM = 64;

	/**
	 * Options for: setIconPosition(int). Indicate that the icon is centered
	 * on the text.
	 *
	 * @see #setIconPosition(int)
	 */
	public static final int POSITION_CENTER = 128;

	/**
	 * Options for: setIconPosition(int). Indicate that the text is at the
	 * left of the icon. The icon and text block is vertically aligned center.
	 * 
	 * @see #setIconPosition(int)
	 */
	public static final int POSITION_LEFT = 256;

	/**
	 * Options for: setIconPosition(int). Indicate that the text is at the
	 * right of the icon. The icon and text block is vertically aligned center.
	 * 
	 * @see #setIconPosition(int)
	 */
	public static final int POSITION_RIGHT = 512;
	/**
	 * Align the content in the center of the draw space.
	 * 
	 * @see #setAlignment(int)
	 */
	public static final int ALIGN_CENTER = 1;
	/**
	 * Align the content at the left edge of the draw space, vertically
	 * centered.
	 * 
	 * @see #setAlignment(int)
	 */
	public static final int ALIGN_LEFT = 16;

	/**
	 * Align the content at the right edge of the draw space, vertically
	 * centered.
	 * 
	 * @see #setAlignment(int)
	 */
	public static final int ALIGN_RIGHT = 8;

	/**
	 * Align the content at the top of the draw space, horizontally centered.
	 * 
	 * @see #setAlignment(int)
	 */
	public static final int ALIGN_TOP = 2;

	/**
	 * Align the content at the bottom of the draw space, horizontally
	 * centered.
	 * 
	 * @see #setAlignment(int)
	 */
	public static final int ALIGN_BOTTOM = 4;

	public static final int NO_COLOR = -1;

	Image image = null;
	Image selectedImage = null;

	/**
	 * Current icon width. 0 without an icon.
	 */
	int iconWidth;
	/**
	 * Current icon height.
	 */
	int iconHeight;

	/**
	 * Current icon position.
	 */
	int iconPosition = ImageLabel.POSITION_CENTER;

	/**
	 * Alignment of the content within the free space.
	 */
	int alignment = ALIGN_CENTER;

	/**
	 * Background color of the pressed state and text color of the normal
	 * state.
	 */
	int backColor = 0x0;

	/**
	 * Text color of the pressed state and drawing color of the normal state.
	 */
	int textColor = ImageLabel.NO_COLOR;

	Image disabledImage = null;

	/**
	 * This form has no disabled image and starts neither focusable nor active.
	 */
	public ImageLabel(Image img, Image selimg, String text) {
		this(img, null, selimg, text);
		this.focusable = false;
		this.active = false;
	}

	/**
	 * Constructor for the icon label.
	 * 
	 * @param img
	 *            the icon image.
	 * @param disimg
	 *            the disabled state image.
	 * @param selimg
	 *            the pressed state image.
	 * @param text
	 *            the label text.
	 */
	public ImageLabel(Image img, Image disimg, Image selimg, String text) {
		super(text);
		setImage(img);

		this.disabledImage = disimg;
		this.selectedImage = selimg;
		this.focusable = true;
	}

	public void activate() {
		notifyListener(ImageLabel.defaultMode);
	}

	public synchronized int getTextColor() {
		return this.textColor;
	}

	public synchronized int getBackColor() {
		return this.backColor;
	}

	public int getPreferredHeight() {
		int h = this.iconHeight;
		int th = textHeight;
		// POSITION_CENTER, POSITION_LEFT and POSITION_RIGHT (values of 128 and above) share one
		// row, so the height is the larger of icon and text. TOP and BOTTOM stack them, with a
		// 2-pixel gap only when both exist. For example, an icon of 16 over text of 12 gives 30.
		return ((this.iconPosition >= ImageLabel.POSITION_CENTER) ? ((h <= th) ? th : h)
				: (h + th + ((iconWidth != 0 && textWidth != 0) ? 2 : 0)));
	}

	public int getPreferredWidth() {
		int w = this.iconWidth;
		int tw = textWidth;
		// TOP, BOTTOM and CENTER (values up to 128) take the wider of the two. LEFT and RIGHT
		// place them side by side with a 3-pixel gap when both exist. For example, an icon of 16
		// beside text of 40 gives 59.
		return ((iconPosition <= POSITION_CENTER) ? ((w <= tw) ? tw : w)
				: (w + tw + ((iconWidth != 0 && textWidth != 0) ? 3 : 0)));
	}

	public synchronized void paint(Graphics g) {
		Image img = null;
		int width = this.width;
		int height = this.height;
		int txtw = textWidth;

		// A NO_COLOR text color is replaced by black, and the replacement is stored back into the
		// field.
		textColor = (textColor >= 0 ? textColor : 0);

		// The pressed state uses selectedImage over a filled background, and the non-visible state
		// uses disabledImage. Either one falls back to image when null.
		if (visible && pressed) {
			img = this.selectedImage;
			g.setColor(backColor);
			if (txtw > 0) {
				g.fillRect(0, 0, width, height);
			}
		} else if (visible) {
			g.setColor(textColor);
		} else {
			img = disabledImage;
			g.setColor(ImageLabel.NO_COLOR);
		}

		if (img == null) {
			img = image;
		}

		int prefwidth = getPreferredWidth();
		int prefheight = getPreferredHeight();
		int iw = iconWidth;
		int ih = this.iconHeight;

		g.setFont(this.font);

		// Offset of the content block inside the component
		int ix = 0;
		int iy = 0;
		if (alignment == ALIGN_TOP) {
			// Subtraction binds tighter than the shift, so this halves the free space. For
			// example, a width of 100 and a preferred width of 60 give 20.
			ix = width - prefwidth >> 1;
		} else if (alignment == ALIGN_BOTTOM) {
			ix = width - prefwidth >> 1;
			iy = height - prefheight;
		} else if (alignment == ALIGN_RIGHT) {
			ix = width - prefwidth;
			iy = height - prefheight >> 1;
		} else if (alignment == ALIGN_LEFT) {
			iy = height - prefheight >> 1;
		} else if (alignment == ALIGN_CENTER) {
			ix = width - prefwidth >> 1;
			iy = height - prefheight >> 1;
		}

		// Offset of icon and text to be drawn
		int iox = 0;
		int ioy = 0;
		int tx = 0;
		int ty = 0;

		// Later coordinates are relative to the content block. The translation is not undone in
		// this method.
		g.translate(ix, iy);

		int tanchor = Graphics.TOP | Graphics.LEFT;
		boolean itiled = false;

		final int gap = ((textWidth > 0 && iw > 0) ? 2 : 0);
		switch (iconPosition) {
		case POSITION_TOP:
			iox = tx = prefwidth >> 1;
			ty = ih + gap;
			tanchor = Graphics.HCENTER | Graphics.TOP;
			break;
		case POSITION_BOTTOM:
			iox = tx = prefwidth >> 1;
			ioy = textHeight + gap;
			tanchor = Graphics.HCENTER | Graphics.TOP;
			break;
		case POSITION_CENTER:
			iox = tx = prefwidth >> 1;
			// A centered icon is drawn over the text, with both centred in the preferred box.
			ioy = prefheight >> 1;
			ty = prefheight - textHeight >> 1;
			tanchor = Graphics.HCENTER | Graphics.TOP;
			itiled = true;
			break;
		case POSITION_LEFT:
			iox = textWidth + gap;
			ioy = prefheight - ih >> 1;
			ty = prefheight - textHeight >> 1;
			break;
		case POSITION_RIGHT:
			ioy = prefheight - ih >> 1;
			tx = iw + gap;
			ty = prefheight - textHeight >> 1;
			break;
		}

		if (img != null) {
			// A centered icon is anchored at its own center
			g.drawImage(img, iox, ioy, itiled ? Graphics.HCENTER | Graphics.VCENTER
					: tanchor);
		}

		// Text colors are swapped relative to the fill. Pressed text uses textColor, normal text
		// uses backColor, and non-visible text is grey.
		if (text != null) {
			if (visible && pressed) {
				g.setColor(textColor);
			} else if (visible) {
				g.setColor(backColor);
			} else {
				g.setColor(0x808080);
			}
			g.drawString(text, tx, ty, tanchor);
		}

		// The focus frame goes round the whole component, so the translation is taken off.
		if (isFocused()) {
			g.drawRect(-ix, -iy, this.width - 1, this.height - 1);
		}
	}

	/**
	 * Set the alignment of the content within the component.
	 * 
	 * @param alignment
	 *            one of ALIGN_CENTER, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_RIGHT or
	 *            ALIGN_LEFT.
	 * @throws IllegalArgumentException
	 *             for any other value.
	 */
	public void setAlignment(int alignment) throws IllegalArgumentException {
		if (alignment != ImageLabel.ALIGN_CENTER && alignment != ImageLabel.ALIGN_TOP
				&& alignment != ImageLabel.ALIGN_BOTTOM && alignment != ImageLabel.ALIGN_RIGHT
				&& alignment != ImageLabel.ALIGN_LEFT) {
			throw new IllegalArgumentException();
		}

		if (this.alignment != alignment) {
			this.alignment = alignment;
			repaintBounds();
		}
	}

	/**
	 * Set the text color of the pressed state.
	 * 
	 * @param textColor
	 *            color in range [0x0-0xffffff], or NO_COLOR.
	 * @throws IllegalArgumentException
	 *             if out of range.
	 */
	public synchronized void setTextColor(int textColor)
			throws IllegalArgumentException {

		// NO_COLOR (-1) is accepted here, unlike setBackColor, which rejects it.
		if (textColor < -1 || textColor > 0x00ffffff)
			throw new IllegalArgumentException();
		this.textColor = textColor;
		repaintBounds();
	}

	/**
	 * Set the image used in the disabled state.
	 * 
	 * @param disimg
	 *            set to null to use the default image.
	 */
	public synchronized void setDisabledImage(Image disimg) {
		this.disabledImage = disimg;
		// The disabled image shows only while not visible, so a repaint is needed only then.
		if (!visible) {
			repaintBounds();
		}
	}

	/**
	 * Set the background color of the pressed state.
	 * 
	 * @param backColor
	 *            Range [0x0-0xffffff]
	 * @throws IllegalArgumentException
	 *             if out of range [0x0 - 0xffffff].
	 */
	public synchronized void setBackColor(int backColor)
			throws IllegalArgumentException {
		if (backColor < 0 || backColor > 0x00ffffff)
			throw new IllegalArgumentException();
		this.backColor = backColor;
		repaintBounds();

	}

	/**
	 * Set the position of the icon relative to the text label.
	 * 
	 * @param iconPosition
	 *            one of POSITION_TOP, POSITION_BOTTOM, POSITION_CENTER,
	 *            POSITION_LEFT or POSITION_RIGHT.
	 * @throws IllegalArgumentException
	 *             for any other value.
	 */
	public void setIconPosition(int iconPosition)
			throws IllegalArgumentException {
		if (iconPosition != ImageLabel.POSITION_LEFT
				&& iconPosition != ImageLabel.POSITION_RIGHT
				&& iconPosition != ImageLabel.POSITION_BOTTOM
				&& iconPosition != ImageLabel.POSITION_CENTER
				&& iconPosition != ImageLabel.POSITION_TOP)
			throw new IllegalArgumentException();
		final int difference = (this.iconPosition - iconPosition);
		// Nothing changes or repaints when the position is already set.
		if (difference != 0) {
			this.iconPosition = iconPosition;
			if (textWidth > 0 && (difference & 0x01) != 0) {
				this.preferredWidthChanged();
				this.preferredHeightChanged();
			}
			repaintBounds();
		}
	}

	/**
	 * Set the icon image.
	 * 
	 * @param image
	 *            new or remove image. Null to hide image.
	 */
	public synchronized void setImage(final Image image) {
		this.image = image;

		int newWidth = 0;
		int newHeight = 0;
		if (image != null) {
			newWidth = image.getWidth();
			newHeight = image.getHeight();
		}
		// A width change and a height change are each reported only when that dimension changed, so
		// the screen lays out again. A null image counts as 0x0.
		if (newWidth != iconWidth) {
			iconWidth = newWidth;
			preferredWidthChanged();
		}
		if (newHeight != iconHeight) {
			iconHeight = newHeight;
			preferredHeightChanged();
		}
		this.repaintBounds();
	}

	/**
	 * Set the selected image. Selected Image will be used in pressed state.
	 * 
	 * @param selimg
	 *            set to null to disable the selected image.
	 */
	public synchronized void setSelectedImage(final Image selimg) {
		this.selectedImage = selimg;
		// The selected image shows only while pressed, so a repaint is needed only then.
		if (pressed) {
			repaintBounds();
		}
	}

}
