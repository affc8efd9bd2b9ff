/*
 * Checks that the login form's save box decides what the next login form starts with: the typed
 * password with the box checked, or the default from the login.upwd property with it cleared.
 */
package com.sohu.main;

import static com.sohu.Emulator.press;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;
import com.sohu.widget.CheckBox;
import com.sohu.widget.ChoiceItem;

public class SavePasswordTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void aCheckedBoxKeepsThePasswordForTheNextForm() throws Exception {
        press(Emulator.fillLogin("lili", "abcdef", true, true), "登录");
        waitFor(SettingsList.class);
        // The next form is only built, not shown, and its password field and save box are read
        // directly.
        LoginForm next = new LoginForm();
        assertEquals("abcdef", ((ChoiceItem) next.getItem(4)).getValue());
        assertTrue(((CheckBox) next.getItem(7)).isChecked());

        // Logging in again with the box cleared drops the saved password, so the default comes
        // back.
        press(Emulator.fillLogin("lili", "abcdef", true, false), "登录");
        waitFor(SettingsList.class);
        next = new LoginForm();
        assertEquals("123456", ((ChoiceItem) next.getItem(4)).getValue());
        assertFalse(((CheckBox) next.getItem(7)).isChecked());
    }
}
