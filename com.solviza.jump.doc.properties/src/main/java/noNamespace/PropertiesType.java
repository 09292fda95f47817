package noNamespace;

import java.io.IOException;
import java.io.Reader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML propertiesType(@).
 * <p>
 * This is a complex type.
 */
public interface PropertiesType extends XmlObject {
  /**
   * This static object can be used to create instances of this
   * schema type.
   */
  static final SchemaType type = (SchemaType)
  XmlBeans.typeSystemForClassLoader(
      PropertiesType.class.getClassLoader(),
      "schemaorg_apache_xmlbeans.system.sB2A3BDA5F9073D5AEE321844A6FC40CC")
      .resolveHandle("propertiestypea9d6type");
  /**
   * Gets a List of "property" elements
   *
   * @return the List of property elements
   */
  java.util.List<PropertyType> getPropertyList();

  /**
   * Gets array of all "property" elements
   *
   * @return the PropertyType[] of property elements
   */
  PropertyType[] getPropertyArray();

  /**
   * Gets ith "property" element
   *
   * @param i the index
   * @return the property element
   */
  PropertyType getPropertyArray(int i);

  /**
   * Returns number of "property" element
   *
   * @return the array length of property elements
   */
  int sizeOfPropertyArray();

  /**
   * Sets array of all "property" element
   *
   * @param propertyArray
   */
  void setPropertyArray(PropertyType[] propertyArray);

  /**
   * Sets ith "property" element
   *
   * @param i the index
   * @param property
   */
  void setPropertyArray(int i, PropertyType property);

  /**
   * Inserts and returns a new empty ith "property" element
   *
   * @param i the index
   * @return the new property element
   */
  PropertyType insertNewProperty(int i);

  /**
   * Appends and returns a new empty "property" element
   *
   * @return the new property element
   */
  PropertyType addNewProperty();

  /**
   * Removes the ith "property" element
   *
   * @param i the index
   */
  void removeProperty(int i);

  /**
   * A factory class with static methods for creating instances of this type.
   */
  public static final class Factory {
    /**
     * Creates an empty propertiesType with no property children. The type is resolved through the
     * thread context class loader, and null options means defaults.
     */
    public static PropertiesType newInstance() {
      return (PropertiesType) XmlBeans.getContextTypeLoader().newInstance(type, null);
    }

    /**
     * These options apply to this one instance only. The overload above passes null here.
     */
    public static PropertiesType newInstance(XmlOptions options) {
      return (PropertiesType) XmlBeans.getContextTypeLoader().newInstance(type, options);
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static PropertiesType parse(java.lang.String xmlAsString) throws XmlException {
      // The string must hold one complete XML text, and malformed text throws XmlException. The
      // cast assumes the loader returns an instance of type.
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
    }

    public static PropertiesType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
    }

    /**
     * The loader opens and reads the file itself. IOException covers read failures, and
     * XmlException covers bad content.
     */
    public static PropertiesType parse(java.io.File file) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(file, type, null);
    }

    public static PropertiesType parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(file, type, options);
    }

    /**
     * The loader fetches the URL contents itself, so any network or access failure surfaces as
     * IOException.
     */
    public static PropertiesType parse(java.net.URL url) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(url, type, null);
    }

    public static PropertiesType parse(java.net.URL url, XmlOptions options) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(url, type, options);
    }

    /**
     * Bytes are decoded by the parser, so the encoding comes from the XML declaration or the
     * options, not from the caller.
     */
    public static PropertiesType parse(java.io.InputStream inputStream) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(inputStream, type, null);
    }

    public static PropertiesType parse(java.io.InputStream inputStream, XmlOptions options) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(inputStream, type, options);
    }

    /**
     * @param reader it is the caller's responsibility to close the reader
     */
    public static PropertiesType parse(Reader reader) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(reader, type, null);
    }

    /**
     * The characters are already decoded, so any encoding named in the XML declaration does not
     * govern decoding here.
     */
    public static PropertiesType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(reader, type, options);
    }

    /**
     * Reads from a StAX reader. Only XmlException is declared, so stream failures arrive wrapped
     * in it.
     */
    public static PropertiesType parse(javax.xml.stream.XMLStreamReader xmlStreamReader) throws XmlException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
    }

    public static PropertiesType parse(javax.xml.stream.XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
    }

    public static PropertiesType parse(org.w3c.dom.Node node) throws XmlException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(node, type, null);
    }

    public static PropertiesType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(node, type, options);
    }

    /**
     * XMLInputStream is the library's own stream type, separate from StAX, so this overload also
     * declares XMLStreamException.
     */
    public static PropertiesType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
    }

    public static PropertiesType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
      return (PropertiesType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
    }

    /**
     * Returns a wrapper whose events are checked against type as they are read. Read through the
     * returned stream, not the input.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, null);
    }

    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, type, options);
    }

    private Factory() {
    } // No instance of this class allowed
  }
}
