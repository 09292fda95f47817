/*
 * Round-trips the aspect files XML binding: the resource's two aspects are parsed, the second is
 * renamed and a third is appended, then the document is saved, parsed again and checked. A
 * misspelled aspect element must fail validation.
 */
package com.solviza.jump.doc.aspectfiles.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AspectFilesDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        AspectFilesDocument doc = AspectFilesDocument.Factory.parse(getClass().getResource("/aspectfiles.xml"));
        assertTrue(doc.validate());
        // The resource must hold exactly two aspects for the indexes used below.
        assertEquals(2, doc.getAspectFiles().sizeOfAspectArray());
        doc.getAspectFiles().getAspectArray(1).setAspectid("KeyMapping");
        // addNewAspect appends after the existing two, so the new aspect is read back at index 2.
        doc.getAspectFiles().addNewAspect().setAspectid("Packaging");
        File saved = tmp.newFile("aspectfiles.xml");
        doc.save(saved);

        AspectFilesDocument again = AspectFilesDocument.Factory.parse(saved);
        assertTrue(again.validate());
        assertEquals("KeyMapping", again.getAspectFiles().getAspectArray(1).getAspectid());
        assertEquals("Packaging", again.getAspectFiles().getAspectArray(2).getAspectid());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        AspectFilesDocument doc = AspectFilesDocument.Factory.parse(
                "<aspectFiles xmlns='http://www.bralatro.com/aspectfiles'><aspekt aspectid='x'/></aspectFiles>");
        // Parsing succeeds; only validate notices the aspekt element.
        assertFalse(doc.validate());
    }
}
