/*
 * Maps an XML Control document onto typed Java objects, one class per element type, nested to
 * follow the element tree: Control, then Description, Properties, Details and their children. No
 * value is held in a Java field; each accessor reaches the XmlBeans store through get_store() and
 * finds, adds, counts or removes a child element or attribute by its qualified name. The accessors
 * first lock monitor() and call check_orphaned(), then do the store work inside the lock. A
 * single-valued setter reuses the first matching child and creates one only when none exists, then
 * copies the value into it, while an addNew method appends without looking. Repeated children
 * (Property, value under options, Issue) get index methods plus an AbstractList view that calls
 * them, so the list, the arrays and the index methods all work on one store.
 */
package com.solviza.jump.doc.jumplet.meta.xml.impl;

import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "Control" element.
 */
public class ControlDocumentImpl extends XmlComplexContentImpl implements ControlDocument
{
    /**
     * The superclass keeps the schema type; the content lives in the store behind get_store(), so
     * this object has no fields of its own to fill.
     */
    public ControlDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element. Matching takes both namespace and local name and is case
     * sensitive, so a root with another namespace or spelled "control" is not found and getControl
     * returns null.
     */
    private static final QName CONTROL$0 = 
        new QName("http://www.bralatro.com/jumpletmeta", "Control");
    
    
    /**
     * Gets the "Control" element
     */
    public ControlDocument.Control getControl()
    {
        // Locking monitor() keeps the lookup and the cast below from interleaving with other
        // accessors that lock the same monitor.
        synchronized (monitor())
        {
            // check_orphaned raises an error when this wrapper no longer belongs to a live XML
            // tree, for example after its element was removed, so a stale object fails at once
            // instead of reading nothing.
            check_orphaned();
            ControlDocument.Control target = null;
            // Index 0 picks the first Control child. The cast relies on the store handing back a
            // Control object for children of this name.
            target = (ControlDocument.Control)get_store().find_element_user(CONTROL$0, 0);
            // A missing element is reported as null, not as an exception, so callers must test the
            // result before reading attributes such as Title.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Control" element
     */
    public void setControl(ControlDocument.Control control)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ControlDocument.Control target = null;
            // Looking up the existing first child makes repeated setControl calls overwrite one
            // element instead of adding more.
            target = (ControlDocument.Control)get_store().find_element_user(CONTROL$0, 0);
            if (target == null)
            {
                // Reached only when no Control child exists; after this branch target is never
                // null.
                target = (ControlDocument.Control)get_store().add_element_user(CONTROL$0);
            }
            // set copies the argument's XML content into the element owned by this document. The
            // argument itself is not attached, so later changes to it do not show up here.
            target.set(control);
        }
    }
    
