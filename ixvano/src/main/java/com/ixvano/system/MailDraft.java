package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Calendar;

/**
 * Mutable holder of subject, recipients and body, passed whole to MailAgent.send(MailDraft).
 */
public final class MailDraft implements MailConstants {

  /**
   * It acquires a subject.
   *
   * @return subject
   */
  public String getSubject() {
    return null;
  }

  /**
   * It assigns a subject.
   *
   * @param subject subject
   */
  public void setSubject(String subject) {

  }

  /**
   * It acquires destination address array.
   *
   * @return destination address array
   */
  public String[] getRecipients() {
    return null;
  }

  /**
   * It assigns destination address array.
   *
   * @param recipients destination address array
   */
  public void setRecipients(String[] recipients) {

  }

  /**
   * It adds a destination address to destination address array.
   *
   * @param recipient destination address
   */
  public void addRecipient(String recipient) {

  }

  /**
   * It acquires a destination address.
   *
   * @return destination address
   */
  public XString getXRecipient() {
    return null;
  }

  /**
   * It assigns a destination address.
   *
   * @param recipient destination address
   */
  public void setRecipient(XString recipient) {

  }

  /**
   * It acquires body.
   *
   * @return body
   */
  public String getBody() {
    return null;
  }

  /**
   * It assigns body.
   *
   * @param body body
   */
  public void setBody(String body) {

  }

  /**
   * It assigns a subject, destination address array and body.
   *
   * @param subject subject (String)
   * @param recipients destination address array (String array)
   * @param body body (String)
   */
  public MailDraft(String subject, String[] recipients, String body) {
  }

  /**
   * It assigns a subject, destination address and body.
   *
   * @param subject subject (String)
   * @param recipients destination address (XString)
   * @param body body (String)
   */
  public MailDraft(String subject, XString recipients, String body) {
  }

  /**
   * Creates an empty draft.
   *
   */
  public MailDraft() {
  }

  /**
   * It converts a destination address array into a character string and returns it back.
   */
  String getToHeader() {
    return null;
  }

  /**
   * Recipients go in the package's TokenizedVector, built with a maxSize of 50.
   */
  private TokenizedVector toHeaders = new TokenizedVector(50);

  private String subjectHeader = null;

  private String dateString = null;

  private String fromHeader = null;

  private String mailBody = null;

  /**
   * Calendar snapshot taken when the draft is constructed, not when it is sent.
   */
  private Calendar calendar = Calendar.getInstance();

  /**
   * Starts false. The constructors differ in whether the recipient arrives as a String array or as
   * a single XString.
   */
  private boolean isXString = false;

}
