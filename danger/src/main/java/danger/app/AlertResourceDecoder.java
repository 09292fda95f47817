/*
 * Decodes alert resources from a byte array into configured AlertWindow or TextInputAlertWindow
 * objects. One read cursor, m_ptr, is shared by all decode methods. decodeAlert or
 * decodeTextInputAlert reads a size-prefixed header and builds the window. It then calls
 * decodeAlertButton and decodeAlertTextField, each of which consumes its own size-prefixed record
 * and advances the cursor past what it read. A field is read only when the record's size reaches
 * that field's end offset, so shorter records keep zero defaults, and strings, bitmaps and class
 * names are looked up by ID in the ResourceDatabase given to the constructor.
 */
package danger.app;

import danger.text.span.HTML;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Factory;
import danger.ui.Font;
import danger.ui.TextField;
import danger.ui.TextInputAlertWindow;
import danger.util.ByteArray;
import danger.util.TextInputFilter;

/**
 * One instance holds the cursor for one byte array, so decode calls must run in stream order
 * because each resumes where the previous one stopped.
 */
public class AlertResourceDecoder {
   /**
    * Bits of the alert header's flags word; the decode methods test the literal values, so
    * changing a constant here does not change decoding.
    */
   public static final short ALERT_FLAG_SYSTEM_DIALOG = 1;
   public static final short ALERT_FLAG_VERTICAL_LAYOUT = 2;
   public static final short ALERT_FLAG_USE_STOP_ICON = 4;
   public static final short ALERT_FLAG_FORCE_NO_ICON = 8;
   public static final short ALERT_FLAG_FORCE_NO_BUTTONS = 16;
   public static final short ALERT_FLAG_USE_NOTE_ICON = 32;
   public static final short ALERT_FLAG_USE_CAUTION_ICON = 64;
   public static final short ALERT_FLAG_USE_TRASH_ICON = 128;
   public static final short ALERT_FLAG_SYSTEM_ERROR_DIALOG = 256;
   public static final short ALERT_FLAG_APP_ALERT_STYLE = 512;
   /**
    * Bits of a button record's flags word; decodeAlertButton passes the whole word to
    * addFrameButton rather than testing bits itself.
    */
   public static final int ALERT_BUTTON_FLAG_DEFAULT_BUTTON = 1;
   public static final int ALERT_BUTTON_FLAG_DISCARD_BUTTON = 2;
   public static final int ALERT_BUTTON_FLAG_OK_BUTTON = 4;
   public static final int ALERT_BUTTON_FLAG_CANCEL_BUTTON = 8;
   public static final int ALERT_BUTTON_FLAG_DONE_BUTTON = 16;
   public static final int ALERT_BUTTON_FLAG_MENU_SHORTCUT = 32;
   public static final int ALERT_BUTTON_FLAG_SHIFT_SHORTCUT = 64;
   public static final int ALERT_BUTTON_FLAG_ALT_SHORTCUT = 128;
   public static final int ALERT_BUTTON_FLAG_DONT_HIDE_ON_BUTTON_EVENT = 256;
   public static final int ALERT_BUTTON_FLAG_LISTENER_IS_APP = 512;
   public static final int ALERT_BUTTON_FLAG_LISTENER_IS_ALERT = 1024;
   public static final int ALERT_BUTTON_FLAG_BACK_BUTTON = 2048;
   public static final int ALERT_BUTTON_FLAG_TRANSPARENT = 4096;
   /**
    * Bits of a text field record's flags word, tested as literals in decodeAlertTextField.
    */
   public static final int ALERT_FIELD_FLAG_DISABLED = 1;
   public static final int ALERT_FIELD_FLAG_PASSWORD = 2;
   public static final int ALERT_FIELD_FLAG_DONT_ACCEPT_KEY_REPEATS = 4;
   public static final int ALERT_FIELD_FLAG_ADVANCE_FOCUS_ON_RETURN = 4;
   public static final int ALERT_FIELD_FLAG_JUSTIFY_RIGHT = 16;
   public static final int ALERT_FIELD_FLAG_JUSTIFY_CENTER = 32;
   public static final int ALERT_FIELD_FLAG_READ_ONLY = 64;
   public static final int ALERT_FIELD_FLAG_INITIALLY_SELECT_ALL = 128;
   public static final int ALERT_FIELD_FLAG_NUMERIC_ONLY = 256;
   public static final int ALERT_FIELD_FLAG_ALPHA_ONLY = 512;
   public static final int ALERT_FIELD_FLAG_IGNORE_NEWLINES = 1024;
   public static final int ALERT_FIELD_FLAG_EMAIL_ADDRESS = 2048;
   public static final int ALERT_FIELD_FLAG_AUTO_TEXT = 4096;
   public static final int ALERT_FIELD_FLAG_ALL_CAPS = 8192;
   public static final int ALERT_FIELD_FLAG_AUTO_CAP = 16384;
   public static final int ALERT_FIELD_FLAG_INITIAL_CAPS = 32768;
   /**
    * Resource bytes being decoded; m_size holds their length, fixed by the constructor.
    */
   private byte[] m_data;
   private ResourceDatabase m_database;
   /**
    * Read cursor into m_data, shared by every decode method; each read advances it by the width
    * read, so methods must be called in the order their records appear.
    */
   private int m_ptr;
   private int m_size;
   /**
    * Event data passed to auto-dismiss; the constructor sets it to 0 and no method here changes
    * it.
    */
   private int m_eventData;
   /**
    * Set to the window being built, then passed as the event argument to auto-dismiss and to each
    * frame button.
    */
   private Object m_eventArg;
   /**
    * Receives alert events; if it is null at decode time the new window itself is stored here, and
    * that choice persists for later decodes on this instance.
    */
   private Listener m_listener;
   private Factory m_factory;

