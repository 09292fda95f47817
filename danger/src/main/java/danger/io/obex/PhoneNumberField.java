/*
 * Builds a TEL line with the label as a type parameter.
 */
package danger.io.obex;

class PhoneNumberField extends VCardField {
 public PhoneNumberField(String inNumber, String inLabel) {
  mTag = kPhoneTag;
  addParam("type", inLabel);
  addValue(inNumber); 
 }
}
