package com.bralatro.jumpdesktop.platform.internal.base.util;

public class MoreStringUtils {
	
	/**
	 * Just removes whitespaces and uppercases each name word character for the string 
	 */
	public static String javaIdentifierCompatibleName (String appName) {
		// Consecutive spaces give empty pieces, skipped below; "my  cool app" becomes "MyCoolApp".
		String nameBreaks[] = appName.split(" "); 
		
		StringBuffer ret = new StringBuffer();
		for (String n : nameBreaks) {
			if (n.length() == 0) {
				continue;
			}
			ret.append(n.toUpperCase().charAt(0));
			if (n.length() > 1) {
				ret.append(n.substring(1));
			}
		}
		return ret.toString();
	}
	
}