   /**
    * Reads an alert header at m_ptr, builds the window, then decodes buttons until the cursor
    * reaches origPtr + m_size, which is the end of m_data when decoding started at 0. Returns null
    * if a class name yields no view.
    */
   AlertWindow decodeAlert() {
      int origPtr = this.m_ptr;
      int flags = 0;
      int titleID = 0;
      int messageID = 0;
      int maxButtonID = 0;
      int iconID = 0;
      int autoDismissMS = 0;
      int autoDismissEvent = 0;
      int fontType = 0;
      int fontResID = 0;
      // size counts the whole record including this 4-byte field, so size >= 8 means a title ID
      // follows, and each later field needs 4 more bytes.
      int size = ByteArray.readInt(this.m_data, this.m_ptr);
      this.m_ptr += 4;
      if (size >= 8) {
         titleID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 12) {
         messageID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 16) {
         maxButtonID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 20) {
         iconID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 24) {
         flags = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 28) {
         autoDismissMS = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 32) {
         autoDismissEvent = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      // font type 8 carries an extra 32-bit resource ID, shifting the later fields
      int fontOffset = 0;
      // The font block is two shorts at offset 32; with type 8 the short resource ID is replaced
      // by the following int, so the class name moves from offset 36 to 40 and needs size >= 44.
      if (size >= 36) {
         fontType = ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         fontResID = ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         if (fontType == 8) {
            fontResID = ByteArray.readInt(this.m_data, this.m_ptr);
            this.m_ptr += 4;
            fontOffset = 4;
         }
      }

      int classNameID = 0;
      if (size >= 40 + fontOffset) {
         classNameID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      int sleepScreenMessageID = 0;
      if (size >= 44 + fontOffset) {
         sleepScreenMessageID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      int backgroundImageID = 0;
      if (size >= 48 + fontOffset) {
         backgroundImageID = ByteArray.readInt(this.m_data, this.m_ptr);
         // The background ID is read without a 4-byte advance; instead the cursor jumps to record
         // start + size, skipping it and any trailing bytes. Example: size 52 with no font offset
         // moves the cursor from offset 44 by 8 bytes to 52.
         this.m_ptr = this.m_ptr + (size - (44 + fontOffset));
      }

      AlertWindow alert;
      // A class-name string selects a custom window through the factory; the cast throws if the
      // view is not an AlertWindow, and a null view returns null with the buttons left undecoded.
      if (classNameID != 0) {
         String className = this.m_database.getString(classNameID);
         alert = (AlertWindow)this.m_factory.createView(className);
         if (alert == null) {
            return null;
         }
      } else {
         alert = new AlertWindow();
      }

      // Must be set before buttons are decoded, since decodeAlertButton passes m_eventArg to every
      // frame button.
      this.m_eventArg = alert;
      if (this.m_listener == null) {
         this.m_listener = alert;
      }

      if (titleID != 0) {
         String title = this.m_database.getString(titleID);
         // Strings recognized as HTML are converted to styled text; others are set as plain
         // strings.
         if (DialogResourceDecoder.isHTML(title)) {
            alert.setTitle(HTML.fromHTML(title));
         } else {
            alert.setTitle(title);
         }
      }

      if (messageID != 0) {
         String message = this.m_database.getString(messageID);
         if (DialogResourceDecoder.isHTML(message)) {
            alert.setMessage(HTML.fromHTML(message));
         } else {
            alert.setMessage(message);
         }
      }

      if (sleepScreenMessageID != 0) {
         String message = this.m_database.getString(sleepScreenMessageID);
         alert.setSleepScreenMessage(message);
      }

      if (backgroundImageID != 0) {
         Bitmap image = this.m_database.getBitmap(backgroundImageID);
         alert.setBackground(image);
      }

      if (maxButtonID != 0) {
         alert.setMaxControlID(maxButtonID);
      }

      // An explicit icon ID wins; otherwise the first set bit among stop (4), note (32), caution
      // (64) and trash (128) picks one system bitmap, so flags 36 yields the stop icon.
      if (iconID != 0) {
         Bitmap icon = this.m_database.getBitmap(iconID);
         alert.setBitmap(icon);
      } else if ((flags & 4) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1428);
         alert.setBitmap(icon);
      } else if ((flags & 32) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1427);
         alert.setBitmap(icon);
      } else if ((flags & 64) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1433);
         alert.setBitmap(icon);
      } else if ((flags & 128) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1184);
         alert.setBitmap(icon);
      }

