package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Leave a new message in the message board.
 */
public class PostMessageBox extends TextBox implements CommandListener {
    private Displayable previous;

    public PostMessageBox(Displayable previous) {
        // Initialize the title and text box style.
        super("", "", 50, TextField.ANY);
        this.previous = previous;
        setCommandListener(this);

        setTitle("万岁高三2发表留言");

        // Add the string input box commands.
        addCommand(new Command("返回", Command.BACK, 1));
        addCommand(new Command( "发表", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {

        case Command.BACK:
            AlumniMIDlet.showScreen(previous);
            break;
        }
    }
}
