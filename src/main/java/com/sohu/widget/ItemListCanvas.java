/*
 * Scrollable canvas that holds an ordered, growable array of Components. It lays them out from
 * anchor rules, paints each one through its own clip and translation, and routes key and pointer
 * events to them. Mutations mark the layout dirty and request a repaint. The layout itself runs
 * lazily in updateLayout, called from paintItems and showNotify, which also decides whether the
 * right-hand scrollbar is shown and narrows viewWidth for it. Item coordinates are in content
 * space, and scrollOffset converts between them and screen rows. scrollTo keeps thumbY in step
 * with scrollOffset, while a thumb drag moves thumbY first and sets scrollOffset only on release.
 */
package com.sohu.widget;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemListCanvas extends Canvas {
    /**
     * Width available for laying out items: the full canvas width, minus the scrollbar when it is
     * shown. It is set only in updateLayout.
     */
    int viewWidth;
    /**
     * Index into items of the focused component, or -1 for none. insert and removeAt shift it so
     * it keeps pointing at the same component.
     */
    int focusIndex = -1;
    /**
     * Distance from the thumb's top to the pointer at press time, kept so a drag moves the thumb
     * without jumping.
     */
    int dragOffset;
    /**
     * Number of used slots in items; slots at and beyond it hold null.
     */
    int itemCount;
    /**
     * Items in paint order; pointer hit tests walk the array from the end.
     */
    Component[] items;
    /**
     * Component that received the last pointer press on the content area; it gets the following
     * drags and the release, then is cleared.
     */
    Component pressedItem;
    int contentHeight; // 内容总高度
    /**
     * True while item positions are stale; set by invalidateLayout and cleared by updateLayout.
     */
    boolean layoutDirty;
    boolean scrollbarVisible;
    /**
     * Content-space row shown at the top of the screen, clamped by scrollTo to 0..contentHeight
     * minus the screen height.
     */
    int scrollOffset;
    /**
     * True while the pointer is dragging the scrollbar thumb.
     */
    boolean dragging;
    /**
     * Key codes of the UP and DOWN game actions, looked up once so the key handlers can compare
     * raw codes.
     */
    int upKeyCode;
    int downKeyCode;

    /**
     * Shared scrollbar images built once in the static block; each is null if image creation
     * failed.
     */
    static Image scrollArrowImage;
    static Image scrollThumbImage;

    /**
     * Scrollbar geometry in pixels: arrow button height 15, thumb height 28, bar width 18.
     */
    static final int SCROLL_BUTTON_HEIGHT = 14 + 1;
    static final int THUMB_HEIGHT = 27 + 1;
    static final int SCROLLBAR_WIDTH = 16 + 2;
    /**
     * Thumb top measured from the bottom of the top arrow button; dragging clamps it to
     * 0..getHeight() - 2*SCROLL_BUTTON_HEIGHT - THUMB_HEIGHT.
     */
    int thumbY;

    /**
     * Starts with room for 10 items; insert grows the array by 10 at a time.
     */
    public ItemListCanvas() {
        items = new Component[10];
        upKeyCode = getKeyCode(UP);
        downKeyCode = getKeyCode(DOWN);
    }

    /**
     * Unpacks the longs into bytes, low byte first and eight bytes per long, and stops after
     * length bytes, so the last long may be only partly used. For example, a long of 0x0102 yields
     * bytes 0x02, 0x01 and then six zeros. Any failure from Image.createImage gives null instead
     * of an exception.
     */
    static Image createImageFromData(long[] data, int length) {
        byte[] bytes = new byte[length];
        int counter = 0;
        int count = 0;
        long temp = 0L;
        for (int i = 0; i < length; i++) {
            if (count == 0) {
                temp = data[counter++];
                count = 8;
            }
            bytes[i] = (byte) (temp & 0xff);
            temp >>= 8;
            --count;
        }
        try {
            return Image.createImage(bytes, 0, length);
        } catch (Throwable e) {
            return null;
        }
    }

    static {
        // Packed image bytes with their exact lengths; createImageFromData turns them into the two
        // images when the class loads.
        long[] arrowData = new long[] { 
                727905341920923785L, 5927942488114331648L, 2161727821423050752L, 7086771354946503176L,
                4702964952619548792L, -4389248405527037868L, -8002582205018404832L, 6138655462095734904L,
                -4064361088261240086L, 1844374387884918237L, -6644160385511951591L, -568477301245533555L,
                1861155246694288542L, -8434406458392963935L, 766145380054428260L, 2461302992867087362L,
                2758268522189908625L, 6601869653071948501L, 4464566997557252371L, 3735095800473871031L,
                -3048321557600493278L, 7070472619626276161L, -2592993221512871661L, 3656825835602254419L,
                5629781228344816603L, -5168350571320011426L, 9223368170774386451L, -2043544066624256004L,
                4992521661916948716L, 143349947188302L};
        int arrowLength = 238;
        long[] thumbData = new long[] { 
                727905341920923785L, 5927942488114331648L, 2017612633363972096L, -5715269137761042424L,
                4702964604727197947L, -4606679316705806252L, 3091919717020142624L, 7147837444253262933L,
                8495489996911550968L, 5936016648325827117L, -9222242565827765824L, 2925452262501586309L,
                -2164566290754195668L, -1770020596576474009L, -7130898963883438759L, -5257706968349358415L,
                -330286243682366036L, 4765569019252722177L, 5639994372700242167L, 559960731204L};
        int thumbLength = 157;
        scrollThumbImage = createImageFromData(thumbData, thumbLength);
        scrollArrowImage = createImageFromData(arrowData, arrowLength);
    }

    /**
     * Adds at the end; insert handles growth, detaching from another screen and layout
     * invalidation.
     */
    public synchronized void append(Component item) {
        insert(item, itemCount);
    }

    /**
     * Places each enabled item in order from its anchors and offsets. Disabled items are skipped
     * and never become prev. contentHeight ends as the largest bottom edge. For example, with
     * viewWidth 240, leftAnchor VIEW_CENTER and leftOffset -20 give posX 100. Then rightAnchor
     * PREFERRED_WIDTH with rightOffset 0 and a preferred width of 40 gives a right edge of 140 and
     * a width of 40.
     */
    protected void layoutItems() {
        contentHeight = 0;
        Component prev = null;
        int newX, newW, newY, newH;
        for (int i = 0; i < itemCount; ++i) {
            Component item = items[i];
            if (!item.enabled) {
                continue;
            }
            
            // horizontal layout: 左边界
            // 1 视区中间，2 视区右侧，3~5 前一个组件的左、中、右
            newX = item.leftOffset;
            // Any other anchor leaves leftOffset as an absolute x. Anchors on prev fall back to
            // the bare offset when there is no earlier enabled item.
            switch (item.leftAnchor) {
            case Component.VIEW_CENTER:
                newX += viewWidth >> 1;
                break;
            case Component.VIEW_RIGHT:
                newX += viewWidth;
                break;
            case Component.PREVIOUS_LEFT:
                if (prev != null) {
                    newX += prev.posX;
                }
                break;
            case Component.PREVIOUS_CENTER:
                if (prev != null) {
                    newX += prev.posX + (prev.width >> 1);
                }
                break;
            case Component.PREVIOUS_RIGHT:
                if (prev != null) {
                    newX += prev.posX + prev.width;
                }
                break;
            default:
                break;
            }

            // horizontal layout: 右边界
            // 6 相对本组件左边界，7 相对本组件左边界加首选宽度
            newW = item.rightOffset;
            // newW is the right edge, not a width, until width is derived below. When a PREVIOUS_*
            // anchor has no prev, the right edge becomes the left edge plus the preferred width,
            // and rightOffset is dropped.
            switch (item.rightAnchor) {
            case Component.VIEW_CENTER:
                newW += viewWidth >> 1;
                break;
            case Component.VIEW_RIGHT:
                newW += viewWidth;
                break;
            case Component.PREVIOUS_LEFT:
                newW = prev == null ? newX + items[i].getPreferredWidth() 
                        : newW + prev.posX;
                break;
            case Component.PREVIOUS_CENTER:
                newW = prev == null ? newX + items[i].getPreferredWidth() :
                    newW + prev.posX + (prev.width >> 1);
                break;
            case Component.PREVIOUS_RIGHT:
                newW = prev == null ? newX + items[i].getPreferredWidth() 
                        : newW + prev.posX + prev.width;
                break;
            case Component.OWN_LEFT:
                newW += newX;
                break;
            case Component.PREFERRED_WIDTH:
                newW += newX + items[i].getPreferredWidth();
                break;
            default:
                break;
            }
            item.posX = newX;
            item.width = newW - newX;

            // vertical layout: 上边界
            // 9~11 前一个组件的上、中、下
            newY = item.topOffset;
            // The top edge follows the same pattern: topOffset is absolute unless the item is
            // anchored to prev.
            switch (item.topAnchor) {
            case Component.PREVIOUS_TOP:
                if (prev != null) {
                    newY += prev.posY;
                }
                break;
            case Component.PREVIOUS_MIDDLE:
                if (prev != null) {
                    newY += prev.posY + (prev.height >> 1);
                }
                break;
            case Component.PREVIOUS_BOTTOM:
                if (prev != null) {
                    newY += prev.posY + prev.height;
                }
                break;
            default:
                break;
            }

            // vertical layout: 下边界
            // 12 相对本组件上边界，13 相对本组件上边界加首选高度
            newH = item.bottomOffset;
            // newH is the bottom edge. A PREVIOUS_* anchor without prev falls back to the top plus
            // the preferred height, dropping bottomOffset.
            switch (item.bottomAnchor) {
            case Component.PREVIOUS_TOP:
                newH = prev == null ? newY + items[i].getPreferredHeight() 
                        : newH + prev.posY;
                break;
            case Component.PREVIOUS_MIDDLE:
                newH = prev == null ? newY + items[i].getPreferredHeight() :
                    newH + prev.posY + (prev.height >> 1);
                break;
            case Component.PREVIOUS_BOTTOM:
                newH = prev == null ? newY + items[i].getPreferredHeight() 
                        : newH + prev.posY + prev.height;
                break;
            case Component.OWN_TOP:
                newH += newY;
                break;
            case Component.PREFERRED_HEIGHT:
                newH += newY + items[i].getPreferredHeight();
                break;
            default:
                break;
            }
            item.posY = newY;
            item.height = newH - newY;
            // contentHeight tracks the lowest bottom edge, which decides both the scrollbar and
            // the scroll range.
            if (newH > contentHeight) {
                contentHeight = newH;
            }
            prev = item;
        }
    }

    public synchronized Component getItem(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= itemCount) {
            throw new IndexOutOfBoundsException();
        }
        return items[index];
    }

    public synchronized int getItemCount() {
        return itemCount;
    }

    public synchronized Component getFocusedItem() {
        if (focusIndex < 0) {
            return null;
        }
        return items[focusIndex];
    }

    public synchronized int getScrollOffset() {
        return scrollOffset;
    }
    
    /**
     * Reports the width left for content: the scrollbar strip is excluded while shown, so code
     * that needs the whole canvas calls super.getWidth().
     */
    public int getWidth() {
        return super.getWidth() -  (scrollbarVisible ? SCROLLBAR_WIDTH : 0);
    }

    /**
     * Detaches the item from any screen it is on before the index is clamped, so reinserting into
     * this canvas uses the count after removal. Out-of-range indexes clamp to 0..itemCount.
     */
    public synchronized void insert(Component item, int index) {
        if (item.screen != null) {
            item.screen.remove(item);
        }
        if (index > itemCount) {
            index = itemCount;
        }
        if (index < 0) {
            index = 0;
        }
        Component[] array = items;
        Component[] tempArray = items;
        // When the array is full, allocate 10 more slots and copy the part before index. The part
        // from index on is copied one slot later by the next step, from the old array into the new
        // one.
        if (itemCount == items.length) {
            items = new Component[itemCount + 10];
            tempArray = items;
            if (index > 0) {
                System.arraycopy(array, 0, tempArray, 0, index);
            }
        }
        // Shift the tail up one slot; focus on or after the insertion point moves with its
        // component. For example, with focus at 3, inserting at 2 moves focus to 4.
        if (index < itemCount) {
            System.arraycopy(array, index, tempArray, index + 1, itemCount - index);
            if (focusIndex >= 0 && focusIndex >= index) {
                ++focusIndex;
            }
        }
        items[index] = item;
        item.screen = this;
        ++itemCount;
        invalidateLayout();
        repaint();
    }

    /**
     * Only the first call after a layout requests a full repaint. The layout is redone when
     * paintItems calls updateLayout, so many changes cost a single layout.
     */
    public void invalidateLayout() {
        if (!layoutDirty) {
            layoutDirty = true;
            
            // 重绘整个画布，绘制时重新布局
            repaint(0, 0, super.getWidth(), getHeight());
        }
    }

    /**
     * UI事件回调，处理窗口级别的按键逻辑
     */
    protected void keyPressed(int keyCode) {
        // 优先交给焦点控件处理
        if (focusIndex >= 0 && items[focusIndex].handleKey(keyCode)) {
            // A true result from handleKey consumes the key, so the focused item can use UP and
            // DOWN itself.
            return;
        }

        // 默认以上下键移动焦点
        if (keyCode == upKeyCode) {
            focusPrevious();
        } else if (keyCode == downKeyCode) {
            focusNext();
        }
    }

    /**
     * Releases go only to the focused item, and its return value is ignored.
     */
    protected void keyReleased(int keyCode) {
        if (focusIndex >= 0) {
            items[focusIndex].handleKeyReleased(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        // 优先交给焦点控件处理
        if (focusIndex >= 0 && items[focusIndex].handleKeyHeld(keyCode)) {
            // Held keys that the item does not consume move focus the same way presses do.
            return;
        }
        
        // 默认以上下键移动焦点
        if (keyCode == upKeyCode) {
            focusPrevious();
        } else if (keyCode == downKeyCode) {
            focusNext();
        }
    }
    
    /**
     * Clears only the content area; the scrollbar strip is filled in paintItems, and nothing more
     * is drawn when there are no items.
     */
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        paintItems(g);
    }

    protected void paintItems(Graphics g) {
        if (itemCount <= 0) {
            return;
        }
        // 1 获取当前lcdui窗口上的剪切区并取得坐标范围
        // 2 获取当前可视区原点坐标
        // 3 将剪切区限定为可视范围并遍历所有组件，在各自区域绘制自身
        // 4 恢复剪切区
        int x, y, w, h;
        // Layout is brought up to date before any bounds are read, which may also toggle the
        // scrollbar.
        updateLayout();
        x = g.getClipX();
        // Clip rectangle converted to content space: y is shifted by scrollOffset, and w and h
        // become its right and bottom edges.
        y = g.getClipY() + scrollOffset;
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        w = x + clipWidth;
        h = y + clipHeight;
        int x0 = g.getTranslateX(), y0 = g.getTranslateY();
        for (int i = 0; i < itemCount; ++i) {
            Component item = items[i];
            // Skip disabled items and any whose bounds miss the clip rectangle in content space.
            if (!item.isEnabled() || item.getX() >= w || 
                    item.getX() + item.getWidth() <= x || 
                    item.getY() >= h || 
                    item.getY() + item.getHeight() <= y) {
                continue;
            }
            // Clip to the item's on-screen bounds and move the origin there, so each item paints
            // in its own coordinates from 0,0.
            g.clipRect(item.getX(), item.getY() - scrollOffset, 
                    item.getWidth(), item.getHeight());
            g.translate(item.getX(), item.getY() - scrollOffset);
            // Each item starts from the same color, stroke and font, whatever the previous item
            // left behind.
            g.setColor(0);
            g.setStrokeStyle(Graphics.SOLID);
            Font f = Font.getDefaultFont();
            g.setFont(f);
            // A failing item is logged and skipped so the rest still paint.
            try {
                item.paint(g);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Undo the translation back to the original origin and restore the original clip (y -
            // scrollOffset is its screen row) for the next item.
            g.translate(x0 - g.getTranslateX(), y0 - g.getTranslateY());
            g.setClip(x, y - scrollOffset, clipWidth, clipHeight);
        }
        // y goes back to screen space for the clip restores below.
        y -= scrollOffset;
        if (scrollbarVisible) {
            int screenHeight = getHeight();
            int screenWidth = getWidth();
            g.setColor(0xffffff);
            g.fillRect(screenWidth, 0, SCROLLBAR_WIDTH, screenHeight);
            
            // 按钮
            g.clipRect(screenWidth, 0, SCROLLBAR_WIDTH, SCROLL_BUTTON_HEIGHT);
            // One image serves both buttons; the top button shows its first SCROLL_BUTTON_HEIGHT
            // rows.
            g.drawImage(scrollArrowImage, screenWidth, 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(x, y, clipWidth, clipHeight);
            
            g.clipRect(screenWidth, 
                    screenHeight - SCROLL_BUTTON_HEIGHT, SCROLLBAR_WIDTH, 
                    SCROLL_BUTTON_HEIGHT);
            // Drawn 2*SCROLL_BUTTON_HEIGHT above the bottom and clipped to the last
            // SCROLL_BUTTON_HEIGHT rows, so the bottom button shows the image's next 15 rows.
            g.drawImage(scrollArrowImage, screenWidth, 
                    screenHeight - (SCROLL_BUTTON_HEIGHT << 1), Graphics.TOP | Graphics.LEFT);
            g.setClip(x, y, clipWidth, clipHeight);
            
            // 滑轨
            g.setColor(0);
            // The track line runs between the two buttons, 9 pixels in from the bar's right edge.
            g.drawLine(screenWidth + SCROLLBAR_WIDTH - 9, SCROLL_BUTTON_HEIGHT, 
                    screenWidth + SCROLLBAR_WIDTH - 9, 
                    screenHeight - SCROLL_BUTTON_HEIGHT);
            
            // 滑块
            g.clipRect(screenWidth, SCROLL_BUTTON_HEIGHT + thumbY, 
                    SCROLLBAR_WIDTH, THUMB_HEIGHT);
            // Thumb image drawn at its scroll position, clipped to THUMB_HEIGHT.
            g.drawImage(scrollThumbImage, screenWidth, 
                    SCROLL_BUTTON_HEIGHT + thumbY, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * While an item holds the press, drags reach it as onPointerPressed in item-local content
     * coordinates. While the thumb is being dragged, only thumbY moves, keeping the grab point
     * under the pointer; scrollOffset follows on release. The old and new thumb rectangles are
     * both repainted.
     */
    protected void pointerDragged(int x, int y) {
        if (pressedItem != null) {
            y += scrollOffset;
            pressedItem.onPointerPressed(x - pressedItem.posX, 
                    y - pressedItem.posY);
        } else if (dragging) {
            repaint(getWidth(), SCROLL_BUTTON_HEIGHT + thumbY, 
                    SCROLLBAR_WIDTH, THUMB_HEIGHT);
            thumbY = y - SCROLL_BUTTON_HEIGHT - dragOffset;
            // For example, a height of 200 gives a track of 200 - 30 - 28 = 142, so thumbY stays
            // in 0..142.
            if (thumbY < 0) {
                thumbY = 0;
            }
            if (thumbY > getHeight() - (SCROLL_BUTTON_HEIGHT << 1) - THUMB_HEIGHT) {
                thumbY = getHeight() - (SCROLL_BUTTON_HEIGHT << 1) - THUMB_HEIGHT;
            }
            repaint(getWidth(), SCROLL_BUTTON_HEIGHT + thumbY, 
                    SCROLLBAR_WIDTH, THUMB_HEIGHT);
        }
    }
    
    /**
     * Presses right of viewWidth on a visible scrollbar are handled here and never reach items.
     * The arrows scroll by one pixel, presses above or below the thumb page by a screen height,
     * and a press on the thumb starts a drag.
     */
    protected void pointerPressed(int x, int y) {
        if (scrollbarVisible && x > viewWidth) {
            if (y < SCROLL_BUTTON_HEIGHT) {
                scrollTo(scrollOffset - 1);
            } else if (y > getHeight() - SCROLL_BUTTON_HEIGHT) {
                scrollTo(scrollOffset + 1);
            } else {
                // dragOffset is the press row relative to the thumb top: negative means above the
                // thumb, and beyond THUMB_HEIGHT means below it.
                dragOffset = y - (thumbY + SCROLL_BUTTON_HEIGHT);
                if (dragOffset < 0) {
                    scrollTo(scrollOffset - getHeight());
                } else if (dragOffset > THUMB_HEIGHT) {
                    scrollTo(scrollOffset + getHeight());
                } else {
                    dragging = true;
                }
            }
            return;
        }
        
        // Item hit tests use content coordinates.
        y += scrollOffset;
        // 遍历所有可视组件
        pressedItem = null;
        Component item;
        // Search from the last item, so among overlapping items the later one wins; invisible
        // items are passed over.
        for (int i = itemCount - 1; i >= 0; --i) {
            item = items[i];
            if (!item.containsPoint(x, y) || !item.visible) {
                continue;
            }
            // 发送event给屏幕中的控件
            pressedItem = item;
            item.onPointerSelected(x - item.posX, y - item.posY);
            break;
        }
    }
    
    protected void pointerReleased(int x, int y) {
        Component item;
        if (dragging) {
            int screenHeight = getHeight();
            int availableHeight = screenHeight - (SCROLL_BUTTON_HEIGHT << 1) - 
                    THUMB_HEIGHT;
            // Maps thumbY back to a scroll offset, the inverse of scrollTo's mapping, adding half
            // the track to round to the nearest pixel. For example, with height 200, contentHeight
            // 500 and thumbY 71: (71 + 71*300) / 142 = 150.
            int offset = (availableHeight >> 1) + thumbY 
                    * (contentHeight - screenHeight);
            scrollTo(offset / availableHeight);
            dragging = false;
        } else {
            // The release goes to the item that got the press, in its local content coordinates,
            // even if the pointer has left it.
            y += scrollOffset;
            item = pressedItem;
            if (item != null) {
                item.onPointerReleased(x - item.posX, y - item.posY);
            }
            pressedItem = null;
        }
    }
    
    /**
     * Shifts later items down, moves focusIndex down when it sat after the removed slot, and nulls
     * the freed last slot so the array keeps no reference there.
     */
    public synchronized void removeAt(int index) throws IndexOutOfBoundsException {
        // 检查参数
        if (index < 0 || index >= itemCount) {
            throw new IndexOutOfBoundsException();
        }
        
        // 复位控件
        items[index].screen = null;
        
        // copy
        if (index < itemCount - 1) {
            // Later items move down one slot.
            System.arraycopy(items, index + 1, items, index, itemCount - index - 1);
        }
        invalidateLayout();
        
        // 如已删除焦点控件，放弃焦点
        if (focusIndex == index) {
            items[index].refresh();
            focusIndex = -1;
        } else if (focusIndex > index) {
            --focusIndex;
        }
        
        // 更新item数量
        --itemCount;
        
        // 置空item列表末尾组件
        items[itemCount] = null;

        // 重绘屏幕
        repaint();
    }
    
    /**
     * Ignores components that belong to another screen or to none.
     */
    public synchronized void remove(Component component) {
        // 检查组件是否属于本画布
        if (component.screen != this) {
            return;
        }
        
        // 搜索并删除
        for (int i = itemCount - 1; i >= 0; --i) {
            if (items[i] == component) {
                removeAt(i);
                return;
            }
        }
    }
    
    public synchronized void clear() {
        // 复位item
        for (int i = itemCount - 1; i >= 0; --i) {
            // reset item
            items[i].screen = null;
            // Detached items report no screen, so remove and scrollToItem on this canvas ignore
            // them afterwards.
            items[i] = null;
        }

        // 删除所有item
        itemCount = 0;
        focusIndex = -1;
        // An empty canvas is not scrolled and shows no scrollbar.
        scrollOffset = thumbY = 0;
        scrollbarVisible = false;
        invalidateLayout();
        repaint();
    }
    
    /**
     * 将窗口安全滚动到对应ui组件在的位置
     * 即，如窗口足够高，确保组件全部可见；如窗口不够高，确保出现位置最上，或最下的状态。
     * @param component 要显示在视区的ui组件
     */
    public void scrollToItem(Component component) {
        // Only items of this canvas are scrolled to.
        if (component.screen != this) {
            return;
        }
        
        int height = component.getHeight();
        int screenHeight = getHeight();
        int y = component.getY();
        // Example for a tall item: screen 200, y 100, height 300. At scrollOffset 0 the bottom
        // (400) is not above the screen bottom (200) and y > 0, so scrollTo(100) puts its top at
        // the screen top. At scrollOffset 250 the bottom is above 450, so scrollTo(200) puts its
        // bottom at the screen bottom.
        if (height >= screenHeight) {
            // 目标控件不比窗口矮，需确保控件尽量占全窗口，要么顶到顶端，要么到底端
            if (y + height < scrollOffset + screenHeight) {
                scrollTo(y + height - screenHeight);
            } else {
                if (y > scrollOffset) {
                    scrollTo(y);
                }
            }
        } else {
            // 目标控件比窗口矮，确保控件全部可见
            if (y < scrollOffset) {
                scrollTo(y);  
            } else if (y + height > scrollOffset + screenHeight) {
                scrollTo(y + height - screenHeight);
            }
        }
    }
    
    /**
     * set focus to the first focusable component
     */
    public void focusFirst() {
        focusForward(0);
    }
    
    /**
     * 向后搜索可获得焦点的Item
     * @param start 提供起始搜索索引
     */
    private void focusForward(int start) {
        // Searches at most one full cycle from start and wraps at the end; with no items, there is
        // nothing to focus.
        if (itemCount == 0) {
            return;
        }
        // start may equal itemCount when focusNext runs from the last item; the modulo wraps the
        // first index checked to 0.
        int i = start % itemCount;
        do {
            if (items[i].canBeFocused()) {
                setFocus(i);
                return;
            }
            // 到达末尾后从头继续搜索
            i = (i + 1) % itemCount;
        } while (i != start);
    }
    
    /**
     * 将焦点设置给最后一个可获得焦点的组件
     */
    public void focusLast() {
        // With no items this passes -1, and focusBackward returns at once.
        focusBackward(itemCount - 1);
    }
    
    /**
     * 将焦点设置给后面一个可获得焦点的组件
     */
    public void focusNext() {
        // With no focus this starts the search at 0.
        focusForward(focusIndex + 1);
    }
    
    /**
     * 向某个Item直接设置焦点
     * @param index 指定的索引号
     */
    synchronized void setFocus(int index) throws IndexOutOfBoundsException {
        // 检查参数
        if (index < 0 || index >= itemCount) {
            throw new IndexOutOfBoundsException();
        }

        // 焦点未改变
        if (index == focusIndex) {
            return;
        }
        
        // 刷新标记区域
        if (focusIndex >= 0) {
            items[focusIndex].refresh();
        }
        
        // 生效新结点
        focusIndex = index;
        // The old item was refreshed before focusIndex changed; the new one is repainted and
        // scrolled into view as far as the screen allows.
        items[index].repaint();
        scrollToItem(items[index]);
    }
    
    /**
     * 向一个控件直接设置焦点
     * @param component 已存在于列表中的组件
     */
    synchronized void focusItem(Component component) {
        // Does nothing when the component is not in this canvas.
        for (int i = itemCount - 1; i >= 0; --i) {
            if (component == items[i]) {
                setFocus(i);
                break;
            }
        }
    }

    /**
     * 向前反向搜索可获得焦点的Item
     * @param start 起始搜索索引，可为-1
     */
    private void focusBackward(int start) {
        if (itemCount == 0) {
            return;
        }
        // Adding itemCount first turns -1 into the last index; for 5 items, start -1 gives 4.
        int i = (start + itemCount) % itemCount;
        do {
            if (items[i].canBeFocused()) {
                setFocus(i);
                return;
            }
            // 到达第一个后退回到末尾继续搜索
            i = (i + itemCount - 1) % itemCount;
        } while (i != start);
    }
    
    /**
     * 将焦点设置给前面一个可获得焦点的组件
     */
    public void focusPrevious() {
        if (focusIndex >= 0) {
            // 这个值可能会出现负数，看focusBackward中的调整逻辑
            focusBackward(focusIndex - 1);  
        } else {
            // 尚无焦点时，定位到第一个可获得焦点的组件
            focusForward(0);            
        }
    }

    /**
     * Clamps to 0..contentHeight - getHeight(). The lower bound is applied last, so content
     * shorter than the screen scrolls to 0. With the scrollbar shown, thumbY is scaled from the
     * offset: height 200, contentHeight 500 and offset 150 give 150 * 142 / 300 = 71, and the
     * whole canvas, scrollbar included, is repainted.
     */
    public synchronized void scrollTo(int offset) {
        // check range
        int maxOffset = contentHeight - getHeight();
        if (offset > maxOffset) {
            offset = maxOffset;
        }
        if (offset < 0) {
            offset = 0;
        }
        scrollOffset = offset;
        if (scrollbarVisible) {
            int height = getHeight();
            thumbY = scrollOffset * (height - (SCROLL_BUTTON_HEIGHT << 1) 
                    - THUMB_HEIGHT) / (contentHeight - height);
            repaint(0, 0, super.getWidth(), getHeight());
        }
        repaint();
    }
    
    /**
     * Forces a fresh layout each time the canvas is shown, so viewWidth and the scrollbar choice
     * use the current canvas size.
     */
    protected void showNotify() {
        invalidateLayout();
        updateLayout();
    }

    /**
     * Lays out at the width the current scrollbar state allows. Then, if contentHeight against the
     * canvas height calls for it, it shows or hides the scrollbar and lays out once more at the
     * new width.
     */
    public void updateLayout() {
        if (layoutDirty) {
            viewWidth = super.getWidth() - 
                    (scrollbarVisible ? SCROLLBAR_WIDTH : 0);
            layoutItems();
            if (contentHeight > getHeight()) {
                // 要显示滚动条
                if (!scrollbarVisible) {
                    scrollbarVisible = true;
                    viewWidth -= SCROLLBAR_WIDTH;
                    layoutItems();
                }
            } else if (scrollbarVisible) {
                scrollbarVisible = false;
                viewWidth += SCROLLBAR_WIDTH;
                layoutItems();
            }
            layoutDirty = false;
        }
    }
}
