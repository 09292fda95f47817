/*
 * Describes an XmlBeans-bound complex type that holds two string attributes, id and rootDir, and
 * three child elements: jadFile, srcDir and resDir. Each child element is itself a string element
 * that carries an optional boolean InsideProject attribute. Children are read and replaced through
 * the get and set accessors, or created in place with addNew and then filled in with their text
 * and flag; only jadFile can be tested for presence and removed. The outer Factory creates or
 * parses whole instances against the resolved schema type. The three nested Factory classes only
 * create standalone child values, which are then handed to the matching setter.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * getJadFile, getSrcDir and getResDir return the child element objects, not their text. A caller
 * reads the path with getStringValue, inherited through XmlString, and the flag with
 * getInsideProject. The id and rootDir attributes, by contrast, come back directly as String
 * through getId and getRootDir.
 */
public interface EclipseProjectLinkType
    extends XmlObject
{
    /**
     * Resolved once, from the same compiled type system as the nested child types, through this
     * interface's class loader. Every outer Factory method passes it to the loader, so results are
     * created or parsed as this schema type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(EclipseProjectLinkType.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("eclipseprojectlinktype5989type");
    
    /**
     * Gets the "jadFile" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile getJadFile();
    
    /**
     * True if has "jadFile" element
     */
    boolean isSetJadFile();
    
    /**
     * Sets the "jadFile" element
     */
    void setJadFile(com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile jadFile);
    
    /**
     * Appends and returns a new empty "jadFile" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile addNewJadFile();
    
    /**
     * Unsets the "jadFile" element
     */
    void unsetJadFile();
    
    /**
     * Gets the "srcDir" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir getSrcDir();
    
    /**
     * Sets the "srcDir" element
     */
    void setSrcDir(com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir srcDir);
    
    /**
     * Appends and returns a new empty "srcDir" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir addNewSrcDir();
    
    /**
     * Gets the "resDir" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir getResDir();
    
    /**
     * Sets the "resDir" element
     */
    void setResDir(com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir resDir);
    
    /**
     * Appends and returns a new empty "resDir" element
     */
    com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir addNewResDir();
    
    /**
     * Gets the "id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "id" attribute
     */
    org.apache.xmlbeans.XmlString xgetId();
    
    /**
     * Sets the "id" attribute
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlString id);
    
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
         * Creates an empty instance with no children and no attributes. srcDir and resDir have no
         * unset method, so when building a link they are filled either through addNewSrcDir and
         * addNewResDir or through the setters with values from the nested factories.
         */
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType newInstance() {
          return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null );  }
        
        /**
         * Same as the no-argument form, with the caller's options passed straight to the context
         * type loader.
         */
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType newInstance( XmlOptions options ) {
          return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options );  }
        
        /**
         * Parses a complete XML text from a String and casts the loaded object to this interface.
         * A parse failure is reported as XmlException.
         */
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse( java.lang.String xmlAsString ) 
          throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null ) ;  }
        
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse( java.lang.String xmlAsString, XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException {
            return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options ) ;  }
        
        
        /**
         * Reads and parses a file. Failures to open or read it raise IOException, while content
         * that cannot be loaded raises XmlException.
         */
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null );  }
        
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse( File file, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options ) ;  }
        
        /**
         * Opens the URL and parses its content. Connection and read errors appear as IOException.
         */
        public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
                return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);
            }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(u, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            /**
             * Parses from a byte stream, so the XML parser determines the character encoding from
             * the bytes themselves.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(InputStream is) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(InputStream is, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(is, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;
                    }

            /**
             * Parses already-decoded characters from a Reader. An encoding declaration in the text
             * does not choose the decoding here.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(Reader r) throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(Reader r, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException, java.io.IOException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(r, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            /**
             * Loads from a StAX XMLStreamReader. Only XmlException is declared, with no
             * IOException as in the file and stream overloads.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(XMLStreamReader sr, XmlOptions options)
                    throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(sr, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            /**
             * Loads from an existing DOM Node, with no text parsing or I/O.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(Node node) throws org.apache.xmlbeans.XmlException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
                            return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(node, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            /**
             * Loads from an XmlBeans XMLInputStream. Failures while reading that stream come as
             * XMLStreamException rather than XmlException.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType parse(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException,
                    org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType) XmlBeans.getContextTypeLoader().parse(xis, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            /**
             * Returns a wrapper around xis that validates the passing events against this schema
             * type, instead of building an EclipseProjectLinkType.
             */
            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                        return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, null);  }

            public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
                            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.solviza.jump.doc.project.xml.EclipseProjectLinkType.type, options) ;  }

            private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML resDir(@).
     *
     * This is a complex type.
     */
    public interface ResDir
        extends XmlString
    {
        /**
         * Resolves the element type of resDir from the same type system as the outer type. Because
         * ResDir extends XmlString, the directory text is the element's string value and
         * InsideProject sits beside it as an attribute. getInsideProject returns a primitive
         * boolean, which cannot express absence, so isSetInsideProject is the way to tell a
         * missing flag from a false one.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ResDir.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("resdir84bdelemtype");
        
        /**
         * Gets the "InsideProject" attribute
         */
        boolean getInsideProject();
        
        /**
         * Gets (as xml) the "InsideProject" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetInsideProject();
        
        /**
         * True if has "InsideProject" attribute
         */
        boolean isSetInsideProject();
        
        /**
         * Sets the "InsideProject" attribute
         */
        void setInsideProject(boolean insideProject);
        
        /**
         * Sets (as xml) the "InsideProject" attribute
         */
        void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject);
        
        /**
         * Unsets the "InsideProject" attribute
         */
        void unsetInsideProject();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Unlike the outer Factory, this one offers only newInstance and no parse overloads.
             * The value it returns stands alone; passing it to setResDir is how it becomes the
             * resDir of a link.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir newInstance() {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir.type, null );  }
            
            /**
             * Same as the no-argument form, with the caller's options passed to the loader.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir newInstance( XmlOptions options ) {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir.type, options );  }
            
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML srcDir(@).
     *
     * This is a complex type.
     */
    public interface SrcDir
        extends XmlString
    {
        /**
         * Shares its accessor set with ResDir and JadFile but resolves a separate schema type.
         * Because setSrcDir accepts only SrcDir, the Java types prevent a resDir or jadFile value
         * from being passed in its place. As with the other children, use isSetInsideProject
         * before getInsideProject when an absent flag must differ from false.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(SrcDir.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("srcdir49f9elemtype");
        
        /**
         * Gets the "InsideProject" attribute
         */
        boolean getInsideProject();
        
        /**
         * Gets (as xml) the "InsideProject" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetInsideProject();
        
        /**
         * True if has "InsideProject" attribute
         */
        boolean isSetInsideProject();
        
        /**
         * Sets the "InsideProject" attribute
         */
        void setInsideProject(boolean insideProject);
        
        /**
         * Sets (as xml) the "InsideProject" attribute
         */
        void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject);
        
        /**
         * Unsets the "InsideProject" attribute
         */
        void unsetInsideProject();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone srcDir value with empty text and no InsideProject attribute,
             * meant for setSrcDir. There are no parse overloads here.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir newInstance() {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir.type, null );  }
            
            /**
             * Same as the no-argument form, taking caller options.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir newInstance( XmlOptions options ) {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir.type, options );  }
            
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML jadFile(@).
     *
     * This is a complex type.
     */
    public interface JadFile
        extends XmlString
    {
        /**
         * jadFile is the only child of EclipseProjectLinkType that can be tested for with
         * isSetJadFile and removed with unsetJadFile. Its own InsideProject flag can likewise be
         * tested and removed independently of the element itself.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(JadFile.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.sAE158D3ED1FB1E92B7A2A59C4DC3DFBD").resolveHandle("jadfile26b1elemtype");
        
        /**
         * Gets the "InsideProject" attribute
         */
        boolean getInsideProject();
        
        /**
         * Gets (as xml) the "InsideProject" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetInsideProject();
        
        /**
         * True if has "InsideProject" attribute
         */
        boolean isSetInsideProject();
        
        /**
         * Sets the "InsideProject" attribute
         */
        void setInsideProject(boolean insideProject);
        
        /**
         * Sets (as xml) the "InsideProject" attribute
         */
        void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject);
        
        /**
         * Unsets the "InsideProject" attribute
         */
        void unsetInsideProject();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty, standalone jadFile value for setJadFile. When a link should have
             * no jadFile at all, use unsetJadFile rather than setting an empty value.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile newInstance() {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile.type, null );  }
            
            /**
             * Same as the no-argument form, with options passed through to the loader.
             */
            public static com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile newInstance( XmlOptions options ) {
              return (com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile.type, options );  }
            
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
