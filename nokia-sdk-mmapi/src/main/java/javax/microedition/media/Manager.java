package javax.microedition.media;

import com.nokia.mmedia.MediaPrefs;
import com.nokia.mmedia.PlayerTable;
import com.nokia.mmedia.SimulatorPlayer;
import com.nokia.mmedia.protocol.BasicDataSource;
import com.nokia.mmedia.protocol.CommonDataSource;
import com.nokia.phone.sdk.concept.gateway.MirrorProtocol;
import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;
import com.nokia.phone.sdk.concept.gateway.RequestPacket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.protocol.DataSource;

/**
 * This class provides a method to create a Player to render and
 * play specific types of media content.
 */
public final class Manager
{
    /**
     * One protocol buffer shared by every call here; each request calls reset() on it before
     * building its packet or reading a reply.
     */
    private static MirrorProtocol mp = new MirrorProtocol();

    /**
     * Remote class that every request in this file targets, paired with a method name such as
     * "createPlayer" or "playTone".
     */
    private final static String classPacket
            = "com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager";

    private final static boolean DEBUG = false;

    /**
     *  Constants for  devices
     */
    public static final String TONE_DEVICE_LOCATOR = "device://tone";
    /**
     * Also checked in createPlayer(DataSource): a source with this locator needs the MIDI_TONE
     * feature instead of the MIDI feature.
     */
    public static final String MIDI_DEVICE_LOCATOR = "device://midi";

    /**
     *  Error messages
     */
    private static String DS_ERR = "Cannot create a DataSource for: ";
    /**
     * The content type is appended as is, so a missing type reads "Cannot create a Player for:
     * null".
     */
    private static String PL_ERR = "Cannot create a Player for: ";

    /**
     * The Hastable where handlers are registered
     */
    private static Hashtable handlers = new Hashtable();

