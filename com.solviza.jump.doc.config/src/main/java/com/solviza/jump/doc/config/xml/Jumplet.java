package com.solviza.jump.doc.config.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface Jumplet extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type that every Factory method below creates or parses into. It is resolved
     * through this interface's own class loader, so the schema metadata must be reachable from
     * that loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(Jumplet.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("jumplet10b4type");
    
    /**
     * Gets the "description" element
     */
    Description getDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(Description description);
    
    /**
     * Appends and returns a new empty "description" element
     */
    Description addNewDescription();
    
    /**
     * Gets the "jumplet-class" element
     */
    java.lang.String getJumpletClass();
    
    /**
     * Gets (as xml) the "jumplet-class" element
     */
    org.apache.xmlbeans.XmlString xgetJumpletClass();
    
    /**
     * Sets the "jumplet-class" element
     */
    void setJumpletClass(java.lang.String jumpletClass);
    
    /**
     * Sets (as xml) the "jumplet-class" element
     */
    void xsetJumpletClass(org.apache.xmlbeans.XmlString jumpletClass);
    
    /**
     * Gets the "stateful" element
     */
    boolean getStateful();
    
    /**
     * Gets (as xml) the "stateful" element
     */
    org.apache.xmlbeans.XmlBoolean xgetStateful();
    
    /**
     * True if has "stateful" element
     */
    boolean isSetStateful();
    
    /**
     * Sets the "stateful" element
     */
    void setStateful(boolean stateful);
    
    /**
     * Sets (as xml) the "stateful" element
     */
    void xsetStateful(org.apache.xmlbeans.XmlBoolean stateful);
    
    /**
     * Unsets the "stateful" element
     */
    void unsetStateful();
    
    /**
     * Gets a List of "attribute" elements
     */
    java.util.List<Attribute> getAttributeList();
    
    /**
     * Gets array of all "attribute" elements
     */
    Attribute[] getAttributeArray();
    
    /**
     * Gets ith "attribute" element
     */
    Attribute getAttributeArray(int i);
    
    /**
     * Returns number of "attribute" element
     */
    int sizeOfAttributeArray();
    
    /**
     * Sets array of all "attribute" element
     */
    void setAttributeArray(Attribute[] attributeArray);
    
    /**
     * Sets ith "attribute" element
     */
    void setAttributeArray(int i, Attribute attribute);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "attribute" element
     */
    Attribute insertNewAttribute(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "attribute" element
     */
    Attribute addNewAttribute();
    
    /**
     * Removes the ith "attribute" element
     */
    void removeAttribute(int i);
    
    /**
     * Gets the "details" element
     */
    Details getDetails();
    
    /**
     * Sets the "details" element
     */
    void setDetails(Details details);
    
    /**
     * Appends and returns a new empty "details" element
     */
    Details addNewDetails();
    
    /**
     * Gets a List of "dependency" elements
     */
    java.util.List<Dependency> getDependencyList();
    
    /**
     * Gets array of all "dependency" elements
     */
    Dependency[] getDependencyArray();
    
    /**
     * Gets ith "dependency" element
     */
    Dependency getDependencyArray(int i);
    
    /**
     * Returns number of "dependency" element
     */
    int sizeOfDependencyArray();
    
    /**
     * Sets array of all "dependency" element
     */
    void setDependencyArray(Dependency[] dependencyArray);
    
    /**
     * Sets ith "dependency" element
     */
    void setDependencyArray(int i, Dependency dependency);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "dependency" element
     */
    Dependency insertNewDependency(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "dependency" element
     */
    Dependency addNewDependency();
    
    /**
     * Removes the ith "dependency" element
     */
    void removeDependency(int i);
    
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
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets the "revision" attribute
     */
    java.lang.String getRevision();
    
    /**
     * Gets (as xml) the "revision" attribute
     */
    org.apache.xmlbeans.XmlString xgetRevision();
    
    /**
     * Sets the "revision" attribute
     */
    void setRevision(java.lang.String revision);
    
    /**
     * Sets (as xml) the "revision" attribute
     */
    void xsetRevision(org.apache.xmlbeans.XmlString revision);
    
    /**
     * Primitive boolean view of the doIt value. xgetDoIt returns the schema-typed XmlBoolean
     * instead.
     */
    boolean getDoIt();
    
    /**
     * Returns the XmlBoolean form, which keeps the XML representation rather than a bare Java
     * boolean.
     */
    org.apache.xmlbeans.XmlBoolean xgetDoIt();
    
    /**
     * Replaces the doIt value with the given boolean.
     */
    void setDoIt(boolean doIt);
    
    /**
     * Replaces the doIt value with a copy of the given XmlBoolean's value.
     */
    void xsetDoIt(org.apache.xmlbeans.XmlBoolean doIt);
    
    /**
     * Primitive int view of the orderId value. xgetOrderId returns the schema-typed XmlInt
     * instead.
     */
    int getOrderId();
    
    /**
     * Returns the XmlInt form, which keeps the XML representation rather than a bare Java int.
     */
    org.apache.xmlbeans.XmlInt xgetOrderId();
    
    /**
     * Replaces the orderId value with the given int.
     */
    void setOrderId(int orderId);
    
    /**
     * Replaces the orderId value with a copy of the given XmlInt's value.
     */
    void xsetOrderId(org.apache.xmlbeans.XmlInt orderId);
    
    /**
     * Gets the "type" attribute
     */
    Type.Enum getType();
    
    /**
     * Gets (as xml) the "type" attribute
     */
    Type xgetType();
    
    /**
     * Sets the "type" attribute
     */
    void setType(Type.Enum type);
    
    /**
     * Sets (as xml) the "type" attribute
     */
    void xsetType(Type type);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty Jumplet through the context type loader, which uses the current
         * thread's context class loader. A null options argument means the loader's defaults.
         */
        public static Jumplet newInstance() {
          return (Jumplet) XmlBeans.getContextTypeLoader().newInstance( Jumplet.type, null );
        }
        
        /**
         * Same as newInstance(), but the given options control how the instance is created.
         */
        public static Jumplet newInstance(XmlOptions options) {
          return (Jumplet) XmlBeans.getContextTypeLoader().newInstance( Jumplet.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static Jumplet parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string as a Jumplet. Malformed XML raises XmlException.
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( xmlAsString, Jumplet.type, null );
        }
        
        public static Jumplet parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( xmlAsString, Jumplet.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static Jumplet parse(File file) throws XmlException, IOException {
          // Reads and parses the file. A read failure raises IOException, and bad XML raises
          // XmlException.
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( file, Jumplet.type, null );
        }
        
        public static Jumplet parse(File file, XmlOptions options) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( file, Jumplet.type, options );
        }
        
        /**
         * Opens the URL and parses its content. Failing to reach or read it raises IOException.
         */
        public static Jumplet parse(URL u) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( u, Jumplet.type, null );
        }
        
        public static Jumplet parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( u, Jumplet.type, options );
        }
        
        /**
         * Parses from the stream as it stands and does not close it.
         */
        public static Jumplet parse(InputStream is) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( is, Jumplet.type, null );
        }
        
        public static Jumplet parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( is, Jumplet.type, options );
        }
        
        /**
         * Parses characters from the reader. Use this overload when the text is already decoded.
         */
        public static Jumplet parse(Reader r) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( r, Jumplet.type, null );
        }
        
        public static Jumplet parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( r, Jumplet.type, options );
        }
        
        /**
         * The StAX reader supplies the input, so only XmlException is declared here.
         */
        public static Jumplet parse(XMLStreamReader sr) throws XmlException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( sr, Jumplet.type, null );
        }
        
        public static Jumplet parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( sr, Jumplet.type, options );
        }
        
        /**
         * Copies the DOM node's content into a new Jumplet. Later changes to the node are not
         * seen.
         */
        public static Jumplet parse(Node node) throws XmlException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( node, Jumplet.type, null );
        }
        
        public static Jumplet parse(Node node, XmlOptions options) throws XmlException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( node, Jumplet.type, options );
        }
        
        /**
         * Parses from an XmlBeans XMLInputStream. Stream errors surface as XMLStreamException.
         */
        public static Jumplet parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( xis, Jumplet.type, null );
        }
        
        public static Jumplet parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (Jumplet) XmlBeans.getContextTypeLoader().parse( xis, Jumplet.type, options );
        }
        
        /**
         * Wraps the stream so that its events are validated against Jumplet.type while they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Jumplet.type, null );
        }
        
        /**
         * Same as the single-argument form, with options controlling validation.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Jumplet.type, options );
        }
        
        /**
         * Holds only static methods, so it is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML type.
     *
     * This is a restricted String type.
     */
    public interface Type extends org.apache.xmlbeans.XmlString
    {
        /**
         * The restricted string type for the "type" attribute, resolved from the same type system
         * as Jumplet.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            XmlBeans.typeSystemForClassLoader(Type.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("type519aattrtype");
        
        /**
         * Returns the shared Enum instance for the current string value, and can be compared with
         * the constants above.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        /**
         * Stores the string of the given enum value. Pass one of this type's constants.
         */
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Reading these constants calls Enum.forString, which first loads Enum and fills its
         * table. Each string must exactly match a table entry or the constant is null.
         */
        static final Enum RESOURCE = Enum.forString("resource");
        static final Enum SOURCE = Enum.forString("source");
        static final Enum BYTECODE = Enum.forString("bytecode");
        static final Enum PACKAGING = Enum.forString("packaging");
        
        /**
         * These copy Enum's codes so callers can write case Type.INT_SOURCE without naming the
         * nested Enum class.
         */
        static final int INT_RESOURCE = Enum.INT_RESOURCE;
        static final int INT_SOURCE = Enum.INT_SOURCE;
        static final int INT_BYTECODE = Enum.INT_BYTECODE;
        static final int INT_PACKAGING = Enum.INT_PACKAGING;
        
        /**
         * Enumeration value class for com.solviza.jump.doc.config.xml.Jumplet$Type.
         * These enum values can be used as follows:
         * <pre>
         * enum.toString(); // returns the string value of the enum
         * enum.intValue(); // returns an int value, useful for switches
         * // e.g., case Enum.INT_RESOURCE
         * Enum.forString(s); // returns the enum value for a string
         * Enum.forInt(i); // returns the enum value for an int
         * </pre>
         * Enumeration objects are immutable singleton objects that
         * can be compared using == object equality. They have no
         * public constructor. See the constant definitions
         * for the defined enum values.
         */
        public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Returns the enum value for a string, or null if none.
             */
            public static Enum forString(java.lang.String s)
                { return (Enum)table.forString(s); }
            /**
             * Returns the enum value corresponding to an int, or null if none.
             */
            public static Enum forInt(int i)
                { return (Enum)table.forInt(i); }
            
            /**
             * The constructor is private, so the four table entries are the only instances and ==
             * is a valid comparison.
             */
            private Enum(java.lang.String s, int i)
                { super(s, i); }
            
            /**
             * These codes are the keys for forInt and the values intValue returns, and callers can
             * switch on them. Keep them distinct, and keep each one paired with the same string in
             * the table below.
             */
            static final int INT_RESOURCE = 1;
            static final int INT_SOURCE = 2;
            static final int INT_BYTECODE = 3;
            static final int INT_PACKAGING = 4;
            
            /**
             * This table holds every value the type has. forString and forInt only look here, so a
             * string or code missing from this list gives null.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
                new org.apache.xmlbeans.StringEnumAbstractBase.Table
            (
                new Enum[]
                {
                    new Enum("resource", INT_RESOURCE),
                    new Enum("source", INT_SOURCE),
                    new Enum("bytecode", INT_BYTECODE),
                    new Enum("packaging", INT_PACKAGING),
                }
            );
            /**
             * The serial form stays fixed, and readResolve maps a loaded value back to its shared
             * instance.
             */
            private static final long serialVersionUID = 1L;
            /**
             * Deserialization would otherwise make a second copy of an enum value. Looking the
             * code up in the table returns the one shared instance, so == comparisons still hold
             * after a round trip.
             */
            private java.lang.Object readResolve() { return forInt(intValue()); } 
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Converts obj into a Type value using the schema type's own conversion.
             */
            public static Type newValue(java.lang.Object obj) {
              return (Type) type.newValue( obj ); }
            
            /**
             * Creates an empty Type value through the context type loader.
             */
            public static Type newInstance() {
              return (Type) XmlBeans.getContextTypeLoader().newInstance( Type.type, null ); }
            
            public static Type newInstance(XmlOptions options) {
              return (Type) XmlBeans.getContextTypeLoader().newInstance( Type.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML description(@).
     *
     * This is a complex type.
     */
    public interface Description extends org.apache.xmlbeans.XmlString
    {
        /**
         * The schema type for the "description" element, resolved from the same type system as
         * Jumplet.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            XmlBeans.typeSystemForClassLoader(Description.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("description6d4celemtype");
        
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
             * Creates an empty Description through the context type loader, with no options set.
             */
            public static Description newInstance() {
              return (Description) XmlBeans.getContextTypeLoader().newInstance( Description.type, null ); }
            
            /**
             * Same as newInstance(), but the given options control how the instance is created.
             */
            public static Description newInstance(XmlOptions options) {
              return (Description) XmlBeans.getContextTypeLoader().newInstance( Description.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
