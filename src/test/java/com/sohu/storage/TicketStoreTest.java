/*
 * Checks the ticket store in the emulator's in-memory record store: a written ticket reads back,
 * and a second write replaces it instead of adding to it.
 */
package com.sohu.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sohu.Emulator;

public class TicketStoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void aTicketIsReadBackAndOverwrittenInPlace() {
        TicketStore store = new TicketStore();
        // openStore returns true on success, and the record store exists only because the MIDlet
        // was started first.
        assertTrue(store.openStore());
        try {
            store.writeTicket("first");
            assertEquals("first", store.readTicket());
            // A second record would make readTicket return null.
            store.writeTicket("second");
            // The same single record now holds the new ticket.
            assertEquals("second", store.readTicket());
        } finally {
            // The login form reads the same store.
            store.writeTicket("");
            store.closeStore();
        }
    }
}
