/*
 * Checked exception with no fields, message or constructors of its own.
 */
package danger.system;

class CommandError extends Exception {
}
