/*
 * Tests a string as a Java identifier: the first character must be a legal start, every later one
 * a legal part, and an empty string fails.
 */
package com.solviza.coreserv.javalangutil;

public class Identifier {
	
	public static boolean isJavaIdentifier(String ident){
		
		if(ident.length() ==0 || !Character.isJavaIdentifierStart(ident.charAt(0))){
			return false;
		}
		
		for(int curChar = 1; curChar < ident.length(); curChar++){
			if(!Character.isJavaIdentifierPart(ident.charAt(curChar))){
				return false;
			}
		}
		return true;
	}
	
}
