/*
 * Builds a NICKNAME line holding one escaped value.
 */
package danger.io.obex;

class NicknameField extends VCardField {
 public NicknameField(String inNickname) { 
    mTag = kNicknameTag;
    addValue(inNickname);
 }
}
