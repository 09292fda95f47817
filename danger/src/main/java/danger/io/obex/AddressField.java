/*
 * Builds an ADR line holding seven components, from PO box to country, separated by semicolons,
 * with the label as a type parameter.
 */
package danger.io.obex;

class AddressField extends VCardField {
 public AddressField(String inPO, String inExtended, String inStreet, String inLocality, String inRegion, String inPostal, String inCountry, String inLabel) { 
    mTag = kAddressTag;
    addParam("type", inLabel);
    
    // An empty PO box adds no leading delimiter, but the six later values always do, so there are
    // always six semicolons.
    addValue(inPO, false);
    addValue(inExtended);
    addValue(inStreet);
    addValue(inLocality);
    addValue(inRegion);
    addValue(inPostal);
    addValue(inCountry);
 }
}
