/*
 * Binds a whole XML document whose single root element is a jumpTargetConfig, with accessors that
 * read, replace or create that root and a nested Factory that builds or parses such documents.
 * Every factory method hands this interface's static type to the XMLBeans context type loader and
 * casts the result back, so creation, parsing and validation all go through one schema type. The
 * type comes from the same compiled type system, under the same name, as the JumpTargetConfig
 * element type. Overloads differ only in their input source and in whether caller XmlOptions are
 * passed; the plain forms pass null.
 */
package com.solviza.jump.doc.config.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one jumpTargetConfig element.
 *
 * This is a complex type.
 */
public interface JumpTargetConfigDocument extends XmlObject {
    /**
     * Resolved once, when the interface is initialised, by loading the named type system through
     * this interface's class loader and looking up the document-type handle; each Factory method
     * below depends on this value.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(JumpTargetConfigDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("jumptargetconfigfce0doctype");

    /**
     * Gets the "jumpTargetConfig" element
     */
    JumpTargetConfig getJumpTargetConfig();

    /**
     * Sets the "jumpTargetConfig" element
     */
    void setJumpTargetConfig(JumpTargetConfig jumpTargetConfig);

    /**
     * Appends and returns a new empty "jumpTargetConfig" element
     */
    JumpTargetConfig addNewJumpTargetConfig();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        public static JumpTargetConfigDocument newInstance() {
            // Yields a document with no root yet, so callers add one with addNewJumpTargetConfig
            // before filling in issues or categories.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().newInstance(JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument newInstance(XmlOptions options) {
            // Options given here shape how the new instance is created and are otherwise handled
            // by XMLBeans itself.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().newInstance(JumpTargetConfigDocument.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static JumpTargetConfigDocument parse(java.lang.String xmlAsString) throws XmlException {
            // The whole string is parsed in one call, and malformed or unreadable XML is reported
            // as XmlException.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, JumpTargetConfigDocument.type,
                    options);
        }

        /** @param file the file from which to load an xml document */
        public static JumpTargetConfigDocument parse(File file) throws XmlException, IOException {
            // The file and URL forms can also raise IOException when reading the source fails, in
            // addition to XmlException for bad content.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(file, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(file, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(java.net.URL u) throws XmlException, IOException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(u, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(u, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(java.io.InputStream is) throws XmlException, IOException {
            // The stream is read by the loader until the document is complete.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(is, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(is, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(java.io.Reader r) throws XmlException, IOException {
            // Character-based twin of the stream overload, for input that has already been decoded
            // to text.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(r, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(r, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(XMLStreamReader sr) throws XmlException {
            // Consumes events from a StAX reader that the caller has already positioned on the
            // content.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(sr, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(sr, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(Node node) throws XmlException {
            // Builds the typed view from an existing DOM node rather than from raw text.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(node, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(Node node, XmlOptions options) throws XmlException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(node, JumpTargetConfigDocument.type, options);
        }

        public static JumpTargetConfigDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // XMLInputStream is XMLBeans' own event stream type, which is why these overloads also
            // declare its XMLStreamException.
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(xis, JumpTargetConfigDocument.type, null);
        }

        public static JumpTargetConfigDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (JumpTargetConfigDocument) XmlBeans.getContextTypeLoader().parse(xis, JumpTargetConfigDocument.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Wraps the given stream so that its events are checked against the document type as
            // they are read, without building a document object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, JumpTargetConfigDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, JumpTargetConfigDocument.type, options);
        }

        /**
         * Keeps Factory static-only, because every entry point is a static method.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
