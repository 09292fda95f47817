/*
 * Round-trips the Jump project XML binding. It reads the first reference version's source type and
 * Eclipse project link. It then changes the source folders, the resource folder's inside-project
 * flag and the first target build's device name, saves, parses again and checks them. A misplaced
 * targetBuild must fail validation.
 */
package com.solviza.jump.doc.project.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JumpProjectDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        JumpProjectDocument doc = JumpProjectDocument.Factory.parse(getClass().getResource("/jump.project"));
        assertTrue(doc.validate());
        // getReferenceBuildList().get(0) here and getReferenceBuildArray(0) after parsing again
        // reach the same build.
        ReferenceVersionType version = doc.getJumpProject().getReferenceBuildList().get(0).getReferenceVersionArray(0);
        assertEquals(ReferenceSourceType.ProjectType.ECLIPSE_PROJECT, version.getReferenceSource().getProjectType());
        EclipseProjectLinkType link = version.getReferenceSource().getEclipseProjectLink();
        assertTrue(link.getJadFile().getInsideProject());
        // Several source folders are held as one comma-separated string.
        link.getSrcDir().setStringValue("src,src2");
        link.getResDir().setInsideProject(false);
        version.getTargetBuildList().get(0).getDevice().setDeviceName("Motorola RAZR V3");
        File saved = tmp.newFile("jump.project");
        doc.save(saved);

        JumpProjectDocument again = JumpProjectDocument.Factory.parse(saved);
        assertTrue(again.validate());
        ReferenceVersionType reread = again.getJumpProject().getReferenceBuildArray(0).getReferenceVersionArray(0);
        EclipseProjectLinkType relink = reread.getReferenceSource().getEclipseProjectLink();
        assertEquals("src,src2", relink.getSrcDir().getStringValue());
        // Setting the flag to false writes it explicitly, so isSet is true after parsing again
        // even though the value is false.
        assertTrue(relink.getResDir().isSetInsideProject());
        assertFalse(relink.getResDir().getInsideProject());
        assertEquals("Motorola RAZR V3", reread.getTargetBuildArray(0).getDevice().getDeviceName());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        JumpProjectDocument doc = JumpProjectDocument.Factory.parse(
                "<jumpProject xmlns='http://www.bralatro.com/jumpproject' id='p'><targetBuild id='t'/></jumpProject>");
        // Parsing succeeds; validate returns false for a targetBuild placed directly under
        // jumpProject.
        assertFalse(doc.validate());
    }
}
