/*
 * Builds a NOTE line; newlines in the note become a literal \n.
 */
package danger.io.obex;

class NoteField extends VCardField {
 public NoteField(String inNote) { 
    mTag = kNoteTag;
    addValue(inNote);
 }
}
