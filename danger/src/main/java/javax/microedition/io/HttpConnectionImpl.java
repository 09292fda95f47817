/*
 * Implements an HTTP connection on top of commons-httpclient, holding one socket-level connection
 * and one request method per instance. The constructor parses the URL and prepares a GET; request
 * setters only take effect while still in setup. Every response accessor goes through
 * fetchResponseIfNeeded, which opens the connection, copies request properties into headers, moves
 * buffered output into a POST body and executes the method once. After close, almost every call
 * fails with an IOException.
 */
package javax.microedition.io;

import danger.app.Application;
import danger.midlet.MIDletApplication;
import danger.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpRecoverableException;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.PostMethod;

class HttpConnectionImpl implements HttpConnection {
    /**
     * Throws if already closed, so a second close fails; nulling mConnection is what marks the
     * instance closed for every later check.
     */
    public void close() throws IOException {
	checkSetupOrConnected();
	mConnection.close();
	mMethod.releaseConnection();
	mConnection = null;
    }

    public InputStream openInputStream() throws IOException {
	// Read-only and read-write connections allow input; only one input stream may be handed out
	// per connection.
	if (mMode != Connector.WRITE) {
	    if (mInputStream == null) {
		// Sends the request first if needed; a response without a body is replaced by an empty
		// stream so callers never get null.
		fetchResponseIfNeeded();
		mInputStream = mMethod.getResponseBodyAsStream();
		if (mInputStream == null) {
		    mInputStream = new ByteArrayInputStream(new byte[0]);
		}
		return mInputStream;
	    } else {
		throw new IOException("input stream already open");
	    }
	} else {
	    throw new IOException("connection is write-only");
	}
    }

    public DataInputStream openDataInputStream() throws IOException {
	return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
	if (mMode != Connector.READ) {
	    if (checkSetup()) {
		// Output is buffered in memory; nothing reaches the network until flush or close.
		mOutputStream =
		    new ByteArrayOutputStream() {
			public final void flush() throws IOException {
			    super.flush();
			    // Only the first flush sends; the buffer is attached as the body only for POST, so
			    // bytes written for GET or HEAD are dropped.
			    if (mOutputStream != null) {
				if (mMethod instanceof PostMethod) {
				    PostMethod post = (PostMethod)mMethod;
				    post.setRequestBody
					(new ByteArrayInputStream
					 (toByteArray()));
				}
				// Cleared before fetching because fetchResponseIfNeeded itself flushes a non-null
				// mOutputStream, which would otherwise recurse.
				mOutputStream = null;
				fetchResponseIfNeeded();
			    }
			}
			public final void close() throws IOException {
			    flush();
			    super.close();
			}
		    };
		return mOutputStream;
	    } else {
		throw new IOException("output stream already open");
	    }
	} else {
	    throw new IOException("connection is read-only");
	}
    }

    public DataOutputStream openDataOutputStream() throws IOException {
	return new DataOutputStream(openOutputStream());
    }

    public String getEncoding() {
	try {
	    return getHeaderField("content-encoding");
	} catch (IOException ioe) {
	    return null;
	}
    }

    public long getLength() { 
	try {
	    String val = getHeaderField("content-length");
	    // A missing, empty or non-numeric content-length, or a failed request, all give -1.
	    if (val == null || "".equals(val)) {
		return -1;
	    }
	    return Long.parseLong(val);
	} catch (IOException ioe) {
	    return -1;
	} catch (NumberFormatException nfe) {
	    return -1;
	}
    }

    public String getType() {
	try {
	    return getHeaderField("content-type");
	} catch (IOException ioe) {
	    return null;
	}
    }
    
    public String getURL() {
	try {
	    return mURL.getURIReference();
	} catch (org.apache.commons.httpclient.URIException e) {
	    return null;
	}
    }

    public String getProtocol() {
	return mURL.getScheme();
    }

    public String getHost() {
	try {
	    return mURL.getHost();
	} catch (org.apache.commons.httpclient.URIException e) {
	    return null;
	}
    }

