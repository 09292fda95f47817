/*
 * Defines the operations shared by selectable lists. Elements are addressed by index, each with a
 * string, an optional image and a font. Selection is read or written either as one index or as a
 * flag array with one entry per element.
 */
package javax.microedition.lcdui;

/** A set of choices: List and ChoiceGroup (MIDP 2.0). */
public interface Choice {
	int EXCLUSIVE = 1;
	int MULTIPLE = 2;
	int IMPLICIT = 3;
	int POPUP = 4;

	/**
	 * Values accepted by setFitPolicy and returned by getFitPolicy.
	 */
	int TEXT_WRAP_DEFAULT = 0;
	int TEXT_WRAP_ON = 1;
	int TEXT_WRAP_OFF = 2;

	int size();

	String getString(int elementNum);

	Image getImage(int elementNum);

	int append(String stringPart, Image imagePart);

	void insert(int elementNum, String stringPart, Image imagePart);

	void delete(int elementNum);

	void deleteAll();

	void set(int elementNum, String stringPart, Image imagePart);

	boolean isSelected(int elementNum);

	int getSelectedIndex();

	int getSelectedFlags(boolean[] selectedArray_return);

	void setSelectedIndex(int elementNum, boolean selected);

	void setSelectedFlags(boolean[] selectedArray);

	void setFitPolicy(int fitPolicy);

	int getFitPolicy();

	void setFont(int elementNum, Font font);

	Font getFont(int elementNum);
}
