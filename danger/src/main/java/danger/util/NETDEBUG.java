package danger.util;

import danger.system.Hardware;

/**
 * Class for writing debug statements to a netlog.
 */
public class NETDEBUG
{

  public static final int PRIORITY_LOW = 0;
  public static final int PRIORITY_HIGH = 1;

  /**
   * write an information message to netlog, with low priority
   */
  public static void p(String s)
  {
    p(s, PRIORITY_LOW);
  }

  /**
   * write an information message to netlog of a given priority level
   */
  public static void p(String s, int pri)
  {
    // Note the argument order: the priority comes first, then the message.
    Hardware.writeNetLog(pri, s);
  }
}
