/*
 * Static debug hooks: textTrace discards its text, while jar info, user alerts and waiting go to
 * native code.
 */
package com.samsung.debug;

public final class Debug
{
  public static void textTrace(String s)
  {
    return;
  }

  public native static void setJarInfo(int displayTimeInMsecs, String buffer);

  public native static void alertUser(String s);

  public native static void pleaseWait(int wait);

}
