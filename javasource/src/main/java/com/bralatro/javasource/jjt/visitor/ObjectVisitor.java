/*
 * Declares one visit method per syntax-tree node type, each taking the node plus a caller-chosen
 * argument and returning an Object, so a walk can pass context down and hand results back up. The
 * first five cover generic containers, lists, optional parts, sequences and single tokens, that
 * the grammar-specific nodes hold as children; the rest follow the grammar's productions, several
 * documented with their f0..fN child layout. Being an interface without default bodies, it must be
 * implemented in full, and adding a node type means adding a method here and in each implementer.
 */
package com.bralatro.javasource.jjt.visitor;

import com.bralatro.javasource.jjt.syntaxtree.AdditiveExpression;
import com.bralatro.javasource.jjt.syntaxtree.AllocationExpression;
import com.bralatro.javasource.jjt.syntaxtree.AndExpression;
import com.bralatro.javasource.jjt.syntaxtree.ArgumentList;
import com.bralatro.javasource.jjt.syntaxtree.Arguments;
import com.bralatro.javasource.jjt.syntaxtree.ArrayDimsAndInits;
import com.bralatro.javasource.jjt.syntaxtree.ArrayInitializer;
import com.bralatro.javasource.jjt.syntaxtree.AssertStatement;
import com.bralatro.javasource.jjt.syntaxtree.AssignmentOperator;
import com.bralatro.javasource.jjt.syntaxtree.Block;
import com.bralatro.javasource.jjt.syntaxtree.BlockStatement;
import com.bralatro.javasource.jjt.syntaxtree.BooleanLiteral;
import com.bralatro.javasource.jjt.syntaxtree.BreakStatement;
import com.bralatro.javasource.jjt.syntaxtree.CastExpression;
import com.bralatro.javasource.jjt.syntaxtree.CastLookahead;
import com.bralatro.javasource.jjt.syntaxtree.ClassBody;
import com.bralatro.javasource.jjt.syntaxtree.ClassBodyDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.CompilationUnit;
import com.bralatro.javasource.jjt.syntaxtree.ConditionalAndExpression;
import com.bralatro.javasource.jjt.syntaxtree.ConditionalExpression;
import com.bralatro.javasource.jjt.syntaxtree.ConditionalOrExpression;
import com.bralatro.javasource.jjt.syntaxtree.ConstructorDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ContinueStatement;
import com.bralatro.javasource.jjt.syntaxtree.DoStatement;
import com.bralatro.javasource.jjt.syntaxtree.EmptyStatement;
import com.bralatro.javasource.jjt.syntaxtree.EqualityExpression;
import com.bralatro.javasource.jjt.syntaxtree.ExclusiveOrExpression;
import com.bralatro.javasource.jjt.syntaxtree.ExplicitConstructorInvocation;
import com.bralatro.javasource.jjt.syntaxtree.Expression;
import com.bralatro.javasource.jjt.syntaxtree.FieldDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.ForInit;
import com.bralatro.javasource.jjt.syntaxtree.ForStatement;
import com.bralatro.javasource.jjt.syntaxtree.ForUpdate;
import com.bralatro.javasource.jjt.syntaxtree.FormalParameter;
import com.bralatro.javasource.jjt.syntaxtree.FormalParameters;
import com.bralatro.javasource.jjt.syntaxtree.IfStatement;
import com.bralatro.javasource.jjt.syntaxtree.ImportDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.InclusiveOrExpression;
import com.bralatro.javasource.jjt.syntaxtree.Initializer;
import com.bralatro.javasource.jjt.syntaxtree.InstanceOfExpression;
import com.bralatro.javasource.jjt.syntaxtree.InterfaceDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.InterfaceMemberDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.LabeledStatement;
import com.bralatro.javasource.jjt.syntaxtree.Literal;
import com.bralatro.javasource.jjt.syntaxtree.LocalVariableDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.MethodDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.MethodDeclarationLookahead;
import com.bralatro.javasource.jjt.syntaxtree.MethodDeclarator;
import com.bralatro.javasource.jjt.syntaxtree.MultiplicativeExpression;
import com.bralatro.javasource.jjt.syntaxtree.Name;
import com.bralatro.javasource.jjt.syntaxtree.NameList;
import com.bralatro.javasource.jjt.syntaxtree.NestedClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.NestedInterfaceDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.NodeList;
import com.bralatro.javasource.jjt.syntaxtree.NodeListOptional;
import com.bralatro.javasource.jjt.syntaxtree.NodeOptional;
import com.bralatro.javasource.jjt.syntaxtree.NodeSequence;
import com.bralatro.javasource.jjt.syntaxtree.NodeToken;
import com.bralatro.javasource.jjt.syntaxtree.NullLiteral;
import com.bralatro.javasource.jjt.syntaxtree.PackageDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.PostfixExpression;
import com.bralatro.javasource.jjt.syntaxtree.PreDecrementExpression;
import com.bralatro.javasource.jjt.syntaxtree.PreIncrementExpression;
import com.bralatro.javasource.jjt.syntaxtree.PrimaryExpression;
import com.bralatro.javasource.jjt.syntaxtree.PrimaryPrefix;
import com.bralatro.javasource.jjt.syntaxtree.PrimarySuffix;
import com.bralatro.javasource.jjt.syntaxtree.PrimitiveType;
import com.bralatro.javasource.jjt.syntaxtree.RelationalExpression;
import com.bralatro.javasource.jjt.syntaxtree.ResultType;
import com.bralatro.javasource.jjt.syntaxtree.ReturnStatement;
import com.bralatro.javasource.jjt.syntaxtree.ShiftExpression;
import com.bralatro.javasource.jjt.syntaxtree.Statement;
import com.bralatro.javasource.jjt.syntaxtree.StatementExpression;
import com.bralatro.javasource.jjt.syntaxtree.StatementExpressionList;
import com.bralatro.javasource.jjt.syntaxtree.SwitchLabel;
import com.bralatro.javasource.jjt.syntaxtree.SwitchStatement;
import com.bralatro.javasource.jjt.syntaxtree.SynchronizedStatement;
import com.bralatro.javasource.jjt.syntaxtree.ThrowStatement;
import com.bralatro.javasource.jjt.syntaxtree.TryStatement;
import com.bralatro.javasource.jjt.syntaxtree.Type;
import com.bralatro.javasource.jjt.syntaxtree.TypeDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.UnaryExpression;
import com.bralatro.javasource.jjt.syntaxtree.UnaryExpressionNotPlusMinus;
import com.bralatro.javasource.jjt.syntaxtree.UnmodifiedClassDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.UnmodifiedInterfaceDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.VariableDeclarator;
import com.bralatro.javasource.jjt.syntaxtree.VariableDeclaratorId;
import com.bralatro.javasource.jjt.syntaxtree.VariableInitializer;
import com.bralatro.javasource.jjt.syntaxtree.WhileStatement;

