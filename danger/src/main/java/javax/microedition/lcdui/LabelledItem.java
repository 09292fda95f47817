/*
 * Keeps a Label item in step with the label text, and gives the Form either that Label followed by
 * the item, or the item alone.
 */
package javax.microedition.lcdui;

import java.util.Vector;

/**
 * An Item shown under its label: with a label, the Form lays out a Label and the item as one
 * composite, as TextField and ChoiceGroup do.
 */
abstract class LabelledItem extends Item {
	private Label mLabel;

	public void setLabel(String label) {
		synchronized (getDisplayLock()) {
			super.setLabel(label);
			// The Label is created on the first non-null label and then kept. Clearing the label
			// only blanks the Label's text, and the null getLabel() leaves it out of the
			// composite.
			if (label != null && mLabel == null) {
				mLabel = new Label(this, label);
			} else if (mLabel != null) {
				mLabel.setText(label == null ? "" : label);
			}
		}
	}

	Vector getCompositeItemList() {
		if (mLabel == null || getLabel() == null) {
			return singleton();
		}
		Vector v = new Vector(2);
		v.addElement(mLabel);
		v.addElement(this);
		return v;
	}
}
