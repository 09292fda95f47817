/*
 * Holds a final reference to the WrappedText given at construction.
 */
package danger.ui;

final class WrappedTextHelper {
  final WrappedText wrappedText;

  WrappedTextHelper(WrappedText text) {
    wrappedText = text;
  }

}
