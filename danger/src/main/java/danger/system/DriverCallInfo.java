/*
 * Builds one +CLCC reply line from public fields. For example, index 1, incoming, state 4 and
 * number "+123" give +CLCC: 1,1,4,0,0,"+123",145 and a carriage return.
 */
package danger.system;

/**
 * One call slot of the fake modem (TEST_ATInterface): what an AT+CLCC reply lists for it.
 * state: 0 active, 1 held, 2 dialing, 3 alerting, 4 incoming, 5 waiting.
 */
public class DriverCallInfo
{
    public int index;
    public int state;
    public boolean isMT;
    public boolean isMpty;
    public String number;

    /** The +CLCC line for this call: index, direction, state, mode (voice), multiparty, number, type. */
    public String toCLCCLine()
    {
        String line = "+CLCC: " + index + "," + (isMT ? 1 : 0) + "," + state + ",0," + (isMpty ? 1 : 0);
        // Without a number the line stops after the multiparty field.
        if (number != null)
            line += ",\"" + number + "\"," + (number.startsWith("+") ? 145 : 129);
        return line + "\r";
    }
}
