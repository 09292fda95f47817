package danger.ui;

import danger.text.span.Anchored;
import danger.text.span.Spannable;
import danger.text.span.Spanned;
import danger.util.TextBuffer;

/**
	An editable text object.
 */
public class EditText
	extends
		Editor.AutoText
	implements
		CharSequence, Spanned, Spannable, Anchored
{
	/**
	 * Shared by all instances; -1 means no key is set.
	 */
	private static int sActiveMetaKey = -1;



	// Static functions
	/**	@hide
	 */
	static public void setActiveMetaKey(int key) {
		sActiveMetaKey = key;
	}
	
	/**	@hide
	 */
	static public int getActiveMetaKey() {
		return sActiveMetaKey;
	}

	// Constructors and such


	/**	Creates an EditText with no label and a new TextBuffer.
	 */
	public EditText() {
		this(null,false,false);
	}
	/**	Creates an EditText with the given label and a new TextBuffer.
		@param inLabel The label to use.
	 */
	public EditText(String inLabel) {
		this(inLabel,false,false);
	}

	public EditText(boolean autoText, boolean autoCap) {
		this(null,autoText,autoCap);
	}

	/**  Creates an EditText with the given label and a new TextBuffer.
	 	 @param inLabel	The label to use.
	 */
	public EditText(String inLabel, boolean autoText, boolean autoCap) {
		// Every shorter constructor ends here with its own new TextBuffer. Instances share a
		// buffer only when one is passed in.
		this(inLabel,autoText,autoCap, new TextBuffer());
	}

	/** @hide
	 */
	public EditText(
			String inLabel,
			boolean autoText,
			boolean autoCap,
			TextBuffer buffer)
	{
		super(inLabel,autoText, autoCap, buffer);
	}

}
