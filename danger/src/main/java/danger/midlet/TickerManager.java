package danger.midlet;

import danger.app.Application;
import danger.ui.MarqueeAlert;
import danger.ui.NotificationManager;
import danger.util.IdentityHashtable;

/**
 * The TickerManager class allows an application
 * to provide a scrolling text ticker.
 * Applications without tickers are not notified.
 */
public final class TickerManager
{
	/**
	 * Keyed by identity, so applications and marquees match only as the same object.
	 */
	private final static IdentityHashtable sAppToMarquee =
		new IdentityHashtable();
	private final static IdentityHashtable sAddedMarquees =
		new IdentityHashtable();

	/**
	 * Shows the application's marquee, if any and not already shown.
	 */
	public final static void show(final Application app)
	{
		final MarqueeAlert marq =
			(MarqueeAlert)sAppToMarquee.get(app);
		if (marq != null) {
			// The added-marquee table keeps a marquee from being posted twice.
			if (!sAddedMarquees.containsKey(marq))
			{
				// Loops effectively forever until hide() removes it.
				marq.setLoop(Integer.MAX_VALUE);
				NotificationManager.marqueeAlertNotify(marq);
				sAddedMarquees.put(marq, marq);
			}
		}
	}

	/**
	 * Hides the application's marquee, if any.
	 */
	public final static void hide(final Application app)
	{
		final MarqueeAlert marq =
			(MarqueeAlert)sAppToMarquee.get(app);
		if (marq != null) {
			NotificationManager.marqueeAlertRemove(marq);
			sAddedMarquees.remove(marq);
		}
	}

	/**
	 * Associates a MarqueeAlert object with an application.
	 * If marq is null, the MarqueeAlert (if any) is removed.
	 */
	public final static void setMarquee(
		final Application app, final MarqueeAlert marq)
	{
		// Hiding must happen before the mapping changes. Afterwards, the old marquee could no
		// longer be found to remove it.
		hide(app); /* first remove the old marquee, if any */
		if (marq != null) sAppToMarquee.put(app, marq);
		else sAppToMarquee.remove(app);
		show(app);
	}

	private TickerManager() {} /* prevent instantiation */
}
