/*
 * Describes, as an XmlBeans-bound interface, an XML complex type with five string attributes that
 * identify a device and its manufacturer. Each attribute can be read and written either as a plain
 * Java String or as an XmlString. The static type field ties the interface to a compiled schema
 * type. Every method of the nested Factory passes that schema type to the XmlBeans context type
 * loader, which creates or parses the XML store and returns it cast to this interface. Callers
 * obtain instances through Factory, then read and write the attributes of that instance with the
 * accessors.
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
 * None of the five attributes has an isSet or unset method, unlike the jadFile element of
 * EclipseProjectLinkType. Their presence therefore cannot be tested or cleared through this
 * interface alone, only through the inherited XmlObject API.
 */
public interface DeviceType
    extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, by looking up a handle in the compiled
     * type system visible to the interface's own class loader. The factory methods hand this value
     * to the loader so that every result is created or parsed as this schema type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DeviceType.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("devicetypea473type");
    
    /**
     * Gets the "deviceId" attribute
     */
    java.lang.String getDeviceId();
    
    /**
     * Gets (as xml) the "deviceId" attribute
     */
    org.apache.xmlbeans.XmlString xgetDeviceId();
    
    /**
     * Sets the "deviceId" attribute
     */
    void setDeviceId(java.lang.String deviceId);
    
    /**
     * Sets (as xml) the "deviceId" attribute
     */
    void xsetDeviceId(org.apache.xmlbeans.XmlString deviceId);
    
    /**
     * Gets the "deviceName" attribute
     */
    java.lang.String getDeviceName();
    
    /**
     * Gets (as xml) the "deviceName" attribute
     */
    org.apache.xmlbeans.XmlString xgetDeviceName();
    
    /**
     * Sets the "deviceName" attribute
     */
    void setDeviceName(java.lang.String deviceName);
    
    /**
     * Sets (as xml) the "deviceName" attribute
     */
    void xsetDeviceName(org.apache.xmlbeans.XmlString deviceName);
    
    /**
     * Gets the "deviceAlias" attribute
     */
    java.lang.String getDeviceAlias();
    
    /**
     * Gets (as xml) the "deviceAlias" attribute
     */
    org.apache.xmlbeans.XmlString xgetDeviceAlias();
    
    /**
     * Sets the "deviceAlias" attribute
     */
    void setDeviceAlias(java.lang.String deviceAlias);
    
    /**
     * Sets (as xml) the "deviceAlias" attribute
     */
    void xsetDeviceAlias(org.apache.xmlbeans.XmlString deviceAlias);
    
    /**
     * Gets the "manufacturerId" attribute
     */
    java.lang.String getManufacturerId();
    
    /**
     * Gets (as xml) the "manufacturerId" attribute
     */
    org.apache.xmlbeans.XmlString xgetManufacturerId();
    
    /**
     * Sets the "manufacturerId" attribute
     */
    void setManufacturerId(java.lang.String manufacturerId);
    
    /**
     * Sets (as xml) the "manufacturerId" attribute
     */
    void xsetManufacturerId(org.apache.xmlbeans.XmlString manufacturerId);
    
    /**
     * Gets the "manufacturerName" attribute
     */
    java.lang.String getManufacturerName();
    
    /**
     * Gets (as xml) the "manufacturerName" attribute
     */
    org.apache.xmlbeans.XmlString xgetManufacturerName();
    
    /**
     * Sets the "manufacturerName" attribute
     */
    void setManufacturerName(java.lang.String manufacturerName);
    
    /**
     * Sets (as xml) the "manufacturerName" attribute
     */
    void xsetManufacturerName(org.apache.xmlbeans.XmlString manufacturerName);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with no attributes set. It goes through the thread's context
         * type loader rather than the class loader used to resolve type, and a null options
         * argument means default XmlOptions.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType newInstance() {
          return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.DeviceType.type, null );  }
        
        /**
         * Same as the no-argument form, except that the caller's options are passed through
         * unchanged to the loader.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType newInstance( XmlOptions options ) {
          return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.DeviceType.type, options );  }
        
        /**
         * Parses a complete XML text held in a String and casts the result to this interface. A
         * parse failure is reported as XmlException.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType parse( java.lang.String xmlAsString ) 
          throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.DeviceType.type, null ) ;  }
        
        /**
         * String form with caller-supplied options, for example to control how the input is
         * loaded.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType parse( java.lang.String xmlAsString, XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException {
            return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.DeviceType.type, options ) ;  }
        
        
        /**
         * Reads and parses the named file. Problems reaching or reading the file raise
         * IOException, which is kept separate from the XmlException thrown for content that does
         * not parse.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType parse(File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.DeviceType.type, null );  }
        
        public static com.solviza.jump.doc.project.xml.DeviceType parse( File file, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.DeviceType.type, options ) ;  }
        
        /**
         * Opens the URL and parses what it returns, so connection or read errors surface as
         * IOException before any XML is examined.
         */
        public static com.solviza.jump.doc.project.xml.DeviceType parse(URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
                return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.DeviceType.type, null);
            }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            /**
             * Parses from a byte stream, leaving the XML parser to work out the character encoding
             * from the content.
             */
            public static com.solviza.jump.doc.project.xml.DeviceType parse(InputStream is) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(InputStream is, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;
                    }

            /**
             * Parses from a character Reader. The text has already been decoded by the Reader, so
             * any encoding declaration in it does not choose the decoding.
             */
            public static com.solviza.jump.doc.project.xml.DeviceType parse(Reader r) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(Reader r, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            /**
             * Builds the instance from the events of a StAX XMLStreamReader. Unlike the file, URL
             * and stream forms, this overload declares no IOException.
             */
            public static com.solviza.jump.doc.project.xml.DeviceType parse(XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(XMLStreamReader sr, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            /**
             * Builds the instance from an existing DOM Node, so no text is parsed and no I/O takes
             * place.
             */
            public static com.solviza.jump.doc.project.xml.DeviceType parse(Node node) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
                            return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            /**
             * Consumes an XmlBeans XMLInputStream. Errors in reading that stream arrive as
             * XMLStreamException, separate from the XmlException for content that cannot be
             * loaded.
             */
            public static com.solviza.jump.doc.project.xml.DeviceType parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            public static com.solviza.jump.doc.project.xml.DeviceType parse(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.DeviceType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            /**
             * Builds no instance. It returns a wrapping XMLInputStream that checks the events of
             * xis against this schema type as they are read.
             */
            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.DeviceType.type, null);  }

            /**
             * Validating wrapper with caller options, for example to collect errors or change how
             * validation behaves.
             */
            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.DeviceType.type, options) ;  }

            private Factory() { } // No instance of this class allowed
    }

}
