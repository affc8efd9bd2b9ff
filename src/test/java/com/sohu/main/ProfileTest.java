/*
 * Covers the profile reached from the setup icon. Viewing shows numeric codes as labels, an edit
 * is saved on the portal and seen on the next view, and a server answering 503 shows separate
 * errors for fetching and for saving. The edit form's menu also leads on to the message board and
 * to a new login, after which the setup icon opens the settings list directly.
 */
package com.sohu.main;

import static com.sohu.Emulator.choose;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.rows;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;
import com.sohu.widget.CheckBox;
import com.sohu.widget.ChoiceItem;

public class ProfileTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /** Logs in as lili (second login kind) from the setup icon and views the profile. */
    private static ProfileScreen viewLilisProfile() throws Exception {
        // Logs in with the second login kind and without saving the password; settings row 0 opens
        // the profile.
        press(Emulator.fillLogin("lili", "abcdef", true, false), "登录");
        choose(waitFor(SettingsList.class), 0, "进入");
        return waitFor(ProfileScreen.class);
    }

    @Test
    public void profileShowsCodesAsLabelsAndAnEditRoundTrips() throws Exception {
        ProfileScreen profile = viewLilisProfile();
        // Education, industry, income and area are sent as codes and shown as their labels, and
        // the birth date is joined from its three fields.
        assertTrue(rows(profile).startsWith("真名:李丽\n性别:女\nemail:lili@mail.example\n手机:13900000020\n"
                + "出生年月日:1982年11月3日\n教育程度:硕士\n所属行业:医学医药\n月均收入:5001－8000\n省市:浙江\n"));

        press(profile, "修改");
        ProfileEditForm edit = waitFor(ProfileEditForm.class);
        ((ChoiceItem) edit.getItem(1)).setText("Li Dali");
        ((CheckBox) edit.getItem(3)).setChecked(true);
        ((ChoiceItem) edit.getItem(6)).setText("dali+alumni@mail.example");
        ((ChoiceItem) edit.getItem(8)).setText("13900000099");
        // Before saving, items 1, 6 and 8 hold the new real name, email and mobile, and box 3 is
        // checked, which the next view shows as the male gender.
        press(edit, "更改");
        waitFor(MainMenuScreen.class);

        // A fresh login and view read the profile back from the portal, so the edit was stored
        // there.
        assertTrue(rows(viewLilisProfile()).startsWith("真名:Li Dali\n性别:男\nemail:dali+alumni@mail.example\n手机:13900000099\n"));
    }

    @Test
    public void aServerErrorShowsTheProfileErrors() throws Exception {
        List settings = Emulator.login(0);
        // Only this first attempt fails; the second, made with the portal back, reaches the
        // profile and its edit form.
        Emulator.whilePortalFails(() -> {
            choose(settings, 0, "进入");
            assertEquals("获得个人资料出错", Emulator.text(waitFor(ErrorForm.class)));
        });
        choose(settings, 0, "进入");
        press(waitFor(ProfileScreen.class), "修改");
        ProfileEditForm edit = waitFor(ProfileEditForm.class);
        // The fetch has already succeeded, so only the save meets the failing server.
        Emulator.whilePortalFails(() -> {
            press(edit, "更改");
            assertEquals("修改个人资料出错", Emulator.text(waitFor(ErrorForm.class)));
        });
    }

    @Test
    public void editFormMenuLeadsToTheFeaturesAndToAnotherLogin() throws Exception {
        choose(Emulator.login(0), 0, "进入");
        press(waitFor(ProfileScreen.class), "修改");
        ProfileEditForm edit = waitFor(ProfileEditForm.class);

        // The edit form is left open, and its commands are pressed again on the same form.
        press(edit, "班级留言");
        choose(waitFor(AlumniListScreen.class), 0, "进入");
        waitFor(ClassMessageListScreen.class);

        // A different login from the edit form goes through the login form back to the class list.
        press(edit, "换名登陆");
        press(waitFor(LoginForm.class), "登录");
        assertEquals("万岁高三2\n实验初中3\n", rows(waitFor(AlumniListScreen.class)));

        // Logged in through another feature, the setup icon leads to the settings list.
        Emulator.openMenu(0, false);
        choose(waitFor(SettingsList.class), 0, "进入");
        waitFor(ProfileScreen.class);
    }
}
