/*
 * Checks the login form from the main menu's icon 2. A good login lists the classes from the local
 * portal server, a wrong password shows the portal's own text, and a server that answers 503 shows
 * the general login error. The last test checks that the user name field comes only from the
 * login.uid property that the emulator sets before the MIDlet starts.
 */
package com.sohu.main;

import static com.sohu.Emulator.key;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.rows;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;
import com.sohu.widget.ChoiceItem;

public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void loginListsTheUsersClasses() throws Exception {
        // These two rows are the classes the portal returns for the default user.
        assertEquals("万岁高三2\n实验初中3\n", rows(Emulator.login(2)));
    }

    @Test
    public void wrongPasswordShowsThePortalsErrorText() throws Exception {
        Emulator.openMenu(2, true);
        LoginForm form = waitFor(LoginForm.class);
        // Down twice focuses the password field; the typed letter makes the password wrong.
        key(form, form.getKeyCode(Canvas.DOWN));
        key(form, form.getKeyCode(Canvas.DOWN));
        // A key code at or above space is inserted by the text field at the caret, which sits at
        // the end of the text, so the default password gets one extra letter.
        key(form, 'x');
        press(form, "登录");
        ErrorForm error = waitFor(ErrorForm.class);
        assertEquals("用户名或密码错误", Emulator.text(error));
        press(error, "返回");
        waitFor(LoginForm.class);
    }

    @Test
    public void aServerErrorShowsTheLoginError() throws Exception {
        Emulator.openMenu(2, true);
        LoginForm form = waitFor(LoginForm.class);
        // Every request made during the steps gets HTTP 503, so the failure comes from the server
        // and not from the password.
        Emulator.whilePortalFails(() -> {
            press(form, "登录");
            assertEquals("登陆出错", Emulator.text(waitFor(ErrorForm.class)));
        });
    }

    @Test
    public void theUserNameComesFromTheSettingAlone() {
        // With the property cleared, the field comes up empty; the finally block restores the
        // value because other tests log in with it.
        System.clearProperty("login.uid");
        try {
            assertEquals("", ((ChoiceItem) new LoginForm().getItem(2)).getValue());
        } finally {
            System.setProperty("login.uid", "cdxxx");
        }
    }
}
