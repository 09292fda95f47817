/*
 * Abstract base whose only duty is getContent, which may throw IOException.
 */
package danger.net;

import java.io.IOException;

/** A connection opened for a URL by its scheme's handler; getContent reads what it points at. */
public abstract class URLConnection {
    public abstract Object getContent() throws IOException;
}
