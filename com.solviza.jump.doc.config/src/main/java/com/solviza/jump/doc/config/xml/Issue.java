package com.solviza.jump.doc.config.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML issue.
 */
public interface Issue extends XmlObject
{
    /**
     * This top-level Issue resolves from the same type system as Details. It differs from
     * Details.RelatedIssues.Issue, which holds only an id: this one also carries a description and
     * a repeated jumplet element of type com.solviza.jump.doc.config.xml.Jumplet, not
     * Details.RelatedJumplets.Jumplet. Jumplet indices are zero-based, and insertNewJumplet(i)
     * moves the entry at i and every later one up by one place.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Issue.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("issuefdc8type");
    
    /**
     * Gets the "description" element
     */
    com.solviza.jump.doc.config.xml.Issue.Description getDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(com.solviza.jump.doc.config.xml.Issue.Description description);
    
    /**
     * Appends and returns a new empty "description" element
     */
    com.solviza.jump.doc.config.xml.Issue.Description addNewDescription();
    
    /**
     * Gets a List of "jumplet" elements
     */
    java.util.List<com.solviza.jump.doc.config.xml.Jumplet> getJumpletList();
    
    /**
     * Gets array of all "jumplet" elements
     */
    com.solviza.jump.doc.config.xml.Jumplet[] getJumpletArray();
    
    /**
     * Gets ith "jumplet" element
     */
    com.solviza.jump.doc.config.xml.Jumplet getJumpletArray(int i);
    
    /**
     * Returns number of "jumplet" element
     */
    int sizeOfJumpletArray();
    
    /**
     * Sets array of all "jumplet" element
     */
    void setJumpletArray(com.solviza.jump.doc.config.xml.Jumplet[] jumpletArray);
    
    /**
     * Sets ith "jumplet" element
     */
    void setJumpletArray(int i, com.solviza.jump.doc.config.xml.Jumplet jumplet);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "jumplet" element
     */
    com.solviza.jump.doc.config.xml.Jumplet insertNewJumplet(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "jumplet" element
     */
    com.solviza.jump.doc.config.xml.Jumplet addNewJumplet();
    
    /**
     * Removes the ith "jumplet" element
     */
    void removeJumplet(int i);
    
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
     * An XML description.
     */
    public interface Description extends XmlString
    {
        /**
         * Description extends XmlString. Its text body is read and written through getStringValue
         * and setStringValue, and synopsis is a separate attribute, so setting one does not
         * overwrite the other.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Description.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("descriptiona060elemtype");
        
        /**
         * Gets the "synopsis" attribute
         */
        java.lang.String getSynopsis();
        
        /**
         * Gets (as xml) the "synopsis" attribute
         */
        org.apache.xmlbeans.XmlString xgetSynopsis();
        
        /**
         * Sets the "synopsis" attribute
         */
        void setSynopsis(java.lang.String synopsis);
        
        /**
         * Sets (as xml) the "synopsis" attribute
         */
        void xsetSynopsis(org.apache.xmlbeans.XmlString synopsis);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone description. Attach it with Issue.setDescription, or use
             * Issue.addNewDescription to create it in place.
             */
            public static com.solviza.jump.doc.config.xml.Issue.Description newInstance() {
              return (com.solviza.jump.doc.config.xml.Issue.Description) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Null options behave like the no-argument overload.
             */
            public static com.solviza.jump.doc.config.xml.Issue.Description newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Issue.Description) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creation goes through the thread's context type loader. If it returns an object of a
         * class this interface does not cover, the cast fails with ClassCastException.
         */
        public static com.solviza.jump.doc.config.xml.Issue newInstance() {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Null options behave like the no-argument overload.
         */
        public static com.solviza.jump.doc.config.xml.Issue newInstance(XmlOptions options) {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.solviza.jump.doc.config.xml.Issue parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Malformed XML raises XmlException. Parsing alone does not check the content against
          // the schema, so call validate() on the result when that matters.
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File and URL input also throws IOException when the source cannot be read.
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Issue parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.config.xml.Issue) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Events are checked against the Issue type while the stream is read, so invalid content
         * surfaces during reading.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
