/*
 * Binds an XML document to typed Java objects on top of the Apache XmlBeans store. The document
 * holds one aspectFiles element, which holds an ordered sequence of aspect elements, and each
 * aspect may carry an unqualified aspectid attribute. Every accessor takes the object's monitor,
 * checks that the object is still attached, and then reads or changes the backing store by child
 * name, so these objects are views onto the XML. Singular setters find the existing child and
 * create it on first use. The list view sends each operation to the indexed array methods, so it
 * reflects the store at the moment of each call.
 */
package com.solviza.jump.doc.aspectfiles.xml.impl;

import com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one aspectFiles element.
 *
 * This is a complex type.
 */
public class AspectFilesDocumentImpl extends XmlComplexContentImpl implements AspectFilesDocument
{
    public AspectFilesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used for every store lookup of the root child; a document whose root differs
     * in namespace or local part will not match.
     */
    private static final QName ASPECTFILES$0 = 
        new QName("http://www.bralatro.com/aspectfiles", "aspectFiles");
    
    
    /**
     * Gets the "aspectFiles" element
     */
    public AspectFiles getAspectFiles()
    {
        // Holding the store's shared monitor keeps the orphan check, lookup and cast atomic with
        // respect to other threads working on the same document.
        synchronized (monitor())
        {
            check_orphaned();
            AspectFiles target = null;
            // Index 0 asks for the first aspectFiles child; the null check turns an absent element
            // into a null return instead of an exception, unlike the indexed aspect getter.
            target = (AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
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
    public void setAspectFiles(AspectFiles aspectFiles)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AspectFiles target = null;
            // Find-or-create: on an empty document no child exists yet, so one is appended before
            // the value is copied in.
            target = (AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
            if (target == null)
            {
                target = (AspectFiles)get_store().add_element_user(ASPECTFILES$0);
            }
            // set copies the argument's contents into the stored element, so the store keeps its
            // own child and the argument is not attached.
            target.set(aspectFiles);
        }
    }
    
    /**
     * Appends and returns a new empty "aspectFiles" element
     */
    public AspectFiles addNewAspectFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AspectFiles target = null;
            // This always appends; called when an aspectFiles element already exists it adds a
            // second one, while getAspectFiles still returns the first.
            target = (AspectFiles)get_store().add_element_user(ASPECTFILES$0);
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
        public AspectFilesImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Aspect children are matched by this name, in the same namespace as their parent.
         */
        private static final QName ASPECT$0 = 
            new QName("http://www.bralatro.com/aspectfiles", "aspect");
        
        
        /**
         * Gets a List of "aspect" elements
         */
        public java.util.List<Aspect> getAspectList()
        {
            /** Live list view backed by the "aspect" elements of this object */
            final class AspectList extends java.util.AbstractList<Aspect>
            {
                public Aspect get(int i)
                {
                    // An index without a matching element throws IndexOutOfBoundsException from
                    // getAspectArray, which satisfies the List contract.
                    return AspectFilesImpl.this.getAspectArray(i);
                }
                
                public Aspect set(int i, Aspect o)
                {
                    // The element is fetched first so it can be returned; a bad index throws here,
                    // before anything is written.
                    Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.setAspectArray(i, o);
                    return old;
                }
                
                public void add(int i, Aspect o)
                {
                    // insertNewAspect creates an empty element at i, shifting later ones up, and
                    // set then copies o into it; AbstractList's add(e) calls this with i equal to
                    // size(), which appends.
                    AspectFilesImpl.this.insertNewAspect(i).set(o);
                }
                
                public Aspect remove(int i)
                {
                    // Fetched before removal so the list can return it, as List.remove requires.
                    Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.removeAspect(i);
                    return old;
                }
                
                public int size()
                {
                    // The count is read from the store on every call, so changes made through the
                    // other methods show up at once.
                    return AspectFilesImpl.this.sizeOfAspectArray();
                }
            }
            
            // The list holds no copy of the elements; each later list call takes the monitor again
            // through the array methods.
            synchronized (monitor())
            {
                check_orphaned();
                return new AspectList();
            }
        }
        
        /**
         * Gets array of all "aspect" elements
         */
        public Aspect[] getAspectArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List<Aspect> targetList = new java.util.ArrayList<Aspect>();
                // Children are collected in document order; copying them into a new array gives a
                // fixed-length snapshot that adding or removing elements later will not resize.
                get_store().find_all_element_users(ASPECT$0, targetList);
                Aspect[] result = new Aspect[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "aspect" element
         */
        public Aspect getAspectArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Aspect target = null;
                // An index with no element, such as i = 3 when three aspects exist at 0 to 2,
                // gives null from the store and is reported as IndexOutOfBoundsException.
                target = (Aspect)get_store().find_element_user(ASPECT$0, i);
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
                return get_store().count_elements(ASPECT$0);
            }
        }
        
        /**
         * Sets array of all "aspect" element
         */
        public void setAspectArray(Aspect[] aspectArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the aspect children match the given array, so passing an
                // empty array leaves no aspect elements.
                arraySetterHelper(aspectArray, ASPECT$0);
            }
        }
        
        /**
         * Sets ith "aspect" element
         */
        public void setAspectArray(int i, Aspect aspect)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Aspect target = null;
                // Unlike the singular aspectFiles setter, this never creates a child, so i must be
                // below sizeOfAspectArray().
                target = (Aspect)get_store().find_element_user(ASPECT$0, i);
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
        public Aspect insertNewAspect(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Aspect target = null;
                // The new element goes in before the current ith one: with two aspects,
                // insertNewAspect(1) places it between them and the old second aspect moves to
                // index 2.
                target = (Aspect)get_store().insert_element_user(ASPECT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "aspect" element
         */
        public Aspect addNewAspect()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Aspect target = null;
                // Appends after the last aspect; with n aspects the new one gets index n.
                target = (Aspect)get_store().add_element_user(ASPECT$0);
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
                // Later aspects move down one index, so removing index 0 twice removes the first
                // two elements.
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
            public AspectImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * The empty namespace makes the attribute unqualified, so it matches aspectid written
             * without a prefix.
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
                    // An absent attribute returns null, and a present one returns its text, which
                    // may be empty.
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
                    // Returns the typed attribute object, or null when it is absent, so callers
                    // can work with the value as XML rather than text.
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
                    // Tests presence only; an attribute with an empty value still counts as set.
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
                    // Find-or-create, as in setAspectFiles: the attribute is added the first time
                    // a value is set.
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
                    // Same find-or-create step; set copies the typed value into the stored
                    // attribute instead of attaching the argument.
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
                    // After this, isSetAspectid returns false and getAspectid returns null until a
                    // setter adds the attribute again.
                    get_store().remove_attribute(ASPECTID$0);
                }
            }
        }
    }
}
