/*
 * Walks a parsed Java syntax tree and fills a SourceFile with imports, classes with their nested
 * classes, and interfaces, each with the flags, names, types, parameters and exceptions of its
 * members. Each declaration visit sets the integer state and a fresh buffer before walking the
 * children it captures, then reads the buffer. visit(NodeToken) uses that state to append a
 * token's text, record it as an access flag, or drop it. Bodies and field initializers are walked
 * in a body state whose tokens are ignored, and members of any class body met there are not
 * recorded.
 */
package com.bralatro.javasource.jjt.visitor;

import com.bralatro.javasource.entities.Constructor;
import com.bralatro.javasource.entities.Field;
import com.bralatro.javasource.entities.ImplementedInterface;
import com.bralatro.javasource.entities.JavaClass;
import com.bralatro.javasource.entities.JavaInterface;
import com.bralatro.javasource.entities.Method;
import com.bralatro.javasource.entities.Parameter;
import com.bralatro.javasource.entities.SourceFile;
import com.bralatro.javasource.jjt.syntaxtree.ClassBody;
import com.bralatro.javasource.jjt.syntaxtree.ClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ConstructorDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.FieldDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.FormalParameter;
import com.bralatro.javasource.jjt.syntaxtree.ImportDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.Initializer;
import com.bralatro.javasource.jjt.syntaxtree.InterfaceDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.MethodDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.MethodDeclarator;
import com.bralatro.javasource.jjt.syntaxtree.Name;
import com.bralatro.javasource.jjt.syntaxtree.NestedClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.NodeToken;
import com.bralatro.javasource.jjt.syntaxtree.UnmodifiedClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.UnmodifiedInterfaceDeclaration;

import java.util.ArrayList;
import java.util.List;

public class MergeVisitor extends DepthFirstVisitor {

    /**
     * Receives each import, top-level class and interface once its declaration has been walked.
     */
    private SourceFile sourceFile;
    /**
     * Target for class flags, name, superclass, interfaces and members: mainClass, or
     * currentNestedClass while a nested class is walked.
     */
    private JavaClass currentClass;
    private JavaClass mainClass;
    private JavaClass currentNestedClass;
    /**
     * Non-null only while an interface declaration is walked; methods and fields go to it instead
     * of currentClass.
     */
    private JavaInterface currentInterface;
    private Constructor currentConstructor;
    private Method currentMethod;
    private Field currentField;
    /**
     * Parameter objects gathered by visit(FormalParameter) for the method or constructor whose
     * parameters are being walked.
     */
    private List currentParameters;
    /**
     * Shared text accumulator with no separators between tokens, so the tokens java . util . List
     * become "java.util.List"; each capture starts from a new buffer.
     */
    private StringBuffer buff;
    /**
     * -1 and STATE_METHOD_BODY have no case in visit(NodeToken), so tokens seen in them are
     * dropped.
     */
    private int state = -1;
    private static final int STATE_IMPORT = 0;
    private static final int STATE_CLASSDECLARATION_ACCESS = 1;
    private static final int STATE_CLASSDECLARATION_SUPERCLASS = 2;
    private static final int STATE_CLASSDECLARATION_INTERFACES = 3;
    private static final int STATE_METHOD_ACCESS = 4;
    private static final int STATE_METHOD_RESULTTYPE = 5;
    private static final int STATE_METHOD_PARAMETERS = 6;
    private static final int STATE_METHOD_EXCEPTIONS = 7;
    private static final int STATE_PARAMETER_TYPE = 8;
    private static final int STATE_PARAMETER_NAME = 9;
    private static final int STATE_FIELD_ACCESS = 10;
    private static final int STATE_FIELD_TYPE = 11;
    private static final int STATE_INTERFACE_ACCESS = 12;
    private static final int STATE_INTERFACE_EXTENDEDINTERFACES = 13;
    private static final int STATE_CONSTRUCTOR_ACCESS = 14;
    private static final int STATE_CONSTRUCTOR_PARAMETERS = 15;
    private static final int STATE_CONSTRUCTOR_EXCEPTIONS = 16;
    private static final int STATE_METHOD_BODY = 17;
    /**
     * True while walking a class body entered from a body state; methods, constructors and fields
     * found then are not added anywhere.
     */
    private boolean inInnerClass;  

    public MergeVisitor(SourceFile s) {
        sourceFile = s;
    }

