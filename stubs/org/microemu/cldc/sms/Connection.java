/*
 * Stand-in for the SMS network, which is a device: the "sms" connection that MicroEmulator looks
 * up as org.microemu.cldc.sms.Connection. It must come before microemu-jsr-120 (whose class of this
 * name does nothing) on the class path. Each text message sent is recorded with its address and
 * printed as one line: SMS <address> <text>.
 */
package org.microemu.cldc.sms;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    /** Every message sent, as {address, text}. */
    public static final List<String[]> SENT = new ArrayList<>();

    private String address;

    public javax.microedition.io.Connection open(String name) {
        address = name;
        return this;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    /**
     * Any type gives a text message here; JSR 120 gives a binary message for BINARY_MESSAGE.
     */
    public Message newMessage(String type, String messageAddress) {
        Text message = new Text();
        message.setAddress(messageAddress);
        return message;
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() {
        throw new UnsupportedOperationException("the SMS stand-in only sends");
    }

    public void send(Message message) {
        String text = ((TextMessage) message).getPayloadText();
        synchronized (SENT) {
            SENT.add(new String[] {message.getAddress(), text});
        }
        System.out.println("SMS " + message.getAddress() + " " + text);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        private String address;
        private String payload;
        private final Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String payload) {
            this.payload = payload;
        }
    }
}
