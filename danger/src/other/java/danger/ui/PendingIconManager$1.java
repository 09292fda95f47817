/*
 * Declares an empty final class in danger.ui, with no fields, constructors or methods.
 */
package danger.ui;

final class PendingIconManager$1 {
}
