/*
 * Makes the tag "X-" plus the uppercased service, so "aim" becomes "X-AIM".
 */
package danger.io.obex;

class IMField extends VCardField {
 public IMField(String inName, String inService) {
  String service = new StringBuffer("X-").append(inService.toUpperCase()).toString(); 
  mTag = service;
  addValue(inName); 
 }
}
