/*
 * Shows a fixed multiple-choice list of recipients. On OK it opens SmsBroadcastBox with this list
 * as the screen to return to, and Back returns to the screen passed in. The ticked choices are not
 * read here.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SmsGroupList extends List implements CommandListener {
    private Displayable previous;
    private Command okCommand;
    private Command backCommand;

    public SmsGroupList(Displayable previous) {
        // Initialize the title and list type.
        super("", List.MULTIPLE);
        this.previous = previous;
        setCommandListener(this);
        
        // Add the list commands.
        backCommand = new Command("返回", Command.BACK, 1);
        addCommand(backCommand);

        okCommand = new Command("确定", Command.OK, 1);
        addCommand(okCommand);

        setTitle("短信群发");
        

        append("张三 13800000001", null);
        append("李四 13800000002",null);
        append("孙七 13800000002",null);
        append("周八 13800000002",null);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(previous);
        } else if( c == okCommand) {
            AlumniMIDlet.showScreen(new SmsBroadcastBox(this));
        }
    }
}
