/*
 * Edits a preference holding a comma-separated set of values through a multi-selection SWT list.
 * Each accepted entry is a pair: element 0 is the text shown in the list and element 1 the value
 * stored, and list rows map by index to entries of _accepted. setStringValue parses the stored
 * string and selects the matching rows, getStringValue joins the values of the selected rows, and
 * the editor is valid when at least one row is selected. The list is built during construction,
 * and the strategy set at that moment decides whether validity is rechecked on every selection
 * change or only when focus leaves.
 */
package com.bralatro.eclipse.ui.preference;

import com.bralatro.eclipse.ui.UIPlugin;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;

/**
 * A field editor for a list type preference. A list is
 * presented to the user with a group of possible choices
 */
public class ListFieldEditor extends FieldEditor {

    /**
	 * Validation strategy which validates the editor's value whenever the
	 * selection of the list changes.
	 */
    public static final int VALIDATE_ON_SELECTION = 0;

    /**
	 * Validation strategy which validates the editor's value only when the editor looses the focus
	 */
    public static final int VALIDATE_ON_FOCUS_LOST = 1;

    protected List _list;
    /**
     * Pairs of shown label and stored value; the order of this array must match the order of the
     * list items.
     */
    protected String[][] _accepted;
    protected boolean _valid;
    protected String _errorMsg;
    /**
     * Read only when the list widget is created, which first happens inside the constructor.
     */
    protected int _validateStrategy = VALIDATE_ON_SELECTION;


    /**
     * Constructor
     *
     * @param name the name of the preference this field editor works on
     * @param labelText the label text of the field editor
     * @param accepted the accepted values
     * @param parent the parent of the field editor's control
     */
    public ListFieldEditor(String name, String labelText, String[][] accepted, Composite parent) {
        init(name, labelText);
        _accepted = accepted;
        _errorMsg = UIPlugin.getResourceString("ListFieldEditor.errorMessage");
        createControl(parent);
    }


    /**
	 * Set error message
	 *
	 * @param msg the new error message for this field editor
	 */
    public void setErrorMessage(String msg){
       _errorMsg = msg;
    }


    public void setStringValue(String s) {
        String[] sel = parseList(s);

        int count = sel == null ? 0 : sel.length;
        int[] indices = new int[count];

        for (int i = 0; i < count; i++) {
            indices[i] = -1;

            // Linear search by stored value. A token with no match keeps -1, which SWT's
            // setSelection ignores as out of range. Example: "a,c" against values a, b, c gives
            // indices [0, 2].
            for (int j = 0; j < _accepted.length; j++) {
                if (_accepted[j][1].equals(sel[i])) {
                    indices[i] = j;
                    break;
                }
            }
        }

        // Replaces the whole selection, so rows not named in s are deselected.
        _list.setSelection(indices);
        // No IS_VALID event is fired here; only the stored state and the error message change.
        refreshValidState();
    }


    public String getStringValue() {
        int[] sel = _list.getSelectionIndices();
        int count = sel == null ? 0 : sel.length;
        String[] values = new String[count];

        for (int i = 0; i < count; i++) {
            // Selected rows are valid indices into _accepted because the list was filled from it
            // in the same order.
            values[i] = _accepted[sel[i]][1];
        }

        // Example: rows 0 and 2 selected with values a and c give "a,c,"; no selection gives the
        // empty string.
        return buildList(values);
    }


