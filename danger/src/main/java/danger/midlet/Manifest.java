/*
 * Holds a MIDlet suite's attributes as key/value entries parsed from manifest-style text, where
 * lines starting with whitespace continue the previous "Key: value" line. Per-bundle instances,
 * cached by getManifest, read the JAR manifest and then the JAD file, so the JAD's values replace
 * duplicates. init replaces the numbered MIDlet-n and MIDlet-Push-n strings with MIDletInfo and
 * PushInfo objects and collects permission names; getMIDlet, getPush, the counts and
 * checkPermission depend on it having run.
 */
package danger.midlet;

import danger.app.Application;
import danger.app.Bundle;
import danger.util.WeakHashtable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Attributes of a MIDlet suite manifest and descriptor
 */
public class Manifest extends Hashtable
{
	public static final String NAME = "MIDlet-Name";
	public static final String VERSION = "MIDlet-Version";
	public static final String VENDOR = "MIDlet-Vendor";
	public static final String ICON = "MIDlet-Icon";
	public static final String DESCRIPTION = "MIDlet-Description";
	public static final String INFO_URL = "MIDlet-Info-URL";
	public static final String JAR_URL = "MIDlet-Jar-URL";
	public static final String JAR_SIZE = "MIDlet-Jar-Size";
	public static final String DATA_SIZE = "MIDlet-Data-Size";
	public static final String PROFILE = "MicroEdition-Profile";
	public static final String CONFIGURATION = "MicroEdition-Configuration";

	public static final String PERMISSIONS = "MIDlet-Permissions";
	public static final String PERMISSIONS_OPT = "MIDlet-Permissions-Opt";

	public static final String INSTALL_NOTIFY = "MIDlet-Install-Notify";
	public static final String DELETE_NOTIFY  = "MIDlet-Delete-Notify";
	public static final String DELETE_CONFIRM = "MIDlet-Delete-Confirm";

	private final static String MIDLET_PREFIX = "MIDlet-";
	private final static String PUSH_PREFIX = "MIDlet-Push-";
	/**
	 * Caches one Manifest per Bundle so repeated lookups share the parsed table and its init
	 * state.
	 */
	private final static WeakHashtable sManifests = new WeakHashtable();

	public static final class MIDletInfo
	{
		public final String name;
		public final Image icon;
		public final Class midletClass;

		/**
		 * Sets the thread-local from getApprovedMIDletClass to midletClass only while the
		 * constructor runs, and restores the prior value in finally even on failure. Any
		 * exception, including one from a null midletClass, is logged and yields null.
		 */
		public final MIDlet newInstance()
		{
			final ThreadLocal tl =
				MIDletSecurityManager.getApprovedMIDletClass();
			final Object oldval = tl.get();
			try {
				tl.set(midletClass);
				return (MIDlet)midletClass.newInstance();
			} catch (Exception e) {
				System.err.println("Could not instantiate " + midletClass);
				e.printStackTrace();
			} finally {
				tl.set(oldval);
			}
			return null;
		}

		private MIDletInfo(final String name_, final String icon_,
			final String classname_)
		{
			Class tMidletClass;
			try {
				tMidletClass = Class.forName(classname_);
			} catch (ClassNotFoundException e) {
				System.err.println(
					"Could not find class " + classname_);
				tMidletClass = null;
			}
			Image tIcon;
			if (tMidletClass == null) {
				tIcon = null;
			} else if ((icon_ == null) || "".equals(icon_)) {
				tIcon = null;
			} else {
				try {
					// The icon path resolves through the MIDlet class's getResourceAsStream; an
					// absent or empty path skips loading, and any exception leaves the icon null.
					tIcon = Image.createImage(
						tMidletClass.getResourceAsStream(icon_));
				} catch (Exception e) {
					System.err.println(
						"Could not load icon " + icon_);
					tIcon = null;
				}
			}

			name = name_;
			midletClass = tMidletClass;
			icon = tIcon;
		}
	}

	/**
	 * An unparsable URL or an unknown class each becomes null while the remaining fields are still
	 * kept.
	 */
	public static final class PushInfo
	{
		public final URL connectionURL;
		public final Class midletClass;
		public final String allowedSender;
		
