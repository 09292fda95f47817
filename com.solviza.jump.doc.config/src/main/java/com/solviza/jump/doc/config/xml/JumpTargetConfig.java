package com.solviza.jump.doc.config.xml;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * The jumpTargetConfig type.
 *
 * This is a complex type.
 */
public interface JumpTargetConfig extends XmlObject {
    /**
     * The schema type is looked up by name through this interface's own class loader, so the
     * compiled schema resources must be visible to that loader. Every Factory method below binds
     * its result to this handle.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(JumpTargetConfig.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("jumptargetconfigff6etype");

    /**
     * Gets the "issues" element
     */
    com.solviza.jump.doc.config.xml.JumpTargetConfig.Issues getIssues();

    /**
     * Sets the "issues" element
     */
    void setIssues(com.solviza.jump.doc.config.xml.JumpTargetConfig.Issues issues);

    /**
     * Appends and returns a new empty "issues" element
     */
    com.solviza.jump.doc.config.xml.JumpTargetConfig.Issues addNewIssues();

    /**
     * Gets a List of "category" elements
     */
    List<Category> getCategoryList();

    /**
     * Gets array of all "category" elements
     */
    Category[] getCategoryArray();

    /**
     * Gets ith "category" element
     */
    Category getCategoryArray(int i);

    /**
     * Returns number of "category" element
     */
    int sizeOfCategoryArray();

    /**
     * Sets array of all "category" element
     */
    void setCategoryArray(Category[] categoryArray);

