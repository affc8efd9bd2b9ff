/*
 * Lists every class held in AlumniMIDlet.classes and, when one is chosen, stores it as
 * AlumniMIDlet.currentClass and opens the screen for the feature picked earlier in the main menu.
 * Rows are appended in vector order, so a selected row index is also the vector index.
 * AlumniMIDlet.feature must be set before this screen is shown, because it decides which screen
 * opens. The exit command returns to the shared main menu.
 */
package com.sohu.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.sohu.model.Attachment;

/**
 * Displays the affiliated class list.
 */
public class AlumniListScreen extends List implements CommandListener {

    /**
     * List the current class list.
     */
    public AlumniListScreen() {
        // Initialize the title.
        super("", List.IMPLICIT);
        setCommandListener(this);

        // Bind the commands.
        addCommand(new Command("返回", Command.EXIT, 1));
        addCommand(new Command("\u8FDB\u5165", Command.OK, 1));

        setTitle("我的校友录");
        // An empty classes vector leaves the list empty, and the OK command then does nothing.
        int length = AlumniMIDlet.classes.size();
        for (int i = 0; i < length; i++) {
            Attachment item = (Attachment) AlumniMIDlet.classes.elementAt(i);
            append(item.name, null);
        }
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
        case Command.OK:// Enter, when a class is selected.
            // getSelectedIndex returns -1 when there are no rows. selectEntry must run before
            // openFeature so that currentClass names the chosen class when the feature screen
            // opens.
            if (getSelectedIndex() >= 0) {
                selectEntry();
                openFeature();
            }
            break;

        case Command.EXIT:
            AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);
            break;
        }
    }

    private void selectEntry() {
        int length = AlumniMIDlet.classes.size();

        for (int i = 0; i < length; i++) {
            // The scan stops at the index equal to the selection, so the result is the element at
            // the selected index. If no index matches, currentClass keeps its previous value.
            if (i == this.getSelectedIndex()) {
                AlumniMIDlet.currentClass = (Attachment) AlumniMIDlet.classes.elementAt(i);
                break;
            }
        }// for.
    }

    /**
     * Opens the feature chosen in the main menu.
     */
    private void openFeature() {
        switch (AlumniMIDlet.feature) {
        case 1:
            AlumniMIDlet.showScreen(new ClassMessageListScreen(AlumniMIDlet.mainMenu));
            break;

        case 2:
            // The shared sending screen is shown first, and then a new member screen loads its
            // members. This method does not show the member screen itself.
            AlumniMIDlet.showScreen(MemberListScreen.sendingScreen);

            MemberListScreen screen = new MemberListScreen(AlumniMIDlet.mainMenu);
            screen.loadMembers();
            break;

        case 3:
            AlumniMIDlet.showScreen(new MemberGalleryScreen(AlumniMIDlet.mainMenu));
            break;

        case 4:
            AlumniMIDlet.showScreen(new SmsGroupList( AlumniMIDlet.mainMenu));
            break;
        }
    }
}
