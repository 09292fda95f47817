package danger.util;

import danger.app.IPCMessage;
import danger.app.Registrar;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Helper functions for URL manipulation.
 *
 */
public class URLHelper {
  /**
   * Compile-time flag; nothing in this class reads it.
   */
  static final boolean RUN_URL_TESTS = false; 

  static final String PROTOCOL_MARKER = "://";
  static final String HTTP_PROTOCOL_HEADER = "http://";
  static final String JAVASCRIPT_PROTOCOL = "javascript:";
  /**
   * Must stay equal to HTTP_PROTOCOL_HEADER.length().
   */
  static final int HTTP_PROTOCOL_HEADER_LENGTH = 7;
  static final String kCharEncoding_ISO8859_1 = "iso-8859-1";
  static final int DEFAULT_PORT = 80;

  //// Public stuff.
  /**
   * Resolves relative URLs to full paths.
   * If the relative URL starts with '/', the authority of the baseUrl is
   * used as the base path.  Otherwise, everything up to and including the
   * last '/' in the baseUrl's path is used as the base path.
   *
   * @param baseUrl The full URL for the absolute base path for the URL
   * to be resolved.
   * @param relativeUrl The URL to be resolved (relative to the baseUrl).
   * @return If the result is the same as relativeUrl, then the relativeUrl
   * was not a relative URL (or was itself malformed and impossible to
   * parse).
   *
   */
  public static String resolveFullPathUrl(String baseUrl, String relativeUrl)
  {
	  // A null relative URL comes back as null; a null baseUrl is never looked at on this path.
	  if (relativeUrl == null) {
		  return relativeUrl;
	  }

	  int len; 

	  if (relativeUrl.length() == 0) {
		  len = baseUrl.indexOf('#');
		  if (len > 0) {
			  return baseUrl.substring(0,len);
		  }
		  return baseUrl;
	  }

	  StringBuffer retVal = null;
	  String relativeUrlProtocol = getProtocol(relativeUrl);

	  // Anything getProtocol accepts as having a scheme is already absolute and is returned
	  // unchanged.
	  if (StringUtils.isEmpty(relativeUrlProtocol) == false) {
		  return relativeUrl;
	  }

	  retVal = new StringBuffer();
	  char firstChar = relativeUrl.charAt(0);

	  if ((relativeUrl.length() >1) && (firstChar == '/') && (relativeUrl.charAt(1) == '/')) {
		  retVal.append(getProtocol(baseUrl));
		  retVal.append(relativeUrl);
	  } else {

		  // if we have protocol marker, find end of the authority part.
		  // otherwise, assume this is a file protocol and assume no authority.
		  int start = baseUrl.indexOf(PROTOCOL_MARKER);
		  boolean addSlash = false;

		  if (start >= 0) {
			  start = baseUrl.indexOf('/', start + PROTOCOL_MARKER.length());
			  if (start == -1) {
				  start = baseUrl.length();
			  }
		  } else {
			  start = 0;
			  retVal.append(HTTP_PROTOCOL_HEADER);
		  } 

		  String tmpStr = null;

		  switch (firstChar) {
			  // appends relative pathname (including query portion) to the
			  // authority part of the baseUrl.
		   	  case '/':
			  // start already sits on a '/' or at the end, so this keeps just scheme and
			  // authority.
			  len = baseUrl.indexOf('/', start);
			  if (len < 0) {
				  len = baseUrl.length();
			  }
			  break;
			  // if query portion starts with '?', then simple replace of
			  // query string with the relative query string.
		  case '?':
			  // The new query replaces the old one, or goes in before the fragment when the base
			  // has no query.
			  len = baseUrl.indexOf('?', start);
			  if (len < 0) {
		  		  len = baseUrl.indexOf('#', start);
				  if (len < 0) {
				  	  len = baseUrl.length();
				  }
			  }
			  break;
			  // if fragment starts with '#', then simple replace of
			  // fragment with the relative fragment.
	      case '#':
			  // Only the fragment is replaced; path and query are kept.
			  len = baseUrl.indexOf('#', start);
			  if (len < 0) {
				  len = baseUrl.length();
			  }
			  break;
		  default:

			  // look for [?#] and chop off fragment and query;
			  tmpStr = baseUrl;

			  len = tmpStr.indexOf('?', start);
	      	  if (len < 0) {
				  len = tmpStr.indexOf('#', start);
			  }
		 	  if (len > 0) {
				  tmpStr = tmpStr.substring(0, len);
			  }
		 	  len = tmpStr.lastIndexOf('/');
			  if (len < start) {
				  addSlash = true;
			  } else {
				  len++; // include the '/' to be copied
			  }
		  }

		  if (addSlash) {
			  retVal.append(baseUrl);
			  retVal.append('/');
		  } else {
			  retVal.append(baseUrl.substring(0, len));
		  }
		  retVal.append(relativeUrl);

		  // now we coalesce. 
		  coalescePath(retVal, start); 
	  }

	  return retVal.toString();
  }

