/*
 * Log entries are Storable: writeToStream and readFromStream must agree on field order, and class
 * ID 57 with version 1 identifies the stored form.
 */
package danger.internal;

// Logs events of the internal services: each entry is sent
// with danger.io.Service.send and traced to the debug console.

public class ServiceEventLogger 
  implements danger.io.Storable
{
  /**
   * Creation time as whole seconds from System.currentTimeMillis, cast to int; the console trace
   * reuses this value.
   */
  private int mDate;
  private String mCategory;
  private String mMessage;

  /*
   *  Public Methods
   */
  
  /** Log an event to the service logger plugin
   */
  public static void log(String category, String message)
  {
    ServiceEventLogger logItem;
    logItem = new ServiceEventLogger (category, message); 
    danger.io.Service.send(logItem);

    // Trace it to the debug console
    String dateFormat;
    String timeFormat;
    String dateTimeFormat;
    String dateTimeString;
    danger.internal.Date date;
    // Builds the trace date from the entry's stored timestamp rather than a new clock reading, so
    // the printed time matches the entry that was sent.
    date = new danger.internal.Date(logItem.mDate);

    dateTimeFormat = danger.util.LocaleUtils.getDateTimePattern();
    timeFormat = danger.util.LocaleUtils.getShortTimeFormat();
    dateFormat = danger.util.LocaleUtils.getLongDateFormat();

    // The locale date-time pattern is given the formatted time first and the formatted date
    // second; the pattern's placeholders decide their final order.
    dateTimeString = danger.util.format.StringFormat.withFormat(
                                                 dateTimeFormat,
                                                 danger.util.format.DateFormat.withFormat(timeFormat, date),
                                                 danger.util.format.DateFormat.withFormat(dateFormat, date));

    danger.util.DEBUG.p("ServiceEventLog: [" +
                        dateTimeString + "] [" + category + "] " + message);

    return;
  }

  /*
   *  Danger Storable Methods
   */
  
  public int getClassID() { return 57; }
  public int getClassVersion() { return 1; }

  /**
   * Writes int date, then category, then message; readFromStream case 1 reads them back in exactly
   * this order.
   */
  public void writeToStream(danger.io.ObjectOutputStream s) throws java.io.IOException 
  {
    s.writeInt( mDate );
    s.writeString( mCategory );
    s.writeString( mMessage );
  }

  public void readFromStream(danger.io.ObjectInputStream s, int version)
    throws java.io.IOException, danger.io.ObjectFormatException
  {
    switch (version)
      {
      case 1:
        mDate = s.readInt();
        mCategory = s.readString();
        mMessage = s.readString();
        return;
      // Any version other than 1 is rejected with ObjectFormatException.
      default: throw new danger.io.ObjectFormatException("unsupported version");
      }
  }

  /*
   *  Public Methods
   */

  /** Create a log entry
   */
  public ServiceEventLogger(String category, String message)
  {
    // Null category or message are stored as empty strings, so the stored and traced fields are
    // never null.
    mDate = (int) (System.currentTimeMillis()/1000L);
    mCategory = (category == null ? "" : category);
    mMessage = (message == null ? "" : message);
  }
}
