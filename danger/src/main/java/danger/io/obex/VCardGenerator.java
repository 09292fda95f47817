/*
 * Collects vCard fields and renders them as one version 3.0 card. The add methods for
 * single-valued fields (name, nickname, birthday, organization, title, note) use replaceField, so
 * each tag appears at most once. Phone, email, IM, URL and address fields are appended, so repeats
 * are kept. toString renders the fields in list order between BEGIN and END lines.
 */
package danger.io.obex;

import java.util.Vector;

public class VCardGenerator {

 /**
  * Insertion order here is the output order.
  */
 private Vector mFields = new Vector();

 /**
  * Each call replaces both the N field and the FN field, so the two always come from the same name
  * parts.
  */
 public final void addName(String inPrefix, String inFirst, String inMiddle, String inLast, String inSuffix) { 
   replaceField(VCardField.kNameTag, new NameField(inPrefix, inFirst, inMiddle, inLast, inSuffix));
   replaceField(VCardField.kFullNameTag, new FullNameField(inPrefix, inFirst, inMiddle, inLast, inSuffix));
 }

 public final void addNickname(String inNickname) {
  replaceField(VCardField.kNicknameTag, new NicknameField(inNickname));
 }

 public final void addBirthday(int inMonth, int inDate, int inYear) {
  replaceField(VCardField.kBirthdayTag, new BirthdayField(inMonth, inDate, inYear));
 }
 
 public final void addOrganization(String inOrg) {
    replaceField(VCardField.kOrganizationTag, new OrganizationField(inOrg));
 }

 public final void addTitle(String inTitle) {
    replaceField(VCardField.kTitleTag, new TitleField(inTitle));
 }

 /**
  * makePrimary runs after the field is stored, which works because the list holds the same object.
  */
 public final void addPhoneNumber(String inNumber, String inLabel, boolean inPrimary) { 
  VCardField field = new PhoneNumberField(inNumber, inLabel);
  addField(field);
  if( inPrimary ) field.makePrimary();
 }
 
 public final void addEmailAddress(String inAddress, String inLabel, boolean inPrimary) { 
  VCardField field = new EmailField(inAddress, inLabel);
  addField(field);
  if( inPrimary ) field.makePrimary();
 }
 
 public final void addIMAccount(String inAccount, String inService) { 
  VCardField field = new IMField(inAccount, inService);
  addField(field);
 }

 public final void addURL(String inAddress, String inLabel, boolean inPrimary ) { 
  VCardField field = new URLField(inAddress, inLabel);
  addField(field);
  if( inPrimary ) field.makePrimary();
 }

 public final void addAddress(String inPO, String inExtended, String inStreet, String inLocality, String inRegion, String inPostal, String inCountry, String inLabel, boolean inPrimary) { 
  VCardField field = new AddressField(inPO, inExtended, inStreet, inLocality, inRegion, inPostal, inCountry, inLabel);
  addField(field);
  if( inPrimary ) field.makePrimary();
 }

 public final void addNote(String inNote) {     
   replaceField(VCardField.kNoteTag, new NoteField(inNote));
 }
 
 private final void addField(VCardField inNewField) {
  mFields.addElement(inNewField);
 }
 
 private final void replaceField(String inTag, VCardField inNewField) {
  // Searches for the first field with the tag; if none matches, index ends up equal to numFields.
  int numFields = mFields.size();
  int index;
  for(index = 0 ; index < numFields; index++) {
     VCardField field = (VCardField)mFields.elementAt(index);
     if( field.mTag.equals(inTag) ) break;
   }
   // Only the first match is removed, and the new field goes at the end. For example, with fields
   // [N, TEL, NOTE], a new N gives [TEL, NOTE, N].
   if( index != numFields ) mFields.removeElementAt(index);
   mFields.addElement(inNewField);
 }
  
 public final String toString() {
  StringBuffer out = new StringBuffer();
  int numFields = mFields.size();
    
  // Each field's toString already ends in CRLF, so the lines join with no extra separators.
  out.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");   
  for(int i = 0; i < numFields; i++) {
   VCardField field = (VCardField) mFields.elementAt(i);  
   out.append(field.toString());
  }
  out.append("END:VCARD\r\n");
  return out.toString();
 }
}
