/*
 * Gives typed, synchronized access to a cache document whose root is a Comment element, and to
 * that element's contents: an optional Replies child and the attributes Id, User, Company and
 * Message as strings plus Created as a dateTime. Every accessor locks the document monitor, runs
 * check_orphaned() so a detached node fails fast, and then finds the child or attribute by QName
 * in the backing store. Each attribute offers the same group of calls: a converting getter and
 * setter, an x-prefixed pair that works on the schema-typed node, an isSet test and an unset that
 * removes it. Setters find the existing node or create it first and then write into it.
 */
package com.solviza.jump.doc.jumplet.cache.xml.impl;

import com.solviza.jump.doc.jumplet.cache.xml.CommentDocument;
import com.solviza.jump.doc.jumplet.cache.xml.RepliesDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CommentDocumentImpl extends XmlComplexContentImpl implements CommentDocument
{
    
    public CommentDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The root is matched by namespace and local name together; a Comment element in any other
     * namespace is not found.
     */
    private static final QName COMMENT = new QName("http://www.bralatro.com/jumpletcache", "Comment");
    
    
    /**
     * Gets the "Comment" element
     */
    public CommentDocument.Comment getComment()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommentDocument.Comment target = null;
            // Takes the first Comment child; a document without one yields null to the caller.
            target = (CommentDocument.Comment)get_store().find_element_user(COMMENT, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Comment" element
     */
    public void setComment(CommentDocument.Comment comment)
    {
    	synchronized (monitor())
        {
            check_orphaned();
            CommentDocument.Comment target = null;
            target = (CommentDocument.Comment)get_store().find_element_user(COMMENT, 0);
            if (target == null)
            {
                // Creates the root only when absent, so repeated setComment calls overwrite one
                // element instead of adding more.
                target = (CommentDocument.Comment)get_store().add_element_user(COMMENT);
            }
            // set copies the argument's content into the stored node; the passed object stays
            // separate and later edits to it do not show here.
            target.set(comment);
        }
    }
    
    /**
     * Appends and returns a new empty "Comment" element
     */
    public CommentDocument.Comment addNewComment()
    {
    	synchronized (monitor())
        {
            check_orphaned();
            CommentDocument.Comment target = null;
            // Appends without checking for an existing root, so calling it on a filled document
            // leaves two Comment children and getComment still returns the first.
            target = (CommentDocument.Comment)get_store().add_element_user(COMMENT);
            return target;
        }
    }
    /**
     * An XML Comment element.
     *
     * This is a complex type.
     */
    public static class CommentImpl extends XmlComplexContentImpl implements CommentDocument.Comment
    {
        
        public CommentImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Replies is a namespaced child element, while the attribute names below use the empty
         * namespace, so they match only unqualified attributes written without a prefix.
         */
        private static final QName REPLIES = new QName("http://www.bralatro.com/jumpletcache", "Replies");
        private static final QName ID = new QName("", "Id");
        private static final QName CREATED = new QName("", "Created");
        private static final QName USER = new QName("", "User");
        private static final QName COMPANY = new QName("", "Company");
        private static final QName MESSAGE = new QName("", "Message");
        
        
        /**
         * Gets the "Replies" element
         */
        public RepliesDocument.Replies getReplies()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                RepliesDocument.Replies target = null;
                // First Replies child, or null when the Comment has none.
                target = (RepliesDocument.Replies)get_store().find_element_user(REPLIES, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "Replies" element
         */
        public boolean isSetReplies()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Tests presence by count rather than by lookup, so it stays true whenever at
                // least one Replies child exists, for example after two addNewReplies calls.
                return get_store().count_elements(REPLIES) != 0;
            }
        }
        
        /**
         * Sets the "Replies" element
         */
        public void setReplies(RepliesDocument.Replies replies)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                RepliesDocument.Replies target = null;
                target = (RepliesDocument.Replies)get_store().find_element_user(REPLIES, 0);
                if (target == null)
                {
                    // Adds a Replies child only when none exists, then copies the argument's
                    // content into it.
                    target = (RepliesDocument.Replies)get_store().add_element_user(REPLIES);
                }
                target.set(replies);
            }
        }
        
        /**
         * Appends and returns a new empty "Replies" element
         */
        public RepliesDocument.Replies addNewReplies()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                RepliesDocument.Replies target = null;
                // Appends even if a Replies child already exists; getReplies and setReplies keep
                // working on the first one.
                target = (RepliesDocument.Replies)get_store().add_element_user(REPLIES);
                return target;
            }
        }
        
        /**
         * Unsets the "Replies" element
         */
        public void unsetReplies()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Removes only the Replies child at index 0; with two present, isSetReplies is
                // still true afterwards.
                get_store().remove_element(REPLIES, 0);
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
                // An absent attribute gives null here, so getId returns null to signal a missing
                // Id.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    return null;
                }
                // getStringValue returns the attribute's text as stored, with no further
                // conversion for this string type.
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
                // Returns the live typed attribute node, or null when absent; changes made through
                // that node go straight into the document.
                target = (XmlString)get_store().find_attribute_user(ID);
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
                // Presence is decided by whether the attribute node exists, independent of its
                // value.
                return get_store().find_attribute_user(ID) != null;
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
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    // Creates the Id attribute on demand, so calling setId on a Comment that lacks
                    // one adds it.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID);
                }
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
                target = (XmlString)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(ID);
                }
                // set copies the value of the typed argument into the attribute node rather than
                // attaching the argument.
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
                // After removal, getId and xgetId return null and isSetId returns false until a
                // setter runs again.
                get_store().remove_attribute(ID);
            }
        }
        
        /**
         * Gets the "Created" attribute
         */
        public java.util.Calendar getCreated()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same lookup as the string attributes; a missing Created attribute makes
                // getCreated return null rather than a default time.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CREATED);
                if (target == null)
                {
                    return null;
                }
                // getCalendarValue parses the stored xs:dateTime text into a Calendar, so each
                // call returns a newly built Calendar from the current text.
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "Created" attribute
         */
        public org.apache.xmlbeans.XmlDateTime xgetCreated()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlDateTime target = null;
                // Returns the typed XmlDateTime node itself, keeping the lexical text that
                // getCreated would convert, or null when the attribute is absent.
                target = (org.apache.xmlbeans.XmlDateTime)get_store().find_attribute_user(CREATED);
                return target;
            }
        }
        
        /**
         * True if has "Created" attribute
         */
        public boolean isSetCreated()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(CREATED) != null;
            }
        }
        
        /**
         * Sets the "Created" attribute
         */
        public void setCreated(java.util.Calendar created)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CREATED);
                if (target == null)
                {
                    // The attribute is added only when missing, then its text is replaced.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CREATED);
                }
                // setCalendarValue formats the Calendar as xs:dateTime text before it is stored.
                target.setCalendarValue(created);
            }
        }
        
        /**
         * Sets (as xml) the "Created" attribute
         */
        public void xsetCreated(org.apache.xmlbeans.XmlDateTime created)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlDateTime target = null;
                target = (org.apache.xmlbeans.XmlDateTime)get_store().find_attribute_user(CREATED);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlDateTime)get_store().add_attribute_user(CREATED);
                }
                // Copies the typed value of the argument into the existing or newly added node.
                target.set(created);
            }
        }
        
        /**
         * Unsets the "Created" attribute
         */
        public void unsetCreated()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Drops the attribute entirely, so isSetCreated turns false and getCreated returns
                // null.
                get_store().remove_attribute(CREATED);
            }
        }
        
        /**
         * Gets the "User" attribute
         */
        public String getUser()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Null here means the User attribute is absent; any present value comes back
                // through getStringValue below.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USER);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "User" attribute
         */
        public XmlString xgetUser()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Live typed node for User, or null; unlike getUser it performs no string
                // conversion.
                target = (XmlString)get_store().find_attribute_user(USER);
                return target;
            }
        }
        
        /**
         * True if has "User" attribute
         */
        public boolean isSetUser()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // True only while a User attribute node exists on this element.
                return get_store().find_attribute_user(USER) != null;
            }
        }
        
        /**
         * Sets the "User" attribute
         */
        public void setUser(String user)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USER);
                if (target == null)
                {
                    // Adds the User attribute when absent, so setUser both creates and updates.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USER);
                }
                target.setStringValue(user);
            }
        }
        
        /**
         * Sets (as xml) the "User" attribute
         */
        public void xsetUser(XmlString user)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(USER);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(USER);
                }
                // Writes the argument's value into this element's own User node; the argument is
                // not attached.
                target.set(user);
            }
        }
        
        /**
         * Unsets the "User" attribute
         */
        public void unsetUser()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Removes User; getUser returns null afterwards.
                get_store().remove_attribute(USER);
            }
        }
        
        /**
         * Gets the "Company" attribute
         */
        public String getCompany()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Company follows the same pattern as Id and User: null when absent, the stored
                // text otherwise.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(COMPANY);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Company" attribute
         */
        public XmlString xgetCompany()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the stored Company node itself, so setting a value on it edits this
                // Comment directly.
                target = (XmlString)get_store().find_attribute_user(COMPANY);
                return target;
            }
        }
        
        /**
         * True if has "Company" attribute
         */
        public boolean isSetCompany()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Reports whether the Company attribute node is present.
                return get_store().find_attribute_user(COMPANY) != null;
            }
        }
        
        /**
         * Sets the "Company" attribute
         */
        public void setCompany(String company)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(COMPANY);
                if (target == null)
                {
                    // Creates the Company attribute on first use before the text is written.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(COMPANY);
                }
                target.setStringValue(company);
            }
        }
        
        /**
         * Sets (as xml) the "Company" attribute
         */
        public void xsetCompany(XmlString company)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(COMPANY);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(COMPANY);
                }
                // Copies the typed value into the Company node that was found or just created.
                target.set(company);
            }
        }
        
        /**
         * Unsets the "Company" attribute
         */
        public void unsetCompany()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Removes Company so isSetCompany becomes false.
                get_store().remove_attribute(COMPANY);
            }
        }
        
        /**
         * Gets the "Message" attribute
         */
        public String getMessage()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Missing Message yields null rather than an empty string.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MESSAGE);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "Message" attribute
         */
        public XmlString xgetMessage()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed Message node, live in the document, or null when the attribute is absent.
                target = (XmlString)get_store().find_attribute_user(MESSAGE);
                return target;
            }
        }
        
        /**
         * True if has "Message" attribute
         */
        public boolean isSetMessage()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // True only while a Message attribute node exists.
                return get_store().find_attribute_user(MESSAGE) != null;
            }
        }
        
        /**
         * Sets the "Message" attribute
         */
        public void setMessage(String message)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MESSAGE);
                if (target == null)
                {
                    // Adds the Message attribute if needed so the following write always has a
                    // node to target.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MESSAGE);
                }
                target.setStringValue(message);
            }
        }
        
        /**
         * Sets (as xml) the "Message" attribute
         */
        public void xsetMessage(XmlString message)
        {
        	synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(MESSAGE);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(MESSAGE);
                }
                // Copies the argument's value into the Message node; the argument itself stays
                // detached.
                target.set(message);
            }
        }
        
        /**
         * Unsets the "Message" attribute
         */
        public void unsetMessage()
        {
        	synchronized (monitor())
            {
                check_orphaned();
                // Removes Message; getMessage and xgetMessage then return null.
                get_store().remove_attribute(MESSAGE);
            }
        }
    }
}
