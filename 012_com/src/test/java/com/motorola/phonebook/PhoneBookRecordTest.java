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
    public void badStreamIsRejected() {
        try {
            PhoneBookRecord.fromVFormat(new ByteArrayInputStream("hello".getBytes()), PhoneBookRecord.ALL_MEMORY);
            fail();
        } catch (PhoneBookException e) {
            assertTrue(e.getMessage().endsWith("INVALID STREAM FORMAT"));
        }
    }
}