      // Style precedence is system dialog (1) over system error (256) over app alert style (512);
      // with none of these set, the window's style is left untouched.
      if ((flags & 1) != 0) {
         alert.setWindowStyle(1);
      } else if ((flags & 256) != 0) {
         alert.setWindowStyle(2);
      } else if ((flags & 512) != 0) {
         alert.setWindowStyle(3);
      }

      // Runs after icon selection, so the no-icon flag clears even an icon loaded from an explicit
      // ID.
      if ((flags & 8) != 0) {
         alert.setBitmap(null);
      }

      if ((flags & 16) != 0) {
         alert.setForceNoButtons(true);
      }

      if ((flags & 2) != 0) {
         alert.setLayoutBottomFrameButtonsVertically(true);
      }

      // Only a nonzero delay arms auto-dismiss; the current m_eventArg and m_listener are captured
      // at this point.
      if (autoDismissMS != 0) {
         alert.setAutoDismiss(autoDismissMS, autoDismissEvent, this.m_eventData, this.m_eventArg, this.m_listener);
      }

      // getFont is called even when no font block was read (type and ID both 0); a null result
      // keeps the window's default message font.
      Font font = DialogResourceDecoder.getFont(this.m_database, fontType, fontResID);
      if (font != null) {
         alert.setMessageFont(font);
      }

      alert.setListener(this.m_listener);
      alert.setDefaultListener(this.m_listener);

      // This header carries no button count, so the loop relies on each decodeAlertButton call
      // advancing m_ptr.
      while(this.m_ptr < origPtr + this.m_size) {
         this.decodeAlertButton(alert);
      }