  //// Support methods.

  /**
   * Method used to help canonicalize URL's.  Given a URL, this removes
   * any "./" in the path, removes the preceding path segment
   * for each ".." (and the "../" portion), and removes a trailing 
   * "/." in the URI.
   * @param path StringBuffer with a slash at the start of path.
   */
  static void coalescePath(StringBuffer path, int pathStart) 
  {
	// This method removes redundant "./" and "../" from the path part,
	// leaving the query and fragment untouched.
	int pathLen = path.length();
	// i reads and urlPtr writes in the same buffer. urlPtr never passes i, so no unread character
	// is overwritten. pathStart must be a valid index.
	int i = pathStart;
	int urlPtr = pathStart;
	char fwdChar1 = 0, fwdChar2 = 0, fwdChar3 = 0;
	char fwdChar = path.charAt(pathStart);

	while ((i < pathLen) && (fwdChar != '?') && (fwdChar != '#')) {
	  // precondition:  urlPtr starts pointing past only valid part
	  // of url.  As we change underlying url, we move ptr further
	  // down the path.

	  fwdChar1 = 0; fwdChar2 = 0; fwdChar3 = 0;
	  // Look-ahead characters stay 0 near the end, so no pattern can match past the buffer.
	  if (i < (pathLen-2)) {
		fwdChar1 = path.charAt(i+1);
		fwdChar2 = path.charAt(i+2);
	  }

	  // ./ -> skip processing
	  if ((fwdChar == '/') && (fwdChar1 == '.') && (fwdChar2 == '/')) {
		// For "/./" only "/." is dropped and the second '/' is handled on the next pass: "/a/./b"
		// becomes "/a/b".
		i++;
	  } else {
		if (i < (pathLen-3)) {
		  fwdChar3 = path.charAt(i+3);
		}
		// if pathSeg/../ or pathSeg/.. (at end of url) 
		// remove previous pathSeg.
		// careful of the relative URL initial segment
		if ((fwdChar == '/') && (fwdChar1 == '.') && (fwdChar2 == '.') && 
		    ((fwdChar3 == '/') || ((i+3) == pathLen) || 
                     (fwdChar3 == '?') || (fwdChar3 == '#'))) {
		  // urlPtr backs up to the previous '/', never below pathStart, so a ".." above the root
		  // is dropped. "/a/b/../c" becomes "/a/c" and "/../x" becomes "/x".
		  if (urlPtr != pathStart) urlPtr--;
		  // move further down the url path and remove
		  // ap/../ pattern...
		  while ((path.charAt(urlPtr) != '/') && (urlPtr != pathStart)) urlPtr--;
		  // skip over the .. symbols.
		  i += 2;

		  // handle trailing /.. case.
		  if ((path.charAt(i) == '.') && ((i+1) == pathLen)) {
			urlPtr++;
		  }
		} else {
		  // basic case.  just copy forward.
		  path.setCharAt(urlPtr, fwdChar);
		  urlPtr++;
		}
	  }
      
	  if (i < (pathLen-1)) {
		fwdChar = path.charAt(i+1);
	  }
      i++;
	}

	// copy over query and fragment portion.
	while (i != pathLen) {
	  // The query and fragment are shifted down as they are, with no dot handling.
	  path.setCharAt(urlPtr++, path.charAt(i++));
	}

	// handle special trailing dot case
	// ap/. -> ap
	if ((urlPtr > (pathStart+1)) && 
	    (path.charAt(urlPtr-1) == '.') && (path.charAt(urlPtr-2) == '/')) {
      --urlPtr;
	}

	// Cuts the leftover tail once the compacting is done.
	if (urlPtr < pathLen) {
	  path.delete(urlPtr, pathLen);
	}
  }

