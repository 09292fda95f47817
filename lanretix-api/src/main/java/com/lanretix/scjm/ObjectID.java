/*
 * Constructor takes a site address, process name and sequence number but stores none of them, and
 * toString returns null.
 */
package com.lanretix.scjm;

/**
 * オブジェクトを指し示すIDを表すクラスです。
 */
public class ObjectID {

	ObjectID(String siteAddress, String processName, String sequenceNumber){}

	public String toString(){
	    return null;
	}
}
