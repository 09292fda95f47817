/*
 * Gives Service's writer loop its own thread, named SrvcWriter.
 */
package danger.io;

import danger.util.DEBUG;

// This thread class runs the serviceWriter() method, restarting it after
// any exception until it returns normally.
// It is logically part of Service.
class ServiceWriterThread extends Thread
{
   // Thread run() method
   public void run()
   {
      // Retry until serviceWriter() returns
      while (true)
      {
         try
         {
            Service.serviceWriter();
            break;
         }
         catch (Throwable exception)
         {
            // Catches every Throwable, Errors included, logs it with a stack trace and retries at
            // once, with no pause between attempts.
            DEBUG.p("Srvc: WriterThread.run() caught '" + exception.getMessage());
            exception.printStackTrace();
         }
      }
   }
   
   // Constructor
   public ServiceWriterThread()
   {
      super("SrvcWriter");
   }
}