/**
 * All ObjectVisitors must implement this interface.
 */
public interface ObjectVisitor {
    /**
     * The generic containers come first; grammar nodes hold them as children, for instance the
     * modifier list of ClassDeclaration and the optional extends clause of
     * UnmodifiedClassDeclaration.
     */
    Object visit(NodeList n, Object argument);
    /**
     * Backs the ( ... )* parts of the productions below, such as f0 of ClassDeclaration, and so
     * may hold no elements.
     */
    Object visit(NodeListOptional n, Object argument);
    /**
     * Backs the ( ... )? parts, such as f2 of UnmodifiedClassDeclaration; its node field is null
     * when the part is absent, which is how MergeVisitor tells whether a parameter is final.
     */
    Object visit(NodeOptional n, Object argument);
    Object visit(NodeSequence n, Object argument);
    /**
     * Leaf for one token; its tokenImage holds the source text that MergeVisitor appends or
     * records.
     */
    Object visit(NodeToken n, Object argument);

    Object visit(CompilationUnit n, Object argument);

    Object visit(PackageDeclaration n, Object argument);

    /**
     * f0 -> &lt;IMPORT&gt; <br>
     * f1 -> Name() <br>
     * f2 -> ( "." &lt;STAR&gt; )? <br>
     * f3 -> &lt;SEMICOLON&gt;
     */
    Object visit(ImportDeclaration n, Object argument);

    Object visit(TypeDeclaration n, Object argument);

    /**
     * f0 -> ( "public" | "protected" | "private" | "static" | "abstract" <br>
     *       | "final" | "strictfp" )* <br>
     * f1 -> UnmodifiedClassDeclaration()
     */
    Object visit(ClassDeclaration n, Object argument);

