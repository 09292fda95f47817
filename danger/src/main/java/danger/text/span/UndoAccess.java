package danger.text.span;

/**
 * Holds a reference to an Undo.
 */

final class UndoAccess
{
	/**
	 * Fixed for the holder's lifetime, set once by the constructor.
	 */
	final Undo undo;
	UndoAccess(Undo undo) {
		this.undo = undo;
	}
}
