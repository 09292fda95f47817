/*
 * Defines the base class for per-protocol URL handlers: each subclass supplies openConnection,
 * while the shared parseURL splits a spec into host, port, file, query and reference and stores
 * them through setURL. Parsing starts from the URL's current fields, so any part the spec lacks
 * keeps its prior value.
 */
package danger.net;

import java.io.IOException;

public abstract class URLStreamHandler {
    abstract protected URLConnection openConnection (URL u)
        throws IOException;

    protected void parseURL (URL u, String spec, int start, int limit) {
        String protocol = u.getProtocol();
        String host = u.getHost();
        int port = u.getPort();
        String file = u.getFile();
        String ref = u.getRef();
        boolean doParseHost = false;
        String query = null;
        boolean queryOnly = false;
        
        // Handle the queries on relative/empty URL's
        if (start < limit) {
            int queryStart = spec.indexOf ('?');
            // queryOnly marks a spec whose remainder begins with '?', such as a relative "?x=1".
            queryOnly = queryStart == start;
            if (queryStart != -1) {
                int anchorStart = spec.indexOf ('#', queryStart + 1);
                if (anchorStart != -1) {
                    query = spec.substring (queryStart + 1, anchorStart);
                    ref = spec.substring (anchorStart + 1, limit);
                } else {
                    query = spec.substring (queryStart + 1, limit);
                }
                // The limit is clipped to the '?' position, 17 in the example, so later scans stop
                // there.
                if (limit > queryStart) {
                    limit = queryStart;
                }
                spec = spec.substring (0, queryStart);
            }
        }

        int i = 0;
        // With no protocol, the remainder is read as an authority; otherwise only when "//"
        // follows, and then it is skipped, so the example moves to start 7.
        if (protocol.equals("")) {
            doParseHost = true;
        } else if (start <= limit - 2) {
            if (spec.charAt(start) == '/' && spec.charAt(start + 1) == '/') {
                start += 2;
                doParseHost = true;
            }
        }

        if (doParseHost) {
            // The host ends at the first '/', else '#', else '?', else char 1, else the limit; in
            // the example the '/' at 13 gives "h:8080".
            i = spec.indexOf ('/', start);
            int ind;
            if (i < 0) {
                i = spec.indexOf ('#', start);
                if (i < 0) {
                    i = spec.indexOf ('?', start);
                    if (i < 0) {
                        i = spec.indexOf ((char) 1, start);
                        if (i < 0) {
                            i = limit;
                        }
                    }
                }
            }
            host = spec.substring (start, i);
            ind = host.indexOf (':');
            port = -1;
            if (ind >= 0) {
                // port part
                if (host.length() > ind + 1) {
                    // A non-numeric port throws NumberFormatException out of parseURL; with no
                    // port or an empty one after ':', port is -1.
                    port = Integer.parseInt(host.substring(ind + 1));
                }
                host = host.substring (0, ind);
            }
            start = i;
            // file should be "" in this case. 
            if (host != null && host.length() > 0)
                file = "";
        }
        if (host == null) {
            host = "";
        }

        // Parse the file part.
        if (start < limit && spec.charAt (start) == '/') {
            // The leading '/' is dropped, so the example's file becomes "a/b".
            i = spec.indexOf ('#', start);
            if (i < 0) {
                i = spec.indexOf ('?', start);
                if (i < 0) {
                    i = spec.indexOf ((char) 1, start);
                    if (i < 0) {
                        i = limit;
                    }
                }
            }
            
            file = spec.substring (start + 1, i);
            start = i;
        } else if (queryOnly && file != null) {
            // A query-only spec keeps the current file up to its last '/', so "a/b" becomes "a/",
            // while a file without '/' becomes "/".
            int ind = file.lastIndexOf ('/');
            if (ind < 0) {
                ind = 0;
            }
            file = file.substring (0, ind) + '/';
        }
        if (file == null) {
            file = "";
        }

        // A '#' can still remain here when it comes before the '?' or when there is no query.
        if (start < limit && spec.charAt (start) == '#') {
            i = spec.indexOf ('?', start);
            if (i < 0) {
                i = spec.indexOf ((char) 1, start);
                if (i < 0) {
                    i = limit;
                }
            }
            ref = spec.substring (start + 1, i);
        }
        if (ref == null) {
            ref = "";
        }
        if (query != null) {
            // The query is put back onto the file, so the example ends with file "a/b?x=1", host
            // "h", port 8080 and ref "top".
            file = file + '?' + query;
        }
        setURL (u, protocol, host, port, file, ref);
    }

    protected String toExternalForm (URL u) {
        return null;
    }

    /**
     * This is the single point where parsed parts reach the URL; subclasses may override it.
     */
    protected void setURL (URL u,
                           String protocol,
                           String host,
                           int port,
                           String file,
                           String ref) {
        u.set (protocol, host, port, file, ref);
    }
}
