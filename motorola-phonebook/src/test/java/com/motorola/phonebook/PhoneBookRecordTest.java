package com.motorola.phonebook;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;

public class PhoneBookRecordTest {

    private static final String CARD = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Doe;Jane\r\n"
            + "TEL;CELL:+4912345\r\nTEL;HOME:0301234\r\nEND:VCARD\r\n";

    @Before
    public void empty() throws PhoneBookException {
        PhoneBookRecord.setSortingOrder(PhoneBookRecord.SORT_BY_NAME);
        PhoneBookRecord.deleteAll();
    }

    @Test
    public void importsVCardAndExportsItBack() throws Exception {
        assertEquals(2, PhoneBookRecord.fromVFormat(new ByteArrayInputStream(CARD.getBytes("UTF-8")),
                PhoneBookRecord.PHONE_MEMORY));
        PhoneBookRecord.setSortingOrder(PhoneBookRecord.SORT_BY_PRIMARY_NAME);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PhoneBookRecord.toVFormat(out, 1, PhoneBookRecord.VCARD_3_0);
        String card = out.toString("UTF-8");
        assertTrue(card, card.contains("FN:Jane Doe"));
        assertTrue(card, card.contains("TEL;TYPE=CELL:+4912345"));
        assertTrue(card, card.contains("TEL;TYPE=HOME:0301234"));
    }

    @Test
    public void addRejectsEmailInSimMemory() throws Exception {
        PhoneBookRecord r = new PhoneBookRecord("Joe", "joe@example.org", PhoneBookRecord.EMAIL);
        r.speedNo = PhoneBookRecord.getNumberRecords(PhoneBookRecord.PHONE_MEMORY) + 1;
        try {
            r.add();
            fail();
        } catch (PhoneBookException e) {
            assertTrue(e.getMessage().endsWith("INVALID FIELD"));
        }
    }

    @Test
    public void addUpdatesAnExistingSpeedNumberWhenItsMemoryIsFull() throws Exception {
        int first = PhoneBookRecord.getNumberRecords(PhoneBookRecord.PHONE_MEMORY) + 1;
        for (int s = first; s <= PhoneBookRecord.getNumberRecords(PhoneBookRecord.ALL_MEMORY); s++) {
            PhoneBookRecord r = new PhoneBookRecord("N" + s, "0" + s, PhoneBookRecord.UNKNOWN);
            r.speedNo = s;
            r.add();
        }
        assertEquals(0, PhoneBookRecord.getAvailableRecords(PhoneBookRecord.SIM_MEMORY));
        PhoneBookRecord r = new PhoneBookRecord("Joe", "0301234", PhoneBookRecord.UNKNOWN);
        r.speedNo = first;
        int index = r.add();
        PhoneBookRecord got = new PhoneBookRecord();
        assertEquals(0, got.getRecord(index));
        assertEquals("Joe", got.name);
        assertEquals(first, got.speedNo);
    }

    @Test
    public void badStreamIsRejected() {
        try {
            PhoneBookRecord.fromVFormat(new ByteArrayInputStream("hello".getBytes()), PhoneBookRecord.ALL_MEMORY);
            fail();
        } catch (PhoneBookException e) {
            assertTrue(e.getMessage().endsWith("INVALID STREAM FORMAT"));
        }
    }
}
