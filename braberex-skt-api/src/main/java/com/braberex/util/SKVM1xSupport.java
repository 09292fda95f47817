package com.braberex.util;

/**
 * Declares no members; only the implicit public no-argument constructor exists.
 */
public class SKVM1xSupport {
	
	
}
