/*
 * Round-trips the jumplet meta XML binding, whose root is Control. It reads the second property's
 * type and options, then sets its value, the open-source permission and the revision. It saves,
 * parses again and checks these values. A misspelled Propertys element must fail validation.
 */
package com.solviza.jump.doc.jumplet.meta.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control.Properties.Property;

public class JumpletMetaDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        ControlDocument doc = ControlDocument.Factory.parse(getClass().getResource("/jumplet.meta"));
        assertTrue(doc.validate());
        ControlDocument.Control control = doc.getControl();
        // Properties are indexed from 0, so index 1 is the second property.
        Property filter = control.getProperties().getPropertyArray(1);
        assertEquals(Property.Type.DROPDOWN, filter.getType());
        // The DROPDOWN enum value carries the int 2.
        assertEquals(2, filter.getType().intValue());
        // Options are indexed from 0 too, so index 1 is the second option, whose id is "b".
        assertEquals("b", filter.getOptions().getValueArray(1).getId());
        filter.setValue("bilinear");
        control.getDetails().getPermissions().setOpenSource("Source");
        // The revision is held as a string, here "4".
        control.setRevision("4");
        File saved = tmp.newFile("jumplet.meta");
        doc.save(saved);

        ControlDocument.Control again = ControlDocument.Factory.parse(saved).getControl();
        assertTrue(again.validate());
        assertEquals("bilinear", again.getProperties().getPropertyArray(1).getValue());
        assertEquals("Source", again.getDetails().getPermissions().getOpenSource());
        assertEquals("4", again.getRevision());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        ControlDocument doc = ControlDocument.Factory.parse(
                "<Control xmlns='http://www.bralatro.com/jumpletmeta'><Description/><Propertys/></Control>");
        // Parsing succeeds; validate returns false for the misspelled element.
        assertFalse(doc.validate());
    }
}
