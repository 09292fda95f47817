/*
 * Round-trips the aspect XML binding. A resource is parsed and validated, and its first pointcut
 * modifier is enabled with its first argument changed. The document is then saved to a temporary
 * file and parsed again to show the edits survive. A second test shows that a wrong element name
 * parses but fails validation.
 */
package com.solviza.jump.doc.aspect.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect.Pointcut.PointcutModifier;

public class AspectDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        AspectDocument doc = AspectDocument.Factory.parse(getClass().getResource("/aspect.xml"));
        assertTrue(doc.validate());
        assertEquals("CanvasFullScreen", doc.getAspect().getAspectid());
        PointcutModifier modifier = doc.getAspect().getPointcutArray(0).getPointcutModifierArray(0);
        // The resource's first modifier must start disabled, so that the value read back later
        // shows the change.
        assertFalse(modifier.getEnabled());
        modifier.setEnabled(true);
        modifier.getModifierArgsArray(0).setArg("false");
        File saved = tmp.newFile("aspect.xml");
        doc.save(saved);

        AspectDocument again = AspectDocument.Factory.parse(saved);
        assertTrue(again.validate());
        PointcutModifier reread = again.getAspect().getPointcutArray(0).getPointcutModifierArray(0);
        assertTrue(reread.getEnabled());
        assertEquals("false", reread.getModifierArgsArray(0).getArg());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        AspectDocument doc = AspectDocument.Factory.parse(
                "<aspect xmlns='http://www.bralatro.com/aspect'><enabled>true</enabled><pointcat/></aspect>");
        // validate reports the unknown pointcat element by returning false; parse itself does not
        // reject it.
        assertFalse(doc.validate());
    }
}
