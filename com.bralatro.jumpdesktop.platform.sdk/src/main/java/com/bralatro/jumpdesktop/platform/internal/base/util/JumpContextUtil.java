/*
 * Writes one jump context object to a file with Java serialization and reads it back with the
 * matching stream.
 */
package com.bralatro.jumpdesktop.platform.internal.base.util;

import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves a jump context to a file (Java serialization) and reads it back.
 */
public class JumpContextUtil {

	public static void serializeJumpContextToFile(IJumpContext context, File file) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(context);
		} finally {
			// Closing in finally also closes the file when writeObject fails, for example with
			// NotSerializableException if the context's class is not Serializable.
			out.close();
		}
	}

	public static IJumpContext deserializeJumpContextFromFile(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			// Reads only the first object; a file holding another type fails the cast with
			// ClassCastException, and the stream is still closed.
			return (IJumpContext) in.readObject();
		} finally {
			in.close();
		}
	}
}
