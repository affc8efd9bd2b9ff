package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows the system help.
 */
public class HelpForm extends Form implements CommandListener {
    private Displayable previous;

    public HelpForm(Displayable previous) {
        // Initialize window title.
        super("\u7CFB\u7EDF\u5E2E\u52A9");

        this.previous = previous;

        // Initialize listener and command.
        setCommandListener(this);
        addCommand( new Command("\u8FD4\u56DE", Command.EXIT, 1));

        // Initialize system help body.
        append("\u8FD9\u91CC\u662FChinaRen\u7684\u6821\u53CB\u5F55,\u60A8\u6709\u4F55\u9700\u6C42" +
                ",\u8BF7\u544A\u8BC9\u6211,\u8BB0\u5F97\u6211\u5406!" +
                "\u6211\u662F\u4E00\u7247\u7EFF\u53F6\uFF0C\u5475\u5475,^o^");
    }

    // Return to the main menu.
    public void commandAction(Command c, Displayable d) {
        // Every command returns to the main menu, whichever screen opened the form; the exit
        // command is the only one added.
        AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);
    }
}
