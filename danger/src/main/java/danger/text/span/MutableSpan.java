/*
 * Object.clone is protected, so redeclaring clone here makes it callable through a MutableSpan
 * reference.
 */
package danger.text.span;

/** A span with state of its own: copying text copies the span too. */
public interface MutableSpan extends Cloneable
{
	Object clone();
}
