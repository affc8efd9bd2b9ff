/*
 * Explains the member upgrade and, on the upgrade command, sends a request by SMS through
 * SmsSender with this form as the callback. The address depends on the operator index chosen in
 * VipUpgradeScreen. onPrepare writes the message text from the vip type and from the login name
 * and type saved by LoginForm. onSent returns to the main menu, and onError opens an ErrorForm
 * that leads back here.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import com.sohu.sms.SmsSender;

/**
 * Displays the vip upgrading form.
 */
public class VipUpgradeForm extends Form implements CommandListener,
        SmsSender.SmsCallback {

    private Displayable previous;
    private Command backCommand;
    private Command upgradeCommand;
    private int vipType;
    private int operator;

    private SendingScreen progressScreen;

    public VipUpgradeForm(Displayable previous, int vipType, int operator) {
        super("\u5347\u7EA7\u661F\u7EA7\u4F1A\u5458");
        this.operator = operator;
        this.vipType = vipType;
        this.previous = previous;

        setCommandListener(this);
        backCommand = new Command("\u8FD4\u56DE", Command.BACK, 1);
        this.addCommand(backCommand);
        upgradeCommand = new Command("\u5347\u7EA7", Command.OK, 1);
        this.addCommand(upgradeCommand);

        StringBuffer buffer = new StringBuffer();
        buffer.append("\u672C\u529F\u80FD\u4EC5\u9650\u661F\u7EA7\u4F1A\u5458\u4F7F\u7528").
            append("\u661F\u7EA7\u4F1A\u5458\u5C06\u53EF\u4EE5\u901A\u8FC7\u624B\u673A\u53D1\u8868\u73ED\u7EA7\u7559\u8A00,\u6210\u5458\u540D\u7247\u5BFC\u51FA,").
            append("\u67E5\u770B\u76F8\u518C\u8BE6\u7EC6\u4FE1\u606F,\u53D1\u8868\u76F8\u518C\u8BC4\u8BBA").
            append("\u661F\u7EA7\u4F1A\u5458\u5728\u901A\u8FC7\u9875\u9762\u8BBF\u95EEChinaRen\u6821\u53CB\u5F55").
            append("(alumni.chinaren.com)\u65F6\u5C06\u53EF\u4EE5\u4EAB\u53D7\u5230\u591A\u5F69\u7559\u8A00,\u53CB\u60C5\u7559\u8A00,")
            .append("\u5730\u5740\u5BFC\u51FA,\u7559\u8A00\u4E0B\u8F7D,\u77ED\u4FE1\u63D0\u9192,\u5C0A\u8D35\u7F72\u540D,\u76F8\u518C\u589E\u5BB9,")
            .append("\u77ED\u4FE1\u5B9D\u8D1D,\u5BC6\u7801\u4FDD\u62A4,\u5E7F\u544A\u8FC7\u6EE4");
        append(buffer.toString());
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(previous);

        } else if (c == upgradeCommand) {
            progressScreen = new SendingScreen();
            AlumniMIDlet.showScreen(progressScreen);

            // Operator 1 (\u8054\u901A\u624B\u673A) has its own number.
            SmsSender smsSender = new SmsSender(this, operator == 1 ? "sms://9666115" : "sms://5550100");
            smsSender.start();
        }
    }

    public void onError(String errorMessage) {
        // This form is passed as the previous screen so the user can go back and retry.
        AlumniMIDlet.showScreen(new ErrorForm(this, errorMessage));
    }

    /**
     * Appends to the buffer it is given. Vip type 0 writes the svip command and type 1 writes the
     * cvip command, each followed by the login name and, when loginType is 1, a suffix. For
     * example, type 1 with name abc and loginType 0 gives 'cvip abc'. Any other type leaves the
     * buffer unchanged.
     */
    public void onPrepare(String smsPort, StringBuffer messageBuffer) {
        switch (vipType) {
        case 0:// Send the svip command
            messageBuffer.append("svip ").append(AlumniMIDlet.loginName);
            if (AlumniMIDlet.loginType == 1) {
                messageBuffer.append("$sohu");
            }
            break;

        case 1:// Send the cvip command.
            messageBuffer.append("cvip ").append(AlumniMIDlet.loginName);
            if (AlumniMIDlet.loginType == 1) {
                messageBuffer.append("$sohu");
            }
            break;
        }
    }

    public void onSent() {
        AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);
    }

}
