/*
 * Describes a command by short label, optional long label, type and priority, with the type
 * limited to SCREEN through ITEM and a null label refused. COMPARATOR orders commands by the rank
 * TYPE_ORDER gives their type, then by ascending priority value.
 */
package javax.microedition.lcdui;

import java.util.Comparator;

public class Command {
	public final static int SCREEN = 1;
	public final static int BACK   = 2;
	public final static int CANCEL = 3;
	public final static int OK     = 4;
	public final static int HELP   = 5;
	public final static int STOP   = 6;
	public final static int EXIT	 = 7;
	public final static int ITEM   = 8;
	
	// sort rank of each command type, indexed by type
	final static int[] TYPE_ORDER = { 0, 2, 5, 7, 3, 4, 8, 6, 1 };

	/**
	 * Example: ITEM (rank 1) sorts before OK (rank 3), which sorts before BACK (rank 5); index 0
	 * of TYPE_ORDER is unused because types start at 1.
	 */
	static final Comparator COMPARATOR = new Comparator() {
		public final int compare(Object o1, Object o2) {
			Command c1 = (Command) o1;
			Command c2 = (Command) o2;
			
			if (c1 == c2)
				return 0;
			
			if (TYPE_ORDER[c1.mCommandType] < TYPE_ORDER[c2.mCommandType])
				return -1;
			else if (TYPE_ORDER[c1.mCommandType] > TYPE_ORDER[c2.mCommandType])
				return 1;
			else if (c1.mPriority < c2.mPriority)
				return -1;
			else
				return 1;
		}
	};
	
	private final String mShortLabel;
	private String mLongLabel;
	
	private final int mCommandType;
	private final int mPriority;
	
	public String getLabel() {
		return mShortLabel;
	}

	public String getLongLabel() {
		return mLongLabel;
	}
	
	public int getCommandType() {
		return mCommandType;
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	String getBestLabel() {
		// A command built without a long label, or with an empty one, yields its short label.
		return (mLongLabel != null && mLongLabel.length() > 0) ? mLongLabel : mShortLabel;
	}

	public Command(String label, int commandType, int priority) {
		if (label == null)
			throw new NullPointerException("null label");
			
		// Types outside 1 to 8 are refused, which also keeps TYPE_ORDER lookups in bounds.
		if (commandType < SCREEN || commandType > ITEM)
			throw new IllegalArgumentException("invalid command type");
					
		mShortLabel = label;
		
		mCommandType = commandType;
		mPriority = priority;
	}

	public Command(String shortLabel, String longLabel, int commandType, int priority) {
		this(shortLabel, commandType, priority);
		
		mLongLabel = longLabel;
	}
}
