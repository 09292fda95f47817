/*
 * Declares a file-transfer command set (ls, cd, size, rm, mkdir, rmdir, get, put, tr, root) that
 * answers with byte arrays. Every handler returns null, the parsing helpers return null and 0, and
 * URL is null.
 */
package com.braberex.jam;

import com.sun.midp.security.SecurityToken;

public class XFTPServer {

    public static final String URL = null;

    public final static void initSecurityToken(SecurityToken token) { }
    public void start() { }

	String getFirstUTF(byte[] data) { return null; }
	int getFirstInt(byte[] data) { return 0; }

	byte[] ls(String itemsData) { return null; }
	byte[] cd(String folderName) { return null; }
	byte[] size(String itemNameData) { return null; }

	byte[] rm(String itemName) { return null; }
	byte[] mkdir(String folderName) { return null; }
	byte[] rmdir(String folderName) { return null; }

	byte[] get(String itemName) { return null; }
	byte[] put() { return null; }

	byte[] tr(String itemName, byte[] data) { return null; }

	byte[] root(int index) { return null; }
}
