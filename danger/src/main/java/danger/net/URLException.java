package danger.net;

import java.io.IOException;

/**
 * Any errors that have to do with URLs will get an exception of this type.
 */

public class URLException extends IOException {
    /**
     * An IOException subtype, so handlers catching IOException also see URL errors.
     */
    public URLException () {
    }

    public URLException (String inString) {
        super (inString);
    }
}
