/*
 * Displays one page of a class's messages and sends two kinds of request from it through a single
 * fetch callback: a message's detail, or a neighbouring page. requestedPage records which kind is
 * in flight, and onConnected branches on it when the reply arrives. A page reply is parsed with
 * ClassMessageListScreen.parseMessages and shown as a fresh screen that keeps the same return
 * screen. A detail reply is reduced to three fields and shown in a MessageFormScreen. Every
 * failure, whether HTTP, I/O or parsing, is reported over this screen.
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

/**
 * Lists one page of parsed messages as "author date text"; detail shows one message, next and
 * previous show the neighbouring pages.
 */
public class ClassMessageDetailScreen extends List implements CommandListener, FetchCallback {

    private Command backCommand;
    private Command detailCommand;
    private Command nextCommand;
    private Command prevCommand;

    /**
     * Stored in display order, so element i is the record behind list row i; the detail command
     * relies on this to find the selected message.
     */
    private Vector messages;
    private Displayable returnScreen;
    private int pageCount;
    /**
     * Zero-based page index, as passed to pageUrl; the neighbouring pages are found by adding or
     * subtracting one.
     */
    private int currentPage;
    /** The page being fetched, or -1 while a message's detail is. */
    private int requestedPage;
    private SendingScreen sendingScreen;

    public ClassMessageDetailScreen(Displayable returnScreen, Vector messages, int currentPage) {
        super("", List.IMPLICIT);
        this.setTitle(AlumniMIDlet.currentClass.name + "班级留言");
        this.returnScreen = returnScreen;
        this.messages = messages;
        this.currentPage = currentPage;

        this.setCommandListener(this);
        int msgNum = messages.size();
        StringBuffer str;
        Address message;
        // Each row joins author, date and text with single spaces; for example, author A, date D
        // and text T give "A D T".
        for (int i = 0; i < msgNum; i++) {
            message = (Address) messages.elementAt(i);
            str = new StringBuffer();
            str.append(message.author).append(" ").append(message.date).append(" ").append(message.text);
            this.append(str.toString(), null);
        }

        backCommand = new Command("返回", Command.EXIT, 1);
        this.addCommand(backCommand);
        detailCommand = new Command("明细", Command.OK, 1);
        this.addCommand(detailCommand);
        nextCommand = new Command("下一页", Command.ITEM, 1);
        this.addCommand(nextCommand);
        // The previous page is offered from page 1 on.
        prevCommand = new Command("上一页", Command.ITEM, 1);
        if (currentPage > 0) {
            this.addCommand(prevCommand);
        }

    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            AlumniMIDlet.showScreen(returnScreen);
        } else if (c == detailCommand) {
            // The message id is the record's first field.
            requestedPage = -1;
            // With no messages the list is empty, getSelectedIndex returns -1 and elementAt
            // throws.
            Address message = (Address) messages.elementAt(this.getSelectedIndex());
            new HttpFetcher().fetch("/kjava/msg_detail.jsp?sid=" + AlumniMIDlet.sessionId
                    + "&msgid=" + message.id, this);
        } else if (c == prevCommand || c == nextCommand) {
            // For example, on page 2 next requests page 3 and previous requests page 1. Next is
            // offered on every page, so the page number requested here has no upper bound.
            requestedPage = currentPage + (c == nextCommand ? 1 : -1);
            // Builds the URL with the same helper the list screen uses, so it picks up the current
            // sessionId and currentClass at the moment of the request.
            new HttpFetcher().fetch(ClassMessageListScreen.pageUrl(requestedPage), this);
        }
    }

    /**
     * Shows the same text whether a page or a detail was pending.
     */
    public void onError() {
        AlumniMIDlet.showMessage(this, "获得班级留言明细出错");
    }

    // Joins the first three <f> fields; the second and third are unescaped.
    private String formatMessage(String msg) {
        StringBuffer buf = new StringBuffer();

        int start, end;
        start = msg.indexOf("<f>");
        end = msg.indexOf("</f>");
        buf.append(msg.substring(start + 3, end));

        msg = msg.substring(end + 4);
        start = msg.indexOf("<f>");
        end = msg.indexOf("</f>");
        buf.append(LabelTable.unescapeUnicode(msg.substring(start + 3, end)));

        msg = msg.substring(end + 4);
        start = msg.indexOf("<f>");
        end = msg.indexOf("</f>");
        buf.append(LabelTable.unescapeUnicode(msg.substring(start + 3, end)));

        return buf.toString();
    }

    /**
     * Reads exactly size bytes and loops because read may return fewer than asked; for example,
     * size 2500 is read in pieces of at most 1024, 1024 and 452. A negative size throws
     * IOException, and a stream that ends early throws EOFException; both reach onConnected's
     * catch.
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
                case 200:
                    DataInputStream inputStream = httpConn.openDataInputStream();
                    // The first byte is read and discarded; only the second, the status, decides
                    // the branch below.
                    inputStream.readByte();
                    byte status = inputStream.readByte();
                    // A four-byte big-endian body length, which readBody uses as its exact count.
                    int length = inputStream.readInt();
                    byte[] buffer = readBody(inputStream, length);
                    inputStream.close();

                    // Decoded with the platform default encoding and trimmed before any tag
                    // search.
                    String msg = new String(buffer).trim();
                    // Page replies carry requestedPage 0 or more and detail replies carry -1,
                    // which is how one callback tells the two apart.
                    if (status == '+' && requestedPage >= 0) {
                        // A page is shown as a screen of its own that returns to the same menu.
                        AlumniMIDlet.showScreen(new ClassMessageDetailScreen(returnScreen,
                                ClassMessageListScreen.parseMessages(msg), requestedPage));
                    } else if (status == '+') {
                        msg = formatMessage(msg);
                        AlumniMIDlet.showScreen(new MessageFormScreen(this, msg));
                        sendingScreen = null;
                        System.gc();
                    } else {
                        // For any status other than '+', the text between <err> and </err> becomes
                        // the message. If those tags are missing, substring throws and the catch
                        // shows the fixed text instead.
                        AlumniMIDlet.showMessage(this, msg.substring(msg.indexOf(
                                "<err>") + 5, msg.indexOf("</err>")));
                    }
                    break;
                // Any code other than 200 shows the fixed error without reading the body.
                default:
                    AlumniMIDlet.showMessage(this, "获得班级留言明细出错");
            }
        } catch (Exception e) {
            AlumniMIDlet.showMessage(this, "获得班级留言明细出错");
        }
    }
}
