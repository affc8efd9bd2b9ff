/*
 * Checks the text messages the app sends, read from the SENT list of the emulator's SMS
 * connection, each stored as an address and a body. A VIP upgrade sends one message, whose address
 * depends on the operator box and whose command word on the VIP box that was checked. A group
 * message goes to the checked members only, one message each.
 */
package com.sohu.main;

import static com.sohu.Emulator.choose;
import static com.sohu.Emulator.key;
import static com.sohu.Emulator.press;
import static com.sohu.Emulator.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import com.sohu.Emulator;

public class SmsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /**
     * Logs in as cdxxx (first kind) or lili (second kind), upgrades with the given vip and
     * operator boxes checked and returns the message sent.
     */
    private static String[] upgrade(boolean secondKind, int vipItem, int operatorItem) throws Exception {
        // The second kind needs its own login; the first uses the default login through setup icon
        // 0. In both cases settings row 1 opens the upgrade screen.
        if (secondKind) {
            press(Emulator.fillLogin("lili", "abcdef", true, false), "登录");
        }
        choose(secondKind ? waitFor(SettingsList.class) : Emulator.login(0), 1, "进入");
        VipUpgradeScreen screen = waitFor(VipUpgradeScreen.class);
        // Each chosen item is focused first, so that the FIRE key acts on it.
        for (int item : new int[] {vipItem, operatorItem}) {
            screen.getItem(item).notifyOwner();
            key(screen, screen.getKeyCode(Canvas.FIRE));
        }
        press(screen, "升级");
        // The count is taken just before the confirming press, so the message this upgrade adds is
        // the only new entry.
        int sent = Connection.SENT.size();
        press(waitFor(VipUpgradeForm.class), "升级");
        waitFor(MainMenuScreen.class);
        assertEquals(sent + 1, Connection.SENT.size());
        return Connection.SENT.get(sent);
    }

    @Test
    public void upgradeSendsTheCommandToTheChosenOperator() throws Exception {
        // Operator items 4 and 5 give different addresses, VIP items 1 and 2 give different
        // command words, and the second login kind adds a suffix to the user name in the body.
        assertArrayEquals(new String[] {"sms://5550100", "svip cdxxx"}, upgrade(false, 1, 4));
        assertArrayEquals(new String[] {"sms://9666115", "svip cdxxx"}, upgrade(false, 1, 5));
        assertArrayEquals(new String[] {"sms://5550100", "cvip cdxxx"}, upgrade(false, 2, 4));
        assertArrayEquals(new String[] {"sms://5550100", "svip lili$sohu"}, upgrade(true, 1, 4));
    }

    @Test
    public void groupSmsGoesToTheCheckedNumbersOnly() throws Exception {
        // Icon 4 logs in, class row 0 opens the group list, and rows 0 and 2 are checked.
        choose(Emulator.login(4), 0, "进入");
        SmsGroupList group = waitFor(SmsGroupList.class);
        group.setSelectedIndex(0, true);
        group.setSelectedIndex(2, true);
        press(group, "确定");
        SmsBroadcastBox box = waitFor(SmsBroadcastBox.class);
        box.setString("周六聚会");
        int sent = Connection.SENT.size();
        press(box, "发送");
        waitFor(SmsGroupList.class);
        // Two checked rows give two messages in row order, each with the same text.
        List<String[]> messages = Connection.SENT.subList(sent, Connection.SENT.size());
        assertEquals(2, messages.size());
        assertArrayEquals(new String[] {"sms://13800000001", "周六聚会"}, messages.get(0));
        assertArrayEquals(new String[] {"sms://13800000002", "周六聚会"}, messages.get(1));
    }
}
