/*
 * Round-trips the target config XML binding. It checks a parsed resource's compiler order, its
 * optional packaging order, and a jumplet's type and attribute type. It then changes the jumplet's
 * type, vote count and first comment, saves, parses again and checks the changes. A misspelled
 * category element must fail validation.
 */
package com.solviza.jump.doc.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JumpTargetConfigDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        JumpTargetConfigDocument doc = JumpTargetConfigDocument.Factory.parse(getClass().getResource("/jump.target.xml"));
        assertTrue(doc.validate());
        JumpTargetConfig config = doc.getJumpTargetConfig();
        assertEquals(BigInteger.valueOf(20), config.getCompilerJumpletOrderId());
        // isSet tells an absent optional value apart from one that is present.
        assertFalse(config.isSetPackagingJumpletOrderId());
        // getIssueList().get(0) here and getIssueArray(0) after parsing again reach the same first
        // issue.
        Jumplet jumplet = config.getCategoryArray(0).getIssueList().get(0).getJumpletArray(0);
        assertEquals(Jumplet.Type.RESOURCE, jumplet.getType());
        assertEquals(Attribute.Type.DROPDOWN, jumplet.getAttributeArray(1).getType());
        assertEquals("bilinear", jumplet.getAttributeArray(1).getOptions().getValueArray(1).getStringValue());
        // forString turns the text "source" into the enum value, which reads back as
        // Jumplet.Type.SOURCE.
        jumplet.setType(Jumplet.Type.Enum.forString("source"));
        jumplet.getDetails().getRanking().setTotalVotes(13);
        jumplet.getDetails().getComments().getCommentArray(0).setStringValue("works on S60 too");
        File saved = tmp.newFile("jump.target.xml");
        doc.save(saved);

        JumpTargetConfig again = JumpTargetConfigDocument.Factory.parse(saved).getJumpTargetConfig();
        assertTrue(again.validate());
        Jumplet reread = again.getCategoryArray(0).getIssueArray(0).getJumpletArray(0);
        assertEquals(Jumplet.Type.SOURCE, reread.getType());
        // Votes are held as an int here, unlike the jumplet cache document, where they come back
        // as a string.
        assertEquals(13, reread.getDetails().getRanking().getTotalVotes());
        assertEquals("works on S60 too", reread.getDetails().getComments().getCommentArray(0).getStringValue());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        JumpTargetConfigDocument doc = JumpTargetConfigDocument.Factory.parse(
                "<jumpTargetConfig xmlns='http://www.solviza.com/transformation'><issues/><categry/></jumpTargetConfig>");
        // Only validate rejects the categry element; parsing it succeeds.
        assertFalse(doc.validate());
    }
}
