/*
 * Holds one search hit: a contact and an int of matching fields.
 */
package danger.contacts;

public class ContactSearchResult {
	public Contact mContact;
	public int mMatchingFields;
}
