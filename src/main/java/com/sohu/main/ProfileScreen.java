/*
 * Shows a UserProfile read-only, one list row per field, each a label followed by the field's
 * value, and offers back and edit commands. Edit passes gender, email, mobile and real name, in
 * that order, to a new ProfileEditForm that returns here.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.sohu.model.UserProfile;

public class ProfileScreen extends List implements CommandListener {

    private UserProfile profile;
    private Displayable backScreen;

    public ProfileScreen(Displayable backScreen, UserProfile profile) {
        super("本人资料", List.IMPLICIT);
        this.backScreen = backScreen;
        this.profile = profile;

        // String concatenation turns a null String value into the text null instead of throwing.
        this.append("真名:" + profile.realName, null);
        this.append("性别:" + profile.gender, null);
        this.append("email:" + profile.email, null);
        this.append("手机:" + profile.mobile, null);
        // Birth year, month and day are joined into one row, each followed by its unit character
        // 年, 月 or 日.
        this.append("出生年月日:" + profile.birthYear + "年" + profile.birthMonth + "月" + profile.birthDay + "日", null);
        this.append("教育程度:" + profile.education, null);
        this.append("所属行业:" + profile.industry, null);
        this.append("月均收入:" + profile.income, null);
        this.append("省市:" + profile.area, null);
        this.append("工作单位:" + profile.workUnit, null);
        this.append("单位地址:" + profile.workAddress, null);
        this.append("居住地址:" + profile.homeAddress, null);
        this.append("邮编:" + profile.postcode, null);
        this.append("联系电话:" + profile.phone, null);
        this.append("个人主页:" + profile.homepage, null);
        this.append("QQ:" + profile.qq, null);
        this.append("MSN/ICQ:" + profile.msn, null);
        this.append("自我介绍:" + profile.introduction, null);

        this.setCommandListener(this);
        this.addCommand(new Command("返回", Command.BACK, 1));
        this.addCommand(new Command("修改", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are told apart by type, not identity, because neither command is kept in a
        // field; any further BACK or OK command would take the same branch.
        switch (c.getCommandType()) {
            case Command.BACK:
                AlumniMIDlet.showScreen(backScreen);
                break;
            case Command.OK:
                AlumniMIDlet.showScreen(new ProfileEditForm(this, profile.gender, profile.email, profile.mobile, profile.realName));
                break;
        }
    }
}
