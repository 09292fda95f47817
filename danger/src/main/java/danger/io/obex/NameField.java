/*
 * Builds an N line in the order last;first;middle;prefix;suffix, which always has four semicolons.
 */
package danger.io.obex;

class NameField extends VCardField {
 public NameField(String inPrefix, String inFirst, String inMiddle, String inLast, String inSuffix) {
  mTag = kNameTag; 
  addValue(inLast, false);
  addValue(inFirst);
  addValue(inMiddle);
  addValue(inPrefix);
  addValue(inSuffix);
 }
}
