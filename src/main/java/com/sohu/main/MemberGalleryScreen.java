/*
 * Lays out three image labels with the same text on an ItemListCanvas, each horizontally centred
 * by its preferred width. The first is offset 5 from VIEW_TOP and the others 15 from
 * PREVIOUS_BOTTOM. Back returns to the opening screen, and view opens an UploaderScreen that
 * returns here.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import com.sohu.widget.ActionListener;
import com.sohu.widget.Component;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;

public class MemberGalleryScreen extends ItemListCanvas implements ActionListener,
        CommandListener {

    private Displayable returnScreen;
    private Command backCommand;
    private Command viewCommand;

    public MemberGalleryScreen(Displayable returnScreen) {
        this.returnScreen = returnScreen;
        int screenWidth = getWidth();

        Image logoImg = null;
        try {
            // The image is loaded only in this block. If loading throws, this label is skipped and
            // the later blocks are given a null logoImg.
            logoImg = Image.createImage("/images/item.png");
            ImageLabel label = new ImageLabel(logoImg, logoImg, "张三 不错的妹妹");
            label.setTop(Component.VIEW_TOP, 5);
            label.setIconPosition(ImageLabel.POSITION_RIGHT);
            // Centring: with a 240-pixel screen and a 100-pixel label, the left offset is (240 -
            // 100) / 2 = 70.
            label.setLeft(Component.VIEW_LEFT, (screenWidth - label.getPreferredWidth()) / 2);
            label.setBackColor(0x9a32cd);
            label.setListener(this);
            label.notifyOwner();
            this.append(label);
        } catch (Exception ex) {
        }

        try {
            ImageLabel label = new ImageLabel(logoImg, logoImg, "张三 不错的妹妹");
            label.setTop(Component.PREVIOUS_BOTTOM, 15);
            label.setIconPosition(ImageLabel.POSITION_RIGHT);
            label.setLeft(Component.VIEW_LEFT, (screenWidth - label.getPreferredWidth()) / 2);
            label.setBackColor(0x9a32cd);
            label.setListener(this);
            this.append(label);
        } catch (Exception ex) {
        }

        try {
            ImageLabel label = new ImageLabel(logoImg, logoImg, "张三 不错的妹妹");
            label.setTop(Component.PREVIOUS_BOTTOM, 15);
            label.setIconPosition(ImageLabel.POSITION_RIGHT);
            label.setLeft(Component.VIEW_LEFT, (screenWidth - label.getPreferredWidth()) / 2);
            label.setListener(this);
            label.setBackColor(0x9a32cd);
            this.append(label);
        } catch (Exception ex) {
        }

        // The commands are added after the labels, outside any try block, so they exist even if
        // every label failed.
        this.setCommandListener(this);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);
        viewCommand = new Command("查看", Command.OK, 1);
        this.addCommand(viewCommand);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == viewCommand) {
            AlumniMIDlet.showScreen(new UploaderScreen(this));
        }
    }

    /**
     * Label actions arrive here and are ignored; navigation happens only through commandAction.
     */
    public void onAction(Object owner, int param) {
    }

}
