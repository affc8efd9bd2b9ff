package com.sohu.main;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import com.sohu.sms.SmsSender;

/**
 * Text box for a group SMS of up to 140 characters with any input allowed (constraint 0).
 */
public class SmsBroadcastBox extends TextBox implements CommandListener, SmsSender.SmsCallback {

    private Command backCommand;
    private Command sendCommand;
    private Displayable returnScreen;
    /** The numbers still to send to. */
    private Vector pending = new Vector();

    public SmsBroadcastBox(Displayable returnScreen) {
        super("短信群发", "", 140, 0);
        this.returnScreen = returnScreen;

        setCommandListener(this);
        backCommand = new Command("返回", Command.BACK, 1);
        addCommand(backCommand);
        sendCommand = new Command("发送", Command.OK, 1);
        addCommand(sendCommand);
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are compared by reference, so only the instances created in the constructor
        // match.
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == sendCommand) {
            // Each checked row of the group list ends with its number, after the space.
            List group = (List) returnScreen;
            for (int i = 0; i < group.size(); i++) {
                if (group.isSelected(i)) {
                    String row = group.getString(i);
                    pending.addElement(row.substring(row.indexOf(' ') + 1));
                }
            }
            AlumniMIDlet.showScreen(new SendingScreen());
            sendNext();
        }
    }

    /**
     * Sends to the next pending number, one message at a time; once all are sent, shows the group
     * list again.
     */
    private void sendNext() {
        if (pending.isEmpty()) {
            AlumniMIDlet.showScreen(returnScreen);
        } else {
            // Taken off the list before the sender starts, since onSent may come first.
            String number = (String) pending.elementAt(0);
            pending.removeElementAt(0);
            new SmsSender(this, "sms://" + number).start();
        }
    }

    public void onPrepare(String recepient, StringBuffer smsbody) {
        smsbody.append(getString());
    }

    public void onSent() {
        sendNext();
    }

    public void onError(String errmsg) {
        pending.removeAllElements();
        AlumniMIDlet.showMessage(this, "短信发送失败");
    }
}
