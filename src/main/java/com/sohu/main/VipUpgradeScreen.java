package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.sohu.widget.CheckBox;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;
import com.sohu.widget.SelectionGroup;

/**
 * Lets the user choose the vip operation and the mobile operator.
 */
public class VipUpgradeScreen extends ItemListCanvas implements CommandListener {
    private Displayable previous;
    private CheckBox upgradeOption;
    private CheckBox cancelVipOption;
    private SelectionGroup operatorGroup;
    private CheckBox chinaUnicomOption;
    private CheckBox chinaMobileOption;
    private SelectionGroup vipGroup;

    public VipUpgradeScreen(Displayable previous) {
        this.previous = previous;

        ImageLabel titleLabel = new ImageLabel(null, null, "------ChinaRen校友录------");
        titleLabel.setBgStyle(8, 5);
        titleLabel.setHAlign(0, 0);
        append2(titleLabel);

        vipGroup = new SelectionGroup(2);
        upgradeOption = new CheckBox("升级为星级会员");
        upgradeOption.setHAlign(0, 10);
        upgradeOption.setBgStyle(11, 10);
        append2(upgradeOption);
        vipGroup.add(upgradeOption);

        cancelVipOption = new CheckBox("取消星级会员");
        cancelVipOption.setHAlign(0, 10);
        cancelVipOption.setBgStyle(11, 5);
        append2(cancelVipOption);
        vipGroup.add(cancelVipOption);

        ImageLabel operatorLabel = new ImageLabel(null, null, "请选择运营商:");
        operatorLabel.setBgStyle(11, 5);
        operatorLabel.setHAlign(0, 10);
        append2(operatorLabel);

        operatorGroup = new SelectionGroup(2);
        chinaMobileOption = new CheckBox("中国移动");
        chinaMobileOption.setHAlign(0, 10);
        chinaMobileOption.setBgStyle(11, 10);
        append2(chinaMobileOption);
        operatorGroup.add(chinaMobileOption);

        chinaUnicomOption = new CheckBox("中国联通");
        chinaUnicomOption.setHAlign(0, 10);
        chinaUnicomOption.setBgStyle(11, 5);
        append2(chinaUnicomOption);
        operatorGroup.add(chinaUnicomOption);

        // Bind commands.
        setCommandListener(this);
        addCommand(new Command("返回", Command.BACK, 1));
        addCommand(new Command("\u5347\u7EA7", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
        case Command.BACK:
            AlumniMIDlet.showScreen(previous);
            break;

        case Command.OK:
            AlumniMIDlet.showScreen(new VipUpgradeForm(this, vipGroup.getSelectedIndex(), operatorGroup.getSelectedIndex()));
            break;
        }
    }
}
