/*
 * Builds a TITLE line holding one escaped value.
 */
package danger.io.obex;

class TitleField extends VCardField {
 public TitleField(String inTitle) { 
    mTag = kTitleTag;
    addValue(inTitle);
 }
}