  /**
   * A null string gives false because the exception is caught.
   */
  protected static boolean containsUpperChar(String s) 
  {
    boolean retVal = false;

	try {
      int len = s.length();
      for (int i = 0; i < len; i++) {
		if (Character.isUpperCase(s.charAt(i))) {
		  retVal = true;
		  break;
		}
	  }
	}
	catch (Exception ex) {};

    return retVal;
  }
  
  /** 
   * Turn a URL into its canonical form. Various effects might be:
   *    -lowercasing the protocol and host.
   *    -removing explicit port 80 references.
   */
  public static String canonicalizeURL(String sURL)
  {
    String retVal = sURL; // assume no change needed.
    String spec = sURL; // assume no change in operation.
	boolean changed = false;
    // A URL without "://" is returned unchanged.
    int startIdx = spec.indexOf(PROTOCOL_MARKER);

	if (startIdx == -1) {
	  return retVal;
	} 

	// The protocol part keeps the "://".
	String protocolPart = spec.substring(0, startIdx+3); 
	String authPart;
	String userInfo = null;

	spec = spec.substring(startIdx + 3);
	if (containsUpperChar(protocolPart)) {
	  // Protocols are case-insensitive, so just canonicalize to lowercase.
      protocolPart = protocolPart.toLowerCase();
	  changed = true;
	}

	// Find end of authority portion of URL.
	startIdx = spec.indexOf('/');
	if (startIdx == -1) {
	  startIdx = spec.length();
    }

	authPart = spec.substring(0,startIdx);

	// Hop over any userinfo section.
	int userInfoEnd = authPart.indexOf('@');
	// Userinfo is copied verbatim, with its '@', and is never lowercased.
	if (userInfoEnd != -1) {
	  userInfo = authPart.substring(0,userInfoEnd+1); 
	  authPart = authPart.substring(userInfoEnd+1);
	}

	int queryStart = authPart.indexOf('?');

	if (queryStart != -1) {
      startIdx = queryStart + ((userInfo == null) ? 0 : userInfo.length());
      authPart  = authPart.substring(0, queryStart);
	}	
	
	// check for explicit port number.
	String host = authPart;
	int port = -1;

	int portStart = host.indexOf(':');

    if (portStart != -1) {
	  if (portStart < host.length()-1) {
		try {
          port = Integer.parseInt(host.substring(portStart+1));
		} catch (NumberFormatException nfex) {
		  port = -1;
		}
	    if (port == 80) {
		  port = -1;
		  changed = true;
		}
	  }
      host = host.substring(0, portStart);
	}

	if (containsUpperChar(host)) {
      host = host.toLowerCase();
	  changed = true;
	}

	// A new string is built only when something changed; otherwise the same instance is returned.
	if (changed) {
	  StringBuffer buf = new StringBuffer();
	  buf.append(protocolPart);
	  if (userInfo != null) {
  	    buf.append(userInfo);
      }
	  buf.append(host);
	  if (port != -1) {
		buf.append(':');
		buf.append(port);
	  }
	  spec = spec.substring(startIdx);
	  buf.append(spec);
	  retVal = buf.toString();
	}
 
    return retVal;
  }
  
