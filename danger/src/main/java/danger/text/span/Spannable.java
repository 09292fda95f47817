/*
 * Adds setSpan and removeSpan to Spanned's read-only queries.
 */
package danger.text.span;

/** Spanned text whose spans can be set and removed. */
public interface Spannable extends Spanned
{
	void setSpan(Object what, int start, int end, int flags);

	void removeSpan(Object what);
}
