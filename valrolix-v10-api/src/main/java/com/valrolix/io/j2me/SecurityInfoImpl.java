/*
 * Implements SecurityInfo for an int handle and a ServerCertificate; the constructor keeps neither
 * argument, and every getter, the server certificate included, returns null.
 */
package com.valrolix.io.j2me;

import javax.microedition.io.SecurityInfo;
import javax.microedition.pki.Certificate;

public class SecurityInfoImpl implements SecurityInfo
{
    public SecurityInfoImpl(int handle, ServerCertificate   certificate ) {}
    
    public void collectAllData(){}
    
    public Certificate getServerCertificate(){return null;}
    public String getProtocolVersion(){return null;}
    public String getProtocolName(){return null;}
    public String getCipherSuite(){return null;}
}
