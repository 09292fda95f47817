package com.ixvano.system;

import java.util.Calendar;

/**
 * Abstract base of MessageReceived and MessageSent. Its constructor is package-private, so
 * subclasses can live only in this package.
 */
public abstract class Message implements MailConstants {

  /**
   * It returns the transmission time of the mail in the form that the developer assigns.
   *
   * @param format Form specifier
   * @return Transmission time character string.
   */
  public String getDateString(String format) {
    return null;
  }

  /**
   * It returns the title of the mail.
   *
   * @return Title character string.
   */
  public String getSubject() {
    return null;
  }

  /**
   * It returns the body of the mail.
   *
   * @return Body character string.
   */
  public String getBody() {
    return null;
  }

  /**
   * It returns an attachment of the mail.
   *
   * @return attachment.
   */
  public byte[] getData() {
    return null;
  }

  /**
   * It returns the internal storage path of the mail.
   *
   * @return internal storage path.
   */
  String getMailPath() {
    return null;
  }

  /**
   * It returns the time of the mail.
   *
   * @return transmission time.
   */
  Calendar getCalendar() {
    return null;
  }


  public int getType() {
    return 0;
  }

  public int getId() {
    return 0;
  }

  Message() {

  }
  /**
   * -1 marks type and id as unset, since the valid MailConstants kinds are 0 to 2.
   */
  int type = -1;
  int id = -1;
  /**
   * Subject starts as a non-null empty String, while body starts as null. Callers must not assume
   * both behave alike.
   */
  String subjectHeader = new String();
  Calendar calendar = Calendar.getInstance();
  String body = null;
  /**
   * The attachment defaults to a zero-length array rather than null.
   */
  byte[] data = new byte[0];
  String filePath = null;
}
