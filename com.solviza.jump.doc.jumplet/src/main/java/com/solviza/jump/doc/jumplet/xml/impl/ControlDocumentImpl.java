/*
 * Provides typed read and write access to an XML control document: a root holder exposes one
 * Control element. Control carries References (each Reference holds repeated Name children and
 * boolean flag attributes), Files (each File has State, Type, Path and Hash attributes), a
 * PackageName with a Name attribute, a jumplet-class string, a stateful flag, DeviceContent
 * entries with fromDevice and toDevice attributes, and several Control-level attributes. Each
 * accessor method of the Impl classes takes the monitor and calls check_orphaned before it reads
 * or writes the XMLBeans store by qualified name. Single-valued setters reuse the first matching
 * node and create one only when it is missing, while addNew and insertNew methods create a node on
 * every call. Repeated children are offered as snapshot arrays, as index accessors that throw
 * IndexOutOfBoundsException past the end, and as live List views that delegate to those index
 * accessors.
 */
package com.solviza.jump.doc.jumplet.xml.impl;

import com.solviza.jump.doc.jumplet.xml.ControlDocument;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type that is generated from the schema.
 */
public class ControlDocumentImpl extends XmlComplexContentImpl implements ControlDocument
{
    
    /**
     * Hands the schema type to the base class, which binds this object to its type and supplies
     * the get_store(), monitor() and check_orphaned() calls used by the three accessors below.
     */
    public ControlDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root child; store lookups match both namespace and local name, so a
     * Control element in another namespace, or in none, is invisible to getControl.
     */
    private static final QName CONTROL$0 = 
        new QName("http://www.bralatro.com/jumplettacx", "Control");
    
