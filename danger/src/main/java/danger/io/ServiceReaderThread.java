/*
 * Gives Service's reader loop its own thread, named SrvcReader.
 */
package danger.io;

import danger.util.DEBUG;

// This thread class runs the serviceReader() method, restarting it after
// any exception until it returns normally.
// It is logically part of Service.
class ServiceReaderThread extends Thread
{
   // Thread run() method
   public void run()
   {
      // Retry until serviceReader() returns
      while (true)
      {
         try
         {
            Service.serviceReader();
            break;
         }
         catch (Throwable exception)
         {
            // Catches every Throwable, Errors included, logs it with a stack trace and retries at
            // once, with no pause between attempts.
            DEBUG.p("Srvc: ReaderThread.run() caught '" + exception.getMessage());
            exception.printStackTrace();
         }
      }
   }
   
   // Constructor
   public ServiceReaderThread()
   {
      super("SrvcReader");
   }
}
