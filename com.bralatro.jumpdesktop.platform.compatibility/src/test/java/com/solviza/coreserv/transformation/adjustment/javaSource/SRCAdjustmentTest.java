/*
 * Tests that the source adjustment weaves code into a Java file on disk. Each test writes a small
 * MIDlet into a temporary folder, resets the shared singletons and requests pointcuts. It then
 * commits and compares the rewritten file with the original text edited by string replacement.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bralatro.jal.astpointcutimpl.ASTAdjustment;
import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SRCAdjustmentTest {

    /**
     * The expected texts are built by replacing exact substrings of this source, so its spacing
     * and line breaks must stay as they are.
     */
    private static final String APP =
        "package p;\n" +
        "\n" +
        "import javax.microedition.lcdui.*;\n" +
        "import javax.microedition.midlet.MIDlet;\n" +
        "\n" +
        "public class App extends MIDlet {\n" +
        "    static int n;\n" +
        "    static {\n" +
        "        n = 1;\n" +
        "    }\n" +
        "\n" +
        "    protected void startApp() {\n" +
        "        Form f = new Form(\"a\");\n" +
        "        Display.getDisplay(this).setCurrent(f);\n" +
        "    }\n" +
        "\n" +
        "    protected void pauseApp() {\n" +
        "    }\n" +
        "\n" +
        "    protected void destroyApp(boolean u) {\n" +
        "    }\n" +
        "}\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File app;
    private SRCAdjustment adj;

    @Before
    public void setUp() throws Exception {
        app = new File(tmp.getRoot(), "p/App.java");
        app.getParentFile().mkdirs();
        Files.write(app.toPath(), APP.getBytes("UTF-8"));
        // The three singletons are reset before getInstance so that each test binds them to its
        // own temporary root and class path.
        ASTAdjustment.resetInstance();
        ProjectHelper.resetInstance();
        FileCache.resetInstance();
        ASTAdjustment.getInstance(tmp.getRoot().getPath());
        // Adds the jar or folder that MIDlet was loaded from to the class path, so the MIDP types
        // used by the test source can be found.
        ProjectHelper.getInstance().addToClasspath(new String[] {
            new File(javax.microedition.midlet.MIDlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() });
        adj = new SRCAdjustment(null);
    }

    @Test
    public void methodCallNewExpressionAndMethodBodyAreWoven() throws Exception {
        adj.getMethodCallPointcut("p.App", "startApp", "setCurrent").insertBefore("f.setTitle(\"b\");");
        adj.getNewExpressionPointcut("p.App", "startApp", "javax.microedition.lcdui.Form").replace("new Form(\"c\")");
        adj.getMethodPointcut("p.App", "pauseApp", "()V").insertBefore("notifyPaused();");
        adj.commit();
        // There is one replace per pointcut: the new expression's argument, the call inserted
        // before the Display line, and the statement at the start of pauseApp.
        String expected = APP.replace("new Form(\"a\")", "new Form(\"c\")")
            .replace("        Display", "        f.setTitle(\"b\");\n        Display")
            .replace("pauseApp() {\n", "pauseApp() {\n        notifyPaused();\n");
        assertEquals(expected, new String(Files.readAllBytes(app.toPath()), "UTF-8"));
        // Three pointcuts on one file give three recorded source changes, keyed by the file's
        // absolute path.
        assertEquals(3, adj.astAdj.getWeavedSourceChanges().get(app.getAbsolutePath()).size());
    }

    @Test
    public void staticInitializerIsWovenByEitherName() throws Exception {
        // The method pointcut "<clinit>" and the static initializer pointcut both reach the single
        // static block: one inserts before n = 1, the other after it.
        adj.getMethodPointcut("p.App", "<clinit>").insertBefore("n = 2;");
        adj.getStaticInitializerPointcut("p.App").insertAfter("n++;");
        adj.commit();
        assertEquals(APP.replace("        n = 1;\n", "        n = 2;\n        n = 1;\n        n++;\n"),
            new String(Files.readAllBytes(app.toPath()), "UTF-8"));
    }

    @Test
    public void midletClassesAreNamed() throws Exception {
        assertArrayEquals(new String[] { "p.App" }, adj.getMIDletClassNames());
    }
}