  /** 
   * Return TRUE if the URL references javascript.
   * This is sufficient for detecting most javascript use.
   * Less common are javascript var references e.g. 
   * <a href="javascript: var something">foobar</a>
   */
  public static boolean isJavaScriptUrl(String url)
  {
    // getProtocol lowercases the scheme and keeps the colon, so "JavaScript:x" matches. A null url
    // throws.
    String protocol = getProtocol(url);
    if( protocol.equalsIgnoreCase(JAVASCRIPT_PROTOCOL) )
    {
      return true;
    }
    return false;
  }

  public static void urlTest() 
  {
  }

  public static void parseURLTest() 
  {
  }

  public static void canonicalizeURLTest()
  {
  }

  public static boolean equalURLNoFragment(String url1, String url2) 
  {
	// Partition out the fragment and compare.
	int protocolOffset1 = 0;
	int protocolOffset2 = 0;
	boolean retVal = false;

	// Either URL being null gives false.
	if ((url1 != null) && (url2 != null)) {
      int anchorTag = url1.indexOf('#');
	  if (url1.startsWith(HTTP_PROTOCOL_HEADER)) {
	    protocolOffset1 = HTTP_PROTOCOL_HEADER_LENGTH;
	  }
	  if (url2.startsWith(HTTP_PROTOCOL_HEADER)) {
	    protocolOffset2 = HTTP_PROTOCOL_HEADER_LENGTH;
	  }

	  if ((protocolOffset1 > 0) && (protocolOffset2 > 0)) {
	    protocolOffset1 = 0;
	    protocolOffset2 = 0;
      }

	  String s1, s2;
      if (anchorTag == -1) {
	    if (protocolOffset1 == 0) {
	      s1 = url1;
	    } else {
	      s1 = url1.substring(protocolOffset1);
	    }
      } else {
		s1 = url1.substring(protocolOffset1, anchorTag);
      }	 

	  anchorTag = url2.indexOf('#');
      if (anchorTag == -1) {
		if (protocolOffset2 == 0) {
		  s2 = url2;
		} else {
		  s2 = url2.substring(protocolOffset2);
        }
      } else {
		s2 = url2.substring(protocolOffset2, anchorTag);
      }	 

      retVal  = equalURL(s1, s2);
	}

	return retVal;
  }

  /**
   * Return true if urls are similar.  This routine tests for the case when the
   * difference between the urls is just a trailing file slash.  Here's what
   * it doesn't handle:
   * <ul>
   * <li>different protocols (e.g. http versus https)</li>
   * <li>different authorities (e.g. amazon.com versus www.amazon.com)</li>
   * <li>fragments</li>
   * <li>different query parameters</li>
   * <li>Effects of external DTD's, authentication, etc.</li>
   * </ul> 
   */
  public static boolean equalURL(String s1, String s2)
  {
	// Strings are equal when identical or when one has a single extra trailing '/'. Null arguments
	// throw.
	boolean retVal = false;

	if (s1.equals(s2)) {
      retVal = true;
	} else {
      int len1 = s1.length();
      int len2 = s2.length();

      if ((len1 - len2) == 1) {
        // careful of urls that have / inside query portion of url.
        if ((s1.indexOf(s2) != -1) && (s1.charAt(len1-1) == '/')) {
	      retVal = true;
        }
      } else if (((len2 - len1) == 1) && s2.indexOf(s1) != -1) {
        if (s2.charAt(len2-1) == '/') {
          retVal = true;
        }
	  }
	}

	return retVal;
  }

  /**
   * Return the protocol section of the URL, or return the empty string
   * if the URL has no valid protocol.
   */
  public static String getProtocol(String spec)
  {
    String protocol = ""; 
    int colonAt = spec.indexOf(':');

    if (colonAt != -1) {
	/* RFC 2396, appendix A specifies the protocol:  [a-z] ( [a-z] | [0-9] | '+' | '.' | '-' )
	 * The protocol needs to be [a-z] followed by any of the patterns.  Since
	 * the signficant chars that are higher or lower in ASCII are ()<>[]{}\_^`
	 * the following can be covered by just checking for 
	 * '/' '.' '#' '?' before the colon.
	 */
      int slashAt = spec.indexOf('/');
      int questAt = spec.indexOf('?');
	  int poundAt = spec.indexOf('#');
	  int periodAt = spec.indexOf('.');

	  if (((slashAt == -1) || (colonAt < slashAt)) &&
	      ((poundAt == -1) || (colonAt < poundAt)) &&
	      ((questAt == -1) || (colonAt < questAt)) &&
		  ((periodAt == -1) || (colonAt < periodAt))) {
        protocol = spec.substring(0,colonAt+1).toLowerCase();
      } 
    }

    return protocol;
  }

