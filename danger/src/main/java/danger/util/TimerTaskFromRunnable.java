/*
 * Wraps a Runnable as a TimerTask so a java.util.Timer can schedule it.
 */
package danger.util;

import java.util.TimerTask;

public class TimerTaskFromRunnable extends TimerTask
	{
	private final Runnable mRunnable;
	public void run( ) { mRunnable.run( ); }
	 public TimerTaskFromRunnable( Runnable r ) { mRunnable = r; }
	}
