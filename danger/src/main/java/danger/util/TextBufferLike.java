/*
 * Joins CharSequence reads and bulk copying with edits at an insertion point. TextBuffer
 * implements it with a gap buffer.
 */
package danger.util;

/** Editable text with an insertion point (the contents of a LogTextBox or EditText). */
public interface TextBufferLike extends CharSequence, GetChars {
    void setInsertionPoint(int inPoint);

    /** Inserts at the insertion point and moves the point past the new text. */
    void insert(CharSequence inText);

    /** Deletes inCount characters before the insertion point. */
    void delete(int inCount);

    void clear();
}