    /**
     * Keywords such as "extends", "implements" and "throws" and the parameter parentheses are
     * dropped, so the buffer keeps names and separating commas. The access states dereference
     * their current entity, so they may only be set after it has been created.
     */
    public void visit(NodeToken n) {
        switch(state) {
            case STATE_IMPORT:
            case STATE_PARAMETER_TYPE:
            case STATE_PARAMETER_NAME:
            case STATE_FIELD_TYPE:
            case STATE_METHOD_RESULTTYPE:
                buff.append(n.tokenImage);
            break;
            case STATE_CLASSDECLARATION_ACCESS:
                currentClass.addAccessFlag(n.tokenImage);
            break;
            case STATE_CLASSDECLARATION_SUPERCLASS:
                if (!"extends".equals(n.tokenImage))
                    buff.append(n.tokenImage);
            break;
            case STATE_CLASSDECLARATION_INTERFACES:
                if (!"implements".equals(n.tokenImage))
                    buff.append(n.tokenImage);
            break;
            case STATE_METHOD_ACCESS:
                currentMethod.addAccessFlag(n.tokenImage);
            break;
            case STATE_METHOD_PARAMETERS:
            case STATE_CONSTRUCTOR_PARAMETERS:
                if (!"(".equals(n.tokenImage) &&
                    !")".equals(n.tokenImage))
                    buff.append(n.tokenImage);
            break;
            case STATE_METHOD_EXCEPTIONS:
            case STATE_CONSTRUCTOR_EXCEPTIONS:
                if (!"throws".equals(n.tokenImage))
                    buff.append(n.tokenImage);
            break;
            case STATE_FIELD_ACCESS:
                currentField.addAccessFlag(n.tokenImage);
            break;
            case STATE_INTERFACE_ACCESS:
                currentInterface.addAccessFlag(n.tokenImage);
            break;
            case STATE_INTERFACE_EXTENDEDINTERFACES:
                if (!"extends".equals(n.tokenImage))
                    buff.append(n.tokenImage);
            break;
            case STATE_CONSTRUCTOR_ACCESS:
                currentConstructor.addAccessFlag(n.tokenImage);
            break;
        }
    }

    /**
     * In an implements list each name gets its own fresh buffer, so "java.io.Serializable" becomes
     * one ImplementedInterface; in other states the name's tokens are just handled by the current
     * state.
     */
    public void visit(Name n) {
        if (state == STATE_CLASSDECLARATION_INTERFACES) {
            buff = new StringBuffer();
        }
        n.nodeToken.accept(this);
        n.nodeListOptional.accept(this);

        if (state == STATE_CLASSDECLARATION_INTERFACES) {
            ImplementedInterface i = new ImplementedInterface(n, buff.toString());
            currentClass.addInterface(i);
        }
    }

    /**
     * The keyword is visited before STATE_IMPORT is set and the state is cleared before the
     * semicolon, so "import java.util.*;" is stored as "java.util.*".
     */
    public void visit(ImportDeclaration n) {
        buff = new StringBuffer();
        n.nodeToken.accept(this);
        state = STATE_IMPORT;
        n.name.accept(this);
        n.nodeOptional.accept(this);
        state = -1;
        n.nodeToken1.accept(this);

        sourceFile.addImport(buff.toString(), n);
    }

    /**
     * The state is cleared before the unmodified part so the class keyword and name are not taken
     * as access flags.
     */
    public void visit(ClassDeclaration n) {
        state = STATE_CLASSDECLARATION_ACCESS;
        mainClass = new JavaClass(n);
        currentClass = mainClass;
        n.nodeListOptional.accept(this);
        state = -1;
        n.unmodifiedClassDeclaration.accept(this);
        sourceFile.addClass(mainClass);
    }

    public void visit(UnmodifiedClassDeclaration n) {
        // A local class inside a method body is walked as an inner class body only.
        if (state == STATE_METHOD_BODY) {
            n.classBody.accept(this);
            return;
        }
        n.nodeToken.accept(this);
        currentClass.setClassName(n.nodeToken1.tokenImage);
        n.nodeToken1.accept(this);
        // With no extends clause the buffer stays empty and the superclass is set to an empty
        // string.
        state = STATE_CLASSDECLARATION_SUPERCLASS;
        buff = new StringBuffer();
        n.nodeOptional.accept(this);
        currentClass.setSuperClass(buff.toString());
        state = STATE_CLASSDECLARATION_INTERFACES;
        n.nodeOptional1.accept(this);
        // Cleared before the body so its tokens are not appended to the last interface buffer.
        state = -1;
        n.classBody.accept(this);
    }

