/*
 * Composes a mail over a Connection. Recipients are added to To, Cc or Bcc either as a string or
 * as a PersonalInfo, and each list has a getter returning strings. Subject and content are set and
 * read as strings, and send dispatches the mail. The example in this program sets subject and
 * content, then calls send, then close.
 */
package com.lanretix.io;

import java.io.IOException;

import javax.microedition.io.Connection;

import com.lanretix.system.PersonalInfo;

/**
 * Connection that composes and sends a mail ({@code mailto:} scheme).
 */
public interface IMAP4MailConnection extends Connection {

    void addTo(String arg) throws IOException;

    void addTo(PersonalInfo arg) throws IOException;

    String[] getTo() throws IOException;

    void addCc(String arg) throws IOException;

    void addCc(PersonalInfo arg) throws IOException;

    String[] getCc() throws IOException;

    void addBcc(String arg) throws IOException;

    void addBcc(PersonalInfo arg) throws IOException;

    String[] getBcc() throws IOException;

    void setContent(String arg) throws IOException;

    String getContent() throws IOException;

    void setSubject(String subject) throws IOException;

    String getSubject() throws IOException;

    void send() throws IOException;

    long getLength() throws IOException;
}
