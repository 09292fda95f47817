package com.zenvario.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A Clip resolves its source once, at construction. Every constructor that returns normally has
 * set tmpFile from the native layer, and Player passes tmpFile to playback.
 */
public class Clip {

    
    String resource;
    String mimeType;
    String tmpFile;
    int priority;
    int vibration;
    
    /**
     * Create a new <code>Clip</code> object from resource file 
     * or destination URL.
     * 
     * @param resource  the local resource file name or 
     *                  destination URL of the source resource
     * @param mimeType  MIME-type
     * @param priority  priority of the clip   0 is lowest priority
     * @param vibration how long we will vibrate if source has 
     *                  built-in vibration track during play
     */
    public Clip(String resource, String mimeType, int priority, 
	int vibration) throws IOException {

	String protocol;
	String resourceMime;
	
	this.resource = resource;
	this.mimeType = mimeType;
	this.priority = priority;
	this.vibration = vibration;

	if (resource == null) {
	    throw new IOException("null resource");
	}

	// a name with a protocol other than "resource:" is loaded by the native layer
	if (resource.indexOf(":") > -1 && !resource.startsWith("resource:")) {
	    // A null protocol means the native layer does not recognise the scheme.
	    protocol = getProtocol(resource);
	    if (protocol == null) {
		throw new IOException("Unknown protocol");
	    }
	    // Only http and https sources must match the declared MIME type. Other protocols only need
	    // the native layer to report some type.
	    resourceMime = getMimeType(resource);
	    if (resourceMime == null) {
		throw new IOException("Resource file cannot be loaded");
	    } else if (
		("http".equals(protocol) || "https".equals(protocol)) &&
		!mimeType.equals(resourceMime)) {
		throw new IOException(
		    "Resource MIME-type does not match MIME-type parameter");
	    }
	    // only support MIDI and QCELP
	    if (!"audio/midi".equals(mimeType) && 
	       !"audio/vnd.qcelp".equals(mimeType)) {
		throw new IOException("Unsupported MIME type");
	    }
	    tmpFile = createFileFromResource(resource);
	} else if (resource.startsWith("resource:")) {
	    // the resource file is a local resource file
	    resource = resource.substring(9);
	    // "resource:tone.mid" becomes "/tone.mid", so the lookup starts at the classpath root
	    // rather than this package.
	    resource = "/".concat(resource);
	    InputStream in = getClass().getResourceAsStream(resource);
	    byte[] buffer;
	    if (in == null) {
		throw new IOException("Resource file not found");
	    }
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    buffer = new byte[1024];
	    // The loop ends when read returns 0 or -1. An empty resource yields a zero-length array.
	    int bytesRead = in.read(buffer);
	    while (bytesRead > 0) {
		out.write(buffer, 0, bytesRead);
		bytesRead = in.read(buffer);
	    }
	    tmpFile = createFileFromResourceData(out.toByteArray());
	} else {
	    // A name with no colon, such as "tone.mid", is rejected here.
	    throw new IOException("Bad syntax in resource file name");
	}
    }

    /**
     * Create a new <code>Clip</code> object from resource data.
     * 
     * @param resourceData  the source resource of the clip
     * @param mimeType      MIME-type
     * @param priority      priority of the clip   0 is lowest priority
     * @param vibration     how long we will vibrate if source has 
     *                      built-in vibration track during play
     */
    public Clip(byte[] resourceData, String mimeType, int priority, 
	int vibration) throws IOException {

	// Clips built from bytes keep resource null and skip the protocol checks.
	this.resource = null;
	this.mimeType = mimeType;
	this.priority = priority;
	this.vibration = vibration;

	if (resourceData == null) {
	    throw new IOException("null resource");
	}

	// only support MIDI and QCELP
	if (!"audio/midi".equals(mimeType) && 
	   !"audio/vnd.qcelp".equals(mimeType)) {
	    throw new IOException("Unsupported MIME type");
	}

	tmpFile = createFileFromResourceData(resourceData);
    }

    private static String getProtocol(String resource) {
	String p = resource.substring(0, resource.indexOf(':'));
	return ("http".equals(p) || "https".equals(p) || "file".equals(p)) ? p : null;
    }
    private static String getMimeType(String resource) {
	String r = resource.toLowerCase();
	if (r.endsWith(".mid") || r.endsWith(".midi")) {
	    return "audio/midi";
	}
	return r.endsWith(".qcp") ? "audio/vnd.qcelp" : null;
    }
    private static String createFileFromResource(String resource) throws IOException {
	InputStream in = javax.microedition.io.Connector.openInputStream(resource);
	try {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
		out.write(buffer, 0, n);
	    }
	    return createFileFromResourceData(out.toByteArray());
	} finally {
	    in.close();
	}
    }
    private static String createFileFromResourceData(byte[] resourceData) {
	return AudioChannel.store(resourceData);
    }
}
