/*
 * Tests the generated XML binding for a properties document. The first test loads a bundled
 * sample, changes one property's value, saves it to a temporary file, parses it again and checks
 * that the change survived. The second test checks that schema validation rejects a property with
 * an unexpected child.
 */
package noNamespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test builds its own document, so the tests share no state.
 */
public class PropertiesDocumentTest {
    /**
     * The JUnit rule makes a fresh temporary folder before each test and deletes it afterwards, so
     * the saved file never outlives the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseChangeSaveReparse() throws Exception {
        PropertiesDocument doc = PropertiesDocument.Factory.parse(getClass().getResource("/transformProperties.xml"));
        assertTrue(doc.validate());
        // Index 1 is the second property of the bundled sample, which the next assertion expects
        // to be named ScreenWidth.
        PropertyType width = doc.getProperties().getPropertyArray(1);
        assertEquals("ScreenWidth", width.getName());
        width.setValue("208");
        File saved = tmp.newFile("properties.xml");
        doc.save(saved);

        PropertiesDocument again = PropertiesDocument.Factory.parse(saved);
        assertTrue(again.validate());
        // The change is read back through the list view of the same properties, so the array and
        // list views must use the same order.
        assertEquals("208", again.getProperties().getPropertyList().get(1).getValue());
    }

    @Test
    public void wrongElementFailsValidation() throws Exception {
        // The property carries a kind child, which the test expects the schema not to allow.
        PropertiesDocument doc = PropertiesDocument.Factory.parse(
                "<properties><property><name>a</name><kind>b</kind><value>c</value><description/></property></properties>");
        assertFalse(doc.validate());
    }
}