    public String getFile() {
	try {
	    String retval =  mURL.getPath();
	    // A bare root path is reported as null.
	    return "/".equals(retval) ? null : retval;
	} catch (org.apache.commons.httpclient.URIException e) {
	    return null;
	}
    }
    
    public String getRef() {
	try {
	    return mURL.getFragment();
	} catch (org.apache.commons.httpclient.URIException e) {
	    return null;
	}
    }

    public String getQuery() {
	try {
	    return mURL.getQuery();
	} catch (org.apache.commons.httpclient.URIException e) {
	    return null;
	}
    }
    
    public int getPort() {
	return mURL.getPort();
    }
    
    public String getRequestMethod() {
	return mMethod.getName();
    }
    
    public void setRequestMethod(String method) throws IOException {
	if (method == null) {
	    throw new NullPointerException("null method");
	} else if ("GET".equals(method)) {
	    // checkSetup throws after close or once the request ran, and returns false while an output
	    // stream is open or the socket is connected, so the method change is then silently
	    // ignored.
	    if (checkSetup()) {
		initMethod(new GetMethod(getURL()));
	    }
	} else if ("POST".equals(method)) {
	    if (checkSetup()) {
		initMethod(new PostMethod(getURL()));
	    }
	} else if ("HEAD".equals(method)) {
	    if (checkSetup()) {
		initMethod(new HeadMethod(getURL()));
	    }
	} else {
	    throw new IOException("unsupported request method");
	}
    }

    public String getRequestProperty(String key) {
	return (String)mRequestProperties.get(key);
    }

    public void setRequestProperty(String key, String value)
	throws IOException
    {
	// Same setup rule: properties set after the connection opened are dropped, since headers are
	// copied only at open time.
	if (checkSetup()) {
	    mRequestProperties.put(key, value);
	}
    }

    public int getResponseCode() throws IOException {
	fetchResponseIfNeeded();
	return mMethod.getStatusCode();
    }

    public String getResponseMessage() throws IOException {
	fetchResponseIfNeeded();
	return mMethod.getStatusText();
    }
    
    public long getExpiration() throws IOException {
	return getHeaderFieldDate("expires", 0);
    }

    public long getDate() throws IOException {
	return getHeaderFieldDate("date", 0);
    }

    public long getLastModified() throws IOException {
	return getHeaderFieldDate("last-modified", 0);
    }

    public String getHeaderField(String name) throws IOException {
	fetchResponseIfNeeded();
	Header header = mMethod.getResponseHeader(name);
	if (header == null) {
	    return null;
	} else {
	    // A header present with no value is reported as an empty string, distinct from null for an
	    // absent header.
	    String val = header.getValue();
	    return val != null ? val : "";
	}
    }

    public int getHeaderFieldInt(String name, int def) throws IOException {
	String val = getHeaderField(name);
	if (val == null || "".equals(val)) {
	    return def;
	} else {
	    try {
		return Integer.parseInt(val);
	    } catch (NumberFormatException nfe) {
		return def;
	    }
	}
    }

    public long getHeaderFieldDate(String name, long def) throws IOException {
	String val = getHeaderField(name);
	if (val == null || "".equals(val)) {
	    return def;
	} else {
	    // The parser gives seconds, and 0 is treated as unparseable and yields def; multiplying by
	    // 1000L keeps it in long, so 1000000000 seconds becomes 1000000000000 ms without int
	    // overflow.
	    int sec = DateUtils.rfc822DateToTimeStamp(val);
	    return sec != 0 ? sec * 1000L : def;
	}
    }

    public String getHeaderField(int n) throws IOException {
	fetchResponseIfNeeded();
	Header[] headers = mMethod.getResponseHeaders();
	// Indexes past the last header give null, which lets callers loop until null.
	if (n >= headers.length) {
	    return null;
	} else {
	    String val = headers[n].getValue();
	    return val != null ? val : "";
	}
    }

    public String getHeaderFieldKey(int n) throws IOException {
	fetchResponseIfNeeded();
	Header[] headers = mMethod.getResponseHeaders();
	if (n >= headers.length) {
	    return null;
	} else {
	    return headers[n].getName();
	}
    }

    private final void initRequestProperties() {
	mRequestProperties = new Hashtable();
    }

