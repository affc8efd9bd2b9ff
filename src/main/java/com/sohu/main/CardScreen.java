/*
 * Shows one class member's card as a fixed list built from literal strings in the constructor. Its
 * single back command returns to whichever screen opened it.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class CardScreen extends List implements CommandListener {

    private Command backCommand;
    private Displayable returnScreen;

    public CardScreen(Displayable returnScreen) {
        super("", List.IMPLICIT);
        this.returnScreen = returnScreen;

        this.setCommandListener(this);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);

        this.setTitle("万岁高中2成员名片");
        this.append("真实姓名:王五", null);
        this.append("性别:男", null);
        this.append("常用邮件地址:wangwu@mail.example", null);
        this.append("搜Q:", null);
        this.append("移动电话:13800000000", null);
        this.append("出身年月日:1977年1月1日", null);
        this.append("教育程度:本科", null);
    }

    /**
     * An implicit list selection arrives as List.SELECT_COMMAND, which matches no branch, so only
     * the back command has an effect.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        }
    }
}
