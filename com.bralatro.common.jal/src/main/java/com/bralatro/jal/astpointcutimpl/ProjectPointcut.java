/*
 * Gives project-wide views over the sources parsed by the ASTAdjustment: class names, MIDlet
 * subclasses, and the creation of new empty classes. addClass works on disk rather than through a
 * rewrite. It therefore flushes pending edits, writes the file and reparses the whole project
 * before recording the change.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;
import com.bralatro.jal.pointcut.IClassPointcut;
import com.bralatro.jal.pointcut.IProjectPointcut;
import com.bralatro.jal.util.PointcutInfo;
import com.bralatro.jal.utilimpl.PointcutInfoImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;

/**
 * The whole source folder.
 */
public class ProjectPointcut implements IProjectPointcut {

	private static final String MIDLET = "javax.microedition.midlet.MIDlet";

	private final ASTAdjustment adj;

	public ProjectPointcut(ASTAdjustment adj) {
		this.adj = adj;
	}

	public String[] getProjectClassList() throws AdjustException {
		List<String> names = new ArrayList<String>();
		for (AbstractTypeDeclaration t : adj.allTypes())
			names.add(ASTAdjustment.fullName(t));
		return names.toArray(new String[names.size()]);
	}

	public IClassPointcut[] getMIDletClasses() throws AdjustException {
		List<IClassPointcut> midlets = new ArrayList<IClassPointcut>();
		PointcutInfo info = getPointcutInfo();
		for (AbstractTypeDeclaration t : adj.allTypes()) {
			ClassPointcut cpc = new ClassPointcut(adj, t, ASTAdjustment.fullName(t));
			// Interfaces are dropped before the subclass test.
			if (!cpc.isInterface() && info.isSubclassOf(cpc, MIDLET))
				midlets.add(cpc);
		}
		return midlets.toArray(new IClassPointcut[midlets.size()]);
	}

	/**
	 * Writes an empty public class into the source folder and parses the project again.
	 */
	public void addClass(String path, String className) throws AdjustException {
		File dir = new File(ProjectHelper.getInstance().getSourceDir(), path);
		File file = new File(dir, className + ".java");
		if (file.exists())
			throw new AdjustException("Class exists: " + file);
		// Both the platform separator and '/' become dots, so "com/app" gives package com.app. An
		// empty path gives the default package with no package line.
		String pkg = path.replace(File.separatorChar, '.').replace('/', '.');
		String source = (pkg.length() > 0 ? "package " + pkg + ";\n\n" : "") + "public class " + className + " {\n}\n";
		FileCache cache = FileCache.getInstance();
		// Pending edits must be written first, because refresh reloads FileCache and that clears
		// every unsaved rewrite.
		cache.saveAll();
		try {
			dir.mkdirs();
			Files.write(file.toPath(), source.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new AdjustException("Cannot write " + file, e);
		}
		ProjectHelper.getInstance().refresh();
		adj.addWeavedSourceChange(new WeavedSourceChange(file.getAbsolutePath(), "addClass", className, 1, source));
	}

	/**
	 * A new PointcutInfoImpl on every call; nothing is cached.
	 */
	public PointcutInfo getPointcutInfo() throws AdjustException {
		return new PointcutInfoImpl();
	}
}