    /**
     * Gets the "Control" element
     */
    public ControlDocument.Control getControl()
    {
        // The lock comes from the base class, and check_orphaned runs under it so that the
        // detachment test and the store lookup see the same state; a detached object fails here
        // instead of reading stale data.
        synchronized (monitor())
        {
            check_orphaned();
            ControlDocument.Control target = null;
            // Index 0 selects the first Control child; if addNewControl has been called more than
            // once, the later Control elements are not reachable through this getter.
            target = (ControlDocument.Control)get_store().find_element_user(CONTROL$0, 0);
            if (target == null)
            {
                // A document with no Control child yields null, so callers must test the result
                // before reading any of its fields.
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
        // Replaces rather than appends: two calls leave a single Control child holding the content
        // of the second argument, because the second call finds the node created by the first.
        synchronized (monitor())
        {
            check_orphaned();
            ControlDocument.Control target = null;
            target = (ControlDocument.Control)get_store().find_element_user(CONTROL$0, 0);
            if (target == null)
            {
                // A node is created only when none exists, so the first call on a document without
                // Control adds exactly one child.
                target = (ControlDocument.Control)get_store().add_element_user(CONTROL$0);
            }
            // set writes the argument's content into the stored node, so the stored Control and
            // the argument remain separate objects and later edits to the argument do not reach
            // this document.
            target.set(control);
        }
    }
    
    /**
     * Appends and returns a new empty "Control" element
     */
    public ControlDocument.Control addNewControl()
    {
        // Unlike setControl this never looks for an existing child; calling it twice yields two
        // Control elements, and getControl still returns the first one.
        synchronized (monitor())
        {
            check_orphaned();
            ControlDocument.Control target = null;
            target = (ControlDocument.Control)get_store().add_element_user(CONTROL$0);
            return target;
        }
    }
    /**
     * An XML Control.
     *
     * This is a complex type.
     */
    public static class ControlImpl extends XmlComplexContentImpl implements ControlDocument.Control
    {
        
        /**
         * Binds the object to its schema type, as for the outer document; an instance stands for
         * one Control element and reaches its children and attributes through its own store.
         */
        public ControlImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Child element names carry the document namespace; a child with the same local name in
         * another namespace is not matched by any accessor here.
         */
        private static final QName REFERENCES$0 = 
            new QName("http://www.bralatro.com/jumplettacx", "References");
        private static final QName FILES$2 = 
            new QName("http://www.bralatro.com/jumplettacx", "Files");
        private static final QName PACKAGENAME$4 = 
            new QName("http://www.bralatro.com/jumplettacx", "PackageName");
        private static final QName JUMPLETCLASS$6 = 
            new QName("http://www.bralatro.com/jumplettacx", "jumplet-class");
        private static final QName STATEFUL$8 = 
            new QName("http://www.bralatro.com/jumplettacx", "stateful");
        private static final QName DEVICECONTENT$10 = 
            new QName("http://www.bralatro.com/jumplettacx", "DeviceContent");
        /**
         * Attribute names from here on have an empty namespace, so they match only unprefixed
         * attributes written directly on the Control element.
         */
        private static final QName ID$12 = 
            new QName("", "Id");
        private static final QName HASH$14 = 
            new QName("", "Hash");
        private static final QName REPOHASH$16 = 
            new QName("", "RepoHash");
        /**
         * TurnOnByDefault and PreSourceExecute are the two boolean attributes; their getters fall
         * back to a schema default when the attribute is absent, which the string attributes above
         * do not.
         */
        private static final QName TURNONBYDEFAULT$18 = 
            new QName("", "TurnOnByDefault");
        private static final QName PRESOURCEEXECUTE$20 = 
            new QName("", "PreSourceExecute");
        
        
        /**
         * Gets the "References" element
         */
        public ControlDocument.Control.References getReferences()
        {
            // Same lock-then-check order as the outer document, so a Control detached from its
            // document fails before the store is touched.
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.References target = null;
                // Only the first References child is returned; a missing block gives null, while
                // an empty References element gives an object whose list has size 0.
                target = (ControlDocument.Control.References)get_store().find_element_user(REFERENCES$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "References" element
         */
        public boolean isSetReferences()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts instead of fetching, so any count above zero reports true, including a
                // Control that holds two References children.
                return get_store().count_elements(REFERENCES$0) != 0;
            }
        }
        
        /**
         * Sets the "References" element
         */
        public void setReferences(ControlDocument.Control.References references)
        {
            synchronized (monitor())
            {
                // The lookup and the create-if-missing step both run under the same lock, so two
                // locked callers cannot each add a References node.
                check_orphaned();
                ControlDocument.Control.References target = null;
                target = (ControlDocument.Control.References)get_store().find_element_user(REFERENCES$0, 0);
                if (target == null)
                {
                    // Created only when absent, so repeated calls overwrite the same References
                    // node instead of adding siblings.
                    target = (ControlDocument.Control.References)get_store().add_element_user(REFERENCES$0);
                }
                // The argument's content, including its Reference children, is written into the
                // stored node; the argument object itself is not attached to this Control.
                target.set(references);
            }
        }
        
        /**
         * Appends and returns a new empty "References" element
         */
        public ControlDocument.Control.References addNewReferences()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.References target = null;
                // Appends without checking for an existing block; after one References already
                // exists this creates a second, which getReferences (index 0) will not return.
                target = (ControlDocument.Control.References)get_store().add_element_user(REFERENCES$0);
                return target;
            }
        }
        
        /**
         * Unsets the "References" element
         */
        public void unsetReferences()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first References child; with duplicates, isSetReferences keeps
                // reporting true until each one has been removed.
                get_store().remove_element(REFERENCES$0, 0);
            }
        }
        
        /**
         * Gets the "Files" element
         */
        public ControlDocument.Control.Files getFiles()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Files target = null;
                // First-match lookup like getReferences: a Control with no Files block yields
                // null, while an empty Files block yields an object whose file count is zero.
                target = (ControlDocument.Control.Files)get_store().find_element_user(FILES$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "Files" element
         */
        public boolean isSetFiles()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True for one or more Files children; a count of zero is the only false case.
                return get_store().count_elements(FILES$2) != 0;
            }
        }
        
        /**
         * Sets the "Files" element
         */
        public void setFiles(ControlDocument.Control.Files files)
        {
            synchronized (monitor())
            {
                // Lookup and optional creation share one locked block, keeping at most one node
                // created per call.
                check_orphaned();
                ControlDocument.Control.Files target = null;
                target = (ControlDocument.Control.Files)get_store().find_element_user(FILES$2, 0);
                if (target == null)
                {
                    // Created only when no Files child exists, so the first call on a Control
                    // without Files adds exactly one.
                    target = (ControlDocument.Control.Files)get_store().add_element_user(FILES$2);
                }
                // Copies the argument's File children and attributes into the stored Files node
                // rather than attaching the argument itself.
                target.set(files);
            }
        }
        
        /**
         * Appends and returns a new empty "Files" element
         */
        public ControlDocument.Control.Files addNewFiles()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.Files target = null;
                // Always appends; combined with an existing Files block this produces a second
                // block that getFiles does not return.
                target = (ControlDocument.Control.Files)get_store().add_element_user(FILES$2);
                return target;
            }
        }
        
        /**
         * Unsets the "Files" element
         */
        public void unsetFiles()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first Files child only, shifting any second one into index 0 where
                // getFiles will then find it.
                get_store().remove_element(FILES$2, 0);
            }
        }
        
        /**
         * Gets the "PackageName" element
         */
        public ControlDocument.Control.PackageName getPackageName()
        {
            // PackageName has no isSet or unset accessor here, so once created through
            // setPackageName or addNewPackageName it cannot be removed through this class.
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.PackageName target = null;
                // Returns the first PackageName child, or null when the Control has none; callers
                // then read its Name attribute from the returned object.
                target = (ControlDocument.Control.PackageName)get_store().find_element_user(PACKAGENAME$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "PackageName" element
         */
        public void setPackageName(ControlDocument.Control.PackageName packageName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.PackageName target = null;
                target = (ControlDocument.Control.PackageName)get_store().find_element_user(PACKAGENAME$4, 0);
                if (target == null)
                {
                    // Created only when missing, so setPackageName called repeatedly keeps a
                    // single PackageName child.
                    target = (ControlDocument.Control.PackageName)get_store().add_element_user(PACKAGENAME$4);
                }
                // Writes the argument's content, including its Name attribute, into the stored
                // node.
                target.set(packageName);
            }
        }
        
        /**
         * Appends and returns a new empty "PackageName" element
         */
        public ControlDocument.Control.PackageName addNewPackageName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.PackageName target = null;
                // Appends unconditionally; a second call leaves two PackageName children with
                // getPackageName still returning the first.
                target = (ControlDocument.Control.PackageName)get_store().add_element_user(PACKAGENAME$4);
                return target;
            }
        }
        
        /**
         * Gets the "jumplet-class" element
         */
        public String getJumpletClass()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads through the SimpleValue view so the element text comes back as a Java
                // String; xgetJumpletClass returns the same node typed as XmlString.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(JUMPLETCLASS$6, 0);
                if (target == null)
                {
                    // An absent jumplet-class element reads as null, which differs from an element
                    // that is present with no text.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "jumplet-class" element
         */
        public XmlString xgetJumpletClass()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the element node itself, or null when absent; changing its value through
                // the returned object edits this document directly.
                target = (XmlString)get_store().find_element_user(JUMPLETCLASS$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "jumplet-class" element
         */
        public void setJumpletClass(String jumpletClass)
        {
            synchronized (monitor())
            {
                // Shares the lock with the other Control accessors so the lookup and the create
                // step below happen as one step for locked callers.
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(JUMPLETCLASS$6, 0);
                if (target == null)
                {
                    // Adds the element only when missing, so repeated calls rewrite the text of
                    // one jumplet-class element.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(JUMPLETCLASS$6);
                }
                // setStringValue replaces the element's text with the given string.
                target.setStringValue(jumpletClass);
            }
        }
        
        /**
         * Sets (as xml) the "jumplet-class" element
         */
        public void xsetJumpletClass(XmlString jumpletClass)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(JUMPLETCLASS$6, 0);
                if (target == null)
                {
                    // Same create-if-missing step as setJumpletClass, but the new node is typed as
                    // XmlString so the typed value can be copied in.
                    target = (XmlString)get_store().add_element_user(JUMPLETCLASS$6);
                }
                // Copies the XmlString argument's value into the stored node; the argument itself
                // is not inserted.
                target.set(jumpletClass);
            }
        }
        
        /**
         * Gets the "stateful" element
         */
        public boolean getStateful()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks up the first stateful element; no schema default is consulted for this
                // element, unlike the boolean attributes further down.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STATEFUL$8, 0);
                if (target == null)
                {
                    // A missing element reads as false, so isSetStateful is the only way to tell a
                    // missing flag from an explicit false.
                    return false;
                }
                // getBooleanValue converts the element text to a Java boolean through the
                // library's boolean conversion.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "stateful" element
         */
        public XmlBoolean xgetStateful()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns null when the element is absent, since this typed getter has no fallback
                // value.
                target = (XmlBoolean)get_store().find_element_user(STATEFUL$8, 0);
                return target;
            }
        }
        
        /**
         * True if has "stateful" element
         */
        public boolean isSetStateful()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test by count: returns true even when the stored value is false, which
                // getStateful cannot show.
                return get_store().count_elements(STATEFUL$8) != 0;
            }
        }
        
        /**
         * Sets the "stateful" element
         */
        public void setStateful(boolean stateful)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STATEFUL$8, 0);
                if (target == null)
                {
                    // Created only if absent, so toggling the flag repeatedly leaves one stateful
                    // element.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(STATEFUL$8);
                }
                // Writes the boolean into the element as its text value.
                target.setBooleanValue(stateful);
            }
        }
        
        /**
         * Sets (as xml) the "stateful" element
         */
        public void xsetStateful(XmlBoolean stateful)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(STATEFUL$8, 0);
                if (target == null)
                {
                    // Reuses the first stateful element or creates one, matching setStateful.
                    target = (XmlBoolean)get_store().add_element_user(STATEFUL$8);
                }
                // Copies the XmlBoolean argument's value into the stored element.
                target.set(stateful);
            }
        }
        
        /**
         * Unsets the "stateful" element
         */
        public void unsetStateful()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getStateful returns false and isSetStateful returns false,
                // whatever value was stored before.
                get_store().remove_element(STATEFUL$8, 0);
            }
        }
        
        /**
         * Gets the "DeviceContent" element
         */
        public ControlDocument.Control.DeviceContent getDeviceContent()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.DeviceContent target = null;
                // First DeviceContent child or null; an empty DeviceContent element still yields
                // an object whose content count is zero.
                target = (ControlDocument.Control.DeviceContent)get_store().find_element_user(DEVICECONTENT$10, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "DeviceContent" element
         */
        public boolean isSetDeviceContent()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True whenever at least one DeviceContent child exists.
                return get_store().count_elements(DEVICECONTENT$10) != 0;
            }
        }
        
        /**
         * Sets the "DeviceContent" element
         */
        public void setDeviceContent(ControlDocument.Control.DeviceContent deviceContent)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.DeviceContent target = null;
                target = (ControlDocument.Control.DeviceContent)get_store().find_element_user(DEVICECONTENT$10, 0);
                if (target == null)
                {
                    // Created only when absent, so repeated calls overwrite one DeviceContent
                    // block.
                    target = (ControlDocument.Control.DeviceContent)get_store().add_element_user(DEVICECONTENT$10);
                }
                // Copies the argument's Content children and attributes into the stored block.
                target.set(deviceContent);
            }
        }
        
        /**
         * Appends and returns a new empty "DeviceContent" element
         */
        public ControlDocument.Control.DeviceContent addNewDeviceContent()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ControlDocument.Control.DeviceContent target = null;
                // Appends a new block even when one exists; getDeviceContent keeps returning the
                // first.
                target = (ControlDocument.Control.DeviceContent)get_store().add_element_user(DEVICECONTENT$10);
                return target;
            }
        }
        
        /**
         * Unsets the "DeviceContent" element
         */
        public void unsetDeviceContent()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first DeviceContent child only.
                get_store().remove_element(DEVICECONTENT$10, 0);
            }
        }
        
        /**
         * Gets the "Id" attribute
         */
        public String getId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Attributes take no index: an XML element has at most one attribute per qualified
                // name, so get, set, isSet and unset all act on that single attribute.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    // A missing Id attribute reads as null; there is no default fallback for this
                    // attribute in the getter.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Id" attribute
         */
        public XmlString xgetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the attribute node typed as XmlString, or null when the attribute is
                // absent.
                target = (XmlString)get_store().find_attribute_user(ID$12);
                return target;
            }
        }
        
        /**
         * True if has "Id" attribute
         */
        public boolean isSetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is tested by lookup rather than by count, since attributes cannot
                // repeat.
                return get_store().find_attribute_user(ID$12) != null;
            }
        }
        
        /**
         * Sets the "Id" attribute
         */
        public void setId(String id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    // Creates the attribute only when absent; otherwise the existing attribute's
                    // value is overwritten below.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID$12);
                }
                // setStringValue stores the given text as the attribute value.
                target.setStringValue(id);
            }
        }
        
        /**
         * Sets (as xml) the "Id" attribute
         */
        public void xsetId(XmlString id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(ID$12);
                if (target == null)
                {
                    // Same create-if-missing step as setId, keeping the attribute typed as
                    // XmlString for the copy below.
                    target = (XmlString)get_store().add_attribute_user(ID$12);
                }
                // Copies the XmlString argument's value into the attribute.
                target.set(id);
            }
        }
        
        /**
         * Unsets the "Id" attribute
         */
        public void unsetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the attribute; afterwards getId returns null and isSetId returns false.
                get_store().remove_attribute(ID$12);
            }
        }
        
        /**
         * Gets the "Hash" attribute
         */
        public String getHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads this Control's own Hash attribute; the File elements have a separate Hash
                // attribute that these methods do not touch.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(HASH$14);
                if (target == null)
                {
                    return null;
                }
                // Present attribute: its text is returned as stored, with no conversion.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Hash" attribute
         */
        public XmlString xgetHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The typed node, or null when the attribute is absent.
                target = (XmlString)get_store().find_attribute_user(HASH$14);
                return target;
            }
        }
        
        /**
         * True if has "Hash" attribute
         */
        public boolean isSetHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only when the attribute is written on this Control element.
                return get_store().find_attribute_user(HASH$14) != null;
            }
        }
        
        /**
         * Sets the "Hash" attribute
         */
        public void setHash(String hash)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(HASH$14);
                if (target == null)
                {
                    // Created only when absent, so setHash replaces an existing value.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(HASH$14);
                }
                target.setStringValue(hash);
            }
        }
        
        /**
         * Sets (as xml) the "Hash" attribute
         */
        public void xsetHash(XmlString hash)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(HASH$14);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(HASH$14);
                }
                // Copies the typed value into the attribute node, creating the node first if
                // needed.
                target.set(hash);
            }
        }
        
        /**
         * Unsets the "Hash" attribute
         */
        public void unsetHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getHash reads null.
                get_store().remove_attribute(HASH$14);
            }
        }
        
        /**
         * Gets the "RepoHash" attribute
         */
        public String getRepoHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same lookup pattern as getHash, keyed on the RepoHash attribute name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPOHASH$16);
                if (target == null)
                {
                    // Absent attribute reads as null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "RepoHash" attribute
         */
        public XmlString xgetRepoHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the typed node or null.
                target = (XmlString)get_store().find_attribute_user(REPOHASH$16);
                return target;
            }
        }
        
        /**
         * True if has "RepoHash" attribute
         */
        public boolean isSetRepoHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test by lookup, independent of the stored text.
                return get_store().find_attribute_user(REPOHASH$16) != null;
            }
        }
        
        /**
         * Sets the "RepoHash" attribute
         */
        public void setRepoHash(String repoHash)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REPOHASH$16);
                if (target == null)
                {
                    // Creates the attribute only when missing; the value is written on the next
                    // line either way.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REPOHASH$16);
                }
                target.setStringValue(repoHash);
            }
        }
        
        /**
         * Sets (as xml) the "RepoHash" attribute
         */
        public void xsetRepoHash(XmlString repoHash)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(REPOHASH$16);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(REPOHASH$16);
                }
                // Copies the typed argument's value into the attribute node.
                target.set(repoHash);
            }
        }
        
        /**
         * Unsets the "RepoHash" attribute
         */
        public void unsetRepoHash()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes RepoHash; getRepoHash then returns null.
                get_store().remove_attribute(REPOHASH$16);
            }
        }
        
        /**
         * Gets the "TurnOnByDefault" attribute
         */
        public boolean getTurnOnByDefault()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // First looks for the attribute actually written on this Control element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TURNONBYDEFAULT$18);
                if (target == null)
                {
                    // When the attribute is not in the document, the schema's declared default, if
                    // any, is used instead; e.g. with no TurnOnByDefault attribute and a declared
                    // default of true, this getter returns true while isSetTurnOnByDefault returns
                    // false.
                    target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(TURNONBYDEFAULT$18);
                }
                if (target == null)
                {
                    // Reached only when the attribute is absent and the schema declares no
                    // default.
                    return false;
                }
                // Converts the found or default value to a Java boolean.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "TurnOnByDefault" attribute
         */
        public XmlBoolean xgetTurnOnByDefault()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(TURNONBYDEFAULT$18);
                if (target == null)
                {
                    // May return the default value object instead of a node in the document; null
                    // only when neither the attribute nor a default exists.
                    target = (XmlBoolean)get_default_attribute_value(TURNONBYDEFAULT$18);
                }
                return target;
            }
        }
        
        /**
         * True if has "TurnOnByDefault" attribute
         */
        public boolean isSetTurnOnByDefault()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Tests the document only and ignores the default, so it can report false while
                // getTurnOnByDefault reports true.
                return get_store().find_attribute_user(TURNONBYDEFAULT$18) != null;
            }
        }
        
        /**
         * Sets the "TurnOnByDefault" attribute
         */
        public void setTurnOnByDefault(boolean turnOnByDefault)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TURNONBYDEFAULT$18);
                if (target == null)
                {
                    // Writing the flag explicitly creates the attribute, after which the default
                    // no longer applies.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TURNONBYDEFAULT$18);
                }
                // Stores the boolean as the attribute value.
                target.setBooleanValue(turnOnByDefault);
            }
        }
        
        /**
         * Sets (as xml) the "TurnOnByDefault" attribute
         */
        public void xsetTurnOnByDefault(XmlBoolean turnOnByDefault)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(TURNONBYDEFAULT$18);
                if (target == null)
                {
                    // Creates the attribute if absent so the typed value has a node to be copied
                    // into.
                    target = (XmlBoolean)get_store().add_attribute_user(TURNONBYDEFAULT$18);
                }
                // Copies the XmlBoolean argument's value into the attribute.
                target.set(turnOnByDefault);
            }
        }
        
        /**
         * Unsets the "TurnOnByDefault" attribute
         */
        public void unsetTurnOnByDefault()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getTurnOnByDefault falls back to the schema default again rather
                // than returning the removed value.
                get_store().remove_attribute(TURNONBYDEFAULT$18);
            }
        }
        
        /**
         * Gets the "PreSourceExecute" attribute
         */
        public boolean getPreSourceExecute()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks for the attribute written on this Control before considering any default.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PRESOURCEEXECUTE$20);
                if (target == null)
                {
                    // Falls back to the schema-declared default when the attribute is absent, as
                    // getTurnOnByDefault does.
                    target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(PRESOURCEEXECUTE$20);
                }
                if (target == null)
                {
                    // Neither a written value nor a default exists, so the flag reads as false.
                    return false;
                }
                // Converts the found or default value to a Java boolean.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "PreSourceExecute" attribute
         */
        public XmlBoolean xgetPreSourceExecute()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(PRESOURCEEXECUTE$20);
                if (target == null)
                {
                    // Returns the written node, else the default value object, else null.
                    target = (XmlBoolean)get_default_attribute_value(PRESOURCEEXECUTE$20);
                }
                return target;
            }
        }
        
        /**
         * True if has "PreSourceExecute" attribute
         */
        public boolean isSetPreSourceExecute()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Reports only an explicitly written attribute; a default does not count as set.
                return get_store().find_attribute_user(PRESOURCEEXECUTE$20) != null;
            }
        }
        
        /**
         * Sets the "PreSourceExecute" attribute
         */
        public void setPreSourceExecute(boolean preSourceExecute)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PRESOURCEEXECUTE$20);
                if (target == null)
                {
                    // Creates the attribute when absent so the explicit value overrides any
                    // default.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PRESOURCEEXECUTE$20);
                }
                // Stores the boolean as the attribute value.
                target.setBooleanValue(preSourceExecute);
            }
        }
        
        /**
         * Sets (as xml) the "PreSourceExecute" attribute
         */
        public void xsetPreSourceExecute(XmlBoolean preSourceExecute)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(PRESOURCEEXECUTE$20);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(PRESOURCEEXECUTE$20);
                }
                // Copies the typed argument's value into the attribute node.
                target.set(preSourceExecute);
            }
        }
        
        /**
         * Unsets the "PreSourceExecute" attribute
         */
        public void unsetPreSourceExecute()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the written value, so later reads use the default again.
                get_store().remove_attribute(PRESOURCEEXECUTE$20);
            }
        }
        /**
         * An XML References.
         *
         * This is a complex type.
         */
        public static class ReferencesImpl extends XmlComplexContentImpl implements ControlDocument.Control.References
        {
            
            /**
             * Binds the References wrapper to its schema type; the instance manages the repeated
             * Reference children of one References element.
             */
            public ReferencesImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Name of the repeated child element; every accessor in this class counts, finds,
             * inserts or removes children by this name.
             */
            private static final QName REFERENCE$0 = 
                new QName("http://www.bralatro.com/jumplettacx", "Reference");
            
            
            /**
             * Gets a List of "Reference" elements
             */
            public List<ControlDocument.Control.References.Reference> getReferenceList()
            {
                // Live view backed by the "Reference" elements
                final class ReferenceList extends AbstractList<ControlDocument.Control.References.Reference>
                {
                    /**
                     * Each read goes back to the store, so the view reflects Reference elements
                     * added or removed through other accessors after it was created; an index with
                     * no element throws IndexOutOfBoundsException from getReferenceArray.
                     */
                    public ControlDocument.Control.References.Reference get(int i)
                    {
                        return ReferencesImpl.this.getReferenceArray(i);
                    }
                    
                    public ControlDocument.Control.References.Reference set(int i, ControlDocument.Control.References.Reference o)
                    {
                        // Fetching first makes an index with no element throw before anything is
                        // written.
                        ControlDocument.Control.References.Reference old = ReferencesImpl.this.getReferenceArray(i);
                        ReferencesImpl.this.setReferenceArray(i, o);
                        return old;
                    }
                    
                    public void add(int i, ControlDocument.Control.References.Reference o)
                    {
                        // Inserts a fresh element at position i and fills it from o, shifting
                        // later Reference elements up by one; AbstractList's add(o) calls this
                        // with i equal to size(), so appending takes the same path.
                        ReferencesImpl.this.insertNewReference(i).set(o);
                    }
                    
                    public ControlDocument.Control.References.Reference remove(int i)
                    {
                        // The element is looked up before removal so an index with no element
                        // throws IndexOutOfBoundsException before the store is changed.
                        ControlDocument.Control.References.Reference old = ReferencesImpl.this.getReferenceArray(i);
                        ReferencesImpl.this.removeReference(i);
                        return old;
                    }
                    
                    public int size()
                    {
                        // Recounted on every call; AbstractList builds its iterator, isEmpty and
                        // contains on this size together with get.
                        return ReferencesImpl.this.sizeOfReferenceArray();
                    }
                }
                
                // Only the view's construction happens under this lock; each later view operation
                // takes the monitor through the method it delegates to, one call at a time.
                synchronized (monitor())
                {
                    check_orphaned();
                    return new ReferenceList();
                }
            }
            
            /**
             * Gets array of all "Reference" elements
             */
            public ControlDocument.Control.References.Reference[] getReferenceArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Collects the Reference children in document order; the array is a snapshot
                    // whose length does not follow later adds or removals, though its entries are
                    // the element objects themselves.
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(REFERENCE$0, targetList);
                    // Sizing the array exactly lets toArray fill it in place; with no Reference
                    // children the result is an empty array rather than null.
                    ControlDocument.Control.References.Reference[] result = new ControlDocument.Control.References.Reference[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }
            
            /**
             * Gets ith "Reference" element
             */
            public ControlDocument.Control.References.Reference getReferenceArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.References.Reference target = null;
                    // find_element_user yields null for an index with no element; e.g. with two
                    // Reference children, i = 2 gives null.
                    target = (ControlDocument.Control.References.Reference)get_store().find_element_user(REFERENCE$0, i);
                    if (target == null)
                    {
                        // Throws instead of returning null, unlike the single-element getters on
                        // Control, so the live list view reports bad indexes the way List callers
                        // expect.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "Reference" element
             */
            public int sizeOfReferenceArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts matching children at call time; used by the list view's size().
                    return get_store().count_elements(REFERENCE$0);
                }
            }
            
            /**
             * Sets array of all "Reference" element
             */
            public void setReferenceArray(ControlDocument.Control.References.Reference[] referenceArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // arraySetterHelper makes the Reference children match the array: afterwards
                    // their count equals the array length and each holds the content of the entry
                    // at the same position.
                    arraySetterHelper(referenceArray, REFERENCE$0);
                }
            }
            
            /**
             * Sets ith "Reference" element
             */
            public void setReferenceArray(int i, ControlDocument.Control.References.Reference reference)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.References.Reference target = null;
                    // Never creates a node: only an existing position can be overwritten.
                    target = (ControlDocument.Control.References.Reference)get_store().find_element_user(REFERENCE$0, i);
                    if (target == null)
                    {
                        // e.g. with three Reference children, i = 3 throws here instead of
                        // appending a fourth.
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's content into the element at position i.
                    target.set(reference);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "Reference" element
             */
            public ControlDocument.Control.References.Reference insertNewReference(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.References.Reference target = null;
                    // Inserts an empty Reference at position i so the element formerly at i moves
                    // to i + 1; e.g. inserting at 0 into three elements makes the new one first
                    // and the count four.
                    target = (ControlDocument.Control.References.Reference)get_store().insert_element_user(REFERENCE$0, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "Reference" element
             */
            public ControlDocument.Control.References.Reference addNewReference()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.References.Reference target = null;
                    // Appends after the last Reference and returns the empty element for the
                    // caller to fill through its Name and attribute setters.
                    target = (ControlDocument.Control.References.Reference)get_store().add_element_user(REFERENCE$0);
                    return target;
                }
            }
            
            /**
             * Removes the ith "Reference" element
             */
            public void removeReference(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Later Reference elements shift down by one, so a loop removing by rising
                    // index skips every other element; iterate from the end or remove index 0
                    // repeatedly.
                    get_store().remove_element(REFERENCE$0, i);
                }
            }
            /**
             * An XML Reference.
             *
             * This is a complex type.
             */
            public static class ReferenceImpl extends XmlComplexContentImpl implements ControlDocument.Control.References.Reference
            {
                
                /**
                 * Binds one Reference element's wrapper to its schema type; it holds the repeated
                 * Name children and the Reference attributes.
                 */
                public ReferenceImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * Name is a repeated child element in the document namespace, unlike PackageName's
                 * Name, which is an attribute.
                 */
                private static final QName NAME$0 = 
                    new QName("http://www.bralatro.com/jumplettacx", "Name");
                /**
                 * The remaining names are unqualified attributes of the Reference element; Include
                 * and Revision are read as strings.
                 */
                private static final QName INCLUDE$2 = 
                    new QName("", "Include");
                private static final QName REVISION$4 = 
                    new QName("", "Revision");
                /**
                 * Prerequisite, Antirequisite and PreExecute are boolean attributes whose getters
                 * fall back to a schema default when absent.
                 */
                private static final QName PREREQUISITE$6 = 
                    new QName("", "Prerequisite");
                private static final QName ANTIREQUISITE$8 = 
                    new QName("", "Antirequisite");
                private static final QName PREEXECUTE$10 = 
                    new QName("", "PreExecute");
                
                
                /**
                 * Gets a List of "Name" elements
                 */
                public List<String> getNameList()
                {
                    // Live view backed by the "Name" elements
                    final class NameList extends AbstractList<String>
                    {
                        /**
                         * Returns the text of the ith Name through getNameArray(int), which throws
                         * for an index with no element.
                         */
                        public String get(int i)
                        {
                            return ReferenceImpl.this.getNameArray(i);
                        }
                        
                        public String set(int i, String o)
                        {
                            // The old text is captured as a String before overwriting, so the
                            // previous content is returned; e.g. replacing "a" with "b" returns
                            // "a".
                            String old = ReferenceImpl.this.getNameArray(i);
                            ReferenceImpl.this.setNameArray(i, o);
                            return old;
                        }
                        
                        public void add(int i, String o)
                        {
                            // insertName creates the node and writes the text in one locked call,
                            // so list.add("x") appends a Name whose text is x.
                            ReferenceImpl.this.insertName(i, o);
                        }
                        
                        public String remove(int i)
                        {
                            // The text is read before the element is removed so the removed value
                            // can still be returned.
                            String old = ReferenceImpl.this.getNameArray(i);
                            ReferenceImpl.this.removeName(i);
                            return old;
                        }
                        
                        public int size()
                        {
                            // Both list views share this count, so they agree on length at any
                            // moment.
                            return ReferenceImpl.this.sizeOfNameArray();
                        }
                    }
                    
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // The view holds no copy of the names; every operation reads or writes the
                        // Name elements of this Reference.
                        return new NameList();
                    }
                }
                
                /**
                 * Gets array of all "Name" elements
                 */
                public String[] getNameArray()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Gathers the Name nodes in document order before converting them.
                        List targetList = new ArrayList();
                        get_store().find_all_element_users(NAME$0, targetList);
                        String[] result = new String[targetList.size()];
                        // Converts each node to its text at this moment; the resulting strings do
                        // not change when the document is edited later, unlike the nodes returned
                        // by xgetNameArray.
                        for (int i = 0, len = targetList.size() ; i < len ; i++)
                            result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getStringValue();
                        return result;
                    }
                }
                
                /**
                 * Gets ith "Name" element
                 */
                public String getNameArray(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Single Name lookup by position; null means no element at index i.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, i);
                        if (target == null)
                        {
                            // e.g. with one Name child, i = 1 throws here.
                            throw new IndexOutOfBoundsException();
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) a List of "Name" elements
                 */
                public List<XmlString> xgetNameList()
                {
                    // Live view backed by the "Name" elements, as xml
                    final class NameList extends AbstractList<XmlString>
                    {
                        /**
                         * Same view as getNameList but hands out the XmlString nodes, so callers
                         * can read typed values or edit a node in place.
                         */
                        public XmlString get(int i)
                        {
                            return ReferenceImpl.this.xgetNameArray(i);
                        }
                        
                        public XmlString set(int i, XmlString o)
                        {
                            // Fetching first makes an index with no element throw before any
                            // write.
                            XmlString old = ReferenceImpl.this.xgetNameArray(i);
                            ReferenceImpl.this.xsetNameArray(i, o);
                            return old;
                        }
                        
                        public void add(int i, XmlString o)
                        {
                            // insertNewName creates an empty node at position i and set then
                            // copies o's value into it, shifting later names up by one.
                            ReferenceImpl.this.insertNewName(i).set(o);
                        }
                        
                        public XmlString remove(int i)
                        {
                            // The node is looked up first so an index with no element throws
                            // before the store is changed.
                            XmlString old = ReferenceImpl.this.xgetNameArray(i);
                            ReferenceImpl.this.removeName(i);
                            return old;
                        }
                        
                        public int size()
                        {
                            // Uses the same count as getNameList's view.
                            return ReferenceImpl.this.sizeOfNameArray();
                        }
                    }
                    
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Like the string view, this view stores nothing and reads the document on
                        // each call.
                        return new NameList();
                    }
                }
                
                /**
                 * Gets (as xml) array of all "Name" elements
                 */
                public XmlString[] xgetNameArray()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Snapshot array of the Name nodes themselves; editing an entry edits the
                        // document, while adding or removing names does not resize the array.
                        List targetList = new ArrayList();
                        get_store().find_all_element_users(NAME$0, targetList);
                        XmlString[] result = new XmlString[targetList.size()];
                        targetList.toArray(result);
                        // An empty array, not null, when the Reference has no Name children.
                        return result;
                    }
                }
                
                /**
                 * Gets (as xml) ith "Name" element
                 */
                public XmlString xgetNameArray(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Throws IndexOutOfBoundsException below when no Name exists at i.
                        target = (XmlString)get_store().find_element_user(NAME$0, i);
                        if (target == null)
                        {
                            throw new IndexOutOfBoundsException();
                        }
                        return target;
                    }
                }
                
                /**
                 * Returns number of "Name" element
                 */
                public int sizeOfNameArray()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Counts Name children only; attributes of the Reference do not affect it.
                        return get_store().count_elements(NAME$0);
                    }
                }
                
                /**
                 * Sets array of all "Name" element
                 */
                public void setNameArray(String[] nameArray)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // arraySetterHelper resizes the Name children to the array length and
                        // writes the strings in order; e.g. passing {"a", "b"} over three existing
                        // names leaves two, with texts a and b.
                        arraySetterHelper(nameArray, NAME$0);
                    }
                }
                
                /**
                 * Sets ith "Name" element
                 */
                public void setNameArray(int i, String name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Overwrites an existing Name only; no node is created here.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, i);
                        if (target == null)
                        {
                            // e.g. with two Name children, i = 2 throws instead of appending.
                            throw new IndexOutOfBoundsException();
                        }
                        // Replaces the text of the Name at position i.
                        target.setStringValue(name);
                    }
                }
                
                /**
                 * Sets (as xml) array of all "Name" element
                 */
                public void xsetNameArray(XmlString[] nameArray)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Same resizing as setNameArray(String[]), but each position receives the
                        // value of the matching XmlString.
                        arraySetterHelper(nameArray, NAME$0);
                    }
                }
                
                /**
                 * Sets (as xml) ith "Name" element
                 */
                public void xsetNameArray(int i, XmlString name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Overwrites only an existing position, like setNameArray(int, String).
                        target = (XmlString)get_store().find_element_user(NAME$0, i);
                        if (target == null)
                        {
                            throw new IndexOutOfBoundsException();
                        }
                        // Copies the typed value into the node at i.
                        target.set(name);
                    }
                }
                
                /**
                 * Inserts the value as the ith "Name" element
                 */
                public void insertName(int i, String name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // The node is created at position i and filled within the same locked
                        // block, so callers that also hold the monitor never see it unfilled.
                        org.apache.xmlbeans.SimpleValue target = 
                            (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(NAME$0, i);
                        target.setStringValue(name);
                    }
                }
                
                /**
                 * Appends the value as the last "Name" element
                 */
                public void addName(String name)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Appends a Name after the existing ones and writes its text under the
                        // same lock.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
                        target.setStringValue(name);
                    }
                }
                
                /**
                 * Inserts and returns a new empty value (as xml) as the ith "Name" element
                 */
                public XmlString insertNewName(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Returns the new node at position i for the caller to fill; later names
                        // move up by one.
                        target = (XmlString)get_store().insert_element_user(NAME$0, i);
                        return target;
                    }
                }
                
                /**
                 * Appends and returns a new empty value (as xml) as the last "Name" element
                 */
                public XmlString addNewName()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Appends a node for the caller to fill; the list views pick it up at the
                        // last index.
                        target = (XmlString)get_store().add_element_user(NAME$0);
                        return target;
                    }
                }
                
                /**
                 * Removes the ith "Name" element
                 */
                public void removeName(int i)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Both list views remove through here; later names shift down by one.
                        get_store().remove_element(NAME$0, i);
                    }
                }
                
                /**
                 * Gets the "Include" attribute
                 */
                public String getInclude()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Include is read as plain text from the attribute on this Reference.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INCLUDE$2);
                        if (target == null)
                        {
                            // An absent Include attribute reads as null; no default is consulted.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Include" attribute
                 */
                public XmlString xgetInclude()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Returns the typed attribute node, or null when the attribute is absent.
                        target = (XmlString)get_store().find_attribute_user(INCLUDE$2);
                        return target;
                    }
                }
                
                /**
                 * True if has "Include" attribute
                 */
                public boolean isSetInclude()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only when the attribute is written on this Reference.
                        return get_store().find_attribute_user(INCLUDE$2) != null;
                    }
                }
                
                /**
                 * Sets the "Include" attribute
                 */
                public void setInclude(String include)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INCLUDE$2);
                        if (target == null)
                        {
                            // Created only when absent, so setInclude overwrites an existing
                            // value.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(INCLUDE$2);
                        }
                        target.setStringValue(include);
                    }
                }
                
                /**
                 * Sets (as xml) the "Include" attribute
                 */
                public void xsetInclude(XmlString include)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(INCLUDE$2);
                        if (target == null)
                        {
                            // Creates the attribute if needed so the typed value can be copied in.
                            target = (XmlString)get_store().add_attribute_user(INCLUDE$2);
                        }
                        // Copies the XmlString argument's value into the attribute.
                        target.set(include);
                    }
                }
                
                /**
                 * Unsets the "Include" attribute
                 */
                public void unsetInclude()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal getInclude returns null.
                        get_store().remove_attribute(INCLUDE$2);
                    }
                }
                
                /**
                 * Gets the "Revision" attribute
                 */
                public String getRevision()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Revision is read as plain text, with the same null-when-absent rule as
                        // Include.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REVISION$4);
                        if (target == null)
                        {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Revision" attribute
                 */
                public XmlString xgetRevision()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(REVISION$4);
                        return target;
                    }
                }
                
                /**
                 * True if has "Revision" attribute
                 */
                public boolean isSetRevision()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test by lookup.
                        return get_store().find_attribute_user(REVISION$4) != null;
                    }
                }
                
                /**
                 * Sets the "Revision" attribute
                 */
                public void setRevision(String revision)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REVISION$4);
                        if (target == null)
                        {
                            // Created only when missing; the value is written on the next line
                            // either way.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REVISION$4);
                        }
                        target.setStringValue(revision);
                    }
                }
                
                /**
                 * Sets (as xml) the "Revision" attribute
                 */
                public void xsetRevision(XmlString revision)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(REVISION$4);
                        if (target == null)
                        {
                            // Same create-if-missing step for the typed setter.
                            target = (XmlString)get_store().add_attribute_user(REVISION$4);
                        }
                        target.set(revision);
                    }
                }
                
                /**
                 * Unsets the "Revision" attribute
                 */
                public void unsetRevision()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes Revision; getRevision then returns null.
                        get_store().remove_attribute(REVISION$4);
                    }
                }
                
                /**
                 * Gets the "Prerequisite" attribute
                 */
                public boolean getPrerequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Looks for a Prerequisite attribute written on this Reference first.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREREQUISITE$6);
                        if (target == null)
                        {
                            // Falls back to the schema default when the attribute is absent; e.g.
                            // with no attribute and a declared default of false, this returns
                            // false while isSetPrerequisite also returns false.
                            target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(PREREQUISITE$6);
                        }
                        if (target == null)
                        {
                            // Absent attribute and no declared default: read as false.
                            return false;
                        }
                        // Converts the written or default value to a Java boolean.
                        return target.getBooleanValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Prerequisite" attribute
                 */
                public XmlBoolean xgetPrerequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(PREREQUISITE$6);
                        if (target == null)
                        {
                            // May hand back the default value object rather than a node in the
                            // document.
                            target = (XmlBoolean)get_default_attribute_value(PREREQUISITE$6);
                        }
                        return target;
                    }
                }
                
                /**
                 * True if has "Prerequisite" attribute
                 */
                public boolean isSetPrerequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Ignores defaults, so it distinguishes an explicitly written flag from a
                        // defaulted one.
                        return get_store().find_attribute_user(PREREQUISITE$6) != null;
                    }
                }
                
                /**
                 * Sets the "Prerequisite" attribute
                 */
                public void setPrerequisite(boolean prerequisite)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREREQUISITE$6);
                        if (target == null)
                        {
                            // Writing a value creates the attribute, so the default no longer
                            // applies afterwards.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PREREQUISITE$6);
                        }
                        target.setBooleanValue(prerequisite);
                    }
                }
                
                /**
                 * Sets (as xml) the "Prerequisite" attribute
                 */
                public void xsetPrerequisite(XmlBoolean prerequisite)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(PREREQUISITE$6);
                        if (target == null)
                        {
                            // Creates the attribute if needed before copying the typed value in.
                            target = (XmlBoolean)get_store().add_attribute_user(PREREQUISITE$6);
                        }
                        target.set(prerequisite);
                    }
                }
                
                /**
                 * Unsets the "Prerequisite" attribute
                 */
                public void unsetPrerequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removing the attribute brings the default back into effect for
                        // getPrerequisite.
                        get_store().remove_attribute(PREREQUISITE$6);
                    }
                }
                
                /**
                 * Gets the "Antirequisite" attribute
                 */
                public boolean getAntirequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Same written-then-default lookup as getPrerequisite, keyed on
                        // Antirequisite.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ANTIREQUISITE$8);
                        if (target == null)
                        {
                            // Uses the schema-declared default, if any, when the attribute is
                            // absent.
                            target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(ANTIREQUISITE$8);
                        }
                        if (target == null)
                        {
                            // Neither a written value nor a default: read as false.
                            return false;
                        }
                        return target.getBooleanValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Antirequisite" attribute
                 */
                public XmlBoolean xgetAntirequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(ANTIREQUISITE$8);
                        if (target == null)
                        {
                            // Returns the written node, else the default value object, else null.
                            target = (XmlBoolean)get_default_attribute_value(ANTIREQUISITE$8);
                        }
                        return target;
                    }
                }
                
                /**
                 * True if has "Antirequisite" attribute
                 */
                public boolean isSetAntirequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Reports only an attribute written on this Reference.
                        return get_store().find_attribute_user(ANTIREQUISITE$8) != null;
                    }
                }
                
                /**
                 * Sets the "Antirequisite" attribute
                 */
                public void setAntirequisite(boolean antirequisite)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ANTIREQUISITE$8);
                        if (target == null)
                        {
                            // Creates the attribute when absent so the explicit value overrides
                            // any default.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ANTIREQUISITE$8);
                        }
                        target.setBooleanValue(antirequisite);
                    }
                }
                
                /**
                 * Sets (as xml) the "Antirequisite" attribute
                 */
                public void xsetAntirequisite(XmlBoolean antirequisite)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(ANTIREQUISITE$8);
                        if (target == null)
                        {
                            // Same create-if-missing step for the typed setter.
                            target = (XmlBoolean)get_store().add_attribute_user(ANTIREQUISITE$8);
                        }
                        target.set(antirequisite);
                    }
                }
                
                /**
                 * Unsets the "Antirequisite" attribute
                 */
                public void unsetAntirequisite()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal the getter falls back to the default again.
                        get_store().remove_attribute(ANTIREQUISITE$8);
                    }
                }
                
                /**
                 * Gets the "PreExecute" attribute
                 */
                public boolean getPreExecute()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Looks for a PreExecute attribute on this Reference before any default.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREEXECUTE$10);
                        if (target == null)
                        {
                            // Uses the schema default when the attribute is absent, as the other
                            // boolean attributes of Reference do.
                            target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(PREEXECUTE$10);
                        }
                        if (target == null)
                        {
                            // No written value and no default, so the flag reads as false.
                            return false;
                        }
                        return target.getBooleanValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "PreExecute" attribute
                 */
                public XmlBoolean xgetPreExecute()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(PREEXECUTE$10);
                        if (target == null)
                        {
                            // Written node, else the default value object, else null.
                            target = (XmlBoolean)get_default_attribute_value(PREEXECUTE$10);
                        }
                        return target;
                    }
                }
                
                /**
                 * True if has "PreExecute" attribute
                 */
                public boolean isSetPreExecute()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test that ignores the default.
                        return get_store().find_attribute_user(PREEXECUTE$10) != null;
                    }
                }
                
                /**
                 * Sets the "PreExecute" attribute
                 */
                public void setPreExecute(boolean preExecute)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREEXECUTE$10);
                        if (target == null)
                        {
                            // Created when absent so the explicit value takes effect.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PREEXECUTE$10);
                        }
                        target.setBooleanValue(preExecute);
                    }
                }
                
                /**
                 * Sets (as xml) the "PreExecute" attribute
                 */
                public void xsetPreExecute(XmlBoolean preExecute)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean)get_store().find_attribute_user(PREEXECUTE$10);
                        if (target == null)
                        {
                            // Creates the attribute if needed before copying the typed value.
                            target = (XmlBoolean)get_store().add_attribute_user(PREEXECUTE$10);
                        }
                        target.set(preExecute);
                    }
                }
                
                /**
                 * Unsets the "PreExecute" attribute
                 */
                public void unsetPreExecute()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes the written value; later reads use the default.
                        get_store().remove_attribute(PREEXECUTE$10);
                    }
                }
            }
        }
        /**
         * An XML Files.
         *
         * This is a complex type.
         */
        public static class FilesImpl extends XmlComplexContentImpl implements ControlDocument.Control.Files
        {
            
            /**
             * Binds the Files wrapper to its schema type; the instance manages the repeated File
             * children of one Files element.
             */
            public FilesImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Name of the repeated child; counting, lookup, insertion and removal in this class
             * all use it.
             */
            private static final QName FILE$0 = 
                new QName("http://www.bralatro.com/jumplettacx", "File");
            
            
            /**
             * Gets a List of "File" elements
             */
            public List<ControlDocument.Control.Files.File> getFileList()
            {
                // Live view backed by the "File" elements
                final class FileList extends AbstractList<ControlDocument.Control.Files.File>
                {
                    public ControlDocument.Control.Files.File get(int i)
                    {
                        // Reads through getFileArray(int), so an index with no element throws
                        // IndexOutOfBoundsException.
                        return FilesImpl.this.getFileArray(i);
                    }
                    
                    public ControlDocument.Control.Files.File set(int i, ControlDocument.Control.Files.File o)
                    {
                        // Looking up first makes an index with no element throw before anything is
                        // written.
                        ControlDocument.Control.Files.File old = FilesImpl.this.getFileArray(i);
                        FilesImpl.this.setFileArray(i, o);
                        return old;
                    }
                    
                    public void add(int i, ControlDocument.Control.Files.File o)
                    {
                        // Inserts an empty File at i and copies o's attributes into it; add(o)
                        // reaches here with i equal to size(), appending at the end.
                        FilesImpl.this.insertNewFile(i).set(o);
                    }
                    
                    public ControlDocument.Control.Files.File remove(int i)
                    {
                        // Looked up first so an index with no element throws before the store
                        // changes.
                        ControlDocument.Control.Files.File old = FilesImpl.this.getFileArray(i);
                        FilesImpl.this.removeFile(i);
                        return old;
                    }
                    
                    public int size()
                    {
                        // Counted afresh on each call, so the view tracks files added or removed
                        // elsewhere.
                        return FilesImpl.this.sizeOfFileArray();
                    }
                }
                
                synchronized (monitor())
                {
                    check_orphaned();
                    // The view stores no elements; each operation reads or writes the File
                    // children of this Files element.
                    return new FileList();
                }
            }
            
            /**
             * Gets array of all "File" elements
             */
            public ControlDocument.Control.Files.File[] getFileArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Collects File children in document order into a snapshot; its entries are
                    // the element objects, so editing one edits the document.
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(FILE$0, targetList);
                    // An exactly sized array; with no File children the result is empty rather
                    // than null.
                    ControlDocument.Control.Files.File[] result = new ControlDocument.Control.Files.File[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }
            
            /**
             * Gets ith "File" element
             */
            public ControlDocument.Control.Files.File getFileArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Files.File target = null;
                    // Lookup by position; null means no File at i.
                    target = (ControlDocument.Control.Files.File)get_store().find_element_user(FILE$0, i);
                    if (target == null)
                    {
                        // e.g. with two File children, i = 2 throws here.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "File" element
             */
            public int sizeOfFileArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Number of File children at call time.
                    return get_store().count_elements(FILE$0);
                }
            }
            
            /**
             * Sets array of all "File" element
             */
            public void setFileArray(ControlDocument.Control.Files.File[] fileArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // arraySetterHelper makes the File children match the array in count and
                    // content, position by position.
                    arraySetterHelper(fileArray, FILE$0);
                }
            }
            
            /**
             * Sets ith "File" element
             */
            public void setFileArray(int i, ControlDocument.Control.Files.File file)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Files.File target = null;
                    // Overwrites an existing File only; no node is created.
                    target = (ControlDocument.Control.Files.File)get_store().find_element_user(FILE$0, i);
                    if (target == null)
                    {
                        // An index with no File throws instead of appending.
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's attributes into the File at position i.
                    target.set(file);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "File" element
             */
            public ControlDocument.Control.Files.File insertNewFile(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Files.File target = null;
                    // Inserts an empty File at i; the File formerly at i moves to i + 1.
                    target = (ControlDocument.Control.Files.File)get_store().insert_element_user(FILE$0, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "File" element
             */
            public ControlDocument.Control.Files.File addNewFile()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.Files.File target = null;
                    // Appends an empty File for the caller to fill through its State, Type, Path
                    // and Hash setters.
                    target = (ControlDocument.Control.Files.File)get_store().add_element_user(FILE$0);
                    return target;
                }
            }
            
            /**
             * Removes the ith "File" element
             */
            public void removeFile(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Later File elements shift down by one after this removal.
                    get_store().remove_element(FILE$0, i);
                }
            }
            /**
             * An XML File.
             *
             * This is a complex type.
             */
            public static class FileImpl extends XmlComplexContentImpl implements ControlDocument.Control.Files.File
            {
                
                /**
                 * Binds one File element's wrapper to its schema type; all its data is held in
                 * four unqualified string attributes.
                 */
                public FileImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * All four names have an empty namespace, so only unprefixed attributes on the
                 * File element match.
                 */
                private static final QName STATE$0 = 
                    new QName("", "State");
                private static final QName TYPE$2 = 
                    new QName("", "Type");
                private static final QName PATH$4 = 
                    new QName("", "Path");
                /**
                 * This Hash belongs to a File element and is separate from the Hash attribute on
                 * Control, even though the local names are equal.
                 */
                private static final QName HASH$6 = 
                    new QName("", "Hash");
                
                
                /**
                 * Gets the "State" attribute
                 */
                public String getState()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // State is read as plain text from the attribute.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(STATE$0);
                        if (target == null)
                        {
                            // An absent State reads as null; no default is consulted.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "State" attribute
                 */
                public XmlString xgetState()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node, or null when the attribute is absent.
                        target = (XmlString)get_store().find_attribute_user(STATE$0);
                        return target;
                    }
                }
                
                /**
                 * True if has "State" attribute
                 */
                public boolean isSetState()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test by lookup.
                        return get_store().find_attribute_user(STATE$0) != null;
                    }
                }
                
                /**
                 * Sets the "State" attribute
                 */
                public void setState(String state)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(STATE$0);
                        if (target == null)
                        {
                            // Created only when absent, so setState overwrites an existing value.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(STATE$0);
                        }
                        target.setStringValue(state);
                    }
                }
                
                /**
                 * Sets (as xml) the "State" attribute
                 */
                public void xsetState(XmlString state)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(STATE$0);
                        if (target == null)
                        {
                            // Creates the attribute if needed before copying the typed value.
                            target = (XmlString)get_store().add_attribute_user(STATE$0);
                        }
                        target.set(state);
                    }
                }
                
                /**
                 * Unsets the "State" attribute
                 */
                public void unsetState()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal getState returns null.
                        get_store().remove_attribute(STATE$0);
                    }
                }
                
                /**
                 * Gets the "Type" attribute
                 */
                public String getType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Type is read as plain text with the same null-when-absent rule.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TYPE$2);
                        if (target == null)
                        {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Type" attribute
                 */
                public XmlString xgetType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(TYPE$2);
                        return target;
                    }
                }
                
                /**
                 * True if has "Type" attribute
                 */
                public boolean isSetType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only when the attribute is written on this File.
                        return get_store().find_attribute_user(TYPE$2) != null;
                    }
                }
                
                /**
                 * Sets the "Type" attribute
                 */
                public void setType(String type)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TYPE$2);
                        if (target == null)
                        {
                            // Created only when missing; the value is written on the next line.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TYPE$2);
                        }
                        target.setStringValue(type);
                    }
                }
                
                /**
                 * Sets (as xml) the "Type" attribute
                 */
                public void xsetType(XmlString type)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(TYPE$2);
                        if (target == null)
                        {
                            // Same create-if-missing step for the typed setter.
                            target = (XmlString)get_store().add_attribute_user(TYPE$2);
                        }
                        target.set(type);
                    }
                }
                
                /**
                 * Unsets the "Type" attribute
                 */
                public void unsetType()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes Type; getType then returns null.
                        get_store().remove_attribute(TYPE$2);
                    }
                }
                
                /**
                 * Gets the "Path" attribute
                 */
                public String getPath()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Path is read as plain text from the attribute.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PATH$4);
                        if (target == null)
                        {
                            // Absent Path reads as null.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Path" attribute
                 */
                public XmlString xgetPath()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(PATH$4);
                        return target;
                    }
                }
                
                /**
                 * True if has "Path" attribute
                 */
                public boolean isSetPath()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test by lookup.
                        return get_store().find_attribute_user(PATH$4) != null;
                    }
                }
                
                /**
                 * Sets the "Path" attribute
                 */
                public void setPath(String path)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PATH$4);
                        if (target == null)
                        {
                            // Created only when absent, so the existing Path is overwritten
                            // otherwise.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PATH$4);
                        }
                        target.setStringValue(path);
                    }
                }
                
                /**
                 * Sets (as xml) the "Path" attribute
                 */
                public void xsetPath(XmlString path)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(PATH$4);
                        if (target == null)
                        {
                            // Creates the attribute if needed before the typed copy.
                            target = (XmlString)get_store().add_attribute_user(PATH$4);
                        }
                        target.set(path);
                    }
                }
                
                /**
                 * Unsets the "Path" attribute
                 */
                public void unsetPath()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal getPath returns null.
                        get_store().remove_attribute(PATH$4);
                    }
                }
                
                /**
                 * Gets the "Hash" attribute
                 */
                public String getHash()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // Reads this File's Hash attribute only.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(HASH$6);
                        if (target == null)
                        {
                            // Absent Hash reads as null.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "Hash" attribute
                 */
                public XmlString xgetHash()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(HASH$6);
                        return target;
                    }
                }
                
                /**
                 * True if has "Hash" attribute
                 */
                public boolean isSetHash()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only when this File carries a Hash attribute.
                        return get_store().find_attribute_user(HASH$6) != null;
                    }
                }
                
                /**
                 * Sets the "Hash" attribute
                 */
                public void setHash(String hash)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(HASH$6);
                        if (target == null)
                        {
                            // Created only when missing; the value is written on the next line.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(HASH$6);
                        }
                        target.setStringValue(hash);
                    }
                }
                
                /**
                 * Sets (as xml) the "Hash" attribute
                 */
                public void xsetHash(XmlString hash)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(HASH$6);
                        if (target == null)
                        {
                            // Same create-if-missing step for the typed setter.
                            target = (XmlString)get_store().add_attribute_user(HASH$6);
                        }
                        target.set(hash);
                    }
                }
                
                /**
                 * Unsets the "Hash" attribute
                 */
                public void unsetHash()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes this File's Hash; the Control's Hash is unaffected.
                        get_store().remove_attribute(HASH$6);
                    }
                }
            }
        }
        /**
         * An XML PackageName.
         *
         * This is a complex type.
         */
        public static class PackageNameImpl extends XmlComplexContentImpl implements ControlDocument.Control.PackageName
        {
            
            /**
             * Binds the PackageName wrapper to its schema type; its only data is one unqualified
             * Name attribute.
             */
            public PackageNameImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Here Name is an unqualified attribute, whereas in the Reference type it is a
             * namespaced child element; the same constant name refers to different nodes in the
             * two classes.
             */
            private static final QName NAME$0 = 
                new QName("", "Name");
            
            
            /**
             * Gets the "Name" attribute
             */
            public String getName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // Name is read as plain text from the attribute.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        // An absent Name reads as null.
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "Name" attribute
             */
            public XmlString xgetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Typed node or null.
                    target = (XmlString)get_store().find_attribute_user(NAME$0);
                    return target;
                }
            }
            
            /**
             * True if has "Name" attribute
             */
            public boolean isSetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Presence test by lookup.
                    return get_store().find_attribute_user(NAME$0) != null;
                }
            }
            
            /**
             * Sets the "Name" attribute
             */
            public void setName(String name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        // Created only when absent, so setName overwrites an existing value.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$0);
                    }
                    target.setStringValue(name);
                }
            }
            
            /**
             * Sets (as xml) the "Name" attribute
             */
            public void xsetName(XmlString name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString)get_store().find_attribute_user(NAME$0);
                    if (target == null)
                    {
                        // Creates the attribute if needed before copying the typed value.
                        target = (XmlString)get_store().add_attribute_user(NAME$0);
                    }
                    target.set(name);
                }
            }
            
            /**
             * Unsets the "Name" attribute
             */
            public void unsetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal getName returns null, though the PackageName element itself
                    // stays in the Control.
                    get_store().remove_attribute(NAME$0);
                }
            }
        }
        /**
         * An XML DeviceContent.
         *
         * This is a complex type.
         */
        public static class DeviceContentImpl extends XmlComplexContentImpl implements ControlDocument.Control.DeviceContent
        {
            
            /**
             * Binds the DeviceContent wrapper to its schema type; the instance manages the
             * repeated Content children of one DeviceContent element.
             */
            public DeviceContentImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Name of the repeated child; every accessor in this class uses it.
             */
            private static final QName CONTENT$0 = 
                new QName("http://www.bralatro.com/jumplettacx", "Content");
            
            
            /**
             * Gets a List of "Content" elements
             */
            public List<ControlDocument.Control.DeviceContent.Content> getContentList()
            {
                // Live view backed by the "Content" elements
                final class ContentList extends AbstractList<ControlDocument.Control.DeviceContent.Content>
                {
                    public ControlDocument.Control.DeviceContent.Content get(int i)
                    {
                        // Reads through getContentArray(int), which throws for an index with no
                        // element.
                        return DeviceContentImpl.this.getContentArray(i);
                    }
                    
                    public ControlDocument.Control.DeviceContent.Content set(int i, ControlDocument.Control.DeviceContent.Content o)
                    {
                        // Looking up first makes an index with no element throw before anything is
                        // written.
                        ControlDocument.Control.DeviceContent.Content old = DeviceContentImpl.this.getContentArray(i);
                        DeviceContentImpl.this.setContentArray(i, o);
                        return old;
                    }
                    
                    public void add(int i, ControlDocument.Control.DeviceContent.Content o)
                    {
                        // Inserts an empty Content at i and copies o's attributes into it; add(o)
                        // reaches here with i equal to size().
                        DeviceContentImpl.this.insertNewContent(i).set(o);
                    }
                    
                    public ControlDocument.Control.DeviceContent.Content remove(int i)
                    {
                        // Looked up first so an index with no element throws before the store
                        // changes.
                        ControlDocument.Control.DeviceContent.Content old = DeviceContentImpl.this.getContentArray(i);
                        DeviceContentImpl.this.removeContent(i);
                        return old;
                    }
                    
                    public int size()
                    {
                        // Counted on each call, so the view follows later changes to the Content
                        // children.
                        return DeviceContentImpl.this.sizeOfContentArray();
                    }
                }
                
                synchronized (monitor())
                {
                    check_orphaned();
                    // The view holds no elements of its own; operations go to the store through
                    // the methods above.
                    return new ContentList();
                }
            }
            
            /**
             * Gets array of all "Content" elements
             */
            public ControlDocument.Control.DeviceContent.Content[] getContentArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Collects Content children in document order into a snapshot of the element
                    // objects.
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(CONTENT$0, targetList);
                    // Exactly sized; empty rather than null when there are no Content children.
                    ControlDocument.Control.DeviceContent.Content[] result = new ControlDocument.Control.DeviceContent.Content[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }
            
            /**
             * Gets ith "Content" element
             */
            public ControlDocument.Control.DeviceContent.Content getContentArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.DeviceContent.Content target = null;
                    // Lookup by position; null means no Content at i.
                    target = (ControlDocument.Control.DeviceContent.Content)get_store().find_element_user(CONTENT$0, i);
                    if (target == null)
                    {
                        // e.g. with one Content child, i = 1 throws here.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "Content" element
             */
            public int sizeOfContentArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Number of Content children at call time.
                    return get_store().count_elements(CONTENT$0);
                }
            }
            
            /**
             * Sets array of all "Content" element
             */
            public void setContentArray(ControlDocument.Control.DeviceContent.Content[] contentArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // arraySetterHelper makes the Content children match the array in count and
                    // content, position by position.
                    arraySetterHelper(contentArray, CONTENT$0);
                }
            }
            
            /**
             * Sets ith "Content" element
             */
            public void setContentArray(int i, ControlDocument.Control.DeviceContent.Content content)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.DeviceContent.Content target = null;
                    // Overwrites an existing Content only; no node is created.
                    target = (ControlDocument.Control.DeviceContent.Content)get_store().find_element_user(CONTENT$0, i);
                    if (target == null)
                    {
                        // An index with no Content throws instead of appending.
                        throw new IndexOutOfBoundsException();
                    }
                    // Copies the argument's attributes into the Content at position i.
                    target.set(content);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "Content" element
             */
            public ControlDocument.Control.DeviceContent.Content insertNewContent(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.DeviceContent.Content target = null;
                    // Inserts an empty Content at i; the element formerly at i moves to i + 1.
                    target = (ControlDocument.Control.DeviceContent.Content)get_store().insert_element_user(CONTENT$0, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "Content" element
             */
            public ControlDocument.Control.DeviceContent.Content addNewContent()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ControlDocument.Control.DeviceContent.Content target = null;
                    // Appends an empty Content for the caller to fill through setFromDevice and
                    // setToDevice.
                    target = (ControlDocument.Control.DeviceContent.Content)get_store().add_element_user(CONTENT$0);
                    return target;
                }
            }
            
            /**
             * Removes the ith "Content" element
             */
            public void removeContent(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Later Content elements shift down by one after this removal.
                    get_store().remove_element(CONTENT$0, i);
                }
            }
            /**
             * An XML Content.
             *
             * This is a complex type.
             */
            public static class ContentImpl extends XmlComplexContentImpl implements ControlDocument.Control.DeviceContent.Content
            {
                
                /**
                 * Binds one Content element's wrapper to its schema type; its data is the two
                 * unqualified attributes below.
                 */
                public ContentImpl(SchemaType sType)
                {
                    super(sType);
                }
                
                /**
                 * Both names have an empty namespace and a lowercase first letter, so an attribute
                 * spelled FromDevice or ToDevice does not match.
                 */
                private static final QName FROMDEVICE$0 = 
                    new QName("", "fromDevice");
                private static final QName TODEVICE$2 = 
                    new QName("", "toDevice");
                
                
                /**
                 * Gets the "fromDevice" attribute
                 */
                public String getFromDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // fromDevice is read as plain text from the attribute.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FROMDEVICE$0);
                        if (target == null)
                        {
                            // An absent fromDevice reads as null; no default is consulted.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "fromDevice" attribute
                 */
                public XmlString xgetFromDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(FROMDEVICE$0);
                        return target;
                    }
                }
                
                /**
                 * True if has "fromDevice" attribute
                 */
                public boolean isSetFromDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Presence test by lookup.
                        return get_store().find_attribute_user(FROMDEVICE$0) != null;
                    }
                }
                
                /**
                 * Sets the "fromDevice" attribute
                 */
                public void setFromDevice(String fromDevice)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(FROMDEVICE$0);
                        if (target == null)
                        {
                            // Created only when absent, so setFromDevice overwrites an existing
                            // value.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(FROMDEVICE$0);
                        }
                        target.setStringValue(fromDevice);
                    }
                }
                
                /**
                 * Sets (as xml) the "fromDevice" attribute
                 */
                public void xsetFromDevice(XmlString fromDevice)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FROMDEVICE$0);
                        if (target == null)
                        {
                            // Creates the attribute if needed before the typed copy.
                            target = (XmlString)get_store().add_attribute_user(FROMDEVICE$0);
                        }
                        target.set(fromDevice);
                    }
                }
                
                /**
                 * Unsets the "fromDevice" attribute
                 */
                public void unsetFromDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // After removal getFromDevice returns null; toDevice is unaffected.
                        get_store().remove_attribute(FROMDEVICE$0);
                    }
                }
                
                /**
                 * Gets the "toDevice" attribute
                 */
                public String getToDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        // toDevice is read as plain text, with the same null-when-absent rule.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TODEVICE$2);
                        if (target == null)
                        {
                            // An absent toDevice reads as null.
                            return null;
                        }
                        return target.getStringValue();
                    }
                }
                
                /**
                 * Gets (as xml) the "toDevice" attribute
                 */
                public XmlString xgetToDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        // Typed node or null.
                        target = (XmlString)get_store().find_attribute_user(TODEVICE$2);
                        return target;
                    }
                }
                
                /**
                 * True if has "toDevice" attribute
                 */
                public boolean isSetToDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // True only when this Content carries a toDevice attribute.
                        return get_store().find_attribute_user(TODEVICE$2) != null;
                    }
                }
                
                /**
                 * Sets the "toDevice" attribute
                 */
                public void setToDevice(String toDevice)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        org.apache.xmlbeans.SimpleValue target = null;
                        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TODEVICE$2);
                        if (target == null)
                        {
                            // Created only when missing; the value is written on the next line.
                            target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TODEVICE$2);
                        }
                        target.setStringValue(toDevice);
                    }
                }
                
                /**
                 * Sets (as xml) the "toDevice" attribute
                 */
                public void xsetToDevice(XmlString toDevice)
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(TODEVICE$2);
                        if (target == null)
                        {
                            // Same create-if-missing step for the typed setter.
                            target = (XmlString)get_store().add_attribute_user(TODEVICE$2);
                        }
                        target.set(toDevice);
                    }
                }
                
                /**
                 * Unsets the "toDevice" attribute
                 */
                public void unsetToDevice()
                {
                    synchronized (monitor())
                    {
                        check_orphaned();
                        // Removes toDevice; getToDevice then returns null while fromDevice stays
                        // as it was.
                        get_store().remove_attribute(TODEVICE$2);
                    }
                }
            }
        }
    }
}
