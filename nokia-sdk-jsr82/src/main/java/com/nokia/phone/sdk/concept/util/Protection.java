/*
 * Declares an empty public interface; implementing it adds no methods to a class.
 */
package com.nokia.phone.sdk.concept.util;

public interface Protection {
}
