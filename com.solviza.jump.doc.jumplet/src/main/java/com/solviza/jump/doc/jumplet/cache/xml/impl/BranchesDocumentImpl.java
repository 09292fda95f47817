/*
 * Gives typed, synchronized access to a cache XML document whose root is a Branches element
 * holding an ordered run of Version elements. Each accessor locks the document's shared monitor(),
 * calls check_orphaned() so a node that has been detached from its document fails fast, and then
 * reads or edits the backing XMLBeans store by element QName. The outer class manages the root
 * element. The nested BranchesImpl manages the Version children through index-based calls and
 * through a live List view built on those same calls.
 */
package com.solviza.jump.doc.jumplet.cache.xml.impl;

import com.solviza.jump.doc.jumplet.cache.xml.BranchesDocument;
import com.solviza.jump.doc.jumplet.cache.xml.VersionDocument.Version;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class BranchesDocumentImpl extends XmlComplexContentImpl implements BranchesDocument
{
    
    public BranchesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match children by both this namespace and the local name, so a Branches element in
     * any other namespace is not found.
     */
    private static final QName BRANCHES = new QName("http://www.bralatro.com/jumpletcache", "Branches");
    
    
    /**
     * Gets the "Branches" element
     */
    public BranchesDocument.Branches getBranches()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BranchesDocument.Branches target = null;
            // Index 0 picks the first Branches child; when the document has none yet the store
            // gives null, and that null is what the caller receives.
            target = (BranchesDocument.Branches)get_store().find_element_user(BRANCHES, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Branches" element
     */
    public void setBranches(BranchesDocument.Branches branches)
    {
    	synchronized (monitor())
        {
            check_orphaned();
            BranchesDocument.Branches target = null;
            // Reuses the existing root or appends one only when absent, so repeated calls keep a
            // single Branches child.
            target = (BranchesDocument.Branches)get_store().find_element_user(BRANCHES, 0);
            if (target == null)
            {
                target = (BranchesDocument.Branches)get_store().add_element_user(BRANCHES);
            }
            // set copies the argument's content into the stored node rather than attaching the
            // argument, so later edits to the passed object do not reach this document.
            target.set(branches);
        }
    }
    
    /**
     * Appends and returns a new empty "Branches" element
     */
    public BranchesDocument.Branches addNewBranches()
    {
    	synchronized (monitor())
        {
            check_orphaned();
            BranchesDocument.Branches target = null;
            // Appends without checking for an existing root; calling this when one exists leaves
            // two Branches children, and getBranches then returns only the first.
            target = (BranchesDocument.Branches)get_store().add_element_user(BRANCHES);
            return target;
        }
    }
    /**
     * An XML Branches element.
     *
     * This is a complex type.
     */
    public static class BranchesImpl extends XmlComplexContentImpl implements BranchesDocument.Branches
    {
        
        public BranchesImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName VERSION = new QName("http://www.bralatro.com/jumpletcache", "Version");
        
        
        /**
         * Gets a List of "Version" elements
         */
        public java.util.List<Version> getVersionList()
        {
            // Live list view that reads and writes through to the "Version" elements
            final class VersionList extends java.util.AbstractList<Version>
            {
                public Version get(int i)
                {
                    // Every list operation goes through the synchronized, orphan-checked accessors
                    // below, so the view always reads the current store rather than a snapshot.
                    return BranchesImpl.this.getVersionArray(i);
                }
                
                public Version set(int i, Version o)
                {
                    Version old = BranchesImpl.this.getVersionArray(i);
                    BranchesImpl.this.setVersionArray(i, o);
                    return old;
                }
                
                public void add(int i, Version o)
                {
                    // Inserts an empty Version at position i, shifting later ones up by one, then
                    // copies o's content into it; AbstractList routes add(o) here with i equal to
                    // size().
                    BranchesImpl.this.insertNewVersion(i).set(o);
                }
                
                public Version remove(int i)
                {
                    Version old = BranchesImpl.this.getVersionArray(i);
                    BranchesImpl.this.removeVersion(i);
                    return old;
                }
                
                public int size()
                {
                    // Counted from the store on each call: with three Version children, a
                    // removeVersion(0) makes this report 2 straight away.
                    return BranchesImpl.this.sizeOfVersionArray();
                }
            }
            
        	// The lock covers only the orphan check and creating the view; each later list call
        	// takes the lock separately, so a loop over the list is not atomic.
        	synchronized (monitor())
            {
                check_orphaned();
                return new VersionList();
            }
        }
        
        /**
         * Gets array of all "Version" elements
         */
        public Version[] getVersionArray()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Builds a fresh array from the current children; its length stays fixed when
                // Version elements are later added or removed, unlike the list view.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(VERSION, targetList);
                Version[] result = new Version[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "Version" element
         */
        public Version getVersionArray(int i)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                Version target = null;
                target = (Version)get_store().find_element_user(VERSION, i);
                if (target == null)
                {
                    // A missing child is reported as an exception rather than null: with two
                    // Version children, i = 2 throws.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "Version" element
         */
        public int sizeOfVersionArray()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(VERSION);
            }
        }
        
        /**
         * Sets array of all "Version" element
         */
        public void setVersionArray(Version[] versionArray)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper rewrites the Version children to match the array in order,
                // adding or removing elements so the count ends up equal to the array length.
                arraySetterHelper(versionArray, VERSION);
            }
        }
        
        /**
         * Sets ith "Version" element
         */
        public void setVersionArray(int i, Version Version)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                Version target = null;
                target = (Version)get_store().find_element_user(VERSION, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the argument's content into the existing ith node; no new element is
                // created, so the count is unchanged.
                target.set(Version);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "Version" element
         */
        public Version insertNewVersion(int i)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                Version target = null;
                // The new empty Version takes index i and every child previously at i or later
                // moves up one place.
                target = (Version)get_store().insert_element_user(VERSION, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "Version" element
         */
        public Version addNewVersion()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                Version target = null;
                // Always appends after the last Version, so sizeOfVersionArray grows by one per
                // call.
                target = (Version)get_store().add_element_user(VERSION);
                return target;
            }
        }
        
        /**
         * Removes the ith "Version" element
         */
        public void removeVersion(int i)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_element(VERSION, i);
            }
        }
    }
}