    /**
     * f0 -> &lt;CLASS&gt; <br>
     * f1 -> &lt;IDENTIFIER&gt; <br>
     * f2 -> ( "extends" Type() )? <br>
     * f3 -> ( "implements" NameList() )? <br>
     * f4 -> ClassBody()
     */
    Object visit(UnmodifiedClassDeclaration n, Object argument);

    /**
     * f0 -> "{" <br>
     * f1 -> ( ClassBodyDeclaration() )* <br>
     * f2 -> "}"
     */
    Object visit(ClassBody n, Object argument);

    /**
     * Has the same two children as ClassDeclaration, a modifier list and an
     * UnmodifiedClassDeclaration, which lets MergeVisitor build a ClassDeclaration from them.
     */
    Object visit(NestedClassDeclaration n, Object argument);

    /**
     * One element of the repeated f1 of ClassBody.
     */
    Object visit(ClassBodyDeclaration n, Object argument);

    Object visit(MethodDeclarationLookahead n, Object argument);

    /**
     * f0 -> ( "public" | "static" | "abstract" <br>
     *       | "final" | "strictfp" )* <br>
     * f1 -> UnmodifiedInterfaceDeclaration()
     */
    Object visit(InterfaceDeclaration n, Object argument);

    Object visit(NestedInterfaceDeclaration n, Object argument);

    /**
     * f0 -> &lt;INTERFACE&gt; <br>
     * f1 -> &lt;IDENTIFIER&gt; <br>
     * f2 -> ( "extends" NameList() )? <br>
     * f3 -> "{" <br>
     * f4 -> ( InterfaceMemberDeclaration() )* <br>
     * f5 -> "}"
     */
    Object visit(UnmodifiedInterfaceDeclaration n, Object argument);

    /**
     * One element of the repeated f4 of UnmodifiedInterfaceDeclaration.
     */
    Object visit(InterfaceMemberDeclaration n, Object argument);

    /**
     * f0 -> ( "public" | "protected" | "private" | "static" | "final" | "transient" | "volatile" )* <br>
     * f1 -> Type() <br>
     * f2 -> VariableDeclarator() <br>
     * f3 -> ( "," VariableDeclarator() )* <br>
     * f4 -> ";"
     */
    Object visit(FieldDeclaration n, Object argument);

    /**
     * Appears as f2 of FieldDeclaration and again for each comma-separated entry of f3; it holds a
     * VariableDeclaratorId.
     */
    Object visit(VariableDeclarator n, Object argument);

    /**
     * Its nodeToken carries the declared identifier; it is also f2 of FormalParameter.
     */
    Object visit(VariableDeclaratorId n, Object argument);

    Object visit(VariableInitializer n, Object argument);

    Object visit(ArrayInitializer n, Object argument);

    /**
     * f0 -> ( "public" | "protected" | "private" | "static" | "abstract" | "final" | "native" | "synchronized" | "strictfp" )* <br>
     * f1 -> ResultType() <br>
     * f2 -> MethodDeclarator() <br>
     * f3 -> ( "throws" NameList() )? <br>
     * f4 -> ( ";" | Block() )
     */
    Object visit(MethodDeclaration n, Object argument);

    /**
     * f0 -> &lt;IDENTIFIER&gt; <br>
     * f1 -> FormalParameters() <br>
     * f2 -> ( "[" "]" )*
     */
    Object visit(MethodDeclarator n, Object argument);

    /**
     * Child f1 of MethodDeclarator and f2 of ConstructorDeclaration; the FormalParameter nodes are
     * reached through it, and MergeVisitor drops the "(" and ")" tokens met while walking it.
     */
    Object visit(FormalParameters n, Object argument);

    /**
     * f0 -> ( "final" )? <br>
     * f1 -> Type() <br>
     * f2 -> VariableDeclaratorId()
     */
    Object visit(FormalParameter n, Object argument);

    /**
     * f0 -> ( "public" | "protected" | "private" )? <br>
     * f1 -> &lt;IDENTIFIER&gt; <br>
     * f2 -> FormalParameters() <br>
     * f3 -> ( "throws" NameList() )? <br>
     * f4 -> "{" <br>
     * f5 -> ( LOOKAHEAD(2) ExplicitConstructorInvocation() )? <br>
     * f6 -> ( BlockStatement() )* <br>
     * f7 -> "}"
     */
    Object visit(ConstructorDeclaration n, Object argument);

