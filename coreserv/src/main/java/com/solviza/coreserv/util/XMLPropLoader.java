/*
 * Flattens a nested XML document into properties. During a SAX parse, startElement and endElement
 * keep a dotted path of element names in fullname, and characters gathers the current element's
 * text into value. When an element closes right after its own start, its text is stored under that
 * path, with a leading "root." removed. load resolves a resource name or wraps a stream, picks the
 * SAX driver, parses with this object as the handler, and then, for the no-argument constructor,
 * merges the result into the system properties. The parse state lives in shared fields, so one
 * instance must parse one document at a time.
 */
package com.solviza.coreserv.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *  XMLPropLoader.java
 */
public class XMLPropLoader extends DefaultHandler implements ContentHandler, PropLoader
{
    /**
     * Used only when org.xml.sax.driver is unset; if the class cannot be loaded, createXMLReader
     * throws and load reports it as an IOException.
     */
    private static final String PARSER_CLASS =
        "org.apache.crimson.parser.XMLReaderImpl";

    static Logger _log = Logger.getLogger(XMLPropLoader.class.getName());

    /**
     * Both flags are static, so setting either one on any instance changes it for every instance.
     */
    static boolean dbgxml = false;
    static boolean dbgprops = false;

    private StringBuffer value = null;
    private String startName = null;
    private StringBuffer fullname = new StringBuffer();
    /**
     * Example: <root><db><url>x</url></db></root> builds the path root.db.url, and dropping this
     * prefix stores db.url=x.
     */
    private String stripPrefix = "root.";
    private Properties props = null;
    private boolean settingSystemProps;
    
    public XMLPropLoader()
    {
        settingSystemProps = true;
        props = new Properties();
    }
    
    public XMLPropLoader(Properties newProps)
    {
        settingSystemProps = false;
        props = newProps;
    }
    
    public void setDbgxml(boolean state)
    {
	dbgxml = state;
    }

    public void setDbgprops(boolean state)
    {
	dbgprops = state;
    }
   
    public void startElement(String namespace, String name, String qname, Attributes atts)
    {
        // Remembered so endElement can tell whether any child opened since this start.
        startName = name;
        if (fullname.length() != 0)
        {
            fullname.append(".");
        }
        fullname.append(name);
        if (dbgxml)
        {
            _log.info("Begin Tag " + name);
        }
        // A fresh buffer for each element, so a leaf's value holds only its own text.
        value = new StringBuffer();
    }

    public void endElement(String namespace, String name, String qname)
    {
        if (dbgxml)
        {
            _log.info("End Tag " + name);
        }

        // The test compares references, and it matches only when the closing tag is the element
        // most recently opened, which is normally a leaf. A parent that closes after its children
        // has a different startName and is skipped.
        if (name == startName)
        {
            String strippedName = fullname.toString();
            // A root that is itself a leaf, as in <root>v</root>, has the path root, which lacks
            // the trailing dot, so it is stored under root.
            if ((stripPrefix != null) && (stripPrefix.length() > 0)
                    && (strippedName.startsWith(stripPrefix)))
            {
                strippedName = strippedName.substring(stripPrefix.length());
            }
            if ((strippedName != null) && (strippedName.length() > 0))
            {
                // Text is stored untrimmed, so <url> x </url> gives the value " x ".
                props.setProperty(strippedName, value.toString());
                if (dbgxml)
                {
                    _log.info("strippedName: " + strippedName);
                    _log.info("Name:  " + name);
                    _log.info("Value: " + value);
                }
            }
        }

         /* remove '.<name>' from end */
        int dotPos = fullname.toString().lastIndexOf(".");
        int len = fullname.length();
        // With one segment left there is no dot, so the root end tag leaves fullname as root. A
        // second parse on this instance then builds paths starting root.root.
        if (dotPos > 0)
        {
            fullname = fullname.delete(dotPos, len);
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        String chs = new String( ch, start, length);

        if (dbgxml)
        {
            _log.info("char = " + chs);
        }
        // The parser may split one text run across several calls, so each piece is appended.
        value.append(chs);
    }

    
    public void load(String propFileName) throws IOException
    {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream is =  cl.getResourceAsStream(propFileName);
        if (is == null)
        {
            throw new IOException("Unable to load resource: " + propFileName);
        }
        load(new InputSource(is));
    }

    public void load(InputStream is) throws IOException
    {
        load(new InputSource(is));
    }

    public void load(InputSource is) throws IOException
    {
        try
        {
            // The SAX driver class may be chosen at run time via org.xml.sax.driver
            String parserClass = System.getProperty("org.xml.sax.driver");
            if (parserClass == null)
            {
    	        parserClass =  PARSER_CLASS;
            }
                
	        XMLReader xmlReader = XMLReaderFactory.createXMLReader(parserClass); 
	        try
	        {
	            // Stops the parser from fetching external entities. If the first setFeature
	            // throws, the second is never tried.
	            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        }
	        catch (SAXException e)
	        {
	            // parser does not support these features; keep its defaults
	        }
	        xmlReader.setContentHandler(this);
	        // DefaultHandler's error methods ignore warnings and recoverable errors and throw on
	        // fatal errors, which aborts the parse.
	        xmlReader.setErrorHandler(this);
	        // Fills props through the startElement, characters and endElement callbacks before any
	        // merging.
	        xmlReader.parse(is);

            // System-property handling: the entries are added to the current set, or copied
            // entry by entry if that is refused.
            if(settingSystemProps)
                try
                {
                    System.getProperties().putAll(props);
                }
                catch(RuntimeException e)
                {
                    Iterator it = props.entrySet().iterator();
                    while(it.hasNext())
                    {
                        Map.Entry entry = (Map.Entry)it.next();
                        // The casts hold because, with settingSystemProps set, props is this
                        // loader's own set and holds only the strings stored by endElement.
                        System.setProperty((String)entry.getKey(), (String)entry.getValue());
                    }
                }
            
            // Logs the whole accumulated set, including entries from earlier loads on this
            // instance.
            if(dbgprops)
            {
                Iterator it = props.entrySet().iterator();
                while(it.hasNext())
                {
                    Map.Entry entry = (Map.Entry)it.next();
                    _log.info("loading property, name=" + (String)entry.getKey() + ", value=" + (String)entry.getValue());
                }
            }
        }
        catch (Exception e)
        {
	    // Any failure, whether from the driver lookup, the parse or the merge, is logged here. It
	    // is then rethrown as an IOException that carries only its toString text and not the
	    // cause.
	    _log.error("load: Exception: ", e);
            throw new IOException(e.toString());
        }
    }

    public static void main(String [] args) throws Exception
    {
	String propFileName = null;
	XMLPropLoader ploader = new XMLPropLoader();

	// The last argument without a dash picks the resource, -dbgxml and -dbgprops turn on logging,
	// and any other dash option aborts.
	for(int i = 0 ; i < args.length; i++)
	{
	    String arg = args[i];
	    if(arg.equals("-dbgxml"))
	    {
		ploader.setDbgxml(true);
	    }
	    else if(arg.equals("-dbgprops"))
	    {
		ploader.setDbgprops(true);
	    }
	    else
	    if(arg.startsWith("-"))
	    {
	        throw new Exception("Unknown arg: " + arg);
	    }
	    else
	    {
		propFileName = arg;
	    }
	}
	if(propFileName == null)
	{
            throw new Exception("PropLoader: error, input file not specified!");
	}
	ploader.load(propFileName);
    }
}