  /**
   * Walk up the registrar looking to see if anyone can
   * handle this protocol scheme.
   */
  public static void  gotoURL(String inURL) throws MalformedURLException
  {
    /* We have to look at the url before we can
	 * pass it off, which is a disappointment.
	 */
    String scheme = getProtocol(inURL);

    IPCMessage message = new IPCMessage();
    message.addItem("url",inURL);
    // The target is "url." plus the scheme with its colon, e.g. "url.http:". A zero return is
    // taken to mean no handler took the message.
    if( Registrar.sendMessage("url."+scheme, message, null) == 0 )
    {
      throw new MalformedURLException("URL:  No handler for '" + scheme + '\'');
    }
  }

  /**
   * Define a character mapping byte array used by the URL encoding routines.
   */
  // Encoding type for each byte value; zero means the byte gets %-encoded.
  private final static byte[] URL_CHAR_MAP;
  
  // Encodings can be AS_IS (no encoding), SPACE (only encode spaces as %20),
  // and ENCODE (encode with % sign).
  private static final byte AS_IS = 1;
  /**
   * Any byte left at 0 in the map is %-encoded.
   */
  private static final byte SPACE = 2;

  static {
    // create character mapping array. default is to encode.
    URL_CHAR_MAP = new byte[256];

    // ASCII 65 and 97 are 'A' and 'a'; 48 to 57 are the digits.
    for (int i=0; i < 26; i++) {
      // A-Z
      URL_CHAR_MAP[i+65] = AS_IS;

      // a-z
      URL_CHAR_MAP[i+97] = AS_IS;
    }

    for (int i=48; i <= 57; i++) {
      // 0-9
      URL_CHAR_MAP[i] = AS_IS;
    }

    // - _ . *
    URL_CHAR_MAP['-'] = AS_IS;
    URL_CHAR_MAP['_'] = AS_IS;
    URL_CHAR_MAP['.'] = AS_IS;
    URL_CHAR_MAP['*'] = AS_IS;

    URL_CHAR_MAP['!'] = AS_IS;

    URL_CHAR_MAP['#'] = AS_IS;
    URL_CHAR_MAP['$'] = AS_IS;
    // '%' passes through, so text that is already %-encoded is not encoded again.
    URL_CHAR_MAP['%'] = AS_IS;
    URL_CHAR_MAP['&'] = AS_IS;
	URL_CHAR_MAP['('] = AS_IS;
	URL_CHAR_MAP[')'] = AS_IS;
	URL_CHAR_MAP['+'] = AS_IS;
	URL_CHAR_MAP[','] = AS_IS;
	URL_CHAR_MAP['/'] = AS_IS;
    URL_CHAR_MAP[':'] = AS_IS;
    URL_CHAR_MAP[';'] = AS_IS;
    URL_CHAR_MAP['='] = AS_IS;

    URL_CHAR_MAP['?'] = AS_IS;
    URL_CHAR_MAP['@'] = AS_IS;
	URL_CHAR_MAP['|'] = AS_IS;
    URL_CHAR_MAP['~'] = AS_IS;

    // Special flag that there has to be a space.
    URL_CHAR_MAP[' '] = SPACE;
  }

