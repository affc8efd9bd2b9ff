/*
 * Shows one already-formatted message as a single string item in a form titled after the current
 * class. A back command returns to the opening screen, and currentClass must be set before
 * construction.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class MessageFormScreen extends Form implements CommandListener {

    private Command backCommand;
    private Displayable returnScreen;

    public MessageFormScreen(Displayable returnScreen, String msg) {
        super("");
        this.returnScreen = returnScreen;
        this.setCommandListener(this);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);
        this.setTitle(AlumniMIDlet.currentClass.name + "班级留言");
        this.append(msg);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        }
    }
}
