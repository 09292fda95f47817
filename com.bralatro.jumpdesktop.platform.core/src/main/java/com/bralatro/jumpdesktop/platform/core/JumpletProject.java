/*
 * Holds the settings of a new jumplet project (package, class name, type, author details) and
 * derives from them the main class name, the aspect engine class name and the manifest, meta,
 * cache and build file names. Text templates passed to the String setters go through
 * parseClassContents, which swaps the $jumplet_ placeholders it knows for project values before
 * storing the result. The Control setters instead store a generated XML object and write the same
 * values straight into it. All derived names are fixed in the constructor, so the setters can run
 * in any order afterwards. Text contents start as empty strings and XML objects as null until set.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.solviza.jump.doc.jumplet.xml.ControlDocument;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletProject;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;

public class JumpletProject extends JumpEntity implements IJumpletProject
{
	/**
	 * Indexed by the type byte; getTypeName depends on the constructor keeping type within 0..4.
	 */
	public final static String TYPE_NAMES[] = {"unknown", "resource", "source", "bytecode", "package"};

	public final static String ASPECTS_SUBPACKAGE = "aspects";
	/**
	 * Joined to the friendly name, with its whitespace stripped, to form the manifest file name.
	 */
	public final static String MANIFEST_EXT = "tacx";
	public final static String META_EXT = "meta.xml";
	public final static String CACHE_EXT = "cache.xml";
	public final static String BUILD_FILENAME = "build.xml";

	/**
	 * Fixed values written both into text templates and into the permission and certification
	 * fields of the XML documents.
	 */
	public final static String VERSIONING = "Versioning";
	public final static String SOURCE = "Source";
	public final static String NONE = "None";
	public final static String VERSION_1 = "1";
	public final static String HASH = "-hash-";

	private String packageName;
	/**
	 * Always within 0..4 after construction.
	 */
	private byte type;
	private String mainClassContents;
	private String mainClassName;
	private String aspectEngineClassName;
	private String aspectEngineClassContents;
	private String manifestFilename;
	private String cacheFilename;
	private String metaFilename;
	private String buildFilename;
	private String manifestContents;
	private String metaContents;
	private String cacheContents;
	private ControlDocument.Control manifestXmlContents;
	private com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control metaXmlContents;
	private com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control cacheXmlContents;
	private String buildFileContents;
	private String author;
	private String company;
	private String synopsis;
	private String description;
	private boolean isEnabled;

	/**
	 * className must hold at least one character, or substring(0, 1) throws
	 * StringIndexOutOfBoundsException. Example: className "weather" and friendlyName "My Weather"
	 * give mainClassName "Weather", aspectEngineClassName "AE_Weather" and manifestFilename
	 * "MyWeather.tacx".
	 */
	public JumpletProject(String author, String company, String synopsis, String description, String friendlyName, String className, String id, File rootDirectory, String packageName,
			boolean isEnabled, byte type)
	{
		super(friendlyName, id, rootDirectory);
		this.packageName = packageName;
		this.type = type;
		// out-of-range types fall back to "unknown"
		if (this.type>4||this.type<0)
			this.type = 0;
		mainClassName = new StringBuilder(className.substring(0, 1).toUpperCase()).append(className.substring(1)).toString();
		mainClassContents = "";
		aspectEngineClassName = new StringBuilder("AE_").append(className.substring(0, 1).toUpperCase()).append(className.substring(1)).toString();
		aspectEngineClassContents = "";
		// The \s pattern removes every whitespace character, tabs and newlines included, not only
		// spaces.
		manifestFilename = new StringBuilder(friendlyName.replaceAll("\\s", "")).append(".").append(MANIFEST_EXT).toString();
		// The meta and cache names do not depend on the project: they are always jumplet.meta.xml
		// and jumplet.cache.xml.
		metaFilename = "jumplet" + "." + META_EXT;
		cacheFilename = "jumplet" + "." + CACHE_EXT;
		buildFilename = BUILD_FILENAME;
		manifestContents = "";
		metaContents = "";
		cacheContents = "";
		buildFileContents = "";
		this.author = author;
		this.company = company;
		this.synopsis = synopsis;
		this.description = description;
		this.isEnabled = isEnabled;
	}

	public String getManifestFilename()
	{
		return manifestFilename;
	}

	public String getCacheFilename()
	{
		return cacheFilename;
	}

	public String getMetaFilename()
	{
		return metaFilename;
	}

	/**
	 * Each text setter stores the filled template, not the raw text. A null argument throws
	 * NullPointerException, because replaceAll is called on it.
	 */
	public void setMetaContents(String contents)
	{
		metaContents = parseClassContents(contents);
	}

	public void setCacheContents(String contents)
	{
		cacheContents = parseClassContents(contents);
	}

	public void setManifestContents(String contents)
	{
		manifestContents = parseClassContents(contents);
	}

	public void setMainClassContents(String contents)
	{
		mainClassContents = parseClassContents(contents);
	}

	public void setAspectEngineClassContents(String contents)
	{
		aspectEngineClassContents = parseClassContents(contents);
	}

	public String getPackageName()
	{
		return packageName;
	}

	public byte getType()
	{
		return type;
	}

	public String getTypeName()
	{
		// The constructor's clamp keeps this index inside the five-entry array.
		return TYPE_NAMES[type];
	}

	public String getMainClassName()
	{
		return mainClassName;
	}

	public String getMainClassContents()
	{
		return mainClassContents;
	}

	public String getManifestContents()
	{
		return manifestContents;
	}

	public ControlDocument.Control getManifestXmlContents()
	{
		return manifestXmlContents;
	}

	public String getCacheContents()
	{
		return cacheContents;
	}

	public com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control getCacheXmlContents()
	{
		return cacheXmlContents;
	}

	public String getMetaContents()
	{
		return metaContents;
	}

	public com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control getMetaXmlContents()
	{
		return metaXmlContents;
	}

	public String getAspectEngineClassName()
	{
		return aspectEngineClassName;
	}

	public String getAspectEngineClassContents()
	{
		return aspectEngineClassContents;
	}

	public String getAspectsPackageName()
	{
		// For example, package "com.example.weather" gives "com.example.weather.aspects".
		return new StringBuilder(getPackageName()).append(".").append(ASPECTS_SUBPACKAGE).toString();
	}

	// escapes '$' and '\' so free text is inserted literally by replaceAll
	private static String literal(String text)
	{
		return text == null ? null : Matcher.quoteReplacement(text);
	}

	/**
	 * Each placeholder is replaced everywhere it occurs, in a fixed order. $jumplet_author_company
	 * must be replaced before $jumplet_author; otherwise the shorter pattern would match the start
	 * of the longer one and leave "_company" after the author's name.
	 */
	private String parseClassContents(String contents)
	{
		// The SOURCE default survives only for type 0, which getTypeToString leaves untouched, so
		// an unknown project is written out as "Source".
		String jumpletType = SOURCE;
		contents = contents.replaceAll("(\\$jumplet_package)", packageName);
		contents = contents.replaceAll("(\\$jumplet_class)", mainClassName);
		contents = contents.replaceAll("(\\$jumplet_name)", literal(getFriendlyName()));
		contents = contents.replaceAll("(\\$jumplet_id)", getId());
		jumpletType = getTypeToString(jumpletType);
		contents = contents.replaceAll("(\\$jumplet_type)", jumpletType);
		contents = contents.replaceAll("(\\$jumplet_cache)", cacheFilename);
		contents = contents.replaceAll("(\\$jumplet_meta)", metaFilename);
		contents = contents.replaceAll("(\\$jumplet_aspectEngine)", aspectEngineClassName);
		contents = contents.replaceAll("(\\$jumplet_version)", VERSION_1);
		contents = contents.replaceAll("(\\$jumplet_synopsis)", literal(synopsis));
		contents = contents.replaceAll("(\\$jumplet_description)", literal(description));
		contents = contents.replaceAll("(\\$jumplet_author_company)", literal(company));
		contents = contents.replaceAll("(\\$jumplet_author)", literal(author));
		contents = contents.replaceAll("(\\$jumplet_hash)", HASH);
		contents = contents.replaceAll("(\\$jumplet_creation_time)", "2006-12-21T12:11:17");
		contents = contents.replaceAll("(\\$jumplet_perm_workspace)", VERSIONING);
		contents = contents.replaceAll("(\\$jumplet_perm_company)", SOURCE);
		contents = contents.replaceAll("(\\$jumplet_perm_opensource)", NONE);
		contents = contents.replaceAll("(\\$jumplet_perm_market)", NONE);
		return contents;
	}

	/**
	 * Maps the type to the word written into documents. Any type without a case returns the
	 * argument unchanged. The package type is written as "Packaging", not the "package" held in
	 * TYPE_NAMES.
	 */
	private String getTypeToString(String jumpletType)
	{
		switch (type)
		{
		case RESOURCE_TYPE:
			jumpletType = "Resource";
			break;
		case SOURCE_TYPE:
			jumpletType = "Source";
			break;
		case BYTECODE_TYPE:
			jumpletType = "Bytecode";
			break;
		case PACKAGE_TYPE:
			jumpletType = "Packaging";
			break;
		}
		return jumpletType;
	}

	/**
	 * Runs right after the control is assigned, so that control must be non-null, and its package
	 * name element must already exist for setName to reach it.
	 */
	private void setManifestXmlElements()
	{
		manifestXmlContents.setId(getId());
		manifestXmlContents.setJumpletClass(mainClassName);
		manifestXmlContents.getPackageName().setName(packageName);
		manifestXmlContents.setTurnOnByDefault(isEnabled);
	}

	/**
	 * Unlike the text templates, which receive a fixed creation time, this stamps the current
	 * clock time at the moment the control is set.
	 */
	private void setMetaXmlElements()
	{
		String jumpletType = SOURCE;
		metaXmlContents.setTitle(getFriendlyName());
		metaXmlContents.setVersion(VERSION_1);
		metaXmlContents.setId(getId());
		jumpletType = getTypeToString(jumpletType);
		metaXmlContents.setJumpletType(jumpletType);
		metaXmlContents.getDescription().setSynopsis(synopsis);
		metaXmlContents.getDescription().setStringValue(description);
		GregorianCalendar created = new GregorianCalendar();
		created.setTimeInMillis(System.currentTimeMillis());
		metaXmlContents.getDetails().setCreated(created);
		metaXmlContents.getDetails().setAuthor(author);
		metaXmlContents.getDetails().setCompany(company);
		metaXmlContents.getDetails().getTiraCertification().setVersion(VERSION_1);
		metaXmlContents.getDetails().getTiraCertification().setStringValue(HASH);
		metaXmlContents.getDetails().getPermissions().setWorkspace(VERSIONING);
		metaXmlContents.getDetails().getPermissions().setCompany(SOURCE);
		metaXmlContents.getDetails().getPermissions().setOpenSource(NONE);
		metaXmlContents.getDetails().getPermissions().setMarketPlace(NONE);
	}

	/**
	 * Writes the same fields as the meta document except the jumplet type. Permissions are set on
	 * the first permissions entry, which must already exist in the passed document.
	 */
	private void setCacheXmlElements()
	{
		cacheXmlContents.setTitle(getFriendlyName());
		cacheXmlContents.setVersion(VERSION_1);
		cacheXmlContents.setId(getId());
		cacheXmlContents.getDescription().setSynopsis(synopsis);
		cacheXmlContents.getDescription().setStringValue(description);
		GregorianCalendar created = new GregorianCalendar();
		created.setTimeInMillis(System.currentTimeMillis());
		cacheXmlContents.getDetails().setCreated(created);
		cacheXmlContents.getDetails().setAuthor(author);
		cacheXmlContents.getDetails().setCompany(company);
		cacheXmlContents.getDetails().getPermissionsArray(0).setWorkspace(VERSIONING);
		cacheXmlContents.getDetails().getPermissionsArray(0).setCompany(SOURCE);
		cacheXmlContents.getDetails().getPermissionsArray(0).setOpenSource(NONE);
		cacheXmlContents.getDetails().getPermissionsArray(0).setMarketPlace(NONE);
		cacheXmlContents.getDetails().getTiraCertification().setVersion(VERSION_1);
		cacheXmlContents.getDetails().getTiraCertification().setStringValue(HASH);
	}

	@Override
	public String getBuildFilename()
	{
		return buildFilename;
	}

	@Override
	public void setBuildFileContents(String contents)
	{
		// The build file goes through the same placeholder replacement as the class and XML
		// templates.
		buildFileContents = parseClassContents(contents);
	}

	@Override
	public String getBuildFileContents()
	{
		return buildFileContents;
	}

	/**
	 * Overload of the String setter. The passed object is stored and then filled in place, so the
	 * caller's reference sees the project values as well.
	 */
	@Override
	public void setCacheContents(com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control cacheXmlControl)
	{
		cacheXmlContents = cacheXmlControl;
		this.setCacheXmlElements();
	}

	@Override
	public void setManifestContents(ControlDocument.Control manifestXmlControl)
	{
		manifestXmlContents = manifestXmlControl;
		this.setManifestXmlElements();
	}

	@Override
	public void setMetaContents(com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control metaXmlControl)
	{
		metaXmlContents = metaXmlControl;
		this.setMetaXmlElements();
	}

}
