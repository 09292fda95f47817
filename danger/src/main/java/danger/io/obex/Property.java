/*
 * Package-visible holder whose two fields stay null until assigned.
 */
package danger.io.obex;

/** A name/value pair of a header field. */
class Property
{
    String mName;
    String mValue;
}
