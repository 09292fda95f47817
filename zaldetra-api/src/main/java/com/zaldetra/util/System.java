package com.zaldetra.util;

/**
 * Inside com.zaldetra.util, and wherever this class is imported, the plain name System means this
 * class, not java.lang.System.
 */
public class System {

}
