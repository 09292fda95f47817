/*
 * Declares the typed XmlBeans binding for an aspect-files XML document. A document root holds one
 * aspectFiles element, which holds an ordered, repeatable list of aspect elements, and each aspect
 * carries an optional aspectid string attribute. Each level exposes a static SchemaType resolved
 * from a compiled type system through its own class loader. Each level also has a Factory that
 * creates or parses instances by handing that SchemaType to the context type loader. Callers
 * normally parse a document through the outer Factory, call getAspectFiles, and then walk or edit
 * the aspects by index or through the list view.
 */
package com.solviza.jump.doc.aspectfiles.xml;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface AspectFilesDocument extends XmlObject
{
    /**
     * Resolves the document's schema type once, at class initialisation, by loading the named type
     * system through this interface's class loader; every Factory method below passes this value
     * so the loader builds or reads exactly this type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(AspectFilesDocument.class.getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspectfiles3a54doctype");
    
    /**
     * Returns the root aspectFiles element, or null when the document has none yet.
     */
    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles getAspectFiles();
    
    /**
     * Replaces the content of the root element with a copy of the given one, creating the root
     * first when it is absent.
     */
    void setAspectFiles(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles aspectFiles);
    
    /**
     * Appends a fresh, empty aspectFiles element and returns it for the caller to fill in.
     */
    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles addNewAspectFiles();
    
    /**
     * Models the aspectFiles element as an ordered sequence of aspect children, reachable by
     * index, as an array snapshot or as a live list.
     */
    public static interface AspectFiles extends XmlObject
    {
        /**
         * Schema type of the aspectFiles element itself, resolved from the same type system as the
         * document type.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(AspectFiles.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspectfilesf17felemtype");
        
        /**
         * Returns a list view whose reads and writes go straight to the underlying elements, so
         * its size and contents track later changes.
         */
        List<Aspect> getAspectList();
        
        /**
         * Returns a new array of the current aspect elements in document order; with no aspects it
         * is empty, not null.
         */
        Aspect[] getAspectArray();
        
        /**
         * Returns the aspect at index i and throws IndexOutOfBoundsException when fewer than i+1
         * aspects exist.
         */
        Aspect getAspectArray(int i);
        
        /**
         * Counts the aspect children currently present.
         */
        int sizeOfAspectArray();
        
        /**
         * Makes the aspect children match the given array as a whole, in array order.
         */
        void setAspectArray(Aspect[] aspectArray);
        
        /**
         * Overwrites the content of the existing aspect at index i; it never appends, so i must be
         * below the current size.
         */
        void setAspectArray(int i, Aspect aspect);
        
        /**
         * Inserts an empty aspect so that it becomes index i; for example, with three aspects,
         * inserting at 1 shifts the former 1 and 2 to 2 and 3.
         */
        Aspect insertNewAspect(int i);
        
        /**
         * Appends an empty aspect after the last one and returns it.
         */
        Aspect addNewAspect();
        
        /**
         * Removes the aspect at index i, so later aspects move down by one.
         */
        void removeAspect(int i);
        
        /**
         * Models one aspect element, whose only data here is the aspectid attribute.
         */
        public static interface Aspect extends XmlObject
        {
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Aspect.class.getClassLoader(), 
                    "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspect0273elemtype");
            
            /**
             * Returns the aspectid text, or null when the attribute is absent.
             */
            java.lang.String getAspectid();
            
            /**
             * Returns the attribute as a typed XmlString, or null when absent, for callers that
             * need schema-level access rather than plain text.
             */
            org.apache.xmlbeans.XmlString xgetAspectid();
            
            /**
             * Reports whether the attribute is present on the element.
             */
            boolean isSetAspectid();
            
            /**
             * Sets the text, adding the attribute first when it is missing.
             */
            void setAspectid(java.lang.String aspectid);
            
            /**
             * Copies the given typed value into the attribute, adding it when missing.
             */
            void xsetAspectid(org.apache.xmlbeans.XmlString aspectid);
            
            /**
             * Removes the attribute, so getAspectid returns null afterwards.
             */
            void unsetAspectid();
            
            /**
             * Creates standalone Aspect instances through the context type loader.
             */
            public static final class Factory
            {
                /**
                 * Builds a new empty aspect with default options, not yet part of any document.
                 */
                public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect newInstance() {
                  return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect.type, null );
                }
                
                /**
                 * Same as the no-argument form, but passes the given XmlOptions to the loader.
                 */
                public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * Creates standalone aspectFiles elements in the same way as the Aspect factory.
         */
        public static final class Factory
        {
            public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles newInstance() {
              return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.type, null );
            }
            
            public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Holds the entry points for building or reading a whole document; each method forwards to the
     * context type loader with the document SchemaType and casts the result, with null standing
     * for default options.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document with no root element yet, so getAspectFiles returns null until
         * one is added or set.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument newInstance() {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument newInstance(XmlOptions options) {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text into a typed document and throws XmlException when the text cannot be
          // parsed.
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(File file) throws XmlException, IOException {
          // Reads the file directly; IOException covers read failures, kept separate from
          // XmlException for parse errors.
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Loads the document from a URL, which the loader opens and reads.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.net.URL u) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( u, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( u, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Reads from a byte stream, unlike the Reader overload, which takes characters that are
         * already decoded.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.InputStream is) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( is, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( is, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.Reader r) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( r, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( r, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Builds the document from events pulled from a StAX reader.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( sr, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( sr, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of from serialized text.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( node, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( node, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Parses from an XmlBeans XMLInputStream, which can also raise its own XMLStreamException.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        /**
         * Wraps the stream so that events are checked against the document type as they are read,
         * instead of building a document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
