/*
 * Maps one project-link XML element to Java accessors backed by the XMLBeans store that holds the
 * parsed document. The outer class reads and writes three optional child elements (jad-file,
 * src-dir and res-dir) and two unqualified attributes (id and rootDir). Each child is a
 * string-valued element modelled by one of the three nested classes, which add a boolean
 * insideProject attribute. Every accessor takes the object's monitor, checks that the object is
 * still attached, and then works on the store through a qualified-name constant, so no child or
 * attribute value is cached in a Java field. Setters create a missing node before writing, while
 * getters return null or false when the node is absent.
 */
package com.solviza.jump.doc.project.xml.impl;

import com.solviza.jump.doc.project.xml.EclipseProjectLinkType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML eclipse-project-link.
 *
 * This is a complex type.
 */
public class EclipseProjectLinkTypeImpl extends XmlComplexContentImpl implements EclipseProjectLinkType
{
    
    /**
     * The XMLBeans type system supplies the schema type when it builds an instance. The class adds
     * no instance fields, so all state lives in the store the superclass manages.
     */
    public EclipseProjectLinkTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All three child element names share one namespace URI, so a jad-file element in another
     * namespace, or in none, is not found by these lookups.
     */
    private static final QName JAD_FILE_QNAME = new QName("http://www.bralatro.com/jumpproject", "jad-file");
    private static final QName SRC_DIR_QNAME = new QName("http://www.bralatro.com/jumpproject", "src-dir");
    private static final QName RES_DIR_QNAME = new QName("http://www.bralatro.com/jumpproject", "res-dir");
    /**
     * These attribute names use the empty namespace URI, so id and rootDir match only unprefixed
     * attributes, unlike the namespaced child elements above.
     */
    private static final QName ID_QNAME = new QName("", "id");
    private static final QName ROOT_DIR_QNAME = new QName("", "rootDir");
    
    /**
     * Gets the "jad-file" element
     */
    public EclipseProjectLinkType.JadFile getJadFile()
    {
        // The monitor is held for the whole body so the lookup and the cast act as one step for
        // any other thread locking the same object.
        synchronized (monitor())
        {
            // Fails before the store is touched if this object is no longer attached to a
            // document, for example after its element was removed.
            check_orphaned();
            EclipseProjectLinkType.JadFile target = null;
            // Index 0 selects the first jad-file child. If addNewJadFile has appended several, the
            // later ones are ignored here.
            target = (EclipseProjectLinkType.JadFile)get_store().find_element_user(JAD_FILE_QNAME, 0);
            // An absent element gives null rather than an exception, so callers check for null or
            // call isSetJadFile first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "jad-file" element
     */
    public boolean isSetJadFile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts matches instead of fetching one, so the result is true whenever at least one
            // jad-file exists; a count of 2 also gives true.
            return get_store().count_elements(JAD_FILE_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "jad-file" element
     */
    public void setJadFile(EclipseProjectLinkType.JadFile jadFile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.JadFile target = null;
            // The find-then-add sequence runs under the monitor, so two threads using this object
            // cannot both see no element and each append one.
            target = (EclipseProjectLinkType.JadFile)get_store().find_element_user(JAD_FILE_QNAME, 0);
            // A jad-file is appended only when none exists. Calling this twice on an empty link
            // first adds one element and then overwrites its value, leaving a count of 1.
            if (target == null)
            {
                target = (EclipseProjectLinkType.JadFile)get_store().add_element_user(JAD_FILE_QNAME);
            }
            // Writes the argument's value into the stored element, which is the first jad-file or
            // the one just added.
            target.set(jadFile);
        }
    }
    
    /**
     * Appends and returns a new empty "jad-file" element
     */
    public EclipseProjectLinkType.JadFile addNewJadFile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.JadFile target = null;
            // Unlike setJadFile, this always appends. Calling it on a link that already has a
            // jad-file leaves two, and getJadFile keeps returning the first.
            target = (EclipseProjectLinkType.JadFile)get_store().add_element_user(JAD_FILE_QNAME);
            return target;
        }
    }
    
