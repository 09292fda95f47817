/*
 * Callers pass the anchor's name to moveToAnchor and get a boolean back.
 */
package danger.text.span;

/** A view of text that can scroll to a named anchor (an AnchorSpan). */
public interface Anchored
{
	boolean moveToAnchor(String anchorName);
}
