/*
 * Checks that a class's member list shows the same members each time it opens, even when the
 * session is kept, and that a server answering 503 while the list opens shows the login error.
 */
package com.sohu.main;

import static com.sohu.Emulator.choose;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.rows;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class MemberListTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void memberListShowsTheClassMembersEachTimeItOpens() throws Exception {
        // Icon 2 logs in and lists the classes; row 0 opens that class's members.
        choose(Emulator.login(2), 0, "进入");
        MemberListScreen members = waitFor(MemberListScreen.class);
        assertEquals("张三\n李四\n陈东\n", rows(members));
        press(members, "察看");
        press(waitFor(CardScreen.class), "返回");
        press(waitFor(MemberListScreen.class), "返回");

        // The static screen field is still set after leaving the list, yet reopening shows a
        // different screen instance with the same rows.
        assertNotNull(MemberListScreen.sendingScreen);
        Emulator.openMenu(2, false);
        choose(waitFor(AlumniListScreen.class), 0, "进入");
        assertEquals("张三\n李四\n陈东\n", rows(waitFor(MemberListScreen.class, members)));
        assertEquals("万岁高三2\n实验初中3\n", rows(new AlumniListScreen()));

        // With the session kept, opening the member list while the portal fails gives the login
        // error form.
        Emulator.whilePortalFails(() -> {
            Emulator.openMenu(2, false);
            choose(waitFor(AlumniListScreen.class), 0, "进入");
            assertEquals("登陆出错", Emulator.text(waitFor(ErrorForm.class)));
        });
    }
}
