/*
 * Builds a preference page that stacks the subclass's field editors above a two-column area
 * holding a table viewer and a column of buttons. createContents lays out both areas, then
 * initViewerInput loads _viewerInput from the instance preferences. The subclass's add, edit and
 * delete work on that list. performOk writes the list back in its current order, but only when
 * storeListInPreferences is set. _viewerInput is the single list the table shows and the one that
 * gets saved.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.service.prefs.BackingStoreException;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;

/**
 * A preference page showing a list in a table with Add, Edit and Delete buttons, below the field
 * editors a subclass adds. With storeListInPreferences the list is kept in the plug-in's
 * preferences: one preference per entry, named list prefix + entry name, whose value is the
 * entry's position, ORDER_SEPARATOR and the entry's value (removePrefix gives the value back).
 * Texts come from the plug-in's message bundle under the subclass's simple name. A page whose
 * controls were never created keeps its list: filling it, refreshing and the button enablement
 * then touch no widget.
 */
public abstract class AbstractJumpListPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Separates an entry's position from its value in a stored preference, e.g. "2|/opt/sdk" for
	 * the third entry.
	 */
	public static final String ORDER_SEPARATOR = "|";

	protected AbstractJumpCommonUIPlugin _plugin;

	protected TableViewer viewer;

	/**
	 * Backing list of the table. It is null until initViewerInput runs, which is why performOk
	 * checks it before writing.
	 */
	protected List<Property> _viewerInput;

	protected Composite _buttonComposite;

	protected Button addButton;

	protected Button editButton;

	protected Button deleteButton;

	/**
	 * When false, performOk saves only the field editors and leaves the list preferences
	 * untouched.
	 */
	private final boolean _storeListInPreferences;

	/**
	 * When true, the viewer sorts rows with a default ViewerComparator. The rows shown can then
	 * differ in order from _viewerInput, and _viewerInput's order is what gets saved.
	 */
	private final boolean _sorted;

	public AbstractJumpListPreferencePage(AbstractJumpCommonUIPlugin plugin, boolean storeListInPreferences, boolean sorted) {
		// GRID lets the page align the field editors' labels and controls in a grid.
		super(GRID);
		_plugin = plugin;
		_storeListInPreferences = storeListInPreferences;
		_sorted = sorted;
		// Field editors read and write the plug-in's preference store; the list itself goes
		// through getListPreferences instead.
		setPreferenceStore(plugin.getPreferenceStore());
		setDescription(plugin.getResourceBundleString(getClass(), "description"));
	}

	/**
	 * The value part of a stored list value: what follows the position and ORDER_SEPARATOR.
	 */
	public static String removePrefix(String storedValue) {
		// "3|abc" gives "abc" and "3|a|b" gives "a|b", since only the first separator counts.
		// "abc|def" and "|abc" are returned whole, because the prefix must be one or more digits.
		int separator = storedValue.indexOf(ORDER_SEPARATOR);
		if (separator > 0 && storedValue.substring(0, separator).matches("\\d+")) {
			return storedValue.substring(separator + 1);
		}
		return storedValue;
	}

	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout mainLayout = new GridLayout(1, false);
		mainLayout.marginWidth = 0;
		mainLayout.marginHeight = 0;
		main.setLayout(mainLayout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		// super.createContents builds the field editor area inside main first, so the field
		// editors sit above the list.
		super.createContents(main);

		Composite listArea = new Composite(main, SWT.NONE);
		// Two columns: the table fills the first and the button column takes the second.
		GridLayout listLayout = new GridLayout(2, false);
		listLayout.marginWidth = 0;
		listArea.setLayout(listLayout);
		listArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTableViewer(listArea);

		_buttonComposite = new Composite(listArea, SWT.NONE);
		_buttonComposite.setLayout(new GridLayout(1, false));
		_buttonComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		addButton = createButton(_buttonComposite, "add.label", null, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				add(getShell());
				// Enablement is recomputed after add and delete because both may change the rows
				// and the selection.
				setEditAndDeleteEnablement();
			}
		});
		editButton = createButton(_buttonComposite, "edit.label", null, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				edit();
			}
		});
		deleteButton = createButton(_buttonComposite, "delete.label", null, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				delete();
				setEditAndDeleteEnablement();
			}
		});
		// Subclass hooks run after the three standard buttons exist, so extra buttons go below
		// them and tool tips can reach all of them.
		addOtherButtons();
		setButtonToolTips();

		// The table is filled only once the viewer exists. Edit and Delete then start disabled,
		// because a new viewer has no selection.
		initViewerInput();
		setEditAndDeleteEnablement();
		return main;
	}

	private void createTableViewer(Composite parent) {
		// SWT.SINGLE keeps the selection to at most one row, which getViewerSelectedElement relies
		// on by taking the first element.
		Table table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		String[] names = getColumnNameKeys();
		int[] widths = getColumnWidths();
		int[] alignments = getColumnAlignments();
		// The three column arrays are read in parallel, so widths and alignments must be at least
		// as long as the name keys.
		for (int i = 0; i < names.length; i++) {
			TableColumn column = new TableColumn(table, alignments[i]);
			column.setText(_plugin.getResourceBundleString(getClass(), names[i]));
			column.setWidth(widths[i]);
		}
		viewer = new TableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(getTableLabelProvider());
		if (_sorted) {
			viewer.setComparator(new ViewerComparator());
		}
		// Every selection change re-evaluates Edit and Delete with allowed set to true.
		viewer.addSelectionChangedListener(event -> setEditAndDeleteEnablement());
	}

	/**
	 * Creates a push button labelled from the message bundle, stretched to the button column's
	 * width. It optionally shows an image from the page class's bundle, taken from the shared
	 * image registry.
	 */
	protected Button createButton(Composite parent, String labelKey, String iconPath, SelectionListener listener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(_plugin.getResourceBundleString(getClass(), labelKey));
		if (iconPath != null) {
			button.setImage(JumpCommonUIImageUtils.getImage(getClass(), iconPath));
		}
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(listener);
		return button;
	}

	/**
	 * addField registers the editor so the page loads, stores and validates it with the others;
	 * directory chooses a DirectoryFieldEditor with a browse button.
	 */
	protected StringFieldEditor createFieldEditor(String preferenceKey, String labelKey, Composite parent, boolean directory) {
		String label = _plugin.getResourceBundleString(getClass(), labelKey);
		StringFieldEditor editor = directory ? new DirectoryFieldEditor(preferenceKey, label, parent)
				: new StringFieldEditor(preferenceKey, label, parent);
		addField(editor);
		return editor;
	}

	protected BooleanFieldEditor createBooleanFieldEditor(String preferenceKey, String labelKey, Composite parent) {
		BooleanFieldEditor editor = new BooleanFieldEditor(preferenceKey, _plugin.getResourceBundleString(getClass(), labelKey), parent);
		addField(editor);
		return editor;
	}

	protected RadioGroupFieldEditor createRadioGroupFieldEditor(String preferenceKey, String labelKey, int numColumns,
			String[][] labelsAndValues, Composite parent, boolean useGroup) {
		RadioGroupFieldEditor editor = new RadioGroupFieldEditor(preferenceKey,
				_plugin.getResourceBundleString(getClass(), labelKey), numColumns, labelsAndValues, parent, useGroup);
		addField(editor);
		return editor;
	}

	/**
	 * Fills the table from the list kept in the preferences, in its stored order.
	 */
	protected void initViewerInput() {
		// The TreeMap keeps positioned entries sorted by number, so position 10 comes after 9
		// rather than after 1.
		Map<Integer, Property> ordered = new TreeMap<Integer, Property>();
		List<Property> unordered = new ArrayList<Property>();
		String prefix = getListPreferencePrefixKey();
		try {
			// Only keys starting with the list prefix belong to the list; other preferences in the
			// same node are skipped.
			for (String name : getListPreferences().keys()) {
				if (!name.startsWith(prefix)) {
					continue;
				}
				String stored = getListPreferences().get(name, "");
				// The entry name is the key with the prefix cut off: prefix "path." and key
				// "path.sdk" give the name "sdk".
				Property property = new Property(name.substring(prefix.length()), removePrefix(stored));
				int separator = stored.indexOf(ORDER_SEPARATOR);
				String position = separator > 0 ? stored.substring(0, separator) : "";
				// An entry without a numeric position, or whose position another entry already
				// took, goes to the unordered list. That list is appended after all positioned
				// entries, in key iteration order.
				if (position.matches("\\d+") && !ordered.containsKey(Integer.valueOf(position))) {
					ordered.put(Integer.valueOf(position), property);
				} else {
					unordered.add(property);
				}
			}
		} catch (BackingStoreException e) {
			// On a read failure the error is logged and the entries read so far are still shown.
			AbstractJumpCommonUIPlugin.printToErrorLog(_plugin.getBundle(), e, e.getMessage());
		}
		_viewerInput = new ArrayList<Property>(ordered.values());
		_viewerInput.addAll(unordered);
		if (viewer != null) {
			viewer.setInput(_viewerInput);
		}
	}

	@Override
	public boolean performOk() {
		// Field editors are saved first. Their result is returned unless writing the list fails.
		boolean ok = super.performOk();
		if (_storeListInPreferences && _viewerInput != null) {
			IEclipsePreferences preferences = getListPreferences();
			String prefix = getListPreferencePrefixKey();
			try {
				// All existing list keys are removed before rewriting, so deleted entries
				// disappear and positions restart at 0.
				for (String name : preferences.keys()) {
					if (name.startsWith(prefix)) {
						preferences.remove(name);
					}
				}
				for (int i = 0; i < _viewerInput.size(); i++) {
					Property property = _viewerInput.get(i);
					// The third row with name "sdk" and value "/opt" is stored under prefix +
					// "sdk" with the value "2|/opt".
					preferences.put(prefix + property.key, i + ORDER_SEPARATOR + property.value);
				}
				// flush writes the node to its backing store now. If it fails, performOk returns
				// false even when the field editors saved.
				preferences.flush();
			} catch (BackingStoreException e) {
				AbstractJumpCommonUIPlugin.printToErrorLog(_plugin.getBundle(), e, e.getMessage());
				return false;
			}
		}
		return ok;
	}

	/**
	 * The plug-in's instance preferences, read after its default scope, so the plug-in's preference
	 * initializer has run.
	 */
	private IEclipsePreferences getListPreferences() {
		DefaultScope.INSTANCE.getNode(_plugin.getBundle().getSymbolicName());
		return InstanceScope.INSTANCE.getNode(_plugin.getBundle().getSymbolicName());
	}

	protected Property getViewerSelectedElement() {
		// Needs the controls to exist; it returns null when nothing is selected.
		return (Property) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}

	protected void removeProperty(Property property) {
		// Removal goes by equals. Property does not override equals, so the exact instance held in
		// _viewerInput must be passed.
		_viewerInput.remove(property);
		refreshViewer();
	}

	public void refreshViewer() {
		if (viewer != null) {
			viewer.refresh();
		}
	}

	protected void enableButtons(boolean enable) {
		// addButton is null until createContents runs, so on a page without controls this returns
		// at once.
		if (addButton == null) {
			return;
		}
		addButton.setEnabled(enable);
		editButton.setEnabled(enable);
		deleteButton.setEnabled(enable);
	}

	protected void setAddAndEditEnablement(boolean enable) {
		addButton.setEnabled(enable);
		// Edit stays disabled without a selection even when enable is true; Delete is left as it
		// is.
		editButton.setEnabled(enable && !viewer.getSelection().isEmpty());
	}

	protected void setEditAndDeleteEnablement() {
		setEditAndDeleteEnablement(true);
	}

	/**
	 * Edit and Delete are enabled when allowed and a row is selected.
	 */
	protected void setEditAndDeleteEnablement(boolean allowed) {
		if (viewer == null) {
			return;
		}
		boolean enable = allowed && !viewer.getSelection().isEmpty();
		editButton.setEnabled(enable);
		deleteButton.setEnabled(enable);
	}

	/**
	 * Column 0 shows an entry's name, column 1 its value.
	 */
	protected String getTextForColumn(Object element, int columnIndex) {
		Property property = (Property) element;
		// Any index other than 0 shows the value.
		return columnIndex == 0 ? property.key : property.value;
	}

	protected ITableLabelProvider getTableLabelProvider() {
		// A local class, so every label request goes through getTextForColumn. Subclasses override
		// that method to change the text without replacing the provider.
		class PropertyLabelProvider extends LabelProvider implements ITableLabelProvider {
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}

			public String getColumnText(Object element, int columnIndex) {
				return getTextForColumn(element, columnIndex);
			}
		}
		return new PropertyLabelProvider();
	}

	protected void addOtherButtons() {
	}

	protected void setButtonToolTips() {
	}

	/**
	 * Receives the page's shell as dialog parent; Edit and Delete enablement is recomputed right
	 * after it returns.
	 */
	protected abstract void add(Shell shell);

	protected abstract void edit();

	protected abstract void delete();

	protected abstract int[] getColumnAlignments();

	protected abstract String[] getColumnNameKeys();

	protected abstract int[] getColumnWidths();

	/**
	 * Marks this page's keys in the shared preference node. performOk removes every key starting
	 * with it, so it must not prefix unrelated preferences.
	 */
	protected abstract String getListPreferencePrefixKey();
}
