/*
 * Gives typed access to a document whose root is a single Version element, and to that element's
 * optional nested Revisions element and its attributes, all held in the XMLBeans store. Each
 * accessor locks the shared monitor and runs check_orphaned before it asks the store to find, add
 * or remove a child element or attribute by qualified name. Plain getters and setters convert
 * between attribute text and Java String or Calendar values, while the x-prefixed ones return the
 * stored typed XML objects or copy one in. Only Revisions, Author, Company and Message have
 * presence tests and unset methods; VersionId, LocalId and Created can be read and written but not
 * removed through these classes.
 */
package com.solviza.jump.doc.jumplet.cache.xml.impl;

import com.solviza.jump.doc.jumplet.cache.xml.RevisionsDocument;
import com.solviza.jump.doc.jumplet.cache.xml.VersionDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Version element.
 *
 * This is a complex type.
 */
public class VersionDocumentImpl extends XmlComplexContentImpl
    implements VersionDocument {

    public VersionDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified name of the root Version element, in the same cache namespace as the Revisions
     * element.
     */
    private static final QName VERSION$0 = new QName(
            "http://www.bralatro.com/jumpletcache", "Version");

    /**
     * Gets the "Version" element
     */
    @Override
    public VersionDocument.Version getVersion() {
        synchronized (monitor()) {
            // check_orphaned throws when this object has been detached from its document, so a
            // stale wrapper fails instead of touching a store it no longer belongs to.
            check_orphaned();

            VersionDocument.Version target = null;
            // Index 0 picks the first Version child; a null from the store means the document has
            // none yet and is returned as is.
            target = (VersionDocument.Version) get_store()
                         .find_element_user(VERSION$0, 0);

            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "Version" element
     */
    @Override
    public void setVersion(VersionDocument.Version version) {
        synchronized (monitor()) {
            check_orphaned();

            VersionDocument.Version target = null;
            target = (VersionDocument.Version) get_store()
                         .find_element_user(VERSION$0, 0);

            // Creates the Version element on the first set; later calls find and overwrite it, so
            // repeated sets keep a single root.
            if (target == null) {
                target = (VersionDocument.Version) get_store()
                             .add_element_user(VERSION$0);
            }

            // set copies the argument's content; the passed object stays detached from this
            // document.
            target.set(version);
        }
    }

    /**
     * Appends and returns a new empty "Version" element
     */
    @Override
    public VersionDocument.Version addNewVersion() {
        synchronized (monitor()) {
            check_orphaned();

            VersionDocument.Version target = null;
            // Appends unconditionally, so a second call leaves two Version elements while
            // getVersion and setVersion keep using the first.
            target = (VersionDocument.Version) get_store()
                         .add_element_user(VERSION$0);

            return target;
        }
    }

    /**
     * An XML Version element.
     *
     * This is a complex type.
     */
    public static class VersionImpl extends XmlComplexContentImpl
        implements VersionDocument.Version {

		public VersionImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Revisions is matched in the cache namespace, while the attribute names below use the
         * empty namespace and so match unqualified attributes.
         */
        private static final QName REVISIONS$0 = new QName(
                "http://www.bralatro.com/jumpletcache", "Revisions");
        private static final QName VERSIONID$2 = new QName("", "VersionId");
        private static final QName LOCALID$4 = new QName("", "LocalId");
        private static final QName CREATED$6 = new QName("", "Created");
        private static final QName AUTHOR$8 = new QName("", "Author");
        private static final QName COMPANY$10 = new QName("", "Company");
        private static final QName MESSAGE$12 = new QName("", "Message");

        /**
         * Gets the "Revisions" element
         */
        @Override
        public RevisionsDocument.Revisions getRevisions() {
            synchronized (monitor()) {
                check_orphaned();

                RevisionsDocument.Revisions target = null;
                // Returns the first nested Revisions element, or null when this Version has none.
                target = (RevisionsDocument.Revisions) get_store()
                             .find_element_user(REVISIONS$0, 0);

                if (target == null) {
                    return null;
                }

                return target;
            }
        }

        /**
         * True if has "Revisions" element
         */
        @Override
        public boolean isSetRevisions() {
            synchronized (monitor()) {
                check_orphaned();

                // Presence is judged by count, so any Revisions child, including a second one
                // appended by addNewRevisions, makes this true.
                return get_store().count_elements(REVISIONS$0) != 0;
            }
        }

        /**
         * Sets the "Revisions" element
         */
        @Override
        public void setRevisions(RevisionsDocument.Revisions revisions) {
            synchronized (monitor()) {
                check_orphaned();

                RevisionsDocument.Revisions target = null;
                target = (RevisionsDocument.Revisions) get_store()
                             .find_element_user(REVISIONS$0, 0);

                if (target == null) {
                    // Creates the nested element on the first set so setRevisions works on a
                    // Version that has none.
                    target = (RevisionsDocument.Revisions) get_store()
                                 .add_element_user(REVISIONS$0);
                }

                // Copies the given Revisions content into the stored element, replacing its
                // Revision children with those of the argument.
                target.set(revisions);
            }
        }

        /**
         * Appends and returns a new empty "Revisions" element
         */
        @Override
        public RevisionsDocument.Revisions addNewRevisions() {
            synchronized (monitor()) {
                check_orphaned();

                RevisionsDocument.Revisions target = null;
                // Appends even when a Revisions child exists; getRevisions, setRevisions and
                // unsetRevisions then act only on the first.
                target = (RevisionsDocument.Revisions) get_store()
                             .add_element_user(REVISIONS$0);

                return target;
            }
        }

        /**
         * Unsets the "Revisions" element
         */
        @Override
        public void unsetRevisions() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes only the child at index 0: after two addNewRevisions calls, one remains
                // and isSetRevisions still returns true.
                get_store().remove_element(REVISIONS$0, 0);
            }
        }

        /**
         * Gets the "VersionId" attribute
         */
        @Override
        public java.lang.String getVersionId() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                // VersionId is looked up as an unqualified attribute; null means it is absent.
                target = (SimpleValue) get_store().find_attribute_user(VERSIONID$2);

                if (target == null) {
                    return null;
                }

                // A present attribute with empty text returns the empty string, so only null
                // signals absence.
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "VersionId" attribute
         */
        @Override
        public XmlString xgetVersionId() {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                // Returns the stored XmlString itself, or null; nothing is created on read, and
                // changes made through the returned object change the document.
                target = (XmlString) get_store().find_attribute_user(VERSIONID$2);

                return target;
            }
        }

        /**
         * Sets the "VersionId" attribute
         */
        @Override
        public void setVersionId(java.lang.String versionId) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store()
                             .find_attribute_user(VERSIONID$2);

                // Adds the attribute on the first set and reuses it afterwards, so repeated calls
                // keep one VersionId.
                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(VERSIONID$2);
                }

                target.setStringValue(versionId);
            }
        }

        /**
         * Sets (as xml) the "VersionId" attribute
         */
        @Override
        public void xsetVersionId(XmlString versionId) {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(VERSIONID$2);

                if (target == null) {
                    target = (XmlString) get_store()
                                 .add_attribute_user(VERSIONID$2);
                }

                // set copies the value of the passed XmlString; the argument is not attached to
                // the document.
                target.set(versionId);
            }
        }

        /**
         * Gets the "LocalId" attribute
         */
        @Override
        public java.lang.String getLocalId() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(LOCALID$4);

                // An absent LocalId yields null, the same rule as for VersionId.
                if (target == null) {
                    return null;
                }

                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "LocalId" attribute
         */
        @Override
        public XmlString xgetLocalId() {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                // Reads without creating; the result is null until setLocalId or xsetLocalId has
                // added the attribute.
                target = (XmlString) get_store().find_attribute_user(LOCALID$4);

                return target;
            }
        }

        /**
         * Sets the "LocalId" attribute
         */
        @Override
        public void setLocalId(java.lang.String localId) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(LOCALID$4);

                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(LOCALID$4);
                }

                // There is no unset method for LocalId, so once written through this class it can
                // be overwritten but not removed.
                target.setStringValue(localId);
            }
        }

        /**
         * Sets (as xml) the "LocalId" attribute
         */
        @Override
        public void xsetLocalId(XmlString localId) {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(LOCALID$4);

                // Uses the same find-then-add order as setLocalId, so mixing the two setters still
                // updates one attribute.
                if (target == null) {
                    target = (XmlString) get_store()
                                 .add_attribute_user(LOCALID$4);
                }

                target.set(localId);
            }
        }

        /**
         * Gets the "Created" attribute
         */
        @Override
        public java.util.Calendar getCreated() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(CREATED$6);

                if (target == null) {
                    return null;
                }

                // getCalendarValue parses the stored date-time text into a Calendar; the null
                // return above covers only the absent case.
                return target.getCalendarValue();
            }
        }

        /**
         * Gets (as xml) the "Created" attribute
         */
        @Override
        public XmlDateTime xgetCreated() {
            synchronized (monitor()) {
                check_orphaned();

                XmlDateTime target = null;
                // Returns the typed XmlDateTime attribute object, or null when Created has not
                // been set.
                target = (XmlDateTime) get_store().find_attribute_user(CREATED$6);

                return target;
            }
        }

        /**
         * Sets the "Created" attribute
         */
        @Override
        public void setCreated(java.util.Calendar created) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                // Same find-or-add step as the string attributes, so Created is added at most once
                // through this setter.
                target = (SimpleValue) get_store().find_attribute_user(CREATED$6);

                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(CREATED$6);
                }

                // setCalendarValue writes the Calendar out as date-time text in the attribute.
                target.setCalendarValue(created);
            }
        }

        /**
         * Sets (as xml) the "Created" attribute
         */
        @Override
        public void xsetCreated(XmlDateTime created) {
            synchronized (monitor()) {
                check_orphaned();

                XmlDateTime target = null;
                target = (XmlDateTime) get_store().find_attribute_user(CREATED$6);

                if (target == null) {
                    target = (XmlDateTime) get_store()
                                 .add_attribute_user(CREATED$6);
                }

                // Copies the given XmlDateTime value; like the other Created setter it adds the
                // attribute first when missing.
                target.set(created);
            }
        }

        /**
         * Gets the "Author" attribute
         */
        @Override
        public java.lang.String getAuthor() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(AUTHOR$8);

                if (target == null) {
                    return null;
                }

                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "Author" attribute
         */
        @Override
        public XmlString xgetAuthor() {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(AUTHOR$8);

                return target;
            }
        }

        /**
         * True if has "Author" attribute
         */
        @Override
        public boolean isSetAuthor() {
            synchronized (monitor()) {
                check_orphaned();

                // Tests presence rather than content, so an Author attribute holding empty text
                // still counts as set.
                return get_store().find_attribute_user(AUTHOR$8) != null;
            }
        }

        /**
         * Sets the "Author" attribute
         */
        @Override
        public void setAuthor(java.lang.String author) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(AUTHOR$8);

                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(AUTHOR$8);
                }

                // Reuses an existing Author attribute, so calling setAuthor twice leaves one
                // attribute with the second value.
                target.setStringValue(author);
            }
        }

        /**
         * Sets (as xml) the "Author" attribute
         */
        @Override
        public void xsetAuthor(XmlString author) {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                // Shares the attribute with setAuthor: whichever setter runs, both find and
                // overwrite the same Author attribute.
                target = (XmlString) get_store().find_attribute_user(AUTHOR$8);

                if (target == null) {
                    target = (XmlString) get_store()
                                 .add_attribute_user(AUTHOR$8);
                }

                target.set(author);
            }
        }

        /**
         * Unsets the "Author" attribute
         */
        @Override
        public void unsetAuthor() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal getAuthor and xgetAuthor return null and isSetAuthor returns
                // false.
                get_store().remove_attribute(AUTHOR$8);
            }
        }

        /**
         * Gets the "Company" attribute
         */
        @Override
        public java.lang.String getCompany() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(COMPANY$10);

                if (target == null) {
                    return null;
                }

                // Company follows the same rule: null only when absent, otherwise the stored text.
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "Company" attribute
         */
        @Override
        public XmlString xgetCompany() {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(COMPANY$10);

                return target;
            }
        }

        /**
         * True if has "Company" attribute
         */
        @Override
        public boolean isSetCompany() {
            synchronized (monitor()) {
                check_orphaned();

                // True for any Company attribute present, whatever its text.
                return get_store().find_attribute_user(COMPANY$10) != null;
            }
        }

        /**
         * Sets the "Company" attribute
         */
        @Override
        public void setCompany(java.lang.String company) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(COMPANY$10);

                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(COMPANY$10);
                }

                // Adds Company on first use; later calls overwrite the same attribute.
                target.setStringValue(company);
            }
        }

        /**
         * Sets (as xml) the "Company" attribute
         */
        @Override
        public void xsetCompany(XmlString company) {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(COMPANY$10);

                if (target == null) {
                    target = (XmlString) get_store()
                                 .add_attribute_user(COMPANY$10);
                }

                target.set(company);
            }
        }

        /**
         * Unsets the "Company" attribute
         */
        @Override
        public void unsetCompany() {
            synchronized (monitor()) {
                check_orphaned();
                // Drops Company so that isSetCompany returns false and getCompany null.
                get_store().remove_attribute(COMPANY$10);
            }
        }

        /**
         * Gets the "Message" attribute
         */
        @Override
        public java.lang.String getMessage() {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MESSAGE$12);

                if (target == null) {
                    return null;
                }

                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "Message" attribute
         */
        @Override
        public XmlString xgetMessage() {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(MESSAGE$12);

                // Returns the live XmlString for Message, or null; edits through it change the
                // document directly.
                return target;
            }
        }

        /**
         * True if has "Message" attribute
         */
        @Override
        public boolean isSetMessage() {
            synchronized (monitor()) {
                check_orphaned();

                // Checks presence only; pair it with getMessage to tell a missing Message from an
                // empty one.
                return get_store().find_attribute_user(MESSAGE$12) != null;
            }
        }

        /**
         * Sets the "Message" attribute
         */
        @Override
        public void setMessage(java.lang.String message) {
            synchronized (monitor()) {
                check_orphaned();

                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MESSAGE$12);

                if (target == null) {
                    target = (SimpleValue) get_store()
                                 .add_attribute_user(MESSAGE$12);
                }

                // Creates Message on the first set and overwrites it afterwards.
                target.setStringValue(message);
            }
        }

        /**
         * Sets (as xml) the "Message" attribute
         */
        @Override
        public void xsetMessage(XmlString message) {
            synchronized (monitor()) {
                check_orphaned();

                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(MESSAGE$12);

                if (target == null) {
                    target = (XmlString) get_store()
                                 .add_attribute_user(MESSAGE$12);
                }

                // Copies the passed XmlString's value; the argument itself stays outside the
                // document.
                target.set(message);
            }
        }

        /**
         * Unsets the "Message" attribute
         */
        @Override
        public void unsetMessage() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal isSetMessage returns false and getMessage returns null; a later
                // setMessage adds the attribute again.
                get_store().remove_attribute(MESSAGE$12);
            }
        }
    }
}