		private PushInfo(final String connectionURL_,
			final String midletClassName_, final String allowedSender_)
		{
			URL tConnectionURL;
			try {
				tConnectionURL = new URL(connectionURL_);
			} catch (MalformedURLException e) {
				System.err.println(
					"Could not parse URL " + connectionURL_);
				tConnectionURL = null;
			}

			Class tMidletClass;
			try {
				tMidletClass = Class.forName(midletClassName_);
			} catch (ClassNotFoundException e) {
				System.err.println(
					"Could not find class " + midletClassName_);
				tMidletClass = null;
			}

			connectionURL = tConnectionURL;
			midletClass = tMidletClass;
			allowedSender = allowedSender_;
		}
	}

	public static Manifest getCurrentManifest()
	{
		return getCurrentManifest(true);
	}

	public static Manifest getManifest(final Application app)
	{
		return getManifest(app, true);
	}

	static Manifest getManifest(final Bundle bundle)
	{
		return getManifest(bundle, true);
	}

	static Manifest getCurrentManifest(final boolean doInit)
	{
		return getManifest(
			Application.getCurrentApp(), doInit);
	}

	static Manifest getManifest(final Application app, final boolean doInit)
	{
		return getManifest(app.getBundle(), doInit);
	}

	/**
	 * With doInit false the raw string attributes stay in place; a later call with doInit true
	 * still converts them, since init runs once per instance.
	 */
	public static Manifest getManifest(
		final Bundle bundle, final boolean doInit)
	{
		Manifest manifest = (Manifest)sManifests.get(bundle);
		if (manifest == null) {
			manifest = new Manifest(bundle);
			sManifests.put(bundle, manifest);
		}
		if (doInit) manifest.init();

		return manifest;
	}

	public String getStringAttribute(final String key)
	{
		return (String)get(key);
	}

	/**
	 * True only for the exact value "true"; a missing key or "TRUE" gives false.
	 */
	public boolean getBooleanAttribute(final String key)
	{
		return "true".equals(get(key));
	}
	
	public int getIntAttribute(final String key)
	{
		return Integer.parseInt((String)get(key));
	}
	
	public int getNumMIDlets()
	{
		return mNumMIDlets;
	}
	
	/**
	 * Indices run from 1 to getNumMIDlets; the value is a MIDletInfo only after init has replaced
	 * the string.
	 */
	public MIDletInfo getMIDlet(final int n)
	{
		return (MIDletInfo)get("MIDlet-" + n);
	}

	public int getNumPush()
	{
		return mNumPush;
	}

	public PushInfo getPush(final int n)
	{
		return (PushInfo)get("MIDlet-Push-" + n);
	}

	public boolean checkPermission(final String perm)
	{
		return mPermissions.containsKey(perm);
	}

	private Hashtable mPermissions;
	private int mNumMIDlets;
	private int mNumPush;
	
	/* set once init() has run, so it runs only once */
	private boolean mInit;
	
	private final void init()
	{
		if (mInit) return;
		mInit = true;

		String midletStr;
		// The scan stops at the first missing index, so with MIDlet-1, MIDlet-2 and MIDlet-4 only
		// two are found. MIDlet-Push-n keys never match, since the suffix must be the number
		// itself.
		while ((midletStr = getMIDletString(mNumMIDlets + 1)) != null) {
			// Padding to three fields keeps short entries usable: "Game,,com.x.Game" gives an
			// empty icon, and "Game" alone gives an empty icon and class.
			final String[] split = splitAtCommas(midletStr, 3);
			setMIDlet(
				++mNumMIDlets, new MIDletInfo(split[0], split[1], split[2]));
		}
		midletStr = null;

		String pushStr;
		while ((pushStr = getPushString(mNumPush + 1)) != null) {
			final String[] split = splitAtCommas(pushStr, 3);
			setPush(
				++mNumPush, new PushInfo(split[0], split[1], split[2]));
		}
		pushStr = null;

		String permissions = getStringAttribute(PERMISSIONS);
		// Joining can leave a leading comma: with only the optional list "a" the text is ",a", and
		// the trimming split drops the empty field, leaving "a".
		if (permissions == null) permissions = "";
		String opt = getStringAttribute(PERMISSIONS_OPT);
		if (opt != null) permissions += ("," + opt);
		opt = null;

		final String[] perms = splitAtCommas(permissions);
		permissions = null;
		for (int i = 0; i < perms.length; i++)
		{
			mPermissions.put(perms[i], perms[i]);
		}
	}

	private final void readFile(final Bundle bundle, final String filename)
	{
		try {
			final InputStream in =
				bundle.getResources().findAbsoluteJavaResource(filename);
			if (in == null)
			{
				return;
			}
			parseText(inputStreamToString(in));
		} catch (IOException e) {
			System.err.println("Error reading " + filename);
			e.printStackTrace();
		}
	}

