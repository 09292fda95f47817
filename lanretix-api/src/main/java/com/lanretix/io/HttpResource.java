/*
 * Declares an empty public class in this package, with no fields, constructors beyond the default,
 * or methods.
 */
package com.lanretix.io;

public class HttpResource {
}
