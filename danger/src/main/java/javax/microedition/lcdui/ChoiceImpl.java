/*
 * Implements the Choice operations over a Vector of Element records (string, caller's image,
 * immutable image copy, font), leaving selection state and the native view to the nested
 * subclasses. The exclusive subclasses keep one index and the non-exclusive one keeps a Vector of
 * Booleans; each store is used only while no native view exists, and once getDangerView builds the
 * view, selection reads and writes go to the view instead. reset, reached through
 * itemLayoutChanged or displayableChanged, copies the view's selection back into the store and
 * drops the view, so the next getDangerView rebuilds it from the current elements. insert and
 * delete read every flag, shift the flags and write them back, so each selection stays with its
 * element. The base isSelected, getSelectedFlags, setSelectedIndex and setSelectedFlags only check
 * their arguments; subclasses call them first and then do the real work.
 */
package javax.microedition.lcdui;

import danger.app.Listener;
import danger.ui.Bitmap;
import danger.ui.CheckBox;
import danger.ui.CheckBoxGroup;
import danger.ui.Control;
import danger.ui.ListView;
import danger.ui.MenuItem;
import danger.ui.PopupMenu;
import danger.ui.RadioGroup;
import danger.ui.Style;
import danger.ui.View;

import java.util.Vector;

abstract class ChoiceImpl implements Choice {
	/**
	 * Fallback font for new elements and for setFont(null), taken from the system style's label
	 * font.
	 */
	private final static Font DEFAULT_FONT =
		Font.findFont(Style.getSystemStyle().getLabelFont(true));
		
	/**
	 * Element records in display order; an index into this Vector is the element number that every
	 * Choice accessor takes.
	 */
	Vector mElements;
	/**
	 * Holds one of the three Choice wrap constants, as enforced by setFitPolicy; views built later
	 * wrap text unless it is TEXT_WRAP_OFF.
	 */
	int mFitPolicy;
		
	// --- high level interface to be implemented by the subclasses below
	
	abstract void setLabel(String label);

	/**
	 * Subclasses build the native widget on the first call and return the same cached one until
	 * reset drops it.
	 */
	abstract View getDangerView();
	
	// returns Vector of Item, or null if this should not be a CompositeItem
	abstract Vector getCompositeItemList();
	
	// drops the cached native view, keeping its selection state
	abstract void reset();

	// --- hooks for the subclasses below
			
	void setStringAndImageElements(String[] stringElements, Image[] imageElements) {
		if (stringElements == null)
			throw new NullPointerException("null string array");
			
		// A null image array means no images at all, but a non-null one must pair with the strings
		// one for one.
		if (imageElements != null && stringElements.length != imageElements.length)
			throw new IllegalArgumentException("string and image arrays differ in length");
		
		for (int i = 0; i < stringElements.length; ++i) {
			Image img = (imageElements != null) ? imageElements[i] : null;
			// Elements are appended after any existing ones; selection state is not touched here.
			mElements.addElement(new Element(stringElements[i], img));
		}
	}

	// returns the preferred width for a single item of a ChoiceGroup, or -1 if N/A
	// this may take different values in an exclusive (radio) versus a non-exclusive
	// (CheckBoxGroup) case
	int getIndividualDefaultPreferredWidth() {
		// Base default; the radio-group and checkbox-group subclasses override this with
		// getCheckboxGroupPreferredWidth.
		return -1;
	}

