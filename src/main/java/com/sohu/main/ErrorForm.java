/*
 * Shows an error message as form text with a single Back command. Back returns to the screen the
 * caller passed in, so each caller decides where the user goes after reading the error.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Error display form.
 */
public class ErrorForm extends Form implements CommandListener {
    private Displayable previous;

    public ErrorForm(Displayable previous, String errorMessage) {
        super("错误页面");
        this.previous = previous;
        
        setCommandListener(this);
        addCommand(new Command("返回", Command.BACK, 1));

        this.append(errorMessage);
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
        case Command.BACK:
            AlumniMIDlet.showScreen(previous);
            break;
        }
    }
}
