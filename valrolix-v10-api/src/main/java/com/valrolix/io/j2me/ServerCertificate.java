/*
 * Implements the pki Certificate for an int handle; the constructor ignores the handle, each
 * string getter returns null and both validity times return 0.
 */
package com.valrolix.io.j2me;

import javax.microedition.pki.Certificate;

public class ServerCertificate implements Certificate
{
    public ServerCertificate(int handle) {}

    public String getType() {return null;}
    public String getVersion() {return null;}
    public String getSubject() {return null;}
    public String getIssuer() {return null;}
    public String getSigAlgName() {return null;}
    public long getNotBefore() {return 0;}
    public long getNotAfter() {return 0;}
    public String getSerialNumber() {return null;}
}
