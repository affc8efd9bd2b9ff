/*
 * Walks forward and back through screens: help from icon 5 returns to the main menu, and the album
 * from icon 3 leads to a member's uploader screen and its detail list, then back to the gallery.
 */
package com.sohu.main;

import static com.sohu.Emulator.choose;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class NavigationTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void helpReturnsToTheMainMenu() throws Exception {
        // The session is left as it is here.
        Emulator.openMenu(5, false);
        press(waitFor(HelpForm.class), "返回");
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void albumLeadsToThePhotoDetailsAndBack() throws Exception {
        // Icon 3 logs in, and class row 0 opens the member gallery.
        choose(Emulator.login(3), 0, "进入");
        MemberGalleryScreen gallery = waitFor(MemberGalleryScreen.class);
        press(gallery, "查看");
        UploaderScreen uploader = waitFor(UploaderScreen.class);
        press(uploader, "明细");
        press(waitFor(MemberCardList.class), "返回");
        press(waitFor(UploaderScreen.class), "返回");
        waitFor(MemberGalleryScreen.class);
    }
}
