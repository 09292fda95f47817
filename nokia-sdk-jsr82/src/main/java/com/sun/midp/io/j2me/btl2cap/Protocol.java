/*
 * Opens btl2cap connections. URLs with "localhost" after the first character are treated as server
 * URLs: they are checked against server parameter names, and then a notifier held by the push
 * registry is reused or a new L2CAPNotifier_impl is created. Any other URL is checked as a client
 * URL with a PSM range and opened as an L2CAPConnection_impl. URLchecker strips everything up to
 * "//", validates the UUID or hex PSM, and then validates each ";key=value" parameter.
 */
package com.sun.midp.io.j2me.btl2cap;

import com.nokia.phone.sdk.concept.midlet.MIDletSuite;
import com.nokia.phone.sdk.concept.midlet.Scheduler;
import com.sun.cldc.io.ConnectionBaseInterface;
import com.sun.midp.io.j2me.push.PushRegistryImpl;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.bluetooth.UUID;
import javax.microedition.io.Connection;

public class Protocol implements ConnectionBaseInterface {
  private static final int MIN_PSM = 0x100;
  private static final int MAX_PSM = 0xffff;

  public Connection openPrim(String url, int timeouts, boolean inSameJvm) throws IOException {
    L2CAPNotifier_impl notifier;
    // The url arrives without the scheme, e.g. "//localhost:1234;name=x", where "localhost" is
    // found at index 2.
    if (url.indexOf("localhost") > 0) {
      String[] ss = { "NAME", "MASTER", "ENCRYPT", "AUTHORIZE", "AUTHENTICATE", "RECEIVEMTU", "TRANSMITMTU" };
      new URLchecker(ss).checkParams(url);
      // The push registry is searched by the full URL, so the scheme is prepended.
      if ((notifier = (L2CAPNotifier_impl)PushRegistryImpl.checkForNotifier("btl2cap:" + url)) != null) 
        return notifier;
      return new L2CAPNotifier_impl(url, timeouts, inSameJvm);
    }
    String[] ss = { "MASTER", "ENCRYPT", "AUTHENTICATE", "RECEIVEMTU", "TRANSMITMTU" };
    new URLchecker(ss, MIN_PSM, MAX_PSM).checkParams(url);
    return new L2CAPConnection_impl(url, timeouts, inSameJvm);
  }

  /**
   * Asks the current MIDlet suite for one of two permissions chosen by the flag; a
   * SecurityException passes through, and an interrupted prompt becomes InterruptedIOException.
   */
  private void checkPermission(boolean bool) throws SecurityException, InterruptedIOException {
    MIDletSuite midletSuite = Scheduler.getScheduler().getMIDletSuite();
    try {
      midletSuite.checkForPermission(bool ? 18 : 15, "bluetooth://");
    }
    catch (SecurityException e) {
      throw e;
    }
    catch (InterruptedException e) {
      throw new InterruptedIOException("Interrupted while trying to ask the user permission");
    }
  }

  /**
   * validParams lists the accepted parameter keys; minPSM and maxPSM are used only for
   * non-localhost URLs and stay 0 with the one-argument constructor.
   */
  public class URLchecker {
    private int minPSM;
    private int maxPSM;
    private String[] validParams = null;

    public URLchecker(String[] strings) {
      this.validParams = strings;
    }

    public URLchecker(String[] strings, int minPSM, int maxPSM) {
      this.validParams = strings;
      this.minPSM = minPSM;
      this.maxPSM = maxPSM;
    }