  public static String encode(String s, byte[] charMap)
  {
	byte encodedBytes[];

	// If we don't pass the character map, then just
	// perform the standard URLEncoder method.
	if (charMap == null) {
      // Without a map, the one-argument URLEncoder.encode is used, which turns spaces into '+'.
      return URLEncoder.encode(s);
	}

	// Bytes come from the platform default charset.
	encodedBytes = s.getBytes();
	int len = encodedBytes.length;
	StringBuffer sb = new StringBuffer(len);

	for (int i=0; i < len; i++) {
      // Masking turns the signed byte into an index from 0 to 255.
      int b = encodedBytes[i] & 0xFF;

      switch (charMap[b]) {
        case AS_IS:
          sb.append((char)b);
        break;

        case SPACE:
          sb.append("%20");
        break;

        default:
          sb.append('%');

          // convert each nibble to an uppercase hex digit
          int dig = b >> 4;
          // The expression maps 0 to 9 to '0' to '9' and 10 to 15 to 'A' to 'F' (10+48+7 = 65), so
          // 0xC3 gives "%C3".
          sb.append((char) (dig + 48 + (dig / 10) * 7));
          dig = b & 0xf;
          sb.append((char) (dig + 48 + (dig / 10) * 7));
        break;
      }
	}

    return sb.toString();
  }

  public static String urlEncode(String s, String enc, byte[] charMap)
    throws UnsupportedEncodingException
  {
	// Interning lets == compare against the literals. Only utf-8, utf8 and iso-8859-1 are
	// accepted, in any case; anything else throws.
	String encIntern = enc.toLowerCase().intern();
	if ((encIntern == "utf-8") || (encIntern == "utf8")) {
      return encode(s, charMap);
	} else if (encIntern == "iso-8859-1") {
	  return encodeISO8859_1(s, charMap);
    }
		
	throw new UnsupportedEncodingException(enc);
  }


  private static final String encodeISO8859_1(String s, byte[] charMap)
  {
	// If we don't pass the character map, then just
	// perform the standard URLEncoder method.
	if (charMap == null) {
      try {
        return URLEncoder.encode(s, "iso-8859-1");
      } catch (UnsupportedEncodingException uex) {
        // Without a map this returns null if the charset is rejected.
        return null;
      }
	}

	int len = s.length();
	StringBuffer sb = new StringBuffer(len);
	int maxType = charMap.length;

	for (int i=0; i < len; i++) {
      char c = s.charAt(i);

      // A char beyond the map is written as "%20", like a space. With the 256-entry map that
      // applies to every char above 0xFF.
      boolean in8859_1range = (c < maxType);

      switch (in8859_1range ? charMap[c] : SPACE) {
        case AS_IS:
          sb.append(c);
        break;

        case SPACE:
          sb.append("%20");
        break;

        default:
          sb.append('%');

          // convert each nibble to an uppercase hex digit
          int dig = c >> 4;
          sb.append((char) (dig + 48 + (dig / 10) * 7));
          dig = c & 0xf;
          sb.append((char) (dig + 48 + (dig / 10) * 7));
        break;
      }
	}

    return sb.toString();
  }

  /**
   * Encode a URL, but ignore the target (section after # symbol).
   * Don't try to include query or fragment portion of URL if it's
   * empty.
   */
  public static String getEncodedURLNoTarget(URL url)
  {
	// The reference after '#' is never appended, and an empty query adds no '?'. Path and query
	// are encoded; protocol and authority are not.
	String retVal = null;

	String protocol = url.getProtocol();
	String authority = url.getAuthority();
	String path = url.getPath();
	String query = url.getQuery();
    String tmp;

	StringBuffer buf = new StringBuffer();
	buf.append(protocol);
	buf.append("://");
	buf.append(authority);
	if (StringUtils.isEmpty(path) == false) {
      tmp = encodeISO8859_1(path, URL_CHAR_MAP);
	  buf.append(tmp);
	}
    if (StringUtils.isEmpty(query) == false) {
	  buf.append('?');
      tmp = encodeISO8859_1(query, URL_CHAR_MAP);
	  buf.append(tmp);
	}	

	retVal = buf.toString();

	return retVal;
  }

  public static String encodeHrefURL(String url)
  {
	// Null and empty input are returned as they are. The whole URL is encoded, but ':', '/', '?'
	// and '#' are left as they are in the map.
	if (StringUtils.isEmpty(url)) {
      return url;
	}

	return encodeISO8859_1(url, URL_CHAR_MAP);
  }
}
