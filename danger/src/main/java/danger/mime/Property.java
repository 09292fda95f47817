/*
 * Package-visible holder whose name and value stay null until assigned.
 */
package danger.mime;

/** A name/value pair of a header field. */
class Property
{
    String mName;
    String mValue;
}
