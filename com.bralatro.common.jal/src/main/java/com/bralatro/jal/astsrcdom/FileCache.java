/*
 * Holds one parse of every project source, the original text of each file, and one ASTRewrite per
 * edited unit, all under a process-wide singleton. load reads the files and parses them together
 * with bindings. getRewrite hands out the rewrite that collects a unit's edits. saveAll applies
 * each rewrite to the stored text, writes the file and reloads. Any load discards unsaved
 * rewrites, and earlier AST nodes then belong to discarded units.
 */
package com.bralatro.jal.astsrcdom;

import com.bralatro.jal.exceptions.AdjustException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.FileASTRequestor;
import org.eclipse.jdt.core.dom.rewrite.ASTRewrite;
import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;

/**
 * The parsed AST of every source file of the project, with the rewrite that collects the edits of
 * each file until they are saved. Units are parsed together, so names resolve across files and
 * against the class path of the ProjectHelper.
 */
public class FileCache {

	/** Source level of the woven sources (J2ME applications). */
	public static final String SOURCE_LEVEL = JavaCore.VERSION_1_4;

	/**
	 * Property key under which each unit carries its file path, read back by getPath.
	 */
	private static final String PATH = "jal.path";
	private static final Charset ENCODING = Charset.forName("UTF-8");

	private static FileCache instance;

	/**
	 * Null until the first load; each load replaces it as a whole.
	 */
	private Map<String, CompilationUnit> units;
	private Map<String, String> sources = new LinkedHashMap<String, String>();
	/**
	 * Keyed by unit identity, so a unit from a later parse never finds a rewrite made for an
	 * earlier one.
	 */
	private Map<CompilationUnit, ASTRewrite> rewrites = new LinkedHashMap<CompilationUnit, ASTRewrite>();

	public static synchronized FileCache getInstance() {
		if (instance == null)
			instance = new FileCache();
		return instance;
	}

	public static synchronized void resetInstance() {
		instance = null;
	}

	/**
	 * Parses every source file of the project.
	 */
	public void load(ProjectHelper project) {
		final Map<String, CompilationUnit> parsed = new LinkedHashMap<String, CompilationUnit>();
		List<String> files = project.getSourceFiles();
		sources.clear();
		rewrites.clear();
		for (String file : files) {
			try {
				// Texts are read before parsing and kept, because saveAll applies each rewrite to
				// this original text. An unreadable file aborts the load with
				// IllegalStateException.
				sources.put(file, new String(Files.readAllBytes(new File(file).toPath()), ENCODING));
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setCompilerOptions(options());
		parser.setResolveBindings(true);
		// Recovered bindings stand in for types the class path lacks instead of leaving them
		// unresolved.
		parser.setBindingsRecovery(true);
		String src = project.getSourceDir() == null ? null : new File(project.getSourceDir()).getAbsolutePath();
		// The class path entries and the source folder form the lookup environment; the final true
		// also adds the running VM's boot class path.
		parser.setEnvironment(project.getClasspath(), src == null ? null : new String[] { src }, null, true);
		String[] encodings = new String[files.size()];
		java.util.Arrays.fill(encodings, ENCODING.name());
		parser.createASTs(files.toArray(new String[files.size()]), encodings, new String[0], new FileASTRequestor() {
			public void acceptAST(String sourceFilePath, CompilationUnit ast) {
				ast.setProperty(PATH, sourceFilePath);
				parsed.put(sourceFilePath, ast);
			}
		}, new NullProgressMonitor());
		units = parsed;
	}

	public static Map<String, String> options() {
		Map<String, String> options = JavaCore.getOptions();
		// Compliance 1.4 governs parsing. The formatter settings in the same map, spaces with an
		// indent of 4, shape the code that saveAll writes.
		JavaCore.setComplianceOptions(SOURCE_LEVEL, options);
		options.put(DefaultCodeFormatterConstants.FORMATTER_TAB_CHAR, JavaCore.SPACE);
		options.put(DefaultCodeFormatterConstants.FORMATTER_INDENTATION_SIZE, "4");
		options.put(DefaultCodeFormatterConstants.FORMATTER_TAB_SIZE, "4");
		return options;
	}

	/**
	 * The units of the project, parsed on first use.
	 */
	public Collection<CompilationUnit> getUnits() {
		if (units == null)
			load(ProjectHelper.getInstance());
		return units.values();
	}

	public static String getPath(CompilationUnit unit) {
		return (String) unit.getProperty(PATH);
	}

	public String getSource(CompilationUnit unit) {
		return sources.get(getPath(unit));
	}

	/**
	 * The rewrite collecting the edits of the unit, made on first use.
	 */
	public ASTRewrite getRewrite(CompilationUnit unit) {
		ASTRewrite rewrite = rewrites.get(unit);
		// All edits to a unit must share this rewrite, since saveAll applies only the one stored
		// per unit.
		if (rewrite == null) {
			rewrite = ASTRewrite.create(unit.getAST());
			rewrites.put(unit, rewrite);
		}
		return rewrite;
	}

	/**
	 * Writes every edited file and parses the project again, so later pointcuts see the woven
	 * sources. Returns the paths written.
	 */
	public List<String> saveAll() throws AdjustException {
		List<String> written = new ArrayList<String>();
		for (Map.Entry<CompilationUnit, ASTRewrite> entry : rewrites.entrySet()) {
			String path = getPath(entry.getKey());
			Document doc = new Document(sources.get(path));
			try {
				TextEdit edit = entry.getValue().rewriteAST(doc, options());
				edit.apply(doc);
				Files.write(new File(path).toPath(), doc.get().getBytes(ENCODING));
			} catch (Exception e) {
				throw new AdjustException("Cannot save " + path + ": " + e.getMessage(), e);
			}
			written.add(path);
		}
		// Reloads only when something was written; the reload also clears the rewrites just
		// applied.
		if (!written.isEmpty())
			load(ProjectHelper.getInstance());
		return written;
	}

	/**
	 * Drops the edits not yet saved.
	 */
	public void clearASTRewrites() {
		rewrites.clear();
	}
}
