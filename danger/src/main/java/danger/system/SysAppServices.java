/*
 * Registers one Listener as the provider for the "bundle", "showpng", "showpngfull", "theme" and
 * "SysApp" services, each tied to its own message code. When an EVENT_MESSAGE carries one of those
 * codes, the "usb_data" byte array from the IPC message goes to handleMessage. Depending on the
 * code, handleMessage installs the bytes as a bundle, shows them as an image window (optionally
 * full screen), applies them as the system style, or reads them as a text console command. Console
 * commands can start a system upgrade from a URL, dump system state, send test error reports or
 * control event debug printing.
 */
package danger.system;

import danger.app.Bundle;
import danger.app.DataStore;
import danger.app.Event;
import danger.app.IPCIncoming;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.io.Service;
import danger.io.SystemUpgrade;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.EventManager;
import danger.ui.ImageCodec;
import danger.ui.ImageWindow;
import danger.ui.Style;
import danger.ui.TitleBar;
import danger.ui.WindowManager;

import java.net.URL;

class SysAppServices extends Listener
{
	/**
	 * Registers only once. If registering "SysApp" fails, sRegistered goes back to null, so a
	 * later call runs the whole registration again.
	 */
	static void register()
	{
		if (sRegistered == null)
		{
			sRegistered = new SysAppServices();
			Registrar.registerProvider("bundle", sRegistered,
			    SYS_APP_INSTALL_WHAT);
			Registrar.registerProvider("showpng", sRegistered,
                SYS_APP_SHOW_WHAT);
            Registrar.registerProvider("showpngfull", sRegistered,
                SYS_APP_SHOW_FULL_WHAT);
			Registrar.registerProvider("theme", sRegistered,
                SYS_APP_THEME_WHAT);
			if (Registrar.registerProvider("SysApp", sRegistered,
			    SYS_APP_QUERY_WHAT) == false)
				sRegistered = null;
		}
	}

	public final boolean receiveEvent(Event e)
	{
		// Other event types and codes return false, which reports them as unhandled.
		if (e.type == Event.EVENT_MESSAGE)
		{
			switch (e.what)
			{
			    case SYS_APP_QUERY_WHAT:
				case SYS_APP_INSTALL_WHAT:
                case SYS_APP_SHOW_WHAT:
				case SYS_APP_THEME_WHAT:
                case SYS_APP_SHOW_FULL_WHAT:
					// For these codes, e.argument must be an IPCIncoming, because the cast assumes
					// it.
					handleMessage(((IPCIncoming)e.argument).getMessage(),
					    e.what);
					return true;
                default:
                    break;
			}
		}

		return false;
	}

