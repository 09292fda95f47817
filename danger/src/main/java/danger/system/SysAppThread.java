/*
 * Worker thread named "SysApp worker" whose run simply calls run on the given SysApp.
 */
package danger.system;

class SysAppThread extends Thread
{
 	SysApp mSysApp;

	public void run()
 	{
		mSysApp.run();
 	}

	SysAppThread(SysApp inApp)
	{
	    super("SysApp worker");
		mSysApp = inApp;
	}
}
