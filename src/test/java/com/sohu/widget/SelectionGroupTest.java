/*
 * Checks how SelectionGroup keeps CheckBoxes in step: a single-select group always keeps one box
 * checked, and a MODE_MULTIPLE group calls its listener once per call that changes anything.
 */
package com.sohu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SelectionGroupTest {

    @Test
    public void singleSelectKeepsExactlyOneChecked() {
        SelectionGroup group = new SelectionGroup(2);
        CheckBox a = new CheckBox("a"), b = new CheckBox("b"), c = new CheckBox("c");
        group.add(a);
        group.add(b);
        group.add(c);
        // The first box added becomes the selection without being activated.
        assertEquals(0, group.getSelectedIndex());

        b.activate();
        assertEquals(1, group.getSelectedIndex());
        assertFalse(a.isChecked());

        // Unchecking the one selected box is refused.
        b.setChecked(false);
        assertTrue(b.isChecked());

        // Removing the selected box at index 1 moves the selection to a at index 0.
        group.remove(1);
        assertEquals(0, group.getSelectedIndex());
        assertTrue(a.isChecked() && !c.isChecked());
    }

    @Test
    public void multipleSelectHasNoSingleIndexAndFiresOncePerChange() {
        SelectionGroup group = new SelectionGroup(SelectionGroup.MODE_MULTIPLE);
        final int[] fired = new int[1];
        group.setListener((component, state) -> fired[0]++);
        CheckBox a = new CheckBox("a"), b = new CheckBox("b");
        group.add(a);
        group.add(b);

        a.activate();
        assertTrue(a.isChecked());
        assertEquals(-1, group.getSelectedIndex());
        assertEquals(1, fired[0]);

        // Box 0 is already checked, so nothing changes and nothing fires.
        group.setSelected(0, true);
        assertEquals(1, fired[0]);

        // Two boxes change here, yet the listener fires once.
        group.setSelections(new boolean[] {false, true});
        assertEquals(2, fired[0]);
        assertTrue(!a.isChecked() && b.isChecked());
    }
}