    /**
     * Returns this field editor's list control.
     *
     * @param parent the parent control
     * @return the list control
     */
    public List getListControl(Composite parent) {

        if (_list == null) {
            _list = new List(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
            _list.setFont(parent.getFont());

            int count = _accepted == null ? 0 : _accepted.length;
            for (int i = 0; i < count; i++) {
                _list.add(_accepted[i][0]);
            }

            _list.addDisposeListener(
                new DisposeListener() {
                    public void widgetDisposed(DisposeEvent event) {
                        // Dropping the reference lets doLoad and doLoadDefault skip work once the
                        // widget is gone, and lets a later call build a new list.
                        _list = null;
                    }
                }
            );

            // A strategy other than the two constants installs no listener, so validity then
            // changes only through setStringValue.
            if (_validateStrategy == VALIDATE_ON_SELECTION) {
                _list.addSelectionListener(
                    new SelectionListener() {

                        public void widgetDefaultSelected(SelectionEvent e) {

                        }

                        public void widgetSelected(SelectionEvent e) {
                            boolean oldState = _valid;
                            refreshValidState();

                            if (_valid != oldState) {
                                fireStateChanged(IS_VALID, oldState, _valid);
                            }
                        }
                    }
                );

            } else if (_validateStrategy == VALIDATE_ON_FOCUS_LOST) {
                _list.addFocusListener(
                    new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent e) {
                            // Gaining focus revalidates without an event, showing the error
                            // message if nothing is selected.
                            refreshValidState();
                        }

                        @Override
                        public void focusLost(FocusEvent e) {
                            boolean oldState = _valid;
                            refreshValidState();

                            if (_valid != oldState) {
                                fireStateChanged(IS_VALID, oldState, _valid);
                            }
                            clearErrorMessage();
                        }
                    }
                );
            }

        } else {
            // An existing list is reused; checkParent asserts that the same parent is passed
            // again.
            checkParent(_list, parent);
        }

        return _list;
    }


    @Override
    public boolean isValid() {
        return _valid;
    }


    /**
     * Recomputes the valid state from the current selection.
     */
    protected void refreshValidState() {
        _valid = checkState();
    }


    /**
     * Hook method that gets called when the list' selection changes.
     * This default implementation checls if some selection is made.
     * This method can be overwritten by subclasses. To force an update,
     * call <code>refreshValidState</code>.
     *
     * @return true if the selection change is valid, and
     *         the error message displayed in the field
     *         editor's error message line.
     */
    protected boolean checkState() {
        boolean ok = true;

        // One selected row is enough; which rows are selected is not checked.
        if (_list.getSelectionCount() == 0) {
            showErrorMessage(_errorMsg);
            ok = false;

        } else {
            clearErrorMessage();
        }

        return ok;
    }


    @Override
    protected void adjustForNumColumns(int numColumns) {
        GridData gd = (GridData) _list.getLayoutData();
        // Example: numColumns 3 gives the list 2 columns next to the label and turns grabbing off;
        // numColumns 2 gives it 1 column and turns grabbing on.
        gd.horizontalSpan = numColumns - 1;

        // grab extra horizontal space only when the list spans a single column
        gd.grabExcessHorizontalSpace = gd.horizontalSpan == 1;
    }


    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns) {
        Control control = getLabelControl(parent);
        GridData gd = new GridData();
        // The label sits at the top of its cell because the list beside it can be several rows
        // tall.
        gd.verticalAlignment = GridData.BEGINNING;
        control.setLayoutData(gd);

        _list = getListControl(parent);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.verticalAlignment = GridData.FILL;
        gd.horizontalSpan = numColumns - 1;
        gd.grabExcessHorizontalSpace = true;
        _list.setLayoutData(gd);
    }


    @Override
    protected void doLoad() {
        // Nothing to load into once the list has been disposed.
        if (_list == null) {
        	return;
        }

        String s = getPreferenceStore().getString(getPreferenceName());
        setStringValue(s);
    }


    @Override
    protected void doLoadDefault() {
        if (_list == null) {
            return;
        }

        String s = getPreferenceStore().getDefaultString(getPreferenceName());
        setStringValue(s);
    }


    @Override
    protected void doStore() {
        String s = getStringValue();

        if (s != null) {
            getPreferenceStore().setValue(getPreferenceName(), s);
        }
    }


    @Override
    public int getNumberOfControls() {
        return 2;
    }


    protected String buildList(String[] items) {
        StringBuffer list = new StringBuffer("");

        for (int i = 0; i < items.length; i++) {
            list.append(items[i]);
            // Every item, the last one included, is followed by a comma; parseList tolerates this
            // because StringTokenizer skips empty tokens.
            list.append(",");
        }

        return list.toString();
    }


    protected String[] parseList(String stringList) {
        // Example: "a,,c," yields ["a","c"]; a value containing a comma cannot round-trip, as the
        // comma is the only separator.
        StringTokenizer st = new StringTokenizer(stringList, ",");
        ArrayList v = new ArrayList();

        while (st.hasMoreElements()) {
            v.add(st.nextElement());
        }

        return (String[]) v.toArray(new String[v.size()]);
    }
}
