/*
 * Declares an empty checked exception carrying only what Exception provides.
 */
package danger.internal;

public class DivideByZeroEx extends Exception {
}