    /**
     * One table holds two kinds of keys: protocol names that choose a DataSource class, and MIME
     * types that choose a player class. Lookups are exact and case sensitive.
     */
    static
    {
        /* Default protocol for loading */
        handlers.put("file",
                     "com.nokia.mmedia.protocol.CommonDataSource");
        handlers.put("http",
                     "com.nokia.mmedia.protocol.CommonDataSource");

        handlers.put("resource",
                     "com.nokia.mmedia.protocol.CommonDataSource");

        handlers.put("rms",
                     "com.nokia.mmedia.protocol.CommonDataSource");

        /* Default content classes for loading */
        handlers.put("audio/x-wav",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.WavPlayer");
        handlers.put("audio/midi",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.MidiPlayer");
        handlers.put("audio/x-tone-seq",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.ToneSequencePlayer");
        handlers.put("audio/amr",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.AmrPlayer");
        // SP-MIDI content uses the same player class as plain MIDI.
        handlers.put("audio/sp-midi",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.MidiPlayer");
        handlers.put("audio/x-nokia-rng",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.NokiaTonePlayer");
        handlers.put("video/3gpp",
                     "com.nokia.phone.sdk.concept.mirrors.mma.media.player.VideoPlayer");
    }


    /**
     * Uninstantiatable constructor.
     */
    private Manager()
    {
    }

    /**
     * Returns an array of content type names supported by this implementation
     * for a given protocol.
     */
    public static String[] getSupportedContentTypes(String protocol)
    {
        return MediaPrefs.getSupportedFormats(protocol);
    }

    /**
     * Returns an array of content protocol names supported by this
     * implementation for the given content-type.
     */
    public static String[] getSupportedProtocols(String content_type)
    {
        return MediaPrefs.getSupportedProtocols(content_type);
    }


    /**
     * Create a new Player for a specified media source.
     * <p>
     * The locators "device://video", "device://tone" and "device://midi"
     * create a camera, tone or MIDI player directly. Any other locator is
     * opened as a DataSource chosen by its protocol portion, and the player
     * is then created from that DataSource. "capture:" locators are not
     * supported here.
     *
     * @param locator A string that describes the media source.
     * @return a Player to control and render the media.
     * @throws IllegalArgumentException Thrown if locator is null.
     */
    public static Player createPlayer(String locator) throws MediaException, IOException
    {
        if (locator == null)
        {
            throw new IllegalArgumentException();
        }

        // Only the device checks use the lowercased copy. createDataSource gets the locator with
        // its original case.
        String lowerCaseLocator = locator.toLowerCase();

        if (lowerCaseLocator.equals("device://video"))
        {
            // The camera player class is named here directly because it has no entry in handlers.
            String className = "com.nokia.phone.sdk.concept.mirrors.mma.media.player.CameraPlayer";

            int playerId;
            synchronized (mp)
            {
                mp.reset();
                mp.initOutputPacket(classPacket, "createPlayer");
                mp.writeString(className);
                // Device players have no source bytes, so an empty array goes where
                // createPlayer(DataSource) sends the serialized source.
                mp.writeByteArray(new byte[0]);
                mp.writeString("camera");

                byte[] request = mp.getOutputPacket();
                mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
                playerId = mp.readInt();
            }
            // A player id of -1 is the remote side's failure reply.
            if(playerId == -1)
            {
                throw new MediaException("cannot create player");
            }

            SimulatorPlayer sp = new SimulatorPlayer(playerId);
            PlayerTable.getInstance().registerPlayer(sp);
            return (Player)sp;
        }
        else if (lowerCaseLocator.equals(TONE_DEVICE_LOCATOR))
        {
            String className = (String)handlers.get("audio/x-tone-seq");

            int playerId;
            synchronized (mp)
            {
                mp.reset();
                mp.initOutputPacket(classPacket, "createPlayer");
                mp.writeString(className);
                mp.writeByteArray(new byte[0]);
                mp.writeString("audio/x-tone-seq");

                byte[] request = mp.getOutputPacket();
                mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
                playerId = mp.readInt();
            }
            if(playerId == -1)
            {
                throw new MediaException("cannot create player");
            }

            SimulatorPlayer sp = new SimulatorPlayer(playerId);
            PlayerTable.getInstance().registerPlayer(sp);
            return (Player)sp;
        }
        else if (lowerCaseLocator.equals(MIDI_DEVICE_LOCATOR))
        {
            String className = (String)handlers.get("audio/midi");

            int playerId;
            synchronized (mp)
            {
                mp.reset();
                mp.initOutputPacket(classPacket, "createPlayer");
                mp.writeString(className);
                mp.writeByteArray(new byte[0]);
                mp.writeString("audio/midi");

                byte[] request = mp.getOutputPacket();
                mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
                playerId = mp.readInt();
            }
            if(playerId == -1)
            {
                throw new MediaException("cannot create player");
            }

            SimulatorPlayer sp = new SimulatorPlayer(playerId);
            PlayerTable.getInstance().registerPlayer(sp);
            return (Player)sp;
        }

        // The source comes back already connected.
        DataSource ds = createDataSource(locator);

        Player pp = null;

        try
        {
            pp = createPlayer(ds);
        }
        catch(MediaException ex)
        {
            // Disconnect the source this method opened so a failed player does not leave it
            // connected, then rethrow the same exception.
            ds.disconnect();
            throw ex;
        }
        catch(IOException ex)
        {
            ds.disconnect();
            throw ex;
        }

        return pp;
    }


    /**
     * Create a new Player for a source identified by a DataSource parameter.
     * The MIME type is obtained from the getContentType method of the source parameter.
     *
     * For now it only support following MIME type:
     *                                              <ul>
     *                                              <li> "audio/x-wav" </li>
     *                                              <li> "audio/midi"  </li>
     *                                              <li> "audio/x-tone-seq" </li>
     *                                              <li> "audio/amr" </li>
     *                                              <li> "audio/sp-midi" </li>
     *                                              <li> "audio/x-nokia-rng" </li>
     *                                              <li> "video/3gpp" </li>
     *                                              </ul>
     *
     * @param source The DataSource used to create new Player
     * @return a java.media.Player object
     * @throws IllegalArgumentException Thrown if source is null.
     */
    public static Player createPlayer(DataSource source)
    throws MediaException, IOException
    {
        if (source == null)
        {
            throw new IllegalArgumentException();
        }

        String ct = source.getContentType();
        String className = null;
        // The content type must be non-null and exactly match a handlers key. Unlike
        // createPlayer(InputStream, String), nothing is lowercased here.
        if ((ct == null)
            || ((className = (String)handlers.get(ct)) == null))
        {
            throw new MediaException(PL_ERR + ct);
        }

        /* Check supported format */
        if ((MIDI_DEVICE_LOCATOR.equals(source.getLocator())
                && (MediaPrefs.getFeatures() & MediaPrefs.MIDI_TONE) == 0)
                || ("audio/x-wav".equals(ct)
                    && (MediaPrefs.getFeatures() & MediaPrefs.WAV) == 0)
                || ("audio/midi".equals(ct)
                    && !MIDI_DEVICE_LOCATOR.equals(source.getLocator())
                    && (MediaPrefs.getFeatures() & MediaPrefs.MIDI) == 0)
                || ("audio/amr".equals(ct)
                    && (MediaPrefs.getFeatures() & MediaPrefs.AMR) == 0)
                || ("audio/x-nokia-rng".equals(ct)
                    && (MediaPrefs.getFeatures() & MediaPrefs.NOKIA_RNG) == 0)
                || ("video/3gpp".equals(ct)
                    && (MediaPrefs.getFeatures() & MediaPrefs.VIDEO) == 0))
        {
            // Reached when the feature bit for the type is clear. "audio/x-tone-seq" and
            // "audio/sp-midi" have no feature check.
            throw new MediaException(PL_ERR + ct);
        }

        try
        {
            RequestPacket rp = new RequestPacket();
            rp.setTarget(classPacket, "createPlayer");

            rp.addParam(className);

            // A source that is not a CommonDataSource throws ClassCastException, which the catch
            // below turns into a MediaException.
            byte[] barr = ((CommonDataSource)source).toByteArray();
            // Null fields are sent as an empty array or an empty string, so the request always
            // carries three parameters.
            rp.addParam((barr == null) ? new byte[0] : barr);

            rp.addParam((source.getContentType() == null) ? "" : source.getContentType());

            int playerId;
            synchronized (mp)
            {
                mp.reset();
                mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(rp));
                playerId = mp.readInt();
            }
            if(playerId == -1)
            {
                throw new MediaException("cannot create player");
            }

            SimulatorPlayer sp = new SimulatorPlayer(playerId);

            PlayerTable.getInstance().registerPlayer(sp);

            return (Player)sp;
        }
        catch(Exception e)
        {
            // Every failure leaves this method as a MediaException with only the message kept.
            // This covers the -1 reply, I/O errors and cast errors.
            throw new MediaException(e.getMessage());
        }
    }


    /**
     * Create a new Player for a source identified by an InputStream and a MIME type.
     * The stream and type are wrapped in a DataSource which is then passed to
     * createPlayer(DataSource).
     *
     * @param stream The source of media.
     * @param type The type of the media.
     * @return a java.media.Player object
     * @throws IllegalArgumentException Thrown if stream is null.
     */
    public static Player createPlayer(InputStream stream, String type)
    throws MediaException, IOException
    {
        // A null stream is an argument error. A null type is treated as a media error instead.
        if (stream == null)
        {
            throw new IllegalArgumentException();
        }

        if (type == null)
        {
            throw new MediaException(PL_ERR + "cannot determine the media type");
        }

        /* Case insensitive */
        type = type.toLowerCase();

        /*
         * Create a wrapper dataSource with mimetype and inputStream and then call
         * createPlayer(DataSource)
         */
        CommonDataSource ds = new CommonDataSource();
        // The stream is only wrapped here and is not read before the player is created.
        ds.setInputStream(stream);
        ds.setContentType(type);

        try
        {
            return Manager.createPlayer(ds);
        }
        catch(IOException ex)
        {
            // The DataSource overload already wraps everything, so this only applies if that
            // changes.
            throw new MediaException(PL_ERR + ex.getMessage());
        }
    }


    /**
     * Creates and connects a DataSource for the given locator, chosen by
     * the locator's protocol.
     */
    private static DataSource createDataSource(String locator)
    throws MediaException, IOException
    {
        // Capture locators are rejected before the protocol lookup.
        if (locator.startsWith("capture:"))
        {
            // This protocol require MIME type
            throw new MediaException(DS_ERR + locator);
        }

        /* Get protocol name */
        String className = (String)handlers.get(BasicDataSource.getProtocol(locator));
        // The protocol has no entry, or it matched a MIME-type key that names no DataSource class.
        if (className == null)
        {
            throw new MediaException(DS_ERR + locator);
        }

        BasicDataSource source = null;
        try
        {
            /* build object using class name */
            Class protoClass = Class.forName(className);
            // The class needs a public no-argument constructor. A missing class or a failed cast
            // becomes a MediaException below.
            source = (BasicDataSource)protoClass.newInstance();

            source.setLocator(locator);

            // Connected before it is returned, so callers must disconnect it if they fail later.
            source.connect();
        }
        catch(IOException e)
        {
            // I/O errors keep their type, unlike the other failures.
            e.printStackTrace();
            throw e;
        }
        catch(Exception e)
        {
            throw new MediaException(DS_ERR + e.getMessage());
        }

        return source;
    }


    /**
      * Generates a pitched tone without creating an explicit Player.
      *
      * @param noteNumber MIDI note number (0-127), also known as pitch.
      * @param duration tone duration in ms.
      * @param volume tone volume from 0 to 100.
      * @throws IllegalArgumentException Thrown if bad parameters.
      */
    public static void playTone(int noteNumber, int duration, int volume)
    throws MediaException
    {
        // The note must be in 0..127 inclusive and the duration must be at least 1 ms.
        if (noteNumber < 0 || noteNumber > 127 || duration <= 0)
        {
            throw new IllegalArgumentException("bad param");
        }

        // Volume is clamped rather than rejected: -5 becomes 0 and 150 becomes 100.
        if (volume < 0)
        {
            volume = 0;
        }
        if (volume > 100)
        {
            volume = 100;
        }

        synchronized (mp)
        {
            mp.reset();
            mp.initOutputPacket(classPacket, "playTone");
            mp.writeInt(noteNumber);
            mp.writeInt(duration);
            mp.writeInt(volume);

            byte[] request = mp.getOutputPacket();
            // The reply is not read; this call only sends the request.
            MirrorSocketClient.getInstance().sendInvocation(request);
        }
    }


    /**
     * Lazily created system time base.
     */
    private static TimeBase sysTimeBase = null;

    /**
     * Built on the first call; later calls return the same instance.
     */
    public static TimeBase getSystemTimeBase()
    {
        if (sysTimeBase == null)
        {
            sysTimeBase = new SystemTimeBase();
        }
        return sysTimeBase;
    }

}
