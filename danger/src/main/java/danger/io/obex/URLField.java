/*
 * Builds a URL line with the label as a type parameter.
 */
package danger.io.obex;

class URLField extends VCardField {
 public URLField(String inAddress, String inLabel) {
  mTag = kURLTag;
  addParam("type", inLabel);
  addValue(inAddress);
 }
}