	// returns the preferred width for a CheckBoxGroup individual item, either in exclusive
	// (radio group) or non-exclusive case
	final int getCheckboxGroupPreferredWidth() {
		String[] strings = elementsToStringArray();
		Bitmap[] bitmaps = elementsToBitmapArray();
		danger.ui.Font[] fonts = elementsToFontArray();
		
		int maxWidth = 0;
		int width;
		
		// The widest element sets the result: its text width in its own font, plus, when it has an
		// icon, the icon width capped at 16 and a gap of 2. Example: text 40 wide with an icon 20
		// wide gives 40 + 16 + 2 = 58, and 58 + 29 = 87 after the checkbox allowance.
		for (int i = 0; i < strings.length; ++i) {
			width = fonts[i].getWidth(strings[i]);
			if (bitmaps[i] != null)
				width += Math.min(bitmaps[i].getWidth(), 16) + 2;
			if (width > maxWidth)
				maxWidth = width;
		}
		
		// adjust width to accommodate checkbox
		if (maxWidth > 0)
			maxWidth += 29;
		
		// An empty choice, or one whose strings all measure zero, returns 0 with no checkbox
		// allowance added.
		return maxWidth;		
	}
	
	// --- implementation of Choice

	public int size() {
		return mElements.size();
	}
	