    private final void initMethod(HttpMethodBase method) throws IOException {
	// Invalid methods are rejected here; valid ones follow redirects.
	if (method.validate()) {
	    method.setFollowRedirects(true);
	    mMethod = method;
	} else {
	    throw new IOException("invalid URL " + getURL());
	}
    }

    private final boolean checkSetup() throws IOException {
	// Setup ends when the connection is closed or the method has executed; both throw rather than
	// return false.
	if (mConnection == null || mMethod.hasBeenUsed()) {
	    throw new IOException("no longer in setup state");
	} else {
	    return mOutputStream == null && !mConnection.isOpen();
	}
    }

    private final void checkSetupOrConnected() throws IOException {
	// Only closure is checked; it is the guard shared by close and connectIfNeeded.
	if (mConnection == null) {
	    throw new IOException("connection has been closed");
	}
    }

    void connectIfNeeded() throws IOException {
	checkSetupOrConnected();
	if (!mConnection.isOpen()) {
	    try {
		mConnection.open();
	    } catch (org.apache.commons.httpclient.HttpConnection.ConnectionTimeoutException ctoe) {
		throw new InterruptedIOException(ctoe.getMessage());
	    }
	    // Request properties become headers only at the moment the socket opens, replacing any
	    // header of the same name.
	    for (Enumeration iter = mRequestProperties.keys();
		 iter.hasMoreElements();
		) {
		String key = (String)iter.nextElement();
		mMethod.setRequestHeader(key,
		    (String)mRequestProperties.get(key));
	    }
	    // Requests made from a MIDlet application get this fixed User-Agent added.
	    if (Application.getCurrentApp() instanceof MIDletApplication) {
		mMethod.addRequestHeader("User-Agent", "UNTRUSTED/1.0");
	    }
	}
    }

    final void fetchResponseIfNeeded() throws IOException {
	connectIfNeeded();
	// Pending buffered output is turned into the request body before execution.
	if (mOutputStream != null) {
	    mOutputStream.flush();
	}
	// Guarded by hasBeenUsed so the request is sent only once however many accessors call this.
	if (!mMethod.hasBeenUsed()) {
	    try {
		mMethod.execute(new HttpState(),
				mConnection);
	    } catch (HttpRecoverableException hre) {
		// Unwraps an I/O cause so callers see the original IOException type.
		Throwable cause = hre.getCause();
		if (cause instanceof IOException) {
		    throw (IOException)cause;
		} else {
		    throw hre;
		}
	    }
	}
    }

    HttpConnectionImpl(String URL, int mode, int timeout)
	throws IOException
    {
	initRequestProperties();
	int len = URL.length();
	int afterSlashes = URL.indexOf(':') + 1;
	while (afterSlashes < len && URL.charAt(afterSlashes) == '/') {
	    ++afterSlashes;
	}
	if (afterSlashes < len) {
	    try {
		boolean secure = URL.startsWith("https:");
		// An https: prefix selects the secure URL type and a secure connection.
		mURL = secure ? new HttpsURL(URL) : new HttpURL(URL);
		mConnection =
		    new org.apache.commons.httpclient.HttpConnection
			    (mURL.getHost(),
			     mURL.getPort(),
			     secure);
		initMethod(new GetMethod(URL));
	    } catch (URIException e) {
		throw new IllegalArgumentException("invalid URL " + URL);
	    }
	} else {
	    throw new IllegalArgumentException(Connector.INVALID_NAME);
	}
	mMode = mode;
	// Both connect and read timeouts use the value from Connector, where 0 means none was asked
	// for.
	mConnection.setConnectionTimeout(timeout);
	mConnection.setSoTimeout(timeout);
    }

    private HttpURL mURL;
    private Hashtable mRequestProperties;
    /**
     * Null once closed; shared with the subclass.
     */
    org.apache.commons.httpclient.HttpConnection mConnection;
    HttpMethod mMethod;
    /**
     * Non-null only while buffered request data is waiting to be sent.
     */
    OutputStream mOutputStream;
    private InputStream mInputStream;
    private final int mMode;
}
