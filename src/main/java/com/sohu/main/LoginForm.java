/*
 * Collects a user name, password and login type and sends them as a query to the login page
 * through HttpFetcher. The reply is parsed into the shared session state on AlumniMIDlet.
 * commandAction shows a sending screen and starts the fetch with this form as the callback.
 * onConnected reads the framed reply; it stores the session id, vip level, login name and type,
 * fills AlumniMIDlet.classes through parseItems, and saves or clears the stored password through
 * TicketStore. Each failure path shows a message. The next screen depends on AlumniMIDlet.feature,
 * which the main menu sets.
 */
package com.sohu.main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import com.sohu.control.LabelTable;
import com.sohu.model.Attachment;
import com.sohu.network.HttpFetcher;
import com.sohu.storage.TicketStore;
import com.sohu.widget.CheckBox;
import com.sohu.widget.ChoiceItem;
import com.sohu.widget.Component;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;
import com.sohu.widget.SelectionGroup;

/**
 * Used for privilege validation.
 */
public class LoginForm extends ItemListCanvas implements CommandListener,
        HttpFetcher.FetchCallback {

    private CheckBox chinaRenOption;

    private CheckBox sohuOption;

    private ImageLabel titleLabel;

    private ChoiceItem passwordField;

    private ImageLabel passwordLabel;

    private CheckBox savePasswordOption;

    private ChoiceItem usernameField;

    private ImageLabel usernameLabel;

    private SendingScreen loadingScreen;

    private SelectionGroup loginTypeGroup;

    public LoginForm() {
        // Setup commands.
        addCommand(new Command("\u767b\u5f55", Command.OK, 1));
        addCommand(new Command("\u9000\u51fa", Command.EXIT, 1));
        setCommandListener(this);

        // Setup title.
        titleLabel = new ImageLabel(null, null,
        "------ChinaRen\u6821\u53cb\u5f55------");
        // Each widget is placed relative to the view or to the item appended just before it. The
        // append order therefore fixes the layout, and moving an append call moves the widgets
        // after it.
        titleLabel.setTop(Component.VIEW_TOP, 5);
        titleLabel.setIconPosition(ImageLabel.POSITION_CENTER);
        titleLabel.setRight(Component.VIEW_RIGHT, 0);
        titleLabel.setBackColor(0x9A32CD);
        append(titleLabel);

        // Setup username.
        usernameLabel = new ImageLabel(null, null, "\u7528\u6237\u540d:");
        usernameLabel.setTop(Component.PREVIOUS_BOTTOM, 5);
        usernameLabel.setLeft(Component.VIEW_LEFT, 25);
        append(usernameLabel);

        usernameField = new ChoiceItem("", Graphics.RIGHT);
        // The account filled in at start comes from the login.uid and login.upwd settings.
        usernameField.setText(System.getProperty("login.uid"));
        usernameField.setLeft(Component.PREVIOUS_RIGHT, 10);
        usernameField.setTop(Component.PREVIOUS_TOP, -3);
        append(usernameField);

        // Setup password.
        passwordLabel = new ImageLabel(null, null, "\u5BC6    \u7801:");
        passwordLabel.setLeft(Component.VIEW_LEFT, 25);
        passwordLabel.setTop(Component.PREVIOUS_BOTTOM, 10);
        append(passwordLabel);

        passwordField = new ChoiceItem("", Graphics.RIGHT);
        passwordField.setText(System.getProperty("login.upwd"));
        passwordField.setLeft(Component.PREVIOUS_RIGHT, 10);
        passwordField.setTop(Component.PREVIOUS_TOP, -3);
        append(passwordField);

        // Login type options
        loginTypeGroup = new SelectionGroup(2);

        chinaRenOption = new CheckBox("ChinaRen");
        chinaRenOption.setLeft(Component.VIEW_LEFT, 2);
        chinaRenOption.setTop(Component.PREVIOUS_BOTTOM, 2);
        append(chinaRenOption);
        // Both options share one SelectionGroup, so getSelectedIndex reports the chosen login
        // type. The request sends that index plus one, while AlumniMIDlet.loginType keeps the raw
        // index.
        loginTypeGroup.add(chinaRenOption);

        sohuOption = new CheckBox("\u641C\u72D0");
        sohuOption.setLeft(Component.PREVIOUS_RIGHT, 2);
        sohuOption.setTop(Component.PREVIOUS_TOP, 0);
        append(sohuOption);
        loginTypeGroup.add(sohuOption);

        // Save password option
        savePasswordOption = new CheckBox("\u4FDD\u5B58\u5bc6\u7801");
        savePasswordOption.setLeft(Component.VIEW_LEFT, 25);
        savePasswordOption.setTop(Component.PREVIOUS_BOTTOM, 2);
        append(savePasswordOption);

        // A saved password is filled in.
        TicketStore ticketStore = new TicketStore();
        // A stored non-empty ticket replaces the password taken from the property and ticks the
        // save box, so the next login keeps saving it unless the user unticks the box. The store
        // is closed right after reading.
        if (ticketStore.openStore()) {
            String ticket = ticketStore.readTicket();
            ticketStore.closeStore();
            if (ticket != null && ticket.length() > 0) {
                passwordField.setText(ticket);
                savePasswordOption.setChecked(true);
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
        case Command.OK:// Login
            // The sending screen is kept in a field so that onConnected can drop the reference
            // once login succeeds.
            loadingScreen = new SendingScreen();
            AlumniMIDlet.showScreen(loadingScreen);// Display sending
                                                            // form.

            HttpFetcher fetcher = new HttpFetcher();
            StringBuffer urlBuffer = new StringBuffer("/");
            urlBuffer.append("kjava/login.jsp?");
            // The user name and password pass through HttpFetcher.encode before entering the query
            // string. For example, a selected first option gives type=1.
            urlBuffer.append("uid=").append(HttpFetcher.encode(usernameField.getValue()));
            urlBuffer.append("&upwd=").append(HttpFetcher.encode(passwordField.getValue()));
            urlBuffer.append("&type=").append((loginTypeGroup.getSelectedIndex() + 1));
            // The fetch reports back through onConnected or onError on this form.
            fetcher.fetch(urlBuffer.toString(), this);
            break;

        case Command.EXIT:
            AlumniMIDlet.exitApp();
            break;
        }
    }

    /**
     * Runs when the fetch fails and when the HTTP status is not OK. It passes this form to
     * showMessage along with the login error text.
     */
    public void onError() {
        AlumniMIDlet.showMessage(this, "\u767b\u9646\u51fa\u9519");
    }

    /**
     * Appends one Attachment to AlumniMIDlet.classes for each <r>...</r> record. The first <f>
     * field becomes the uuid, and the second, passed through LabelTable.unescapeUnicode, becomes
     * the name. For example, '<r><f>a1</f><f>b1</f></r><r><f>a2</f><f>b2</f></r>' adds a1/b1 and
     * then a2/b2. A buffer with no <r> adds nothing, and existing entries in the vector are not
     * cleared here.
     */
    private void parseItems(String buffer) {
        int index = buffer.indexOf("<r>");
        if (index == -1) {
            return;
        }
        int nextIdx = buffer.indexOf("</r>");
        String remainBuf = buffer.substring(index + 3, nextIdx);

        while (true) {
            int fieldStart = remainBuf.indexOf("<f>");
            int fieldEnd = remainBuf.indexOf("</f>");

            Attachment item = new Attachment();
            item.uuid = remainBuf.substring(fieldStart + 3, fieldEnd);
            remainBuf = remainBuf.substring(fieldEnd + 4);

            fieldStart = remainBuf.indexOf("<f>");
            fieldEnd = remainBuf.indexOf("</f>");

            item.name = LabelTable.unescapeUnicode(remainBuf.substring(
                    fieldStart + 3, fieldEnd));

            AlumniMIDlet.classes.addElement(item);

            // Move past the current record.
            buffer = buffer.substring(nextIdx + 4);
            index = buffer.indexOf("<r>");
            if (index == -1) {
                break;
            }

            nextIdx = buffer.indexOf("</r>");
            remainBuf = buffer.substring(index + 3, nextIdx);
        }
    }

    public void onConnected(HttpConnection connection) {
        try {
            if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                DataInputStream in = connection.openDataInputStream();

                // The reply is framed as one skipped byte, a type byte, a four-byte big-endian
                // length, and then that many body bytes.
                in.readByte(); // skip the header.
                byte type = in.readByte(); // get data type.
                int objectSize = in.readInt(); // get object size.

                // A negative length counts as a broken reply and ends in the catch block's error
                // message.
                if (objectSize < 0) {
                    throw new IOException();
                }

                ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int totalRead = 0;

                // Each pass reads at most 1024 bytes and never goes past objectSize. For example,
                // a length of 2500 is typically read as 1024, 1024 and then 452 bytes. If the
                // stream ends early, an IOException is thrown.
                while (totalRead < objectSize) {
                    int count = in.read(chunk, 0,
                            Math.min(chunk.length, objectSize - totalRead));
                    if (count == -1) {
                        throw new IOException();
                    }
                    dataOut.write(chunk, 0, count);
                    totalRead += count;
                }

                byte[] responseData = dataOut.toByteArray();
                in.close();

                // The body is decoded with the platform default encoding and trimmed before the
                // tag searches.
                String content = new String(responseData).trim();
                // Type 43 marks a successful login. Any other type carries an <err> element whose
                // text is shown.
                if (type == 43) {
                    // Get the session id.
                    int index = content.indexOf("<sid>");
                    int index1 = content.indexOf("</sid>");
                    // Each value is cut between its opening and closing tags, skipping the five
                    // characters of the opening tag. A missing tag or non-numeric vip text throws
                    // an exception, which lands in the catch block.
                    AlumniMIDlet.sessionId = content.substring(index + 5, index1);

                    // Get the vip level.
                    index = content.indexOf("<vip>");
                    index1 = content.indexOf("</vip>");

                    AlumniMIDlet.vipLevel = Integer.parseInt(content.substring(index + 5,
                            index1));
                    // The login name and type are kept for later requests, such as the vip upgrade
                    // SMS built by VipUpgradeForm.
                    AlumniMIDlet.loginName = usernameField.getValue();
                    AlumniMIDlet.loginType = loginTypeGroup.getSelectedIndex();
                    parseItems(content);

                    // Keep the password only when the box is checked.
                    TicketStore ticketStore = new TicketStore();
                    if (ticketStore.openStore()) {
                        // When the box is unchecked, an empty string is written, which replaces
                        // any password saved earlier.
                        ticketStore.writeTicket(savePasswordOption.isChecked()
                                ? passwordField.getValue() : "");
                        ticketStore.closeStore();
                    }

                    // Show the next screen.
                    if (AlumniMIDlet.feature == 0) {
                        AlumniMIDlet.showScreen(new SettingsList());

                    } else {
                        AlumniMIDlet.showScreen(new AlumniListScreen());
                    }

                    // After the next screen is shown, the sending screen reference is dropped and
                    // garbage collection is requested.
                    loadingScreen = null;
                    System.gc();

                } else {
                    int index = content.indexOf("<err>");
                    int index1 = content.indexOf("</err>");
                    AlumniMIDlet.showMessage(this, content.substring(
                            index + 5, index1));
                }
            } else {
                onError();
            }

        } catch (Exception ex) {
            // Any parse or I/O failure in the block above shows the same login error text as
            // onError.
            AlumniMIDlet.showMessage(this, "\u767b\u9646\u51fa\u9519");
        }
    }
}
