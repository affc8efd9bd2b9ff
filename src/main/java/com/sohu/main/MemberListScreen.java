/*
 * Fetches the current class's members and lists their names. Construction sets only the title and
 * commands, so the list stays empty until loadMembers' request is answered. On success onConnected
 * has parseMembers fill members, appending one row per member, and then shows this screen. View
 * opens a CardScreen that returns here.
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
import com.sohu.model.Contact;
import com.sohu.network.HttpFetcher;
import com.sohu.network.HttpFetcher.FetchCallback;

/**
 * Member list for the current class; loading members fetches them from the portal and lists their names.
 */
public class MemberListScreen extends List implements CommandListener,
        FetchCallback {

    private Command backCommand;
    private Command viewCommand;
    private Displayable returnScreen;
    /**
     * Kept parallel to the rows appended by parseMembers: element i is the member named in row i
     * of that parse.
     */
    private Vector members;

    /**
     * A static field shared by all instances, shown while the members load.
     */
    public static SendingScreen sendingScreen = new SendingScreen();

    public MemberListScreen(Displayable returnScreen) {
        super("", List.IMPLICIT);

        this.returnScreen = returnScreen;

        this.setCommandListener(this);
        // currentClass must be set before construction; otherwise reading its name throws.
        this.setTitle(AlumniMIDlet.currentClass.name + "成员名片");
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);
        viewCommand = new Command("察看", Command.OK, 1);
        this.addCommand(viewCommand);

    }

    public void loadMembers() {
        StringBuffer url = new StringBuffer("/kjava/member_view.jsp?sid=");
        // For example, sessionId s and uuid u give /kjava/member_view.jsp?sid=s&classuuid=u.
        url.append(AlumniMIDlet.sessionId).append("&classuuid=").append(AlumniMIDlet.currentClass.uuid);
        new HttpFetcher().fetch(url.toString(), this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == viewCommand) {
            // CardScreen receives only this screen, not the selected member, so the same card is
            // shown for every row.
            AlumniMIDlet.showScreen(new CardScreen(this));
        }
    }

    public void onError() {
        AlumniMIDlet.showMessage(this, "登陆出错");
    }

    // Each <r> record yields one member, listed by name.
    public void parseMembers(String msg) {
        Contact member;
        members = new Vector();

        // If the reply holds no <r>, substring(2, -1) throws, and onConnected's catch shows the
        // error.
        int startIndex = msg.indexOf("<r>");
        int endIndex = msg.indexOf("</r>");
        String subMsg = msg.substring(startIndex + 3, endIndex);

        do {
            int start, end;
            // Fields are read by position: email, then name, then phone. Only name and phone are
            // unescaped.
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            member = new Contact();
            member.email = subMsg.substring(start + 3, end);

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            member.name = LabelTable.unescapeUnicode(subMsg.substring(start + 3, end));

            subMsg = subMsg.substring(end + 4);
            start = subMsg.indexOf("<f>");
            end = subMsg.indexOf("</f>");
            member.phone = LabelTable.unescapeUnicode(subMsg.substring(start + 3, end));
            members.addElement(member);
            // Rows are appended in parse order, which keeps them aligned with members.
            append(member.name, null);

            subMsg = subMsg.substring(end + 4);

            // msg is cut just after the current </r>, so the next indexOf finds the following
            // record. endIndex always refers to the current msg.
            msg = msg.substring(endIndex + 4);
            startIndex = msg.indexOf("<r>");

            // The only normal exit from the loop, reached once no further record remains.
            if (startIndex == -1) {
                break;
            }

            endIndex = msg.indexOf("</r>");
            subMsg = msg.substring(startIndex + 3, endIndex);
        } while (true);
    }

    /**
     * Reads exactly size bytes in pieces of at most 1024; for example, 2048 is read as 1024 and
     * then 1024. A negative size throws IOException, and an early end of stream throws
     * EOFException.
     */
    private static byte[] readBody(DataInputStream in, int size) throws IOException {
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
                case HttpConnection.HTTP_OK:
                    DataInputStream inputStream = httpConn.openDataInputStream();
                    // The first byte is discarded; only the status byte after it decides the
                    // branch.
                    inputStream.readByte();
                    byte status = inputStream.readByte();
                    int length = inputStream.readInt();
                    byte[] buffer = readBody(inputStream, length);
                    inputStream.close();

                    // Decoded with the platform default encoding and trimmed before the tag
                    // search.
                    String msg = new String(buffer).trim();
                    if (status == '+') {
                        // The rows are filled before this screen is shown, so it appears already
                        // populated.
                        parseMembers(msg);
                        AlumniMIDlet.showScreen(this);
                        System.gc();
                    } else {
                        // For a status other than '+', the text between <err> and </err> is shown;
                        // if those tags are missing, substring throws and the catch reports the
                        // fixed text.
                        AlumniMIDlet.showMessage(this, msg.substring(msg.indexOf(
                                "<err>") + 5, msg.indexOf("</err>")));
                    }
                    break;
                default:// Non-200 codes show the fixed message.
                    onError();
            }
        } catch (Exception ex) {
            AlumniMIDlet.showMessage(this, "登陆出错");
        }
    }
}
