/*
 * Backs the three interfaces of AspectFilesDocument with the XmlComplexContentImpl base class and
 * keeps no state of its own apart from constant element and attribute names. Each accessor follows
 * the same steps: lock the object's monitor, confirm with check_orphaned that the object is still
 * part of its tree, then read or edit the underlying store by qualified name and position. The
 * document works on its first aspectFiles child at index 0, AspectFilesImpl addresses its aspect
 * children by position, and AspectImpl holds one unqualified aspectid attribute. The list from
 * getAspectList sends every call back through the indexed methods, so it always reflects the store
 * as it is at that moment.
 */
package com.solviza.jump.doc.aspectfiles.xml.impl;

import com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument;

import java.util.AbstractList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML aspectFiles document.
 *
 * This is a complex type.
 */
public class AspectFilesDocumentImpl extends XmlComplexContentImpl implements AspectFilesDocument
{
    
    /**
     * Each instance is bound to the schema type passed here; the class keeps no other state.
     */
    public AspectFilesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The store matches children by namespace and local name together, so an aspectFiles element
     * in another namespace, or in none, is not found.
     */
    private static final QName ASPECTFILES$0 = 
        new QName("http://www.bralatro.com/aspectfiles", "aspectFiles");
    
    
    /**
     * Gets the "aspectFiles" element
     */
    public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles getAspectFiles()
    {
        // Holding the monitor keeps the lookup consistent with other edits made under the same
        // monitor, and check_orphaned stops the call early if this object is no longer part of its
        // tree.
        synchronized (monitor())
        {
            check_orphaned();
            com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles target = null;
            // Index 0 selects the first aspectFiles child. A document without one gives null, and
            // that null is returned to the caller.
            target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "aspectFiles" element
     */
    public void setAspectFiles(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles aspectFiles)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles target = null;
            // Uses the existing first child, or adds one if none exists, and then copies the
            // argument's content into it with set. The argument object itself is never attached to
            // this document.
            target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
            if (target == null)
            {
                target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles)get_store().add_element_user(ASPECTFILES$0);
            }
            target.set(aspectFiles);
        }
    }
    
    /**
     * Appends and returns a new empty "aspectFiles" element
     */
    public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles addNewAspectFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles target = null;
            // Always appends a new child, even when one already exists; getAspectFiles and
            // setAspectFiles keep working on the first child at index 0.
            target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles)get_store().add_element_user(ASPECTFILES$0);
            return target;
        }
    }
    /**
     * An XML aspectFiles element.
     *
     * This is a complex type.
     */
    public static class AspectFilesImpl extends XmlComplexContentImpl implements AspectFiles
    {
        
        /**
         * Root element implementation. It keeps its aspect children in the store and works on them
         * by position.
         */
        public AspectFilesImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Uses the same namespace as the root element. Children with this name are the only ones
         * counted, indexed or removed below.
         */
        private static final QName ASPECT$0 = 
            new QName("http://www.bralatro.com/aspectfiles", "aspect");
        
        
        /**
         * Gets a List of "aspect" elements
         */
        public List<com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect> getAspectList()
        {
            // Live view backed by the "aspect" elements of this object
            final class AspectList extends AbstractList<com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect>
            {
                /**
                 * Delegates to getAspectArray(i), so an index past the end throws
                 * IndexOutOfBoundsException as List requires.
                 */
                public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect get(int i)
                    { return AspectFilesImpl.this.getAspectArray(i); }
                
                public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect set(int i, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect o)
                {
                    // Reading the slot first makes a bad index throw before anything changes;
                    // setAspectArray then copies o into the same stored slot.
                    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.setAspectArray(i, o);
                    return old;
                }
                
                /**
                 * Inserts an empty element so that it sits at index i, then copies o into it.
                 * AbstractList.add(o) calls this with size(), which appends.
                 */
                public void add(int i, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect o)
                    { AspectFilesImpl.this.insertNewAspect(i).set(o); }
                
                public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect remove(int i)
                {
                    // Fetching before removal gives the value to return, and a bad index throws
                    // before anything is removed.
                    com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.removeAspect(i);
                    return old;
                }
                
                /**
                 * Counts the stored aspect elements on each call, so size follows every insert and
                 * remove made through any path.
                 */
                public int size()
                    { return AspectFilesImpl.this.sizeOfAspectArray(); }
                
            }
            
            // Only the creation of the view happens under the lock. Each later list call takes the
            // lock once per indexed method it uses, so a sequence of list operations does not run
            // as one locked unit.
            synchronized (monitor())
            {
                check_orphaned();
                return new AspectList();
            }
        }
        
        /**
         * Gets array of all "aspect" elements
         */
        public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[] getAspectArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Collects every aspect child in document order. The new array holds the stored
                // objects themselves, so editing an element changes the document, while editing
                // the array does not. With no children the array is empty rather than null.
                get_store().find_all_element_users(ASPECT$0, targetList);
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[] result = new com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "aspect" element
         */
        public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect getAspectArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect target = null;
                // An index past the last aspect child finds nothing and produces null, which is
                // turned into IndexOutOfBoundsException.
                target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect)get_store().find_element_user(ASPECT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "aspect" element
         */
        public int sizeOfAspectArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts only children named by ASPECT$0, so other children do not affect the
                // size.
                return get_store().count_elements(ASPECT$0);
            }
        }
        
        /**
         * Sets array of all "aspect" element
         */
        public void setAspectArray(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect[] aspectArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Passes the whole array and element name to the base-class helper, so all aspect
                // children are updated under this one lock.
                arraySetterHelper(aspectArray, ASPECT$0);
            }
        }
        
        /**
         * Sets ith "aspect" element
         */
        public void setAspectArray(int i, com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect aspect)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect target = null;
                // Requires an existing slot, because this method never appends. With two aspects,
                // index 2 throws, while index 1 copies aspect into the second stored element and
                // keeps that element's identity.
                target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect)get_store().find_element_user(ASPECT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(aspect);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "aspect" element
         */
        public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect insertNewAspect(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect target = null;
                // The new empty element takes index i and later ones move up. Inserting at 1 into
                // [a, b] gives [a, new, b].
                target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect)get_store().insert_element_user(ASPECT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "aspect" element
         */
        public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect addNewAspect()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect target = null;
                // Adds the new element after the current last aspect child; with three existing
                // aspects it becomes index 3.
                target = (com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles.Aspect)get_store().add_element_user(ASPECT$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "aspect" element
         */
        public void removeAspect(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th aspect child, and later children move down one index.
                get_store().remove_element(ASPECT$0, i);
            }
        }
        /**
         * An XML aspect element.
         *
         * This is a complex type.
         */
        public static class AspectImpl extends XmlComplexContentImpl implements Aspect
        {
            
            /**
             * Implementation of a single aspect element. Its only content handled here is the
             * aspectid attribute.
             */
            public AspectImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * The empty namespace makes aspectid an unqualified attribute, so an aspectid written
             * with a namespace prefix is not matched.
             */
            private static final QName ASPECTID$0 = 
                new QName("", "aspectid");
            
            
            /**
             * Gets the "aspectid" attribute
             */
            public java.lang.String getAspectid()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // The store gives null when the attribute is missing, which lets callers tell
                    // an absent aspectid from an empty one.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "aspectid" attribute
             */
            public org.apache.xmlbeans.XmlString xgetAspectid()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Returns the stored XmlString, or null if the attribute is absent; nothing is
                    // created on read.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ASPECTID$0);
                    return target;
                }
            }
            
            /**
             * True if has "aspectid" attribute
             */
            public boolean isSetAspectid()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Tests only for presence, so this never creates the attribute.
                    return get_store().find_attribute_user(ASPECTID$0) != null;
                }
            }
            
            /**
             * Sets the "aspectid" attribute
             */
            public void setAspectid(java.lang.String aspectid)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // The attribute is created on the first set and reused on later sets, so it
                    // appears at most once through these setters.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ASPECTID$0);
                    }
                    target.setStringValue(aspectid);
                }
            }
            
            /**
             * Sets (as xml) the "aspectid" attribute
             */
            public void xsetAspectid(org.apache.xmlbeans.XmlString aspectid)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.XmlString target = null;
                    // Same find-or-create step as setAspectid, but copies a typed XmlString value
                    // rather than plain text.
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ASPECTID$0);
                    }
                    target.set(aspectid);
                }
            }
            
            /**
             * Unsets the "aspectid" attribute
             */
            public void unsetAspectid()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Afterwards isSetAspectid returns false and getAspectid returns null, until a
                    // setter creates the attribute again.
                    get_store().remove_attribute(ASPECTID$0);
                }
            }
        }
    }
}
