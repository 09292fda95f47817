/*
 * Declares a checked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.sun.midp.io.j2me.btgoep;

public class PasswordException  extends Exception {

}
