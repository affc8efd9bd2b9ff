package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Text box for a group SMS of up to 140 characters with any input allowed (constraint 0).
 */
public class SmsBroadcastBox extends TextBox implements CommandListener {

    private Command backCommand;
    private Command sendCommand;
    private Displayable returnScreen;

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
        }
    }
}
