/*
 * A URLStreamHandler whose openConnection always returns null, so callers get no URLConnection for
 * these schemes.
 */
package danger.net;

import java.io.IOException;

/**
 * Handler for the schemes with no handler of their own (http:, https:, file:...): the URL is
 * split into host, port, file and ref; its content is fetched by the application the URL is
 * handed to (URL.gotoURL), so no connection is opened here.
 */
class DefaultURLHandler extends URLStreamHandler {
	protected URLConnection openConnection( URL url ) throws IOException {
		return null;
	}
}
