/*
 * Wraps one BaseMenu reference in a final field that the constructor sets once.
 */
package danger.ui;

final class BaseMenuHolder
{
	BaseMenuHolder(BaseMenu m)
	{
		menu = m;
	}
	final BaseMenu menu;
}
