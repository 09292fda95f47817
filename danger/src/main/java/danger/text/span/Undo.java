package danger.text.span;

import danger.system.Hardware;
import danger.util.TextBufferLike;

import java.util.Vector;

/**
 * <code>TextWatcherSpan</code> which records undo/redo history for a 
 * text buffer.
 */
public class Undo implements TextWatcherSpan, MutableSpan {
	
	/**
	 * Returns a new Undo with the same undo limit but no history.
	 */
	public Object clone() {
		return new Undo(mUndoLimit);
	}
	
	/**
	 * Notification that a portion of the underlying TextBuffer is about to 
	 * change. The text about to be replaced is recorded so that undo can
	 * reinsert it.
	 * <p>Do not modify this TextBuffer in any way 
	 * inside this method.
	 */
	public void textWillChange(Spanned text, int start, int after) {
		TextBufferLike tb = ((TextBufferLike)text);
		// Zero-length changes record nothing and leave the redo list intact.
		if (after == 0) {
			// nothing to do
			return;
		}
		// An ordinary edit invalidates redo; an edit made by undo or redo itself must keep it.
		if (!mInUndoOrRedo) {
			// only clear the redo list if the change wasn't based on redo...
			mRedoList.removeAllElements();
		}
		// Must run before the change, because the removed characters are read from the buffer
		// here; during undo or redo mList is the opposite list and merging is off.
		addInsertToUndoList(mList, tb, start, after, !mCanCoalesce);
	}
	
	/**
	 * Notification that a portion of the underlying TextBuffer has 
	 * changed. The newly inserted text is recorded so that undo can
	 * delete it.
	 * <p>Do not modify this TextBuffer in any way 
	 * inside this method.
	 */
	public void textChanged(Spanned text, int start, int before, int after) {
		TextBufferLike tb = ((TextBufferLike)text);
		if (after == 0) {
			// nothing to do
			return;
		}
		if (!mInUndoOrRedo) {
			// only clear the redo list if the change wasn't based on redo...
			mRedoList.removeAllElements();
		}
		// For example, 3 characters typed at 10 are recorded as a delete of 10 up to 13.
		addDeleteToUndoList(mList, tb, start, start+after, !mCanCoalesce);
	}
	
	public void afterTextChanged(Spanned text) {
		// nothing happens here
	}
	
	/**
	 * Clears any history
	 */
	public void clearUndo() {
		
		// delete both the undo and redo state:
		mUndoList.removeAllElements();
		mRedoList.removeAllElements();
	}
    
    /**
     * Returns whether undo is possible. False does not indicate that
     * undo has been somehow disabled; it can also indicate that there
     * is nothing to undo.
     */
    public boolean canUndo() {
        return mUndoList.size() != 0;
    }
    
    /**
     * True if redo is available.
     */
    public boolean canRedo() {
        return mRedoList.size() != 0;
    }

	/**
	 * Set the maximum number of undo / redo operations that should
	 * be kept. When this maximum is exceeded, the oldest operations
	 * are removed.
	 * @see #getUndoLimit()
	 */
	public void setUndoLimit(int limit) {
		// The limit applies to each list separately; 0 or less keeps no history.
		mUndoLimit = limit;
		enforceUndoLimit();
	}
	
	/**
	 * Return the maximum number of undo / redo operations that will be kept.
	 * @see #setUndoLimit(int)
	 */
	public int getUndoLimit() {
		return mUndoLimit;
	}
	
	/**
	 * Perform an undo operation. Returns the place where the change was
	 * applied (the calling view should move the cursor there).
	 * @see #redo()
	 */
	public int undo() {
		// Throws ArrayIndexOutOfBoundsException when the undo list is empty; check canUndo first.
		return undoOrRedo(mUndoList, mRedoList);
	}

	/**
	 * Perform a redo operation. Returns the place where the change was
	 * applied (the calling view should move the cursor there).
	 * @see #undo()
	 */
	public int redo() {
		// Throws ArrayIndexOutOfBoundsException when the redo list is empty; check canRedo first.
		return undoOrRedo(mRedoList, mUndoList);
	}

    private final int undoOrRedo(Vector source, Vector destination) {
        int size = source.size();
        int lastElement = size - 1;
        // The newest record is removed even if performing it fails.
        EditOperation eo = (EditOperation) source.elementAt(lastElement);
        source.removeElementAt(lastElement);

        try {
            // The buffer notifications raised by perform record the inverse edit into the other
            // list, unmerged and without clearing redo.
            mList = destination;
            mCanCoalesce = false;
            mInUndoOrRedo = true;
            int position = eo.perform();
            return position;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Restored even on failure so later typing goes to the undo list again.
            mInUndoOrRedo = false;
            mCanCoalesce = true;
            mList = mUndoList;
        }
        return -1; // no position change
    }
	
