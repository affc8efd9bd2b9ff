/*
 * Keeps an ordered, growable list of CheckBoxes and enforces either free multiple selection
 * (MODE_MULTIPLE) or a single checked item, which modes 2 and 3 both get here. insert and remove
 * maintain each box's group link and mode. In single mode, insert checks the first item and adds
 * later ones unchecked. Selection changes go through updateChecked on the box and are reported to
 * one listener with state 1 and the group as source.
 */
package com.sohu.widget;

/**
 * 选择项组，用来管理一组选择性组件，如CheckBox。
 * @see CheckBox
 */
public class SelectionGroup {

    /**
     * Used slots in items; the array grows by 5 when full.
     */
    private int count = 0;
    private CheckBox[] items = new CheckBox[5]; 
    ActionListener listener = null;
    /**
     * Selection mode, validated to 1..3 in the constructor and copied to each added box.
     */
    int mode = 0;

    /** 允许多选 */
    public static final int MODE_MULTIPLE = 1;
    
    public SelectionGroup(int mode) throws IllegalArgumentException {
        if (mode < MODE_MULTIPLE || mode > 3) {
            throw new IllegalArgumentException();
        }
        this.mode = mode;
    }

    /**
     * Appends and returns the appended item's index.
     */
    public synchronized int add(CheckBox item) {
        insert(item, count);
        return count - 1;
    }

    void fireSelectionChanged(int state) {
        if (listener != null) {
            listener.onAction(this, state);
        }
    }

    public CheckBox getItem(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException();
        }
        return items[index];
    }

    public int getCount() {
        return count;
    }

    /**
     * get the index of the given item in this selection group
     * @param item
     * @return the index, or -1 if not contained in this selection group
     */
    int indexOf(CheckBox item) {
        for (int i = count - 1; i >= 0; --i) {
            if (items[i] == item) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Single-selection query: returns -1 in MODE_MULTIPLE or when nothing is checked. It scans
     * from the end, so if several items are checked the last one wins.
     */
    public int getSelectedIndex() {
        if (mode == MODE_MULTIPLE) {
            return -1;
        }
        for (int i = count - 1; i >= 0; --i) {
            if (items[i].checked) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 插入一个选择项组件
     * @param item
     * @param index
     */
    public synchronized void insert(CheckBox item, int index) {
        // An item is in one group at a time; it leaves its previous group first, which may be this
        // one, before index is clamped to 0..count.
        if (item.group != null) {
            item.group.removeItem(item);
        }
        if (index < 0) {
            index = 0;
        } else if (index > count) {
            index = count;
        } 
        CheckBox[] array = items;
        // Grow by 5 and copy all existing items, then shift the tail up one slot within the new
        // array.
        if (count == items.length) {
            items = new CheckBox[count + 5];
            System.arraycopy(array, 0, items, 0, count);
        }
        if (index < count) {
            System.arraycopy(items, index, items, index + 1, count - index);
        }
        items[index] = item;
        ++count;
        item.group = this;
        item.mode = mode;
        item.preferredWidthChanged();
        item.repaintBounds();
        // In single mode the first item becomes selected, firing the listener. Later items are
        // forced unchecked without an event, so inserting a checked box cannot create a second
        // selection.
        if (mode != MODE_MULTIPLE) {
            if (count == 1) {
                setSelected(0, true);
            } else {
                item.updateChecked(false);
            }
        }
    }
    
    public synchronized boolean isSelected(int index) 
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException();
        }
        return items[index].checked;
    }

    /**
     * 移除一个选择项组件
     * @param index
     */
    public synchronized void remove(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException();
        }
        // When the removed item is checked and index is above 0, this moves the check to item 0
        // and fires the listener before the item leaves.
        if (mode != MODE_MULTIPLE && items[index].checked) {
            setSelected(0, true);
        }
        items[index].group = null;
        int n = count - index - 1;
        if (n > 0) {
            System.arraycopy(items, index + 1, items, index, n);
        }
        --count;
        // Frees the last slot so the array keeps no reference there.
        items[count] = null;
    }

    public synchronized void removeItem(CheckBox item) {
        int index = indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public synchronized void setSelections(boolean[] selectionArray) {
        if (count <= 0) {
            return;
        }
        // The array is indexed by item position and must cover every item; an empty group returns
        // before this check.
        if (selectionArray.length < count) {
            throw new IllegalArgumentException();
        }
        if (mode == MODE_MULTIPLE) {
            // select all items based on the provided array of booleans
            boolean changed = false;
            for (int i = count - 1; i >= 0; --i) {
                // The results of updateChecked are OR-ed together, so one event follows a whole
                // batch of changes.
                changed |= items[i].updateChecked(selectionArray[i]);
            }
            if (changed) {
                fireSelectionChanged(1);
            }
        } else {
            // select the first selected index, and only it
            for (int i = 0; i < count; ++i) {
                if (selectionArray[i]) {
                    setSelected(i, true);
                    return;
                }
            }
            // With no true entry, item 0 is selected.
            setSelected(0, true);
        }
    }

    /**
     * In MODE_MULTIPLE the item takes the given value, and an event fires only if that changed it.
     * In single mode a false request is ignored and a true one moves the check. For example, with
     * item 2 checked, setSelected(4, true) unchecks 2, checks 4 and fires once; selecting the item
     * already checked fires nothing.
     */
    public synchronized void setSelected(int index, boolean selected) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException();
        }
        if (mode == MODE_MULTIPLE) {
            if (items[index].updateChecked(selected)) {
                fireSelectionChanged(1);
            }
            return;
        }
        if (selected) {
            int i = getSelectedIndex();
            if (i != index) {
                if (i != -1) {
                    items[i].updateChecked(false);
                }
                items[index].updateChecked(true);
                fireSelectionChanged(1);
            }
        }
    }
}
