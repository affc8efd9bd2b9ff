/*
 * Lays out six animated icons in two rows of three. On the OK command, the focused icon's position
 * becomes a feature number, counting from 0 at the top left to 5 at the bottom right. Position 5
 * opens help. Other positions are stored in AlumniMIDlet.feature and lead to settings for 0 or to
 * class selection, with the login form first when no session id exists yet. paint clears the
 * canvas, draws the shared background image, and then draws the items.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import com.sohu.control.AnimatedImage;
import com.sohu.widget.Component;
import com.sohu.widget.ItemListCanvas;

/**
 * Displays the main menu list.
 */
public class MainMenuScreen extends ItemListCanvas implements CommandListener {

    private AnimatedImage setupIcon;
    private AnimatedImage boardIcon;
    private AnimatedImage memberIcon;
    private AnimatedImage albumIcon;
    private AnimatedImage smsIcon;
    private AnimatedImage helpIcon;

    /**
     * Display the main menu.
     */
    public MainMenuScreen() {
        setupIcon = new AnimatedImage("", "/images/setup.png",
                5);
        // The first icon of each row is placed from the view's left edge. The others follow the
        // previous icon's right edge at the same top, which forms the two rows.
        setupIcon.setLeft(Component.VIEW_LEFT, 14);
        setupIcon.setTop(Component.VIEW_TOP, 32);
        this.append(setupIcon);
        invalidateLayout();

        boardIcon = new AnimatedImage("", "/images/board.png",
                5);
        boardIcon.setLeft(Component.PREVIOUS_RIGHT, 14);
        boardIcon.setTop(Component.PREVIOUS_TOP, 0);
        this.append(boardIcon);

        memberIcon = new AnimatedImage("", "/images/member.png",
                5);
        memberIcon.setLeft(Component.PREVIOUS_RIGHT, 14);
        memberIcon.setTop(Component.PREVIOUS_TOP, 0);
        this.append(memberIcon);

        albumIcon = new AnimatedImage("", "/images/album.png",
                5);
        albumIcon.setLeft(Component.VIEW_LEFT, 14);
        albumIcon.setTop(Component.PREVIOUS_BOTTOM, 32);
        this.append(albumIcon);

        smsIcon = new AnimatedImage("", "/images/sms.png",
                5);
        smsIcon.setLeft(Component.PREVIOUS_RIGHT, 14);
        smsIcon.setTop(Component.PREVIOUS_TOP, 0);
        this.append(smsIcon);

        helpIcon = new AnimatedImage("", "/images/help.png",
                5);
        helpIcon.setLeft(Component.PREVIOUS_RIGHT, 14);
        helpIcon.setTop(Component.PREVIOUS_TOP, 0);
        this.append(helpIcon);

        this.setCommandListener(this);
        this.addCommand(new Command("\u9000\u51FA", Command.EXIT, 1));
        this.addCommand(new Command("\u8FDB\u5165", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
        case Command.OK:
            // Finds the focused item and stops its animation. If no item is focused, the loop ends
            // with currentIndex equal to the item count, which is 6.
            int length = getItemCount();
            int currentIndex;
            for (currentIndex = 0; currentIndex < length; currentIndex++) {
                if (getItem(currentIndex).isFocused()) {
                    AnimatedImage img = (AnimatedImage) getItem(currentIndex);
                    img.stop();
                    break;
                }
            }

            // Index 5 is the last icon appended, the help entry, and it needs no login.
            if (currentIndex == 5) {// Help screen.
                AlumniMIDlet.showScreen(new HelpForm( this));
                return;
            }

            AlumniMIDlet.feature = currentIndex;
            // A non-null session id is set by LoginForm after a successful reply, so the login
            // step is skipped when it exists.
            if (AlumniMIDlet.sessionId != null) {// Already logged in.
                AlumniMIDlet.showScreen(currentIndex == 0 ? new SettingsList()
                        : new AlumniListScreen());
                
            } else {
                AlumniMIDlet.showScreen(new LoginForm());
            }

            break;

        case Command.EXIT:
            AlumniMIDlet.exitApp();
            break;
        }
    }

    /*
     * Paint the items.
     */
    public void paint(Graphics g) {
        // Fill the background color.
        g.setColor(0xffffff);
        // The area is cleared to white before the background image is drawn, so any area the image
        // does not cover shows white.
        g.fillRect(0, 0, getWidth(), getHeight() + 36);

        // Paint the background.
        if (AlumniMIDlet.backgroundImage != null) {
            g.drawImage(AlumniMIDlet.backgroundImage, 0, 0,
                    Graphics.LEFT | Graphics.TOP);
        }

        // Paint the items.
        paintItems(g);
    }
}