    /**
     * Sets ith "category" element
     */
    void setCategoryArray(int i, Category category);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "category" element
     */
    Category insertNewCategory(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "category" element
     */
    Category addNewCategory();

    /**
     * Removes the ith "category" element
     */
    void removeCategory(int i);

    /**
     * Gets the "compilerJumpletOrderId" element
     */
    java.math.BigInteger getCompilerJumpletOrderId();

    /**
     * Gets (as xml) the "compilerJumpletOrderId" element
     */
    XmlInteger xgetCompilerJumpletOrderId();

    /**
     * True if has "compilerJumpletOrderId" element
     */
    boolean isSetCompilerJumpletOrderId();

    /**
     * Sets the "compilerJumpletOrderId" element
     */
    void setCompilerJumpletOrderId(java.math.BigInteger compilerJumpletOrderId);

    /**
     * Sets (as xml) the "compilerJumpletOrderId" element
     */
    void xsetCompilerJumpletOrderId(XmlInteger compilerJumpletOrderId);

    /**
     * Unsets the "compilerJumpletOrderId" element
     */
    void unsetCompilerJumpletOrderId();

    /**
     * Gets the "packagingJumpletOrderId" element
     */
    java.math.BigInteger getPackagingJumpletOrderId();

    /**
     * Gets (as xml) the "packagingJumpletOrderId" element
     */
    XmlInteger xgetPackagingJumpletOrderId();

    /**
     * True if has "packagingJumpletOrderId" element
     */
    boolean isSetPackagingJumpletOrderId();

    /**
     * Sets the "packagingJumpletOrderId" element
     */
    void setPackagingJumpletOrderId(java.math.BigInteger packagingJumpletOrderId);

    /**
     * Sets (as xml) the "packagingJumpletOrderId" element
     */
    void xsetPackagingJumpletOrderId(XmlInteger packagingJumpletOrderId);

    /**
     * Unsets the "packagingJumpletOrderId" element
     */
    void unsetPackagingJumpletOrderId();

    /**
     * An XML issues(@).
     *
     * This is a complex type.
     */
    public interface Issues extends XmlObject {
        /**
         * Issues uses the same type-system name as its enclosing interface, so both always resolve
         * from one compiled schema set. If the name in one place is changed, it must be changed in
         * all of them.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Issues.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("issues8c44elemtype");

        /**
         * Gets a List of "issue" elements
         */
        List<Issue> getIssueList();

        /**
         * Gets array of all "issue" elements
         */
        Issue[] getIssueArray();

        /**
         * Gets ith "issue" element
         */
        Issue getIssueArray(int i);

        /**
         * Returns number of "issue" element
         */
        int sizeOfIssueArray();

        /**
         * Sets array of all "issue" element
         */
        void setIssueArray(Issue[] issueArray);

        /**
         * Sets ith "issue" element
         */
        void setIssueArray(int i, Issue issue);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "issue" element
         */
        Issue insertNewIssue(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "issue" element
         */
        Issue addNewIssue();

        /**
         * Removes the ith "issue" element
         */
        void removeIssue(int i);

        /**
         * An XML issue(@).
         *
         * This is a complex type.
         */
        public interface Issue extends XmlObject {
            /**
             * Issue resolves its handle from the same type system as Issues and JumpTargetConfig.
             * That keeps an Issue built here compatible with Issues.addNewIssue and setIssueArray.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Issue.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("issue785felemtype");

            /**
             * Gets the "id" attribute
             */
            java.lang.String getId();

            /**
             * Gets (as xml) the "id" attribute
             */
            XmlString xgetId();

            /**
             * Sets the "id" attribute
             */
            void setId(java.lang.String id);

            /**
             * Sets (as xml) the "id" attribute
             */
            void xsetId(XmlString id);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory {
                /**
                 * The new Issue has no "id" attribute until setId or xsetId is called. The object
                 * comes from the thread's context type loader, not from the loader that resolved
                 * Issue.type.
                 */
                public static Issue newInstance() {
                    return (Issue) XmlBeans.getContextTypeLoader().newInstance(Issue.type, null);
                }

                /**
                 * A null options argument in the overload above means library defaults. Here the
                 * caller's options are passed through unchanged.
                 */
                public static Issue newInstance(XmlOptions options) {
                    return (Issue) XmlBeans.getContextTypeLoader().newInstance(Issue.type, options);
                }

                private Factory() {
                } // No instance of this class allowed
            }
        }

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory {
            /**
             * The new Issues holds no "issue" children, so sizeOfIssueArray is 0 until addNewIssue
             * or insertNewIssue runs.
             */
            public static Issues newInstance() {
                return (Issues) XmlBeans.getContextTypeLoader().newInstance(Issues.type, null);
            }

            public static Issues newInstance(XmlOptions options) {
                return (Issues) XmlBeans.getContextTypeLoader().newInstance(Issues.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * The new instance starts with no issues, no categories, and both order-id elements unset.
         * isSetCompilerJumpletOrderId and isSetPackagingJumpletOrderId return false until a setter
         * runs.
         */
        public static JumpTargetConfig newInstance() {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().newInstance(JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig newInstance(XmlOptions options) {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().newInstance(JumpTargetConfig.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static JumpTargetConfig parse(java.lang.String xmlAsString) throws XmlException {
            // Every parse overload passes JumpTargetConfig.type, which lets the loader's XmlObject
            // result be cast to JumpTargetConfig. Parsing does not check the content against the
            // schema by itself. Call validate() on the result for that.
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(xmlAsString, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(xmlAsString, JumpTargetConfig.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static JumpTargetConfig parse(File file) throws XmlException, IOException {
            // Malformed XML raises XmlException, and a failure to read the file raises
            // IOException.
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(file, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(File file, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(file, JumpTargetConfig.type, options);
        }

        /**
         * The URL is opened and read by the library, so network or access failures surface as
         * IOException.
         */
        public static JumpTargetConfig parse(java.net.URL u) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(u, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(u, JumpTargetConfig.type, options);
        }

        /**
         * The stream is read as raw bytes, so the XML declaration or byte-order mark decides the
         * encoding.
         */
        public static JumpTargetConfig parse(java.io.InputStream is) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(is, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(is, JumpTargetConfig.type, options);
        }

        /**
         * A Reader already supplies characters, so any encoding in the XML declaration does not
         * change how the text is read.
         */
        public static JumpTargetConfig parse(java.io.Reader r) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(r, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(r, JumpTargetConfig.type, options);
        }

        /**
         * Parsing starts from the reader's current position, so the caller must leave the reader
         * where the content begins.
         */
        public static JumpTargetConfig parse(XMLStreamReader sr) throws XmlException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(sr, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(sr, JumpTargetConfig.type, options);
        }

        /**
         * The DOM node is read as input. Later changes to the node do not show up in the returned
         * object.
         */
        public static JumpTargetConfig parse(Node node) throws XmlException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(node, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(Node node, XmlOptions options) throws XmlException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(node, JumpTargetConfig.type, options);
        }

        /**
         * This overload can also raise XMLStreamException from the underlying stream, on top of
         * XmlException for bad content.
         */
        public static JumpTargetConfig parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(xis, JumpTargetConfig.type, null);
        }

        public static JumpTargetConfig parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (JumpTargetConfig) XmlBeans.getContextTypeLoader().parse(xis, JumpTargetConfig.type, options);
        }

        /**
         * Validation happens against JumpTargetConfig.type while the returned stream is read, so
         * errors appear during reading rather than at this call.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, JumpTargetConfig.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, JumpTargetConfig.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
