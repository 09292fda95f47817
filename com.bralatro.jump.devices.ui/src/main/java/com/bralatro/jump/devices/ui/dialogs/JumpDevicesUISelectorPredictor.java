package com.bralatro.jump.devices.ui.dialogs;

import com.bralatro.jump.common.ui.events.IControlDataUpdatedListener;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;

/**
 * Predicts device names as the user types into a Combo. Device lists are static: they are shared
 * by every selector and are filled by initializeDeviceList, not by the constructor.
 */
public class JumpDevicesUISelectorPredictor {
  public static final String GENERIC = "Generic";

  private static final Comparator<Device> DEVICE_FRIENDLY_NAME_COMPARATOR =
      new Comparator<Device>() {
        @Override
        public int compare(Device o1, Device o2) {
          return o1.getFriendlyName().compareTo(o2.getFriendlyName());
        }
      };
  private static final Comparator<DeviceManufacturer> DEVICE_MANUFACTURER_FRIENDLY_NAME_COMPARATOR =
      new Comparator<DeviceManufacturer>() {
        @Override
        public int compare(DeviceManufacturer o1, DeviceManufacturer o2) {
          return o1.getFriendlyName().compareTo(o2.getFriendlyName());
        }
      };
  private final Combo _control;
  private static IJumpDevicesCacheManager _manager;
  private ComboContentAdapter _comboContentAdapter;
  private IControlDataUpdatedListener _controlDataChangedListener;
  private KeyAdapter _comboKeyAdapter;
  private static SortedMap<String, SortedSet<Device>> _devices;
  private static Map<String, Device> _deviceMap;
  private static Device _genericDevice;
  /**
   * Orders matches by manufacturer name, then by device name. Two devices that share both names
   * count as equal, so only the first one is kept.
   */
  private SortedSet<Device> _matchedDevices =
      new TreeSet<Device>(
          new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
              int devCompared =
                  DEVICE_MANUFACTURER_FRIENDLY_NAME_COMPARATOR.compare(
                      o1.getDeviceManufacturer(), o2.getDeviceManufacturer());

              if (devCompared == 0) {
                return DEVICE_FRIENDLY_NAME_COMPARATOR.compare(o1, o2);
              } else {
                return devCompared;
              }
            }
          });

  /**
   * Sets the listener to be notified after each key release on the control, once the control's
   * data may have been updated.
   *
   * @param listener the IControlDataUpdatedListener to be notified when the control's data may
   *     have been updated
   */
  public void addControlDataNullifiedListener(IControlDataUpdatedListener listener) {
    // Only one listener is held. A new one replaces the previous one.
    _controlDataChangedListener = listener;
  }

  /**
   * Creates a device selector predictor and adds it as a key and selection listener to the
   * supplied Combo.
   *
   * @param control the combo to attach the listeners to
   */
  private JumpDevicesUISelectorPredictor(Combo control) {
    if (_manager == null) {
      _manager = JumpDevicesUIPlugin.getCacheManager();
    }

    _control = control;
    _comboContentAdapter = new ComboContentAdapter();

    _comboKeyAdapter =
        new KeyAdapter() {
          @Override
          public void keyReleased(KeyEvent e) {
            String comboContents =
                _comboContentAdapter.getControlContents(JumpDevicesUISelectorPredictor.this._control);

            /*
             * Only allow the predictor to attempt predictions if the user had actually pressed a
             * key for a letter, a digit or backspace.  We don't want the predictor handling other
             * keys like shift, ctrl, command, etc.
             */
            if (Character.isLetterOrDigit(e.character) || (e.character == '\b')) {
              int cursorPosition;

              // If a prediction is made
              if ((cursorPosition = predict(comboContents)) > 0) {
                String selectedItem =
                    getDeviceDisplayName(JumpDevicesUISelectorPredictor.this._matchedDevices.first());

                // On backspace only the typed text is put back, not the completion. Otherwise
                // every deletion would be refilled at once.
                if (e.character == '\b') {
                    _comboContentAdapter.insertControlContents(_control, comboContents, comboContents.length());
                    checkNonVisibleCharacter();
                } else {
                  _comboContentAdapter.insertControlContents(_control, selectedItem, comboContents.length());
                  // Selects the proposed tail from the typed position to the end, so the next
                  // keystroke replaces it.
                  _control.setSelection(new Point(cursorPosition, selectedItem.length()));
                }
              } else {
                // predict emptied the item list. The typed text is restored and the caret is
                // placed at its end.
                _control.setText(comboContents);
                _control.setSelection(new Point(comboContents.length(), comboContents.length()));
              }
            } else {
              checkNonVisibleCharacter();
            }

            // Fires after every key release, whether or not the data actually changed.
            if (_controlDataChangedListener != null) {
              _controlDataChangedListener.controlDataUpdated();
            }
          }

          // Clears the stored device once the text no longer equals its name. The combo's data
          // then never names a device other than the one shown.
          private void checkNonVisibleCharacter() {
            if (_control.getData() != null) {
              String deviceDisplayName = getDeviceDisplayName((Device) _control.getData());
              if (!deviceDisplayName.equals(_control.getText())) {
                _control.setData(null);
              }
            }
          }
        };

    _control.addKeyListener(_comboKeyAdapter);
    _control.addSelectionListener(
    	    new SelectionAdapter() {
    	      @Override
    	      public void widgetSelected(SelectionEvent e) {
    	        // Item i of the combo is taken to be element i of _matchedDevices. This holds
    	        // because predict adds the items by iterating that same sorted set.
    	        _control.setData(_matchedDevices.toArray()[_control.getSelectionIndex()]);
    	      }
    	    });
  }
  
  public static JumpDevicesUISelectorPredictor addDeviceSelectorPredictor(Combo control) {
    return new JumpDevicesUISelectorPredictor(control);
  }

  /**
   * Handles the actual predictions. The entered text is a manufacturer name prefix, optionally
   * followed by a space and a model name prefix. Matching devices are added to the combo and the
   * best match is stored as the combo's data.
   *
   * @param enteredString the manufacturer (and optional model) prefix
   * @return the cursor position just past the entered text within the best match's name, or -1
   *     if no proposals were found.
   */
  int predict(String enteredString) {
    // Before initializeDeviceList has run, nothing is cleared and no prediction is made.
    if (_devices == null) {
      return -1;
    }

    // The data and items are reset first, so an empty entry leaves the combo with no proposals.
    _control.setData(null);
    _matchedDevices.clear();
    _control.setItems(new String[0]);

    int firstWhiteSpace;

    enteredString = enteredString.trim().toUpperCase();

    // Nothing entered in combo
    if (enteredString.length() == 0) {
      return -1;
    }

    firstWhiteSpace = enteredString.indexOf(' ');

    String modelNamePrefix = null;
    String manufacturerNamePrefix = null;

    // The trimmed text never starts with a space, so the index is at least 1. Only the first space
    // splits the text; any further spaces stay in the model prefix.
    if (firstWhiteSpace > 0) {
      modelNamePrefix = enteredString.substring(firstWhiteSpace + 1);
      manufacturerNamePrefix = enteredString.substring(0, firstWhiteSpace);
    } else {
      manufacturerNamePrefix = enteredString;
    }

    if (modelNamePrefix != null) {
      for (String manufacturerName : _devices.keySet()) {
        if (manufacturerName.toUpperCase().startsWith(manufacturerNamePrefix)) {
          for (Device device : _devices.get(manufacturerName)) {

            if (device.getModel().toUpperCase().startsWith(modelNamePrefix)) {
              _matchedDevices.add(device);
            }
          }
        }
      }
    } else {
      for (String manufacturerName : _devices.keySet()) {
        if (manufacturerName.toUpperCase().startsWith(enteredString)) {
          _matchedDevices.addAll(_devices.get(manufacturerName));
        }
      }
    }

    for (Device device : _matchedDevices) {
      _control.add(getDeviceDisplayName(device));
    }

    // If there are potential matches
    if (!_matchedDevices.isEmpty()) {
      Device topSelection = _matchedDevices.first();

      // Populate combo with top selection for later retrieval
      _control.setData(topSelection);

      // The position of where the entered text ended
      if (modelNamePrefix != null) {
        // The position counts the full manufacturer name, one space and the model prefix. For
        // manufacturer "Abcd" and input "ab 62" that is 4 + 1 + 2 = 7, even though only two
        // manufacturer letters were typed.
        return topSelection.getDeviceManufacturer().getFriendlyName().length()
            + modelNamePrefix.length()
            + 1;
      } else {
        return enteredString.length();
      }
    }

    return -1;
  }

  private static String getDeviceDisplayName(Device device) {
    return device.getFriendlyName();
  }

  public static void initializeDeviceList(IProgressMonitor monitor) throws DeviceException {
    _genericDevice = null;
    // Rebuilds everything from the cache and drops any previously found generic device.
    _devices = new TreeMap<String, SortedSet<Device>>();
    _deviceMap = new HashMap<String, Device>();

    if (_manager == null) {
      _manager = JumpDevicesUIPlugin.getCacheManager();
    }

    Set<Device> allDevices =
        _manager.getAllDevices(new JumpCommonUIProgressMonitorAdapter(monitor));

    Iterator<Device> devicesIterator = allDevices.iterator();
    while (devicesIterator.hasNext()) {
      Device device = devicesIterator.next();

      // With a repeated device id, the later device replaces the earlier one here.
      _deviceMap.put(device.getDeviceId(), device);

      SortedSet<Device> devices = _devices.get(device.getDeviceManufacturer().getFriendlyName());
      if (devices == null) {
        devices = new TreeSet<Device>(DEVICE_FRIENDLY_NAME_COMPARATOR);
        _devices.put(device.getDeviceManufacturer().getFriendlyName(), devices);
      }

      // A second device with the same friendly name under one manufacturer is not added.
      devices.add(device);
    }
  }

  public static Device searchDevices(String deviceId) {
    return _deviceMap.get(deviceId);
  }

  public static Device getGenericDevice() {
    if (_genericDevice == null) {
      Iterator<Device> iterator = _devices.get(GENERIC).iterator();

      while (iterator.hasNext()) {
        Device device = iterator.next();
        // If several models match, the last one in friendly-name order is kept.
        if (device.getModel().equalsIgnoreCase(GENERIC)) {
          _genericDevice = device;
        }
      }
    }

    return _genericDevice;
  }
}
