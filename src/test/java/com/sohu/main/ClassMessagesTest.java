/*
 * Drives the class message board in the running MIDlet: log in through the board icon, pick a
 * class, then page through the messages, open one in detail, and post a new one. The messages come
 * from the local portal server, so the expected rows are fixed. Each row shows the author, the
 * date and the text, separated by spaces, newest first.
 */
package com.sohu.main;

import static com.sohu.Emulator.choose;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.rows;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class ClassMessagesTest {
    /**
     * The first page holds five messages; the board's two older ones fill the second page.
     */
    private static final String PAGE_0 = "张三 2004-03-07 周末一起打球吧\n李四 2004-03-06 同学会定在五月\n"
            + "陈东 2004-03-05 大家好久不见\n张三 2004-03-04 照片已上传到相册\n李四 2004-03-03 谁有王老师的电话\n";

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /** Logs in through the board icon and opens the class's message menu. */
    private static ClassMessageListScreen openBoard(int classIndex) throws Exception {
        // Main menu icon 1 goes through the login form to the class list, and classIndex picks the
        // class row that is entered.
        choose(Emulator.login(1), classIndex, "进入");
        return waitFor(ClassMessageListScreen.class);
    }

    @Test
    public void pagesAndDetailOfTheBoard() throws Exception {
        ClassMessageListScreen menu = openBoard(0);
        choose(menu, 1, "选择");
        ClassMessageDetailScreen page0 = waitFor(ClassMessageDetailScreen.class);
        assertEquals(PAGE_0, rows(page0));

        // Row 2 is the third message on the page; the detail form joins its date, author and text
        // with no separators.
        choose(page0, 2, "明细");
        MessageFormScreen detail = waitFor(MessageFormScreen.class);
        assertEquals("2004-03-05陈东大家好久不见", Emulator.text(detail));
        press(detail, "返回");

        press(waitFor(ClassMessageDetailScreen.class), "下一页");
        ClassMessageDetailScreen page1 = waitFor(ClassMessageDetailScreen.class, page0);
        assertEquals("陈东 2004-03-02 新年快乐\n张三 2004-03-01 班级留言板开通了\n", rows(page1));
        press(page1, "上一页");
        assertEquals(PAGE_0, rows(waitFor(ClassMessageDetailScreen.class, page1)));

        // page1 is no longer on screen, but its command listener still runs, and asking for the
        // page after the last one shows an error form.
        press(page1, "下一页");
        assertEquals("没有更多留言了", Emulator.text(waitFor(ErrorForm.class)));
        // Back from the pages returns to the very same message menu, which assertSame checks by
        // identity.
        press(page1, "返回");
        assertSame(menu, waitFor(ClassMessageListScreen.class));
    }

    @Test
    public void postingMakesTheTextTheNewestMessage() throws Exception {
        ClassMessageListScreen menu = openBoard(1);
        choose(menu, 0, "选择");
        PostMessageBox box = waitFor(PostMessageBox.class);
        box.setString("see you 周六");
        press(box, "发表");
        waitFor(ClassMessageListScreen.class);
        choose(menu, 1, "选择");
        // The posted message is stamped with the current date, so the expected row is built from
        // today's date in the same format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(rows(waitFor(ClassMessageDetailScreen.class)).startsWith("陈东 " + today + " see you 周六\n"));

        // Posting from a fresh, empty box shows an error form instead of adding a message.
        choose(menu, 0, "选择");
        press(waitFor(PostMessageBox.class), "发表");
        assertEquals("留言内容不能为空", Emulator.text(waitFor(ErrorForm.class)));
    }
}
