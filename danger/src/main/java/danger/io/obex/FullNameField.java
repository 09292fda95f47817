/*
 * Builds an FN line from the non-empty name parts, joined by spaces, with the suffix after a
 * backslash-comma.
 */
package danger.io.obex;

import danger.util.StringUtils;

class FullNameField extends VCardField {

 public FullNameField(String inPrefix, String inFirst, String inMiddle, String inLast, String inSuffix) {
  mTag = kFullNameTag; 
  if (!StringUtils.isEmpty(inPrefix)) { addValue(inPrefix); }
  if (!StringUtils.isEmpty(inFirst)) { addValue(kSpace, inFirst); } 
  if (!StringUtils.isEmpty(inMiddle)) { addValue(kSpace, inMiddle); }
  if (!StringUtils.isEmpty(inLast)) { addValue(kSpace, inLast); } 
  // The separator is appended raw, not quoted; for example, Dr, Ann, empty, Lee, Jr gives "Dr Ann
  // Lee\, Jr".
  if (!StringUtils.isEmpty(inSuffix)) { addValue("\\, ", inSuffix); }
 }
}
