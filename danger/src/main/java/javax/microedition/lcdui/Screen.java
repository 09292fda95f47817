/*
 * Base of the high-level screens; the package-private constructor limits subclasses to this
 * package.
 */
package javax.microedition.lcdui;

/**
 * The common superclass of the high-level screens (Alert, Form, List, TextBox): a Displayable
 * whose Danger view is built by the subclass.
 */
public abstract class Screen extends Displayable {

	Screen() {
	}
}
