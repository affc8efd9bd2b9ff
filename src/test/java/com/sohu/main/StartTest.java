package com.sohu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void splashLeadsToTheMainMenuWithSixIcons() throws Exception {
        MainMenuScreen menu = Emulator.waitFor(MainMenuScreen.class);
        assertSame(AlumniMIDlet.currentUser, menu);
        assertEquals(6, menu.getItemCount());
    }
}
