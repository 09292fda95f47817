/*
 * Builds the whole card in a StringBuffer and writes it in one call as UTF-8, then flushes without
 * closing. The stream stays the caller's. The first record's name becomes both N and FN, and every
 * record adds one TEL or EMAIL line, so an empty Vector fails on elementAt(0).
 */
package com.motorola.phonebook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes phone book records as one vCard (2.1 or 3.0): the first record's name, one TEL or
 * EMAIL line per record.
 */
class vCardWriter
{
    /**
     * Indexed by the record's type value for TEL lines. A type outside 0–7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPES = { "WORK", "HOME", "PREF", "CELL", "FAX", "PAGER", null, "VOICE" };

    private final OutputStream out;

    vCardWriter(OutputStream out)
    {
        this.out = out;
    }

    void write(Vector records, int version) throws IOException
    {
        // Any version other than VCARD_3_0 is written as 2.1.
        boolean v3 = version == PhoneBookRecord.VCARD_3_0;
        String name = ((PhoneBookRecord)records.elementAt(0)).name;
        StringBuffer sb = new StringBuffer();
        sb.append("BEGIN:VCARD\r\n");
        sb.append(v3 ? "VERSION:3.0\r\n" : "VERSION:2.1\r\n");
        // N is written as the plain name with no semicolons, which vCardReader.nameOf returns
        // unchanged.
        sb.append("N:").append(name).append("\r\n");
        sb.append("FN:").append(name).append("\r\n");
        for(int i = 0; i < records.size(); i++)
        {
            PhoneBookRecord r = (PhoneBookRecord)records.elementAt(i);
            // Version 3.0 uses the TYPE= parameter form and 2.1 the bare parameter.
            // vCardReader.typeOf matches either form by substring.
            if(r.type == PhoneBookRecord.EMAIL)
                sb.append(v3 ? "EMAIL;TYPE=INTERNET:" : "EMAIL;INTERNET:");
            else
                sb.append(v3 ? "TEL;TYPE=" : "TEL;").append(TYPES[r.type]).append(':');
            sb.append(r.telNo).append("\r\n");
        }
        sb.append("END:VCARD\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
        out.flush();
    }
}
