/*
 * Builds a popup menu listing every tone name returned by ToneGallery, group by group, and lets
 * the user pick one or cancel. onDecoded fills the menu. init must come after it, because init
 * appends a divider and a cancel item to that same menu. init also fills the prompt text and
 * stores the target and callbacks. On a choice, receiveEvent sends the target an Event carrying
 * the chosen MenuItem, or null on cancel. It then fires the success callback with 0 or the failure
 * callback with -8.
 */
package danger.audio;

import danger.app.Event;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.ui.DialogWindow;
import danger.ui.MenuItem;
import danger.ui.PopupMenu;
import danger.ui.StaticTextBox;
import danger.util.format.StringFormat;

import java.util.Vector;

class DeleteRingToneDialog extends DialogWindow {

  private Event m_successCallback;
  private Event m_failureCallback;

  /**
   * Each group's tone names become items whose user data is the group name, so whoever receives
   * the chosen item can tell which group it belongs to.
   */
  public void onDecoded() {
    mMenu = (PopupMenu) getDescendantWithID(3);
    Vector groupVector = ToneGallery.getGroupNames(8, 0);
    int groupCount = groupVector.size();
    int i = 0;
    while (i < groupCount) {
      String groupName = (String) groupVector.elementAt(i);
      Vector fileVector = ToneGallery.getNamesFromGroup(groupName, 8, 0);
      int fileCount = fileVector.size();
      int j = 0;
      while (j < fileCount) {
        MenuItem item = new MenuItem((String) fileVector.elementAt(j));
        item.setUserData(groupName);
        mMenu.addItem(item);
        j++;
      }
      i++;
    }
  }

  /**
   * The text box's existing text serves as a format template; the tone name is inserted in double
   * quotes, or a system string when replaceTone is null or empty.
   */
  void init(String replaceTone, Listener target, int result, Event successCallback, Event failureCallback) {
    StaticTextBox text = (StaticTextBox) getDescendantWithID(2);
    String replaceText;
    if (replaceTone != null && replaceTone.length() != 0) {
      StringBuffer sb = new StringBuffer("\"");
      sb.append(replaceTone);
      sb.append('"');
      replaceText = sb.toString();
    } else {
      replaceText = ResourceDatabase.getSysString(-8034);
    }
    String newText = StringFormat.withFormat(text.getText(), replaceText);
    text.setText(newText);
    setSleepScreenMessage(newText);
    mTarget = target;
    mCallbackResult = result;
    m_successCallback = successCallback;
    m_failureCallback = failureCallback;
    mMenu.addDivider();
    if (replaceTone != null && replaceTone.length() != 0) {
      replaceText = replaceTone;
    } else {
      replaceText = ResourceDatabase.getSysString(-8040);
    }
    // This last item is labelled with the tone name itself when one is given, and receiveEvent
    // treats it as cancel rather than as a selection.
    mCancelItem = new MenuItem(replaceText);
    mMenu.addItem(mCancelItem);
  }

  public boolean receiveEvent(Event e) {
    switch(e.type) {
      case -40007: {
        int index = mMenu.getValue();
        MenuItem item = mMenu.getItem(index);
        if (item == mCancelItem) {
          cancel();
          return true;
        }
        // An index with no item sends nothing to the target, but the success callback below still
        // fires with 0.
        if (item != null) {
          mTarget.sendEvent(new Event(mCallbackResult, 0, 0, item));
        }
        if (m_successCallback != null) {
          ToneGallery.pSendEventWithError(m_successCallback, 0);
        }
        return true;
      }
      case -40008: {
        cancel();
        return true;
      }
      default: {
        return super.receiveEvent(e);
      }
    }
  }

  /**
   * Shared by the cancel item and the -40008 event: the target always gets a null payload before
   * the optional failure callback.
   */
  private final void cancel() {
    mTarget.sendEvent(new Event(mCallbackResult, 0, 0, null));
    if (m_failureCallback != null) {
      ToneGallery.pSendEventWithError(m_failureCallback, -8);
    }
  }

  private Listener mTarget;
  private int mCallbackResult;
  private PopupMenu mMenu;
  private MenuItem mCancelItem;
}
