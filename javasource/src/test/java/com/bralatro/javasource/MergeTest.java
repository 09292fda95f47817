/*
 * Tests the Java source merge from the outside: each case writes a base source and a merge source
 * into a temporary folder, reads both through SourceFile, merges the second into the first and
 * writes the base back. The result is parsed again and its text checked. The cases cover imports,
 * fields, top-level and nested classes, methods whose signatures clash, constructors, the class
 * header, and members of local and anonymous classes. The last case merges two whole directory
 * trees with SourceManipulator.mergeModules.
 */
package com.bralatro.javasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralatro.javasource.entities.SourceFile;
import com.bralatro.javasource.manipulation.SourceManipulator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergeTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so files from one
     * case never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // Creating the parent directories lets callers pass nested paths such as "b/A.java" or
        // "base/copy/p/A.java".
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /** Merges one file into another, then parses the written result again to prove it is Java. */
    private String merge(String base, String merge) throws Exception {
        // Both files are named A.java but sit in different directories, so they cannot overwrite
        // each other.
        File b = write("b/A.java", base);
        File m = write("m/A.java", merge);
        SourceFile baseFile = new SourceFile(b.getPath(), "");
        SourceFile mergeFile = new SourceFile(m.getPath(), "");
        // Both sources are read before the merge, because merge works on the parsed content of
        // each.
        baseFile.read();
        mergeFile.read();
        baseFile.merge(mergeFile);
        // Writes the merged result back over the base file's own path, which is why the text is
        // then read from b.
        baseFile.write();
        // The parsed result is discarded; this read only needs to succeed, so output that is not
        // valid Java fails the test here.
        new SourceFile(b.getPath(), "").read();
        return new String(Files.readAllBytes(b.toPath()), "UTF-8");
    }

    @Test
    public void importsAreAddedAndTypeImportsUnderAPackageImportDropped() throws Exception {
        // The merge brings in java.util.*, which covers the base's java.util.List import, so that
        // import must disappear. java.io.File is in both sources and must appear only once.
        String out = merge("import java.util.List;\nimport java.io.File;\nclass A {}",
                "import java.util.*;\nimport java.io.File;\nclass A {}");
        assertTrue(out.contains("import java.util.*;"));
        assertFalse(out.contains("java.util.List"));
        assertEquals(out.indexOf("import java.io.File;"), out.lastIndexOf("import java.io.File;"));
    }

    @Test
    public void missingFieldsAndClassesAreAddedExistingOnesKept() throws Exception {
        // Field a exists in both, so the base declaration and its value 1 win over 5. Field b and
        // top-level class Z exist only in the merge and are added.
        String out = merge("class A { int a = 1; }", "class A { int a = 5; String b; } class Z {}");
        assertTrue(out.contains("int a = 1;"));
        assertFalse(out.contains("a = 5"));
        assertTrue(out.contains("String b;"));
        assertTrue(out.contains("class Z {"));
    }

    @Test
    public void clashingMethodIsRenamedAndPrefixedMergeMethodSkipped() throws Exception {
        // Both sources declare f(int), so the base method is renamed tiraRenamed_f and the merge's
        // f can call it. g exists only in the base and is not renamed. The merge method already
        // named tiraRenamed_g is not added.
        String out = merge("class A { int f(int x) { return 1; } void g() {} }",
                "class A { int f(int y) { return tiraRenamed_f(y) + 1; } void tiraRenamed_g() {} }");
        assertTrue(out.contains("int tiraRenamed_f(int x)"));
        assertTrue(out.contains("int f(int y)"));
        assertTrue(out.contains("void g()"));
        assertFalse(out.contains("tiraRenamed_g"));
    }

    @Test
    public void equalConstructorIsReplacedOthersAdded() throws Exception {
        // A() has the same signature in both, so the merge body (neu) replaces the base body
        // (old). A(String) stays and A(int) is added.
        String out = merge("class A { A() { int old; } A(String s) {} }",
                "class A { A() { int neu; } A(int i) {} }");
        assertFalse(out.contains("old"));
        assertTrue(out.contains("neu"));
        assertTrue(out.contains("A(String s)"));
        assertTrue(out.contains("A(int i)"));
    }

    @Test
    public void classHeaderInterfacesAndNestedClassesAreMerged() throws Exception {
        // The header takes the merge's modifier and superclass and the union of both interface
        // lists. N is merged member by member (x and y), M is added and the base's run() stays.
        String out = merge("class A implements Runnable { static class N { int x; } public void run() {} }",
                "public class A extends Thread implements Runnable, Cloneable { static class N { int y; } class M {} }");
        assertTrue(out.contains("public class A extends Thread implements Runnable, Cloneable"));
        assertTrue(out.contains("int x;"));
        assertTrue(out.contains("int y;"));
        assertTrue(out.contains("class M"));
        // Runnable is in both implements lists, so its single occurrence proves it was not added
        // twice.
        assertEquals("implements added once", out.indexOf("Runnable"), out.lastIndexOf("Runnable"));
    }

    @Test
    public void membersOfLocalAndAnonymousClassesStayInThem() throws Exception {
        // Every run() in the base lives inside an anonymous class, in a constructor, in a method
        // after a try/catch, or in a static initializer. The merge's top-level run() must
        // therefore not count as a clash.
        String out = merge("class A { A() { new Runnable() { public void run() {} }; }"
                + " void f() { try {} catch (Exception e) {} new Runnable() { public void run() {} }; new Runnable() { public void run() {} }; }"
                + " static { new Runnable() { public void run() {} }; } }",
                "class A { public void run() {} }");
        assertFalse(out.contains("tiraRenamed_run"));
        // The x inside the anonymous class does not match the merge's field x, so x is added to A
        // and "int x;" appears twice. Field o exists in both and keeps only the base one.
        out = merge("class A { Object o = new Object() { int x; }; }", "class A { int x; Object o = null; }");
        assertEquals("outer field kept", out.indexOf("Object o"), out.lastIndexOf("Object o"));
        assertTrue("merge field added", out.indexOf("int x;") != out.lastIndexOf("int x;"));
        // The local classes L and K must not be taken as top-level classes or as constructors of
        // A. The file keeps one class A, g is added, and K() occurs only inside g.
        out = merge("class A { void f() { class L extends Thread { L() {} } } }", "class A { void g() { class K { K() {} } } }");
        assertEquals("one class A", out.indexOf("class A"), out.lastIndexOf("class A"));
        assertTrue(out.contains("void g()"));
        assertEquals("local constructor stays local", out.indexOf("K()"), out.lastIndexOf("K()"));
    }

    @Test
    public void namesInAnInitializerAreNoInterfaces() throws Exception {
        // Runnable used as a type inside the initializer must not count as an interface A already
        // implements, so the merge's implements clause is still added.
        String out = merge("class A { static { Runnable r = null; } }", "class A implements Runnable {}");
        assertTrue(out.contains("class A implements Runnable"));
    }

    @Test
    public void mergeModulesMergesSharedFilesAndCopiesNewOnes() throws Exception {
        // Files are matched by path relative to each root. copy/p/A.java exists in both trees,
        // while inject/q/B.java exists only in the merge tree.
        write("base/copy/p/A.java", "package p;\nclass A { void f() {} }");
        write("merge/copy/p/A.java", "package p;\nclass A { void g() {} }");
        write("merge/inject/q/B.java", "package q;\nclass B {}");
        SourceManipulator.mergeModules(new File(tmp.getRoot(), "base").getPath(), new File(tmp.getRoot(), "merge").getPath());
        String a = new String(Files.readAllBytes(new File(tmp.getRoot(), "base/copy/p/A.java").toPath()), "UTF-8");
        // The shared file must hold both methods, and the file found only in the merge tree must
        // be copied under the same relative path.
        assertTrue(a.contains("void f()") && a.contains("void g()"));
        assertTrue(new File(tmp.getRoot(), "base/inject/q/B.java").isFile());
    }
}
