/*
 * Describes an XmlBeans-bound complex type with four string attributes: jadFile, jarFile, location
 * and rootDir. Each attribute has one accessor pair that works with a String and another that
 * works with an XmlString. Unlike EclipseProjectLinkType, jadFile here is a plain attribute with
 * no InsideProject flag, and none of the attributes has an isSet or unset method. Instances come
 * from the nested Factory, which passes the resolved schema type to the XmlBeans context type
 * loader to create one, parse one from several kinds of source, or validate a stream.
 */
package com.solviza.jump.doc.project.xml;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * get returns the attribute's text as a String. xget returns the attribute as an XmlString, on
 * which XmlObject operations such as validate can be run. set and xset write the same attribute
 * from those two forms.
 */
public interface JadJarType
    extends XmlObject
{
    /**
     * Resolved once through this interface's class loader from the compiled type system shared
     * with DeviceType and EclipseProjectLinkType. The factory methods pass it to the loader so
     * that every result is of this schema type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(JadJarType.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("jadjartypee2ebtype");
    
    /**
     * Gets the "jadFile" attribute
     */
    java.lang.String getJadFile();
    
    /**
     * Gets (as xml) the "jadFile" attribute
     */
    org.apache.xmlbeans.XmlString xgetJadFile();
    
    /**
     * Sets the "jadFile" attribute
     */
    void setJadFile(java.lang.String jadFile);
    
    /**
     * Sets (as xml) the "jadFile" attribute
     */
    void xsetJadFile(org.apache.xmlbeans.XmlString jadFile);
    
    /**
     * Gets the "jarFile" attribute
     */
    java.lang.String getJarFile();
    
    /**
     * Gets (as xml) the "jarFile" attribute
     */
    org.apache.xmlbeans.XmlString xgetJarFile();
    
    /**
     * Sets the "jarFile" attribute
     */
    void setJarFile(java.lang.String jarFile);
    
    /**
     * Sets (as xml) the "jarFile" attribute
     */
    void xsetJarFile(org.apache.xmlbeans.XmlString jarFile);
    
    /**
     * Gets the "location" attribute
     */
    java.lang.String getLocation();
    
    /**
     * Gets (as xml) the "location" attribute
     */
    org.apache.xmlbeans.XmlString xgetLocation();
    
    /**
     * Sets the "location" attribute
     */
    void setLocation(java.lang.String location);
    
    /**
     * Sets (as xml) the "location" attribute
     */
    void xsetLocation(org.apache.xmlbeans.XmlString location);
    
    /**
     * Gets the "rootDir" attribute
     */
    java.lang.String getRootDir();
    
    /**
     * Gets (as xml) the "rootDir" attribute
     */
    org.apache.xmlbeans.XmlString xgetRootDir();
    
    /**
     * Sets the "rootDir" attribute
     */
    void setRootDir(java.lang.String rootDir);
    
    /**
     * Sets (as xml) the "rootDir" attribute
     */
    void xsetRootDir(org.apache.xmlbeans.XmlString rootDir);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with none of the four attributes set. This goes through the
         * context type loader, and null options mean the defaults.
         */
        public static com.solviza.jump.doc.project.xml.JadJarType newInstance() {
          return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.JadJarType.type, null );  }
        
        /**
         * Same as the no-argument form, with the caller's options passed on unchanged.
         */
        public static com.solviza.jump.doc.project.xml.JadJarType newInstance( XmlOptions options ) {
          return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.JadJarType.type, options );  }
        
        /**
         * Parses a complete XML text from a String and casts the result to this interface. A parse
         * failure is reported as XmlException.
         */
        public static com.solviza.jump.doc.project.xml.JadJarType parse( java.lang.String xmlAsString ) 
          throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.JadJarType.type, null ) ;  }
        
        public static com.solviza.jump.doc.project.xml.JadJarType parse( java.lang.String xmlAsString, XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException {
            return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.JadJarType.type, options ) ;  }
        
        
        /**
         * Reads and parses the file. Access problems raise IOException, and unloadable content
         * raises XmlException.
         */
        public static com.solviza.jump.doc.project.xml.JadJarType parse(File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.JadJarType.type, null );  }
        
        public static com.solviza.jump.doc.project.xml.JadJarType parse( File file, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.JadJarType.type, options ) ;  }
        
        /**
         * Fetches and parses the URL's content. Network or read failures surface as IOException.
         */
        public static com.solviza.jump.doc.project.xml.JadJarType parse(URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
                return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.JadJarType.type, null);
            }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            /**
             * Parses raw bytes, letting the XML parser detect the character encoding from the
             * content.
             */
            public static com.solviza.jump.doc.project.xml.JadJarType parse(InputStream is) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(InputStream is, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;
                    }

            /**
             * Parses characters that the Reader has already decoded, so the text's own encoding
             * declaration does not decide the decoding.
             */
            public static com.solviza.jump.doc.project.xml.JadJarType parse(Reader r) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(Reader r, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            /**
             * Loads from a StAX XMLStreamReader. This overload declares no IOException.
             */
            public static com.solviza.jump.doc.project.xml.JadJarType parse(XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(XMLStreamReader sr, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            /**
             * Loads from an existing DOM Node without parsing text.
             */
            public static com.solviza.jump.doc.project.xml.JadJarType parse(Node node) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
                            return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            /**
             * Loads from an XmlBeans XMLInputStream. Stream failures arrive as XMLStreamException.
             */
            public static com.solviza.jump.doc.project.xml.JadJarType parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            public static com.solviza.jump.doc.project.xml.JadJarType parse(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.JadJarType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            /**
             * Returns a wrapper that validates the events of xis against this schema type as they
             * are consumed, and builds no instance.
             */
            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.JadJarType.type, null);  }

            /**
             * Validating wrapper that also takes caller options.
             */
            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.JadJarType.type, options) ;  }

            private Factory() { } // No instance of this class allowed
    }

}
