/*
 * Shows a fixed card of sample rows about a photo and its comments in an implicit list. Its only
 * command is Back, which returns to the screen passed in. Nothing is fetched; every row is a
 * literal string appended in the constructor.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MemberCardList extends List implements CommandListener {
    private Displayable previous;
    private Command backCommand;

    public MemberCardList(Displayable previous) {
        // Initialize the title and list type.
        super("", List.IMPLICIT);
        this.previous = previous;
        setCommandListener(this);
        
        setTitle("万岁高三2成员名片");

        // Add the back command.
        backCommand = new Command("返回", Command.BACK, 1);
        addCommand(backCommand);

        append("上传者: 赵六", null);
        append("上传时间:", null);
        append("人气", null);
        append("图片大小",null);
        append("图片描述:不错的一个图片啊", null);
        append("图片评论:", null);
        append("赵六 2003.11.15", null);
        append("为什么这么说", null);
        append("赵六 2003.11.15", null);
        append("为什么这么说", null);
    }

    public void commandAction(Command c, Displayable d) {
        // The command is compared by object identity with the stored field, so only this list's
        // Back command acts.
        if (c == backCommand) {
            AlumniMIDlet.showScreen(previous);
        }
    }
}
