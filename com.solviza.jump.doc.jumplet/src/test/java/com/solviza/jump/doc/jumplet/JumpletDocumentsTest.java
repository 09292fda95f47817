/*
 * Tests two XML bindings that both have a ControlDocument: the jumplet manifest, imported by its
 * simple name, and the jumplet cache document, written out by its full name to avoid the clash.
 * Each round-trip test parses a resource, validates it, edits it, saves it to a temporary file and
 * parses it again to check the edits. The third test shows a wrong element failing validation.
 */
package com.solviza.jump.doc.jumplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solviza.jump.doc.jumplet.cache.xml.CommentDocument;
import com.solviza.jump.doc.jumplet.cache.xml.VersionDocument;
import com.solviza.jump.doc.jumplet.xml.ControlDocument;
import com.solviza.jump.doc.jumplet.xml.ControlDocument.Control.References.Reference;

public class JumpletDocumentsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void manifestParseChangeSaveReparse() throws Exception {
        ControlDocument doc = ControlDocument.Factory.parse(getClass().getResource("/ScaleImages.jumplet"));
        assertTrue(doc.validate());
        ControlDocument.Control control = doc.getControl();
        // getTurnOnByDefault gives true while isSetTurnOnByDefault is false, so the value is
        // absent from the resource and true is the schema default.
        assertTrue(control.getTurnOnByDefault());
        assertFalse(control.isSetTurnOnByDefault());
        Reference fonts = control.getReferences().getReferenceArray(1);
        assertFalse(fonts.getPrerequisite());
        fonts.setPrerequisite(true);
        // Setting the value writes it into the document, so after parsing again false is read back
        // instead of the default.
        control.setTurnOnByDefault(false);
        control.getPackageName().setName("com.acme.scale");
        File saved = tmp.newFile("ScaleImages.jumplet");
        doc.save(saved);

        ControlDocument.Control again = ControlDocument.Factory.parse(saved).getControl();
        assertTrue(again.validate());
        assertTrue(again.getReferences().getReferenceArray(1).getPrerequisite());
        assertFalse(again.getTurnOnByDefault());
        assertEquals("com.acme.scale", again.getPackageName().getName());
    }

    @Test
    public void cacheParseChangeSaveReparse() throws Exception {
        com.solviza.jump.doc.jumplet.cache.xml.ControlDocument doc =
                com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Factory.parse(getClass().getResource("/jumplet.cache"));
        assertTrue(doc.validate());
        // Total votes come back as a string in this document.
        assertEquals("12", doc.getControl().getDetails().getRanking().getTotalVotes());
        VersionDocument.Version version = doc.getControl().getBranches().getVersionArray(0);
        // Comments nest: a revision holds comments, and each comment's replies hold comments
        // again.
        CommentDocument.Comment comment = version.getRevisions().getRevisionArray(0).getCommentArray(0);
        assertEquals("thanks", comment.getReplies().getCommentArray(0).getMessage());
        comment.setMessage("works on S40 and S60");
        // Permissions can repeat in this document, so only the first entry is changed.
        doc.getControl().getDetails().getPermissionsArray(0).setOpenSource("Source");
        File saved = tmp.newFile("jumplet.cache");
        doc.save(saved);

        com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control again =
                com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Factory.parse(saved).getControl();
        assertTrue(again.validate());
        assertEquals("works on S40 and S60", again.getBranches().getVersionArray(0).getRevisions()
                .getRevisionArray(0).getCommentArray(0).getMessage());
        assertEquals("Source", again.getDetails().getPermissionsArray(0).getOpenSource());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        ControlDocument doc = ControlDocument.Factory.parse(
                "<Control xmlns='http://www.bralatro.com/jumplettacx'><PackageName/><jumplet-klass>X</jumplet-klass></Control>");
        // Parsing the misspelled jumplet-klass element succeeds; only validate rejects it.
        assertFalse(doc.validate());
    }
}
