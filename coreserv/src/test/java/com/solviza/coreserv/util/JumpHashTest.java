/*
 * Pins down what JumpHash.generate mixes into its key. The key must not change when lines are
 * reordered or when MIDlet-Jar-URL and JumpSignature lines are added. It must change with any
 * value or with the jar bytes. The byte-array and JadFile/File overloads must agree.
 */
package com.solviza.coreserv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JumpHashTest {

    private static final byte[] JAR = { 'P', 'K', 3, 4, 0, -1 };

    @Test
    public void keyIgnoresSignatureUrlAndLineOrderButNotValuesOrJar() throws Exception {
        String key = JumpHash.generate("MIDlet-Name: Game\nMIDlet-Version: 1.0\n".getBytes(), JAR);
        // The key is 32 uppercase hexadecimal digits.
        assertTrue(key.matches("[0-9A-F]{32}"));
        assertEquals(key, JumpHash.generate(
            "MIDlet-Version: 1.0\nMIDlet-Jar-URL: game.jar\nJumpSignature: abc\nMIDlet-Name: Game\n".getBytes(), JAR));
        assertFalse(key.equals(JumpHash.generate("MIDlet-Name: Game\nMIDlet-Version: 1.1\n".getBytes(), JAR)));
        // Only the jar bytes differ from the first call, so those bytes must affect the key.
        assertFalse(key.equals(JumpHash.generate("MIDlet-Name: Game\nMIDlet-Version: 1.0\n".getBytes(), new byte[] { 1 })));

        File jar = File.createTempFile("jumphash", ".jar");
        Files.write(jar.toPath(), JAR);
        assertEquals(key, JumpHash.generate(new com.solviza.coreserv.jadutil.JadFile(
            "MIDlet-Name: Game\nMIDlet-Version: 1.0\n".getBytes()), jar));
        jar.delete();
        // The jar file was deleted above, so an empty JAD with a missing jar must give an empty
        // string instead of throwing.
        assertEquals("", JumpHash.generate(new com.solviza.coreserv.jadutil.JadFile(new byte[0]), new File(jar.getPath())));
    }
}