	public String getString(int elementNum) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index; getImage and
		// getFont fail the same way.
		return ((Element) mElements.elementAt(elementNum)).mStr;
	}
	
	public Image getImage(int elementNum) {
		// Returns the image reference the caller supplied, not the immutable copy used for
		// drawing.
		return ((Element) mElements.elementAt(elementNum)).mImg;
	}
	
	public int append(String stringPart, Image imagePart) {
		// The new index is the old size, read before adding; appending to 3 elements returns 3.
		int retval = mElements.size();
		mElements.addElement(new Element(stringPart, imagePart));
		return retval;
	}

	public void insert(int elementNum, String stringPart, Image imagePart) {
		// keep the current state of the selections, with room for the new element
		boolean[] selections = new boolean[size() + 1];
		// Example: flags F,T,F and insert at 1: the length-4 array F,T,F,F shifts right from index
		// 1 to F,T,T,F, then slot 1 is cleared to F,F,T,F, so the old selection follows its
		// element to index 2. Inserting at size() shifts nothing.
		getSelectedFlags(selections);

		// default the new element to unselected and slot it		
		System.arraycopy(selections, elementNum, selections, elementNum + 1,
				selections.length - elementNum - 1);
		selections[elementNum] = false;
		// The element goes in before setSelectedFlags runs, because the subclasses check and walk
		// the array against the new size().
		mElements.insertElementAt(new Element(stringPart, imagePart), elementNum);
		
		// set the selections array
		setSelectedFlags(selections);
	}
	
	public void delete(int elementNum) {
		// keep the current state of the selections
		boolean[] selections = new boolean[size()];
		// Example: flags F,T,T and delete at 0 shift left to T,T,T; after removal only the first
		// two entries are read, giving T,T.
		getSelectedFlags(selections);
		
		// remove the selected element and set the selections array		
		System.arraycopy(selections, elementNum + 1, selections, elementNum,
				selections.length - elementNum - 1);
		mElements.removeElementAt(elementNum);
		// Removal comes first so that size() already counts one element fewer when the flags are
		// applied.
		setSelectedFlags(selections);
	}

	public void deleteAll() {
		// remove every element
		mElements.removeAllElements();
		// Clearing the elements first makes size() zero, so the empty flags array passes the
		// length check.
		setSelectedFlags(new boolean[0]);
	}

	public void set(int elementNum, String stringPart, Image imagePart) {
		// keep the current font for the element ...
		// ... and change the string and image parts
		mElements.setElementAt(new Element(stringPart, imagePart, getFont(elementNum)), elementNum);
	}
	
	public boolean isSelected(int elementNum) {
		// Only the range check lives here; each subclass calls this first and then computes the
		// real answer.
		if (elementNum < 0 || elementNum >= mElements.size())
			throw new IndexOutOfBoundsException();
		
		return false;
	}
	
	public int getSelectedFlags(boolean[] selectedArray) {
		// A longer array is accepted; only one shorter than the element count is refused.
		if (selectedArray.length < mElements.size())
			throw new IllegalArgumentException("selected array is too short");
		
		return 0;
	}

	public void setSelectedIndex(int elementNum, boolean selected) {
		if (elementNum < 0 || elementNum >= mElements.size())
			throw new IndexOutOfBoundsException();
	}
	
	public void setSelectedFlags(boolean[] selectedArray) {
		if (selectedArray.length < mElements.size())
			throw new IllegalArgumentException("selected array is too short");
	}
	
	public void setFitPolicy(int fitPolicy) {
		// A refused value leaves mFitPolicy unchanged; the policy is read only when a view is
		// built, so a view that already exists keeps its wrapping.
		if (fitPolicy != Choice.TEXT_WRAP_DEFAULT && fitPolicy != Choice.TEXT_WRAP_ON
				&& fitPolicy != Choice.TEXT_WRAP_OFF)
			throw new IllegalArgumentException("invalid fit policy");
		
		mFitPolicy = fitPolicy;
	}
	
	public int getFitPolicy() {
		return mFitPolicy;
	}

	public void setFont(int elementNum, Font font) {
		// A null font restores DEFAULT_FONT; only the Element changes, not a view already built.
		if (font == null)
			font = DEFAULT_FONT;

		((Element) mElements.elementAt(elementNum)).mFont = font;
	}

	public Font getFont(int elementNum) {
		return ((Element) mElements.elementAt(elementNum)).mFont;
	}
	
	// --- extra utility methods
	
	// convert the elements in mElements into a String[]
	final String[] elementsToStringArray() {
		int size = mElements.size();
		String[] retval = new String[size];
		
		for (int i = 0; i < size; ++i)
			retval[i] = ((Element) mElements.elementAt(i)).mStr;

		return retval;
	}
	
	// convert the elements (icons) in mElements into a Bitmap[]
	final Bitmap[] elementsToBitmapArray() {
		int size = mElements.size();
		Bitmap[] retval = new Bitmap[size];
		
		for (int i = 0; i < size; ++i) {
			// Uses the immutable copy made in Element and leaves null for an element with no
			// image; the result is indexed like mElements.
			Image img = ((Element) mElements.elementAt(i)).mImmutableImg;
			retval[i] = (img != null) ? img.getDangerBitmap() : null;
		}

		return retval;
	}

	// convert the elements (fonts) in mElements into a Font[]
	final danger.ui.Font[] elementsToFontArray() {
		int size = mElements.size();
		danger.ui.Font[] retval = new danger.ui.Font[size];
		
		for (int i = 0; i < size; ++i)
			retval[i] = ((Element) mElements.elementAt(i)).mFont.getDangerFont();

		return retval;
	}

	// Reset internal state that needs to be recalculated in a new layout.
	final void itemLayoutChanged() {
		// Dropping the view means the next getDangerView call rebuilds it with the current
		// elements, fonts and fit policy.
		reset();
	}

	// Reset internal state after the owning displayable changed.
	final void displayableChanged() {
		reset();
	}

	/**
	 * One choice entry; the string is required, the image optional.
	 */
	private final static class Element {
		String mStr;
		Image mImg;
		Image mImmutableImg;
		Font mFont;
		
		Element(String str, Image img) {
			this(str, img, DEFAULT_FONT);
		}
		
		Element(String str, Image img, Font font) {
			// This check covers append, insert, set and setStringAndImageElements, so no element
			// ever holds a null string.
			if (str == null)
				throw new NullPointerException("null string");
				
			mStr = str;
			mImg = img;
			// Image.createImage(Image) yields an immutable image made from the source at this
			// moment, so later drawing on a mutable source does not show in the choice.
			mImmutableImg = (img != null) ? Image.createImage(img) : null;
			mFont = font;
		}
	}
	
	ChoiceImpl() {
		// Runs before any subclass constructor body, so mElements exists when those constructors
		// execute.
		init();
	}
	
	private final void init() {
		mElements = new Vector();
		mFitPolicy = Choice.TEXT_WRAP_DEFAULT;
	}
	
	// list of common methods for exclusive choices
	private static abstract class SingleValueChoiceImpl extends ChoiceImpl {
		// NOTE: this field is relevant only when the native view does not
		// exist, in which case it tracks the view's value; when the view
		// exists, the selection is taken from mView.getValue()
		int mSelectedIndex;
		
		/**
		 * The native widget, null until getDangerView builds it and null again after reset.
		 */
		Control mView;
		
		public boolean isSelected(int elementNum) {
			// The super call only throws for an index out of range; the answer comes from
			// getSelectedIndex.
			super.isSelected(elementNum);
			
			boolean selected = false;
			
			if (getSelectedIndex() == elementNum)
				selected = true;
				
			return selected;
		}

		public int getSelectedIndex() {
			// Empty choices report -1; otherwise the view's value or the stored index is clamped
			// into range. Example: with 3 elements a stored 5 gives 2 and -1 gives 0, so a
			// nonempty exclusive choice always reports one selection.
			int size = mElements.size();
			
			if (size == 0)
				return -1;
			
			int selection;
			
			if (mView != null)
				selection = mView.getValue();
			else
				selection = mSelectedIndex;

			if (selection < 0)
				selection = 0;
			else if (selection >= size)
				selection = size - 1;
								
			return selection;
		}
		
		public int getSelectedFlags(boolean[] selectedArray) {
			super.getSelectedFlags(selectedArray);

			int selectedIndex = getSelectedIndex();
			
			// Marks only the selected index true across the whole array, including any extra
			// length; the count is 1, or 0 when the choice is empty.
			for (int i = 0; i < selectedArray.length; ++i)
				selectedArray[i] = (i == selectedIndex) ? true : false;

			return (selectedIndex != -1) ? 1 : 0;
		}
		
		public void setSelectedIndex(int elementNum, boolean selected) {
			super.setSelectedIndex(elementNum, selected);
			
			// Deselecting is ignored, since an exclusive choice always has one selected element.
			if (selected == false)
				return;
			
			// No clamping here beyond the super range check; getSelectedIndex clamps on read.
			if (mView != null)
				mView.setValue(elementNum);
			else
				mSelectedIndex = elementNum;
		}

		public void setSelectedFlags(boolean[] selectedArray) {
			super.setSelectedFlags(selectedArray);
			
			int size = size();
			
			if (size == 0)
				return;
			
			// default to the first element if everything gets deselected
			int select = 0;
			
			// arbitrarily select the first element set
			for (int i = 0; i < size; ++i) {
				if (selectedArray[i]) {
					select = i;
					break;
				}
			}
			
			// Going through setSelectedIndex sends the choice to the view when one exists, else to
			// mSelectedIndex.
			setSelectedIndex(select, true);
		}
		
		void setLabel(String label) {
			if (mView != null)
				mView.setTitle(label);
		}
		
		void reset() {
			// The view's value is saved before the view is dropped, so getSelectedIndex keeps
			// returning the same selection afterwards.
			if (mView != null)
				mSelectedIndex = mView.getValue();
			mView = null;
		}		
	}
	
	final static class PopupMenuChoiceImpl extends SingleValueChoiceImpl {
		final private ChoiceGroup mChoiceGroup;
		final private Label mLabel;
		
		private Vector mCompositeItemList;

		final void setLabel(String label) {
			super.setLabel(label);
			// The Label is updated whether or not the popup exists; the popup title only when it
			// does.
			mLabel.setText(label);
		}
		
		final Vector getCompositeItemList() {
			// The two-entry list built in the constructor: the Label first, then the ChoiceGroup.
			return mCompositeItemList;
		}
		
		final View getDangerView() {
			if (mView == null) {
				// cache currently selected index
				int selection = getSelectedIndex();
					
				// The selection was read above while mView was still null, so it came from
				// mSelectedIndex; once mView is assigned below, getSelectedIndex would read the
				// new popup instead.
				PopupMenu popup = new PopupMenu(mChoiceGroup.getLabel());
				popup.setWrap((mFitPolicy != Choice.TEXT_WRAP_OFF) ? true : false);
				
				mView = popup;
				
				Form form = mChoiceGroup.getForm();
				// Events are wired only when the ChoiceGroup sits in a Form; each menu item then
				// reports to the form's item listener with the ChoiceGroup as its argument.
				Listener listener = (form != null) ? form.mItemListener : null;

				String[] strings = elementsToStringArray();
				Bitmap[] bitmaps = elementsToBitmapArray();
				danger.ui.Font[] fonts = elementsToFontArray();
				
				for (int i = 0; i < strings.length; ++i) {
					MenuItem mi = popup.addItem(strings[i]);
					mi.setIcon(bitmaps[i]);
					mi.setFont(fonts[i], fonts[i]);
					
					if (listener != null)
						mi.setEvent(listener, 1, 0,
							mChoiceGroup);
				}
				
				// restore previous selection
				if (!mElements.isEmpty())
					popup.setValue(selection);
					
				popup.setAlwaysSendEvents(false);
				
				// Runs after every item is added, so the size accounts for the longest string.
				popup.resizeToFitLongestItem();
			}
			
			return mView;
		}
		
		private final void init() {
			mCompositeItemList = new Vector(2);
		}
		
		PopupMenuChoiceImpl(ChoiceGroup choiceGroup) {
			init();
			
			// mChoiceGroup is used during the creation of the native danger.ui.PopupMenu
			// widget; mLabel is used to display the label in a CompositeItem
			mChoiceGroup = choiceGroup;
			mLabel = new Label(choiceGroup);
			
			mCompositeItemList.addElement(mLabel);
			mCompositeItemList.addElement(mChoiceGroup);
		}
	}
	
	final static class RadioGroupChoiceImpl extends SingleValueChoiceImpl {
		final private ChoiceGroup mChoiceGroup;
		final private List mList;
		
		final int getIndividualDefaultPreferredWidth() {
			return getCheckboxGroupPreferredWidth();
		}
		
		final Vector getCompositeItemList() {
			// An instance built for a List has no ChoiceGroup and returns null, so it is not made
			// a composite.
			return (mChoiceGroup != null) ? mChoiceGroup.singleton() : null;
		}
		
		final View getDangerView() {
			if (mView == null) {
				String title = (mChoiceGroup != null) ? mChoiceGroup.getLabel() : null;
				// getSelectedIndex is evaluated as a constructor argument before mView is
				// assigned, so it reads mSelectedIndex.
				mView = new RadioGroup(title, elementsToStringArray(), getSelectedIndex(),
					3);
					
				Bitmap[] bitmaps = elementsToBitmapArray();
				danger.ui.Font[] fonts = elementsToFontArray();
				
				// The child at index i is taken as the CheckBox for element i and gets that
				// element's wrap setting, icon and font.
				for (int i = mElements.size() - 1; i >= 0; --i) {
					CheckBox cb = (CheckBox) mView.getChildAt(i);
					cb.setMultiline((mFitPolicy != ChoiceGroup.TEXT_WRAP_OFF) ? true : false);
					cb.setBitmap(bitmaps[i]);
					cb.setLabelFont(fonts[i], fonts[i]);
				}
				
				if (mChoiceGroup != null) {
					Form form = mChoiceGroup.getForm();
					// Only a ChoiceGroup placed in a Form gets events, set once on the whole
					// group.
					if (form != null)
						mView.setEvent(form.mItemListener, 1, 0,
							mChoiceGroup);
				}
			}

			return mView;
		}

		RadioGroupChoiceImpl(ChoiceGroup choiceGroup) {
			mChoiceGroup = choiceGroup;
			mList = null;
		}

		RadioGroupChoiceImpl(List list) {	
			mChoiceGroup = null;
			mList = list;
		}
	}

	static class ListViewChoiceImpl extends SingleValueChoiceImpl {
		List mList;

		Vector getCompositeItemList() {
			return null;
		}
		
		View getDangerView() {
			if (mView == null) {
				// cache currently selected index
				int selection = getSelectedIndex();
					
				// A ListView subclass so that gaining focus keeps the selection in range; see
				// takeFocus.
				ListView listview = new ListView() {
					// Gaining focus keeps the selection the view had, clamped into range, or -1
					// when the list is empty (mSelectedIndex is stale while the view exists).
					public final void takeFocus(boolean fromAbove) {
						int val = getValue();
						super.takeFocus(fromAbove);
						
						int size = mElements.size();
						
						if (size == 0)
							val = -1;
						else if (val < 0)
							val = 0;
						else if (val >= size)
							val = size - 1;
							
						setValue(val);
					}
				};

				// The view copies the List's width and height at build time.
				listview.setWidth(mList.getWidth());
				listview.setHeight(mList.getHeight());
				listview.setWrap((mFitPolicy != Choice.TEXT_WRAP_OFF) ? true : false);
				
				mView = listview;
				
				String[] strings = elementsToStringArray();
				Bitmap[] bitmaps = elementsToBitmapArray();
				danger.ui.Font[] fonts = elementsToFontArray();
				
				for (int i = 0; i < strings.length; ++i) {
					MenuItem mi = listview.addItem(strings[i]);
					mi.setIcon(bitmaps[i]);
					mi.setFont(fonts[i], fonts[i]);
				}
				
				// Setting a value is skipped on an empty list, where the cached selection is -1.
				if (!mElements.isEmpty())
					mView.setValue(selection);

				// Selection events go to the List's listener carrying its select command, and only
				// when a select command is set.
				if (mList.mSelectCommand != null)
					mView.setEvent(mList.mListener, 1, 0,
						mList.mSelectCommand);
			}
			
			return mView;
		}

		ListViewChoiceImpl(List list) {
			mList = list;
		}
	}
	
	// list of common methods for non-exclusive choices
	final static class CheckBoxGroupChoiceImpl extends ChoiceImpl {
		final private ChoiceGroup mChoiceGroup;
		final private List mList;

		private CheckBoxGroup mView;

		/**
		 * Boolean.TRUE or Boolean.FALSE per element, used only while mView is null; it may be
		 * shorter than the element count, and ensureSize pads it.
		 */
		private Vector mSelections;

		public final boolean isSelected(int elementNum) {
			super.isSelected(elementNum);
			
			if (mView != null)
				return (mView.getItemValue(elementNum) == 1);

			// Padding first makes an index beyond the stored entries read as unselected; == works
			// because only the Boolean.TRUE and Boolean.FALSE constants are stored.
			ensureSize(elementNum + 1);
			
			return ((mSelections.elementAt(elementNum) == Boolean.TRUE) ?
				true : false);
		}

		public final int getSelectedIndex() {
			// Choice.getSelectedIndex() obviously requires exclusive selection
			return -1;
		}
		
		public final int getSelectedFlags(boolean[] selectedArray) {
			super.getSelectedFlags(selectedArray);
			
			int count = 0;
		
			if (mView != null) {
				for (int i = 0; i < selectedArray.length; ++i) {
					if (mView.getItemValue(i) == 1) {
						selectedArray[i] = true;
						++count;
					} else {
						selectedArray[i] = false;
					}
				}

				return count;
			}

			// Every slot of the array gets a stored entry, so extra length reads as unselected.
			ensureSize(selectedArray.length);
			
			for (int i = 0; i < selectedArray.length; ++i) {
				if (mSelections.elementAt(i) == Boolean.TRUE) {
					selectedArray[i] = true;
					++count;
				} else {
					selectedArray[i] = false;
				}
			}
			
			return count;
		}

		public final void setSelectedIndex(int elementNum, boolean selected) {
			super.setSelectedIndex(elementNum, selected);
			
			if (mView != null) {
				mView.setItemValue(elementNum, (selected) ? 1 : 0);
				return;
			}
			
			ensureSize(elementNum + 1);
			
			mSelections.setElementAt((selected == true) ? Boolean.TRUE : Boolean.FALSE,
				elementNum);
		}

		public final void setSelectedFlags(boolean[] selectedArray) {
			super.setSelectedFlags(selectedArray);
			
			int size = size();
			int i;
			
			if (mView != null) {
				// With a view, each of the size() flags is written straight to its checkbox as 1
				// or 0.
				for (i = 0; i < size; ++i)
					mView.setItemValue(i, (selectedArray[i]) ? 1 : 0);
				
				return;
			}

			// setSize trims or pads to the element count, and the loop then overwrites every slot,
			// so no null entry remains.
			mSelections.setSize(size);
						
			for (i = 0; i < size; ++i)
				mSelections.setElementAt((selectedArray[i] == true) ? Boolean.TRUE :
					Boolean.FALSE, i);
		}

		final int getIndividualDefaultPreferredWidth() {
			return getCheckboxGroupPreferredWidth();
		}
		
		final Vector getCompositeItemList() {
			return (mChoiceGroup != null) ? mChoiceGroup.singleton() : null;
		}
		
		final View getDangerView() {
			if (mView == null) {
				String title = (mChoiceGroup != null) ? mChoiceGroup.getLabel() : null;
				// The group starts from the stored selections, converted to 1 or 0 per entry.
				mView = new CheckBoxGroup(title, elementsToStringArray(),
					selectionsToIntArray(), 3);
					
				Bitmap[] bitmaps = elementsToBitmapArray();
				danger.ui.Font[] fonts = elementsToFontArray();
				
				for (int i = mElements.size() - 1; i >= 0; --i) {
					CheckBox cb = (CheckBox) mView.getChildAt(i);
					cb.setMultiline((mFitPolicy != ChoiceGroup.TEXT_WRAP_OFF) ? true : false);
					cb.setBitmap(bitmaps[i]);
					cb.setLabelFont(fonts[i], fonts[i]);
				}
				
				if (mChoiceGroup != null) {
					Form form = mChoiceGroup.getForm();
					if (form != null) {
						Listener listener = form.mItemListener;
						
						// assign this event dispatcher to every checkbox
						for (int i = mElements.size() - 1; i >= 0; --i)
							((CheckBox) mView.getChildAt(i)).setEvent(listener,
								1, 0, mChoiceGroup);
					}
				}				
			}
			
			return mView;
		}
		
		final void setLabel(String label) {
			if (mView != null)
				mView.setTitle(label);
		}
		
		final void reset() {
			if (mView != null) {
				// The store is rebuilt with exactly one entry per element from the checkboxes'
				// values before the view is dropped.
				mSelections.removeAllElements();
				int size = mElements.size();
				for (int i = 0; i < size; ++i)
					mSelections.addElement((mView.getItemValue(i) == 1) ? Boolean.TRUE : Boolean.FALSE);
			}
			
			mView = null;
		}
		
		// pad mSelections with unselected entries up to minSize
		private final void ensureSize(int minSize) {
			// Example: 2 stored entries and minSize 5 add three FALSE entries; a minSize at or
			// below the current size adds nothing.
			minSize -= mSelections.size();
			for (int i = 0; i < minSize; ++i)
				mSelections.addElement(Boolean.FALSE);
		}

		private final int[] selectionsToIntArray() {
			int i;
			
			// Boolean.TRUE maps to 1 and any other entry to 0.
			int[] retval = new int[mSelections.size()];
			for (i = 0; i < retval.length; ++i)
				retval[i] = (mSelections.elementAt(i) == Boolean.TRUE) ? 1 : 0;
			
			return retval;
		}

		private final void init() {		
			mSelections = new Vector();
		}

		CheckBoxGroupChoiceImpl(ChoiceGroup choiceGroup) {
			init();
			mChoiceGroup = choiceGroup;
			mList = null;
		}
		
		CheckBoxGroupChoiceImpl(List list) {
			init();
			mChoiceGroup = null;
			mList = list;
		}
	}
}
