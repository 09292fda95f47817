/*
 * Builds an EMAIL line with two type parameters, the label and INTERNET.
 */
package danger.io.obex;

class EmailField extends VCardField {

public EmailField(String inAddress, String inLabel) {
  mTag = kEmailTag;
  addParam("type", inLabel);
  addParam("type", "INTERNET");
  addValue(inAddress);
 }
}
