/*
 * A package-private final class with no members.
 */
package danger.text.span;

final class HTMLHolder
{
	
}