      return alert;
   }

   /**
    * Uses the same header layout as decodeAlert, except that offset 12 holds a short max child ID
    * plus byte counts of buttons and fields, and there are no sleep-screen or background fields.
    * Exactly numButtons buttons and then numFields text fields follow.
    */
   final TextInputAlertWindow decodeTextInputAlert() {
      int origPtr = this.m_ptr;
      int flags = 0;
      int titleID = 0;
      int messageID = 0;
      int maxChildID = 0;
      int numButtons = 0;
      int numFields = 0;
      int iconID = 0;
      int autoDismissMS = 0;
      int autoDismissEvent = 0;
      int fontType = 0;
      int fontResID = 0;
      int size = ByteArray.readInt(this.m_data, this.m_ptr);
      this.m_ptr += 4;
      if (size >= 8) {
         titleID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 12) {
         messageID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 16) {
         maxChildID = ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         // Counts are unsigned bytes, giving 0 to 255 records of each kind.
         numButtons = this.m_data[this.m_ptr] & 255;
         ++this.m_ptr;
         numFields = this.m_data[this.m_ptr] & 255;
         ++this.m_ptr;
      }

      if (size >= 20) {
         iconID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 24) {
         flags = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 28) {
         autoDismissMS = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 32) {
         autoDismissEvent = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      // font type 8 carries an extra 32-bit resource ID, shifting the later fields
      int fontOffset = 0;
      if (size >= 36) {
         fontType = ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         fontResID = ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         if (fontType == 8) {
            fontResID = ByteArray.readInt(this.m_data, this.m_ptr);
            this.m_ptr += 4;
            fontOffset = 4;
         }
      }

      int classNameID = 0;
      if (size >= 40 + fontOffset) {
         classNameID = ByteArray.readInt(this.m_data, this.m_ptr);
         // Jumps to record start + size, skipping the class-name ID and any trailing bytes; size
         // 40 with no font offset moves from offset 36 to 40.
         this.m_ptr = this.m_ptr + (size - (36 + fontOffset));
      }

      TextInputAlertWindow alert;
      if (classNameID != 0) {
         String className = this.m_database.getString(classNameID);
         alert = (TextInputAlertWindow)this.m_factory.createView(className);
         if (alert == null) {
            return null;
         }
      } else {
         alert = new TextInputAlertWindow("");
      }

      this.m_eventArg = alert;
      if (this.m_listener == null) {
         this.m_listener = alert;
      }

      if (titleID != 0) {
         String title = this.m_database.getString(titleID);
         if (DialogResourceDecoder.isHTML(title)) {
            alert.setTitle(HTML.fromHTML(title));
         } else {
            alert.setTitle(title);
         }
      }

      if (messageID != 0) {
         String message = this.m_database.getString(messageID);
         if (DialogResourceDecoder.isHTML(message)) {
            alert.setMessage(HTML.fromHTML(message));
         } else {
            alert.setMessage(message);
         }
      }

      if (maxChildID != 0) {
         alert.setMaxControlID(maxChildID);
      }

      if (iconID != 0) {
         Bitmap icon = this.m_database.getBitmap(iconID);
         alert.setBitmap(icon);
      } else if ((flags & 4) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1428);
         alert.setBitmap(icon);
      } else if ((flags & 32) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1427);
         alert.setBitmap(icon);
      } else if ((flags & 64) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1433);
         alert.setBitmap(icon);
      } else if ((flags & 128) != 0) {
         Bitmap icon = ResourceDatabase.getSysBitmap(-1184);
         alert.setBitmap(icon);
      }

      if ((flags & 1) != 0) {
         alert.setWindowStyle(1);
      } else if ((flags & 256) != 0) {
         alert.setWindowStyle(2);
      } else if ((flags & 512) != 0) {
         alert.setWindowStyle(3);
      }

      if ((flags & 8) != 0) {
         alert.setBitmap(null);
      }

      if ((flags & 16) != 0) {
         alert.setForceNoButtons(true);
      }

      if ((flags & 2) != 0) {
         alert.setLayoutBottomFrameButtonsVertically(true);
      }

      if (autoDismissMS != 0) {
         alert.setAutoDismiss(autoDismissMS, autoDismissEvent, this.m_eventData, this.m_eventArg, this.m_listener);
      }

      Font font = DialogResourceDecoder.getFont(this.m_database, fontType, fontResID);
      if (font != null) {
         alert.setMessageFont(font);
      }

      alert.setListener(this.m_listener);
      alert.setDefaultListener(this.m_listener);

      int index;
      // Buttons must precede fields in the stream; each call advances m_ptr past one record, so
      // the returned cursor is not needed.
      for(index = 0; index < numButtons; ++index) {
         this.decodeAlertButton(alert);
      }

      for(index = 0; index < numFields; ++index) {
         this.decodeAlertTextField(alert);
      }

      return alert;
   }

   /**
    * Reads one button record at m_ptr, adds it to the alert's frame and returns the updated
    * cursor. The first 8 bytes (size, short ID, shortcut byte, position byte) are always read,
    * while later fields depend on size.
    */
   private final int decodeAlertButton(AlertWindow alert) {
      int flags = 0;
      int titleID = 0;
      // An absent event type stays Integer.MIN_VALUE.
      int eventType = Integer.MIN_VALUE;
      int eventWhat = 0;
      int subMenuID = 0;
      int iconID = 0;
      int size = ByteArray.readInt(this.m_data, this.m_ptr);
      this.m_ptr += 4;
      short id = (short)ByteArray.readShort(this.m_data, this.m_ptr);
      this.m_ptr += 2;
      short shortcut = (short)(this.m_data[this.m_ptr] & 255);
      ++this.m_ptr;
      short position = (short)(this.m_data[this.m_ptr] & 255);
      ++this.m_ptr;
      if (size >= 12) {
         flags = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 16) {
         titleID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 20) {
         eventType = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 24) {
         iconID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      // Without an explicit event data field, the button's short ID is used, sign-extended to int.
      int eventData = id;
      if (size >= 28) {
         eventData = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 32) {
         eventWhat = ByteArray.readInt(this.m_data, this.m_ptr);
         // Skips to record start + size; eventWhat sits at offset 28, so size 32 advances exactly
         // 4 bytes.
         this.m_ptr = this.m_ptr + (size - 28);
      }

      String title;
      if (titleID != 0) {
         title = this.m_database.getString(titleID);
      } else {
         title = "";
      }

      // The flags word is passed whole, and the shortcut byte becomes a char.
      Button button = alert.addFrameButton(position, title, flags, eventType, eventWhat, eventData, this.m_eventArg, (char)shortcut, id);
      if (iconID != 0) {
         Bitmap icon = this.m_database.getBitmap(iconID);
         button.setBitmap(icon);
         button.setBitmapAlignment(1);
      }

      return this.m_ptr;
   }

   /**
    * Reads one text field record, adds the field to the alert, applies flag-driven options and
    * returns the updated cursor. The cursor advances even when addTextField returns null, keeping
    * later records aligned.
    */
   private final int decodeAlertTextField(TextInputAlertWindow alert) {
      int flags = 0;
      short id = 0;
      short maxLength = 0;
      int titleID = 0;
      int initialTextID = 0;
      int size = ByteArray.readInt(this.m_data, this.m_ptr);
      this.m_ptr += 4;
      if (size >= 8) {
         titleID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 12) {
         // The ID and the max length share one 4-byte slot, read as two shorts.
         id = (short)ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
         maxLength = (short)ByteArray.readShort(this.m_data, this.m_ptr);
         this.m_ptr += 2;
      }

      if (size >= 16) {
         initialTextID = ByteArray.readInt(this.m_data, this.m_ptr);
         this.m_ptr += 4;
      }

      if (size >= 20) {
         flags = ByteArray.readInt(this.m_data, this.m_ptr);
         // flags sits at offset 16, so size - 16 moves to the record end, for example 4 bytes for
         // size 20.
         this.m_ptr = this.m_ptr + (size - 16);
      }

      String title;
      if (titleID != 0) {
         title = this.m_database.getString(titleID);
      } else {
         title = "";
      }

      String initialText;
      if (initialTextID != 0) {
         initialText = this.m_database.getString(initialTextID);
      } else {
         initialText = "";
      }

      boolean password = false;
      if ((flags & 2) != 0) {
         password = true;
      }

      TextField textField = alert.addTextField(title, maxLength, password, id);
      if (textField != null) {
         if (initialText != null) {
            textField.setText(initialText);
         }

         if ((flags & 1) != 0) {
            textField.disable();
         }

         if ((flags & 4) != 0) {
            textField.setAcceptKeyRepeats(false);
         }

         if ((flags & 4) != 0) {
            textField.setAdvanceFocusOnReturnKey(true);
         }

         // If both justify bits are set, center (32) is applied last and wins.
         if ((flags & 16) != 0) {
            textField.setAlignment(2);
         }

         if ((flags & 32) != 0) {
            textField.setAlignment(1);
         }

         if ((flags & 64) != 0) {
            textField.setEditable(false);
         }

         if ((flags & 4096) != 0) {
            textField.setAutoText(true);
         }

         if ((flags & 16384) != 0) {
            textField.setAutoCap(true);
         }

         // Filters are chained through attachFilter in a fixed order and attached once at the end;
         // with no filter bits set, none is attached.
         TextInputFilter filter = null;
         if ((flags & 256) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newNumericFilter());
         }

         if ((flags & 512) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newAlphaFilter());
         }

         if ((flags & 1024) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newNewlineFilter());
         }

         if ((flags & 2048) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newEmailAddressFilter());
         }

         if ((flags & 8192) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newAllCapsFilter());
         }

         if ((flags & 32768) != 0) {
            filter = DialogResourceDecoder.attachFilter(filter, TextInputFilter.newInitialCapsFilter());
         }

         if (filter != null) {
            textField.attachInputFilter(filter);
         }

         // Select-all runs after the initial text is set, so it covers that text.
         if ((flags & 128) != 0) {
            textField.selectAll();
         }
      }

      return this.m_ptr;
   }

   /**
    * A null factory is replaced by the default one; the cursor starts at 0 and m_size is the full
    * array length, so data must be non-null.
    */
   AlertResourceDecoder(ResourceDatabase db, byte[] data, Listener listener, Factory factory) {
      if (factory == null) {
         factory = Factory.getDefaultFactory();
      }

      this.m_database = db;
      this.m_data = data;
      this.m_ptr = 0;
      this.m_size = data.length;
      this.m_eventData = 0;
      this.m_eventArg = null;
      this.m_listener = listener;
      this.m_factory = factory;
   }
}
