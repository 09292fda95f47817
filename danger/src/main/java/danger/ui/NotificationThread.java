/*
 * Runs NotificationManager.run on a thread named after it and marked daemon, so this loop alone
 * never keeps the program running.
 */
package danger.ui;

/** The thread that runs the NotificationManager's loop (posting and hiding system alerts). */
class NotificationThread extends Thread
{
    NotificationThread()
    {
        super("NotificationManager");
        setDaemon(true);
    }

    public void run()
    {
        NotificationManager.run();
    }
}
