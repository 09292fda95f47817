/*
 * Converts method signatures and occurrence arrays to plain strings: descriptors become
 * comma-separated Java type lists, and occurrence arrays become comma-separated numbers or null.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

/**
 * Turns the adjustment API's method signatures and occurrences into the forms the JAL lookups
 * take.
 */
class SignatureParser {

	/**
	 * A JVM descriptor "(ILjava/lang/String;)V" becomes "(int,java.lang.String)"; a signature
	 * already in that form, or null, is returned unchanged.
	 */
	static String getSignature(String signature) {
		if (signature == null || signature.indexOf('(') < 0 || signature.indexOf(',') >= 0)
			return signature;
		String inner = signature.substring(signature.indexOf('(') + 1, signature.indexOf(')'));
		// A parameter list counts as a descriptor only if it holds ';' or only primitive and '['
		// codes, so "(int)" is returned as is and "()V" gives "()"; the return type is always
		// dropped.
		if (!(inner.indexOf(';') >= 0 || inner.matches("[BCDFIJSZ\\[]*")))
			return signature;
		StringBuilder sb = new StringBuilder("(");
		int i = 0;
		while (i < inner.length()) {
			int dims = 0;
			while (inner.charAt(i) == '[') {
				dims++;
				i++;
			}
			String type;
			char c = inner.charAt(i);
			if (c == 'L') {
				// Object types run from 'L' to the next ';' with slashes turned into dots, and
				// each '[' before a type adds a trailing "[]", so "[[B" gives "byte[][]".
				int end = inner.indexOf(';', i);
				type = inner.substring(i + 1, end).replace('/', '.');
				i = end + 1;
			} else {
				type = primitive(c);
				i++;
			}
			if (sb.length() > 1)
				sb.append(',');
			sb.append(type);
			for (int d = 0; d < dims; d++)
				sb.append("[]");
		}
		return sb.append(')').toString();
	}

	/**
	 * Any code not listed, 'I' included, yields "int".
	 */
	private static String primitive(char c) {
		switch (c) {
		case 'B': return "byte";
		case 'C': return "char";
		case 'D': return "double";
		case 'F': return "float";
		case 'J': return "long";
		case 'S': return "short";
		case 'Z': return "boolean";
		default: return "int";
		}
	}

	/**
	 * {2, 5} becomes "2,5"; null or APPLYTOALL (0) becomes null, every occurrence.
	 */
	static String getOccurenceInStringFormat(int[] occurrence) {
		if (occurrence == null)
			return null;
		StringBuilder sb = new StringBuilder();
		// A single APPLYTOALL entry makes the whole result null, as with {3, APPLYTOALL}.
		for (int o : occurrence) {
			if (o == SRCAdjustment.APPLYTOALL)
				return null;
			if (sb.length() > 0)
				sb.append(',');
			sb.append(o);
		}
		return sb.toString();
	}
}
