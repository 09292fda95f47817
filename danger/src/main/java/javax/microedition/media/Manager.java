package javax.microedition.media;

import danger.audio.AudioException;
import danger.audio.Format;
import danger.audio.SimpleTonePlayer;
import danger.util.Arrays;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

/**
 * The Manager class is used to obtain System dependent
 * resources such as Players.
 *
 * The following code example shows how to create a player
 * to play back audio that is obtained from a resource bundled
 * within the MIDlet suite jar file. 
 * <pre>
 * InputStream is = getClass().getResourceAsStream("audioclip.gsm");
 * Player p = Manager.createPlayer(is, "audio/x-gsm");
 * p.realize();
 * // This will typically prefetch enough data to not pause the first time.
 * p.prefetch();
 * p.start();
 * // sleep until finished
 * synchronized(this) {
 *     try {
 *         wait();
 *     } catch (InterruptedException te) {
 *     }
 * }
 * p.close();
 * </pre>
 *
 * Calling the static method playTone() allows a MIDlet to
 * play a short tone.  The use of this method is helpful on
 * lower capability devices which do not have full Players.
 * The following example plays the middle C for half a second.
 * <pre>
 * Manager.playTone(60, 500, 100);
 * </pre>
 * 
 * @see Player
 */
public final class Manager
{
	/**
	 * The locator for the tone device ("device://tone").
	 */
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	static final String			MIDP;
	static final String[]		sAllContentTypes;
	
	static {
        // Static initializers run in textual order, so MIDP must be assigned here, before the
        // sToneContentType initializer below reads it. Moving that array above this block would
        // store null in it.
        MIDP = "audio/x-tone-seq";
		sAllContentTypes = Format.getMimeTypes();
    }
	
	private static final String[]	sToneContentType = {
		Manager.MIDP,
	};
	
	private static final String		DEVICE = "device";
	private static final String		HTTP = "http";
	private static final String		HTTPS = "https";
	private static final String		SOCKET = "socket";
	private static final String		SSL = "ssl";
	
	// This array must be sorted.
	private static final String[]	sNormalProtocols = {
		HTTP, HTTPS, SOCKET, SSL,
	};

	/**
	 * The same protocols as sNormalProtocols, with device added. This list is only returned, never
	 * searched, so it need not stay sorted.
	 */
	private static final String[]	sAllProtocols = {
		DEVICE, HTTP, HTTPS, SOCKET, SSL,
	};

	private static final String[]	EMPTY = {};

	/**
	 * A single shared tone player serves every playTone call.
	 */
	private static final SimpleTonePlayer	sTonePlayer = new SimpleTonePlayer();

	/**
	 * Returns a list of supported content types for the given protocol.
	 *
	 * @param protocol may be null, which means return all supported
	 * content types independent of protocol.
	 * @return an array of content types supported for this protocol.
	 */
	public static final String [] getSupportedContentTypes(String protocol)
	{
		// The binary search relies on sNormalProtocols being sorted in the same case-insensitive
		// order. A hit means http, https, socket or ssl in any letter case. Both a hit and a null
		// protocol get a copy of every content type, so callers cannot alter the shared array.
		if ((protocol == null)
			|| (Arrays.binarySearch(sNormalProtocols, protocol,
				String.CASE_INSENSITIVE_ORDER) >= 0)) {
			// Null protocol means returning what is supported for any
			// protocol by this spec, so we return the full list in that case.
			return sAllContentTypes.clone();
		} else if (protocol.equals(DEVICE)) {
			// Unlike the network protocols, device is matched case-sensitively. It offers only
			// tone sequences.
			return sToneContentType.clone();
		} else {
			// An unknown protocol gets a zero-length array, never null.
			return EMPTY;
		}
	}
	
