/*
 * Holds one class declaration on top of its parsed syntax tree. Callers fill in the access flags,
 * superclass, interfaces, fields, methods, constructors and nested classes, and merge then folds a
 * second JavaClass into this one. Each change merge makes goes both to the model collections and
 * to the tree under node, so the two describe the same merged class. The private addExternal
 * helpers and deleteConstructor keep them in step. Nested classes are merged by calling merge on
 * the matching inner JavaClass, so the nesting is walked depth-first.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.ClassBodyDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ConstructorDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.Name;
import com.bralatro.javasource.jjt.syntaxtree.NameList;
import com.bralatro.javasource.jjt.syntaxtree.Node;
import com.bralatro.javasource.jjt.syntaxtree.NodeChoice;
import com.bralatro.javasource.jjt.syntaxtree.NodeListOptional;
import com.bralatro.javasource.jjt.syntaxtree.NodeSequence;
import com.bralatro.javasource.jjt.syntaxtree.NodeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class JavaClass {
	
	private Set accessFlags;
	private String className;
	private String superClass;
	/**
	 * Interfaces and fields are sets, so merge's contains checks rely on the equals of
	 * ImplementedInterface and Field. Methods and constructors are lists and are matched by hand
	 * in nested loops.
	 */
	private Set interfaces;
	private List methods;
    private Set fields;
	private List nestedClasses;
	private List constructors;
    /**
     * Root of this class's syntax tree. merge edits it in place, and the addExternal helpers
     * append into its class body node list.
     */
    private ClassDeclaration node;
    
    public JavaClass(ClassDeclaration n) {
        super();
        node = n;
		accessFlags = new HashSet();
		interfaces = new HashSet();
		nestedClasses = new ArrayList();
		methods = new ArrayList();
		constructors = new ArrayList();
		fields = new HashSet();
    }
	
	/**
	 * The public add and set methods only record members in the collections and never touch node,
	 * unlike the private addExternal helpers used by merge.
	 */
	public void addAccessFlag(String accessFlag){
		accessFlags.add(accessFlag);
	}
	
	public void setSuperClass(String superClass){
		this.superClass = superClass;
	}
	
	public void setClassName(String className){
		this.className = className;
	}
	
	public void addInterface(ImplementedInterface interf){
		interfaces.add(interf);
	}
	
	public void addMethod(Method m){
		methods.add(m);
	}
	
	public void addNestedClass(JavaClass nc){
		nestedClasses.add(nc);
	}
    
    public void addConstructor(Constructor cm){
        constructors.add(cm);
    }
    
    public void addField(Field f){
        fields.add(f);
    }
	
	/**
     * Merges the given class into this one: modifiers and superclass are taken over,
     * missing interfaces and fields are added, clashing methods of this class are renamed,
     * matching constructors are replaced and nested classes are merged recursively.
	 */
	public void merge(JavaClass mergeJavaClass){
        // The node list and the access flags are replaced outright by the merge class's rather
        // than combined. The nodes are added by reference, so both trees then share them.
        node.nodeListOptional.nodes.clear();
        node.nodeListOptional.nodes.addAll(mergeJavaClass.node.nodeListOptional.nodes);
        this.accessFlags = new HashSet(mergeJavaClass.accessFlags);
        this.superClass = mergeJavaClass.superClass;
        // This optional node is also taken by reference from the merge class's declaration,
        // alongside superClass.
        node.unmodifiedClassDeclaration.nodeOptional = mergeJavaClass.node.unmodifiedClassDeclaration.nodeOptional;
        // Only interfaces not already in the set are added, and addImplementedInterface also
        // writes each one into the implements clause of the tree.
        for (Iterator interfaceIterator =  mergeJavaClass.interfaces.iterator(); interfaceIterator.hasNext();){
			ImplementedInterface interf = (ImplementedInterface) interfaceIterator.next();
			if (!interfaces.contains(interf)){
				addImplementedInterface(interf);
			}
		}
        for (Iterator fieldIterator = mergeJavaClass.fields.iterator(); fieldIterator.hasNext();){
			Field f = (Field) fieldIterator.next();
			if (!fields.contains(f)){
                addExternalField(f);
            }
		}
        // A base method with the same name and parameter types as a merge method is renamed with
        // this prefix and kept, and the merge method is added under the original name. For
        // example, base foo(int) and merge foo(int) leave the base body as prefix plus foo and the
        // merge body as foo. A merge method whose name already carries the prefix causes no
        // renaming and is not added.
        String renamePrefix="tiraRenamed_";
        for (Iterator methodIterator = mergeJavaClass.methods.iterator(); methodIterator.hasNext();){
			Method mergeMethod = (Method) methodIterator.next();
            // This inner iterator is finished before addExternalMethod appends to methods, so it
            // is not open while the list changes.
            for (Iterator existingMethods = methods.iterator(); existingMethods.hasNext();){
                Method method = (Method) existingMethods.next();
                if ((method.equals(mergeMethod)) && (!mergeMethod.getName().startsWith(renamePrefix))){
                    method.rename(renamePrefix + method.getName());
                }
            }
            if (!mergeMethod.getName().startsWith(renamePrefix)){
                addExternalMethod(mergeMethod);
            }
                
        }
        // Every merge constructor is added, and any existing constructor with the same name and
        // parameter types is removed first. Base constructors with no match stay. Deletions and
        // additions are gathered into these lists and applied afterwards, so the constructors list
        // is not changed while it is being iterated.
        List deleteConstructors = new ArrayList();
        List addConstructors = new ArrayList();
        for (Iterator constructorIterator = mergeJavaClass.constructors.iterator(); constructorIterator.hasNext();){
			Constructor mergeConstr = (Constructor) constructorIterator.next();
            for (Iterator existingConstructors = constructors.iterator(); existingConstructors.hasNext();){
                Constructor constr = (Constructor) existingConstructors.next();
                if (constr.equals(mergeConstr)){
                    deleteConstructors.add(constr);
                }
            }
            addConstructors.add(mergeConstr);
        }
        for (Iterator deleteIterator = deleteConstructors.iterator(); deleteIterator.hasNext();){
			Constructor c = (Constructor) deleteIterator.next();
            deleteConstructor(c);
        }
        for (Iterator addIterator = addConstructors.iterator(); addIterator.hasNext();){
            Constructor c = (Constructor) addIterator.next();
            addExternalConstructor(c);
        }
        

		// A merge nested class whose name matches an existing one is merged into it recursively.
		// The others are queued and appended after the loop, so nestedClasses is not modified
		// during its iteration.
		List addNestedClasses = new ArrayList();
		for (Iterator nestedIterator = mergeJavaClass.getNestedClasses().iterator(); nestedIterator.hasNext();){
			JavaClass mergeNestedClass = (JavaClass) nestedIterator.next();
			boolean mergeOccured = false;
			for (Iterator existingNested = nestedClasses.iterator(); existingNested.hasNext();){
				JavaClass nestedClass = (JavaClass) existingNested.next();
				if (nestedClass.getName().equals(mergeNestedClass.getName())){
					nestedClass.merge(mergeNestedClass);
					mergeOccured = true;		
				}
			}
			if (!mergeOccured){
				addNestedClasses.add(mergeNestedClass);
			}
		}
		for (Iterator addNestedIterator = addNestedClasses.iterator(); addNestedIterator.hasNext();){
			JavaClass nestedClass = (JavaClass) addNestedIterator.next();
			addExternalNestedClass(nestedClass);
		}        
        
	}

	private void addExternalNestedClass(JavaClass nc) {
		// The second NodeChoice argument tags which kind of body declaration the node is. Each
		// addExternal helper passes its own index.
		ClassBodyDeclaration cbd = new ClassBodyDeclaration(new NodeChoice(nc.getNode(), 1));
		node.unmodifiedClassDeclaration.classBody.nodeListOptional.nodes.add(cbd);
		nestedClasses.add(nc);
	}

	private List getNestedClasses() {
		return nestedClasses;
	}

	private void deleteConstructor(Constructor c) {
        // Every element of the class body list is cast to ClassBodyDeclaration. Only the first
        // entry whose choice is 3 and whose node equals c's node is removed, and the break stops
        // the scan right after the removal.
        Vector nodes = node.unmodifiedClassDeclaration.classBody.nodeListOptional.nodes;
        for (int i = 0; i < nodes.size(); i++) {
			ClassBodyDeclaration cbd = (ClassBodyDeclaration) nodes.elementAt(i);
			if ((cbd.nodeChoice.which == 3) && (((ConstructorDeclaration)(cbd.nodeChoice).choice).equals((ConstructorDeclaration)c.getNode()))){
                nodes.remove(i);
                break;
            }
		}
        // constructors.remove uses Constructor.equals, so it drops the first listed constructor
        // with the same name and parameter types.
        constructors.remove(c);
	}

	private void addExternalConstructor(Constructor c) {
		// Index 3 is the alternative deleteConstructor checks, so constructors added here can
		// later be found and removed by it.
		ClassBodyDeclaration cbd = new ClassBodyDeclaration(new NodeChoice(c.getNode(), 3));
		node.unmodifiedClassDeclaration.classBody.nodeListOptional.nodes.add(cbd);
		constructors.add(c);
	}

	private void addExternalMethod(Method m) {
		ClassBodyDeclaration cbd = new ClassBodyDeclaration(new NodeChoice(m.getNode(), 4));
		node.unmodifiedClassDeclaration.classBody.nodeListOptional.nodes.add(cbd);
		methods.add(m);
	}

	public Node getNode() {
		return node;
	}

	public String getName() {
		return className;
	}

	private void addImplementedInterface(ImplementedInterface i) {
        // When an implements clause exists, element 1 of its sequence is taken as the name list,
        // and a "," token plus the interface node is appended, turning implements A into
        // implements A, B.
        if( node.unmodifiedClassDeclaration.nodeOptional1.node != null){
            NodeSequence implementNode = (NodeSequence) node.unmodifiedClassDeclaration.nodeOptional1.node;
            NameList interfaceNames = (NameList) implementNode.nodes.elementAt(1);
            NodeToken nt = new NodeToken(",");
            NodeSequence seq = new NodeSequence(nt);
            seq.addNode(i.getNode());
            interfaceNames.nodeListOptional.nodes.add(seq);        
        }
        else{
            // With no clause yet, a new implements sequence is built whose first name is the
            // interface node. That node must be a Name for the cast to succeed, and the optional
            // list of further names starts empty.
            NodeToken nt = new NodeToken("implements");
            NodeSequence seq = new NodeSequence(nt);
            NameList nList = new NameList((Name)i.getNode(), new NodeListOptional());
            seq.addNode(nList);        
            node.unmodifiedClassDeclaration.nodeOptional1.node = seq;
        }
        interfaces.add(i);
	}

	private void addExternalField(Field f) {
		ClassBodyDeclaration cbd = new ClassBodyDeclaration(new NodeChoice(f.getNode(), 5));
		// Inserting at index 0 puts merged fields ahead of every body declaration. When several
		// are added, each lands in front of the one before, so they appear in reverse of the set's
		// iteration order.
		node.unmodifiedClassDeclaration.classBody.nodeListOptional.nodes.add(0, cbd);
		fields.add(f);
	}
    
}