	private final void parseText(final String text)
	{
		String buffer = "";
  		// CR and LF both delimit and empty tokens are dropped, so blank lines vanish and every
  		// line has a first character to test.
  		final StringTokenizer tokenizer = new StringTokenizer(text, "\r\n");
		while (tokenizer.hasMoreTokens())
		{
			final String line = tokenizer.nextToken();
			// A continuation loses only its first whitespace character, so "Key: A long" then "
			// text" yields "A longtext". The first parseLine call gets the empty starting buffer,
			// which is ignored.
			if (Character.isWhitespace(line.charAt(0)))
			{
				buffer += line.substring(1);
			}
			else
			{
				parseLine(buffer);
				buffer = line;
			}
		}
		parseLine(buffer);
	}

	private final void parseLine(final String toParse)
	{
		// Splitting at the first colon lets values hold colons: "Key: a:b" gives the value "a:b".
		// Lines with no colon or an empty key are ignored, and a repeated key replaces the earlier
		// value.
		final int index = toParse.indexOf(':');
		if (index < 0) return;

		final String key = toParse.substring(0, index).trim();
		final String value =
			(index < toParse.length() ? toParse.substring(index+1).trim() : "");
		if (key.length() > 0) put(key, value);
	}
	
	private final String[] splitAtCommas(final String s)
	{
		final StringTokenizer tokenizer = new StringTokenizer(s, ",");
		final String[] retval = new String[tokenizer.countTokens()];
		for (int i = 0; i < retval.length; i++)
			retval[i] = tokenizer.nextToken().trim();
		return retval;
	}
	
	/**
	 * Unlike the one-argument form, empty fields are kept and the result is padded to minSize:
	 * "a,,c" gives three fields, and "a" with minSize 3 gives "a" and two empties.
	 */
	private final String[] splitAtCommas(final String s, final int minSize)
	{
		final char[] chars = s.toCharArray();

		int numEntries = 1;
		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == ',')
			{
				numEntries++;
			}
		}
		if (numEntries < minSize) numEntries = minSize;
		final StringBuffer[] buffers = new StringBuffer[numEntries];
		for (int i = 0; i < numEntries; i++)
			buffers[i] = new StringBuffer();

		for (int i = 0, curBuffer = 0; i < chars.length; i++)
		{
			final char c = chars[i];
			if (c == ',')
			{
				curBuffer++;
			}
			else
			{
				buffers[curBuffer].append(c);
			}
		}
		
		final String[] retval = new String[numEntries];
		for (int i = 0; i < numEntries; i++)
		{
			retval[i] = buffers[i].toString().trim();
		}
		
		return retval;
	}

	private final String getMIDletString(final int n)
	{
		return (String)get("MIDlet-" + n);
	}

	private final String getPushString(final int n)
	{
		return (String)get("MIDlet-Push-" + n);
	}

	private final void setMIDlet(final int n, final MIDletInfo info)
	{
		put("MIDlet-" + n, info);
	}

	private final void setPush(final int n, final PushInfo info)
	{
		put("MIDlet-Push-" + n, info);
	}

	/**
	 * Reads the whole stream in 512-byte chunks, closes it, and decodes the bytes with the
	 * platform default charset.
	 */
	private final static String inputStreamToString(
		final InputStream in) throws IOException
	{
		InputStream inputStream = in;
		int ct;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[512];
		while ((ct = inputStream.read(buf, 0, buf.length)) > 0)
			bytes.write(buf, 0, ct);
		inputStream.close();
		inputStream = null;
		buf = null;
		String retval = new String(bytes.toByteArray());
		bytes.close();
		return retval;
	}

	private final void initPermissions()
	{
		mPermissions = new Hashtable();
	}

	public Manifest(final InputStream in) throws IOException
	{
		this(inputStreamToString(in));
	}

	public Manifest(final String entireText)
	{
		super();
		initPermissions();
		parseText(entireText);
		init();
	}

	/**
	 * Reading MIDlet.jad second lets its entries overwrite duplicates from MANIFEST.MF; init is
	 * left to getManifest.
	 */
	private Manifest(final Bundle bundle)
	{
		super();
		initPermissions();
		readFile(bundle, "/META-INF/MANIFEST.MF");
		readFile(bundle, "/META-INF/com/danger/MIDlet.jad");
	}
}
