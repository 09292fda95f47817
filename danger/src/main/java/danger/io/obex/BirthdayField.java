/*
 * Builds a BDAY value as year-month-day with a zero-padded month and day; for example, 3, 7, 1990
 * gives "1990-03-07".
 */
package danger.io.obex;

class BirthdayField extends VCardField {
 public BirthdayField(int inMonth, int inDate, int inYear) { 
  StringBuffer value = new StringBuffer();
  mTag = kBirthdayTag;
  value.append(inYear);
  value.append('-');
  if (inMonth < 10) {
     value.append('0');
  }
  value.append(inMonth);
  value.append('-');
  if (inDate < 10) {
     value.append('0');
  }
  value.append(inDate);
  addValue(value.toString());
  addParam("value", "date"); 
 }
}
