/*
 * Parses one vCard line into a name, its properties and its value. The constructor splits the line
 * at the first colon. parseProperties then splits the part before it on semicolons: the first
 * token becomes the name and the rest become Property entries. The accessors index into those
 * entries.
 */
package danger.io.obex;

import danger.util.StringTokenizer;

public class VEntityField {
 public String mName;
 public String mValue;

 protected Property[] mProperties;

 public final int numProperties() { return mProperties.length; }
 public final String propertyName(int inIndex) { return mProperties[inIndex].mName; }
 public final String propertyValue(int inIndex) { return mProperties[inIndex].mValue; }

 /**
  * A bare token becomes TYPE with an uppercased value, and a key=value token has its key
  * uppercased; for example, "TEL;home;x=Y" gives TEL with TYPE=HOME and X=Y.
  */
 private final void parseProperties(String inValue) {  
  StringTokenizer tokenizer = new StringTokenizer(inValue, ";");
  int numTokens = tokenizer.countTokens();
  mName = tokenizer.nextToken();
  mProperties = new Property[numTokens - 1];
  for(int i = 1; i < numTokens; i++) {
   mProperties[i - 1] = new Property();
   String s = tokenizer.nextToken();
   int equal = s.indexOf('=');
   if (-1 == equal) {
    s = s.toUpperCase();
    mProperties[i - 1].mName = "TYPE";
    mProperties[i - 1].mValue = s;  
   } else {
    mProperties[i - 1].mName = s.substring(0, equal).toUpperCase();
    mProperties[i - 1].mValue = s.substring(equal + 1);
   }
  }
 }

 public VEntityField(String inLine) {
  int colon = inLine.indexOf(':');
  // A line with no colon gives an empty name, an empty value and zero properties, so numProperties
  // returns 0.
  if (-1 == colon) {
   mName = "";
   mValue = "";
   mProperties = new Property[0];
   return;
  }  
  // Everything after the first colon is the value, so later colons stay in it.
  mValue = inLine.substring(colon + 1);  
  parseProperties(inLine.substring(0, colon));
 }
}
