package com.nokia.mmedia;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility functions to query Nokia Mobile Media features.
 * This class will allows to query any 
 * Nokia Mobile Media Features.
 */
public class MediaPrefs {
	
	/**
	 * WAV file support.
	 */
	public static int WAV = 0x01;
	/**
	 * MIDI file support.
	 */
	public static int MIDI = 0x02;
	/**
	 * Video support.
	 */
	public static int VIDEO = 0x04;
	/**
	 * AMR support.
	 */
	public static int AMR = 0x08;
	/**
	 * SP MIDI support.
	 */
	public static int SP_MIDI = 0x010;
	/**
	 * Nokia RTTL media support.
	 */
	public static int NOKIA_RNG = 0x20; 
	
	/** Supports media volume control */
	public static int VOLUME = 0x40;
	/** Supports toneControl functions using media types */
	public static int MIDI_TONE = 0x80;	
	
	// MMA Controller features 
	/** MediaPlayer supports volume control */
    public static final int CTRL_VOLUME         = 0x01;
    /** MediaPlayer supports StopTime control */
    public static final int CTRL_STOP_TIME      = 0x02;
    /** MediaPlayer supports Tempo control */
    public static final int CTRL_TEMPO          = 0x04;
    /** MediaPlayer supports MIDI control */
    public static final int CTRL_MIDI           = 0x08;
    /** MediaPlayer supports Pitch control */
    public static final int CTRL_PITCH          = 0x10;
    /** MediaPlayer supports Tone control */
    public static final int CTRL_TONE           = 0x20;
    /** MediaPlayer supports Video control */
    public static final int CTRL_VIDEO          = 0x40;
    /** MediaPlayer supports FramePosition control */
    public static final int CTRL_FRAME_POSITIONING = 0x80;
    /** MediaPlayer supports MetaData control */
    public static final int CTRL_METADATA       = 0x100;
    /** MediaPlayer supports rate control */
    public static final int CTRL_RATE           = 0x200;
    /** MediaPlayer supports record control */
    public static final int CTRL_RECORD         = 0x400;
    /** MediaPlayer supports GUI control */
    public static final int CTRL_GUI            = 0x800;
	
	/**
	 * This is evaluated once, when the class loads. With all eight flags set it is 0xFF. Later
	 * changes to the non-final flag fields leave it unchanged, yet they do alter the tests in
	 * initialize().
	 */
	static int features = 
		WAV |MIDI|  VIDEO| AMR | SP_MIDI | NOKIA_RNG|VOLUME|MIDI_TONE;
	
	
	/**
	 * Package-private. getPolyphony returns 0 unless this is assigned.
	 */
	static int polyphony;
	private static Hashtable map;
	/**
	 * getSupportedProtocols reports protocols in this order. "capture" has no map entry, so it is
	 * never reported.
	 */
	private static String[] protocols = {"http", "capture", 
		"device", "resource", "rms"};


	/**
	 * This builds the map lazily, on the first call to either public query.
	 */
	private static void initialize() {			
		map = new Hashtable(5);
		Vector all = new Vector(5);
		Vector http = new Vector(4);
		Vector device = new Vector(2);
        Vector rms = new Vector(4);
        Vector resource = new Vector(4);

		// Tone sequences and the RNG type are always listed, whatever the feature flags say. Tone
		// sequences go to device but not resource; the RNG type goes to resource but not device.
		all.addElement("audio/x-tone-seq");
        http.addElement("audio/x-tone-seq");
        device.addElement("audio/x-tone-seq");
        rms.addElement("audio/x-tone-seq"); 
        
        all.addElement("audio/x-nokia-rng");
        http.addElement("audio/x-nokia-rng");
        resource.addElement("audio/x-nokia-rng");
        rms.addElement("audio/x-nokia-rng");

        if((features & WAV) != 0) {
            all.addElement("audio/x-wav");
            http.addElement("audio/x-wav");
            resource.addElement("audio/x-wav");
            rms.addElement("audio/x-wav");
        }
        
        if((features & MIDI) != 0) {
            all.addElement("audio/midi");
            http.addElement("audio/midi");
            resource.addElement("audio/midi");
            rms.addElement("audio/midi");
        }

        if((features & AMR) != 0) {
            all.addElement("audio/amr");
            http.addElement("audio/amr");
            resource.addElement("audio/amr");
            rms.addElement("audio/amr");
        }                          

        // SP-MIDI is not added to rms.
        if((features & SP_MIDI) != 0) {
            all.addElement("audio/sp-midi");
            http.addElement("audio/sp-midi");
            resource.addElement("audio/sp-midi");
        }

        // device gets audio/midi only through MIDI_TONE, independently of the MIDI flag.
        if((features & MIDI_TONE) != 0) {
            device.addElement("audio/midi");
        }
        if((features & VIDEO) != 0) {
            all.addElement("video/3gpp");
            http.addElement("video/3gpp");
            resource.addElement("video/3gpp");
            rms.addElement("video/3gpp");
        }


		// "all" is not in protocols, so getSupportedProtocols never returns it.
		map.put("all", all);
		
		// Fill in the map for all protocols.
		map.put("http", http);
		map.put("device", device);
		map.put("resource",resource);
		map.put("rms",rms);
	}
	
	/**
	 * The result is a fresh array, so changing it does not affect the stored vectors.
	 */
	private static String[] toStringArray(Vector v) {
		String[] result = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
			result[i] = (String)v.elementAt(i);
		return result;
	}
	
	/**
	 * Returns the supported media formats.
	 * @return An array of format names
	 */
	public static String[] getSupportedFormats(String protocol) {
		if (map == null)
			initialize();
		// A null protocol means "all". Lookups are lower-cased, so "HTTP" matches. An unknown
		// protocol gives an empty array, never null.
		if (protocol == null)
			protocol = "all";
		protocol = protocol.toLowerCase();
		Vector v = (Vector)map.get(protocol);
		if (v == null)
			return new String[0];
		
		return toStringArray(v);
	}
	
	/**
	 * Returns all supported protocols for an audio type.
	 * @param content MIME type
	 * @return An array of supported protocols
	 */
	public static String[] getSupportedProtocols(String content) {
		if (map == null)
			initialize();
		// A null content matches every protocol whose list is non-empty. For example, with the
		// default features "audio/sp-midi" gives {"http", "resource"}.
		if (content != null)
			content = content.toLowerCase();		
		Vector protos = new Vector(protocols.length);
		for (int i = 0; i < protocols.length; i++) {
			Vector fmts = (Vector)map.get(protocols[i]);
			// Protocols without a format list (e.g. "capture") are skipped.
			if (fmts != null && ((content == null && fmts.size() != 0) || 
					fmts.contains(content)))
				protos.addElement(protocols[i]);
		}
		return toStringArray(protos);
	}

	/**
	 * This is a bit mask, so test single features with &, for example (getFeatures() &
	 * MediaPrefs.MIDI) != 0.
	 */
	public static int getFeatures() {
		return features;
	}
	
	public static int getPolyphony() {
		return polyphony;
	}

}
