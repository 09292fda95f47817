package com.solviza.jump.doc.aspect.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one aspect(@xmlns) element.
 *
 * This is a complex type.
 */
public interface AspectDocument extends XmlObject {
    /**
     * The schema type is resolved once, when this interface is first initialized: the type system
     * is looked up by name through this interface's own class loader, and the handle then selects
     * the document type inside it. Every nested type below names the same type system string. Keep
     * them identical so that all the types in this tree come from one system. If the type system
     * cannot be resolved through this class loader, the interface fails to initialize, and every
     * later use of AspectDocument fails with it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(AspectDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7").resolveHandle("aspect12f8doctype");

    /**
     * Gets the "aspect" element
     */
    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect getAspect();

    /**
     * Sets the "aspect" element
     */
    void setAspect(com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect aspect);

    /**
     * Appends and returns a new empty "aspect" element
     */
    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect addNewAspect();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * This creates an empty document with no aspect element yet. Create the aspect with
         * addNewAspect, or supply one with setAspect, before working through getAspect. The
         * instance comes from the context type loader. The cast to AspectDocument throws
         * ClassCastException if that loader returns an object of another type.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument newInstance() {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().newInstance(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * The no-argument form passes null for the options, so passing null here gives the same
         * result as calling it.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument newInstance(XmlOptions options) {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().newInstance(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(String xmlAsString) throws XmlException {
            // The string is the XML text itself, not a file name or URL; the File and URL
            // overloads handle those. Malformed text throws XmlException. The root element must be
            // this schema's aspect element; any other root is rejected with XmlException rather
            // than returned. Parsing does not check the content against the schema. Call
            // validate() on the result when the content must conform.
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(String), which passes null itself.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(String xmlAsString, XmlOptions options)
                throws XmlException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(File file) throws XmlException, IOException {
            // The file is read from disk. A missing or unreadable file gives IOException, and bad
            // content or a root other than aspect gives XmlException.
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(file,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(File).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(File file, XmlOptions options) throws XmlException,
                IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(file,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * The content is fetched by opening the URL. Failure to reach or read it is reported as
         * IOException, which is separate from the XmlException thrown for bad content or a wrong
         * root element.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.net.URL u) throws XmlException, IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(u,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(URL).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.net.URL u, XmlOptions options) throws XmlException,
                IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(u,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * The stream supplies raw bytes. Their encoding is worked out from the byte-order mark or
         * the XML declaration, so the caller does not pick a charset. Read errors surface as
         * IOException; bad XML or a wrong root surfaces as XmlException.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.io.InputStream is) throws XmlException, IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(is,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(InputStream).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(is,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * The Reader supplies characters that it has already decoded. An encoding named in the XML
         * declaration cannot change how they were decoded, so the Reader must be built with the
         * charset the data really uses. Read errors surface as IOException; bad XML surfaces as
         * XmlException.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.io.Reader r) throws XmlException, IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(r,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(Reader).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(java.io.Reader r, XmlOptions options) throws XmlException,
                IOException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(r,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * This overload takes a StAX XMLStreamReader and declares only XmlException. No checked
         * IOException can escape it, unlike the File, URL, stream and Reader overloads. The root
         * must still be the aspect element.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(XMLStreamReader sr) throws XmlException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(sr,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(XMLStreamReader).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(sr,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * The DOM node should be a document or an element whose root is the aspect element. Any
         * other root is rejected with XmlException, as with the text overloads.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(Node node) throws XmlException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(node,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like parse(Node).
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(Node node, XmlOptions options) throws XmlException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(node,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * XMLInputStream and XMLStreamException here are XmlBeans' own types from
         * org.apache.xmlbeans.xml.stream, as the imports show. They are not the StAX
         * XMLStreamReader taken by the overloads above, nor javax.xml.stream's exception. A caller
         * that catches javax.xml.stream.XMLStreamException will not catch what this method
         * declares.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(xis,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like the single-argument XMLInputStream form.
         */
        public static com.solviza.jump.doc.aspect.xml.AspectDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (com.solviza.jump.doc.aspect.xml.AspectDocument) XmlBeans.getContextTypeLoader().parse(xis,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * This wraps xis in a stream that checks its events against the aspect document type as
         * they are read. The caller must read from the returned stream rather than from xis for
         * the checks to apply. Both exception types are the XmlBeans ones from the imports.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, null);
        }

        /**
         * Passing null options here behaves exactly like the single-argument form.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.type, options);
        }

        /**
         * Factory is final and its only constructor is private, so it can be neither subclassed
         * nor instantiated. Only its static methods are usable.
         */
        private Factory() {
        } // No instance of this class allowed
    }

    /**
     * An XML aspect(@xmlns).
     *
     * This is a complex type.
     */
    public interface Aspect extends XmlObject {
        /**
         * Aspect is the type of the aspect element's content, not a document. That is why its
         * Factory offers only newInstance and no parse. To read an aspect from XML, parse an
         * AspectDocument and call getAspect. The enabled element has no isSet or unset, so it
         * cannot be removed through this interface. description and the aspectid attribute are
         * optional and can be tested with isSet and cleared with unset. Pointcuts form one indexed
         * sequence. insertNewPointcut(i) shifts the later pointcuts up by one, and
         * removePointcut(i) shifts them down. With three pointcuts, removePointcut(0) moves the
         * former index 1 to index 0, so a loop that removes by rising index skips every second
         * one. Remove from the highest index down instead. Any index passed to the get, set and
         * remove methods must lie between 0 and sizeOfPointcutArray() minus 1. setPointcutArray
         * replaces the whole sequence at once.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7").resolveHandle("aspectbfecelemtype");

        /**
         * Gets the "enabled" element
         */
        boolean getEnabled();

        /**
         * Gets (as xml) the "enabled" element
         */
        XmlBoolean xgetEnabled();

        /**
         * Sets the "enabled" element
         */
        void setEnabled(boolean enabled);

        /**
         * Sets (as xml) the "enabled" element
         */
        void xsetEnabled(XmlBoolean enabled);

        /**
         * Gets the "description" element
         */
        String getDescription();

        /**
         * Gets (as xml) the "description" element
         */
        XmlString xgetDescription();

        /**
         * True if has "description" element
         */
        boolean isSetDescription();

        /**
         * Sets the "description" element
         */
        void setDescription(String description);

        /**
         * Sets (as xml) the "description" element
         */
        void xsetDescription(XmlString description);

        /**
         * Unsets the "description" element
         */
        void unsetDescription();

        /**
         * Gets a List of "pointcut" elements
         */
        java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut> getPointcutList();

        /**
         * Gets array of all "pointcut" elements
         */
        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut[] getPointcutArray();

        /**
         * Gets ith "pointcut" element
         */
        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut getPointcutArray(int i);

        /**
         * Returns number of "pointcut" element
         */
        int sizeOfPointcutArray();

        /**
         * Sets array of all "pointcut" element
         */
        void setPointcutArray(com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut[] pointcutArray);

        /**
         * Sets ith "pointcut" element
         */
        void setPointcutArray(int i, com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut pointcut);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "pointcut" element
         */
        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut insertNewPointcut(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "pointcut" element
         */
        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut addNewPointcut();

        /**
         * Removes the ith "pointcut" element
         */
        void removePointcut(int i);

        /**
         * Gets the "aspectid" attribute
         */
        String getAspectid();

        /**
         * Gets (as xml) the "aspectid" attribute
         */
        XmlString xgetAspectid();

        /**
         * True if has "aspectid" attribute
         */
        boolean isSetAspectid();

        /**
         * Sets the "aspectid" attribute
         */
        void setAspectid(String aspectid);

        /**
         * Sets (as xml) the "aspectid" attribute
         */
        void xsetAspectid(XmlString aspectid);

        /**
         * Unsets the "aspectid" attribute
         */
        void unsetAspectid();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * This creates an aspect that belongs to no document. addNewAspect on an
             * AspectDocument instead creates one already in place under the document.
             */
            public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect newInstance() {
                return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect) XmlBeans.getContextTypeLoader().newInstance(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.type, null);
            }

            /**
             * Passing null options here gives the same result as the no-argument newInstance.
             */
            public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect newInstance(XmlOptions options) {
                return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect) XmlBeans.getContextTypeLoader().newInstance(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }

        /**
         * An XML pointcut(@xmlns).
         *
         * This is a complex type.
         */
        public interface Pointcut extends XmlObject {
            /**
             * Pointcut keeps four separate repeating children: pointcutEnclosingClass,
             * pointcutEnclosingMethod, pointcutDetails and pointcutModifier. Each has its own
             * index range and sizeOf count. An index valid for one sequence says nothing about the
             * others. As with pointcuts on Aspect, insertNew shifts later entries up and remove
             * shifts them down, so remove from the highest index first. description, label,
             * pointcutType, anchorName and pointcutOccurrences are optional strings.
             * pointcutOccurrences is held as text even if it stands for a count, so any conversion
             * to a number is the caller's job. enabled has no isSet or unset, so it cannot be
             * removed through this interface.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7").resolveHandle("pointcutc15eelemtype");

            /**
             * Gets the "enabled" element
             */
            boolean getEnabled();

            /**
             * Gets (as xml) the "enabled" element
             */
            XmlBoolean xgetEnabled();

            /**
             * Sets the "enabled" element
             */
            void setEnabled(boolean enabled);

            /**
             * Sets (as xml) the "enabled" element
             */
            void xsetEnabled(XmlBoolean enabled);

            /**
             * Gets the "description" element
             */
            String getDescription();

            /**
             * Gets (as xml) the "description" element
             */
            XmlString xgetDescription();

            /**
             * True if has "description" element
             */
            boolean isSetDescription();

            /**
             * Sets the "description" element
             */
            void setDescription(String description);

            /**
             * Sets (as xml) the "description" element
             */
            void xsetDescription(XmlString description);

            /**
             * Unsets the "description" element
             */
            void unsetDescription();

            /**
             * Gets the "label" element
             */
            String getLabel();

            /**
             * Gets (as xml) the "label" element
             */
            XmlString xgetLabel();

            /**
             * True if has "label" element
             */
            boolean isSetLabel();

            /**
             * Sets the "label" element
             */
            void setLabel(String label);

            /**
             * Sets (as xml) the "label" element
             */
            void xsetLabel(XmlString label);

            /**
             * Unsets the "label" element
             */
            void unsetLabel();

            /**
             * Gets the "pointcutType" element
             */
            String getPointcutType();

            /**
             * Gets (as xml) the "pointcutType" element
             */
            XmlString xgetPointcutType();

            /**
             * True if has "pointcutType" element
             */
            boolean isSetPointcutType();

            /**
             * Sets the "pointcutType" element
             */
            void setPointcutType(String pointcutType);

            /**
             * Sets (as xml) the "pointcutType" element
             */
            void xsetPointcutType(XmlString pointcutType);

            /**
             * Unsets the "pointcutType" element
             */
            void unsetPointcutType();

            /**
             * Gets the "anchorName" element
             */
            String getAnchorName();

            /**
             * Gets (as xml) the "anchorName" element
             */
            XmlString xgetAnchorName();

            /**
             * True if has "anchorName" element
             */
            boolean isSetAnchorName();

            /**
             * Sets the "anchorName" element
             */
            void setAnchorName(String anchorName);

            /**
             * Sets (as xml) the "anchorName" element
             */
            void xsetAnchorName(XmlString anchorName);

            /**
             * Unsets the "anchorName" element
             */
            void unsetAnchorName();

            /**
             * Gets the "pointcutOccurrences" element
             */
            String getPointcutOccurrences();

            /**
             * Gets (as xml) the "pointcutOccurrences" element
             */
            XmlString xgetPointcutOccurrences();

            /**
             * True if has "pointcutOccurrences" element
             */
            boolean isSetPointcutOccurrences();

            /**
             * Sets the "pointcutOccurrences" element
             */
            void setPointcutOccurrences(String pointcutOccurrences);

            /**
             * Sets (as xml) the "pointcutOccurrences" element
             */
            void xsetPointcutOccurrences(XmlString pointcutOccurrences);

            /**
             * Unsets the "pointcutOccurrences" element
             */
            void unsetPointcutOccurrences();

            /**
             * Gets a List of "pointcutEnclosingClass" elements
             */
            java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass> getPointcutEnclosingClassList();

            /**
             * Gets array of all "pointcutEnclosingClass" elements
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass[] getPointcutEnclosingClassArray();

            /**
             * Gets ith "pointcutEnclosingClass" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass getPointcutEnclosingClassArray(int i);

            /**
             * Returns number of "pointcutEnclosingClass" element
             */
            int sizeOfPointcutEnclosingClassArray();

            /**
             * Sets array of all "pointcutEnclosingClass" element
             */
            void setPointcutEnclosingClassArray(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass[] pointcutEnclosingClassArray);

            /**
             * Sets ith "pointcutEnclosingClass" element
             */
            void setPointcutEnclosingClassArray(int i,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass pointcutEnclosingClass);

            /**
             * Inserts and returns a new empty value (as xml) as the ith "pointcutEnclosingClass" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass insertNewPointcutEnclosingClass(
                    int i);

            /**
             * Appends and returns a new empty value (as xml) as the last "pointcutEnclosingClass" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass addNewPointcutEnclosingClass();

            /**
             * Removes the ith "pointcutEnclosingClass" element
             */
            void removePointcutEnclosingClass(int i);

            /**
             * Gets a List of "pointcutEnclosingMethod" elements
             */
            java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod> getPointcutEnclosingMethodList();

            /**
             * Gets array of all "pointcutEnclosingMethod" elements
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod[] getPointcutEnclosingMethodArray();

            /**
             * Gets ith "pointcutEnclosingMethod" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod getPointcutEnclosingMethodArray(
                    int i);

            /**
             * Returns number of "pointcutEnclosingMethod" element
             */
            int sizeOfPointcutEnclosingMethodArray();

            /**
             * Sets array of all "pointcutEnclosingMethod" element
             */
            void setPointcutEnclosingMethodArray(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod[] pointcutEnclosingMethodArray);

            /**
             * Sets ith "pointcutEnclosingMethod" element
             */
            void setPointcutEnclosingMethodArray(int i,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod pointcutEnclosingMethod);

            /**
             * Inserts and returns a new empty value (as xml) as the ith "pointcutEnclosingMethod" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod insertNewPointcutEnclosingMethod(int i);

            /**
             * Appends and returns a new empty value (as xml) as the last "pointcutEnclosingMethod" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod addNewPointcutEnclosingMethod();

            /**
             * Removes the ith "pointcutEnclosingMethod" element
             */
            void removePointcutEnclosingMethod(int i);

            /**
             * Gets a List of "pointcutDetails" elements
             */
            java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails> getPointcutDetailsList();

            /**
             * Gets array of all "pointcutDetails" elements
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails[] getPointcutDetailsArray();

            /**
             * Gets ith "pointcutDetails" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails getPointcutDetailsArray(int i);

            /**
             * Returns number of "pointcutDetails" element
             */
            int sizeOfPointcutDetailsArray();

            /**
             * Sets array of all "pointcutDetails" element
             */
            void setPointcutDetailsArray(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails[] pointcutDetailsArray);

            /**
             * Sets ith "pointcutDetails" element
             */
            void setPointcutDetailsArray(int i,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails pointcutDetails);

            /**
             * Inserts and returns a new empty value (as xml) as the ith "pointcutDetails" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails insertNewPointcutDetails(int i);

            /**
             * Appends and returns a new empty value (as xml) as the last "pointcutDetails" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails addNewPointcutDetails();

            /**
             * Removes the ith "pointcutDetails" element
             */
            void removePointcutDetails(int i);

            /**
             * Gets a List of "pointcutModifier" elements
             */
            java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier> getPointcutModifierList();

            /**
             * Gets array of all "pointcutModifier" elements
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier[] getPointcutModifierArray();

            /**
             * Gets ith "pointcutModifier" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier getPointcutModifierArray(int i);

            /**
             * Returns number of "pointcutModifier" element
             */
            int sizeOfPointcutModifierArray();

            /**
             * Sets array of all "pointcutModifier" element
             */
            void setPointcutModifierArray(
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier[] pointcutModifierArray);

            /**
             * Sets ith "pointcutModifier" element
             */
            void setPointcutModifierArray(int i,
                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier pointcutModifier);

            /**
             * Inserts and returns a new empty value (as xml) as the ith "pointcutModifier" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier insertNewPointcutModifier(int i);

            /**
             * Appends and returns a new empty value (as xml) as the last "pointcutModifier" element
             */
            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier addNewPointcutModifier();

            /**
             * Removes the ith "pointcutModifier" element
             */
            void removePointcutModifier(int i);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * This creates a pointcut outside any aspect. addNewPointcut and insertNewPointcut
                 * on an Aspect create one already in place in that aspect's sequence.
                 */
                public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut newInstance() {
                    return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut) XmlBeans.getContextTypeLoader()
                            .newInstance(com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.type, null);
                }

                /**
                 * Passing null options here gives the same result as the no-argument newInstance.
                 */
                public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut newInstance(XmlOptions options) {
                    return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut) XmlBeans.getContextTypeLoader()
                            .newInstance(com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.type, options);
                }

                private Factory() {
                } // No instance of this class allowed
            }

            /**
             * An XML pointcutModifier(@xmlns).
             *
             * This is a complex type.
             */
            public interface PointcutModifier extends XmlObject {
                /**
                 * PointcutModifier has three independent repeating children: modifierArgs,
                 * pointcutModifierParameters and pointcutModifierArguments. ModifierArgs, which
                 * pairs type with arg, and PointcutModifierArguments, which holds one argument,
                 * are different types in different sequences. Adding to one never changes the size
                 * of the other. Each sequence has its own indices, and removing from one shifts
                 * only that sequence. modifierType and modifierElementPosition are optional plain
                 * strings. No enumeration or numeric check applies to them through this interface.
                 * enabled has no isSet or unset, so it cannot be removed through this interface,
                 * while description and label are optional.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                        .resolveHandle("pointcutmodifier09a3elemtype");

                /**
                 * Gets the "enabled" element
                 */
                boolean getEnabled();

                /**
                 * Gets (as xml) the "enabled" element
                 */
                XmlBoolean xgetEnabled();

                /**
                 * Sets the "enabled" element
                 */
                void setEnabled(boolean enabled);

                /**
                 * Sets (as xml) the "enabled" element
                 */
                void xsetEnabled(XmlBoolean enabled);

                /**
                 * Gets the "description" element
                 */
                String getDescription();

                /**
                 * Gets (as xml) the "description" element
                 */
                XmlString xgetDescription();

                /**
                 * True if has "description" element
                 */
                boolean isSetDescription();

                /**
                 * Sets the "description" element
                 */
                void setDescription(String description);

                /**
                 * Sets (as xml) the "description" element
                 */
                void xsetDescription(XmlString description);

                /**
                 * Unsets the "description" element
                 */
                void unsetDescription();

                /**
                 * Gets the "label" element
                 */
                String getLabel();

                /**
                 * Gets (as xml) the "label" element
                 */
                XmlString xgetLabel();

                /**
                 * True if has "label" element
                 */
                boolean isSetLabel();

                /**
                 * Sets the "label" element
                 */
                void setLabel(String label);

                /**
                 * Sets (as xml) the "label" element
                 */
                void xsetLabel(XmlString label);

                /**
                 * Unsets the "label" element
                 */
                void unsetLabel();

                /**
                 * Gets the "modifierType" element
                 */
                String getModifierType();

                /**
                 * Gets (as xml) the "modifierType" element
                 */
                XmlString xgetModifierType();

                /**
                 * True if has "modifierType" element
                 */
                boolean isSetModifierType();

                /**
                 * Sets the "modifierType" element
                 */
                void setModifierType(String modifierType);

                /**
                 * Sets (as xml) the "modifierType" element
                 */
                void xsetModifierType(XmlString modifierType);

                /**
                 * Unsets the "modifierType" element
                 */
                void unsetModifierType();

                /**
                 * Gets a List of "modifierArgs" elements
                 */
                java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs> getModifierArgsList();

                /**
                 * Gets array of all "modifierArgs" elements
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs[] getModifierArgsArray();

                /**
                 * Gets ith "modifierArgs" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs getModifierArgsArray(int i);

                /**
                 * Returns number of "modifierArgs" element
                 */
                int sizeOfModifierArgsArray();

                /**
                 * Sets array of all "modifierArgs" element
                 */
                void setModifierArgsArray(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs[] modifierArgsArray);

                /**
                 * Sets ith "modifierArgs" element
                 */
                void setModifierArgsArray(int i,
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs modifierArgs);

                /**
                 * Inserts and returns a new empty value (as xml) as the ith "modifierArgs" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs insertNewModifierArgs(int i);

                /**
                 * Appends and returns a new empty value (as xml) as the last "modifierArgs" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs addNewModifierArgs();

                /**
                 * Removes the ith "modifierArgs" element
                 */
                void removeModifierArgs(int i);

                /**
                 * Gets the "modifierElementPosition" element
                 */
                String getModifierElementPosition();

                /**
                 * Gets (as xml) the "modifierElementPosition" element
                 */
                XmlString xgetModifierElementPosition();

                /**
                 * True if has "modifierElementPosition" element
                 */
                boolean isSetModifierElementPosition();

                /**
                 * Sets the "modifierElementPosition" element
                 */
                void setModifierElementPosition(String modifierElementPosition);

                /**
                 * Sets (as xml) the "modifierElementPosition" element
                 */
                void xsetModifierElementPosition(XmlString modifierElementPosition);

                /**
                 * Unsets the "modifierElementPosition" element
                 */
                void unsetModifierElementPosition();

                /**
                 * Gets a List of "pointcutModifierParameters" elements
                 */
                java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters> getPointcutModifierParametersList();

                /**
                 * Gets array of all "pointcutModifierParameters" elements
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters[] getPointcutModifierParametersArray();

                /**
                 * Gets ith "pointcutModifierParameters" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters getPointcutModifierParametersArray(
                        int i);

                /**
                 * Returns number of "pointcutModifierParameters" element
                 */
                int sizeOfPointcutModifierParametersArray();

                /**
                 * Sets array of all "pointcutModifierParameters" element
                 */
                void setPointcutModifierParametersArray(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters[] pointcutModifierParametersArray);

                /**
                 * Sets ith "pointcutModifierParameters" element
                 */
                void setPointcutModifierParametersArray(
                        int i,
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters pointcutModifierParameters);

                /**
                 * Inserts and returns a new empty value (as xml) as the ith "pointcutModifierParameters" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters insertNewPointcutModifierParameters(
                        int i);

                /**
                 * Appends and returns a new empty value (as xml) as the last "pointcutModifierParameters" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters addNewPointcutModifierParameters();

                /**
                 * Removes the ith "pointcutModifierParameters" element
                 */
                void removePointcutModifierParameters(int i);

                /**
                 * Gets a List of "pointcutModifierArguments" elements
                 */
                java.util.List<com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments> getPointcutModifierArgumentsList();

                /**
                 * Gets array of all "pointcutModifierArguments" elements
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments[] getPointcutModifierArgumentsArray();

                /**
                 * Gets ith "pointcutModifierArguments" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments getPointcutModifierArgumentsArray(
                        int i);

                /**
                 * Returns number of "pointcutModifierArguments" element
                 */
                int sizeOfPointcutModifierArgumentsArray();

                /**
                 * Sets array of all "pointcutModifierArguments" element
                 */
                void setPointcutModifierArgumentsArray(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments[] pointcutModifierArgumentsArray);

                /**
                 * Sets ith "pointcutModifierArguments" element
                 */
                void setPointcutModifierArgumentsArray(
                        int i,
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments pointcutModifierArguments);

                /**
                 * Inserts and returns a new empty value (as xml) as the ith "pointcutModifierArguments" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments insertNewPointcutModifierArguments(
                        int i);

                /**
                 * Appends and returns a new empty value (as xml) as the last "pointcutModifierArguments" element
                 */
                com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments addNewPointcutModifierArguments();

                /**
                 * Removes the ith "pointcutModifierArguments" element
                 */
                void removePointcutModifierArguments(int i);

                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */

                public static final class Factory {
                    /**
                     * This creates a modifier outside any pointcut. addNewPointcutModifier and
                     * insertNewPointcutModifier on a Pointcut create one already in place.
                     */
                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier newInstance() {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.type, null);
                    }

                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier newInstance(
                            XmlOptions options) {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.type, options);
                    }

                    private Factory() {
                    } // No instance of this class allowed
                }

                /**
                 * An XML pointcutModifierArguments(@xmlns).
                 *
                 * This is a complex type.
                 */
                public interface PointcutModifierArguments extends XmlObject {
                    /**
                     * PointcutModifierArguments carries one argument element with no isSet or
                     * unset, so it is treated as always present. It is a separate type from
                     * ModifierArgs, even though both hold modifier arguments.
                     */
                    public static final SchemaType type = (SchemaType) XmlBeans
                            .typeSystemForClassLoader(
                                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments.class
                                            .getClassLoader(),
                                    "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                            .resolveHandle("pointcutmodifierarguments9eeaelemtype");

                    /**
                     * Gets the "argument" element
                     */
                    String getArgument();

                    /**
                     * Gets (as xml) the "argument" element
                     */
                    XmlString xgetArgument();

                    /**
                     * Sets the "argument" element
                     */
                    void setArgument(String argument);

                    /**
                     * Sets (as xml) the "argument" element
                     */
                    void xsetArgument(XmlString argument);

                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */

                    public static final class Factory {
                        /**
                         * This creates an arguments entry outside any modifier. Set argument,
                         * which has no isSet or unset.
                         */
                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments newInstance() {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments) XmlBeans
                                    .getContextTypeLoader()
                                    .newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments.type,
                                            null);
                        }

                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments newInstance(
                                XmlOptions options) {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments) XmlBeans
                                    .getContextTypeLoader()
                                    .newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierArguments.type,
                                            options);
                        }

                        private Factory() {
                        } // No instance of this class allowed
                    }
                }

                /**
                 * An XML pointcutModifierParameters(@xmlns).
                 *
                 * This is a complex type.
                 */
                public interface PointcutModifierParameters extends XmlObject {
                    /**
                     * PointcutModifierParameters holds two elements, type and name, and one
                     * attribute, paramNum. None of the three has an isSet or unset method, so the
                     * schema treats them as always present. paramNum is text, not a number. A
                     * value of "2" comes back as the string "2", and a caller needing the number
                     * must convert it, for example with Integer.parseInt. That conversion throws
                     * NumberFormatException on text such as "two" or on an empty value; nothing
                     * here checks it. The getType and setType methods read and write the schema
                     * element called "type". They are unrelated to the static field type, which is
                     * this interface's SchemaType.
                     */
                    public static final SchemaType type = (SchemaType) XmlBeans
                            .typeSystemForClassLoader(
                                    com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters.class
                                            .getClassLoader(),
                                    "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                            .resolveHandle("pointcutmodifierparameters0034elemtype");

                    /**
                     * Gets the "type" element
                     */
                    String getType();

                    /**
                     * Gets (as xml) the "type" element
                     */
                    XmlString xgetType();

                    /**
                     * Sets the "type" element
                     */
                    void setType(String type);

                    /**
                     * Sets (as xml) the "type" element
                     */
                    void xsetType(XmlString type);

                    /**
                     * Gets the "name" element
                     */
                    String getName();

                    /**
                     * Gets (as xml) the "name" element
                     */
                    XmlString xgetName();

                    /**
                     * Sets the "name" element
                     */
                    void setName(String name);

                    /**
                     * Sets (as xml) the "name" element
                     */
                    void xsetName(XmlString name);

                    /**
                     * Gets the "paramNum" attribute
                     */
                    String getParamNum();

                    /**
                     * Gets (as xml) the "paramNum" attribute
                     */
                    XmlString xgetParamNum();

                    /**
                     * Sets the "paramNum" attribute
                     */
                    void setParamNum(String paramNum);

                    /**
                     * Sets (as xml) the "paramNum" attribute
                     */
                    void xsetParamNum(XmlString paramNum);

                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */

                    public static final class Factory {
                        /**
                         * This creates a parameters entry outside any modifier. Its type, name and
                         * paramNum are treated as required, so set all three before the entry is
                         * used.
                         */
                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters newInstance() {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters) XmlBeans
                                    .getContextTypeLoader()
                                    .newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters.type,
                                            null);
                        }

                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters newInstance(
                                XmlOptions options) {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters) XmlBeans
                                    .getContextTypeLoader()
                                    .newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.PointcutModifierParameters.type,
                                            options);
                        }

                        private Factory() {
                        } // No instance of this class allowed
                    }
                }

                /**
                 * An XML modifierArgs(@xmlns).
                 *
                 * This is a complex type.
                 */
                public interface ModifierArgs extends XmlObject {
                    /**
                     * ModifierArgs pairs a type element with an arg element. Neither has isSet or
                     * unset, so both are treated as always present. As in
                     * PointcutModifierParameters, getType refers to the schema element, not to the
                     * static type field above.
                     */
                    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs.class
                                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                            .resolveHandle("modifierargs9ab3elemtype");

                    /**
                     * Gets the "type" element
                     */
                    String getType();

                    /**
                     * Gets (as xml) the "type" element
                     */
                    XmlString xgetType();

                    /**
                     * Sets the "type" element
                     */
                    void setType(String type);

                    /**
                     * Sets (as xml) the "type" element
                     */
                    void xsetType(XmlString type);

                    /**
                     * Gets the "arg" element
                     */
                    String getArg();

                    /**
                     * Gets (as xml) the "arg" element
                     */
                    XmlString xgetArg();

                    /**
                     * Sets the "arg" element
                     */
                    void setArg(String arg);

                    /**
                     * Sets (as xml) the "arg" element
                     */
                    void xsetArg(XmlString arg);

                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */

                    public static final class Factory {
                        /**
                         * This creates a ModifierArgs outside any modifier. Set both type and arg,
                         * since neither can be left out.
                         */
                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs newInstance() {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs) XmlBeans
                                    .getContextTypeLoader().newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs.type,
                                            null);
                        }

                        public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs newInstance(
                                XmlOptions options) {
                            return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs) XmlBeans
                                    .getContextTypeLoader().newInstance(
                                            com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier.ModifierArgs.type,
                                            options);
                        }

                        private Factory() {
                        } // No instance of this class allowed
                    }
                }
            }

            /**
             * An XML pointcutDetails(@xmlns).
             *
             * This is a complex type.
             */
            public interface PointcutDetails extends XmlObject {
                /**
                 * All five children of pointcutDetails are optional strings, and any of them may
                 * be absent. Test each with its isSet method before using the value.
                 * pointcutElementPosition and pointcutElementArguments are plain text; any
                 * structure inside them is read by the caller, not here.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                        .resolveHandle("pointcutdetails90faelemtype");

                /**
                 * Gets the "pointcutElementReturnType" element
                 */
                String getPointcutElementReturnType();

                /**
                 * Gets (as xml) the "pointcutElementReturnType" element
                 */
                XmlString xgetPointcutElementReturnType();

                /**
                 * True if has "pointcutElementReturnType" element
                 */
                boolean isSetPointcutElementReturnType();

                /**
                 * Sets the "pointcutElementReturnType" element
                 */
                void setPointcutElementReturnType(String pointcutElementReturnType);

                /**
                 * Sets (as xml) the "pointcutElementReturnType" element
                 */
                void xsetPointcutElementReturnType(XmlString pointcutElementReturnType);

                /**
                 * Unsets the "pointcutElementReturnType" element
                 */
                void unsetPointcutElementReturnType();

                /**
                 * Gets the "pointcutElementName" element
                 */
                String getPointcutElementName();

                /**
                 * Gets (as xml) the "pointcutElementName" element
                 */
                XmlString xgetPointcutElementName();

                /**
                 * True if has "pointcutElementName" element
                 */
                boolean isSetPointcutElementName();

                /**
                 * Sets the "pointcutElementName" element
                 */
                void setPointcutElementName(String pointcutElementName);

                /**
                 * Sets (as xml) the "pointcutElementName" element
                 */
                void xsetPointcutElementName(XmlString pointcutElementName);

                /**
                 * Unsets the "pointcutElementName" element
                 */
                void unsetPointcutElementName();

                /**
                 * Gets the "pointcutElementType" element
                 */
                String getPointcutElementType();

                /**
                 * Gets (as xml) the "pointcutElementType" element
                 */
                XmlString xgetPointcutElementType();

                /**
                 * True if has "pointcutElementType" element
                 */
                boolean isSetPointcutElementType();

                /**
                 * Sets the "pointcutElementType" element
                 */
                void setPointcutElementType(String pointcutElementType);

                /**
                 * Sets (as xml) the "pointcutElementType" element
                 */
                void xsetPointcutElementType(XmlString pointcutElementType);

                /**
                 * Unsets the "pointcutElementType" element
                 */
                void unsetPointcutElementType();

                /**
                 * Gets the "pointcutElementPosition" element
                 */
                String getPointcutElementPosition();

                /**
                 * Gets (as xml) the "pointcutElementPosition" element
                 */
                XmlString xgetPointcutElementPosition();

                /**
                 * True if has "pointcutElementPosition" element
                 */
                boolean isSetPointcutElementPosition();

                /**
                 * Sets the "pointcutElementPosition" element
                 */
                void setPointcutElementPosition(String pointcutElementPosition);

                /**
                 * Sets (as xml) the "pointcutElementPosition" element
                 */
                void xsetPointcutElementPosition(XmlString pointcutElementPosition);

                /**
                 * Unsets the "pointcutElementPosition" element
                 */
                void unsetPointcutElementPosition();

                /**
                 * Gets the "pointcutElementArguments" element
                 */
                String getPointcutElementArguments();

                /**
                 * Gets (as xml) the "pointcutElementArguments" element
                 */
                XmlString xgetPointcutElementArguments();

                /**
                 * True if has "pointcutElementArguments" element
                 */
                boolean isSetPointcutElementArguments();

                /**
                 * Sets the "pointcutElementArguments" element
                 */
                void setPointcutElementArguments(String pointcutElementArguments);

                /**
                 * Sets (as xml) the "pointcutElementArguments" element
                 */
                void xsetPointcutElementArguments(XmlString pointcutElementArguments);

                /**
                 * Unsets the "pointcutElementArguments" element
                 */
                void unsetPointcutElementArguments();

                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */

                public static final class Factory {
                    /**
                     * This creates a pointcutDetails outside any pointcut. Every one of its
                     * children starts absent, since all five are optional.
                     */
                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails newInstance() {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails.type, null);
                    }

                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails newInstance(
                            XmlOptions options) {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutDetails.type, options);
                    }

                    private Factory() {
                    } // No instance of this class allowed
                }
            }

            /**
             * An XML pointcutEnclosingMethod(@xmlns).
             *
             * This is a complex type.
             */
            public interface PointcutEnclosingMethod extends XmlObject {
                /**
                 * name, returntype and parameters are attributes of pointcutEnclosingMethod, not
                 * child elements, and all three are optional. parameters is a single string, not a
                 * list. If it lists several parameters, splitting them is left to the caller. Any
                 * of the three getters may be reached on an element that lacks the attribute, so
                 * test with isSet first.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                        .resolveHandle("pointcutenclosingmethod9ca5elemtype");

                /**
                 * Gets the "name" attribute
                 */
                String getName();

                /**
                 * Gets (as xml) the "name" attribute
                 */
                XmlString xgetName();

                /**
                 * True if has "name" attribute
                 */
                boolean isSetName();

                /**
                 * Sets the "name" attribute
                 */
                void setName(String name);

                /**
                 * Sets (as xml) the "name" attribute
                 */
                void xsetName(XmlString name);

                /**
                 * Unsets the "name" attribute
                 */
                void unsetName();

                /**
                 * Gets the "returntype" attribute
                 */
                String getReturntype();

                /**
                 * Gets (as xml) the "returntype" attribute
                 */
                XmlString xgetReturntype();

                /**
                 * True if has "returntype" attribute
                 */
                boolean isSetReturntype();

                /**
                 * Sets the "returntype" attribute
                 */
                void setReturntype(String returntype);

                /**
                 * Sets (as xml) the "returntype" attribute
                 */
                void xsetReturntype(XmlString returntype);

                /**
                 * Unsets the "returntype" attribute
                 */
                void unsetReturntype();

                /**
                 * Gets the "parameters" attribute
                 */
                String getParameters();

                /**
                 * Gets (as xml) the "parameters" attribute
                 */
                XmlString xgetParameters();

                /**
                 * True if has "parameters" attribute
                 */
                boolean isSetParameters();

                /**
                 * Sets the "parameters" attribute
                 */
                void setParameters(String parameters);

                /**
                 * Sets (as xml) the "parameters" attribute
                 */
                void xsetParameters(XmlString parameters);

                /**
                 * Unsets the "parameters" attribute
                 */
                void unsetParameters();

                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */

                public static final class Factory {
                    /**
                     * This creates a pointcutEnclosingMethod with none of its three optional
                     * attributes set.
                     */
                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod newInstance() {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod.type,
                                        null);
                    }

                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod newInstance(
                            XmlOptions options) {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingMethod.type,
                                        options);
                    }

                    private Factory() {
                    } // No instance of this class allowed
                }
            }

            /**
             * An XML pointcutEnclosingClass(@xmlns).
             *
             * This is a complex type.
             */
            public interface PointcutEnclosingClass extends XmlObject {
                /**
                 * The name attribute is optional, so a pointcutEnclosingClass element may carry no
                 * name at all. Use isSetName before relying on getName.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7")
                        .resolveHandle("pointcutenclosingclass0438elemtype");

                /**
                 * Gets the "name" attribute
                 */
                String getName();

                /**
                 * Gets (as xml) the "name" attribute
                 */
                XmlString xgetName();

                /**
                 * True if has "name" attribute
                 */
                boolean isSetName();

                /**
                 * Sets the "name" attribute
                 */
                void setName(String name);

                /**
                 * Sets (as xml) the "name" attribute
                 */
                void xsetName(XmlString name);

                /**
                 * Unsets the "name" attribute
                 */
                void unsetName();

                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */

                public static final class Factory {
                    /**
                     * This creates a pointcutEnclosingClass whose optional name attribute is not
                     * yet set.
                     */
                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass newInstance() {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass.type,
                                        null);
                    }

                    public static com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass newInstance(
                            XmlOptions options) {
                        return (com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass) XmlBeans
                                .getContextTypeLoader().newInstance(
                                        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutEnclosingClass.type,
                                        options);
                    }

                    private Factory() {
                    } // No instance of this class allowed
                }
            }
        }
    }
}
