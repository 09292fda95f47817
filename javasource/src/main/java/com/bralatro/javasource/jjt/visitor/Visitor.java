/*
 * Declares one void visit overload for each syntax tree node type: generic container and token
 * nodes first, then one per grammar production from the compilation unit down through
 * declarations, types, expressions and statements. Because every method returns void, an
 * implementation that builds a result must keep it in its own fields. Java picks among these
 * overloads by the argument's static type at compile time, so a node held in a variable of a
 * supertype will not reach its specific overload. Adding a node type here forces every
 * implementing class to add a matching method before it compiles again.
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
 * The visitor interface.
 */
public interface Visitor {

  /**
   * The first four overloads take the generic container node types rather than grammar-named ones.
   * Implementations must still provide them, since a traversal that skipped these containers would
   * never reach the nodes held inside them.
   */
  void visit(NodeList n);

  void visit(NodeListOptional n);

  void visit(NodeOptional n);

  void visit(NodeSequence n);

  /**
   * Leaf overload: as TreeDumper's use shows, a NodeToken carries its text, begin line and column,
   * and any special tokens before it. A visitor that only needs to reproduce source text can
   * therefore do all its printing in this one method.
   */
  void visit(NodeToken n);

  /**
   * From here on each overload matches a single grammar production, with the top-level declaration
   * productions coming first.
   */
  void visit(CompilationUnit n);

  void visit(PackageDeclaration n);

  void visit(ImportDeclaration n);

  void visit(TypeDeclaration n);

  void visit(ClassDeclaration n);

  void visit(UnmodifiedClassDeclaration n);

  void visit(ClassBody n);

  void visit(NestedClassDeclaration n);

  void visit(ClassBodyDeclaration n);

  /**
   * Lookahead productions get their own node type and overload too, so an implementation must
   * accept them even when it has nothing to do for them.
   */
  void visit(MethodDeclarationLookahead n);

  void visit(InterfaceDeclaration n);

  void visit(NestedInterfaceDeclaration n);

  void visit(UnmodifiedInterfaceDeclaration n);

  void visit(InterfaceMemberDeclaration n);

  void visit(FieldDeclaration n);

  void visit(VariableDeclarator n);

  void visit(VariableDeclaratorId n);

  void visit(VariableInitializer n);

  void visit(ArrayInitializer n);

  void visit(MethodDeclaration n);

  void visit(MethodDeclarator n);

  void visit(FormalParameters n);

  void visit(FormalParameter n);

  void visit(ConstructorDeclaration n);

  void visit(ExplicitConstructorInvocation n);

  void visit(Initializer n);

  /**
   * Type-related productions; ResultType is kept separate from Type because a method's result type
   * can be void.
   */
  void visit(Type n);

  void visit(PrimitiveType n);

  void visit(ResultType n);

  void visit(Name n);

  void visit(NameList n);

  /**
   * Top of the expression chain. The overloads that follow run from lowest to highest Java
   * operator precedence: conditional, or, and, bitwise, equality, instanceof, relational, shift,
   * additive, multiplicative, then unary.
   */
  void visit(Expression n);

  void visit(AssignmentOperator n);

  void visit(ConditionalExpression n);

  void visit(ConditionalOrExpression n);

  void visit(ConditionalAndExpression n);

  void visit(InclusiveOrExpression n);

  void visit(ExclusiveOrExpression n);

  void visit(AndExpression n);

  void visit(EqualityExpression n);

  void visit(InstanceOfExpression n);

  void visit(RelationalExpression n);

  void visit(ShiftExpression n);

  void visit(AdditiveExpression n);

  void visit(MultiplicativeExpression n);

  /**
   * Unary forms are split into separate node types: prefix increment and decrement, and the
   * not-plus-minus case, which includes casts.
   */
  void visit(UnaryExpression n);

  void visit(PreIncrementExpression n);

  void visit(PreDecrementExpression n);

  void visit(UnaryExpressionNotPlusMinus n);

  /**
   * CastLookahead is the second lookahead node in this interface; it is declared apart from
   * CastExpression, which holds the cast itself.
   */
  void visit(CastLookahead n);

  void visit(PostfixExpression n);

  void visit(CastExpression n);

  /**
   * Primary expressions are split into a prefix and a sequence of suffixes such as member access,
   * indexing and calls, each with its own node type.
   */
  void visit(PrimaryExpression n);

  void visit(PrimaryPrefix n);

  void visit(PrimarySuffix n);

  /**
   * Literal has companion node types for boolean and null literals, so a visitor that must tell
   * these apart can override their overloads separately.
   */
  void visit(Literal n);

  void visit(BooleanLiteral n);

  void visit(NullLiteral n);

  /**
   * Call arguments and object or array creation; ArrayDimsAndInits covers array dimensions
   * together with any initializer.
   */
  void visit(Arguments n);

  void visit(ArgumentList n);

  void visit(AllocationExpression n);

  void visit(ArrayDimsAndInits n);

  /**
   * Statement overloads start here and continue to the end of the interface, with Block and
   * BlockStatement describing brace-delimited bodies and their local declarations.
   */
  void visit(Statement n);

  void visit(LabeledStatement n);

  void visit(Block n);

  void visit(BlockStatement n);

  void visit(LocalVariableDeclaration n);

  void visit(EmptyStatement n);

  void visit(StatementExpression n);

  /**
   * A switch is modelled as a SwitchStatement that contains SwitchLabel nodes for its case and
   * default labels.
   */
  void visit(SwitchStatement n);

  void visit(SwitchLabel n);

  void visit(IfStatement n);

  void visit(WhileStatement n);

  void visit(DoStatement n);

  /**
   * A for loop's header parts each have their own node types, so they can be handled separately:
   * ForInit, StatementExpressionList and ForUpdate.
   */
  void visit(ForStatement n);

  void visit(ForInit n);

  void visit(StatementExpressionList n);

  void visit(ForUpdate n);

  /**
   * Jump and exception statements: break, continue, return, throw, synchronized blocks and try.
   */
  void visit(BreakStatement n);

  void visit(ContinueStatement n);

  void visit(ReturnStatement n);

  void visit(ThrowStatement n);

  void visit(SynchronizedStatement n);

  void visit(TryStatement n);

  /**
   * AssertStatement is the last overload; an implementation must still provide it even for source
   * that uses no assert statements.
   */
  void visit(AssertStatement n);

}
