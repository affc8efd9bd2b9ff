/*
 * Shows a single centred image label carrying uploader text on an ItemListCanvas. Back returns to
 * the opening screen, and detail opens a MemberCardList that returns here.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import com.sohu.widget.Component;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;

public class UploaderScreen extends ItemListCanvas implements CommandListener {

    private Displayable returnScreen;
    private Command backCommand;
    private Command detailCommand;

    public UploaderScreen(Displayable returnScreen) {
        this.returnScreen = returnScreen;

        // The commands are set up before the label, so they exist even if the image fails to load.
        this.setCommandListener(this);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);
        detailCommand = new Command("明细", Command.OK, 1);
        this.addCommand(detailCommand);

        ImageLabel label;
        Image img = null;
        int screenWidth = getWidth();

        // If the image fails to load, the label is skipped and the screen shows only its commands.
        try {
            img = Image.createImage("/images/brucebw.png");
            label = new ImageLabel(img, img, "上传者:张三,上传时间:2004-3-12");
            label.setTop(Component.VIEW_TOP, 5);
            // The icon sits above the text here, and beside it in MemberGalleryScreen.
            label.setIconPosition(ImageLabel.POSITION_TOP);
            // Centred by preferred width; for example, a 176-pixel screen and a 120-pixel label
            // give a left offset of (176 - 120) / 2 = 28.
            label.setLeft(Component.VIEW_LEFT, (screenWidth - label.getPreferredWidth()) / 2);
            label.setBackColor(0x9a32cd);
            this.append(label);
        } catch (Exception ex) {
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == detailCommand) {
            AlumniMIDlet.showScreen(new MemberCardList(this));
        }
    }

}
