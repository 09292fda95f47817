/*
 * JUnit tests that pin exact PhoneUtils results for sample inputs. They cover filtering dial
 * strings, splitting off the post-dial part, comparing numbers with and without prefixes, and
 * parsing tel URLs. No fixture state is used.
 */
package danger.internal;

import danger.net.URL;

import junit.framework.TestCase;

public class TEST_PhoneUtils extends TestCase
{
    protected void setUp() throws Exception
    {
    }

    protected void tearDown() throws Exception
    {
    }    
    
    public void testOne() {
        // filterStringForDial()
        assertTrue(PhoneUtils.filterStringForDial("(408)559-5000").equals("4085595000"));
        // The leading plus sign is kept and hyphens are dropped.
        assertTrue(PhoneUtils.filterStringForDial("+1-408-559-5000").equals("+14085595000"));
        // Plus signs inside the digits are kept as well, not just a leading one.
        assertTrue(PhoneUtils.filterStringForDial("+1-408-559-5+++000").equals("+14085595+++000"));
        // Letters map to keypad digits: T=8, E=3, L=5, L=5 gives 8355.
        assertTrue(PhoneUtils.filterStringForDial("+1-800-555-TELL").equals("+18005558355"));
        
        // skipping postdial junk
        assertTrue(PhoneUtils.filterStringForDial("+1-800-555-TELL,5435,32234").equals("+18005558355"));
        // A semicolon starts the post-dial part just as a comma does, and filterStringForDial
        // drops everything from it on.
        assertTrue(PhoneUtils.filterStringForDial("+1-800-555-TELL;5435,32234").equals("+18005558355"));
        // This variant filters only the part before the first separator and appends the rest
        // unchanged, separator included.
        assertTrue(PhoneUtils.filterStringForDialLeavePostDial("+1-800-555-TELL,5435,32234").equals("+18005558355,5435,32234"));
        assertTrue(PhoneUtils.filterStringForDialLeavePostDial("+1-800-555-TELL;5435,32234").equals("+18005558355;5435,32234"));
        // The result runs from the first ',' or ';' to the end, including that separator, or is
        // empty when there is none.
        assertTrue(PhoneUtils.extractPostDialString("+1-800-555-TELL,5435,32234").equals(",5435,32234"));
        assertTrue(PhoneUtils.extractPostDialString("+1-800-555-TELL").equals(""));
        // A separator at index 0 yields the whole input.
        assertTrue(PhoneUtils.extractPostDialString(",5435,32234").equals(",5435,32234"));
        assertTrue(PhoneUtils.extractPostDialString("18005551212").equals(""));
        assertTrue(PhoneUtils.extractPostDialString("18005551212,1234").equals(",1234"));
        assertTrue(PhoneUtils.extractPostDialString("18005551212;1234").equals(";1234"));
        // Whichever separator comes first starts the suffix, whatever follows it.
        assertTrue(PhoneUtils.extractPostDialString("18005551212;1234,1234").equals(";1234,1234"));
        assertTrue(PhoneUtils.extractPostDialString("18005551212,1234;1234").equals(",1234;1234"));
        
        // comparePhoneNumbers()
        assertTrue(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "+1-408-559-5000"));
        // A missing plus sign or country code still compares equal.
        assertTrue(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "1-408-559-5000"));
        assertTrue(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "-408-559-5000"));
        assertTrue(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "408-559-5000"));
        // Per these asserts, a shorter number whose digits (95000) end the longer one matches, in
        // either argument order. Four trailing digits do not (see the "5000" case further down).
        assertTrue(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "9-5000"));
        assertTrue(PhoneUtils.comparePhoneNumbers("9-5000", "+1-408-559-5000"));
        assertTrue(PhoneUtils.comparePhoneNumbers("5000", "5000"));
        assertTrue(PhoneUtils.comparePhoneNumbers("411", "411"));
        
        // A leading 0 matches the +44 form only when the plus sign is present; the bare
        // 447700947670 case below fails.
        assertTrue(PhoneUtils.comparePhoneNumbers("07700947670", "+447700947670"));
        assertTrue(PhoneUtils.comparePhoneNumbers("+447700947670", "07700947670"));
        // Two empty strings are equal, but an empty string never matches "0".
        assertTrue(PhoneUtils.comparePhoneNumbers("", ""));
        assertFalse(PhoneUtils.comparePhoneNumbers("", "0"));
        assertTrue(PhoneUtils.comparePhoneNumbers("+447700947670", "07670"));
        assertFalse(PhoneUtils.comparePhoneNumbers("07700947670", "447700947670"));
        // Lone zeros do not match a full number, and "0670" fails where "07670" passed.
        assertFalse(PhoneUtils.comparePhoneNumbers("+447700947670", "0"));
        assertFalse(PhoneUtils.comparePhoneNumbers("+447700947670", "00"));
        assertFalse(PhoneUtils.comparePhoneNumbers("+447700947670", "00"));
        assertFalse(PhoneUtils.comparePhoneNumbers("+447700947670", "0670"));

        assertFalse(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "5000"));
        assertFalse(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "000"));
        // A difference in the last digit alone makes the comparison false.
        assertFalse(PhoneUtils.comparePhoneNumbers("+1-408-559-5000", "+1-408-559-5001"));

    }

    /*
     * RFC 3966
     */
    public void testTelURLScheme() {
        // The number part after "tel:" comes back with its hyphens kept.
        assertTrue(PhoneUtils.parseTelURL(new URL("tel:+1-201-555-0123")).equals("+1-201-555-0123"));
        boolean parameter = false;
        // Letters in the number make parseTelURL return null; the flag records that null.
        if (PhoneUtils.parseTelURL(new URL("tel:1-555-IETF-RFC")) == null) {
            parameter = true;
        }
        assertTrue(parameter);
        // The phone-context parameter is stripped and only the local number is returned.
        assertTrue(PhoneUtils.parseTelURL(new URL("tel:7042;phone-context=example.com")).equals("7042"));
        assertTrue(PhoneUtils.parseTelURL(new URL("tel:863-1234;phone-context=+1-914-555")).equals("863-1234"));
        // '*' and '#' pass through unchanged.
        assertTrue(PhoneUtils.parseTelURL(new URL("tel:+1-201-555-0123*#")).equals("+1-201-555-0123*#"));
        parameter = false;
        // A comma in the number part also yields null.
        if (PhoneUtils.parseTelURL(new URL("tel:+1-201-555-0123,32324")) == null) {
            parameter = true;
        }
        assertTrue(parameter);
        
    }    
}
