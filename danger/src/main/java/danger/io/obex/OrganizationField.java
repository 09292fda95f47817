/*
 * Builds an ORG line with one value.
 */
package danger.io.obex;

class OrganizationField extends VCardField {
 public OrganizationField(String inOrg) { 
  mTag = kOrganizationTag;
  addValue(inOrg);
  // A null second value adds only a delimiter, so "Acme" gives "ORG:Acme;".
  addValue(null); 
 }
}
