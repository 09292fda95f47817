package com.sun.midp.midletsuite;

/**
 * Stand-in for the Sun MIDP reference implementation's InstallListener: the callbacks an
 * installer asks while it installs a MIDlet suite.
 */
public interface InstallListener {

    boolean warnUser(InstallState state);

    boolean confirmJarDownload(InstallState state);

    void updateStatus(int status, InstallState state);

    boolean keepRMS(InstallState state);
}
