/*
 * Extends Connection with an open method that takes a name, an access mode and a timeouts flag.
 */
package com.valrolix.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface ValroLixConnectionBaseInterface extends Connection{

	Connection open(String name, int mode, boolean timeouts) throws IOException;

}
