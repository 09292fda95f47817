/*
 * Plain holder for the status words sw1 and sw2 plus the response bytes.
 */
package danger.system;

/** The result of an AT+CRSM (restricted SIM access) command: the two status words and the data. */
class CRSMResponse
{
    int sw1;
    int sw2;
    byte[] response;
}
