/*
 * Tests weaving end to end. Before each test, setUp writes GAME into a temporary folder as
 * p/Game.java and resets the singletons. Each test then looks up pointcuts by class, member and
 * occurrence, applies changes, and compares the saved file text. Expected texts are derived from
 * GAME by string replacement, so they fix the exact layout of the output.
 */
package com.bralatro.jal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bralatro.jal.astpointcutimpl.ASTAdjustment;
import com.bralatro.jal.astpointcutimpl.BlockPointcut;
import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;
import com.bralatro.jal.pointcut.IClassPointcut;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PointcutTest {

    /**
     * Game holds the shapes the tests edit: a field, repeated calls, try/catch and unbraced if
     * bodies; Bonus has a constructor that calls super.
     */
    private static final String GAME =
        "package p;\n" +
        "\n" +
        "import java.util.Vector;\n" +
        "import javax.microedition.midlet.MIDlet;\n" +
        "\n" +
        "public class Game extends MIDlet {\n" +
        "    private int score;\n" +
        "\n" +
        "    protected void startApp() {\n" +
        "        Vector v = new Vector();\n" +
        "        draw(1);\n" +
        "        score = 2;\n" +
        "        draw(score);\n" +
        "    }\n" +
        "\n" +
        "    int draw(int n) {\n" +
        "        try {\n" +
        "            return n + score;\n" +
        "        } catch (RuntimeException e) {\n" +
        "            return 0;\n" +
        "        }\n" +
        "    }\n" +
        "\n" +
        "    protected void pauseApp() {\n" +
        "        if (score > 0) draw(score);\n" +
        "    }\n" +
        "\n" +
        "    protected void destroyApp(boolean u) {\n" +
        "        if (u) score = 0;\n" +
        "    }\n" +
        "}\n" +
        "\n" +
        "class Bonus extends Exception {\n" +
        "    Bonus(String s) {\n" +
        "        super(s);\n" +
        "    }\n" +
        "}\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ASTAdjustment adj;
    private File game;

    @Before
    public void setUp() throws Exception {
        game = new File(tmp.getRoot(), "p/Game.java");
        game.getParentFile().mkdirs();
        Files.write(game.toPath(), GAME.getBytes("UTF-8"));
        // The singletons are reset before getInstance so that no state carries over between tests.
        ASTAdjustment.resetInstance();
        ProjectHelper.resetInstance();
        FileCache.resetInstance();
        adj = ASTAdjustment.getInstance(tmp.getRoot().getPath());
        // Puts the location of the MIDlet class on the classpath so that bindings resolve;
        // superclass lookup and type matching use them.
        ProjectHelper.getInstance().addToClasspath(new String[] {
            new File(javax.microedition.midlet.MIDlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() });
    }

    /** Saves and returns the woven file. */
    private String woven() throws Exception {
        adj.saveAll();
        return new String(Files.readAllBytes(game.toPath()), "UTF-8");
    }

    private String gameWith(String from, String to) {
        // Checks that the text to replace exists, so a mistyped expectation fails here instead of
        // comparing against the unchanged source.
        assertTrue(GAME.contains(from));
        return GAME.replace(from, to);
    }

    @Test
    public void callInsertedBeforeNamedMethodIsReported() throws Exception {
        // "$1" becomes the parameter name "n".
        adj.getMethodPointcut("p.Game", "draw", "(int)").getBody().insertBefore("System.out.println($1);");
        assertEquals(gameWith("    int draw(int n) {\n", "    int draw(int n) {\n        System.out.println(n);\n"), woven());
        List<WeavedSourceChange> changes = adj.getWeavedSourceChanges().get(game.getAbsolutePath());
        assertEquals(1, changes.size());
        assertEquals("insertBefore", changes.get(0).getKind());
        assertEquals(16, changes.get(0).getLine());
    }

    @Test
    public void secondCallOfAMethodGetsCodeBeforeIt() throws Exception {
        // "2" selects the second draw call in startApp, which is draw(score).
        adj.getMethodCallPointcut("p.Game", "startApp", null, "draw", "2").insertBefore("score++;");
        assertEquals(gameWith("        draw(score);\n", "        score++;\n        draw(score);\n"), woven());
    }

    @Test
    public void callArgumentAndAssignmentValuesChange() throws Exception {
        adj.getMethodCallPointcut("p.Game", "startApp", null, "draw", "1").getArgument(1).increment("5");
        // "$*" stands for the assigned value 2.
        adj.getAssignmentPointcut("p.Game", "startApp", null, "score", null).replace("$* * 3");
        assertEquals(gameWith("draw(1);\n        score = 2;", "draw((1) + (5));\n        score = 2 * 3;"), woven());
    }

    @Test
    public void fieldReadAndCatchBodyAndModifiers() throws Exception {
        adj.getVariableReferencePointcut("p.Game", "draw", null, "score", null).replace("0");
        ((BlockPointcut) adj.getTryStatementPointcut("p.Game", "draw", null, null).getCatch("RuntimeException").getBody())
            .insertBefore("e.printStackTrace();");
        adj.getFieldDeclarationPointcut("p.Game", "score").setPublic();
        String out = woven();
        assertTrue(out.contains("return n + 0;"));
        // The catch body gets the new statement ahead of its return.
        assertTrue(out.contains("catch (RuntimeException e) {\n            e.printStackTrace();\n            return 0;"));
        assertTrue(out.contains("public int score;"));
    }

    @Test
    public void classGetsMembersAndIsAMIDlet() throws Exception {
        IClassPointcut cpc = adj.getClassPointcut("p.Game");
        cpc.addField("static int lives = 3;");
        cpc.addMethod("void reset() { lives = 3; }");
        cpc.addInterface("Runnable");
        cpc.addMethod("public void run() {}");
        assertEquals("p.Game", adj.getProjectPointcut().getMIDletClasses()[0].toString());
        String out = woven();
        assertTrue(out.contains("public class Game extends MIDlet implements Runnable {"));
        // The new field follows the last existing field.
        assertTrue(out.contains("private int score;\n    static int lives = 3;"));
        assertTrue(out.contains("void reset() {"));
        assertArrayEquals(new String[] { "javax.microedition.midlet.MIDlet", "java.lang.Object" },
            adj.getProjectPointcut().getPointcutInfo().getSuperClasses(adj.getClassPointcut("Game")));
    }

    @Test
    public void classWideReplacementsAndSignatures() throws Exception {
        IClassPointcut cpc = adj.getClassPointcut("p.Game");
        cpc.replaceMethodCallWithStaticMethod("p.Game", "draw", "p.Util", "draw");
        cpc.replaceAllRef("java.util.Vector", "java.util.Stack");
        adj.getMethodPointcut("p.Game", "pauseApp", null).rename("pauseGame");
        // The expected list still has pauseApp, although pauseApp is renamed just above.
        assertArrayEquals(new String[] { "startApp()V", "draw(I)I", "pauseApp()V", "destroyApp(Z)V" },
            ((com.bralatro.jal.utilimpl.PointcutInfoImpl) adj.getProjectPointcut().getPointcutInfo())
                .getMethodSignaturesByteMode(cpc));
        String out = woven();
        assertTrue(out.contains("java.util.Stack v = new java.util.Stack();"));
        // Each call gets the receiver "this" as its first argument.
        assertTrue(out.contains("p.Util.draw(this, 1);\n        score = 2;\n        p.Util.draw(this, score);"));
        assertTrue(out.contains("protected void pauseGame() {"));
    }

    @Test
    public void nestedCallsAreAllReplacedWithStaticMethod() throws Exception {
        // The file is changed before anything parses it.
        Files.write(game.toPath(), gameWith("draw(1);", "draw(draw(1));").getBytes("UTF-8"));
        adj.getClassPointcut("p.Game").replaceMethodCallWithStaticMethod("p.Game", "draw", "p.Util", "draw");
        // Both the inner and the outer replacement are kept.
        assertTrue(woven().contains("p.Util.draw(this, p.Util.draw(this, 1));"));
    }

    @Test
    public void unbracedBodyTakesStubAndTwoInsertions() throws Exception {
        adj.getAssignmentPointcut("p.Game", "destroyApp", null, "score", null).stub();
        adj.getMethodCallPointcut("p.Game", "pauseApp", null, "draw", null).insertBefore("score--;");
        adj.getMethodCallPointcut("p.Game", "pauseApp", null, "draw", null).insertAfter("score++;");
        String out = woven();
        // Both insertions share one new block around the call.
        assertTrue(out.contains("if (score > 0) {\n            score--;\n            draw(score);\n            score++;\n        }"));
        assertTrue(out.contains("if (u) {\n        }"));
    }

    @Test
    public void repeatedModifierAndConstructorStubStayCompilable() throws Exception {
        // The second call adds no keyword.
        adj.getMethodPointcut("p.Game", "draw", "(int)").setSynchronized();
        adj.getMethodPointcut("p.Game", "draw", "(int)").setSynchronized();
        adj.getConstructorPointcut("p.Bonus", "(java.lang.String)").getBody().stub();
        String out = woven();
        assertTrue(out.contains("    synchronized int draw(int n) {"));
        // After the stub the constructor text is expected to be unchanged, with its super call.
        assertTrue(out.contains("    Bonus(String s) {\n        super(s);\n    }"));
    }

    @Test
    public void unknownNamesAreRefused() throws Exception {
        try {
            // Game has no draw(String).
            adj.getMethodPointcut("p.Game", "draw", "(java.lang.String)");
            fail();
        } catch (AdjustException expected) {
        }
        try {
            // startApp has only two draw calls.
            adj.getMethodCallPointcut("p.Game", "startApp", null, "draw", "3");
            fail();
        } catch (AdjustException expected) {
        }
    }
}
