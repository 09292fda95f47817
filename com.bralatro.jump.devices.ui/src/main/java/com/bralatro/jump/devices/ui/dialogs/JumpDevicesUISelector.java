/*
 * Builds an SWT group with a manufacturer combo, a name filter field and a one-column device
 * table, so callers can pick one or more devices. Manufacturers are loaded once from the cache
 * manager and sorted by friendly name. Choosing a manufacturer, whether through the combo, by
 * typed prefix or through setSelectedManufacturer, fetches its devices into devices, clears the
 * filter and rebuilds filteredDevices. filteredDevices is the list the TableViewer displays, so
 * each filter pass refills it in place, sorted by name and without banned devices. Callers read
 * the table selection and can attach listeners to the table, the filter text and the combo.
 */
package com.bralatro.jump.devices.ui.dialogs;

import com.bralatro.jump.common.ui.constants.IJumpCommonUIMainConstants;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMainImageUtils;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class JumpDevicesUISelector implements IJumpCommonUIMainConstants
{
  /**
   * Looked up in the cache and added to bannedDevices only when noGenericMidp is true.
   */
  public static final String GENERIC_MIDP1_ID = "101";
  public static final String GENERIC_MIDP2_ID = "102";

	/**
	 * Kept sorted by MANUFACTURER_DISPLAY_COMPARATOR, and the combo items are added in this order,
	 * so a combo index is also an index into this list.
	 */
	List<DeviceManufacturer> manufacturers;
	/**
	 * Devices of the current manufacturer; null until a manufacturer is chosen, and filterDevices
	 * does nothing while it is null.
	 */
	Set<Device> devices;

	/**
	 * This same list object is the viewer input, so it is cleared and refilled rather than
	 * replaced; it is kept sorted by name so setSelectedDevice can binary-search it.
	 */
	private List<Device> filteredDevices;
	/**
	 * Devices never shown in the table; removeDeviceFromList only adds to it, nothing removes from
	 * it.
	 */
	private List<Device> bannedDevices;

	private Group group;
	private Combo manufacturerCombo;
	private Text filterText;
	private Table deviceTable;
	private TableViewer deviceTableViewer;

	private ComboContentAdapter comboContentAdapter = new ComboContentAdapter();

	public JumpDevicesUISelector(Composite parent)
	{
		// Defaults to a multi-selection table with generic MIDP devices left in.
		this(parent, true, false);
	}

	public JumpDevicesUISelector(Composite parent, boolean multiDevice, boolean noGenericMidp)
	{
	  // The null monitor means the cache calls below run on the calling thread without visible
	  // progress.
	  JumpCommonUIProgressMonitorAdapter monitorAdapter = new JumpCommonUIProgressMonitorAdapter(new NullProgressMonitor());
	  IJumpDevicesCacheManager deviceManager = JumpDevicesUIPlugin.getCacheManager();

	  //init manufactures
	  try
		{
		  // The list is created before the lookup, so on a DeviceException it stays empty and the
		  // combo shows no manufacturers.
		  this.manufacturers = new ArrayList<DeviceManufacturer>();
		  this.manufacturers.addAll(deviceManager.getAllDeviceManufacturers(monitorAdapter));
			Collections.sort(this.manufacturers, MANUFACTURER_DISPLAY_COMPARATOR);
		}
		catch (DeviceException e)
		{
			e.printStackTrace();
		}

    //init filtered and banned devices lists
    this.filteredDevices = new ArrayList<Device>();
    this.bannedDevices = new ArrayList<Device>();

		if (noGenericMidp)
		{
		  Device genericMidp1;
		  Device genericMidp2;
      try
      {
        // Both lookups run before either add, so if either throws, neither device is banned.
        genericMidp1 = deviceManager.getDeviceByID(GENERIC_MIDP1_ID, monitorAdapter);
        genericMidp2 = deviceManager.getDeviceByID(GENERIC_MIDP2_ID, monitorAdapter);
        this.bannedDevices.add(genericMidp1);
        this.bannedDevices.add(genericMidp2);
      }
      catch (Exception e)
      {
        //ignore that..
      }
		}

		// Must come after the lists exist, because the combo is filled from manufacturers and
		// filteredDevices becomes the viewer input.
		addWidgets(parent, multiDevice);
	}

  public Composite getComposite()
	{
		return this.group;
	}

	public void setTitle(String title)
	{
		this.group.setText(title);
	}

	public void setSelectedManufacturer(DeviceManufacturer man)
	{
		// Matches by friendly name through the comparator, so a different object with the same
		// name is found; a name not in the list does nothing.
		int index = Collections.binarySearch(this.manufacturers, man, MANUFACTURER_DISPLAY_COMPARATOR);
		if (index >= 0)
		  setManufacturer(index);
	}

	public void setSelectedDevice(Device device)
	{
		// Only finds the device if setSelectedManufacturer has already loaded its manufacturer
		// into filteredDevices; Table.select does not fire selection listeners.
		int index = Collections.binarySearch(this.filteredDevices, device, DEVICE_DISPLAY_COMPARATOR);
		if (index >= 0)
			this.deviceTable.select(index);
	}

	public DeviceManufacturer getSelectedManufacturer()
	{
	  if (this.manufacturerCombo.getSelectionIndex() != -1)
		  return this.manufacturers.get(this.manufacturerCombo.getSelectionIndex());
		else
			return null;
	}

	public Device getSelectedDevice()
	{
		TableItem[] items = this.deviceTable.getSelection();
		if (items.length > 0)
		{
			// With a multi-selection table, only the first selected row is returned; row data is
			// the Device element the viewer bound to it.
			return (Device) items[0].getData();
		}
		else
			return null;
	}

	/**
	 * Returns all currently selected devices
	 *
	 * @return Collection
	 */
	public Collection<Device> getSelectedDevices()
	{
		Collection<Device> targetsToAdd = new ArrayList<Device>();
		for (TableItem ti : this.deviceTable.getSelection())
		{
			targetsToAdd.add((Device) ti.getData());
		}
		return targetsToAdd;
	}

	public void removeDeviceFromList(Device target)
	{
		this.bannedDevices.add(target);
		// Re-filters with the current filter text, so the banned device disappears at once and the
		// filter is kept.
		String filter = this.filterText == null ? null : this.filterText.getText();
		filterDevices(filter);
	}

	public void addSelectionListener(SelectionListener listener)
	{
		this.deviceTable.addSelectionListener(listener);
	}

	public void removeSelectionListener(SelectionListener listener)
	{
		this.deviceTable.removeSelectionListener(listener);
	}

	public void addModificationListener(ModifyListener listener)
	{
		this.filterText.addModifyListener(listener);
	}

	public void removeModificationListener(ModifyListener listener)
	{
		this.filterText.removeModifyListener(listener);
	}

	public void addMouseListener(MouseListener listener)
	{
		this.deviceTable.addMouseListener(listener);
	}

	public void removeMouseListener(MouseListener listener)
	{
		this.deviceTable.removeMouseListener(listener);
	}

	private void addWidgets(Composite parent, boolean multiDevice)
	{
		//send to devices
    this.group = new Group(parent, SWT.NONE);
    GridData groupGridLayoutData = new GridData(GridData.FILL_HORIZONTAL);
    groupGridLayoutData.horizontalSpan = 1;
    this.group.setLayoutData(groupGridLayoutData);
		GridLayout groupGridLayout = new GridLayout(1,false);
		groupGridLayout.marginHeight = 10;
		groupGridLayout.marginTop = 0;
		groupGridLayout.marginBottom = 0;
		groupGridLayout.verticalSpacing = 0;
		this.group.setLayout(groupGridLayout);

		// setGroupSize casts the group's layout data, so the GridData above must be set first.
		JumpDevicesUISelector.setGroupSize(this.group);

	  Composite manufacturerComposite = new Composite(this.group, SWT.NONE);
	  manufacturerComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginBottom = 5;
		manufacturerComposite.setLayout(gridLayout);
		this.manufacturerCombo = makeManufacturerCombo(manufacturerComposite);
		this.manufacturerCombo.setVisibleItemCount(20);
		this.filterText = makeFilterField(manufacturerComposite);
		this.deviceTable = makeDeviceTable(this.group, multiDevice);
		this.deviceTableViewer = makeDeviceTableViewer(this.deviceTable);
		this.deviceTableViewer.setInput(this.filteredDevices);
	}

	private Label makeLabel(Composite parent, String id)
	{
	  // The resource key is the id plus ".label", e.g. "manufacturer" reads "manufacturer.label".
	  String text = JumpDevicesUIPlugin.getResourceString(JumpDevicesUISelector.class, id + ".label");
		Label label = new Label(parent, SWT.SINGLE);
		GridData gridData = new GridData(SWT.BEGINNING);
		label.setLayoutData(gridData);
		label.setText(text);
		return label;
	}

  private Combo makeManufacturerCombo(final Composite parent)
	{
		makeLabel(parent, "manufacturer");
		final Combo combo = new Combo(parent, SWT.NONE);
		combo.addKeyListener(new KeyAdapter()
		{
			@Override
      public void keyReleased(KeyEvent e)
			{
		    // Only letters and digits trigger completion, so Backspace and arrow keys do not
		    // re-complete the text.
		    if(Character.isDigit(e.character) || Character.isLetter(e.character))
		    {
		    	String comboContents = comboContentAdapter.getControlContents(combo);
		    	String selectedItem = null;
		    	// i ends as the index of the first matching item, which equals its index in
		    	// manufacturers.
		    	int i = -1;
		    	for (String item : combo.getItems())
		    	{
		    		i++;
		    		if (item.toLowerCase().startsWith(comboContents.toLowerCase()))
		    		{
		    			selectedItem = item;
		    			break;
		    		}
		    	}
		    	if (selectedItem != null)
		    	{
		    		// Example: typed "ab" and first item "Abcde" (case-insensitive prefix match):
		    		// inserts "cde" at position 2, loads that manufacturer without calling
		    		// combo.select, then selects the "cde" range so the next keystroke overwrites
		    		// it.
		    		comboContentAdapter.insertControlContents(combo, selectedItem.substring(comboContents.length()), comboContents.length());
		    		setManufacturer(i, false);
		    		combo.setSelection(new Point(comboContents.length(), selectedItem.length()));
		    	}
		    }
			}
		});
		// Items are added in manufacturers order, which keeps combo indices aligned with that
		// list.
		for (DeviceManufacturer man : this.manufacturers)
			combo.add(man.getFriendlyName());
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.addSelectionListener(MANUFACTURER_SELECTION_LISTENER);
		combo.setFocus();
		return combo;
	}

	private Text makeFilterField(Composite parent)
	{
		makeLabel(parent, "deviceTable");
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 64;
		text.setLayoutData(data);
		text.addModifyListener(FILTER_MODIFY_LISTENER);
		text.addKeyListener(new KeyAdapter()
		{
			@Override
      public void keyPressed(KeyEvent e)
			{
				// Down arrow moves focus from the filter field into the table and selects the
				// first row when any row exists.
				if (e.keyCode == SWT.ARROW_DOWN)
				{
					deviceTable.setFocus();
					if (!filteredDevices.isEmpty())
					{
						deviceTable.setSelection(0);
					}
				}
			}
		});
		return text;
	}

	/**
	 * The group must already have GridData layout data; it is changed in place to grow in both
	 * directions with a 325 height hint and 300 by 250 minimum size.
	 */
	public static void setGroupSize(Group group)
	{
		final int heightHint = 325;
    GridData gd = (GridData) group.getLayoutData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.heightHint = heightHint;
		gd.minimumHeight = 300;
		gd.minimumWidth = 250;
	}

	/**
	 * Headers are hidden and there is a single column; DEVICE_TABLE_RESIZER keeps that column as
	 * wide as the table.
	 */
	public static Table makeDeviceTable(Composite parent, boolean multiDevice)
	{
		int flags = SWT.FULL_SELECTION | SWT.BORDER;
		if (multiDevice)
			flags |= SWT.MULTI;
		Table table = new Table(parent, flags);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(gd);
		table.setHeaderVisible(false);
		table.setLinesVisible(false);
		table.addControlListener(DEVICE_TABLE_RESIZER);
		TableColumn column = new TableColumn(table, SWT.LEFT);
		column.setAlignment(SWT.LEFT);
		return table;
	}

	public static TableViewer makeDeviceTableViewer(Table parent)
	{
		TableViewer viewer = new TableViewer(parent);
		viewer.getControl().setFont(viewer.getControl().getParent().getFont());
		GridData viewerGd = new GridData(GridData.FILL_BOTH);
		viewerGd.heightHint = 300;
		viewer.getControl().setLayoutData(viewerGd);
		// No sorter is set, so rows appear in the list's own order, which filterDevices keeps
		// sorted by name.
		viewer.setContentProvider(new ArrayContentProvider());
		// Passing true means every row shows the target-device icon.
		viewer.setLabelProvider(new JumpDevicesUISelector.DeviceTableLabelProvider(true));
		viewer.setSorter(null);
		viewer.setUseHashlookup(true);
		return viewer;
	}

	/**
	 * A null filter shows every device that is not banned. After refreshing, the first row is
	 * selected; on an empty table SWT ignores select(0).
	 */
	private void filterDevices(String filter)
	{
		if (this.devices == null)
			return;
		this.filteredDevices.clear();
		for (Device target : this.devices)
		{
      // Matching is case-insensitive substring, e.g. filter "pro" keeps a device named "Phone Pro
      // 5".
      if ((filter == null || nameContainsFilter(target, filter))
          && !this.bannedDevices.contains(target))
			{
				this.filteredDevices.add(target);
			}
		}
		Collections.sort(this.filteredDevices, DEVICE_DISPLAY_COMPARATOR);
		this.deviceTableViewer.refresh();
		this.deviceTable.select(0);
	}

  private static Boolean nameContainsFilter(Device target, String filter)
  {
    return target.getFriendlyName().toUpperCase().contains(filter.toUpperCase());
  }

  private void setManufacturer(int index)
	{
		setManufacturer(index, true);
	}

  private void setManufacturer(int index, boolean setSelection)
	{
		// An index past the end of the list is ignored.
		if (this.manufacturers.size() - 1 < index)
		  return;
	  DeviceManufacturer manufacturer = this.manufacturers.get(index);
	  if(setSelection)
	    this.manufacturerCombo.select(index);
	  
		try
		{
		  IJumpDevicesCacheManager manager = JumpDevicesUIPlugin.getCacheManager();
			// If the fetch throws, the trace is printed and devices keeps its previous value, so
			// the table is rebuilt from the previous manufacturer's devices.
			this.devices = manager.getDevices(manufacturer, new JumpCommonUIProgressMonitorAdapter(new NullProgressMonitor()));
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}
		this.deviceTable.deselectAll();
		// Clearing the filter and then filtering with null shows the new manufacturer's full,
		// unfiltered list.
		this.filterText.setText("");
		filterDevices(null);
	}

	public void addManufacturerSelectionListener(SelectionListener listener)
	{
		this.manufacturerCombo.addSelectionListener(listener);
	}

	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when makeManufacturerCombo attaches it.
	 */
	private SelectionListener MANUFACTURER_SELECTION_LISTENER = new SelectionAdapter()
	{
		@Override
    public void widgetSelected(SelectionEvent e)
		{
			setManufacturer(manufacturerCombo.getSelectionIndex());
		}
	};

	/**
	 * Keeps the selection across filter edits by friendly name. The selected names are recorded,
	 * the list is re-filtered, and rows with the same names are reselected; if none survive, the
	 * first row is selected. Example: with "Model A" selected, narrowing the filter to a list
	 * still holding "Model A" leaves it selected.
	 */
	private ModifyListener FILTER_MODIFY_LISTENER = new ModifyListener()
	{
		public void modifyText(ModifyEvent e)
		{
			TableItem[] selection = deviceTable.getSelection();
			Collection<String> selectedDeviceNames = new ArrayList<String>();
			for (TableItem ti : selection)
			{
				selectedDeviceNames.add(getDeviceName(ti));
			}
			filterDevices(filterText.getText());
			if (!selectedDeviceNames.isEmpty())
				deviceTable.deselectAll();
			// This local array of table rows shadows the filteredDevices field.
			TableItem[] filteredDevices = deviceTable.getItems();
			for (int i = 0; i < filteredDevices.length; i++)
			{
				if (tableItemPreviouslySelected(selectedDeviceNames, filteredDevices[i]))
				{
					deviceTable.select(i);
				}
			}
			if (deviceTable.getSelectionCount() == 0)
				deviceTable.select(0);
		}
		private boolean tableItemPreviouslySelected(Collection<String> selection, TableItem ti)
		{
			return selection.contains(getDeviceName(ti));
		}
		private String getDeviceName(TableItem ti)
		{
			return Device.class.cast(ti.getData()).getFriendlyName();
		}
	};

  public static final Comparator<Device> DEVICE_DISPLAY_COMPARATOR = new Comparator<Device>()
  {
    public int compare(Device o1, Device o2)
    {
      if (o1 == null || o2 == null)
        return 0;
      // Plain String.compareTo, so the order is case-sensitive and uppercase names sort before
      // lowercase ones; a null on either side compares as equal.
      return o1.getFriendlyName().compareTo(o2.getFriendlyName());
    }
  };

  public static final Comparator<DeviceManufacturer> MANUFACTURER_DISPLAY_COMPARATOR = new Comparator<DeviceManufacturer>()
  {
    public int compare(DeviceManufacturer o1, DeviceManufacturer o2)
    {
      if (o1 == null || o2 == null)
        return 0;
      return o1.getFriendlyName().compareTo(o2.getFriendlyName());
    }
  };

	/**
	 * One static instance serves every table built by makeDeviceTable. Example: a 300-pixel table
	 * with a 17-pixel scrollbar gets a 278-pixel column.
	 */
	private static final ControlAdapter DEVICE_TABLE_RESIZER = new ControlAdapter()
	{
		@Override
    public void controlResized(ControlEvent e)
		{
			Table table = (Table) e.widget;
			int width = table.getSize().x;
			width -= table.getVerticalBar().getSize().x + 5;
			TableColumn column = table.getColumn(0);
			column.setWidth(width);
		}
	};

  /**
   * The column index is ignored; the text is the device's friendly name and the icon depends only
   * on isTargets.
   */
  public static class DeviceTableLabelProvider extends LabelProvider implements ITableLabelProvider
  {
    boolean isTargets;

    public DeviceTableLabelProvider(boolean targets)
    {
      this.isTargets = targets;
    }

    public Image getColumnImage(Object element, int columnIndex)
    {
      String fileName;
      if (this.isTargets)
        fileName = "/icons-cache/other/target_device.gif";
      else
        fileName = "/icons-cache/other/reference_device.gif";
      // The image is resolved relative to this class's package through JumpCommonUIMainImageUtils.
      return JumpCommonUIMainImageUtils.getImage(getClass(), fileName);
    }

    public String getColumnText(Object element, int columnIndex)
    {
      return Device.class.cast(element).getFriendlyName();
    }
  }
}