    /**
     * Fills a Method in order: modifiers as flags, result type text such as "void", then name and
     * parameters through visit(MethodDeclarator), then the throws list; the body or ";" is walked
     * last.
     */
    public void visit(MethodDeclaration n) {
        currentMethod = new Method(n);
        state = STATE_METHOD_ACCESS;
        n.nodeListOptional.accept(this);
        state = STATE_METHOD_RESULTTYPE;
        buff = new StringBuffer();
        n.resultType.accept(this);
        currentMethod.setType(buff.toString());
        n.methodDeclarator.accept(this);
        state = STATE_METHOD_EXCEPTIONS;
        buff = new StringBuffer();
        n.nodeOptional.accept(this);
        // "throws IOException, SQLException" leaves "IOException,SQLException", which splits into
        // two entries; without a throws clause the check stops split from adding one empty
        // exception.
        if (buff.length() > 0) {
            String exceptions[] = buff.toString().split(",");
            for (int i = 0; i < exceptions.length; i++) {
                currentMethod.addException(exceptions[i]);
            }
        }
        // Body state ignores the body's tokens and marks any class body inside it, such as an
        // anonymous class, as inner.
        state = STATE_METHOD_BODY;
        n.nodeChoice.accept(this);
        state = -1;
    }

    public void visit(MethodDeclarator n) {
        currentMethod.setName(n.nodeToken.tokenImage);
        n.nodeToken.accept(this);
        state = STATE_METHOD_PARAMETERS;
        currentParameters = new ArrayList();
        n.formalParameters.accept(this);
        currentMethod.addParameters(currentParameters);         
        n.nodeListOptional.accept(this);

        // The method is registered here, before visit(MethodDeclaration) reads its throws list; it
        // goes to the open interface if any, else to the current class.
        if (inInnerClass == false) {
            if (currentInterface == null)
                currentClass.addMethod(currentMethod);
            else
                currentInterface.addMethod(currentMethod);
        }
    }

    /**
     * Captures one parameter with a fresh buffer each for type and name, e.g. "final String name"
     * gives final true, type "String", name "name". The caller's parameter state is restored at
     * the end so it keeps handling the tokens between parameters.
     */
    public void visit(FormalParameter n) {
        Parameter p = new Parameter(n);
        // Presence of the optional node alone sets the flag; the keyword token is visited under
        // the caller's state, not into the type buffer.
        if (n.nodeOptional.node != null) {
            p.setFinal(true);
        }
        int savedState = state;
        n.nodeOptional.accept(this);
        state = STATE_PARAMETER_TYPE;
        buff = new StringBuffer();
        n.type.accept(this);
        p.setType(buff.toString());
        state = STATE_PARAMETER_NAME;
        buff = new StringBuffer();
        n.variableDeclaratorId.accept(this);
        p.setName(buff.toString());
        p.format();
        currentParameters.add(p);
        state = savedState;
    }

    /**
     * A ClassDeclaration is built from the nested declaration's modifiers and unmodified part to
     * create its JavaClass. Everything in its header and body lands on it while it is current;
     * then it is attached to mainClass and currentClass returns to mainClass.
     */
    public void visit(NestedClassDeclaration n) {
        state = STATE_CLASSDECLARATION_ACCESS;
        ClassDeclaration tmpClassDeclaration = new ClassDeclaration(n.nodeListOptional, n.unmodifiedClassDeclaration);

        currentNestedClass = new JavaClass(tmpClassDeclaration);
        currentClass = currentNestedClass;

        n.nodeListOptional.accept(this);
        state = -1;
        n.unmodifiedClassDeclaration.accept(this);

        mainClass.addNestedClass(currentNestedClass);
        currentClass = mainClass;
    }

