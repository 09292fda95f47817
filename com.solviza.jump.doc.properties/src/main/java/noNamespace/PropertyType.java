package noNamespace;

import java.io.IOException;
import java.io.Reader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * This is a complex type.
 */
public interface PropertyType extends XmlObject {
  /**
   * This static object can be used to create instances of this
   * schema type.
   */
  static final SchemaType type = (SchemaType)
  XmlBeans.typeSystemForClassLoader(
      PropertyType.class.getClassLoader(),
      "schemaorg_apache_xmlbeans.system.sB2A3BDA5F9073D5AEE321844A6FC40CC")
      .resolveHandle("propertytypef7b8type");
  /**
   * Gets the "name" element
   *
   * @return the name element
   */
  java.lang.String getName();

  /**
   * Gets (as xml) the "name" element
   *
   * @return the (as xml) name element
   */
  XmlString xgetName();

  /**
   * Sets the "name" element
   *
   * @param name the new name element
   */
  void setName(java.lang.String name);

  /**
   * Sets (as xml) the "name" element
   *
   * @param name the (as xml) new name element
   */
  void xsetName(XmlString name);

  /**
   * Gets the "type" element
   *
   * @return the type element
   */
  java.lang.String getType();

  /**
   * Gets (as xml) the "type" element
   *
   * @return the (as xml) type element
   */
  XmlString xgetType();

  /**
   * Sets the "type" element
   *
   * @param type1 the new type element
   */
  void setType(java.lang.String type1);

  /**
   * Sets (as xml) the "type" element
   *
   * @param type1 the (as xml) new type element
   */
  void xsetType(XmlString type1);

  /**
   * Gets the "value" element
   *
   * @return the value element
   */
  java.lang.String getValue();

  /**
   * Gets (as xml) the "value" element
   *
   * @return the (as xml) value element
   */
  XmlString xgetValue();

  /**
   * Sets the "value" element
   *
   * @param value the new value element
   */
  void setValue(java.lang.String value);

  /**
   * Sets (as xml) the "value" element
   *
   * @param value the (as xml) new value element
   */
  void xsetValue(XmlString value);

  /**
   * Gets the "description" element
   *
   * @return the description element
   */
  java.lang.String getDescription();

  /**
   * Gets (as xml) the "description" element
   *
   * @return the (as xml) description element
   */
  XmlString xgetDescription();

  /**
   * Sets the "description" element
   *
   * @param description the new description element
   */
  void setDescription(java.lang.String description);

  /**
   * Sets (as xml) the "description" element
   *
   * @param description the (as xml) new description element
   */
  void xsetDescription(XmlString description);

  /**
   * A factory class with static methods for creating instances of this type.
   */
  public static final class Factory {
    /**
     * A new instance has no name, type, value or description child, and each getter returns null
     * until its setter runs.
     */
    public static PropertyType newInstance() {
      return (PropertyType) XmlBeans.getContextTypeLoader().newInstance(type, null);
    }

    /**
     * Same as newInstance(), with options applied to this instance only. The no-argument overload
     * passes null.
     */
    public static PropertyType newInstance(XmlOptions options) {
      return (PropertyType) XmlBeans.getContextTypeLoader().newInstance(type, options);
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static PropertyType parse(java.lang.String xmlAsString) throws XmlException {
      // Expects one complete XML text, and malformed text throws XmlException. The cast holds only
      // when the loader yields an object of type.
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
    }

    public static PropertyType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
    }

    /**
     * The file is opened and read by the loader. IOException means it could not be read, and
     * XmlException means its content is malformed.
     */
    public static PropertyType parse(java.io.File file) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(file, type, null);
    }

    public static PropertyType parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(file, type, options);
    }

    /**
     * The URL contents are fetched by the loader, so connection or access failures come back as
     * IOException.
     */
    public static PropertyType parse(java.net.URL url) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(url, type, null);
    }

    public static PropertyType parse(java.net.URL url, XmlOptions options) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(url, type, options);
    }

    /**
     * The parser decodes the bytes, taking the encoding from the XML declaration or options.
     */
    public static PropertyType parse(java.io.InputStream inputStream) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(inputStream, type, null);
    }

    public static PropertyType parse(java.io.InputStream inputStream, XmlOptions options) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(inputStream, type, options);
    }

    /**
     * @param reader it is the caller's responsibility to close the reader
     */
    public static PropertyType parse(Reader reader) throws XmlException, IOException {
      // Characters arrive already decoded, so an encoding in the XML declaration does not change
      // how they are read.
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(reader, type, null);
    }

    public static PropertyType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(reader, type, options);
    }

    /**
     * A StAX source. Only XmlException is declared, so reader failures come back inside it.
     */
    public static PropertyType parse(javax.xml.stream.XMLStreamReader xmlStreamReader) throws XmlException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, null);
    }

    public static PropertyType parse(javax.xml.stream.XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, type, options);
    }

    /**
     * Parses from a DOM node. The node must hold content matching type for the cast to succeed.
     */
    public static PropertyType parse(org.w3c.dom.Node node) throws XmlException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(node, type, null);
    }

    public static PropertyType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(node, type, options);
    }

    /**
     * The library's own stream type. XMLStreamException is declared in addition to XmlException
     * for failures of the stream itself.
     */
    public static PropertyType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, null);
    }

    public static PropertyType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
      return (PropertyType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, type, options);
    }

    /**
     * The returned wrapper checks events against type while they are read, so callers must read
     * from it rather than from the input.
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