    public void checkParams(String url) {
      String params = "";
      int noParams;
      int colonIndex;
      String uuid = null;
      String param = null;
      String psmString = null;
      int index = url.indexOf("//");
      if (index >= 0)
        url = url.substring(index + 2);
      noParams = url.indexOf(';');
      colonIndex = url.indexOf(':');
      String str = null;
      int localhostIndex = url.indexOf("localhost");
      // After "localhost" the rest must be empty or start with ":uuid". E.g. "localhost:1234"
      // gives str ":1234", colonIndex 0, noParams -1, so the last branch takes uuid "1234".
      if (localhostIndex != -1) {
        str = url.substring(localhostIndex + "localhost".length());
        noParams = str.indexOf(';');
        colonIndex = str.indexOf(':');
        try {
          if (colonIndex >= 0 || noParams >= 0) {
            if (colonIndex == 0 && noParams > 0) {
              uuid = str.substring(colonIndex + 1, noParams - 1);
              params = str.substring(noParams + 1);
            }
            else if (colonIndex != 0 || noParams >= 0) {
              throw new IllegalArgumentException("Invalid URL.");
            }
            else {
              uuid = str.substring(colonIndex + 1);
              str = "";
            }
            // Up to 8 characters is treated as a short UUID. Any exception from building the UUID,
            // or from the substrings above, is reported as "Invalid URL.".
            boolean shortUUID = uuid.length() <= 8;
            new UUID(uuid, shortUUID);
          }
          else if (str.length() != 0) 
            throw new IllegalArgumentException("Invalid URL.");
        }
        catch (IndexOutOfBoundsException e) {
          throw new IllegalArgumentException("Invalid URL.");
        }
        catch (IllegalArgumentException e) {
          throw new IllegalArgumentException("Invalid URL.");
        }
        catch (Exception e) {
          throw new IllegalArgumentException("Invalid URL.");
        }
      }
      else {
        if (colonIndex < 0) 
          throw new IllegalArgumentException("Missing ':'");
        // The PSM is read as hex between ':' and the first ';' or the end, e.g.
        // "0012:1001;master=true" gives 0x1001 = 4097, which is within 0x100..0xffff. If the
        // substring fails, psmString stays null, getPosInt returns -1, and the range check rejects
        // it.
        index = noParams < 0 ? url.length() : noParams;
        psmString = null;
        try {
          psmString = url.substring(colonIndex + 1, index);
        }
        catch (IndexOutOfBoundsException e) {}
        int psm = getPosInt(psmString);
        if (psm < minPSM || psm > maxPSM) 
          throw new IllegalArgumentException("Invalid parameter value in URL.");
        // Parameters start after the first ';'; without one, this is the empty string and the loop
        // below does nothing.
        params = url.substring(noParams < 0 ? url.length() : noParams + 1);
      }
      while (params.length() > 0) {
        noParams = params.indexOf(';');
        if (noParams < 0) 
          noParams = params.length();
        param = params.substring(0, noParams);
        parseParam(param);
        // The last piece has no trailing ';', so it consumes the rest of the string.
        if (param.length() >= params.length()) 
          params = "";
        else 
          params = params.substring(param.length() + 1);
      }
    }

    private void parseParam(String param) {
      // Keys are uppercased so matching ignores case. A piece without '=' makes indexOf return -1,
      // and the substring then throws StringIndexOutOfBoundsException.
      String key = param.substring(0, param.indexOf('=')).toUpperCase();
      String value = param.substring(key.length() + 1);
      boolean valid = false;
      for (int i = 0; i < validParams.length; ++i) 
        if (key.equals(validParams[i])) {
          valid = true;
          break;
        }
      if (!valid) 
        throw new IllegalArgumentException("Not supported parameter " + param);
      if (key == null || value == null) 
        throw new IllegalArgumentException("Invalid parameter definition.");
      // These flags accept only "true" or "false", in any letter case.
      if (key.equals("MASTER") || key.equals("ENCRYPT") || key.equals("AUTHORIZE") || key.equals("AUTHENTICATE")) {
        if (!value.toUpperCase().equals("TRUE") && !value.toUpperCase().equals("FALSE")) 
          throw new IllegalArgumentException("Invalid " + key.toLowerCase() + " parameter in URL.");
      }
      else if (key.equals("NAME")) {
        if (value.indexOf("$") != -1 || value.indexOf("#") != -1) 
          throw new IllegalArgumentException("Invalid " + key.toLowerCase() + " parameter in URL.");
      }
      else if (key.equals("RECEIVEMTU")) {
        if (getPosInt(value) <= 0) 
          throw new IllegalArgumentException("Invalid parameter " + param);
      }
      else if (key.equals("TRANSMITMTU") && getPosInt(value) <= 0) {
        throw new IllegalArgumentException("Invalid parameter " + param);
      }
    }

    /**
     * Parses base 16, e.g. "ff" is 255. Unparsable or null input gives -1, which every caller's
     * positivity or range check rejects.
     */
    private int getPosInt(String string) {
      try {
        return Integer.parseInt(string, 16);
      }
      catch (NumberFormatException e) {
        return -1;
      }
    }
  }
}