	private final void addDeleteToUndoList(Vector undoList, TextBufferLike buffer, int startPoint, int endPoint, boolean alwaysMakeNew) {
		if (endPoint <= startPoint || undoList == null) {
			return;
		}

		if (undoList.size() > 0) {
			EditOperation eo = (EditOperation) undoList.lastElement();
			if (eo instanceof DeleteOperation) {
				DeleteOperation dlo = (DeleteOperation)eo;
				// Merges typing that continues right after the previous insert in the same buffer
				// within MAX_DELAY; a record at 10 with count 3 plus 2 characters at 13 becomes
				// count 5.
				if ((dlo.mPoint + dlo.mCount == startPoint) && (dlo.mBuffer == buffer)) {
					boolean doMerge;
					int now = Hardware.getDate();
					if (dlo.mTimestamp > now - MAX_DELAY && !alwaysMakeNew) {
						doMerge = true;
					} else {
						doMerge = false;
					}
					
					// extend the previous delete:
					if (doMerge) {
						dlo.mCount += (endPoint - startPoint);
						// Refreshing the timestamp lets a steady run of typing keep merging.
						dlo.mTimestamp = now;
						return;
					}
				}
			}
		}
		
		// add a new delete operation
		DeleteOperation dlo = new DeleteOperation();
		dlo.mPoint = startPoint;
		dlo.mCount = endPoint - startPoint;
		dlo.mBuffer = buffer;
		if (alwaysMakeNew) {
			// A zero timestamp looks older than any recent edit, so later edits won't merge into a
			// record made during undo or redo.
			dlo.mTimestamp = 0;
		} else {
			dlo.mTimestamp = Hardware.getDate();
		}
		
		undoList.addElement(dlo);
		enforceUndoLimit();
	}
	
	private final void addInsertToUndoList(Vector undoList, TextBufferLike buffer, int startPoint, int count, boolean alwaysMakeNew) {
		if (count <= 0 || undoList == null) {
			return;
		}
		
		if (undoList.size() > 0) {
			EditOperation eo = (EditOperation) undoList.lastElement();
			if (eo instanceof InsertOperation) {
				InsertOperation io = (InsertOperation)eo;
				// Merges deleting backwards: a record at 10 holding "cd" plus one character
				// removed at 9 becomes a record at 9 holding that character followed by "cd".
				if ((io.mPoint == startPoint + count) && (io.mBuffer == buffer)) {
					boolean doMerge;
					int now = Hardware.getDate();
					if (io.mTimestamp > now - MAX_DELAY && !alwaysMakeNew) {
						doMerge = true;
					} else {
						doMerge = false;
					}
					// prepend the text to the previous insert:
					if (doMerge) {
						io.mPoint -= count;
						io.mTimestamp = now;
						if (count == 1) {
							char c2 = buffer.charAt(startPoint);
							io.mText.insert(0, c2);
						} else {
							char[] temp = new char[count];
							buffer.getChars(startPoint, startPoint+count, temp, 0);
							io.mText.insert(0, temp);
						}
						return;
					}
				}
			} 
		} 

		// add an insert
		InsertOperation io = new InsertOperation();
		io.mPoint = startPoint;
		io.mText = new StringBuffer();
		char[] temp = new char[count];
		buffer.getChars(startPoint, startPoint+count, temp, 0);
		io.mText.append(temp);
		io.mBuffer = buffer;
		if (alwaysMakeNew) {
			io.mTimestamp = 0;
		} else {
			io.mTimestamp = Hardware.getDate();
		}
		
		undoList.addElement(io);
		enforceUndoLimit();
	}

	private final void enforceUndoLimit() {
		final int limit = mUndoLimit;
		
		// discard the oldest undo records if we're over the limit:
		if (mUndoList != null) {
			// Index 0 holds the oldest record.
			while (mUndoList.size() > limit) {
				mUndoList.removeElementAt(0);
			}
		} 

		// discard redo records if we're over the limit:
		if (mRedoList != null) {
			while (mRedoList.size() > limit) {
				mRedoList.removeElementAt(0);
			}
		}
	}

	private final void init() {
		mUndoList = new Vector(); 
		mRedoList = new Vector();
		mUndoLimit = 0;
	}
	
	/**
	 * Create an Undo with the specified maximum number of undo and redo
	 * operations kept.
	 */
	public Undo(int limit) {
		init();
		mUndoLimit = limit;
		// New edits go to the undo list; undoOrRedo redirects this only while it runs.
		mList = mUndoList;
		mCanCoalesce = true;
		mInUndoOrRedo = false;
	}
	
	private Vector mUndoList;
	private Vector mRedoList;
	private int mUndoLimit;

	// current list to insert new actions into...
	private Vector mList;

	// whether consecutive edits may be merged into one operation
	private boolean mCanCoalesce;
	/**
	 * True only while undoOrRedo performs a record, so the redo list isn't cleared.
	 */
	private boolean mInUndoOrRedo;
	
	// maximum amount of time between edits to coalesce them:
	private final static int MAX_DELAY = 2;


	private class InsertOperation implements EditOperation  {
	   
        public int perform() {
	        // Reinserts the saved text at its original position and returns that position for the
	        // cursor.
	        mBuffer.setInsertionPoint(mPoint);
            mBuffer.insert(mText.toString());
            return mPoint;
        }

        // position
		public int mPoint;
		
		// text to reinsert:
		public StringBuffer mText;
		
		// timestamp:
		public int mTimestamp;
		
		public TextBufferLike mBuffer;
	}

	private class DeleteOperation implements EditOperation {

        public int perform() {
            // Places the insertion point at the end of the range before deleting mCount
            // characters; returns the range start for the cursor.
            mBuffer.setInsertionPoint(mPoint + mCount);
            mBuffer.delete(mCount);
            return mPoint;
        }
        
		// position
		public int mPoint;

		// count:
		public int mCount;
		
		public int mTimestamp;
		
		public TextBufferLike mBuffer;
	}
	
	private interface EditOperation {
	    /**
	     * Perform the edit operation represented by this class
	     * @return position in text where the operation was applied
	     */
	    abstract int perform();
	}
}
