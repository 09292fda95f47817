/*
 * Tests ManifestFile against one rule set parsed from XML. Each rule names a key with a mandatory,
 * optional or excluded status and may add a forced value or a maximum length. The first test feeds
 * the rules one at a time to check() and inspects the values returned, the error list, the
 * adjusted entries and missingEntries. The second test checks the entry order that write produces.
 */
package com.solviza.coreserv.fileutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solviza.coreserv.fileutil.xml.value.EntryDocument;
import com.solviza.coreserv.fileutil.xml.value.JadManifestConfigDocument;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ManifestFileRulesTest {

    /**
     * Rules in order: a mandatory name, a mandatory vendor with a forced value, an optional
     * description of at most 5 characters and an excluded debug flag. An extra line is also made
     * mandatory.
     */
    private static final String RULES =
        "<jadManifestConfig xmlns='http://www.solviza.com/coreserv/fileutil/xml/value'><entries>"
        + "<entry key='MIDlet-Name' inManifest='mandatory'/>"
        + "<entry key='MIDlet-Vendor' inManifest='mandatory' forcedManifestValue='Acme'/>"
        + "<entry key='MIDlet-Description' inManifest='optional' maximumValueLength='5'/>"
        + "<entry key='Debug-Flag' inManifest='excluded'/>"
        + "</entries><extraLines><line value='X-Extra: 1' inManifest='mandatory'/></extraLines></jadManifestConfig>";

    @Test
    public void checkAppliesEachRule() throws Exception {
        JadManifestConfigDocument config = JadManifestConfigDocument.Factory.parse(RULES);
        EntryDocument.Entry[] rules = config.getJadManifestConfig().getEntries().getEntryArray();
        ManifestFile manifest = new ManifestFile();
        manifest.addEntry("MIDlet-Vendor", "Someone");
        manifest.addEntry("MIDlet-Description", "far too long");
        manifest.addEntry("Debug-Flag", "on");
        // check() appends one HashMap per problem to this list, keyed by a string code.
        ArrayList errors = new ArrayList();

        // A missing mandatory entry returns null and records an error under code "3".
        assertNull(manifest.check(rules[0], errors));
        // A forced value replaces the value that was given, "Someone", and is returned.
        assertEquals("Acme", manifest.check(rules[1], errors));
        // "far too long" has 12 characters, more than the limit of 5, so it records an error under
        // code "7".
        manifest.check(rules[2], errors);
        // An excluded key returns null, and check() removes the entry from the manifest.
        assertNull(manifest.check(rules[3], errors));

        assertEquals("MIDlet-Name (Manifest File)", ((HashMap) errors.get(0)).get("3"));
        assertEquals("MIDlet-Description (Manifest File)", ((HashMap) errors.get(1)).get("7"));
        // Exactly two errors: the vendor and the excluded flag add none.
        assertEquals(2, errors.size());
        assertEquals("Acme", manifest.getValue("MIDlet-Vendor"));
        assertFalse(manifest.containsKey("Debug-Flag"));

        // Only the name is reported, with an empty string as its value, because the vendor is
        // present.
        Map missing = manifest.missingEntries(config, JadManifestConfiguration.MANDATORY);
        assertEquals("", missing.get("MIDlet-Name"));
        assertEquals(1, missing.size());
    }

    @Test
    public void writeFollowsRuleOrderThenRestThenExtraLines() throws Exception {
        JadManifestConfigDocument config = JadManifestConfigDocument.Factory.parse(RULES);
        ManifestFile manifest = new ManifestFile();
        manifest.addEntry("Other", "o");
        manifest.addEntry("MIDlet-Vendor", "Someone");
        manifest.addEntry("MIDlet-Name", "Game");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        manifest.write(out, new JadManifestConfigDocument[] { config });
        // Ruled keys come first in rule order, then the other entries, then the extra lines. Every
        // line ends in CRLF, and an empty line ends the manifest.
        assertEquals("MIDlet-Name: Game\r\nMIDlet-Vendor: Acme\r\nOther: o\r\nX-Extra: 1\r\n\r\n", out.toString("UTF8"));
    }
}
