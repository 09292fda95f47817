/*
 * Serves the https scheme by inheriting every behavior of the http handler, overriding nothing.
 */
package com.ixvano.io.j2me.https;

public class Protocol extends com.ixvano.io.j2me.http.Protocol {
}
