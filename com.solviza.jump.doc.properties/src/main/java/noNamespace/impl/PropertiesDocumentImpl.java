/*
 * Exposes a document whose content is a single unnamespaced "properties" element, reading and
 * writing it through the XmlBeans store. Each accessor takes the store's monitor, runs
 * check_orphaned, then looks the element up by PROPERTIES$0. Lookups use index 0, so only the
 * first such element is ever read or set, even if addNewProperties has appended more.
 */
package noNamespace.impl;

import noNamespace.PropertiesDocument;
import noNamespace.PropertiesType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "properties" element.
 */
public class PropertiesDocumentImpl extends XmlComplexContentImpl implements PropertiesDocument {
  private static final javax.xml.namespace.QName PROPERTIES$0 =
      new javax.xml.namespace.QName("", "properties");

  public PropertiesDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Gets the "properties" element
   */
  public PropertiesType getProperties() {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertiesType target = null;
      target = (noNamespace.PropertiesType) get_store().find_element_user(PROPERTIES$0, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "properties" element
   */
  public void setProperties(PropertiesType properties) {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertiesType target = null;
      // Reuses the first existing properties element, or creates one, so repeated calls overwrite
      // one element rather than adding more.
      target = (noNamespace.PropertiesType) get_store().find_element_user(PROPERTIES$0, 0);
      if (target == null) {
        target = (noNamespace.PropertiesType) get_store().add_element_user(PROPERTIES$0);
      }
      // set replaces the target's content with that of the argument; the argument object itself is
      // not placed in the document.
      target.set(properties);
    }
  }

  /**
   * Appends and returns a new empty "properties" element
   */
  public PropertiesType addNewProperties() {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertiesType target = null;
      // Always appends: after two calls, getProperties still returns the first element.
      target = (noNamespace.PropertiesType) get_store().add_element_user(PROPERTIES$0);
      return target;
    }
  }
}