    /**
     * Appends and returns a new empty "Control" element
     */
    public ControlDocument.Control addNewControl()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ControlDocument.Control target = null;
            // Unlike setControl this never looks for an existing child. Two calls leave two
            // Control elements, and getControl and setControl keep working on the first one only.
            target = (ControlDocument.Control)get_store().add_element_user(CONTROL$0);
            return target;
        }
    }
    /**
     * An XML Control element.
     *
     * This is a complex type.
     */
    public static class ControlImpl extends XmlComplexContentImpl implements ControlDocument.Control
    {
        /**
         * The Control element's attributes and children are read and written through the store, so
         * the instance carries nothing but its schema type.
         */
        public ControlImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Child element names; like the root they are qualified with the schema namespace, so
         * unqualified children in the XML are not matched by them.
         */
        private static final QName DESCRIPTION$0 = 
            new QName("http://www.bralatro.com/jumpletmeta", "Description");
        private static final QName TAGS$2 = 
            new QName("http://www.bralatro.com/jumpletmeta", "Tags");
        private static final QName PROPERTIES$4 = 
            new QName("http://www.bralatro.com/jumpletmeta", "Properties");
        private static final QName DETAILS$6 = 
            new QName("http://www.bralatro.com/jumpletmeta", "Details");
        /**
         * Attribute names here use the empty namespace, so they match unqualified attributes
         * written as Title="..." on Control; the match is case sensitive.
         */
        private static final QName TITLE$8 = 
            new QName("", "Title");
        private static final QName VERSION$10 = 
            new QName("", "Version");
        /**
         * Control's Id attribute, spelled with a capital I; the id attribute on options values
         * further down is a different name.
         */
        private static final QName ID$12 = 
            new QName("", "Id");
        private static final QName REVISION$14 = 
            new QName("", "Revision");
        /**
         * JumpletType is held as a plain string attribute; no enumeration type is attached to it
         * here.
         */
        private static final QName JUMPLETTYPE$16 = 
            new QName("", "JumpletType");
        
        
        /**
         * Gets the "Description" element
         */
        @Override
        public ControlDocument.Control.Description getDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Description target = null;
                // The first Description child comes back as a live object even when it carries a
                // nil marker, so a non-null result does not prove it has text; isNilDescription
                // tells the two cases apart.
                target = (ControlDocument.Control.Description)get_store().find_element_user(DESCRIPTION$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "Description" element with nil value
         */
        @Override
        public boolean isNilDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Description target = null;
                // Same lookup as getDescription, used only to read the nil flag.
                target = (ControlDocument.Control.Description)get_store().find_element_user(DESCRIPTION$0, 0);
                // An absent element counts as not nil, so false means either a present non-nil
                // element or no element at all; pair it with getDescription() != null when the
                // difference matters.
                if (target == null)
                {
                    return false;
                }
                // isNil reads the xsi:nil flag of the element found above.
                return target.isNil();
            }
        }
        
        /**
         * Sets the "Description" element
         */
        @Override
        public void setDescription(ControlDocument.Control.Description description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Description target = null;
                // Reusing the first Description child means this setter updates one element and
                // never adds a second.
                target = (ControlDocument.Control.Description)get_store().find_element_user(DESCRIPTION$0, 0);
                if (target == null)
                {
                    // Created empty only when missing, then filled by the copy on the next step.
                    target = (ControlDocument.Control.Description)get_store().add_element_user(DESCRIPTION$0);
                }
                // set copies the argument's XML content, text and attributes included, into the
                // stored element; the caller's object stays detached.
                target.set(description);
            }
        }
        
        /**
         * Appends and returns a new empty "Description" element
         */
        @Override
        public ControlDocument.Control.Description addNewDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Description target = null;
                // Appends without checking, so calling this when a Description already exists
                // makes a second one that getDescription will not return.
                target = (ControlDocument.Control.Description)get_store().add_element_user(DESCRIPTION$0);
                return target;
            }
        }
        
        /**
         * Nils the "Description" element
         */
        @Override
        public void setNilDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Description target = null;
                // The lookup comes first so an existing element is marked nil in place rather than
                // duplicated.
                target = (ControlDocument.Control.Description)get_store().find_element_user(DESCRIPTION$0, 0);
                if (target == null)
                {
                    // A missing element is created so the nil marker has a node to sit on;
                    // afterwards getDescription returns non-null and isNilDescription returns
                    // true.
                    target = (ControlDocument.Control.Description)get_store().add_element_user(DESCRIPTION$0);
                }
                // setNil marks the element with xsi:nil.
                target.setNil();
            }
        }
        
        /**
         * Gets the "Tags" element
         */
        @Override
        public java.lang.String getTags()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Read through SimpleValue because only the text is needed here; xgetTags returns
                // the typed XmlString view of the same node.
                target = (SimpleValue)get_store().find_element_user(TAGS$2, 0);
                if (target == null)
                {
                    // No Tags child gives null, which lets callers tell an absent element from a
                    // present one.
                    return null;
                }
                // getStringValue returns the element's text content as a Java string.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Tags" element
         */
        @Override
        public XmlString xgetTags()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the live XmlString node or null. Writing to the returned object changes
                // the stored Tags text directly, with no call back into this class.
                target = (XmlString)get_store().find_element_user(TAGS$2, 0);
                return target;
            }
        }
        
        /**
         * True if has "Tags" element
         */
        @Override
        public boolean isSetTags()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is tested by counting Tags children, so this stays true while at least
                // one is left, for example after two were added and one removed.
                return get_store().count_elements(TAGS$2) != 0;
            }
        }
        
        /**
         * Sets the "Tags" element
         */
        @Override
        public void setTags(java.lang.String tags)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reusing the first Tags child makes repeated setTags calls replace the text of
                // one element.
                target = (SimpleValue)get_store().find_element_user(TAGS$2, 0);
                if (target == null)
                {
                    // Created only when absent; without it there would be no node to hold the
                    // text.
                    target = (SimpleValue)get_store().add_element_user(TAGS$2);
                }
                // The string becomes the element's text; any earlier text of that element is
                // replaced.
                target.setStringValue(tags);
            }
        }
        
        /**
         * Sets (as xml) the "Tags" element
         */
        @Override
        public void xsetTags(XmlString tags)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create steps as setTags, with the value given as an XmlString
                // instead of a Java string.
                target = (XmlString)get_store().find_element_user(TAGS$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(TAGS$2);
                }
                // set copies the XmlString's value into the stored node; the argument itself is
                // not attached.
                target.set(tags);
            }
        }
        
        /**
         * Unsets the "Tags" element
         */
        @Override
        public void unsetTags()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the Tags child at index 0. With several Tags children only the first
                // goes, and isSetTags stays true until all are gone.
                get_store().remove_element(TAGS$2, 0);
            }
        }
        
        /**
         * Gets the "Properties" element
         */
        @Override
        public ControlDocument.Control.Properties getProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Properties target = null;
                // Returns the live Properties child; its Property entries are read and changed
                // through the returned object, which stays tied to this document.
                target = (ControlDocument.Control.Properties)get_store().find_element_user(PROPERTIES$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "Properties" element
         */
        @Override
        public boolean isSetProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True when at least one Properties child exists; comparing the count with zero
                // does not tell how many there are.
                return get_store().count_elements(PROPERTIES$4) != 0;
            }
        }
        
        /**
         * Sets the "Properties" element
         */
        @Override
        public void setProperties(ControlDocument.Control.Properties properties)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Properties target = null;
                // Find first, create only if missing, so setProperties keeps working on a single
                // Properties element.
                target = (ControlDocument.Control.Properties)get_store().find_element_user(PROPERTIES$4, 0);
                if (target == null)
                {
                    target = (ControlDocument.Control.Properties)get_store().add_element_user(PROPERTIES$4);
                }
                // The copy replaces the stored Properties content with the argument's, its
                // Property children included.
                target.set(properties);
            }
        }
        
        /**
         * Appends and returns a new empty "Properties" element
         */
        @Override
        public ControlDocument.Control.Properties addNewProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Properties target = null;
                // Appends a new empty Properties element; if one already exists there are then
                // two, and getProperties still returns the first.
                target = (ControlDocument.Control.Properties)get_store().add_element_user(PROPERTIES$4);
                return target;
            }
        }
        
        /**
         * Unsets the "Properties" element
         */
        @Override
        public void unsetProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first Properties child together with all Property elements inside
                // it, since they are its children.
                get_store().remove_element(PROPERTIES$4, 0);
            }
        }
        
        /**
         * Gets the "Details" element
         */
        @Override
        public ControlDocument.Control.Details getDetails()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Details target = null;
                // First Details child or null; Details holds the TiraCertification, Permissions
                // and Issues elements that DetailsImpl reads.
                target = (ControlDocument.Control.Details)get_store().find_element_user(DETAILS$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "Details" element
         */
        @Override
        public boolean isSetDetails()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test by counting Details children against zero.
                return get_store().count_elements(DETAILS$6) != 0;
            }
        }
        
        /**
         * Sets the "Details" element
         */
        @Override
        public void setDetails(ControlDocument.Control.Details details)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Details target = null;
                // Reuses the first Details child so repeated calls update one element.
                target = (ControlDocument.Control.Details)get_store().find_element_user(DETAILS$6, 0);
                if (target == null)
                {
                    // Created only when no Details child exists yet.
                    target = (ControlDocument.Control.Details)get_store().add_element_user(DETAILS$6);
                }
                // Copies the argument's whole XML content, nested children and attributes
                // included, into the stored Details element.
                target.set(details);
            }
        }
        
        /**
         * Appends and returns a new empty "Details" element
         */
        @Override
        public ControlDocument.Control.Details addNewDetails()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Details target = null;
                // Always appends; a second Details element is not seen by getDetails, which reads
                // index 0.
                target = (ControlDocument.Control.Details)get_store().add_element_user(DETAILS$6);
                return target;
            }
        }
        
        /**
         * Unsets the "Details" element
         */
        @Override
        public void unsetDetails()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removing Details also removes its nested certification, permissions and issues,
                // since they are its children.
                get_store().remove_element(DETAILS$6, 0);
            }
        }
        
        /**
         * Gets the "Title" attribute
         */
        @Override
        public java.lang.String getTitle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An attribute appears at most once per element, so find_attribute_user takes only
                // the name and no index.
                target = (SimpleValue)get_store().find_attribute_user(TITLE$8);
                if (target == null)
                {
                    // An absent Title gives null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Title" attribute
         */
        @Override
        public XmlString xgetTitle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The typed XmlString node for Title, or null when absent; writing through it
                // updates the attribute in place.
                target = (XmlString)get_store().find_attribute_user(TITLE$8);
                return target;
            }
        }
        
        /**
         * True if has "Title" attribute
         */
        @Override
        public boolean isSetTitle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is tested by lookup, not by count, because an attribute cannot repeat.
                return get_store().find_attribute_user(TITLE$8) != null;
            }
        }
        
        /**
         * Sets the "Title" attribute
         */
        @Override
        public void setTitle(java.lang.String title)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps one Title attribute, as XML forbids duplicate attributes.
                target = (SimpleValue)get_store().find_attribute_user(TITLE$8);
                if (target == null)
                {
                    // Created only when missing, so the following setStringValue always has a
                    // target.
                    target = (SimpleValue)get_store().add_attribute_user(TITLE$8);
                }
                // The text replaces any earlier Title; characters such as quotes are escaped by
                // the XML writer when the document is saved.
                target.setStringValue(title);
            }
        }
        
        /**
         * Sets (as xml) the "Title" attribute
         */
        @Override
        public void xsetTitle(XmlString title)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create steps as setTitle, with the value given as an XmlString.
                target = (XmlString)get_store().find_attribute_user(TITLE$8);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(TITLE$8);
                }
                // Copies the XmlString's value; the argument stays detached from this document.
                target.set(title);
            }
        }
        
        /**
         * Unsets the "Title" attribute
         */
        @Override
        public void unsetTitle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getTitle returns null and isSetTitle returns false.
                get_store().remove_attribute(TITLE$8);
            }
        }
        
        /**
         * Gets the "Version" attribute
         */
        @Override
        public java.lang.String getVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Version is kept as plain text with no numeric parsing, so "1.10" and "1.1" stay
                // two different strings.
                target = (SimpleValue)get_store().find_attribute_user(VERSION$10);
                if (target == null)
                {
                    return null;
                }
                // getStringValue returns the attribute text as written.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Version" attribute
         */
        @Override
        public XmlString xgetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed view of Version, or null when absent.
                target = (XmlString)get_store().find_attribute_user(VERSION$10);
                return target;
            }
        }
        
        /**
         * True if has "Version" attribute
         */
        @Override
        public boolean isSetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only when the Version attribute is present on this Control element.
                return get_store().find_attribute_user(VERSION$10) != null;
            }
        }
        
        /**
         * Sets the "Version" attribute
         */
        @Override
        public void setVersion(java.lang.String version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the existing Version so it is overwritten, not duplicated.
                target = (SimpleValue)get_store().find_attribute_user(VERSION$10);
                if (target == null)
                {
                    // Added only when missing.
                    target = (SimpleValue)get_store().add_attribute_user(VERSION$10);
                }
                // Stores the given text as the attribute's value.
                target.setStringValue(version);
            }
        }
        
        /**
         * Sets (as xml) the "Version" attribute
         */
        @Override
        public void xsetVersion(XmlString version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString variant of setVersion; the find-or-create steps are the same.
                target = (XmlString)get_store().find_attribute_user(VERSION$10);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(VERSION$10);
                }
                // Copies the value out of the argument rather than attaching it.
                target.set(version);
            }
        }
        
        /**
         * Unsets the "Version" attribute
         */
        @Override
        public void unsetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Deletes the Version attribute; getVersion then returns null.
                get_store().remove_attribute(VERSION$10);
            }
        }
        
        /**
         * Gets the "Id" attribute
         */
        @Override
        public java.lang.String getId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Control's Id is read as text; nothing here checks it for uniqueness against
                // other elements or documents.
                target = (SimpleValue)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    // An absent Id gives null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Id" attribute
         */
        @Override
        public XmlString xgetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed view of Id, or null when absent.
                target = (XmlString)get_store().find_attribute_user(ID$12);
                return target;
            }
        }
        
        /**
         * True if has "Id" attribute
         */
        @Override
        public boolean isSetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only while the Id attribute is present.
                return get_store().find_attribute_user(ID$12) != null;
            }
        }
        
        /**
         * Sets the "Id" attribute
         */
        @Override
        public void setId(java.lang.String id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the current Id first so a second setId overwrites the first.
                target = (SimpleValue)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    // Created on first use.
                    target = (SimpleValue)get_store().add_attribute_user(ID$12);
                }
                // Writes the text; an earlier Id value is replaced.
                target.setStringValue(id);
            }
        }
        
        /**
         * Sets (as xml) the "Id" attribute
         */
        @Override
        public void xsetId(XmlString id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString variant with the same find-or-create steps.
                target = (XmlString)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(ID$12);
                }
                // Copies the value of the argument into the stored attribute.
                target.set(id);
            }
        }
        
        /**
         * Unsets the "Id" attribute
         */
        @Override
        public void unsetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes Id; isSetId then returns false.
                get_store().remove_attribute(ID$12);
            }
        }
        
        /**
         * Gets the "Revision" attribute
         */
        @Override
        public java.lang.String getRevision()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Revision is also plain text, so comparing revisions is a string matter here:
                // "10" and "9" are not ordered as numbers.
                target = (SimpleValue)get_store().find_attribute_user(REVISION$14);
                if (target == null)
                {
                    // An absent Revision gives null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Revision" attribute
         */
        @Override
        public XmlString xgetRevision()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed view of Revision, or null.
                target = (XmlString)get_store().find_attribute_user(REVISION$14);
                return target;
            }
        }
        
        /**
         * True if has "Revision" attribute
         */
        @Override
        public boolean isSetRevision()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only while the Revision attribute exists.
                return get_store().find_attribute_user(REVISION$14) != null;
            }
        }
        
        /**
         * Sets the "Revision" attribute
         */
        @Override
        public void setRevision(java.lang.String revision)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses an existing Revision attribute if there is one.
                target = (SimpleValue)get_store().find_attribute_user(REVISION$14);
                if (target == null)
                {
                    // Added only when missing.
                    target = (SimpleValue)get_store().add_attribute_user(REVISION$14);
                }
                // Replaces the attribute text with the given string.
                target.setStringValue(revision);
            }
        }
        
        /**
         * Sets (as xml) the "Revision" attribute
         */
        @Override
        public void xsetRevision(XmlString revision)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString variant of setRevision.
                target = (XmlString)get_store().find_attribute_user(REVISION$14);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(REVISION$14);
                }
                // Copies the argument's value; the argument is not attached.
                target.set(revision);
            }
        }
        
        /**
         * Unsets the "Revision" attribute
         */
        @Override
        public void unsetRevision()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes Revision; getRevision then returns null.
                get_store().remove_attribute(REVISION$14);
            }
        }
        
        /**
         * Gets the "JumpletType" attribute
         */
        @Override
        public java.lang.String getJumpletType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // JumpletType is exposed as a free string, unlike the Property type attribute,
                // which goes through an enumeration.
                target = (SimpleValue)get_store().find_attribute_user(JUMPLETTYPE$16);
                if (target == null)
                {
                    // An absent JumpletType gives null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "JumpletType" attribute
         */
        @Override
        public XmlString xgetJumpletType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed view of JumpletType, or null.
                target = (XmlString)get_store().find_attribute_user(JUMPLETTYPE$16);
                return target;
            }
        }
        
        /**
         * True if has "JumpletType" attribute
         */
        @Override
        public boolean isSetJumpletType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only while the JumpletType attribute is present.
                return get_store().find_attribute_user(JUMPLETTYPE$16) != null;
            }
        }
        
        /**
         * Sets the "JumpletType" attribute
         */
        @Override
        public void setJumpletType(java.lang.String jumpletType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the attribute so repeated calls overwrite one value.
                target = (SimpleValue)get_store().find_attribute_user(JUMPLETTYPE$16);
                if (target == null)
                {
                    // Created only when missing.
                    target = (SimpleValue)get_store().add_attribute_user(JUMPLETTYPE$16);
                }
                // Writes the given text, replacing any earlier value.
                target.setStringValue(jumpletType);
            }
        }
        
        /**
         * Sets (as xml) the "JumpletType" attribute
         */
        @Override
        public void xsetJumpletType(XmlString jumpletType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString variant with the same find-or-create steps.
                target = (XmlString)get_store().find_attribute_user(JUMPLETTYPE$16);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(JUMPLETTYPE$16);
                }
                // Copies the argument's value into the stored attribute.
                target.set(jumpletType);
            }
        }
        
        /**
         * Unsets the "JumpletType" attribute
         */
        @Override
        public void unsetJumpletType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes JumpletType; isSetJumpletType then returns false.
                get_store().remove_attribute(JUMPLETTYPE$16);
            }
        }
        /**
         * An XML Description element.
         *
         * This is a complex type with simple content.
         */
        public static class DescriptionImpl extends JavaStringHolderEx implements ControlDocument.Control.Description
        {
            /**
             * Passing true tells the string holder that it is the text content of a complex
             * element, which is what lets Description carry the Synopsis attribute beside its
             * text.
             */
            public DescriptionImpl(SchemaType sType)
            {
                super(sType, true);
            }
            
            /**
             * Lets the caller choose the complex flag instead of the fixed true used above.
             */
            protected DescriptionImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }
            
            /**
             * Synopsis is an unqualified attribute on Description and is separate from the
             * element's own text, which the inherited string value holds.
             */
            private static final QName SYNOPSIS$0 = 
                new QName("", "Synopsis");
            
            
            /**
             * Gets the "Synopsis" attribute
             */
            @Override
            public java.lang.String getSynopsis()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Reads the attribute from this Description's own store, not from the Control
                    // that contains it.
                    target = (SimpleValue)get_store().find_attribute_user(SYNOPSIS$0);
                    if (target == null)
                    {
                        // An absent Synopsis gives null.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "Synopsis" attribute
             */
            @Override
            public XmlString xgetSynopsis()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Typed view of Synopsis, or null when absent.
                    target = (XmlString)get_store().find_attribute_user(SYNOPSIS$0);
                    return target;
                }
            }
            
            /**
             * True if has "Synopsis" attribute
             */
            @Override
            public boolean isSetSynopsis()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // True only while the Synopsis attribute exists on this element.
                    return get_store().find_attribute_user(SYNOPSIS$0) != null;
                }
            }
            
            /**
             * Sets the "Synopsis" attribute
             */
            @Override
            public void setSynopsis(java.lang.String synopsis)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up Synopsis so repeated calls overwrite one attribute.
                    target = (SimpleValue)get_store().find_attribute_user(SYNOPSIS$0);
                    if (target == null)
                    {
                        // Added on first use.
                        target = (SimpleValue)get_store().add_attribute_user(SYNOPSIS$0);
                    }
                    // Writes the attribute text; the element's own text content is left unchanged.
                    target.setStringValue(synopsis);
                }
            }
            
            /**
             * Sets (as xml) the "Synopsis" attribute
             */
            @Override
            public void xsetSynopsis(XmlString synopsis)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // XmlString variant of setSynopsis.
                    target = (XmlString)get_store().find_attribute_user(SYNOPSIS$0);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(SYNOPSIS$0);
                    }
                    // Copies the argument's value into the attribute.
                    target.set(synopsis);
                }
            }
            
            /**
             * Unsets the "Synopsis" attribute
             */
            @Override
            public void unsetSynopsis()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes only the Synopsis attribute; the Description text stays.
                    get_store().remove_attribute(SYNOPSIS$0);
                }
            }
        }
        /**
         * An XML Properties element.
         *
         * This is a complex type.
         */
        public static class PropertiesImpl extends XmlComplexContentImpl implements ControlDocument.Control.Properties
        {
            /**
             * Holds an ordered run of Property children. The list view, the array accessors and
             * the index methods below all read the same store, so a change made through one shows
             * through the others.
             */
            public PropertiesImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Name of each repeated Property child; indexes in this class count only children with
             * this name.
             */
            private static final QName PROPERTY$0 = 
                new QName("http://www.bralatro.com/jumpletmeta", "Property");
            
            
            /**
             * Gets a List of "Property" elements, backed by the store
             */
            @Override
            public List<ControlDocument.Control.Properties.Property> getPropertyList()
            {
                // The view class keeps no copy. Each of its methods calls a locking method of
                // PropertiesImpl, so the list always reflects the current store.
                final class PropertyList extends AbstractList<ControlDocument.Control.Properties.Property>
                {
                    @Override
                    public ControlDocument.Control.Properties.Property get(int i)
                    {
                        // Delegates to the indexed getter, so reading past the end throws
                        // IndexOutOfBoundsException; AbstractList's iterator and contains are
                        // built on this get and on size.
                        return PropertiesImpl.this.getPropertyArray(i);
                    }
                    
                    @Override
                    public ControlDocument.Control.Properties.Property set(int i, ControlDocument.Control.Properties.Property property)
                    {
                        // The node at i is fetched first so it can be returned; a missing index
                        // throws here before anything changes.
                        ControlDocument.Control.Properties.Property old = PropertiesImpl.this.getPropertyArray(i);
                        // Overwrites the content of the existing slot by copying; no child is
                        // added or removed, so size() is unchanged.
                        PropertiesImpl.this.setPropertyArray(i, property);
                        return old;
                    }
                    
                    @Override
                    public void add(int i, ControlDocument.Control.Properties.Property property)
                    {
                        // Inserts an empty Property at i, moving later ones up, then copies the
                        // argument into it. AbstractList.add(e) calls this with i equal to size(),
                        // for example index 3 when three Property children exist.
                        PropertiesImpl.this.insertNewProperty(i).set(property);
                    }
                    
                    @Override
                    public ControlDocument.Control.Properties.Property remove(int i)
                    {
                        // Read before removal so it can be returned; a bad index throws here and
                        // nothing is removed.
                        ControlDocument.Control.Properties.Property old = PropertiesImpl.this.getPropertyArray(i);
                        // Later elements move down one place: removing index 1 of [a, b, c] leaves
                        // [a, c].
                        PropertiesImpl.this.removeProperty(i);
                        return old;
                    }
                    
                    @Override
                    public int size()
                    {
                        // Recounted from the store on each call, so it follows additions made
                        // through addNewProperty as well as through this list.
                        return PropertiesImpl.this.sizeOfPropertyArray();
                    }
                }
                // Only creating the view happens under this lock; later list calls lock on their
                // own inside each delegated method.
                synchronized (monitor())
                {
                    check_orphaned();
                    // A fresh view on each call; since it owns no data, two views of the same
                    // Properties element see the same children.
                    return new PropertyList();
                }
            }
            
            /**
             * Gets array of all "Property" elements
             */
            @Override
            public ControlDocument.Control.Properties.Property[] getPropertyArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Raw list that the store fills with the live Property objects in document
                    // order.
                    List targetList = new ArrayList();
                    // find_all_element_users collects the children named Property and skips
                    // children of any other name.
                    get_store().find_all_element_users(PROPERTY$0, targetList);
                    // Sized to the exact count so toArray fills this array in place rather than
                    // allocating another.
                    ControlDocument.Control.Properties.Property[] result = new ControlDocument.Control.Properties.Property[targetList.size()];
                    targetList.toArray(result);
                    // The array fixes which nodes existed at call time: later insertions or
                    // removals do not change its length, though its entries are still live nodes.
                    return result;
                }
            }
            
            /**
             * Gets ith "Property" element
             */
            @Override
            public ControlDocument.Control.Properties.Property getPropertyArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Properties.Property target = null;
                    // find_element_user gives null when no Property exists at i, for example i = 2
                    // with two Property children.
                    target = (ControlDocument.Control.Properties.Property)get_store().find_element_user(PROPERTY$0, i);
                    if (target == null)
                    {
                        // The null case becomes IndexOutOfBoundsException, so the indexed getter
                        // never returns null.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "Property" element
             */
            @Override
            public int sizeOfPropertyArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts only the children named Property.
                    return get_store().count_elements(PROPERTY$0);
                }
            }
            
            /**
             * Sets array of all "Property" element
             */
            @Override
            public void setPropertyArray(ControlDocument.Control.Properties.Property[] array)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // arraySetterHelper makes the Property children match the array in order,
                    // removing extras and adding missing ones; an array of two entries leaves
                    // exactly two Property elements.
                    arraySetterHelper(array, PROPERTY$0);
                }
            }
            
            /**
             * Sets ith "Property" element
             */
            @Override
            public void setPropertyArray(int i, ControlDocument.Control.Properties.Property property)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Properties.Property target = null;
                    // The indexed setter only overwrites an existing slot; unlike the
                    // single-element setters it never creates one.
                    target = (ControlDocument.Control.Properties.Property)get_store().find_element_user(PROPERTY$0, i);
                    if (target == null)
                    {
                        // With three Property children, i = 3 throws here instead of appending;
                        // insertNewProperty or addNewProperty grow the run.
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument into the node already at i, so the node itself keeps its
                    // place and identity.
                    target.set(property);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "Property" element
             */
            @Override
            public ControlDocument.Control.Properties.Property insertNewProperty(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Properties.Property target = null;
                    // insert_element_user places an empty Property before the one now at i, so
                    // later children move up one index.
                    target = (ControlDocument.Control.Properties.Property)get_store().insert_element_user(PROPERTY$0, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "Property" element
             */
            @Override
            public ControlDocument.Control.Properties.Property addNewProperty()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Properties.Property target = null;
                    // Appends after the last Property child and returns the empty node for the
                    // caller to fill.
                    target = (ControlDocument.Control.Properties.Property)get_store().add_element_user(PROPERTY$0);
                    return target;
                }
            }
            
            /**
             * Removes the ith "Property" element
             */
            @Override
            public void removeProperty(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the child at i; later children move down one index.
                    get_store().remove_element(PROPERTY$0, i);
                }
            }
            /**
             * An XML Property element.
             *
             * This is a complex type.
             */
            public static class PropertyImpl extends XmlComplexContentImpl implements ControlDocument.Control.Properties.Property
            {
                /**
                 * One Property element: name, required, type and description attributes, an
                 * options child and a direct value child.
                 */
                public PropertyImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * options and value are lowercase qualified element names, and the XML must use
                 * exactly these spellings.
                 */
                private static final QName OPTIONS$0 = 
                    new QName("http://www.bralatro.com/jumpletmeta", "options");
                private static final QName VALUE$2 = 
                    new QName("http://www.bralatro.com/jumpletmeta", "value");
                /**
                 * Attribute names, unqualified; this lowercase description is an attribute, not
                 * the Description element that Control has.
                 */
                private static final QName NAME$4 = 
                    new QName("", "name");
                private static final QName REQUIRED$6 = 
                    new QName("", "required");
                private static final QName TYPE$8 = 
                    new QName("", "type");
                private static final QName DESCRIPTION$10 = 
                    new QName("", "description");
                
                
                /**
                 * Gets the "options" element
                 */
                @Override
                public ControlDocument.Control.Properties.Property.Options getOptions()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Properties.Property.Options target = null;
                        // First options child or null; when present it holds the repeated value
                        // entries read by OptionsImpl.
                        target = (ControlDocument.Control.Properties.Property.Options)get_store().find_element_user(OPTIONS$0, 0);
                        if (target == null)
                        {
                            return null;
                        }
                        return target;
                    }
                }
                
                /**
                 * True if has "options" element
                 */
                @Override
                public boolean isSetOptions()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test by counting options children against zero.
                        return get_store().count_elements(OPTIONS$0) != 0;
                    }
                }
                
                /**
                 * Sets the "options" element
                 */
                @Override
                public void setOptions(ControlDocument.Control.Properties.Property.Options options)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Properties.Property.Options target = null;
                        // Reuses the first options child so repeated calls update one element.
                        target = (ControlDocument.Control.Properties.Property.Options)get_store().find_element_user(OPTIONS$0, 0);
                        if (target == null)
                        {
                            // Created only when the Property has no options child yet.
                            target = (ControlDocument.Control.Properties.Property.Options)get_store().add_element_user(OPTIONS$0);
                        }
                        // Copies the argument's value entries and attributes into the stored
                        // options element.
                        target.set(options);
                    }
                }
                
                /**
                 * Appends and returns a new empty "options" element
                 */
                @Override
                public ControlDocument.Control.Properties.Property.Options addNewOptions()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Properties.Property.Options target = null;
                        // Always appends; a second options element is not seen by getOptions,
                        // which reads index 0.
                        target = (ControlDocument.Control.Properties.Property.Options)get_store().add_element_user(OPTIONS$0);
                        return target;
                    }
                }
                
                /**
                 * Unsets the "options" element
                 */
                @Override
                public void unsetOptions()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes the first options child and every value entry inside it.
                        get_store().remove_element(OPTIONS$0, 0);
                    }
                }
                
                /**
                 * Gets the "value" element
                 */
                @Override
                public java.lang.String getValue()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // This value element is a direct child of Property, distinct from the
                        // value entries inside options, even though both use the same qualified
                        // name; the lookup only sees Property's own children.
                        target = (SimpleValue)get_store().find_element_user(VALUE$2, 0);
                        if (target == null)
                        {
                            // Null when the Property has no direct value child.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "value" element
                 */
                @Override
                public XmlString xgetValue()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed XmlString view of the direct value child, or null.
                        target = (XmlString)get_store().find_element_user(VALUE$2, 0);
                        return target;
                    }
                }
                
                /**
                 * Sets the "value" element
                 */
                @Override
                public void setValue(java.lang.String value)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Reuses the existing value child so repeated calls replace one text.
                        target = (SimpleValue)get_store().find_element_user(VALUE$2, 0);
                        if (target == null)
                        {
                            // Created only when absent.
                            target = (SimpleValue)get_store().add_element_user(VALUE$2);
                        }
                        // Stores the string as the value element's text.
                        target.setStringValue(value);
                    }
                }
                
                /**
                 * Sets (as xml) the "value" element
                 */
                @Override
                public void xsetValue(XmlString value)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setValue with the same find-or-create steps.
                        target = (XmlString)get_store().find_element_user(VALUE$2, 0);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_element_user(VALUE$2);
                        }
                        // Copies the argument's value; the argument stays detached.
                        target.set(value);
                    }
                }
                
                /**
                 * Gets the "name" attribute
                 */
                @Override
                public java.lang.String getName()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // The name attribute read as text; nothing here enforces unique names
                        // among sibling Property elements.
                        target = (SimpleValue)get_store().find_attribute_user(NAME$4);
                        if (target == null)
                        {
                            // Null when the name attribute is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "name" attribute
                 */
                @Override
                public XmlString xgetName()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of name, or null.
                        target = (XmlString)get_store().find_attribute_user(NAME$4);
                        return target;
                    }
                }
                
                /**
                 * Sets the "name" attribute
                 */
                @Override
                public void setName(java.lang.String name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up name so a second setName replaces the first.
                        target = (SimpleValue)get_store().find_attribute_user(NAME$4);
                        if (target == null)
                        {
                            // Added on first use.
                            target = (SimpleValue)get_store().add_attribute_user(NAME$4);
                        }
                        // Writes the name text.
                        target.setStringValue(name);
                    }
                }
                
                /**
                 * Sets (as xml) the "name" attribute
                 */
                @Override
                public void xsetName(XmlString name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setName.
                        target = (XmlString)get_store().find_attribute_user(NAME$4);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(NAME$4);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(name);
                    }
                }
                
                /**
                 * Gets the "required" attribute
                 */
                @Override
                public boolean getRequired()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // required is read as an xs:boolean attribute.
                        target = (SimpleValue)get_store().find_attribute_user(REQUIRED$6);
                        if (target == null)
                        {
                            // An absent attribute reads as false, so getRequired alone cannot tell
                            // false from not set; isSetRequired can.
                            return false;
                        }
                        // getBooleanValue parses the xs:boolean text, where "true" and "1" give
                        // true and "false" and "0" give false.
                        return target.getBooleanValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "required" attribute
                 */
                @Override
                public XmlBoolean xgetRequired()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        // Unlike getRequired, this returns null when the attribute is absent
                        // instead of defaulting to false.
                        target = (XmlBoolean)get_store().find_attribute_user(REQUIRED$6);
                        return target;
                    }
                }
                
                /**
                 * True if has "required" attribute
                 */
                @Override
                public boolean isSetRequired()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only when the required attribute is written on the element,
                        // whatever its value.
                        return get_store().find_attribute_user(REQUIRED$6) != null;
                    }
                }
                
                /**
                 * Sets the "required" attribute
                 */
                @Override
                public void setRequired(boolean required)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up required so repeated calls overwrite one attribute.
                        target = (SimpleValue)get_store().find_attribute_user(REQUIRED$6);
                        if (target == null)
                        {
                            // Added only when missing.
                            target = (SimpleValue)get_store().add_attribute_user(REQUIRED$6);
                        }
                        // setBooleanValue writes the value in xs:boolean form, as true or false.
                        target.setBooleanValue(required);
                    }
                }
                
                /**
                 * Sets (as xml) the "required" attribute
                 */
                @Override
                public void xsetRequired(XmlBoolean required)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        // XmlBoolean variant with the same find-or-create steps.
                        target = (XmlBoolean)get_store().find_attribute_user(REQUIRED$6);
                        if (target == null)
                        {
                            target = (XmlBoolean)get_store().add_attribute_user(REQUIRED$6);
                        }
                        // Copies the argument's boolean value into the attribute.
                        target.set(required);
                    }
                }
                
                /**
                 * Unsets the "required" attribute
                 */
                @Override
                public void unsetRequired()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal getRequired returns false again and isSetRequired returns
                        // false.
                        get_store().remove_attribute(REQUIRED$6);
                    }
                }
                
                /**
                 * Gets the "type" attribute
                 */
                @Override
                public ControlDocument.Control.Properties.Property.Type.Enum getType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // The type attribute is read as an enumeration constant rather than as
                        // free text.
                        target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                        if (target == null)
                        {
                            // Null when the type attribute is absent.
                            return null;
                        }
                        // getEnumValue maps the attribute text to the matching Type.Enum constant;
                        // the cast relies on the attribute's schema type being Type.
                        return (ControlDocument.Control.Properties.Property.Type.Enum)target.getEnumValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "type" attribute
                 */
                @Override
                public ControlDocument.Control.Properties.Property.Type xgetType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Properties.Property.Type target = null;
                        // Returns the typed Type node for the attribute, or null.
                        target = (ControlDocument.Control.Properties.Property.Type)get_store().find_attribute_user(TYPE$8);
                        return target;
                    }
                }
                
                /**
                 * Sets the "type" attribute
                 */
                @Override
                public void setType(ControlDocument.Control.Properties.Property.Type.Enum type)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up type so repeated calls overwrite one attribute.
                        target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                        if (target == null)
                        {
                            // Added on first use.
                            target = (SimpleValue)get_store().add_attribute_user(TYPE$8);
                        }
                        // setEnumValue writes the constant's string form as the attribute text.
                        target.setEnumValue(type);
                    }
                }
                
                /**
                 * Sets (as xml) the "type" attribute
                 */
                @Override
                public void xsetType(ControlDocument.Control.Properties.Property.Type type)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Properties.Property.Type target = null;
                        // Type-node variant with the same find-or-create steps.
                        target = (ControlDocument.Control.Properties.Property.Type)get_store().find_attribute_user(TYPE$8);
                        if (target == null)
                        {
                            target = (ControlDocument.Control.Properties.Property.Type)get_store().add_attribute_user(TYPE$8);
                        }
                        // Copies the enumeration value out of the argument.
                        target.set(type);
                    }
                }
                
                /**
                 * Gets the "description" attribute
                 */
                @Override
                public java.lang.String getDescription()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Reads the lowercase description attribute of this Property.
                        target = (SimpleValue)get_store().find_attribute_user(DESCRIPTION$10);
                        if (target == null)
                        {
                            // Null when the description attribute is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "description" attribute
                 */
                @Override
                public XmlString xgetDescription()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of description, or null.
                        target = (XmlString)get_store().find_attribute_user(DESCRIPTION$10);
                        return target;
                    }
                }
                
                /**
                 * Sets the "description" attribute
                 */
                @Override
                public void setDescription(java.lang.String description)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up description so a second call replaces the first.
                        target = (SimpleValue)get_store().find_attribute_user(DESCRIPTION$10);
                        if (target == null)
                        {
                            // Added only when missing.
                            target = (SimpleValue)get_store().add_attribute_user(DESCRIPTION$10);
                        }
                        // Writes the description text.
                        target.setStringValue(description);
                    }
                }
                
                /**
                 * Sets (as xml) the "description" attribute
                 */
                @Override
                public void xsetDescription(XmlString description)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setDescription.
                        target = (XmlString)get_store().find_attribute_user(DESCRIPTION$10);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(DESCRIPTION$10);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(description);
                    }
                }
                /**
                 * The "type" attribute.
                 *
                 * This is an atomic string enumeration type.
                 */
                public static class TypeImpl extends JavaStringEnumerationHolderEx implements ControlDocument.Control.Properties.Property.Type
                {
                    /**
                     * Passing false marks this enumeration as a plain attribute value, not the
                     * text content of a complex element, unlike DescriptionImpl, which passes
                     * true.
                     */
                    public TypeImpl(SchemaType sType)
                    {
                        super(sType, false);
                    }
                    
                    /**
                     * Lets the caller choose the complex flag instead of the fixed false.
                     */
                    protected TypeImpl(SchemaType sType, boolean b)
                    {
                        super(sType, b);
                    }
                }
                /**
                 * An XML options element.
                 *
                 * This is a complex type.
                 */
                public static class OptionsImpl extends XmlComplexContentImpl implements ControlDocument.Control.Properties.Property.Options
                {
                    /**
                     * Holds the repeated value children of an options element; the list view,
                     * array and index accessors share the store just as in PropertiesImpl.
                     */
                    public OptionsImpl(SchemaType sType)
                    {
                        super(sType);
                    }
                    
                    /**
                     * Same qualified name as Property's direct value child, but only looked up
                     * among this options element's own children.
                     */
                    private static final QName VALUE$0 = 
                        new QName("http://www.bralatro.com/jumpletmeta", "value");
                    
                    
                    /**
                     * Gets a List of "value" elements, backed by the store
                     */
                    @Override
                    public List<ControlDocument.Control.Properties.Property.Options.Value> getValueList()
                    {
                        // The view class keeps no copy; each method goes through a locking method
                        // of OptionsImpl.
                        final class ValueList extends AbstractList<ControlDocument.Control.Properties.Property.Options.Value>
                        {
                            @Override
                            public ControlDocument.Control.Properties.Property.Options.Value get(int i)
                            {
                                // Reading past the end throws IndexOutOfBoundsException from the
                                // indexed getter.
                                return OptionsImpl.this.getValueArray(i);
                            }
                            
                            @Override
                            public ControlDocument.Control.Properties.Property.Options.Value set(int i, ControlDocument.Control.Properties.Property.Options.Value value)
                            {
                                // Fetched first so it can be returned; a bad index throws before
                                // any change.
                                ControlDocument.Control.Properties.Property.Options.Value old = OptionsImpl.this.getValueArray(i);
                                // Overwrites the existing slot by copying, so the count is
                                // unchanged.
                                OptionsImpl.this.setValueArray(i, value);
                                return old;
                            }
                            
                            @Override
                            public void add(int i, ControlDocument.Control.Properties.Property.Options.Value value)
                            {
                                // Inserts an empty value at i, then copies the argument into it;
                                // appending through add(e) arrives here with i equal to size().
                                OptionsImpl.this.insertNewValue(i).set(value);
                            }
                            
                            @Override
                            public ControlDocument.Control.Properties.Property.Options.Value remove(int i)
                            {
                                // Read before removal so it can be returned.
                                ControlDocument.Control.Properties.Property.Options.Value old = OptionsImpl.this.getValueArray(i);
                                // Later values move down one index, so removing index 0 of [x, y]
                                // leaves [y].
                                OptionsImpl.this.removeValue(i);
                                return old;
                            }
                            
                            @Override
                            public int size()
                            {
                                // Recounted from the store on every call.
                                return OptionsImpl.this.sizeOfValueArray();
                            }
                        }
                        // Only creating the view happens under this lock; each list call locks
                        // later through the delegated method.
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // A new view on each call; views of one options element see the same
                            // children.
                            return new ValueList();
                        }
                    }
                    
                    /**
                     * Gets array of all "value" elements
                     */
                    @Override
                    public ControlDocument.Control.Properties.Property.Options.Value[] getValueArray()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // Raw list that the store fills with the live value objects in
                            // document order.
                            List targetList = new ArrayList();
                            // Collects only children named value that sit directly under this
                            // options element.
                            get_store().find_all_element_users(VALUE$0, targetList);
                            // Sized to the exact count so toArray fills it in place.
                            ControlDocument.Control.Properties.Property.Options.Value[] result = new ControlDocument.Control.Properties.Property.Options.Value[targetList.size()];
                            targetList.toArray(result);
                            // Later insertions or removals do not change this array's length,
                            // though its entries are still live nodes.
                            return result;
                        }
                    }
                    
                    /**
                     * Gets ith "value" element
                     */
                    @Override
                    public ControlDocument.Control.Properties.Property.Options.Value getValueArray(int i)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            ControlDocument.Control.Properties.Property.Options.Value target = null;
                            // Null from the store means no value exists at i, for example i = 1
                            // with one entry.
                            target = (ControlDocument.Control.Properties.Property.Options.Value)get_store().find_element_user(VALUE$0, i);
                            if (target == null)
                            {
                                // Turned into IndexOutOfBoundsException so the indexed getter
                                // never returns null.
                                throw new IndexOutOfBoundsException();
                            }
                            return target;
                        }
                    }
                    
                    /**
                     * Returns number of "value" element
                     */
                    @Override
                    public int sizeOfValueArray()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // Counts only the value children of this options element.
                            return get_store().count_elements(VALUE$0);
                        }
                    }
                    
                    /**
                     * Sets array of all "value" element
                     */
                    @Override
                    public void setValueArray(ControlDocument.Control.Properties.Property.Options.Value[] array)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // arraySetterHelper makes the value children match the array in order,
                            // so an empty array leaves no value entries.
                            arraySetterHelper(array, VALUE$0);
                        }
                    }
                    
                    /**
                     * Sets ith "value" element
                     */
                    @Override
                    public void setValueArray(int i, ControlDocument.Control.Properties.Property.Options.Value value)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            ControlDocument.Control.Properties.Property.Options.Value target = null;
                            // The indexed setter overwrites only an existing slot and never
                            // appends.
                            target = (ControlDocument.Control.Properties.Property.Options.Value)get_store().find_element_user(VALUE$0, i);
                            if (target == null)
                            {
                                // With two values, i = 2 throws here; insertNewValue or
                                // addNewValue grow the run.
                                throw new IndexOutOfBoundsException();
                            }
                            // Copies the argument into the node already at i.
                            target.set(value);
                        }
                    }
                    
                    /**
                     * Inserts and returns a new empty value (as xml) as the ith "value" element
                     */
                    @Override
                    public ControlDocument.Control.Properties.Property.Options.Value insertNewValue(int i)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            ControlDocument.Control.Properties.Property.Options.Value target = null;
                            // Inserts an empty value before the one now at i; later entries move
                            // up one index.
                            target = (ControlDocument.Control.Properties.Property.Options.Value)get_store().insert_element_user(VALUE$0, i);
                            return target;
                        }
                    }
                    
                    /**
                     * Appends and returns a new empty value (as xml) as the last "value" element
                     */
                    @Override
                    public ControlDocument.Control.Properties.Property.Options.Value addNewValue()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            ControlDocument.Control.Properties.Property.Options.Value target = null;
                            // Appends after the last value and returns the empty node.
                            target = (ControlDocument.Control.Properties.Property.Options.Value)get_store().add_element_user(VALUE$0);
                            return target;
                        }
                    }
                    
                    /**
                     * Removes the ith "value" element
                     */
                    @Override
                    public void removeValue(int i)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // Removes the value at i; later ones move down one index.
                            get_store().remove_element(VALUE$0, i);
                        }
                    }
                    /**
                     * An XML value element.
                     *
                     * This is a complex type with simple content.
                     */
                    public static class ValueImpl extends JavaStringHolderEx implements ControlDocument.Control.Properties.Property.Options.Value
                    {
                        /**
                         * Each value entry has string text plus an id attribute, so the holder is
                         * flagged as complex content.
                         */
                        public ValueImpl(SchemaType sType)
                        {
                            super(sType, true);
                        }
                        
                        /**
                         * Lets the caller choose the complex flag.
                         */
                        protected ValueImpl(SchemaType sType, boolean b)
                        {
                            super(sType, b);
                        }
                        
                        /**
                         * Lowercase id, unqualified; IssueImpl's attribute is spelled Id, so the
                         * two names differ in the XML.
                         */
                        private static final QName ID$0 = 
                            new QName("", "id");
                        
                        
                        /**
                         * Gets the "id" attribute
                         */
                        @Override
                        public java.lang.String getId()
                        {
                            synchronized (monitor())
                            {
                                check_orphaned();
                                SimpleValue target = null;
                                // Reads this value entry's own id attribute.
                                target = (SimpleValue)get_store().find_attribute_user(ID$0);
                                if (target == null)
                                {
                                    // Null when id is absent.
                                    return null;
                                }
                                return target.getStringValue();
                            }
                        }
                        
                        /**
                         * Gets (as xml) the "id" attribute
                         */
                        @Override
                        public XmlString xgetId()
                        {
                            synchronized (monitor())
                            {
                                check_orphaned();
                                XmlString target = null;
                                // Typed view of id, or null.
                                target = (XmlString)get_store().find_attribute_user(ID$0);
                                return target;
                            }
                        }
                        
                        /**
                         * Sets the "id" attribute
                         */
                        @Override
                        public void setId(java.lang.String id)
                        {
                            synchronized (monitor())
                            {
                                check_orphaned();
                                SimpleValue target = null;
                                // Looks up id so repeated calls overwrite one attribute.
                                target = (SimpleValue)get_store().find_attribute_user(ID$0);
                                if (target == null)
                                {
                                    // Added on first use.
                                    target = (SimpleValue)get_store().add_attribute_user(ID$0);
                                }
                                // Writes the id text; the entry's own text content is left
                                // unchanged.
                                target.setStringValue(id);
                            }
                        }
                        
                        /**
                         * Sets (as xml) the "id" attribute
                         */
                        @Override
                        public void xsetId(XmlString id)
                        {
                            synchronized (monitor())
                            {
                                check_orphaned();
                                XmlString target = null;
                                // XmlString variant of setId.
                                target = (XmlString)get_store().find_attribute_user(ID$0);
                                if (target == null)
                                {
                                    target = (XmlString)get_store().add_attribute_user(ID$0);
                                }
                                // Copies the argument's value into the attribute.
                                target.set(id);
                            }
                        }
                    }
                }
            }
        }
        /**
         * An XML Details element.
         *
         * This is a complex type.
         */
        public static class DetailsImpl extends XmlComplexContentImpl implements ControlDocument.Control.Details
        {
            /**
             * Details carries three optional child elements plus Created, Author and Company
             * attributes, all read through the store.
             */
            public DetailsImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Child element names, qualified with the schema namespace.
             */
            private static final QName TIRACERTIFICATION$0 = 
                new QName("http://www.bralatro.com/jumpletmeta", "TiraCertification");
            private static final QName PERMISSIONS$2 = 
                new QName("http://www.bralatro.com/jumpletmeta", "Permissions");
            private static final QName ISSUES$4 = 
                new QName("http://www.bralatro.com/jumpletmeta", "Issues");
            /**
             * Unqualified attribute names on Details; Created is typed as a date-time, the other
             * two as text.
             */
            private static final QName CREATED$6 = 
                new QName("", "Created");
            private static final QName AUTHOR$8 = 
                new QName("", "Author");
            /**
             * Company here belongs to Details; PermissionsImpl has an attribute of the same name
             * on a different element.
             */
            private static final QName COMPANY$10 = 
                new QName("", "Company");
            
            
            /**
             * Gets the "TiraCertification" element
             */
            @Override
            public ControlDocument.Control.Details.TiraCertification getTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.TiraCertification target = null;
                    // First TiraCertification child, returned even when it is nil.
                    target = (ControlDocument.Control.Details.TiraCertification)get_store().find_element_user(TIRACERTIFICATION$0, 0);
                    if (target == null)
                    {
                        // Null only when no TiraCertification child exists at all.
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "TiraCertification" element with nil value
             */
            @Override
            public boolean isNilTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.TiraCertification target = null;
                    // Same lookup, used only to read the nil flag.
                    target = (ControlDocument.Control.Details.TiraCertification)get_store().find_element_user(TIRACERTIFICATION$0, 0);
                    if (target == null)
                    {
                        // An absent element counts as not nil.
                        return false;
                    }
                    // Reads the xsi:nil flag of the element found above.
                    return target.isNil();
                }
            }
            
            /**
             * True if has "TiraCertification" element
             */
            @Override
            public boolean isSetTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts the element, so a nil TiraCertification still counts as set: after
                    // setNilTiraCertification this returns true.
                    return get_store().count_elements(TIRACERTIFICATION$0) != 0;
                }
            }
            
            /**
             * Sets the "TiraCertification" element
             */
            @Override
            public void setTiraCertification(ControlDocument.Control.Details.TiraCertification tiraCertification)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.TiraCertification target = null;
                    // Reuses the first TiraCertification child.
                    target = (ControlDocument.Control.Details.TiraCertification)get_store().find_element_user(TIRACERTIFICATION$0, 0);
                    if (target == null)
                    {
                        // Created only when missing.
                        target = (ControlDocument.Control.Details.TiraCertification)get_store().add_element_user(TIRACERTIFICATION$0);
                    }
                    // Copies the argument's text and attributes into the stored element.
                    target.set(tiraCertification);
                }
            }
            
            /**
             * Appends and returns a new empty "TiraCertification" element
             */
            @Override
            public ControlDocument.Control.Details.TiraCertification addNewTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.TiraCertification target = null;
                    // Always appends; getTiraCertification still reads index 0.
                    target = (ControlDocument.Control.Details.TiraCertification)get_store().add_element_user(TIRACERTIFICATION$0);
                    return target;
                }
            }
            
            /**
             * Nils the "TiraCertification" element
             */
            @Override
            public void setNilTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.TiraCertification target = null;
                    // Lookup first so an existing element is marked nil in place.
                    target = (ControlDocument.Control.Details.TiraCertification)get_store().find_element_user(TIRACERTIFICATION$0, 0);
                    if (target == null)
                    {
                        // A missing element is created to carry the nil marker.
                        target = (ControlDocument.Control.Details.TiraCertification)get_store().add_element_user(TIRACERTIFICATION$0);
                    }
                    // Marks the element with xsi:nil; it then counts as set and as nil.
                    target.setNil();
                }
            }
            
            /**
             * Unsets the "TiraCertification" element
             */
            @Override
            public void unsetTiraCertification()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first TiraCertification child, nil or not.
                    get_store().remove_element(TIRACERTIFICATION$0, 0);
                }
            }
            
            /**
             * Gets the "Permissions" element
             */
            @Override
            public ControlDocument.Control.Details.Permissions getPermissions()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Permissions target = null;
                    // First Permissions child or null.
                    target = (ControlDocument.Control.Details.Permissions)get_store().find_element_user(PERMISSIONS$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "Permissions" element
             */
            @Override
            public boolean isSetPermissions()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Presence test by counting Permissions children.
                    return get_store().count_elements(PERMISSIONS$2) != 0;
                }
            }
            
            /**
             * Sets the "Permissions" element
             */
            @Override
            public void setPermissions(ControlDocument.Control.Details.Permissions permissions)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Permissions target = null;
                    // Reuses the first Permissions child.
                    target = (ControlDocument.Control.Details.Permissions)get_store().find_element_user(PERMISSIONS$2, 0);
                    if (target == null)
                    {
                        // Created only when missing.
                        target = (ControlDocument.Control.Details.Permissions)get_store().add_element_user(PERMISSIONS$2);
                    }
                    // Copies all four permission attributes of the argument into the stored
                    // element.
                    target.set(permissions);
                }
            }
            
            /**
             * Appends and returns a new empty "Permissions" element
             */
            @Override
            public ControlDocument.Control.Details.Permissions addNewPermissions()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Permissions target = null;
                    // Appends without checking for an existing one.
                    target = (ControlDocument.Control.Details.Permissions)get_store().add_element_user(PERMISSIONS$2);
                    return target;
                }
            }
            
            /**
             * Unsets the "Permissions" element
             */
            @Override
            public void unsetPermissions()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first Permissions child and its attributes.
                    get_store().remove_element(PERMISSIONS$2, 0);
                }
            }
            
            /**
             * Gets the "Issues" element
             */
            @Override
            public ControlDocument.Control.Details.Issues getIssues()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Issues target = null;
                    // First Issues child or null; its Issue entries are reached through
                    // IssuesImpl.
                    target = (ControlDocument.Control.Details.Issues)get_store().find_element_user(ISSUES$4, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "Issues" element
             */
            @Override
            public boolean isSetIssues()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Presence test by counting Issues children.
                    return get_store().count_elements(ISSUES$4) != 0;
                }
            }
            
            /**
             * Sets the "Issues" element
             */
            @Override
            public void setIssues(ControlDocument.Control.Details.Issues issues)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Issues target = null;
                    // Reuses the first Issues child.
                    target = (ControlDocument.Control.Details.Issues)get_store().find_element_user(ISSUES$4, 0);
                    if (target == null)
                    {
                        // Created only when missing.
                        target = (ControlDocument.Control.Details.Issues)get_store().add_element_user(ISSUES$4);
                    }
                    // Copies the argument's Issue entries into the stored element.
                    target.set(issues);
                }
            }
            
            /**
             * Appends and returns a new empty "Issues" element
             */
            @Override
            public ControlDocument.Control.Details.Issues addNewIssues()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Details.Issues target = null;
                    // Appends a new empty Issues element.
                    target = (ControlDocument.Control.Details.Issues)get_store().add_element_user(ISSUES$4);
                    return target;
                }
            }
            
            /**
             * Unsets the "Issues" element
             */
            @Override
            public void unsetIssues()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first Issues child together with its Issue entries.
                    get_store().remove_element(ISSUES$4, 0);
                }
            }
            
            /**
             * Gets the "Created" attribute
             */
            @Override
            public Calendar getCreated()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Created is an xs:dateTime attribute, read here as a Calendar.
                    target = (SimpleValue)get_store().find_attribute_user(CREATED$6);
                    if (target == null)
                    {
                        // Null when the Created attribute is absent.
                        return null;
                    }
                    // getCalendarValue parses the attribute's date-time text into a Calendar.
                    return target.getCalendarValue();
                }
            }
            
            /**
             * Gets (as xml) the "Created" attribute
             */
            @Override
            public XmlDateTime xgetCreated()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlDateTime target = null;
                    // Typed XmlDateTime view of Created, or null.
                    target = (XmlDateTime)get_store().find_attribute_user(CREATED$6);
                    return target;
                }
            }
            
            /**
             * Sets the "Created" attribute
             */
            @Override
            public void setCreated(Calendar created)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up Created so repeated calls overwrite one attribute.
                    target = (SimpleValue)get_store().find_attribute_user(CREATED$6);
                    if (target == null)
                    {
                        // Added on first use.
                        target = (SimpleValue)get_store().add_attribute_user(CREATED$6);
                    }
                    // setCalendarValue writes the Calendar out as xs:dateTime text.
                    target.setCalendarValue(created);
                }
            }
            
            /**
             * Sets (as xml) the "Created" attribute
             */
            @Override
            public void xsetCreated(XmlDateTime created)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlDateTime target = null;
                    // XmlDateTime variant with the same find-or-create steps.
                    target = (XmlDateTime)get_store().find_attribute_user(CREATED$6);
                    if (target == null)
                    {
                        target = (XmlDateTime)get_store().add_attribute_user(CREATED$6);
                    }
                    // Copies the date-time value out of the argument.
                    target.set(created);
                }
            }
            
            /**
             * Gets the "Author" attribute
             */
            @Override
            public java.lang.String getAuthor()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Author is read as plain text.
                    target = (SimpleValue)get_store().find_attribute_user(AUTHOR$8);
                    if (target == null)
                    {
                        // Null when Author is absent.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "Author" attribute
             */
            @Override
            public XmlString xgetAuthor()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Typed view of Author, or null.
                    target = (XmlString)get_store().find_attribute_user(AUTHOR$8);
                    return target;
                }
            }
            
            /**
             * True if has "Author" attribute
             */
            @Override
            public boolean isSetAuthor()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // True only while the Author attribute exists.
                    return get_store().find_attribute_user(AUTHOR$8) != null;
                }
            }
            
            /**
             * Sets the "Author" attribute
             */
            @Override
            public void setAuthor(java.lang.String author)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up Author so repeated calls overwrite one value.
                    target = (SimpleValue)get_store().find_attribute_user(AUTHOR$8);
                    if (target == null)
                    {
                        // Added only when missing.
                        target = (SimpleValue)get_store().add_attribute_user(AUTHOR$8);
                    }
                    // Writes the Author text.
                    target.setStringValue(author);
                }
            }
            
            /**
             * Sets (as xml) the "Author" attribute
             */
            @Override
            public void xsetAuthor(XmlString author)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // XmlString variant of setAuthor.
                    target = (XmlString)get_store().find_attribute_user(AUTHOR$8);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(AUTHOR$8);
                    }
                    // Copies the argument's value into the attribute.
                    target.set(author);
                }
            }
            
            /**
             * Unsets the "Author" attribute
             */
            @Override
            public void unsetAuthor()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes Author; getAuthor then returns null.
                    get_store().remove_attribute(AUTHOR$8);
                }
            }
            
            /**
             * Gets the "Company" attribute
             */
            @Override
            public java.lang.String getCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Reads the Company attribute of Details, not the one on Permissions.
                    target = (SimpleValue)get_store().find_attribute_user(COMPANY$10);
                    if (target == null)
                    {
                        // Null when Company is absent.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "Company" attribute
             */
            @Override
            public XmlString xgetCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Typed view of Company, or null.
                    target = (XmlString)get_store().find_attribute_user(COMPANY$10);
                    return target;
                }
            }
            
            /**
             * True if has "Company" attribute
             */
            @Override
            public boolean isSetCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // True only while Company is present on Details.
                    return get_store().find_attribute_user(COMPANY$10) != null;
                }
            }
            
            /**
             * Sets the "Company" attribute
             */
            @Override
            public void setCompany(java.lang.String company)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Looks up Company so repeated calls overwrite one attribute.
                    target = (SimpleValue)get_store().find_attribute_user(COMPANY$10);
                    if (target == null)
                    {
                        // Added on first use.
                        target = (SimpleValue)get_store().add_attribute_user(COMPANY$10);
                    }
                    // Writes the Company text.
                    target.setStringValue(company);
                }
            }
            
            /**
             * Sets (as xml) the "Company" attribute
             */
            @Override
            public void xsetCompany(XmlString company)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // XmlString variant of setCompany.
                    target = (XmlString)get_store().find_attribute_user(COMPANY$10);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(COMPANY$10);
                    }
                    // Copies the argument's value into the attribute.
                    target.set(company);
                }
            }
            
            /**
             * Unsets the "Company" attribute
             */
            @Override
            public void unsetCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes Company from Details only.
                    get_store().remove_attribute(COMPANY$10);
                }
            }
            /**
             * An XML TiraCertification element.
             *
             * This is a complex type with simple content.
             */
            public static class TiraCertificationImpl extends JavaStringHolderEx implements ControlDocument.Control.Details.TiraCertification
            {
                /**
                 * TiraCertification has string text plus a Version attribute, so the holder is
                 * flagged as complex content.
                 */
                public TiraCertificationImpl(SchemaType sType)
                {
                    super(sType, true);
                }
                
                /**
                 * Lets the caller choose the complex flag.
                 */
                protected TiraCertificationImpl(SchemaType sType, boolean b)
                {
                    super(sType, b);
                }
                
                /**
                 * Version on this element, separate from the Version attribute on Control.
                 */
                private static final QName VERSION$0 = 
                    new QName("", "Version");
                
                
                /**
                 * Gets the "Version" attribute
                 */
                @Override
                public java.lang.String getVersion()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Reads this element's own Version attribute.
                        target = (SimpleValue)get_store().find_attribute_user(VERSION$0);
                        if (target == null)
                        {
                            // Null when Version is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Version" attribute
                 */
                @Override
                public XmlString xgetVersion()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of Version, or null.
                        target = (XmlString)get_store().find_attribute_user(VERSION$0);
                        return target;
                    }
                }
                
                /**
                 * Sets the "Version" attribute
                 */
                @Override
                public void setVersion(java.lang.String version)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up Version so repeated calls overwrite one attribute.
                        target = (SimpleValue)get_store().find_attribute_user(VERSION$0);
                        if (target == null)
                        {
                            // Added only when missing.
                            target = (SimpleValue)get_store().add_attribute_user(VERSION$0);
                        }
                        // Writes the Version text; the element's own text content is left
                        // unchanged.
                        target.setStringValue(version);
                    }
                }
                
                /**
                 * Sets (as xml) the "Version" attribute
                 */
                @Override
                public void xsetVersion(XmlString version)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setVersion.
                        target = (XmlString)get_store().find_attribute_user(VERSION$0);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(VERSION$0);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(version);
                    }
                }
            }
            /**
             * An XML Permissions element.
             *
             * This is a complex type.
             */
            public static class PermissionsImpl extends XmlComplexContentImpl implements ControlDocument.Control.Details.Permissions
            {
                /**
                 * Permissions has only the four string attributes below and no child elements of
                 * its own.
                 */
                public PermissionsImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * Unqualified attribute names; each holds free text, so values such as "true" are
                 * not parsed as booleans here.
                 */
                private static final QName WORKSPACE$0 = 
                    new QName("", "Workspace");
                private static final QName COMPANY$2 = 
                    new QName("", "Company");
                private static final QName OPENSOURCE$4 = 
                    new QName("", "OpenSource");
                private static final QName MARKETPLACE$6 = 
                    new QName("", "MarketPlace");
                
                
                /**
                 * Gets the "Workspace" attribute
                 */
                @Override
                public java.lang.String getWorkspace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Workspace is read as plain text.
                        target = (SimpleValue)get_store().find_attribute_user(WORKSPACE$0);
                        if (target == null)
                        {
                            // Null when Workspace is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Workspace" attribute
                 */
                @Override
                public XmlString xgetWorkspace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of Workspace, or null.
                        target = (XmlString)get_store().find_attribute_user(WORKSPACE$0);
                        return target;
                    }
                }
                
                /**
                 * True if has "Workspace" attribute
                 */
                @Override
                public boolean isSetWorkspace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only while Workspace is present.
                        return get_store().find_attribute_user(WORKSPACE$0) != null;
                    }
                }
                
                /**
                 * Sets the "Workspace" attribute
                 */
                @Override
                public void setWorkspace(java.lang.String workspace)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up Workspace so repeated calls overwrite one value.
                        target = (SimpleValue)get_store().find_attribute_user(WORKSPACE$0);
                        if (target == null)
                        {
                            // Added on first use.
                            target = (SimpleValue)get_store().add_attribute_user(WORKSPACE$0);
                        }
                        // Writes the Workspace text.
                        target.setStringValue(workspace);
                    }
                }
                
                /**
                 * Sets (as xml) the "Workspace" attribute
                 */
                @Override
                public void xsetWorkspace(XmlString workspace)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setWorkspace.
                        target = (XmlString)get_store().find_attribute_user(WORKSPACE$0);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(WORKSPACE$0);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(workspace);
                    }
                }
                
                /**
                 * Unsets the "Workspace" attribute
                 */
                @Override
                public void unsetWorkspace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes Workspace; getWorkspace then returns null.
                        get_store().remove_attribute(WORKSPACE$0);
                    }
                }
                
                /**
                 * Gets the "Company" attribute
                 */
                @Override
                public java.lang.String getCompany()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // The Company attribute of Permissions, independent of the Company
                        // attribute on Details.
                        target = (SimpleValue)get_store().find_attribute_user(COMPANY$2);
                        if (target == null)
                        {
                            // Null when absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Company" attribute
                 */
                @Override
                public XmlString xgetCompany()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of this Company attribute, or null.
                        target = (XmlString)get_store().find_attribute_user(COMPANY$2);
                        return target;
                    }
                }
                
                /**
                 * True if has "Company" attribute
                 */
                @Override
                public boolean isSetCompany()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only while Permissions carries Company.
                        return get_store().find_attribute_user(COMPANY$2) != null;
                    }
                }
                
                /**
                 * Sets the "Company" attribute
                 */
                @Override
                public void setCompany(java.lang.String company)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up Company so repeated calls overwrite one value.
                        target = (SimpleValue)get_store().find_attribute_user(COMPANY$2);
                        if (target == null)
                        {
                            // Added only when missing.
                            target = (SimpleValue)get_store().add_attribute_user(COMPANY$2);
                        }
                        // Writes the Company text on Permissions.
                        target.setStringValue(company);
                    }
                }
                
                /**
                 * Sets (as xml) the "Company" attribute
                 */
                @Override
                public void xsetCompany(XmlString company)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setCompany.
                        target = (XmlString)get_store().find_attribute_user(COMPANY$2);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(COMPANY$2);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(company);
                    }
                }
                
                /**
                 * Unsets the "Company" attribute
                 */
                @Override
                public void unsetCompany()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes Company from Permissions only.
                        get_store().remove_attribute(COMPANY$2);
                    }
                }
                
                /**
                 * Gets the "OpenSource" attribute
                 */
                @Override
                public java.lang.String getOpenSource()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // OpenSource is read as a string, not a boolean; the caller interprets its
                        // text.
                        target = (SimpleValue)get_store().find_attribute_user(OPENSOURCE$4);
                        if (target == null)
                        {
                            // Null when OpenSource is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "OpenSource" attribute
                 */
                @Override
                public XmlString xgetOpenSource()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of OpenSource, or null.
                        target = (XmlString)get_store().find_attribute_user(OPENSOURCE$4);
                        return target;
                    }
                }
                
                /**
                 * True if has "OpenSource" attribute
                 */
                @Override
                public boolean isSetOpenSource()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only while OpenSource is present.
                        return get_store().find_attribute_user(OPENSOURCE$4) != null;
                    }
                }
                
                /**
                 * Sets the "OpenSource" attribute
                 */
                @Override
                public void setOpenSource(java.lang.String openSource)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up OpenSource so repeated calls overwrite one value.
                        target = (SimpleValue)get_store().find_attribute_user(OPENSOURCE$4);
                        if (target == null)
                        {
                            // Added on first use.
                            target = (SimpleValue)get_store().add_attribute_user(OPENSOURCE$4);
                        }
                        // Writes the given text unchanged.
                        target.setStringValue(openSource);
                    }
                }
                
                /**
                 * Sets (as xml) the "OpenSource" attribute
                 */
                @Override
                public void xsetOpenSource(XmlString openSource)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setOpenSource.
                        target = (XmlString)get_store().find_attribute_user(OPENSOURCE$4);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(OPENSOURCE$4);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(openSource);
                    }
                }
                
                /**
                 * Unsets the "OpenSource" attribute
                 */
                @Override
                public void unsetOpenSource()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes OpenSource; getOpenSource then returns null.
                        get_store().remove_attribute(OPENSOURCE$4);
                    }
                }
                
                /**
                 * Gets the "MarketPlace" attribute
                 */
                @Override
                public java.lang.String getMarketPlace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // MarketPlace is read as a string.
                        target = (SimpleValue)get_store().find_attribute_user(MARKETPLACE$6);
                        if (target == null)
                        {
                            // Null when MarketPlace is absent.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "MarketPlace" attribute
                 */
                @Override
                public XmlString xgetMarketPlace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed view of MarketPlace, or null.
                        target = (XmlString)get_store().find_attribute_user(MARKETPLACE$6);
                        return target;
                    }
                }
                
                /**
                 * True if has "MarketPlace" attribute
                 */
                @Override
                public boolean isSetMarketPlace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only while MarketPlace is present.
                        return get_store().find_attribute_user(MARKETPLACE$6) != null;
                    }
                }
                
                /**
                 * Sets the "MarketPlace" attribute
                 */
                @Override
                public void setMarketPlace(java.lang.String marketPlace)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        SimpleValue target = null;
                        // Looks up MarketPlace so repeated calls overwrite one value.
                        target = (SimpleValue)get_store().find_attribute_user(MARKETPLACE$6);
                        if (target == null)
                        {
                            // Added only when missing.
                            target = (SimpleValue)get_store().add_attribute_user(MARKETPLACE$6);
                        }
                        // Writes the MarketPlace text.
                        target.setStringValue(marketPlace);
                    }
                }
                
                /**
                 * Sets (as xml) the "MarketPlace" attribute
                 */
                @Override
                public void xsetMarketPlace(XmlString marketPlace)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // XmlString variant of setMarketPlace.
                        target = (XmlString)get_store().find_attribute_user(MARKETPLACE$6);
                        if (target == null)
                        {
                            target = (XmlString)get_store().add_attribute_user(MARKETPLACE$6);
                        }
                        // Copies the argument's value into the attribute.
                        target.set(marketPlace);
                    }
                }
                
                /**
                 * Unsets the "MarketPlace" attribute
                 */
                @Override
                public void unsetMarketPlace()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes MarketPlace; isSetMarketPlace then returns false.
                        get_store().remove_attribute(MARKETPLACE$6);
                    }
                }
            }
            /**
             * An XML Issues element.
             *
             * This is a complex type.
             */
            public static class IssuesImpl extends XmlComplexContentImpl implements ControlDocument.Control.Details.Issues
            {
                /**
                 * Holds an ordered run of Issue children; the list view, array and index accessors
                 * share the store, as in PropertiesImpl.
                 */
                public IssuesImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * Name of each repeated Issue child; indexes here count only children with this
                 * name.
                 */
                private static final QName ISSUE$0 = 
                    new QName("http://www.bralatro.com/jumpletmeta", "Issue");
                
                
                /**
                 * Gets a List of "Issue" elements, backed by the store
                 */
                @Override
                public List<ControlDocument.Control.Details.Issues.Issue> getIssueList()
                {
                    // The view class keeps no copy; each method goes through a locking method of
                    // IssuesImpl.
                    final class IssueList extends AbstractList<ControlDocument.Control.Details.Issues.Issue>
                    {
                        @Override
                        public ControlDocument.Control.Details.Issues.Issue get(int i)
                        {
                            // Reading past the end throws IndexOutOfBoundsException from the
                            // indexed getter.
                            return IssuesImpl.this.getIssueArray(i);
                        }
                        
                        @Override
                        public ControlDocument.Control.Details.Issues.Issue set(int i, ControlDocument.Control.Details.Issues.Issue issue)
                        {
                            // Fetched first so it can be returned; a bad index throws before any
                            // change.
                            ControlDocument.Control.Details.Issues.Issue old = IssuesImpl.this.getIssueArray(i);
                            // Overwrites the existing slot by copying; the count is unchanged.
                            IssuesImpl.this.setIssueArray(i, issue);
                            return old;
                        }
                        
                        @Override
                        public void add(int i, ControlDocument.Control.Details.Issues.Issue issue)
                        {
                            // Inserts an empty Issue at i and copies the argument in; add(e)
                            // arrives here with i equal to size().
                            IssuesImpl.this.insertNewIssue(i).set(issue);
                        }
                        
                        @Override
                        public ControlDocument.Control.Details.Issues.Issue remove(int i)
                        {
                            // Read before removal so it can be returned.
                            ControlDocument.Control.Details.Issues.Issue old = IssuesImpl.this.getIssueArray(i);
                            // Later issues move down one index: removing index 2 of four leaves
                            // three, with the old index 3 now at 2.
                            IssuesImpl.this.removeIssue(i);
                            return old;
                        }
                        
                        @Override
                        public int size()
                        {
                            // Recounted from the store on each call.
                            return IssuesImpl.this.sizeOfIssueArray();
                        }
                    }
                    // Only creating the view is locked here; each later list call locks on its
                    // own.
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // A new view on each call; views of one Issues element see the same
                        // children.
                        return new IssueList();
                    }
                }
                
                /**
                 * Gets array of all "Issue" elements
                 */
                @Override
                public ControlDocument.Control.Details.Issues.Issue[] getIssueArray()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Raw list that the store fills with live Issue objects in document order.
                        List targetList = new ArrayList();
                        // Collects only children named Issue.
                        get_store().find_all_element_users(ISSUE$0, targetList);
                        // Sized to the exact count so toArray fills it in place.
                        ControlDocument.Control.Details.Issues.Issue[] result = new ControlDocument.Control.Details.Issues.Issue[targetList.size()];
                        targetList.toArray(result);
                        // Later changes do not alter this array's length, though its entries are
                        // still live nodes.
                        return result;
                    }
                }
                
                /**
                 * Gets ith "Issue" element
                 */
                @Override
                public ControlDocument.Control.Details.Issues.Issue getIssueArray(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Details.Issues.Issue target = null;
                        // Null from the store means no Issue exists at i.
                        target = (ControlDocument.Control.Details.Issues.Issue)get_store().find_element_user(ISSUE$0, i);
                        if (target == null)
                        {
                            // Turned into IndexOutOfBoundsException so the indexed getter never
                            // returns null.
                            throw new IndexOutOfBoundsException();
                        }
                        return target;
                    }
                }
                
                /**
                 * Returns number of "Issue" element
                 */
                @Override
                public int sizeOfIssueArray()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Counts only the Issue children.
                        return get_store().count_elements(ISSUE$0);
                    }
                }
                
                /**
                 * Sets array of all "Issue" element
                 */
                @Override
                public void setIssueArray(ControlDocument.Control.Details.Issues.Issue[] issueArray)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // arraySetterHelper makes the Issue children match issueArray in order,
                        // removing extras and adding missing ones.
                        arraySetterHelper(issueArray, ISSUE$0);
                    }
                }
                
                /**
                 * Sets ith "Issue" element
                 */
                @Override
                public void setIssueArray(int i, ControlDocument.Control.Details.Issues.Issue issue)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Details.Issues.Issue target = null;
                        // The indexed setter overwrites only an existing slot.
                        target = (ControlDocument.Control.Details.Issues.Issue)get_store().find_element_user(ISSUE$0, i);
                        if (target == null)
                        {
                            // With one Issue, i = 1 throws here instead of appending.
                            throw new IndexOutOfBoundsException();
                        }
                        // Copies the argument into the node already at i.
                        target.set(issue);
                    }
                }
                
                /**
                 * Inserts and returns a new empty value (as xml) as the ith "Issue" element
                 */
                @Override
                public ControlDocument.Control.Details.Issues.Issue insertNewIssue(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Details.Issues.Issue target = null;
                        // Inserts an empty Issue before the one now at i; later ones move up one
                        // index.
                        target = (ControlDocument.Control.Details.Issues.Issue)get_store().insert_element_user(ISSUE$0, i);
                        return target;
                    }
                }
                
                /**
                 * Appends and returns a new empty value (as xml) as the last "Issue" element
                 */
                @Override
                public ControlDocument.Control.Details.Issues.Issue addNewIssue()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        ControlDocument.Control.Details.Issues.Issue target = null;
                        // Appends after the last Issue and returns the empty node.
                        target = (ControlDocument.Control.Details.Issues.Issue)get_store().add_element_user(ISSUE$0);
                        return target;
                    }
                }
                
                /**
                 * Removes the ith "Issue" element
                 */
                @Override
                public void removeIssue(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes the Issue at i; later ones move down one index.
                        get_store().remove_element(ISSUE$0, i);
                    }
                }
                /**
                 * An XML Issue element.
                 *
                 * This is a complex type.
                 */
                public static class IssueImpl extends XmlComplexContentImpl implements ControlDocument.Control.Details.Issues.Issue
                {
                    /**
                     * One Issue element, carrying only the Id attribute below.
                     */
                    public IssueImpl(SchemaType sType)
                    {
                        super(sType);
                    }
                    
                    /**
                     * Capitalised Id, unlike the lowercase id on options values.
                     */
                    private static final QName ID$0 = 
                        new QName("", "Id");
                    
                    
                    /**
                     * Gets the "Id" attribute
                     */
                    @Override
                    public java.lang.String getId()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            SimpleValue target = null;
                            // Reads this Issue's Id as text.
                            target = (SimpleValue)get_store().find_attribute_user(ID$0);
                            if (target == null)
                            {
                                // Null when Id is absent.
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }
                    
                    /**
                     * Gets (as xml) the "Id" attribute
                     */
                    @Override
                    public XmlString xgetId()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            XmlString target = null;
                            // Typed view of Id, or null.
                            target = (XmlString)get_store().find_attribute_user(ID$0);
                            return target;
                        }
                    }
                    
                    /**
                     * True if has "Id" attribute
                     */
                    @Override
                    public boolean isSetId()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // True only while this Issue carries Id.
                            return get_store().find_attribute_user(ID$0) != null;
                        }
                    }
                    
                    /**
                     * Sets the "Id" attribute
                     */
                    @Override
                    public void setId(java.lang.String id)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            SimpleValue target = null;
                            // Looks up Id so repeated calls overwrite one value.
                            target = (SimpleValue)get_store().find_attribute_user(ID$0);
                            if (target == null)
                            {
                                // Added on first use.
                                target = (SimpleValue)get_store().add_attribute_user(ID$0);
                            }
                            // Writes the Id text; no uniqueness among sibling Issue elements is
                            // checked.
                            target.setStringValue(id);
                        }
                    }
                    
                    /**
                     * Sets (as xml) the "Id" attribute
                     */
                    @Override
                    public void xsetId(XmlString id)
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            XmlString target = null;
                            // XmlString variant of setId.
                            target = (XmlString)get_store().find_attribute_user(ID$0);
                            if (target == null)
                            {
                                target = (XmlString)get_store().add_attribute_user(ID$0);
                            }
                            // Copies the argument's value into the attribute.
                            target.set(id);
                        }
                    }
                    
                    /**
                     * Unsets the "Id" attribute
                     */
                    @Override
                    public void unsetId()
                    {
                        synchronized (monitor())
                        {
                            check_orphaned();
                            // Removes Id from this Issue; isSetId then returns false.
                            get_store().remove_attribute(ID$0);
                        }
                    }
                }
            }
        }
    }
}
