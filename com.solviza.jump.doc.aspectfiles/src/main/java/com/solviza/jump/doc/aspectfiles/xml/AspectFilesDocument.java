/*
 * Gives typed XMLBeans access to an XML document whose root element aspectFiles holds an ordered
 * run of aspect elements, each with an optional aspectid string attribute. Each of the three
 * nested interfaces carries a static SchemaType, resolved by handle from a compiled type system
 * that its own class loader finds, and a Factory that hands that type to the context type loader
 * to create or parse instances. Callers create or parse an AspectFilesDocument, reach the root
 * through getAspectFiles or addNewAspectFiles, and then edit the aspect children through the
 * array, list, insert and remove methods. Every Factory result is cast to the interface, so it
 * only works when the loader maps the schema type to a class that implements it.
 */
package com.solviza.jump.doc.aspectfiles.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML aspectFiles document.
 *
 * This is a complex type.
 */
public interface AspectFilesDocument extends XmlObject
{
    /**
     * Shared by every Factory method below. It is resolved once, when the interface is first
     * initialized, by finding the type system through this interface's class loader and then
     * looking up the document type by its handle.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(AspectFilesDocument.class.getClassLoader(), 
        "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspectfiles3a54doctype");
    
    /**
     * Gets the "aspectFiles" element
     */
    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles getAspectFiles();
    
    /**
     * Sets the "aspectFiles" element
     */
    void setAspectFiles(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles aspectFiles);
    
    /**
     * Appends and returns a new empty "aspectFiles" element
     */
    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles addNewAspectFiles();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty document that is not tied to any input; it has no aspectFiles child
         * until addNewAspectFiles or setAspectFiles adds one, so getAspectFiles on it returns
         * null.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument newInstance() {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        /**
         * Same as the no-argument form, but the given options are passed to the loader instead of
         * null.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument newInstance(XmlOptions options) {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as a document of this type with default options; input that is
          // not well-formed XML is reported as XmlException.
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        /**
         * Same as the string form above, with caller-supplied parse options.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reading the file can fail with IOException, and parsing its content can fail with
          // XmlException.
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        /**
         * Same as the file form, with caller-supplied options.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( file, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Reads the document from the resource at the URL, so both I/O and parse errors can
         * surface here.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( u, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( u, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Reads the document from the stream; the caller still owns the stream and decides when to
         * close it.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( is, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( is, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Character-based variant of the stream parse, for callers that already have a Reader.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( r, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( r, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Builds the document from StAX events; only XmlException is declared, because reading is
         * done through the stream reader.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( sr, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( sr, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Builds the document from an existing DOM node instead of from text.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( node, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( node, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Parses from the XMLBeans event stream type, which can also report XMLStreamException.
         */
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument) XmlBeans.getContextTypeLoader().parse( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Wraps the given event stream so that events read through it are checked against this
         * document type; no document object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, null ); }
        
        /**
         * Same wrapping as above, with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.type, options ); }
        
        /**
         * Factory holds only static methods, so its constructor is private.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML aspectFiles element.
     *
     * This is a complex type.
     */
    public interface AspectFiles extends XmlObject
    {
        /**
         * Resolved from the same type system as the document type but by a different handle, so
         * the root element is its own schema type, separate from the document that contains it.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(AspectFiles.class.getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspectfilesf17felemtype");
        
        /**
         * Gets array of all "aspect" elements
         */
        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[] getAspectArray();
        
        /**
         * Gets ith "aspect" element
         */
        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect getAspectArray(int i);
        
        /**
         * Returns number of "aspect" element
         */
        int sizeOfAspectArray();
        
        /**
         * Sets array of all "aspect" element
         */
        void setAspectArray(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[] aspectArray);
        
        /**
         * Sets ith "aspect" element
         */
        void setAspectArray(int i, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect aspect);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "aspect" element
         */
        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect insertNewAspect(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "aspect" element
         */
        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect addNewAspect();
        
        /**
         * Removes the ith "aspect" element
         */
        void removeAspect(int i);
        
        /**
         * Gets a List of "aspect" elements
         */
        java.util.List<Aspect> getAspectList();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone aspectFiles element that belongs to no document. setAspectFiles
             * copies its content into the document's own element rather than attaching this
             * object.
             */
            public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles newInstance() {
              return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.type, null ); }
            
            /**
             * Same as the no-argument form, with options passed to the loader.
             */
            public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.type, options ); }
            
            /**
             * Like the outer Factory, this one cannot be instantiated.
             */
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * An XML aspect element.
         *
         * This is a complex type.
         */
        public interface Aspect extends XmlObject
        {
            /**
             * Schema type of a single aspect element, resolved from the same type system by its
             * own handle.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Aspect.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sDBAAC51098ABA1D9A56D0FF7F19EFEDC").resolveHandle("aspect0273elemtype");
            
            /**
             * Gets the "aspectid" attribute
             */
            java.lang.String getAspectid();
            
            /**
             * Gets (as xml) the "aspectid" attribute
             */
            org.apache.xmlbeans.XmlString xgetAspectid();
            
            /**
             * True if has "aspectid" attribute
             */
            boolean isSetAspectid();
            
            /**
             * Sets the "aspectid" attribute
             */
            void setAspectid(java.lang.String aspectid);
            
            /**
             * Sets (as xml) the "aspectid" attribute
             */
            void xsetAspectid(org.apache.xmlbeans.XmlString aspectid);
            
            /**
             * Unsets the "aspectid" attribute
             */
            void unsetAspectid();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a standalone aspect element. The indexed setter and the list view's add
                 * copy its content into a slot of the parent, so later changes to this object do
                 * not reach the parent.
                 */
                public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect newInstance() {
                  return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect.type, null ); }
                
                /**
                 * Same as the no-argument form, with options passed to the loader.
                 */
                public static com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect) XmlBeans.getContextTypeLoader().newInstance( com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect.type, options ); }
                
                /**
                 * Static-only, so it cannot be instantiated.
                 */
                private Factory() { } // No instance of this class allowed
            }
        }
    }
}
