/*
 * Reads the whole stream as UTF-8 into unfolded lines, then walks them with a simple state. A
 * non-null numbers Vector means the walk is inside a card, where TEL and EMAIL lines become
 * records with no name. At END each collected record gets the card's name and joins the result.
 * Text outside a card, a card without END, an empty stream or a read error all give null, so
 * callers cannot tell these cases apart.
 */
package com.motorola.phonebook;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads vCards (2.1 or 3.0) from a stream into phone book records: one record for each TEL or
 * EMAIL line, named by the card's FN (or N).
 */
class vCardReader
{
    /**
     * The stream is never closed here, so the caller still owns it.
     */
    private final InputStream in;

    vCardReader(InputStream in)
    {
        this.in = in;
    }

    /** The records of every card in the stream, or null when the stream is not vCard. */
    Vector read()
    {
        Vector records = new Vector();
        try
        {
            Vector lines = unfold(new InputStreamReader(in, "UTF-8"));
            Vector numbers = null;
            String name = null;
            for(int i = 0; i < lines.size(); i++)
            {
                String line = (String)lines.elementAt(i);
                int colon = line.indexOf(':');
                // Blank lines are skipped everywhere, even outside a card.
                if(line.trim().length() == 0)
                    continue;
                if(colon < 0)
                {
                    // A line without a colon outside a card means the input is not vCard. Inside a
                    // card such a line is ignored.
                    if(numbers == null)
                        return null;
                    continue;
                }
                // prop keeps its parameters, such as "TEL;CELL", and is upper-cased, so the
                // property checks below ignore case.
                String prop = line.substring(0, colon).toUpperCase();
                String value = line.substring(colon + 1).trim();
                if(prop.equals("BEGIN") && value.equalsIgnoreCase("VCARD"))
                {
                    // BEGIN starts a fresh card. A BEGIN inside an open card throws away the
                    // numbers collected so far.
                    numbers = new Vector();
                    name = null;
                }
                else if(numbers == null)
                    return null;
                else if(prop.equals("END") && value.equalsIgnoreCase("VCARD"))
                {
                    for(int j = 0; j < numbers.size(); j++)
                    {
                        PhoneBookRecord r = (PhoneBookRecord)numbers.elementAt(j);
                        // Records of a card without FN or N get the empty string as their name.
                        r.name = name == null ? "" : name;
                        records.addElement(r);
                    }
                    numbers = null;
                }
                else if(prop.equals("FN"))
                    name = value;
                else if(prop.equals("N") || prop.startsWith("N;"))
                {
                    if(name == null)
                        name = nameOf(value);
                }
                else if(prop.equals("EMAIL") || prop.startsWith("EMAIL;"))
                    numbers.addElement(new PhoneBookRecord(null, value, PhoneBookRecord.EMAIL));
                else if(prop.equals("TEL") || prop.startsWith("TEL;"))
                    numbers.addElement(new PhoneBookRecord(null, value, typeOf(prop)));
            }
            // Since && binds tighter than ||, this returns null for an unterminated last card or
            // for a stream with no lines at all. Only blank lines, or cards without TEL or EMAIL,
            // give an empty Vector instead.
            if(numbers != null || records.size() == 0 && lines.size() == 0)
                return null;
        }
        catch(IOException e)
        {
            // The UTF-8 decoding is inside the try as well, so an unsupported encoding also
            // returns null here.
            return null;
        }
        return records;
    }

    /** "Family;Given;..." becomes "Given Family". */
    private static String nameOf(String n)
    {
        // For example "Fam;Giv;Mid" gives family "Fam" and given "Giv", so the result is "Giv
        // Fam". A value with no semicolon is returned unchanged. "Fam;" gives " Fam", which the
        // trim turns into "Fam".
        int semi = n.indexOf(';');
        if(semi < 0)
            return n;
        String family = n.substring(0, semi);
        String given = n.substring(semi + 1);
        semi = given.indexOf(';');
        if(semi >= 0)
            given = given.substring(0, semi);
        return (given + " " + family).trim();
    }

    private static int typeOf(String prop)
    {
        // The tests run in order and the first hit wins, so "TEL;CELL;PREF" becomes MOBILE. The
        // substring match over the whole property accepts both "TEL;TYPE=CELL" and "TEL;CELL". A
        // property such as "TEL;VOICE" ends as UNKNOWN.
        if(prop.indexOf("CELL") >= 0)
            return PhoneBookRecord.MOBILE;
        if(prop.indexOf("FAX") >= 0)
            return PhoneBookRecord.FAX;
        if(prop.indexOf("PAGER") >= 0)
            return PhoneBookRecord.PAGER;
        if(prop.indexOf("HOME") >= 0)
            return PhoneBookRecord.HOME;
        if(prop.indexOf("WORK") >= 0)
            return PhoneBookRecord.WORK;
        if(prop.indexOf("PREF") >= 0)
            return PhoneBookRecord.MAIN;
        return PhoneBookRecord.UNKNOWN;
    }

    /** Lines with folded continuations (starting with a blank) joined. */
    private static Vector unfold(Reader r) throws IOException
    {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int c;
        boolean lineStart = false;
        while((c = r.read()) != -1)
        {
            // After a newline, any character that is not a blank ends the previous line. An empty
            // line is also emitted, as "", and the blank-line check in read skips it.
            if(lineStart && c != ' ' && c != '\t')
            {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            // A blank right after a newline marks a folded line. That single blank is dropped and
            // the text continues the previous line: "TEL:12\r\n 34" reads as "TEL:1234".
            if(lineStart && (c == ' ' || c == '\t'))
            {
                lineStart = false;
                continue;
            }
            lineStart = false;
            // Carriage returns are dropped anywhere in the text, not only before a newline.
            if(c == '\n')
                lineStart = true;
            else if(c != '\r')
                line.append((char)c);
        }
        // A last line without a trailing newline is kept only when it is not empty.
        if(line.length() > 0)
            lines.addElement(line.toString());
        return lines;
    }
}