	private final void handleMessage(IPCMessage message, int what)
	{
		byte[] data;

		// Every code reads its payload from "usb_data"; a message without that field is ignored.
		data = message.findByteArray("usb_data");
		if (data == null)
			return;

		switch (what)
		{
		    case SYS_APP_INSTALL_WHAT:
			    secureInstallBundle(data);
				break;

            case SYS_APP_SHOW_WHAT:
            {
                // A null result means the bytes could not be decoded; the error is printed and
                // nothing is shown.
                Bitmap img = ImageCodec.decodeImage(data);
                if (img == null)
                {
                    System.err.println("cannot decode image");
                    break;
                }

                ImageWindow win = new ImageWindow(img);
                win.show();
                break;
            }

            case SYS_APP_SHOW_FULL_WHAT:
            {
                Bitmap img = ImageCodec.decodeImage(data);
                if (img == null)
                {
                    System.err.println("cannot decode image");
                    break;
                }

                ImageWindow win = new ImageWindow(img);
                win.setFullScreen(true);
                win.show();
                break;
            }

			case SYS_APP_THEME_WHAT:
			{
				// The bytes are decoded with the platform default charset and parsed as a style
				// description, which then replaces the system-wide style.
				String s = new String(data);
				Style style = new Style(s);
				Style.setSystemStyle(style);
				break;
			}

			case SYS_APP_QUERY_WHAT:
			{
				String command;

				command = new String(data);
				// This branch does not return. None of the exact-match or "events" checks below
				// can match a command that starts with "upgrade", so it ends at the final break.
				if (command.startsWith("upgrade"))
				{
					try
					{
						String t;
						t = command.substring(7);
						t = t.trim();

						URL url = new URL(t);
						short port = (short)url.getPort();
						if (port == -1)
							port = 80;
						String file = url.getFile();
						if (file == null)
							file = "/";
						else if ((file.length() == 0) || (file.charAt(0) != '/'))
							file = "/" + file;

						SystemUpgrade upgrade =
						    new SystemUpgrade(url.getHost(), port, file);
						upgrade.startTransfer();
					}
					catch (Exception exc)
					{
						System.out.println("System upgrade: caught " + exc);
						System.out.println("Error.  Try: upgrade [url]");
					}
				}
				// The remaining commands are matched exactly, ignoring case, and return once
				// handled; an unknown command ends silently at the final break.
				if (command.equalsIgnoreCase("lastobj"))
				{
					Service.dumpLastInputObject();
					return;
				}
				if (command.equalsIgnoreCase("dslist"))
				{
					DataStore.dumpList();
					return;
				}
				if (command.equalsIgnoreCase("dropboxinfo"))
				{
					Service.dumpDropBoxInfo();
					return;
				}
				if (command.equalsIgnoreCase("netstat"))
				{
					TitleBar.getInstance().dumpConnectionStates();
					NetworkStatus.instance().dumpStates();
					Service.dumpStates();
					Hardware.getPhoneInterface().dumpStates();
					Hardware.dumpTCPStates();
					return;
				}
				if (command.equalsIgnoreCase("services"))
				{
					Registrar.listAllProviders();
					return;
				}
				if (command.equalsIgnoreCase("wm"))
				{
					WindowManager.dumpWindowInfo(true);
					return;
				}
				if (command.equalsIgnoreCase("wm all"))
				{
					WindowManager.dumpWindowInfo(false);
					return;
				}
				if (command.equalsIgnoreCase("testRadioReport"))
				{
					// These test commands send made-up reports into the SysApp error-reporting
					// paths, so those paths can run without a real radio fault.
					SysApp.reportNetworkError(new Event(Event.EVENT_NETWORK_ERROR, Event.WHAT_RADIO_RESET));
					return;
				}
				if (command.equalsIgnoreCase("testRadioReportAT"))
				{
					IPCMessage msg = new IPCMessage();
					msg.addItem("channel", "n/a");
					msg.addItem("channel-debug", "bogus channel");
					msg.addItem("state", "timeout");
					msg.addItem("command", "n/a");
					SysApp.reportATChannelTimeout(msg);
					return;
				}
				if (command.equalsIgnoreCase("wipefplmntime"))
				{
					Hardware.getPhoneInterface().debugWipeLastFPLMNPromptTime();
					return;
				}
				if (command.equalsIgnoreCase("showfplmntime"))
				{
					Hardware.getPhoneInterface().debugShowLastFPLMNPromptTime();
					return;
				}
				if (command.startsWith("events"))
				{
					try
					{
						// Drops the 6 characters of "events" and tests the rest by prefix. For
						// example, "events add key_down" adds "key_down" to the filter.
						command = command.substring(6);
						command = command.trim();

						if (command.startsWith("add"))
						{
							Event.debugPrintFilterAdd(command.substring(3).trim());
						}
						else if (command.startsWith("remove"))
						{
							Event.debugPrintFilterRemove(command.substring(6).trim());
						}
						else if (command.startsWith("clear"))
						{
							Event.debugPrintFilterClear();
						}
						else if (command.startsWith("dump"))
						{
							Event.debugPrintFilterDump();
						}
						else if (command.startsWith("on"))
						{
							// "on" turns on dumping of dispatched events and also fills the filter
							// with every event, whereas "all" only fills the filter.
							EventManager.sDumpDispatchedEvents = true;
							Event.debugPrintFilterAddAll();
						}
						else if (command.startsWith("off"))
						{
							EventManager.sDumpDispatchedEvents = false;
						}
						else if (command.startsWith("all"))
						{
							Event.debugPrintFilterAddAll();
						}
						else if (command.startsWith("raw_on"))
						{
							EventManager.sDebugRawEvents = true;
						}
						else if (command.startsWith("raw_off"))
						{
							EventManager.sDebugRawEvents = false;
						}
						else
						{
							System.out.println("");
							System.out.println("usage: send SysApp events command {event}");
							System.out.println("");
							System.out.println("command:");
							System.out.println("");
							System.out.println("on           - Turn on event dumping.");
							System.out.println("off          - Turn off event dumping.");
							System.out.println("add event    - Add event to the list of events that are dumped.");
							System.out.println("remove event - Remove event to the list of events that are dumped.");
							System.out.println("clear        - Clear the filter.");
							System.out.println("all          - Add all the events to the filter.");
							System.out.println("dump         - Dump out the filter.");
							System.out.println("");
							System.out.println("{event}:");
							System.out.println("");
							System.out.println("arrow_down arrow_down_left arrow_down_right arrow_left arrow_right arrow_up");
							System.out.println("arrow_up_left arrow_up_right back cancel done end jump key_down key_held");
							System.out.println("key_meta key_repeat key_up left_shoulder menu meta multiple_wheel raw_key_down");
							System.out.println("raw_key_held raw_key_repeat raw_key_up right_shoulder send shortcut volume_down");
							System.out.println("volume_up wheel wheel_button wheel_page_down wheel_page_up");
							System.out.println("");
						}
					}
					catch (Exception exc)
					{
						System.out.println("Error.  Try: events {add,remove} type");
					}
					// Always returns here, whether or not the subcommand was understood.
					return;
				}
				break;
			}
		}
	}

	/**
	 * Does nothing for null data or when the "developer" config option is absent. A zero result
	 * from the native loader counts as success and is followed by Bundle.checkForBundles; any
	 * other value shows an alert.
	 */
	public static void secureInstallBundle(byte [] data)
	{
		int loader_stubError;

		if ((data == null) || (!Config.hasOption("developer")))
			return;
		loader_stubError = installBundle(data);
		if (loader_stubError == 0)
		{
			Bundle.checkForBundles();
		}
		else
		{
			AlertWindow a = new AlertWindow("Loader Error",
			    "Failed to load bundle");
			a.show();
		}
	}

	private final static native int installBundle(byte[] data);


	/**
	 * The single provider instance shared by all five registrations.
	 */
	private static SysAppServices sRegistered = null;

	/**
	 * Message codes handed to Registrar for each service and matched again in receiveEvent and
	 * handleMessage.
	 */
	private static final int SYS_APP_QUERY_WHAT = 4096;
	private static final int SYS_APP_INSTALL_WHAT = 4097;
	private static final int SYS_APP_SHOW_WHAT = 4098;
	private static final int SYS_APP_THEME_WHAT = 4099;
    private static final int SYS_APP_SHOW_FULL_WHAT = 4100;
}
