/*
 * Read-only certificate view: names, type, version, algorithm and serial number come back as
 * strings, and the validity bounds as long values.
 */
package javax.microedition.pki;

/** A certificate (MIDP 2.0). */
public interface Certificate {
    String getSubject();

    String getIssuer();

    String getType();

    String getVersion();

    String getSigAlgName();

    long getNotBefore();

    long getNotAfter();

    String getSerialNumber();
}
