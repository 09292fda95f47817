/*
 * A Runnable that can also be asked to stop through exitTicker.
 */
package com.braberex.jam;

public interface Tickerable extends Runnable{
    public void exitTicker();

}
