/*
 * Loops to fire due alarms and then sleep up to one second or until notified; interruption ends
 * the loop.
 */
package danger.app;

/** The thread body that fires alarms when they are due (run by the system application). */
public class AlarmDispatcher implements Runnable
{
	public void run()
	{
		try {
			for (;;) {
				Alarm.forceProcessAlarms();
				Alarm.waitForNextAlarm(1000);
			}
		} catch (InterruptedException e) {
			// the system is shutting down
		}
	}
}
