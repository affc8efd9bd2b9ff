/*
 * Checks the static lookups of LabelTable: turning unicode escapes into characters, and mapping
 * level, range, category and area codes to labels, including the label each table gives for a code
 * it does not hold.
 */
package com.sohu.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabelTableTest {

    @Test
    public void unescapesEachCharacterAndKeepsEmptyText() {
        // Each escape becomes one character, so two escapes give a two-character string, and empty
        // input stays empty.
        assertEquals("Li", LabelTable.unescapeUnicode("\\u004c\\u0069"));
        assertEquals("", LabelTable.unescapeUnicode(""));
    }

    @Test
    public void codeTablesCoverTheirRangesAndFallBackToTheDefault() {
        // Each table is probed at its first and last code and at a code past the end, where the
        // fallback label comes back; range code 0 also falls back, and area codes jump to 100 and
        // 110 while 50 falls back.
        assertEquals("小学", LabelTable.getLevelLabel(1));
        assertEquals("博士后", LabelTable.getLevelLabel(9));
        assertEquals("不清楚", LabelTable.getLevelLabel(10));
        assertEquals("1000以下", LabelTable.getRangeLabel(1));
        assertEquals("8001以上", LabelTable.getRangeLabel(5));
        assertEquals("不好意思，无可奉告", LabelTable.getRangeLabel(0));
        assertEquals("学生", LabelTable.getCategoryLabel(1));
        assertEquals("物业/物流管理/运输", LabelTable.getCategoryLabel(22));
        assertEquals("其它", LabelTable.getCategoryLabel(23));
        assertEquals("北京", LabelTable.getAreaLabel(1));
        assertEquals("台湾省", LabelTable.getAreaLabel(34));
        assertEquals("日  本", LabelTable.getAreaLabel(100));
        assertEquals("东南亚", LabelTable.getAreaLabel(110));
        assertEquals("其它", LabelTable.getAreaLabel(50));
    }
}
