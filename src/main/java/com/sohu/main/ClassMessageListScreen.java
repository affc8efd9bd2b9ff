/*
 * Offers the entry menu for a class's messages: post a new one, or view the list. Viewing fetches
 * page 0; onConnected reads the framed reply, parses its <r>/<f> records into Address objects and
 * opens ClassMessageDetailScreen with this screen as its return target. pageUrl, parseMessages and
 * readBody are package-visible statics, and ClassMessageDetailScreen calls the first two for its
 * page navigation, so a change to them affects both screens.
 */
package com.sohu.main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.sohu.control.LabelTable;
import com.sohu.model.Address;
import com.sohu.network.HttpFetcher;
import com.sohu.network.HttpFetcher.FetchCallback;

public class ClassMessageListScreen extends List implements CommandListener,
        FetchCallback {

    private Command backCommand;
    private Command selectCommand;
    private Displayable returnScreen;
    private SendingScreen sendingScreen;

    public ClassMessageListScreen(Displayable returnScreen) {
        super("", List.IMPLICIT);
        this.returnScreen = returnScreen;

        this.setCommandListener(this);
        sendingScreen = new SendingScreen();

        // currentClass must be set before construction; otherwise reading its name throws.
        this.setTitle(AlumniMIDlet.currentClass.name + "班级留言");
        this.append("发表新留言", null);
        this.append("察看留言", null);

        backCommand = new Command("返回", Command.EXIT, 1);
        this.addCommand(backCommand);
        selectCommand = new Command("选择", Command.OK, 1);
        this.addCommand(selectCommand);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == selectCommand) {
            // Row 0 is the post entry and row 1 the view entry, in the order they were appended.
            // Any other index, such as -1, does nothing.
            switch (this.getSelectedIndex()) {
                case 0:
                    AlumniMIDlet.showScreen(new PostMessageBox(this));
                    break;
                case 1:
                    new HttpFetcher().fetch(pageUrl(0), this);
                    break;
            }
        }
    }

    /**
     * Returns the request for the given page of the class given by currentClass.uuid, using
     * the current sessionId.
     */
    static String pageUrl(int page) {
        // For example, sessionId s, uuid u and page 2 give
        // /kjava/msg_view.jsp?sid=s&&classuuid=u&p=2.
        StringBuffer postData = new StringBuffer();
        postData.append("/kjava/msg_view.jsp?sid=").append(
                AlumniMIDlet.sessionId).append("&&classuuid=").append(
                AlumniMIDlet.currentClass.uuid).append("&p=").append(page);
        return postData.toString();
    }

    public void onError() {
        AlumniMIDlet.showMessage(this, "获得班级留言列表出错");
    }

    // Each record sits in <r>...</r>, its fields in consecutive <f>...</f> tags.
    static Vector parseMessages(String msg) {
        // Each record needs five <f> fields in order: id, posterId, date, author, text.
        // Only the last two are unescaped.
        Address message;
        Vector messages = new Vector();

        // If the reply holds no <r>, substring(2, -1) throws, so no reply ever yields an empty
        // Vector; the caller's catch then shows the error.
        int startIndex = msg.indexOf("<r>");
        int endIndex = msg.indexOf("</r>");
        String subMsg = msg.substring(startIndex + 3, endIndex);

        // Fields are found by position only: subMsg is cut past each field just read, so each
        // indexOf sees the next one.
        do {
            int start, end;
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            message = new Address();
            message.id = subMsg.substring(start + 3, end);

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            message.posterId = subMsg.substring(start + 3, end);

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            message.date = subMsg.substring(start + 3, end);

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            // The author and text may contain escapes that unescapeUnicode turns into characters;
            // the id, posterId and date are kept as sent.
            message.author = LabelTable.unescapeUnicode(subMsg.substring(start + 3, end));

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            message.text = LabelTable.unescapeUnicode(subMsg.substring(start + 3, end));

            subMsg = subMsg.substring(end + 4);

            messages.addElement(message);

            // msg is cut just after the current </r>, so indexOf now finds the next record.
            // endIndex is always measured in the current msg, which keeps this cut correct on
            // every pass.
            msg = msg.substring(endIndex + 4);
            startIndex = msg.indexOf("<r>");

            // This return and an exception are the only ways out of the loop, so every successful
            // parse holds at least one record.
            if (startIndex == -1) {
                return messages;
            }

            endIndex = msg.indexOf("</r>");
            subMsg = msg.substring(startIndex + 3, endIndex);
        } while (true);
    }

    /**
     * Reads exactly size bytes in pieces of at most 1024; for example, 1500 is read as 1024 and
     * then 476. A negative size throws IOException and an early end of stream throws EOFException.
     */
    static byte[] readBody(DataInputStream in, int size) throws IOException {
        if (size < 0) {
            throw new IOException();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n == -1) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public void onConnected(HttpConnection httpConn) {
        try {
            switch (httpConn.getResponseCode()) {
                case 200:
                    // Reply: a leading byte, a status byte ('+' on success), then a length-prefixed body.
                    DataInputStream inputStream = httpConn.openDataInputStream();
                    inputStream.readByte();
                    byte status = inputStream.readByte();
                    int length = inputStream.readInt();
                    byte[] buffer = readBody(inputStream, length);
                    inputStream.close();

                    // Decoded with the platform default encoding and trimmed before parsing.
                    String msg = new String(buffer).trim();
                    if (status == '+') {
                        Vector messages = parseMessages(msg);
                        // Starts at page 0 with this screen as the return target. Later pages pass
                        // the same target on, so back from any page comes here.
                        AlumniMIDlet.showScreen(new ClassMessageDetailScreen(this, messages, 0));
                        sendingScreen = null;
                        System.gc();
                    } else {
                        // The text between <err> and </err> is shown; if those tags are missing,
                        // substring throws and the catch shows the fixed message.
                        AlumniMIDlet.showMessage(this,
                                msg.substring(msg.indexOf("<err>") + 5, msg.indexOf(
                                "</err>")));
                    }
                    break;
                // Any code other than 200 is reported without reading the body.
                default:
                    AlumniMIDlet.showMessage(this, "获得班级留言列表出错");
            }
        } catch (Exception e) {
            AlumniMIDlet.showMessage(this, "获得班级留言列表出错");
        }
    }
}