    /**
     * Unsets the "jad-file" element
     */
    public void unsetJadFile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first jad-file is removed; any further ones appended through addNewJadFile
            // stay in place.
            get_store().remove_element(JAD_FILE_QNAME, 0);
        }
    }
    
    /**
     * Gets the "src-dir" element
     */
    public EclipseProjectLinkType.SrcDir getSrcDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.SrcDir target = null;
            // Uses the same first-match lookup as getJadFile, keyed by the src-dir name, and
            // returns null when the link has no src-dir.
            target = (EclipseProjectLinkType.SrcDir)get_store().find_element_user(SRC_DIR_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "src-dir" element
     */
    public void setSrcDir(EclipseProjectLinkType.SrcDir srcDir)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.SrcDir target = null;
            // An existing first src-dir is updated in place. A new one is added only if the lookup
            // found nothing, so repeated calls never grow the element count.
            target = (EclipseProjectLinkType.SrcDir)get_store().find_element_user(SRC_DIR_QNAME, 0);
            if (target == null)
            {
                target = (EclipseProjectLinkType.SrcDir)get_store().add_element_user(SRC_DIR_QNAME);
            }
            target.set(srcDir);
        }
    }
    
    /**
     * Appends and returns a new empty "src-dir" element
     */
    public EclipseProjectLinkType.SrcDir addNewSrcDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.SrcDir target = null;
            // Returns the newly appended empty element so the caller can fill in its text and its
            // insideProject attribute directly.
            target = (EclipseProjectLinkType.SrcDir)get_store().add_element_user(SRC_DIR_QNAME);
            return target;
        }
    }
    
    /**
     * Gets the "res-dir" element
     */
    public EclipseProjectLinkType.ResDir getResDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.ResDir target = null;
            // Returns null when the link holds no res-dir, the same absent-node rule as the other
            // two child getters.
            target = (EclipseProjectLinkType.ResDir)get_store().find_element_user(RES_DIR_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "res-dir" element
     */
    public void setResDir(EclipseProjectLinkType.ResDir resDir)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.ResDir target = null;
            target = (EclipseProjectLinkType.ResDir)get_store().find_element_user(RES_DIR_QNAME, 0);
            // The res-dir setter follows the same find-or-create order as the jad-file and src-dir
            // setters, all under the one monitor.
            if (target == null)
            {
                target = (EclipseProjectLinkType.ResDir)get_store().add_element_user(RES_DIR_QNAME);
            }
            target.set(resDir);
        }
    }
    
    /**
     * Appends and returns a new empty "res-dir" element
     */
    public EclipseProjectLinkType.ResDir addNewResDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EclipseProjectLinkType.ResDir target = null;
            // Appends without checking for an existing res-dir, so getResDir still returns the
            // first one if another was already present.
            target = (EclipseProjectLinkType.ResDir)get_store().add_element_user(RES_DIR_QNAME);
            return target;
        }
    }
    
    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The store returns null when id is absent, and this getter passes that on as a null
            // string.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                return null;
            }
            // Gives the attribute's text as a Java string.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "id" attribute
     */
    public org.apache.xmlbeans.XmlString xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the XML view of the attribute itself: null when id is absent, otherwise the
            // store's attribute object.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID_QNAME);
            return target;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                // The attribute is created on first use. A later call rewrites the same attribute,
                // since an element holds at most one attribute per name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID_QNAME);
            }
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(org.apache.xmlbeans.XmlString id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ID_QNAME);
            }
            // Takes the value from an XmlString rather than a Java string, for callers that
            // already hold a typed XML value.
            target.set(id);
        }
    }
    
    /**
     * Gets the "rootDir" attribute
     */
    public java.lang.String getRootDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same absent-to-null rule as getId, keyed by the rootDir name.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ROOT_DIR_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "rootDir" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRootDir()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Gives null when rootDir is missing and the store's attribute object when it is
            // present.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ROOT_DIR_QNAME);
            return target;
        }
    }
    
    /**
     * Sets the "rootDir" attribute
     */
    public void setRootDir(java.lang.String rootDir)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ROOT_DIR_QNAME);
            if (target == null)
            {
                // A missing rootDir attribute is added here, and setStringValue then writes the
                // text, so a single call works on a link that had no rootDir before.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ROOT_DIR_QNAME);
            }
            target.setStringValue(rootDir);
        }
    }
    
    /**
     * Sets (as xml) the "rootDir" attribute
     */
    public void xsetRootDir(org.apache.xmlbeans.XmlString rootDir)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ROOT_DIR_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ROOT_DIR_QNAME);
            }
            // Writes the given XmlString's value into the rootDir attribute found or just created
            // above.
            target.set(rootDir);
        }
    }
    /**
     * An XML res-dir.
     *
     * This is an atomic type that is a restriction of com.solviza.jump.doc.project.xml.EclipseProjectLinkType$ResDir.
     */
    public static class ResDirImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir
    {
        
        /**
         * Passes true as the second argument of JavaStringHolderEx. The protected constructor lets
         * subclasses pass their own flag instead.
         */
        public ResDirImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, true);
        }
        
        protected ResDirImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
        
        /**
         * Each nested class declares its own copy of this name. Being unqualified, it matches only
         * an unprefixed insideProject attribute on the res-dir element.
         */
        private static final javax.xml.namespace.QName INSIDE_PROJECT_QNAME = new javax.xml.namespace.QName("", "insideProject");
        
        /**
         * Gets the "insideProject" attribute
         */
        public boolean getInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                // A missing attribute reads as false, the same result as an explicit false value;
                // isSetInsideProject tells the two cases apart.
                if (target == null)
                {
                    return false;
                }
                // Reads the attribute's value as a Java boolean through the store's simple-value
                // view.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "insideProject" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Unlike getInsideProject, this returns null rather than false when the attribute
                // is absent.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                return target;
            }
        }
        
        /**
         * True if has "insideProject" attribute
         */
        public boolean isSetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is tested with a lookup rather than a count, since an attribute name
                // occurs at most once on an element.
                return get_store().find_attribute_user(INSIDE_PROJECT_QNAME) != null;
            }
        }
        
        /**
         * Sets the "insideProject" attribute
         */
        public void setInsideProject(boolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    // setInsideProject(false) still creates the attribute. Afterwards
                    // isSetInsideProject is true, even though getInsideProject also read false
                    // before the call.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                target.setBooleanValue(insideProject);
            }
        }
        
        /**
         * Sets (as xml) the "insideProject" attribute
         */
        public void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    // Creates the attribute when missing, then copies the XmlBoolean argument's
                    // value into it.
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                target.set(insideProject);
            }
        }
        
        /**
         * Unsets the "insideProject" attribute
         */
        public void unsetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getInsideProject falls back to false and xgetInsideProject to
                // null.
                get_store().remove_attribute(INSIDE_PROJECT_QNAME);
            }
        }
    }
    /**
     * An XML src-dir.
     *
     * This is an atomic type that is a restriction of com.solviza.jump.doc.project.xml.EclipseProjectLinkType$SrcDir.
     */
    public static class SrcDirImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir
    {
        
        /**
         * Built the same way as the res-dir holder; the element's own text is kept as the string
         * value inherited from JavaStringHolderEx.
         */
        public SrcDirImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, true);
        }
        
        protected SrcDirImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
        
        /**
         * Matches only an unprefixed insideProject attribute on the src-dir element itself, not on
         * the enclosing link.
         */
        private static final javax.xml.namespace.QName INSIDE_PROJECT_QNAME = new javax.xml.namespace.QName("", "insideProject");
        
        /**
         * Gets the "insideProject" attribute
         */
        public boolean getInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                // Returns false for a src-dir without the attribute, so false alone does not show
                // whether the attribute was written.
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "insideProject" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                // Returns null when absent, which lets callers separate a missing attribute from
                // an explicit false value.
                return target;
            }
        }
        
        /**
         * True if has "insideProject" attribute
         */
        public boolean isSetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Looks up the attribute under the lock, so the answer reflects the store at the
                // moment of the call.
                return get_store().find_attribute_user(INSIDE_PROJECT_QNAME) != null;
            }
        }
        
        /**
         * Sets the "insideProject" attribute
         */
        public void setInsideProject(boolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    // The attribute is added only when the lookup found none, so a second call
                    // overwrites the first value instead of adding a duplicate.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                target.setBooleanValue(insideProject);
            }
        }
        
        /**
         * Sets (as xml) the "insideProject" attribute
         */
        public void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                // Copies the given XmlBoolean's value into the attribute found or just created.
                target.set(insideProject);
            }
        }
        
        /**
         * Unsets the "insideProject" attribute
         */
        public void unsetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the attribute, so isSetInsideProject becomes false and getInsideProject
                // returns false.
                get_store().remove_attribute(INSIDE_PROJECT_QNAME);
            }
        }
    }
    /**
     * An XML jad-file.
     *
     * This is an atomic type that is a restriction of com.solviza.jump.doc.project.xml.EclipseProjectLinkType$JadFile.
     */
    public static class JadFileImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile
    {
        
        public JadFileImpl(org.apache.xmlbeans.SchemaType sType)
        {
            // Same constructor pattern as the other two holders: true is passed to the superclass,
            // and subclasses use the protected form.
            super(sType, true);
        }
        
        protected JadFileImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
        
        /**
         * Unqualified name, so only an unprefixed insideProject attribute on the jad-file element
         * is read or written.
         */
        private static final javax.xml.namespace.QName INSIDE_PROJECT_QNAME = new javax.xml.namespace.QName("", "insideProject");
        
        /**
         * Gets the "insideProject" attribute
         */
        public boolean getInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    // An absent attribute gives false. For example, a jad-file with only text
                    // content reports false here and false from isSetInsideProject.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "insideProject" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                // Gives null for an absent attribute, or else the store's XmlBoolean object for
                // it.
                return target;
            }
        }
        
        /**
         * True if has "insideProject" attribute
         */
        public boolean isSetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only while the attribute exists, whatever its value.
                return get_store().find_attribute_user(INSIDE_PROJECT_QNAME) != null;
            }
        }
        
        /**
         * Sets the "insideProject" attribute
         */
        public void setInsideProject(boolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    // The attribute is created on demand, so the first call adds it and later
                    // calls only change its value.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                target.setBooleanValue(insideProject);
            }
        }
        
        /**
         * Sets (as xml) the "insideProject" attribute
         */
        public void xsetInsideProject(org.apache.xmlbeans.XmlBoolean insideProject)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INSIDE_PROJECT_QNAME);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(INSIDE_PROJECT_QNAME);
                }
                // Writes the XmlBoolean argument's value into the attribute found or just created
                // above.
                target.set(insideProject);
            }
        }
        
        /**
         * Unsets the "insideProject" attribute
         */
        public void unsetInsideProject()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, the getters fall back to their absent results of false and null.
                get_store().remove_attribute(INSIDE_PROJECT_QNAME);
            }
        }
    }
}
