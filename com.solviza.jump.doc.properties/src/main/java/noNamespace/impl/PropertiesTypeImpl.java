/*
 * Backs the repeating "property" children of a properties element with the XmlBeans store,
 * offering index access, array snapshots and a List view. Every method locks monitor() and calls
 * check_orphaned first, and elements are found by the unnamespaced name PROPERTY$0 plus their
 * position among siblings of that name. The PropertyList view keeps no data of its own: each
 * operation calls back into the index methods here, so it tracks later changes to the document.
 */
package noNamespace.impl;

import noNamespace.PropertiesType;
import noNamespace.PropertyType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML propertiesType(@).
 * <p>
 * This is a complex type.
 */
public class PropertiesTypeImpl extends XmlComplexContentImpl implements PropertiesType {
  private static final javax.xml.namespace.QName PROPERTY$0 =
      new javax.xml.namespace.QName("", "property");

  public PropertiesTypeImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Gets a List of "property" elements
   */
  public java.util.List<PropertyType> getPropertyList() {
    // Overriding set, add and remove on top of get and size makes this AbstractList modifiable
    // rather than read-only.
    final class PropertyList extends java.util.AbstractList<PropertyType> {
      public PropertyType get(int i) {
        return PropertiesTypeImpl.this.getPropertyArray(i);
      }

      public PropertyType set(int i, PropertyType o) {
        PropertyType old = PropertiesTypeImpl.this.getPropertyArray(i);
        PropertiesTypeImpl.this.setPropertyArray(i, o);
        return old;
      }

      public void add(int i, PropertyType o) {
        // Adds by inserting a blank element at i, then copying o's content into it.
        PropertiesTypeImpl.this.insertNewProperty(i).set(o);
      }

      public PropertyType remove(int i) {
        PropertyType old = PropertiesTypeImpl.this.getPropertyArray(i);
        PropertiesTypeImpl.this.removeProperty(i);
        return old;
      }

      public int size() {
        return PropertiesTypeImpl.this.sizeOfPropertyArray();
      }
    }

    // The lock only covers creating the view; each later list call locks again inside the method
    // it delegates to.
    synchronized (monitor()) {
      check_orphaned();
      return new PropertyList();
    }
  }

  /**
   * Gets array of all "property" elements
   */
  public PropertyType[] getPropertyArray() {
    synchronized (monitor()) {
      check_orphaned();
      // The array is a snapshot of the children at this moment; later adds or removes do not
      // change its length.
      java.util.List targetList = new java.util.ArrayList();
      get_store().find_all_element_users(PROPERTY$0, targetList);
      PropertyType[] result = new PropertyType[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }

  /**
   * Gets ith "property" element
   */
  public PropertyType getPropertyArray(int i) {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertyType target = null;
      target = (noNamespace.PropertyType) get_store().find_element_user(PROPERTY$0, i);
      // The store returns null for an index past the end, turned into IndexOutOfBoundsException:
      // with two properties, index 2 throws.
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }

  /**
   * Returns number of "property" element
   */
  public int sizeOfPropertyArray() {
    synchronized (monitor()) {
      check_orphaned();
      return get_store().count_elements(PROPERTY$0);
    }
  }

  /**
   * Sets array of all "property" element
   */
  public void setPropertyArray(PropertyType[] propertyArray) {
    synchronized (monitor()) {
      check_orphaned();
      arraySetterHelper(propertyArray, PROPERTY$0);
    }
  }

  /**
   * Sets ith "property" element
   */
  public void setPropertyArray(int i, PropertyType property) {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertyType target = null;
      target = (noNamespace.PropertyType) get_store().find_element_user(PROPERTY$0, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      // Copies into the existing element at i, so the count stays the same; an index past the end
      // throws above.
      target.set(property);
    }
  }

  /**
   * Inserts and returns a new empty ith "property" element
   */
  public PropertyType insertNewProperty(int i) {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertyType target = null;
      // Later elements shift up by one: inserting at 1 into [a, b] gives [a, new, b].
      target = (noNamespace.PropertyType) get_store().insert_element_user(PROPERTY$0, i);
      return target;
    }
  }

  /**
   * Appends and returns a new empty "property" element
   */
  public PropertyType addNewProperty() {
    synchronized (monitor()) {
      check_orphaned();
      noNamespace.PropertyType target = null;
      target = (noNamespace.PropertyType) get_store().add_element_user(PROPERTY$0);
      return target;
    }
  }

  /**
   * Removes the ith "property" element
   */
  public void removeProperty(int i) {
    synchronized (monitor()) {
      check_orphaned();
      // Later elements shift down, so indices held by callers past i now point one element further
      // on.
      get_store().remove_element(PROPERTY$0, i);
    }
  }
}
