/*
 * Helpers that build SWT and Forms widgets with standard grid layout data and turn arrays or sets
 * into comma-separated label strings. Most widget factories take an optional FormToolkit: when it
 * is null they build plain SWT widgets, otherwise the toolkit makes them. The column helpers add
 * column data to the table's TableLayout and then create the column, so the table must already use
 * a TableLayout. The formatting methods share getLabel and the separator, and remove the trailing
 * separator after the loop.
 */
package com.bralatro.eclipse.ui;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class UIUtils {
	/**
	 * Appended after every label; its two characters are cut off the end once the loop finishes.
	 */
	private static final String SEPARATOR = ", ";
	
	
	public static Composite createVerticalButtonContainer(Composite parent) {
		return UIUtils.createVerticalButtonContainer(parent, null);
	}


	/**
	 * A null toolkit yields a plain SWT composite. Zero margins let the buttons sit flush with the
	 * container's edges, and the container fills its cell vertically.
	 */
	public static Composite createVerticalButtonContainer(Composite parent, FormToolkit toolkit) {
		Composite buttonContainer = (toolkit != null) ? toolkit.createComposite(parent) : new Composite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_VERTICAL);
		buttonContainer.setLayoutData(gd);
		GridLayout buttonLayout = new GridLayout();
		buttonLayout.marginHeight = 0;
		buttonLayout.marginWidth = 0;
		buttonContainer.setLayout(buttonLayout);
		return buttonContainer;
	}


	public static Button createButton(Composite parent, String label, String tip, int style) {
		return UIUtils.createButton(parent, label, tip, style, null);
	}
	
	
	/**
	 * The style argument is used only on the toolkit path; without a toolkit a push button is
	 * always made.
	 */
	public static Button createButton(Composite parent, String label, String tip, int style, FormToolkit toolkit) {
		Button button;
		if (toolkit != null) 
			button = toolkit.createButton(parent, label, style);
		else {
			button = new Button(parent, SWT.PUSH);
			button.setText(label);
		}
		button.setToolTipText(tip);
		// Horizontal fill makes every button in a one-column container as wide as the widest one,
		// and top alignment keeps each button from stretching vertically.
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
		button.setLayoutData(gd);
		return button;
	}
	
	
	public static Label createFormLabel(FormToolkit toolkit, Composite parent, String text, String tooltip) {
		return UIUtils.createFormLabel(toolkit, parent, text, tooltip, true);
	}


	/**
	 * When alterForeground is true the label takes the toolkit's title color. A null tooltip
	 * leaves the label with no tooltip.
	 */
	public static Label createFormLabel(FormToolkit toolkit, Composite parent, String text, String tooltip, boolean alterForeground) {
		Label label = toolkit.createLabel(parent, text);
		if (alterForeground)
			label.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));
		if (tooltip != null)
			label.setToolTipText(tooltip);
		return label;
	}
	

	public static Text createReadOnlyFormField(FormToolkit toolkit, Composite parent, String text, String tooltip) {
		// The toolkit's border style is shared by every widget it creates, so it is saved here and
		// restored once the field exists.
		int bs = toolkit.getBorderStyle();
		toolkit.setBorderStyle(SWT.NULL);	// otherwise the read-only field looks like regular text
		Text t = toolkit.createText(parent, text, SWT.SINGLE | SWT.READ_ONLY);
		// The field fills and grabs horizontal space but not vertical space, and stays at the top
		// of its cell.
		t.setLayoutData(GridDataFactory.fillDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).create());
		toolkit.setBorderStyle(bs);
		return t;
	}
	
	
	/**
	 * Returns a comma-separated list of labels for the elements in the given array.
	 */
	public static String formatArray(Object[] array, ILabelProvider labelProvider) {
		// Example: labels "a" and "b" build "a, b, ", and trimming two characters gives "a, b". A
		// null or empty array gives "".
		StringBuffer buf = new StringBuffer();
		int count = (array == null) ? 0 : array.length;
		for (int i = 0; i < count; i++) {
			buf.append(getLabel(array[i], labelProvider));
			buf.append(SEPARATOR);
		}
		// The buffer is empty only when there were no elements; any element adds at least the
		// separator, so this trims exactly the last separator.
		if (buf.length() >= 2)
			buf.setLength(buf.length() - SEPARATOR.length());
		return buf.toString();
	}
	

	/**
	 * Returns a comma-separated list of labels for the elements in the given set.
	 */
	public static String formatSet(Set set, ILabelProvider labelProvider) {
		return UIUtils.formatSet(set, labelProvider, null);
	}


	/**
	 * Returns a comma-separated list of labels (ordered by the specified comparator) for the elements in the given set.
	 */
	public static String formatSet(Set set, ILabelProvider labelProvider, Comparator comparator) {
		if (set == null)
			return "";	//$NON-NLS-1$
		// Sorting copies the elements into a TreeSet, leaving the caller's set unchanged. Elements
		// the comparator ranks as equal collapse into one, so they appear once in the result.
		if (comparator != null) {
			TreeSet sorted = new TreeSet(comparator);
			sorted.addAll(set);
			set = sorted;
		}
		StringBuffer buf = new StringBuffer();
		for (Iterator it = set.iterator(); it.hasNext();) {
			buf.append(getLabel(it.next(), labelProvider));
			buf.append(SEPARATOR);
			}
		if (buf.length() >= 2)
			buf.setLength(buf.length() - SEPARATOR.length());
		return buf.toString();
	}


	/**
	 * A label provider takes precedence; without one, toString is used and null becomes "".
	 */
	public static String getLabel(Object o, ILabelProvider labelProvider) {
		if (labelProvider != null)
			return labelProvider.getText(o);
		else
			return (o != null) ? o.toString() : ""; //$NON-NLS-1$		
	}


	public static void createColumn(Table table, String label, int id, int weight) {
		// The created column is discarded here; use the six-argument overload to get it back.
		createColumn(table, label, id, weight, true);
	}
	
	
	public static void createColumn(Table table, String label, int id, int weight, boolean resizable) {
		createColumn(table, label, id, weight, resizable, null);
	}
	
	
	public static TableColumn createColumn(Table table, String label, int index, int weight, boolean resizable, SelectionListener l) {
		// The table's layout must be a TableLayout, or the cast throws ClassCastException. The
		// weight data is appended in call order, while the column itself is inserted at the given
		// index.
		ColumnWeightData c = new ColumnWeightData(weight);
		((TableLayout)table.getLayout()).addColumnData(c);
	    TableColumn tc = new TableColumn(table, SWT.NONE, index);
	    tc.setMoveable(true);
	    tc.setResizable(resizable);
	    tc.setText(label);
	    if (l != null)
	    	tc.addSelectionListener(l);
	    return tc;
	}
	
	
	/**
	 * Creates a table column having a fixed pixel size (and optionally resizable).
	 * 
	 * @see createPixelColumn
	 */
	public static TableColumn createColumn(Table table, String label, Object data, int index, int width, boolean resizable, boolean moveable, SelectionListener l, ControlListener cl) {
		// Unlike the other overloads, this one leaves the table's layout alone and gives the
		// column its pixel width directly. Null data or listeners are skipped.
		TableColumn tc = new TableColumn(table, SWT.NONE, index);
	    tc.setResizable(resizable);
	    tc.setMoveable(moveable);
	    tc.setText(label);
	    tc.setWidth(width);
	    if (data != null)
	    	tc.setData(data);
	    if (l != null)
	    	 tc.addSelectionListener(l);
	    if (cl != null)
	    	 tc.addControlListener(cl);
	    return tc;
	}
	

	/**
	 * Creates a table column having a fixed pixel size (but optionally resizable).
	 */
	public static void createPixelColumn(Table table, String label, int index, int width, boolean resizable, SelectionListener l) {
		// The column's resizable flag is taken from the pixel data, so the layout and the column
		// agree.
		ColumnPixelData c = new ColumnPixelData(width, resizable);
		((TableLayout)table.getLayout()).addColumnData(c);
	    TableColumn tc = new TableColumn(table, SWT.NONE, index);
	    tc.setResizable(c.resizable);
	    tc.setText(label);
	    if (l != null)
	    	tc.addSelectionListener(l);
	}
	
	
	public static Composite createGroup(String name, Composite parent, int numCols) {
		// The group takes its parent's font and fills horizontally; numCols columns are laid out
		// with unequal widths. It is returned typed as a Composite so callers can add children.
		Group group = new Group(parent,SWT.NONE);
		group.setFont(parent.getFont());
		group.setText(name);
		group.setLayout(new GridLayout(numCols,false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(data);
		return group;
	}
}
