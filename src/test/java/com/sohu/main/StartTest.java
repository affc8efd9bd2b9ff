/*
 * Starts the MIDlet, checks that the main menu has six icons, and checks that icon 0 opens the
 * login form once the session is cleared.
 */
package com.sohu.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sohu.Emulator;

public class StartTest {

    @Test
    public void splashLeadsToTheMainMenuWhoseIconsOpenTheLoginForm() throws Exception {
        Emulator.start();
        assertEquals(6, AlumniMIDlet.mainMenu.getItemCount());
        Emulator.openMenu(0, true);
        Emulator.waitFor(LoginForm.class);
    }
}