    /**
     * The optional f5 of ConstructorDeclaration, chosen with a two-token lookahead before the body
     * statements.
     */
    Object visit(ExplicitConstructorInvocation n, Object argument);

    /**
     * f0 -> ( "static" )? <br>
     * f1 -> Block()
     */
    Object visit(Initializer n, Object argument);

    /**
     * Child f1 of MethodDeclaration, the declared return type.
     */
    Object visit(ResultType n, Object argument);

    /**
     * Used as f1 of FieldDeclaration, f1 of FormalParameter and inside the extends clause of
     * UnmodifiedClassDeclaration.
     */
    Object visit(Type n, Object argument);

    Object visit(PrimitiveType n, Object argument);

    /**
     * f0 -> &lt;IDENTIFIER&gt; <br>
     * f1 -> ( "." &lt;IDENTIFIER&gt; )*
     */
    Object visit(Name n, Object argument);

    /**
     * Follows "implements" in a class, "extends" in an interface and "throws" in methods and
     * constructors; MergeVisitor splits its collected text on the commas between names.
     */
    Object visit(NameList n, Object argument);

    Object visit(Expression n, Object argument);

    Object visit(AssignmentOperator n, Object argument);

    Object visit(ConditionalExpression n, Object argument);

    Object visit(ConditionalOrExpression n, Object argument);

    Object visit(ConditionalAndExpression n, Object argument);

    Object visit(InclusiveOrExpression n, Object argument);

    Object visit(ExclusiveOrExpression n, Object argument);

    Object visit(AndExpression n, Object argument);

    Object visit(EqualityExpression n, Object argument);

    Object visit(InstanceOfExpression n, Object argument);

    Object visit(RelationalExpression n, Object argument);

    Object visit(ShiftExpression n, Object argument);

    Object visit(AdditiveExpression n, Object argument);

    Object visit(MultiplicativeExpression n, Object argument);

    Object visit(UnaryExpression n, Object argument);

    Object visit(PreIncrementExpression n, Object argument);

    Object visit(PreDecrementExpression n, Object argument);

    Object visit(UnaryExpressionNotPlusMinus n, Object argument);

    Object visit(CastLookahead n, Object argument);

    Object visit(PostfixExpression n, Object argument);

    Object visit(CastExpression n, Object argument);

    Object visit(PrimaryExpression n, Object argument);

    Object visit(PrimaryPrefix n, Object argument);

    Object visit(PrimarySuffix n, Object argument);

    Object visit(Literal n, Object argument);

    Object visit(BooleanLiteral n, Object argument);

    Object visit(NullLiteral n, Object argument);

    Object visit(Arguments n, Object argument);

    Object visit(ArgumentList n, Object argument);

    Object visit(AllocationExpression n, Object argument);

    Object visit(ArrayDimsAndInits n, Object argument);

    /**
     * MergeVisitor, which uses the argument-free visitor, overrides none of the statement visits
     * from here to the end.
     */
    Object visit(Statement n, Object argument);

    Object visit(LabeledStatement n, Object argument);

    /**
     * Child f1 of Initializer and one alternative of f4 in MethodDeclaration.
     */
    Object visit(Block n, Object argument);

    /**
     * One element of the repeated f6 of ConstructorDeclaration.
     */
    Object visit(BlockStatement n, Object argument);

    Object visit(LocalVariableDeclaration n, Object argument);

    Object visit(EmptyStatement n, Object argument);

    Object visit(StatementExpression n, Object argument);

    Object visit(SwitchStatement n, Object argument);

    Object visit(SwitchLabel n, Object argument);

    Object visit(IfStatement n, Object argument);

    Object visit(WhileStatement n, Object argument);

    Object visit(DoStatement n, Object argument);

    Object visit(ForStatement n, Object argument);

    Object visit(ForInit n, Object argument);

    Object visit(StatementExpressionList n, Object argument);

    Object visit(ForUpdate n, Object argument);

    Object visit(BreakStatement n, Object argument);

    Object visit(ContinueStatement n, Object argument);

    Object visit(ReturnStatement n, Object argument);

    Object visit(ThrowStatement n, Object argument);

    Object visit(SynchronizedStatement n, Object argument);

    Object visit(TryStatement n, Object argument);

    Object visit(AssertStatement n, Object argument);
}
