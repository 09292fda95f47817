/*
 * Converts between JVM descriptor type strings and Java source type names for the serp bytecode
 * library. resolveInternType maps one descriptor element to a source name and recurses on array
 * prefixes. translateInternTypes and translateMethodParameterSignature apply it to each parameter,
 * and toInternalType maps in the other direction. getDescriptor uses toInternalType to rebuild a
 * method descriptor when an instruction's getMethod() gives null.
 */
package com.solviza.coreserv.serputil;

import serp.bytecode.BCClass;
import serp.bytecode.BCMethod;
import serp.bytecode.MethodInstruction;
import serp.bytecode.Project;

public final class SerpUtils {
	
	public static final String getClassName(BCClass bcClass){
		String packageName = bcClass.getPackageName();
		String className = bcClass.getClassName();
		// A null package yields just the class name; otherwise package and class are joined with a
		// dot, e.g. package a.b and class C give a.b.C.
		return (packageName == null ? "" : packageName + ".") + className;
	}
	
	public static final String[] translateMethodParameterSignature(String sig){
		// A new Project is created on every call only to reach its name cache; the parameter names
		// it returns are then passed through translateInternTypes.
		String[] internTypes = (new Project()).getNameCache().getDescriptorParamNames(sig);
		return translateInternTypes(internTypes);
	}
	
	public static final String[] translateInternTypes(String[] internTypes){
		String[] realTypes = new String[internTypes.length];
		for(int i = 0; i < internTypes.length; i++){
			realTypes[i] = resolveInternType(internTypes[i]);
		}
		
		return realTypes;
	}
	
	
	/**
	 * Primitive codes map to their keywords, and an element starting with L loses only its first
	 * and last characters, e.g. Ljava/lang/String; gives java/lang/String.
	 */
	public static final String resolveInternType(String internType){
		if(internType.equals("B")) return "byte";
		if(internType.equals("C")) return "char";
		if(internType.equals("D")) return "double";
		if(internType.equals("F")) return "float";
		if(internType.equals("I")) return "int";
		if(internType.equals("J")) return "long";
		if(internType.equals("S")) return "short";
		if(internType.equals("Z")) return "boolean";
		if(internType.startsWith("L")){
			return internType.substring(1, internType.length() - 1);}
		if(internType.startsWith("["))
			return resolveInternType(internType.substring(1)) + "[]";
		
		// unknown type: return it unchanged
		return internType;
	}
	
	/**
	 * Unlike resolveInternType this also maps void, to V. A name starting with [ is treated as a
	 * descriptor and only has its dots turned into slashes. Any other name becomes an object type,
	 * e.g. java.lang.String gives Ljava/lang/String;.
	 */
	public static String toInternalType(String fieldTypeName) {
		      if (fieldTypeName.equals("byte")) return "B";
		      if (fieldTypeName.equals("char")) return "C";
		      if (fieldTypeName.equals("double")) return "D";
		      if (fieldTypeName.equals("float")) return "F";
		      if (fieldTypeName.equals("int")) return "I";
		      if (fieldTypeName.equals("long")) return "J";
		      if (fieldTypeName.equals("short")) return "S";
		      if (fieldTypeName.equals("boolean")) return "Z";
		      if (fieldTypeName.equals("void")) return "V";
		      if (fieldTypeName.startsWith("[")) return fieldTypeName.replace('.', '/');
		      return "L" + fieldTypeName.replace('.', '/') + ";";
		    }
	
	
	public static String getDescriptor(MethodInstruction mInstr){
		BCMethod mInstrMethod = mInstr.getMethod();
		String descriptor;
		
		// With no resolved method, the descriptor is built from the type names the instruction
		// carries, e.g. parameters int and java.lang.String with return void give
		// (ILjava/lang/String;)V.
		if(mInstrMethod == null){
			
			// not loadable - use method info stored in call
			
			String[] paramNames = mInstr.getMethodParamNames();
			String returnName = mInstr.getMethodReturnName();
			
			StringBuffer sb = new StringBuffer("(");
			
			// add each type name as descriptor
			for(String paramName: paramNames){
				sb.append(toInternalType(paramName));
			}
			
			sb.append(")");
			//add return name
			sb.append(SerpUtils.toInternalType(returnName));
			
			descriptor = sb.toString();
		}
		else
			descriptor = mInstrMethod.getDescriptor();
		return descriptor;
	}
	
	

}