    /**
     * Same pattern as a method: optional access modifier as a flag, name, parameters, then a
     * throws list split on commas; the tokens from "{" to "}" are walked in body state.
     */
    public void visit(ConstructorDeclaration n) {
        currentConstructor = new Constructor(n);
        state = STATE_CONSTRUCTOR_ACCESS;
        n.nodeOptional.accept(this);
        state = -1;
        currentConstructor.setName(n.nodeToken.tokenImage);
        n.nodeToken.accept(this);
        state = STATE_CONSTRUCTOR_PARAMETERS;
        currentParameters = new ArrayList();
        n.formalParameters.accept(this);
        currentConstructor.addParameters(currentParameters);
        state = STATE_CONSTRUCTOR_EXCEPTIONS;
        buff = new StringBuffer();
        n.nodeOptional1.accept(this);
        if (buff.length() > 0) {
            String exceptions[] = buff.toString().split(",");
            for (int i = 0; i < exceptions.length; i++) {
                currentConstructor.addException(exceptions[i]);
            }
        }
        // A local class in the body with its own constructor would overwrite currentConstructor;
        // restoring it keeps this one for the add below.
        Constructor constructor = currentConstructor;
        state = STATE_METHOD_BODY;
        n.nodeToken1.accept(this);
        n.nodeOptional2.accept(this);
        n.nodeListOptional.accept(this);
        n.nodeToken2.accept(this);
        state = -1;
        currentConstructor = constructor;

        if (inInnerClass == false)
            currentClass.addConstructor(currentConstructor);
    }

    /**
     * Flags and type come from the buffer, but the name is read straight from the first
     * declarator's identifier token.
     */
    public void visit(FieldDeclaration n) {
        currentField = new Field(n);
        state = STATE_FIELD_ACCESS;
        n.nodeListOptional.accept(this);
        state = STATE_FIELD_TYPE;
        buff = new StringBuffer();
        n.type.accept(this);
        state = -1;
        currentField.setType(buff.toString());
        currentField.setName(n.variableDeclarator.variableDeclaratorId.nodeToken.tokenImage);
        // Saved because an initializer can hold a class body, such as an anonymous class, whose
        // fields would overwrite currentField before the add below.
        Field field = currentField;
        state = STATE_METHOD_BODY;
        n.variableDeclarator.accept(this);
        n.nodeListOptional1.accept(this);
        state = -1;
        n.nodeToken.accept(this);
        currentField = field;

        if (inInnerClass == false) {
            if (currentInterface == null)
                currentClass.addField(currentField);
            else
                currentInterface.addField(currentField);
        }
    }

    /**
     * The optional static keyword is visited under the current state; the block uses body state so
     * classes inside it count as inner.
     */
    public void visit(Initializer n) {
        n.nodeOptional.accept(this);
        state = STATE_METHOD_BODY;
        n.block.accept(this);
        state = -1;
    } 

    /**
     * currentInterface stays set for the whole declaration so its members go to it, and is cleared
     * after the add so later members go to classes again.
     */
    public void visit(InterfaceDeclaration n) {
        state = STATE_INTERFACE_ACCESS;
        currentInterface = new JavaInterface(n);
        n.nodeListOptional.accept(this);
        state = -1;
        n.unmodifiedInterfaceDeclaration.accept(this);

        sourceFile.addInterface(currentInterface);
        currentInterface = null;
    }

    public void visit(UnmodifiedInterfaceDeclaration n) {
        n.nodeToken.accept(this);
        currentInterface.setName(n.nodeToken1.tokenImage);
        n.nodeToken1.accept(this);
        state = STATE_INTERFACE_EXTENDEDINTERFACES;
        buff = new StringBuffer();
        n.nodeOptional.accept(this);
        // Once "extends" is dropped, "A, B" arrives as "A,B" and splits into two entries; with no
        // extends clause nothing is added.
        if (buff.length() > 0) {
            String interfaces[] = buff.toString().split(",");
            for (int i = 0; i < interfaces.length; i++) {
                currentInterface.addExtendedInterface(interfaces[i]);
            }
        }
        n.nodeToken2.accept(this);
        n.nodeListOptional.accept(this);
        n.nodeToken3.accept(this);
    }

    /**
     * Entering from a method body marks the members as belonging to an inner class. The flag and
     * the state are restored on exit, so a body nested inside another keeps the outer setting.
     */
    public void visit(ClassBody n) {
        int savedState = state;
        boolean savedInInnerClass = inInnerClass;
        if (this.state == STATE_METHOD_BODY)
            inInnerClass = true;
        n.nodeToken.accept(this);
        n.nodeListOptional.accept(this);
        n.nodeToken1.accept(this);

        inInnerClass = savedInInnerClass;
        state = savedState;
    }
}
