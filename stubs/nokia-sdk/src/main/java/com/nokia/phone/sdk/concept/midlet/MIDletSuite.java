package com.nokia.phone.sdk.concept.midlet;

/**
 * Stand-in for the Nokia SDK's MIDlet suite: its permission check. The emulator runs suites in
 * its trusted domain: every permission is granted, unless the system property
 * nokia.permissions.denied lists the permission number (comma separated).
 */
public class MIDletSuite {

    public void checkForPermission(int permission, String resource) throws InterruptedException {
        String denied = "," + System.getProperty("nokia.permissions.denied", "") + ",";
        if (denied.indexOf("," + permission + ",") >= 0) {
            throw new SecurityException("permission " + permission + " denied for " + resource);
        }
    }
}
