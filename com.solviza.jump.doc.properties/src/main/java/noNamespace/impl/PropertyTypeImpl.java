/*
 * Reads and writes the four text children of a property element, name, type, value and
 * description, each found in the XmlBeans store by its unnamespaced QName. Each field has a String
 * getter and setter, plus an x-prefixed pair that works with the element as an XmlString. All
 * accessors lock monitor() and call check_orphaned before touching the store. Every accessor uses
 * index 0, so only the first element of each name is seen, and setters create the element on first
 * use, so the setters can be called in any order.
 */
package noNamespace.impl;

import noNamespace.PropertyType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML propertyType(@).
 * <p>
 * This is a complex type.
 */
public class PropertyTypeImpl extends XmlComplexContentImpl implements PropertyType {
  /**
   * Empty namespace URI: the child elements must be unqualified, or every lookup here returns
   * null.
   */
  private static final javax.xml.namespace.QName NAME$0 =
      new javax.xml.namespace.QName("", "name");
  private static final javax.xml.namespace.QName TYPE$2 =
      new javax.xml.namespace.QName("", "type");
  private static final javax.xml.namespace.QName VALUE$4 =
      new javax.xml.namespace.QName("", "value");
  private static final javax.xml.namespace.QName DESCRIPTION$6 =
      new javax.xml.namespace.QName("", "description");

  public PropertyTypeImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Gets the "name" element
   */
  public java.lang.String getName() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(NAME$0, 0);
      // A missing element gives null, which callers can tell apart from an element that is present
      // with empty text.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "name" element
   */
  public XmlString xgetName() {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      // Returns the stored element itself, or null if absent; changing the returned value changes
      // the document.
      target = (XmlString) get_store().find_element_user(NAME$0, 0);
      return target;
    }
  }

  /**
   * Sets the "name" element
   */
  public void setName(java.lang.String name) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(NAME$0, 0);
      // The first call creates the name element; later calls rewrite that same element instead of
      // adding a second one.
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(NAME$0);
      }
      target.setStringValue(name);
    }
  }

  /**
   * Sets (as xml) the "name" element
   */
  public void xsetName(XmlString name) {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(NAME$0, 0);
      if (target == null) {
        target = (XmlString) get_store().add_element_user(NAME$0);
      }
      // Copies the given XmlString's content into the stored element rather than attaching the
      // argument object.
      target.set(name);
    }
  }

  /**
   * Gets the "type" element
   */
  public java.lang.String getType() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TYPE$2, 0);
      // Same null-when-missing rule as getName, applied to the type element.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "type" element
   */
  public XmlString xgetType() {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(TYPE$2, 0);
      return target;
    }
  }

  /**
   * Sets the "type" element
   */
  public void setType(java.lang.String type) {
    // Inside this method the parameter named type hides the inherited SchemaType constant type, so
    // the constant cannot be reached here by its simple name.
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TYPE$2, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(TYPE$2);
      }
      // Creates the type element on first use, as setName does for name.
      target.setStringValue(type);
    }
  }

  /**
   * Sets (as xml) the "type" element
   */
  public void xsetType(XmlString type) {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(TYPE$2, 0);
      if (target == null) {
        target = (XmlString) get_store().add_element_user(TYPE$2);
      }
      target.set(type);
    }
  }

  /**
   * Gets the "value" element
   */
  public java.lang.String getValue() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(VALUE$4, 0);
      // Absent value element yields null, not an empty string.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "value" element
   */
  public XmlString xgetValue() {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(VALUE$4, 0);
      return target;
    }
  }

  /**
   * Sets the "value" element
   */
  public void setValue(java.lang.String value) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Reuses the first value element if present, otherwise appends one, so there is only ever
      // one for this setter to write.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(VALUE$4, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(VALUE$4);
      }
      target.setStringValue(value);
    }
  }

  /**
   * Sets (as xml) the "value" element
   */
  public void xsetValue(XmlString value) {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      // XmlString counterpart of setValue: same find-or-create step, but copies a typed value
      // instead of plain text.
      target = (XmlString) get_store().find_element_user(VALUE$4, 0);
      if (target == null) {
        target = (XmlString) get_store().add_element_user(VALUE$4);
      }
      target.set(value);
    }
  }

  /**
   * Gets the "description" element
   */
  public java.lang.String getDescription() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(DESCRIPTION$6, 0);
      // A property without a description returns null here.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "description" element
   */
  public XmlString xgetDescription() {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(DESCRIPTION$6, 0);
      return target;
    }
  }

  /**
   * Sets the "description" element
   */
  public void setDescription(java.lang.String description) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Creates the description element only when it is first set.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(DESCRIPTION$6, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(DESCRIPTION$6);
      }
      target.setStringValue(description);
    }
  }

  /**
   * Sets (as xml) the "description" element
   */
  public void xsetDescription(XmlString description) {
    synchronized (monitor()) {
      check_orphaned();
      XmlString target = null;
      // Same find-or-create step as the other x-setters; the argument's content is copied into the
      // stored element.
      target = (XmlString) get_store().find_element_user(DESCRIPTION$6, 0);
      if (target == null) {
        target = (XmlString) get_store().add_element_user(DESCRIPTION$6);
      }
      target.set(description);
    }
  }
}