	/**
	 * Returns a list of supported protocols for the given content type.
	 *
	 * @param content_type may be null, which means return all supported
	 * protocols independent of content type.
	 * @return an array of protocols supported for this content type.
	 */
	public static final String[] getSupportedProtocols(String content_type)
	{
		// Null content type means returning what is supported for any
		// content type by this spec, so we return the full list in that case.
		// Similarly, the device protocol can only support tone sequences, so
		// we return its list if tone sequence is asked for, but simply ignore
		// the device protocol if some other content type is asked for (since
		// we never need to return device for another content type).
		if ((content_type == null) || content_type.equals(MIDP)) {
			// Tone sequences can come from the tone device as well as from the network, so this
			// list includes device.
			return sAllProtocols.clone();
		} else if (Arrays.binarySearch(sAllContentTypes, content_type,
			String.CASE_INSENSITIVE_ORDER) >= 0) {
			// The search relies on sAllContentTypes being in case-insensitive sorted order. Other
			// known types are offered only over the network protocols.
			return sNormalProtocols.clone();
		} else {
			return EMPTY;
		}
	}

	/**
	 * Creates a Player from a specified locator.
	 * <p>
	 * The locator "device://tone" yields a tone device player; any other
	 * locator is opened through Connector.open.
	 *
	 * @param locator URI to create player for.
	 * @return a {@link Player} object.
	 * @exception IOException if cannot build src.
	 * @exception MediaException if the protocol of
	 *    locator is not supported or recognized.
	 * @throws IllegalArgumentException if the locator is null.
	 * @see #createPlayer(java.io.InputStream,java.lang.String)
	 */
	public static final Player createPlayer(String locator)
		throws IOException, MediaException
	{
		if (locator == null) {
			throw new IllegalArgumentException("null locator");
		}
		// This is an exact, case-sensitive match. Any other locator, including differently cased
		// forms, goes through Connector.
		if (locator.equals(TONE_DEVICE_LOCATOR)) {
			return new ToneDevicePlayer();
		}
		try {
			// The opened connection must be an InputConnection to act as the data source.
			return new ConnectionPlayer(
				(InputConnection)Connector.open(locator));
		} catch (IllegalArgumentException iae) {
			// A malformed locator is reported as MediaException with the same message. Other
			// IOExceptions from Connector pass through unchanged.
			throw new MediaException(iae.getMessage());
		} catch (ConnectionNotFoundException cnfe) {
			// An unknown protocol is reported the same way as an
			// unrecognized locator.
			throw new MediaException(cnfe.getMessage());
		}
	}
	
	/**
	 * Create a {@link Player} that reads media data
	 * from a {@link java.io.InputStream InputStream}.
	 *
	 * @param stream an {@link java.io.InputStream InputStream}
	 *    which shall provide data to the
	 *    {@link Player}.
	 * @param type The content type of the data contained in stream,
	 *    or null if the type is not known.
	 * @exception IOException if a read error is encountered in stream.
	 * @exception MediaException if there is a problem with processing
	 *    the stream.
	 */
	public static final Player createPlayer(InputStream stream, String type)
		throws IOException, MediaException
	{
		// Nothing is checked here; stream and type are handed over exactly as given.
		return new InputStreamPlayer(stream, type);
	}
	
	/**
	 * Plays a simple tone.
	 *
	 * @param note the tone to be played described as the pitch 
	 * corresponding to a MIDI note.
	 * @param duration the length of the tone in milliseconds.
	 * @param volume the loudness relative to the maximum 100
	 * @exception MediaException 
	 *	if there is an error trying to play the tone.
	 */
	public static final void playTone(int note, int duration, int volume)
		throws MediaException
	{
		// TODO: handle the IllegalArgumentException cases?
		// TODO: not sure what to do if volume <0 or >100; our underlying
		// impl doesn't seem to check at all.
		try {
			// Note, duration and volume are passed along unchecked.
			sTonePlayer.playTone(note, duration, volume);
		} catch (AudioException ae) {
			// Only the message of the audio failure survives the conversion.
			throw new MediaException(ae.getMessage());
		}
	}
	
	/**
	 * Only static members; no instances.
	 */
	private Manager() {
	}
}
