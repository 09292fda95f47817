/*
 * Gives typed access to an optional User attribute, kept in the object's XMLBeans store under the
 * same lock and check_orphaned step as the element accessors. getUser and setUser convert to and
 * from Java strings, the x-prefixed methods return or copy in the stored XmlString, and isSetUser
 * and unsetUser test and remove its presence. Unlike the Version attributes, User is matched in
 * the cache namespace rather than the empty one.
 */
package com.solviza.jump.doc.jumplet.cache.xml.impl;

import com.solviza.jump.doc.jumplet.cache.xml.UserAttribute;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML type carrying the optional "User" attribute.
 *
 * This is a complex type.
 */
public class UserAttributeImpl extends XmlComplexContentImpl
    implements UserAttribute {

    public UserAttributeImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName USER$0 = new QName(
            "http://www.bralatro.com/jumpletcache", "User");

    /**
     * Gets the "User" attribute
     */
    @Override
    public java.lang.String getUser() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(USER$0);

            if (target == null) {
                // Null means the attribute is absent; an attribute present with empty text returns
                // the empty string instead.
                return null;
            }

            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "User" attribute
     */
    @Override
    public XmlString xgetUser() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(USER$0);

            // Returns the stored XmlString itself, or null; nothing is created on read.
            return target;
        }
    }

    /**
     * True if has "User" attribute
     */
    @Override
    public boolean isSetUser() {
        synchronized (monitor()) {
            check_orphaned();

            return get_store().find_attribute_user(USER$0) != null;
        }
    }

    /**
     * Sets the "User" attribute
     */
    @Override
    public void setUser(java.lang.String user) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(USER$0);

            // Adds the attribute on the first set and reuses it afterwards, so repeated calls keep
            // a single User attribute.
            if (target == null) {
                target = (SimpleValue) get_store()
                             .add_attribute_user(USER$0);
            }

            target.setStringValue(user);
        }
    }

    /**
     * Sets (as xml) the "User" attribute
     */
    @Override
    public void xsetUser(XmlString user) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(USER$0);

            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(USER$0);
            }

            // Copies the passed XmlString's value; the argument is not attached to the document.
            target.set(user);
        }
    }

    /**
     * Unsets the "User" attribute
     */
    @Override
    public void unsetUser() {
        synchronized (monitor()) {
            check_orphaned();
            // Afterwards getUser returns null and isSetUser false until a setter adds the
            // attribute again.
            get_store().remove_attribute(USER$0);
        }
    }
}
