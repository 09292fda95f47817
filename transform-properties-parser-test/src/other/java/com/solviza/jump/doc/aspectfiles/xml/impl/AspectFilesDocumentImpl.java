/*
 * Implements the aspect-files binding on top of the XmlBeans store. Each accessor locks the
 * object's monitor, confirms the object is still attached to a document, and then reads or edits
 * child elements or attributes by qualified name. The document object reaches its single root
 * through find_element_user at index 0. The aspectFiles object indexes its aspect children in the
 * same way, and each aspect reads and writes its aspectid attribute. Element names carry the
 * aspectfiles namespace while the attribute name has none, so changing either one stops matching
 * for files that use the current names.
 */
package com.solviza.jump.doc.aspectfiles.xml.impl;

import com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Backs the document root; the XmlBeans runtime constructs it with the document's SchemaType,
 * which the superclass keeps.
 */
public class AspectFilesDocumentImpl extends XmlComplexContentImpl implements AspectFilesDocument
{
    
    public AspectFilesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element; lookups match both the namespace and the local part, so
     * a file that uses another namespace finds no root.
     */
    private static final QName ASPECTFILES$0 = 
        new QName("http://www.bralatro.com/aspectfiles", "aspectFiles");
    
    
    public AspectFilesDocument.AspectFiles getAspectFiles()
    {
        // Locking the shared monitor keeps each lookup consistent with edits made on the same
        // document from other threads, and check_orphaned rejects use after this object has been
        // detached.
        synchronized (monitor())
        {
            check_orphaned();
            AspectFilesDocument.AspectFiles target = null;
            // Index 0 selects the first matching child; when none exists, the store yields null,
            // which is passed on to the caller.
            target = (AspectFilesDocument.AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    
    public void setAspectFiles(AspectFilesDocument.AspectFiles aspectFiles)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AspectFilesDocument.AspectFiles target = null;
            target = (AspectFilesDocument.AspectFiles)get_store().find_element_user(ASPECTFILES$0, 0);
            // Creates the root only when it is missing, so repeated calls overwrite one element
            // rather than adding more.
            if (target == null)
            {
                target = (AspectFilesDocument.AspectFiles)get_store().add_element_user(ASPECTFILES$0);
            }
            // Copies the argument's content into the stored element, so later edits to the
            // argument do not reach the document.
            target.set(aspectFiles);
        }
    }
    
    
    public AspectFilesDocument.AspectFiles addNewAspectFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AspectFilesDocument.AspectFiles target = null;
            // Always appends, even when a root already exists.
            target = (AspectFilesDocument.AspectFiles)get_store().add_element_user(ASPECTFILES$0);
            return target;
        }
    }
    /**
     * An XML aspectFiles element.
     *
     * This is a complex type.
     */
    public static class AspectFilesImpl extends XmlComplexContentImpl implements AspectFilesDocument.AspectFiles
    {
        
        public AspectFilesImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Aspect children use the same namespace as the root.
         */
        private static final QName ASPECT$0 = 
            new QName("http://www.bralatro.com/aspectfiles", "aspect");
        
        /**
         * Gets a List of all "aspect" elements
         */
        
        public List<AspectFilesDocument.AspectFiles.Aspect> getAspectList()
        {
            // This local list class delegates each operation to the enclosing indexed accessors,
            // which gives AbstractList enough to support iteration, add, set and remove.
            final class AspectList extends AbstractList<AspectFilesDocument.AspectFiles.Aspect>
            {
                public AspectFilesDocument.AspectFiles.Aspect get(int i)
                { return AspectFilesImpl.this.getAspectArray(i); }
                
                public AspectFilesDocument.AspectFiles.Aspect set(int i, AspectFilesDocument.AspectFiles.Aspect o)
                {
                    AspectFilesDocument.AspectFiles.Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.setAspectArray(i, o);
                    return old;
                }
                
                public void add(int i, AspectFilesDocument.AspectFiles.Aspect o)
                { AspectFilesImpl.this.insertNewAspect(i).set(o); }
                
                public AspectFilesDocument.AspectFiles.Aspect remove(int i)
                {
                    AspectFilesDocument.AspectFiles.Aspect old = AspectFilesImpl.this.getAspectArray(i);
                    AspectFilesImpl.this.removeAspect(i);
                    return old;
                }
                
                /**
                 * Size is read again from the store on each call, so the view reflects edits made
                 * by other means.
                 */
                public int size()
                { return AspectFilesImpl.this.sizeOfAspectArray(); }
                
            }
            
            synchronized (monitor())
            {
                check_orphaned();
                return new AspectList();
            }
        }
        
        /**
         * Gets array of all "aspect" elements
         */
        
        public AspectFilesDocument.AspectFiles.Aspect[] getAspectArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Collects every matching child in document order and then copies them into an
                // array of exactly that size, so with no aspects the result is an empty array.
                get_store().find_all_element_users(ASPECT$0, targetList);
                AspectFilesDocument.AspectFiles.Aspect[] result = new AspectFilesDocument.AspectFiles.Aspect[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "aspect" element
         */
        
        public AspectFilesDocument.AspectFiles.Aspect getAspectArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                AspectFilesDocument.AspectFiles.Aspect target = null;
                target = (AspectFilesDocument.AspectFiles.Aspect)get_store().find_element_user(ASPECT$0, i);
                // A missing element at i, such as i = 2 when there are two aspects, ends in
                // IndexOutOfBoundsException.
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
        
        public void setAspectArray(AspectFilesDocument.AspectFiles.Aspect[] aspectArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Hands the whole array to the superclass helper, which rewrites the aspect
                // children to match it.
                arraySetterHelper(aspectArray, ASPECT$0);
            }
        }
        
        /**
         * Sets ith "aspect" element
         */
        
        public void setAspectArray(int i, AspectFilesDocument.AspectFiles.Aspect aspect)
        {
            synchronized (monitor())
            {
                check_orphaned();
                AspectFilesDocument.AspectFiles.Aspect target = null;
                target = (AspectFilesDocument.AspectFiles.Aspect)get_store().find_element_user(ASPECT$0, i);
                // Unlike setAspectFiles, a missing element here is an error rather than a cue to
                // create one.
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
        
        public AspectFilesDocument.AspectFiles.Aspect insertNewAspect(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                AspectFilesDocument.AspectFiles.Aspect target = null;
                target = (AspectFilesDocument.AspectFiles.Aspect)get_store().insert_element_user(ASPECT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "aspect" element
         */
        
        public AspectFilesDocument.AspectFiles.Aspect addNewAspect()
        {
            synchronized (monitor())
            {
                check_orphaned();
                AspectFilesDocument.AspectFiles.Aspect target = null;
                target = (AspectFilesDocument.AspectFiles.Aspect)get_store().add_element_user(ASPECT$0);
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
                get_store().remove_element(ASPECT$0, i);
            }
        }
        /**
         * An XML aspect element.
         *
         * This is a complex type.
         */
        public static class AspectImpl extends XmlComplexContentImpl implements AspectFilesDocument.AspectFiles.Aspect
        {
            
            public AspectImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * An empty namespace makes aspectid an unqualified attribute, which matches a plain
             * attribute name in the XML.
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
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        // An absent attribute gives null, while an attribute that is present but
                        // empty gives an empty string.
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
                    // Returns the stored typed value itself, so changes made through it write
                    // straight into the document.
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
                    // Tests presence only; the value is not read.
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
                    SimpleValue target = null;
                    target = (SimpleValue)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        // Adds the attribute only on first use, so setting it again never
                        // duplicates it.
                        target = (SimpleValue)get_store().add_attribute_user(ASPECTID$0);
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
                    target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ASPECTID$0);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ASPECTID$0);
                    }
                    // Copies the content of the typed value into the stored attribute.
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
                    get_store().remove_attribute(ASPECTID$0);
                }
            }
        }
    }
}
