/*
 * Keeps a ticket string in a record store named "ticket". openStore must succeed before
 * readTicket, writeTicket or closeStore, because all three use the store it sets. Both read and
 * write look at the record count, treating exactly one record as the stored ticket.
 */
package com.sohu.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class TicketStore {
	private RecordStore store = null;

	public void closeStore() {
		try {
			this.store.closeRecordStore();
		} catch (RecordStoreException e) {

		}
	}

	public boolean openStore() {
		boolean ok = true;
		try {
			// Passing true creates the store when it does not exist yet; any RecordStoreException
			// makes this return false.
			this.store = RecordStore.openRecordStore("ticket", true);
		} catch (RecordStoreException e) {
			ok = false;
		}
		return ok;
	}

	public String readTicket() {
		String ticket = null;
		try {
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			// A ticket is returned only when there is exactly one record. No records, several
			// records or any exception give null.
			if (re.numRecords() == 1) {
				byte[] raw = re.nextRecord();
				// The bytes are decoded with the platform default charset, which matches
				// ticket.getBytes() in writeTicket, and surrounding whitespace is trimmed.
				ticket = new String(raw).trim();
			}
			re.destroy();
		} catch (Exception e) {
		}
		return ticket;
	}

	/**
	 * Returns false when the ticket could not be written.
	 */
	public boolean writeTicket(String ticket) {
		boolean ok = true;
		try {
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.write(ticket.getBytes());
			byte[] raw = baos.toByteArray();

			// With exactly one record, that record is overwritten in place; with zero or several
			// records, a new one is added.
			if (re.numRecords() == 1) {
				int index = re.nextRecordId();
				store.setRecord(index, raw, 0, raw.length);
			} else {
				store.addRecord(raw, 0, raw.length);
			}
			re.destroy();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
}
