/*
 * A message holder that keeps nothing: setters and constructors drop their arguments, and getters
 * return empty strings.
 */
package com.samsung.util;

// Empty implementation

public class SM {
    /**
     * The three addresses are discarded, so later getters do not return them.
     */
    public SM(String destAddress, String callbackAddress, String callbackPort) {}

    public SM() {}

    public void setDestAddress(String destAddress) {}

    public void setCallbackAddress(String callbackAddress) {}

    public void setData(String text) {}

    /**
     * Each getter builds a new empty string rather than returning null.
     */
    public String getDestAddress() { return new String();	}

    public String getCallbackAddress() { return new String(); }

    public String getData() { return new String(); }

}
