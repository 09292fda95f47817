package com.nokia.mmedia.protocol;

import java.util.Hashtable;

import javax.microedition.media.Control;
import javax.microedition.media.protocol.DataSource;

/**
 * Basic source stream of the Data Source.
 */

public abstract class BasicDataSource extends DataSource {
    /**protocol http**/
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_FILE = "file";
    public static final String PROTOCOL_DEVICE = "device";
    public static final String PROTOCOL_RESOURCE = "resource";
    
    public static final String MIME_WAV = "audio/x-wav";
    public static final String MIME_MIDI = "audio/midi";
    public static final String MIME_TONE = "audio/x-tone-seq";
    public static final String MIME_SP_MIDI = "audio/sp-midi";
    public static final String MIME_NOKIA_RNG = "audio/x-nokia-rng";
    public static final String MIME_AMR = "audio/amr";
    /**
     * video 3gpp
     */
    public static final String MIME_3GPP = "video/3gpp";
    /** Supported MIME types. */
    static Hashtable mimeTypes = new Hashtable(11);

    /** Locator */
    String locator = null;

    /** connected flags */
    boolean connected = false;

    /** content type */
    String contentType = null;

    static {
        // Keys are lower-case file extensions or alternate MIME names, and they map to the MIME
        // constants above. CommonDataSource looks up a lower-cased extension, or the lower-cased
        // type reported by an HTTP server.
        mimeTypes.put("wav", MIME_WAV);
        mimeTypes.put("mid", MIME_MIDI);
        mimeTypes.put("kar", MIME_MIDI);
        mimeTypes.put("tone", MIME_TONE);
        mimeTypes.put("midi", MIME_MIDI);
        mimeTypes.put("amr", MIME_AMR);
        mimeTypes.put("rng", MIME_NOKIA_RNG);
        mimeTypes.put("3gp", MIME_3GPP);
        // These alternate names can match a type reported by an HTTP connection, not a file
        // extension.
        mimeTypes.put("audio/wav", MIME_WAV);
        mimeTypes.put("audio/x-midi", MIME_MIDI);
        mimeTypes.put("audio/tone", MIME_TONE);
    }

    /**
     * DataSource constructor.
     */
    public BasicDataSource() {
        // No locator is passed to the superclass. This class keeps the locator in its own field,
        // set through setLocator.
        super(null);
    }

    /**
     * set Locator
     *
     * @param ml url.
     */
    public void setLocator(String ml) {
        locator = ml;
    }

    /**
     * @see DataSource.getLocator
     *
     * @return String locator.
     **/
    public String getLocator() {
        return locator;
    }

    /**
     * @see DataSource.getContentType
     *
     * @return String content type.
     **/
    public String getContentType() {
        // The type is reported only while connected. Before connect() this returns null even if
        // setContentType was called.
        if (!connected) {
            return null;
        }
        return contentType;
    }

    /**
     * @see DataSource.setContentType
     *
     * @param type String content type.
     **/
    public void setContentType(String type) {
        contentType = type;
    }

    /** return supported Controls. Not implemented yet
     *
     * @return Control[] controls.
     */
    public Control[] getControls()
    {
        // Always an empty array, never null.
        return new Control[0];
    }

    /**
     * return supported Control by name. Not implemented yet
     *
     * @return Controls controls.
     */
    public Control getControl(String controlType)
    {
        return null;
    }

    /**
     * return protocol part from locator string
     * if there is no protocol part, return empty string.
     *
     * this is static method.
     *
     * @param locator protocol and url
     * @return protocol string
     */
    public static String getProtocol(String locator)
    {
        String proto = "";
        int index = locator.indexOf(':');
        if (index != -1) {
            proto = locator.substring(0, index);
        }

        return proto;
    }

}
