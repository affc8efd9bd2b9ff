/*
 * Sends one text message on its own thread. run first lets the callback write the body into an
 * empty buffer through onPrepare. It then opens a message connection to smsaddr, sends the
 * buffer's text to that same address and reports onSent or onError with the exception message. The
 * connection is closed whenever it was opened.
 */
package com.sohu.sms;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender extends Thread {
    private SmsCallback callback;
    private String smsaddr;

    public SmsSender(SmsCallback callback, String smsaddr) {
	this.callback = callback;
	this.smsaddr = smsaddr;
    }

    public void run() {
	MessageConnection conn = null;
	TextMessage txtmsg = null;
	StringBuffer smsbody = new StringBuffer();
	// onPrepare is called before the try, so an exception thrown from it does not reach onError.
	this.callback.onPrepare(smsaddr, smsbody);
	try {
	    conn = (MessageConnection) Connector.open(smsaddr);
	    txtmsg = (TextMessage) conn
		    .newMessage(MessageConnection.TEXT_MESSAGE);
	    txtmsg.setPayloadText(smsbody.toString());
	    txtmsg.setAddress(smsaddr);
	    conn.send(txtmsg);
	    this.callback.onSent();
	} catch (Exception e) {
	    this.callback.onError(e.getMessage());
	} finally {
	    try {
		if (conn != null) {
		    conn.close();
		}
	    } catch (Exception e) {

	    }
	}
    }

    public interface SmsCallback {
	public void onPrepare(String recepient, StringBuffer smsbody);

	public void onSent();

	public void onError(String errmsg);
    }
}
