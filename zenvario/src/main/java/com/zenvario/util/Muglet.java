package com.zenvario.util;

import com.sun.midp.Main;

/**
 * This class is used to retrieve the URI and MEDIA TYPE for a Muglet.
 */
public class Muglet {
    private static Muglet currentMuglet = null;

    private String mediaType;
    private String uri;
    private String referringURI;

    static {
        // Read once at class load. If there is no URI, getMuglet returns null for the life of the
        // class.
        String uri = Main.getMugletURI();
        if (uri != null) {
            Muglet.currentMuglet = new Muglet(Main.getMugletMediaType(), uri,
                                              Main.getMugletReferringURI());
        }
    }

    /**
     * Holds the meta data of a MUGLET.
     *
     * @param mediaType the Media Type for the MUGLET
     * @param URI the URI of the MUGLET
     * @param referringURI the URI that called the MUGLET
     */
    private Muglet(String mediaType, String URI, String referringURI) {
        this.mediaType = mediaType;
        this.uri = URI;
        this.referringURI = referringURI;
    }

    /**
     * Return null if not called from MUGLET context.
     *
     * @return null or a Muglet object
     */
    public static Muglet getMuglet() {
        return currentMuglet;
    }

    public String getMediaType() {
      return mediaType;
    }

    public String getURI() {
      return uri;
    }

    public String getReferringURI() {
      return referringURI;
    }
    
}
