/*
 * Opens an HTTP connection on a background thread and hands it to a callback; it also
 * percent-encodes query values. fetch stores the path and callback in instance fields and starts a
 * thread on this object. run builds the full URL from a base chosen by the static
 * useProductionHost flag, opens the connection, sets headers and calls onConnected. Any exception
 * goes to onError, and the connection is closed once either callback returns.
 */
package com.sohu.network;

import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpFetcher implements Runnable {
	private String url;
	private FetchCallback callback;
	private static int useProductionHost = 1; // default use production host.
	public interface FetchCallback {
		public void onConnected(HttpConnection hc);
		public void onError();
	}

	public void run() {
		HttpConnection hc = null;
		try {
			String url;
			if (useProductionHost == 0) {
				// With the flag at 0 the request goes to a fixed address, and the host name is
				// sent in the X-Online-Host header set below.
				url = "http://10.0.0.172" + this.url;
			} else {
				// The portal.url system property, when set, replaces the production base.
				String base = System.getProperty("portal.url");
				url = (base != null ? base : "http://m.portal.example") + this.url;
			}
			hc = (HttpConnection) Connector.open(url);
			if (useProductionHost == 0) {
				hc.setRequestProperty("X-Online-Host", "m.portal.example");
			}
			hc.setRequestProperty("Accept", "*");
			// The finally block closes the connection as soon as onConnected returns, so the
			// callback must finish reading the response before returning.
			callback.onConnected(hc);
		} catch (Exception e) {
			callback.onError();
		} finally {
			if (hc != null) {
				try {
					hc.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Percent-encodes a query value as UTF-8 bytes; letters, digits and "-_.~" stay as they are.
	 */
	public static String encode(String value) {
		StringBuffer buf = new StringBuffer();
		try {
			byte[] bytes = value.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xff maps signed bytes to 0..255, so a byte of -28 gives index 14
				// and 4, producing "%E4". A space, 0x20, becomes "%20".
				int b = bytes[i] & 0xff;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
						|| "-_.~".indexOf(b) >= 0) {
					buf.append((char) b);
				} else {
					buf.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xf));
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return buf.toString();
	}

	/**
	 * Returns at once; the callback runs later on the new thread, using the url and callback
	 * stored here.
	 */
	public void fetch(String url, FetchCallback callback) {
		this.url = url;
		this.callback = callback;
		new Thread(this).start();
	}
}
