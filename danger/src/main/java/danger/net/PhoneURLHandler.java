package danger.net;

import java.io.IOException;

class PhoneURLHandler extends URLStreamHandler {
	protected URLConnection openConnection( URL url ) throws IOException {
		return null;
	}

	/**
	 * An empty spec, or one that starts with '?', leaves the file empty. Otherwise the part before
	 * '?' is URL-decoded, so "555+1212" becomes "555 1212".
	 */
	protected void parseURL( URL u, String spec, int start, int limit ) {
		String protocol = u.getProtocol();
		String file=null;
	
		if (start < limit) {
			int i = spec.indexOf('?', start);

			if (i < 0)
				i = limit;

			if (i > start)
			{
				file = spec.substring(start,i);
				file = java.net.URLDecoder.decode(file);
			}
		}

		if (file == null) {
			file = "";
		}

		setURL(u,protocol,"",0,file,"");
	}
}
