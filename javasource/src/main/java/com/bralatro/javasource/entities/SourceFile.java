/*
 * Parses a Java source file into a CompilationUnit tree, walks it with a MergeVisitor given this
 * object, and can write the tree back to the same path. The import and class sets mirror entries
 * of the tree, so the edit methods change both together. node stays null until read() runs, so
 * read must come before write, merge or any import edit.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.JavaParser;
import com.bralatro.javasource.jjt.ParseException;
import com.bralatro.javasource.jjt.syntaxtree.CompilationUnit;
import com.bralatro.javasource.jjt.syntaxtree.Node;
import com.bralatro.javasource.jjt.visitor.MergeVisitor;
import com.bralatro.javasource.jjt.visitor.TreeDumper;
import com.bralatro.javasource.jjt.visitor.TreeFormatter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class SourceFile {
	
	static Logger logger = Logger.getLogger(SourceFile.class);
	
	private String filePath;
	private String packageName;
	
	private Set imports;
	private Set javaClasses;
	private Set javaInterfaces;
	
	private CompilationUnit node;
	
	public SourceFile(String filePath, String packageName) {
		
		this.filePath = filePath;
		this.packageName = packageName;
				
		imports = new HashSet();
		javaClasses = new HashSet();
		javaInterfaces = new HashSet();		
	}
	
	/**
	 * Parsing finishes before the visitor walk starts, and the reader is closed after both.
	 */
	public void read() throws ParseException, IOException {
		FileReader fr = new FileReader(filePath);
		
		JavaParser parser = new JavaParser(fr);
		node = parser.CompilationUnit();
		
		MergeVisitor mergeVisitor = new MergeVisitor(this);
		mergeVisitor.visit(node);
				
		fr.close();
	}
	
	/**
	 * FileWriter truncates the file first; TreeFormatter then runs over the tree before TreeDumper
	 * writes it through the writer.
	 */
	public void write() throws IOException {
		
		Writer out = new FileWriter(filePath);
		
		TreeFormatter treeFormatter = new TreeFormatter();
		treeFormatter.visit(node);
		
		TreeDumper treeDumper = new TreeDumper(out);
		treeDumper.visit(node);
		
		out.close();
	}
	
	public void addImport(String name, Node node) {
		imports.add(new Import(name, node));
	}
	
	public void addClass(JavaClass javaClass) {
		javaClasses.add(javaClass);
	}
	
	public void addInterface(JavaInterface javaInterface) {
		javaInterfaces.add(javaInterface);
	}
	
	/**
	 * The node joins the compilation unit's first optional list only when the HashSet held no
	 * equal Import, so a repeat leaves the tree unchanged.
	 */
	public void addExternalImport(Import importStatement) {
		
		boolean add = imports.add(importStatement);
		
		if(add) {
			node.nodeListOptional.addNode(importStatement.getNode());
		}
	}
	
	/**
	 * Only the tree changes here; merge drops the set entry itself through its iterator.
	 */
	public void removeImport(Import importStatement) {
		
		node.nodeListOptional.nodes.remove(importStatement.getNode());
	}
	
	public void merge(SourceFile mergeSourceFile) {
				
		// Add all not existing imports from mergeSourceFile
		Iterator iterator = mergeSourceFile.getImports().iterator();
		while(iterator.hasNext()) {
			Import importStatement = (Import) iterator.next();
			addExternalImport(importStatement);
		}
		
		
		// Delete all same package imports from not package imports
		
		// Gets all the package imports only
		List packagesOnly = new ArrayList();
		iterator = imports.iterator();
		while(iterator.hasNext()) {
			Import element = (Import) iterator.next();
			
			if(element.isPackageImport()) {
				packagesOnly.add(element);
			}
		}
		
		Iterator it2;
		// Any non-package import whose getPackage() equals that of a collected package import is
		// dropped from both set and tree: with a package import for a.b, a non-package import in
		// a.b goes.
		iterator = imports.iterator();
		while(iterator.hasNext()) {
			Import importElement = (Import) iterator.next();
			if(!importElement.isPackageImport()) {
				
				it2 = packagesOnly.iterator();
				while(it2.hasNext()) {
					Import packageElement = (Import) it2.next();
					if(importElement.getPackage().equals(packageElement.getPackage())) {
						iterator.remove();
						removeImport(importElement);
					}
				}
			}
		}
		
		
		// Merge JavaClasses
		iterator = mergeSourceFile.getJavaClasses().iterator();
		while(iterator.hasNext()) {
			JavaClass mergeJavaClass = (JavaClass) iterator.next();
			
			boolean mergeOccured = false;
			
			it2 = javaClasses.iterator();
			while(it2.hasNext()) {
				JavaClass existingJavaClass = (JavaClass) it2.next();
				
				// Classes match by getName(); a match merges the incoming class into the existing
				// one, otherwise the incoming class is adopted whole.
				if(existingJavaClass.getName().equals(mergeJavaClass.getName())) {
					existingJavaClass.merge(mergeJavaClass);
					
					mergeOccured = true;
				}
			}
			
			if(!mergeOccured) {
				addExternalJavaClass(mergeJavaClass);
			}
		}
	}
	
	/**
	 * Adds to the set and appends the class node to the compilation unit's second optional list,
	 * keeping both in step.
	 */
	private void addExternalJavaClass(JavaClass externalJavaClass) {
		
		javaClasses.add(externalJavaClass);
		node.nodeListOptional1.addNode(externalJavaClass.getNode());
	}
	
	private Set getImports() {
		return imports;
	}
	
	private Set getJavaClasses() {
		return javaClasses;
	}
	
	public String getFilePath() {
		return filePath;
	}
}
