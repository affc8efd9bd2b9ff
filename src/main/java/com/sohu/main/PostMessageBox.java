/*
 * Lets the user type a message of up to 50 characters and posts it for the current class through
 * HttpFetcher. The OK command shows a sending screen and builds a query from
 * AlumniMIDlet.sessionId, the current class uuid and the encoded text. onConnected reads the
 * framed reply, then returns to the previous screen on success or shows the server's error text.
 */
package com.sohu.main;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.sohu.network.HttpFetcher;

/**
 * Leave a new message in the message board.
 */
public class PostMessageBox extends TextBox implements CommandListener,
        HttpFetcher.FetchCallback {
    private Displayable previous;

    public PostMessageBox(Displayable previous) {
        // Initialize the title and text box style.
        super("", "", 50, TextField.ANY);
        this.previous = previous;
        setCommandListener(this);

        // AlumniMIDlet.currentClass must already be set, as AlumniListScreen does, because its
        // name is read here.
        setTitle(AlumniMIDlet.currentClass.name + "发表留言");

        // Add the string input box commands.
        addCommand(new Command("返回", Command.BACK, 1));
        addCommand(new Command( "发表", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {

        case Command.BACK:
            AlumniMIDlet.showScreen(previous);
            break;

        case Command.OK:// Post the text as typed.
            AlumniMIDlet.showScreen(new SendingScreen());
            StringBuffer url = new StringBuffer("/kjava/msg_post.jsp?sid=");
            url.append(AlumniMIDlet.sessionId).append("&classuuid=").append(
                    AlumniMIDlet.currentClass.uuid).append("&content=").append(HttpFetcher.encode(getString()));
            new HttpFetcher().fetch(url.toString(), this);
            break;
        }
    }

    public void onError() {
        AlumniMIDlet.showMessage(this, "发表留言出错");
    }

    public void onConnected(HttpConnection connection) {
        try {
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException();
            }
            DataInputStream in = connection.openDataInputStream();
            // The reply uses the same framing as the login reply: a skipped byte, a status byte, a
            // four-byte length, and then the body read through ClassMessageListScreen.readBody.
            in.readByte(); // The leading byte is unused.
            byte status = in.readByte();
            String msg = new String(ClassMessageListScreen.readBody(in, in.readInt())).trim();
            in.close();
            // A '+' status means the post was accepted. Otherwise the text between <err> and
            // </err> is shown, and if that tag is missing an exception is thrown and onError runs.
            if (status == '+') {
                AlumniMIDlet.showScreen(previous);
            } else {
                AlumniMIDlet.showMessage(this, msg.substring(msg.indexOf("<err>") + 5,
                        msg.indexOf("</err>")));
            }
        } catch (Exception e) {
            onError();
        }
    }
}
