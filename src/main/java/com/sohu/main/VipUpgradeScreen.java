/*
 * Offers two choice groups, one for the vip operation and one for the mobile operator. On OK it
 * hands their selected indexes to a new VipUpgradeForm, and Back returns to the screen passed in.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.sohu.widget.CheckBox;
import com.sohu.widget.Component;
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
        titleLabel.setTop(Component.VIEW_TOP, 5);
        titleLabel.setLeft(Component.VIEW_LEFT, 0);
        append(titleLabel);

        // The order of the add calls gives each option its index. The upgrade option is 0, which
        // VipUpgradeForm turns into the svip command, and the cancel option is 1, which becomes
        // cvip.
        vipGroup = new SelectionGroup(2);
        upgradeOption = new CheckBox("升级为星级会员");
        upgradeOption.setLeft(Component.VIEW_LEFT, 10);
        upgradeOption.setTop(Component.PREVIOUS_BOTTOM, 10);
        append(upgradeOption);
        vipGroup.add(upgradeOption);

        cancelVipOption = new CheckBox("取消星级会员");
        cancelVipOption.setLeft(Component.VIEW_LEFT, 10);
        cancelVipOption.setTop(Component.PREVIOUS_BOTTOM, 5);
        append(cancelVipOption);
        vipGroup.add(cancelVipOption);

        ImageLabel operatorLabel = new ImageLabel(null, null, "请选择运营商:");
        operatorLabel.setTop(Component.PREVIOUS_BOTTOM, 5);
        operatorLabel.setLeft(Component.VIEW_LEFT, 10);
        append(operatorLabel);

        // The first operator option has index 0 and the second has index 1. VipUpgradeForm uses
        // the second SMS address for 0 and the first for 1.
        operatorGroup = new SelectionGroup(2);
        chinaMobileOption = new CheckBox("中国移动");
        chinaMobileOption.setLeft(Component.VIEW_LEFT, 10);
        chinaMobileOption.setTop(Component.PREVIOUS_BOTTOM, 10);
        append(chinaMobileOption);
        operatorGroup.add(chinaMobileOption);

        chinaUnicomOption = new CheckBox("中国联通");
        chinaUnicomOption.setLeft(Component.VIEW_LEFT, 10);
        chinaUnicomOption.setTop(Component.PREVIOUS_BOTTOM, 5);
        append(chinaUnicomOption);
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
            // Both indexes are passed through unchanged, and this screen is passed as the previous
            // screen so Back on the form returns here.
            AlumniMIDlet.showScreen(new VipUpgradeForm(this, vipGroup.getSelectedIndex(), operatorGroup.getSelectedIndex()));
            break;
        }
    }
}
