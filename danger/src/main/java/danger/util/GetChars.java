/*
 * A bulk character copy, which StringUtils.getChars prefers over calling charAt for each
 * character.
 */
package danger.util;

/** Text that can copy a range of its characters into an array. */
public interface GetChars {
    void getChars(int start, int end, char[] dest, int destOff);
}
