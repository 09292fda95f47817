/*
 * Base for wizard pages that build grid-layout input controls and check their input. When the page
 * is registered as a listener on its controls, each text edit or selection calls checkValidity.
 * checkValidity asks getInvalidMessage for an error, then sets the error message and whether the
 * page is complete. When the page is shown, a task queued on the display calls fetchData until it
 * succeeds, then sets focus and checks the input. A non-empty disabled message blocks completion
 * and disables controls created while it is set.
 */
package com.bralatro.eclipse.ui.wizard;

import com.bralatro.eclipse.core.util.StringUtils;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractWizardPage extends WizardPage
    implements ModifyListener, SelectionListener {
  
  protected IDialogSettings _settings;
  /**
   * Default character limit for text fields and areas built without an explicit limit; also used
   * by textFieldTruncate.
   */
  protected int _textFieldLimit;
  /**
   * When true, canFlipToNextPage returns false even if the page is complete.
   */
  protected boolean _isLastPage;
  /**
   * Stays false until fetchData returns true, so each showing of the page retries the fetch until
   * it succeeds.
   */
  protected boolean _isDataFetched;
  /**
   * A non-empty value disables controls created while it is set and is returned as the invalid
   * message.
   */
  protected String _disabledMessage;

  public AbstractWizardPage(String pageId, IDialogSettings settings,
      int textFieldLimit) {
    this(pageId, settings, textFieldLimit, null);
  }
  public AbstractWizardPage(String pageId, IDialogSettings settings,
      int textFieldLimit, String disabledMessage) {
    super(pageId);
    _settings = settings;
    _textFieldLimit = textFieldLimit;
    // The page starts incomplete, so the wizard cannot move on until checkValidity finds no error.
    setPageComplete(false);
    _disabledMessage = disabledMessage;
  }
  
  public void setIsLastPage(boolean isLastPage) {
    _isLastPage = isLastPage;
  }
  public boolean isLastPage() {
    return _isLastPage;
  }
  public boolean canFlipToNextPage() {
    if (isPageComplete() && !isLastPage()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      // asyncExec runs this after the current event has been handled, so it runs once the page is
      // on screen rather than inside setVisible.
      getShell().getDisplay().asyncExec(new Runnable() {
        public void run() {
          if (!_isDataFetched) {
            _isDataFetched = fetchData();
          }
          setInitialFocus();
          // Errors are shown at once if fetching failed or a disabled message is set. Otherwise an
          // invalid new page is only marked incomplete and shows its valid message, with no error
          // text.
          checkValidity(!_isDataFetched || shouldDisplayInitialInvalidMessage());
        }
      });      
    }
  }

  /**
   * Edits always show errors, unlike the first check when the page is shown.
   */
  public void modifyText(ModifyEvent e) {
    checkValidity(true);
  }
  
  public void widgetSelected(SelectionEvent e) {
    checkValidity(true);
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    checkValidity(true);
  }
  
  /**
   * Does nothing here; a subclass may override it to copy its field values into the given object.
   */
  public void harvest(Object struct) {
  }
  
  protected Composite constructStandardControl(Composite parent) {
    return constructStandardControl(parent, 2);
  }
  /**
   * A grid with no margins that fills its parent and uses the parent's font. The default of two
   * columns fits the label-plus-field rows that the add helpers create.
   */
  protected Composite constructStandardControl(Composite parent, int numColumns) {
    Composite control = new Composite(parent, SWT.NULL);
    GridData data = new GridData(GridData.FILL_BOTH);
    control.setLayoutData(data);
    GridLayout layout = new GridLayout(numColumns, false);
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    control.setLayout(layout);
    control.setFont(parent.getFont());
    return control;
  }
  
  /**
   * Returning false leaves _isDataFetched false, so errors are shown at once and the next showing
   * calls this again.
   */
  protected boolean fetchData() {
    return true;
  }

  protected void setInitialFocus(){
  }
  
  protected String getValidMessage() {
    return null;
  }

  protected boolean isEnabled() {
    return StringUtils.isEmpty(_disabledMessage);
  }

  protected String getDisabledMessage() {
    return _disabledMessage;
  }
  protected void  setDisabledMessage(String message) {
    _disabledMessage = message;
  }

  /**
   * Return null if input is valid, otherwise return an error message.
   */
  protected String getInvalidMessage() {
    if (!StringUtils.isEmpty(_disabledMessage))
      return _disabledMessage;
    return null;
  }
  
  protected boolean shouldDisplayInitialInvalidMessage() {
    return !StringUtils.isEmpty(_disabledMessage);
  }
  
  /**
   * If getInvalidMessage returns null, the message is reset and the page is complete. Any other
   * value makes the page incomplete. The value is shown as the error only when it is non-empty and
   * display is requested; otherwise the error is cleared and the valid message is shown. So an
   * empty string blocks completion without showing any error.
   */
  protected void checkValidity(boolean displayErrorMessage) {
    String errorMessage = getInvalidMessage();
    if (errorMessage != null) {
      if (!StringUtils.isEmpty(errorMessage) && displayErrorMessage) {
        setErrorMessage(errorMessage);
      } else {
        setErrorMessage(null);
        setMessage(getValidMessage());
      }
      setPageComplete(false);
      return;
    }
    resetMessage();
    setPageComplete(true);
  }
  
  protected void resetMessage() {
    setErrorMessage(null);
    setMessage(getValidMessage());
  }

  /**
   * An empty label across two columns acts as a blank row.
   */
  protected void addVerticalSpace(Composite parent) {
    Label l = new Label(parent, SWT.NONE);
    GridData gd = new GridData();
    gd.horizontalSpan = 2;
    l.setLayoutData(gd);  
  }

  /**
   * Spans two columns so the check box takes a whole row of the two-column grid.
   */
  protected Button addCheckbox(Composite parent, String label) {
    Button button = new Button(parent, SWT.CHECK);
    if (label != null)
      button.setText(label);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.horizontalSpan = 2;
    button.setLayoutData(data);
    return button;
  }
  
  protected Text addTextArea(Composite parent, String label, int height) {
    return addTextArea(parent, label, _textFieldLimit, height);
  }

  /**
   * The label is aligned to the top so it sits beside the first line of a tall area. If height is
   * above 0, it fixes the area's height; otherwise the area grows to fill the spare vertical
   * space.
   */
  protected Text addTextArea(Composite parent, String label, int limit, int height) {
    Label labelControl = addLabel(parent,  label, GridData.FILL);
    ((GridData)labelControl.getLayoutData()).verticalAlignment = GridData.BEGINNING;
    Text field = new Text(parent,
        SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
    field.setTextLimit(limit);
    field.setEnabled(isEnabled());
    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    if (height > 0) {
      data.heightHint = height;
    } else {
      data.verticalAlignment = GridData.FILL;
      data.grabExcessVerticalSpace = true;
    }
    field.setLayoutData(data);
    return field;
  }
  
  protected Text addTextField(Composite parent, String label, boolean focus) {
    return addTextField(parent, label, focus, _textFieldLimit);
  }
  protected Text addTextField(Composite parent, String label, boolean focus, int limit)  {
    addLabel(parent,  label, GridData.FILL);
    return addTextField(parent, limit, focus, GridData.FILL);
  }
  protected Text addTextField(Composite parent, String label, boolean focus, int limit, int style) {
    addLabel(parent,  label, GridData.FILL);
    return addTextField(parent, limit, focus, GridData.FILL, style);
  }
  protected Text addTextField(Composite parent, int limit, boolean focus, int align)  {
    return addTextField(parent, limit, focus, GridData.FILL, SWT.SINGLE | SWT.BORDER);
  }
  /**
   * widthHint keeps the preferred width small, and grabExcessHorizontalSpace lets the layout widen
   * the field. The field gets focus only when asked, and its enabled state comes from isEnabled at
   * creation time.
   */
  protected Text addTextField(Composite parent, int limit, boolean focus, int align, int style)  {
    Text field = new Text(parent, style);
    field.setTextLimit(limit);
    field.setEnabled(isEnabled());
    GridData data = new GridData();
    data.horizontalAlignment = align;
    data.grabExcessHorizontalSpace = true;
    data.widthHint = 64 ;
    field.setLayoutData(data);
    if (focus) {
      field.setFocus();
    }
    return field;
  }

  protected Label addLabel(Composite parent,  String text, int align) {
    return addLabel(parent,  text, align, 1);
  }
  /**
   * The label spans colSpan columns; the shorter overload uses one column.
   */
  protected Label addLabel(Composite parent,  String text, int align, int colSpan) {
    Label label = new Label(parent, SWT.LEFT);
     label.setText(text);
    GridData data;
    data = new GridData();
    data.horizontalAlignment = align;
    data.horizontalSpan = colSpan;
    label.setLayoutData(data);
    label.setFont(parent.getFont());
    return label;
  }
  
  protected Combo addComboField(Composite parent, String label) {
    addLabel(parent, label, GridData.FILL);
    Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setEnabled(isEnabled());
    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    combo.setLayoutData(data);
    return combo;
  }
  
  /**
   * The empty first label fills the label column, so the message lines up with the fields in the
   * second column.
   */
  protected Label addMessage(Composite parent, String msg) {
    addLabel(parent, "", GridData.FILL);
    return addLabel(parent, msg, GridData.FILL);
  }

  /**
   * Builds a two-column note: a title in the banner font at the top left and a wrapping message
   * beside it.
   */
  protected Composite addNote(Font font, Composite composite, String title, String message) {
    Composite messageComposite = new Composite(composite, SWT.NONE);
    GridLayout messageLayout = new GridLayout();
    messageLayout.numColumns = 2;
    messageLayout.marginWidth = 0;
    messageLayout.marginHeight = 0;
    messageComposite.setLayout(messageLayout);
    messageComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    messageComposite.setFont(font);
    
    Label noteLabel = new Label(messageComposite, SWT.BOLD);
    noteLabel.setText(title);
    noteLabel.setFont(JFaceResources.getBannerFont());
    noteLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
    
    Label messageLabel = new Label(messageComposite, SWT.WRAP);
    messageLabel.setText(message);
    messageLabel.setFont(font);

    // This replaces the fill layout data set earlier, so the note spans two parent columns but
    // does not stretch horizontally.
    GridData gd = new GridData();
    gd.horizontalSpan = 2;
    messageComposite.setLayoutData(gd);
    return messageComposite;
  }
  
  protected String textFieldTruncate(String src) {
    return StringUtils.truncate(src, _textFieldLimit);
  }
  
  /**
   * Empty text passes only when optional. Otherwise the text must parse as an int: "12" passes,
   * while "1.5" and "3000000000" fail. Catching Throwable also covers null text, for which
   * parseInt throws.
   */
  protected boolean intFieldOk(Text field, boolean optional) {
    try {
      String text = field.getText();
      if (optional && (text == null || text.length() == 0))
        return true;
      Integer.parseInt(text);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
  
  /**
   * Empty text passes only when optional; other text must pass the core utility's Java identifier
   * check.
   */
  protected boolean filenameFieldOk(Text field, boolean optional) {
    String text = field.getText();
    int count = text.length();
    if (count  == 0)
      return optional;
    return StringUtils.isJavaIdentifier(text);
  }
  
  /**
   * matches tests the whole string against \w*, so only letters, digits and underscores are
   * allowed: "abc_1" passes, "a-b" and "a b" fail.
   */
  protected boolean textFieldOk(Text field, boolean optional) {
    String text = field.getText();
    int count = text.length();
    if (count  == 0)
      return optional;
    return text.matches("\\w*");
  }

}
