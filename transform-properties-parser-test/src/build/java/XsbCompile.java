/*
 * Build step of the XML document modules (run by exec-maven-plugin as a single-file program).
 * Compiles the module's .xsd/.xsdconfig with XMLBeans 2.6.0 into the type system the checked-in
 * classes name: the type-system name is pinned (-name) and every type whose interface is already
 * in the source tree keeps the handle that interface passes to resolveHandle(...). Writes the .xsb
 * resources, and the Java sources only of the types the source tree does not hold yet.
 *
 * usage: java -cp xmlbeans.jar XsbCompile -name sXXXX -src dir[,dir] -srcout dir -resout dir (file|dir)...
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import org.apache.xmlbeans.*;
import org.apache.xmlbeans.impl.config.BindingConfigImpl;
import org.apache.xmlbeans.impl.schema.SchemaTypeSystemCompiler;
import org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.ConfigDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

public class XsbCompile {

    /**
     * Works in stages whose order matters: compile the schemas in memory, read the handles the
     * checked-in sources use, write those handles into the type system's handle pool, and only
     * then save the .xsb files and generate the missing sources through one Filer. Any failure
     * throws.
     */
    public static void main(String[] args) throws Exception {
        String name = null;
        List<Path> srcRoots = new ArrayList<>();
        Path srcOut = null, resOut = null;
        List<XmlObject> schemas = new ArrayList<>();
        List<ConfigDocument.Config> configs = new ArrayList<>();
        // -name, -src, -srcout and -resout each take the next argument. Any other argument is a
        // schema file or a directory read one level deep, and files ending in neither .xsd nor
        // .xsdconfig are skipped.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-name": name = args[++i]; break;
                case "-src": for (String s : args[++i].split(",")) srcRoots.add(Paths.get(s)); break;
                case "-srcout": srcOut = Paths.get(args[++i]); break;
                case "-resout": resOut = Paths.get(args[++i]); break;
                default:
                    File arg = new File(args[i]);
                    File[] files = arg.isDirectory() ? arg.listFiles() : new File[] {arg};
                    // listFiles gives no fixed order, so sorting by path feeds the compiler the
                    // same order on every machine.
                    Arrays.sort(files);
                    for (File f : files) {
                        XmlOptions po = new XmlOptions().setLoadLineNumbers().setLoadMessageDigest();
                        if (f.getName().endsWith(".xsdconfig")) {
                            configs.add(ConfigDocument.Factory.parse(f, po).getConfig());
                        } else if (f.getName().endsWith(".xsd")) {
                            schemas.add(SchemaDocument.Factory.parse(f, po));
                        }
                    }
            }
        }
        List<XmlError> errors = new ArrayList<>();
        XmlOptions opts = new XmlOptions().setErrorListener(errors).setGenerateJavaVersion("1.5");
        BindingConfig config = BindingConfigImpl.forConfigDocuments(
                configs.toArray(new ConfigDocument.Config[0]), new File[0], new File[0]);
        // compileImpl with javaize=true: the public compile() saves at once when handed a Filer
        Method compileImpl = SchemaTypeSystemCompiler.class.getDeclaredMethod("compileImpl", SchemaTypeSystem.class,
                String.class, SchemaDocument.Schema[].class, BindingConfig.class, SchemaTypeLoader.class,
                XmlOptions.class, Collection.class, boolean.class, URI.class, Map.class, File.class);
        compileImpl.setAccessible(true);
        SchemaDocument.Schema[] schemaArray = schemas.stream().map(d -> ((SchemaDocument) d).getSchema())
                .toArray(SchemaDocument.Schema[]::new);
        // The only SchemaTypeLoader handed over is the built-in type system, so the schemas can
        // use XML Schema's built-in types but no other compiled system. The boolean true is the
        // javaize that the comment above asks for.
        SchemaTypeSystemImpl sts = (SchemaTypeSystemImpl) compileImpl.invoke(null, null, name, schemaArray, config,
                XmlBeans.getBuiltinTypeSystem(), opts, errors, true, null, null, null);
        for (XmlError e : errors) {
            System.err.println(e);
        }
        // Warnings are printed but don't stop the build; a single error-severity entry, or no type
        // system at all, does stop it.
        if (sts == null || errors.stream().anyMatch(e -> e.getSeverity() == XmlError.SEVERITY_ERROR)) {
            throw new IllegalStateException("schema compilation failed");
        }

        // the handles the checked-in interfaces resolve, by binary class name
        Map<String, String> wanted = new HashMap<>();
        // A -src root that is not a directory is skipped rather than failing. If two files give a
        // handle for the same class name, the file walked later wins.
        for (Path root : srcRoots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                    scanHandles(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), wanted);
                }
            }
        }
        // The handles sit in a private pool that only reflection can reach. Both maps are written
        // so that a pinned handle resolves to its type and the type back to that handle. This must
        // happen before sts.save below, which writes the system with the handles the pool holds at
        // that point.
        Object pool = field(sts, "_localHandles");
        @SuppressWarnings("unchecked") Map<Object, Object> handlesToRefs = (Map<Object, Object>) field(pool, "_handlesToRefs");
        @SuppressWarnings("unchecked") Map<Object, Object> componentsToHandles = (Map<Object, Object>) field(pool, "_componentsToHandles");
        List<SchemaType> all = new ArrayList<>();
        // Anonymous types are walked too, because a checked-in nested interface, named Outer$Inner
        // by scanHandles, belongs to an anonymous type.
        collect(sts.globalTypes(), all);
        collect(sts.documentTypes(), all);
        collect(sts.attributeTypes(), all);
        Set<String> matched = new HashSet<>();
        for (SchemaType t : all) {
            String handle = wanted.get(t.getFullJavaName());
            if (handle != null) {
                handlesToRefs.put(handle, t.getComponentRef());
                componentsToHandles.put(t, handle);
                matched.add(t.getFullJavaName());
            }
        }
        // Every handle found in the sources must land on a type, or that class would resolve
        // nothing at run time. TreeSet sorts the names so the message is the same on every run.
        Set<String> unmatched = new TreeSet<>(wanted.keySet());
        unmatched.removeAll(matched);
        if (!unmatched.isEmpty()) {
            throw new IllegalStateException("the schema has no type for the checked-in classes " + unmatched);
        }

        // Both output directories are deleted whole, deepest paths first (the reverse order puts
        // a/b/c before a/b), so no file of an earlier run survives; the Filer recreates the
        // directories as it writes.
        for (Path out : new Path[] {srcOut, resOut}) {
            if (Files.isDirectory(out)) {
                try (Stream<Path> old = Files.walk(out)) {
                    for (Path p : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
                }
            }
        }
        // srcOut and resOut are assigned more than once, so the anonymous Filer needs these final
        // copies.
        final Path src = srcOut, res = resOut;
        Filer filer = new Filer() {
            public OutputStream createBinaryFile(String file) throws IOException {
                // A TypeSystemHolder.java at the same relative path in a source root replaces the
                // generated holder class, so those bytes are discarded. Every other binary, the
                // .xsb files among them, goes under resOut.
                if (file.endsWith("TypeSystemHolder.class") && exists(file.replace(".class", ".java"))) {
                    return OutputStream.nullOutputStream();
                }
                Path p = res.resolve(file);
                Files.createDirectories(p.getParent());
                return Files.newOutputStream(p);
            }

            public Writer createSourceFile(String typeName) throws IOException {
                // For com.x.FooDocument the path is com/x/FooDocument.java. If a source root
                // already holds that file, the text goes to a null writer, so checked-in sources
                // are never overwritten or duplicated in srcOut.
                String file = typeName.replace('.', '/') + ".java";
                if (exists(file)) {
                    return Writer.nullWriter();
                }
                Path p = src.resolve(file);
                Files.createDirectories(p.getParent());
                return Files.newBufferedWriter(p, StandardCharsets.UTF_8);
            }

            boolean exists(String file) {
                return srcRoots.stream().anyMatch(r -> Files.exists(r.resolve(file)));
            }
        };
        // save writes the .xsb resources with the pinned handles. generateTypes then writes the
        // Java sources through the same Filer, and a false result means failure.
        sts.save(filer);
        if (!SchemaTypeSystemCompiler.generateTypes(sts, filer, opts)) {
            throw new IllegalStateException("source generation failed");
        }
    }

    static void collect(SchemaType[] types, List<SchemaType> all) {
        for (SchemaType t : types) {
            all.add(t);
            collect(t.getAnonymousTypes(), all);
        }
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Finds resolveHandle("...") literals and the (nested) type declaring each. */
    static void scanHandles(String s, Map<String, String> out) {
        // A single pass over the text, not a parser. It skips comments and string or char
        // literals, takes the word after package as the package, and keeps a stack of open type
        // names, each paired with the brace depth of its opening '{'.
        String pkg = "";
        Deque<Object[]> types = new ArrayDeque<>();
        int depth = 0;
        String pendingType = null;
        String lastWord = "";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A line comment is skipped to its newline, and the loop's i++ steps past that
            // newline; a last line without a newline ends the scan.
            if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '/') {
                i = s.indexOf('\n', i);
                if (i < 0) break;
            } else if (c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '*') {
                i = s.indexOf("*/", i + 2) + 1;
            } else if (c == '"' || c == '\'') {
                // A backslash skips the character after it, so an escaped quote doesn't end the
                // literal. Braces and keywords inside literals never reach the counters below.
                int j = i + 1;
                while (s.charAt(j) != c) j += s.charAt(j) == '\\' ? 2 : 1;
                // A literal counts only when resolveHandle is the word before it, with nothing but
                // whitespace, '(' or a lone '.' between them, and only inside a type.
                if (lastWord.equals("resolveHandle") && !types.isEmpty()) {
                    // The deque iterates from outermost to innermost, so with package p and types
                    // Outer then Inner open, the key is p.Outer$Inner; in the default package it
                    // is just Outer$Inner.
                    String binary = types.stream().map(t -> (String) t[0]).collect(Collectors.joining("$"));
                    out.put(pkg.isEmpty() ? binary : pkg + "." + binary, s.substring(i + 1, j));
                }
                lastWord = "";
                i = j;
            } else if (Character.isJavaIdentifierStart(c)) {
                // Dots are read as part of the word, so a qualified package name stays whole and
                // Foo.class is one word rather than the keyword class.
                int j = i;
                while (j < s.length() && (Character.isJavaIdentifierPart(s.charAt(j)) || s.charAt(j) == '.')) j++;
                String word = s.substring(i, j);
                if (lastWord.equals("package")) pkg = word;
                if (lastWord.equals("class") || lastWord.equals("interface") || lastWord.equals("enum")) {
                    if (pendingType == null) pendingType = word;
                }
                lastWord = word;
                i = j - 1;
            } else if (c == '{') {
                depth++;
                if (pendingType != null) {
                    types.addLast(new Object[] {pendingType, depth});
                    pendingType = null;
                }
            } else if (c == '}') {
                // A type closes only at the '}' that matches its own '{'. In class A { void m() {
                // } }, the method's '}' closes depth 2 while A was opened at 1, so A stays open
                // until the last brace.
                if (!types.isEmpty() && (Integer) types.peekLast()[1] == depth) types.removeLast();
                depth--;
            } else if (c == ';') {
                pendingType = null;
            } else if (!Character.isWhitespace(c) && c != '(') {
                if (c != '.') lastWord = "";
            }
        }
    }
}
