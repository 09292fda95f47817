package com.ixvano.system;

import com.ixvano.lang.XString;

/**
 * Every member is static and the constructor is private, so this class is never instantiated.
 */
public final class MailAgent {

  /**
   * Acquires the last incoming mail.
   *
   * @return the last incoming mail
   */
  public static Mail getLastIncoming() {
    return null;
  }

  /**
   * Sends a mail to String recipients.
   *
   * @param subject subject
   * @param recipients destination addresses
   * @param body body
   * @return true if the mail was sent, false otherwise
   * @throws MailException -
   * @throws InterruptedOperationException -
   * @throws StoreException -
   */
  public static boolean send(String subject, String[] recipients, String body)
      throws MailException, InterruptedOperationException, StoreException {
    return false;
  }

  /**
   * Sends a mail to a single XString recipient.
   *
   * @param subject subject
   * @param recipients destination address
   * @param body body
   * @return true if the mail was sent, false otherwise
   * @throws MailException -
   * @throws InterruptedOperationException -
   * @throws StoreException -
   */
  public static boolean send(String subject, XString recipients, String body)
      throws MailException, InterruptedOperationException, StoreException {
    return false;
  }

  /**
   * Sends a mail described by a MailDraft.
   *
   * @param draft mail data
   * @return true if the mail was sent, false otherwise
   * @throws MailException -
   * @throws InterruptedOperationException -
   * @throws StoreException -
   */
  public static boolean send(MailDraft draft) throws
      MailException, InterruptedOperationException, StoreException {
    return false;
  }

  /**
   * The last incoming mail is read field by field through the getLast natives below, each as its
   * own byte array.
   */
  private native static int initializeLastMail();

  private native static byte[] getLastFrom();

  private native static byte[] getLastSubject();

  private native static byte[] getLastTo();

  private native static byte[] getLastDate();

  /**
   * All text reaches native code as byte arrays, so strings have to be encoded before this call.
   */
  private native static boolean sendMail(byte[] subject, byte[] body,
      byte[] regNum, byte[] from);

  private native static boolean isDeactivated();

  /**
   * Package-private, unlike the other natives here, so other classes in this package can call it
   * directly.
   */
  static native boolean isShortMail();

  private native static void checkPermission(byte[] address);

  /**
   * Takes one recipient as bytes, while the send overloads accept several recipients or a single
   * XString.
   */
  private native static void checkPermissionSend(byte[] recipient);

  private native static void disposeLastMail();

  private MailAgent() {

  }


}
