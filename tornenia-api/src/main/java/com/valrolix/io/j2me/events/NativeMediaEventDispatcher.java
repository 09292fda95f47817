/*
 * Declares an empty interface, so implementing it adds a type but requires no methods.
 */
package com.valrolix.io.j2me.events;

public interface NativeMediaEventDispatcher {

}
