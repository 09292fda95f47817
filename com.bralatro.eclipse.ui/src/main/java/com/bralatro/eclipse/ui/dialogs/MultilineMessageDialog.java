/*
 * Extends the JFace message dialog with a resizable shell and a custom dialog area. The
 * constructor stores the items and the header flag, and createDialogArea reads them to choose one
 * of three layouts: a numbered, scrolling read-only text for several items, a wrapped label under
 * a reason header for one item, or a plain read-only text for one item without a header. The
 * static open methods build the dialog with an OK button, optionally preceded by an extra default
 * button, and show it.
 */
package com.bralatro.eclipse.ui.dialogs;

import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIPlugin;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog that displays a message plus an optional listing of items, shown
 * one item per line. A listing of several items is numbered and appears with
 * a scrollbar.
 */
public class MultilineMessageDialog extends MessageDialog {
	/**
	 * Items shown under the message; a null or empty collection shows only the message.
	 */
	private Collection _listItems;	
	/**
	 * When true, the message label is rewritten through the formatErrorReason or
	 * formatErrorReasons resource strings, chosen by the item count.
	 */
	private boolean _showReasonHeader;

	public MultilineMessageDialog(Shell parentShell,
			String dialogTitle, 
			Image dialogTitleImage, 
			String dialogMessage,
			Collection listItems,
			int dialogImageType, 
			String[] dialogButtonLabels, 
			int defaultIndex,
			boolean showReasonHeader) {
		super(parentShell, 
				dialogTitle, 
				dialogTitleImage, 
				dialogMessage,
				dialogImageType, 
				dialogButtonLabels, 
				defaultIndex);
		
		// A resizable shell lets the user enlarge the dialog to read a long list.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		_listItems = listItems;
		_showReasonHeader = showReasonHeader;
	}

	protected Control createDialogArea(Composite parent) {
	      // create a composite without margins holding the image and the main panel
	      Composite composite = new Composite(parent, SWT.NONE);
	      // Two columns hold the icon and the main panel; with no icon, the panel takes the first
	      // cell.
	      GridLayout layout = new GridLayout(2, false);
	      layout.marginHeight = 0;
	      layout.marginWidth = 0;
	      composite.setLayout(layout);
	      GridData data = new GridData(GridData.FILL_BOTH);
	      data.horizontalSpan = 2;
	      composite.setLayoutData(data);

	      Image image = getImage();
	      if (image != null) {
	         imageLabel = new Label(composite, SWT.NULL);
	         // The image's background is matched to the label's, so the icon blends with the
	         // dialog.
	         image.setBackground(imageLabel.getBackground());
	         imageLabel.setImage(image);
	         imageLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING));
	      }

	      // create a sub-composite for the message and the list
	      Composite mainPanel = new Composite(composite, SWT.NONE);
	      GridLayout gl = new GridLayout();
	      gl.marginHeight = 0;
	      gl.marginWidth = 0;
	      gl.marginRight = 0;
	      gl.marginLeft = 0;
	      gl.marginTop = 0;
	      gl.marginBottom = 0;
	      gl.verticalSpacing=0;
	      mainPanel.setLayout(gl);
	      GridData gd = new GridData(GridData.FILL_BOTH);
	      gd.verticalIndent = 0;
	      gd.horizontalIndent = 0;
	      // The width hint gives the panel at least the standard message-area width, so wrapped
	      // text does not collapse to a narrow column.
	      gd.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
	      mainPanel.setLayoutData(gd);
	      
	      // create message label
	      Label messageText = null;
	      if (message != null) {
	    	  messageText = new Label(mainPanel, SWT.WRAP);
	    	  messageText.setFont(JFaceResources.getDialogFont());
	    	  gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
	    	  gd.verticalIndent = 0;
	    	  gd.horizontalIndent = 0;	    	  
	    	  messageText.setLayoutData(gd);
	    	  // The extra line break leaves a line of space between the message and any list below
	    	  // it.
	    	  messageText.setText(message + "\n ");
	      }

	      // create optional list of items
	      if (_listItems != null && _listItems.size() > 0) {
	    	  gd = new GridData(GridData.FILL_BOTH);
	    	  // This branch handles two or more items and returns early; the code after it only
	    	  // ever sees exactly one item.
	    	  if (_listItems.size() != 1) {
	    		  if (_showReasonHeader && messageText != null)
	    			  messageText.setText( UIPlugin.getResourceString("formatErrorReasons", new Object[] { message }));
	    		  Text listText = new Text(mainPanel, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP);
	    		  // The 100-DLU height hint limits the list's size, so a long list scrolls instead
	    		  // of growing the dialog.
	    		  gd.heightHint = convertVerticalDLUsToPixels(100);
	    		  gd.verticalIndent = 4;
	    		  listText.setLayoutData(gd);
	    		  listText.setFont(JFaceResources.getDialogFont());

	    		  StringBuffer buf = new StringBuffer();
	    		  int index = 1;
	    		  for (Iterator it = _listItems.iterator(); it.hasNext(); ) {
	    			  // Example: items "x" and "y" give formatNumberedItem with (1, x) and (2, y),
	    			  // each followed by a newline.
	    			  buf.append(UIPlugin.getResourceString("formatNumberedItem", 
	    					  new Object[] { Integer.toString(index), it.next() })).append("\n");
	    			  index++;
	    		  }
	    		  // The list is non-empty, so the buffer always ends with one newline, and this
	    		  // removes it.
	    		  buf.setLength(buf.length() - 1);
	    		  listText.setText(buf.toString());
	    		  return composite;
	    	  }
	    	  // With a header, the single item goes in a wrapped label; without one, a read-only
	    	  // Text is used. Either way it gets the same fill-both layout data as the list.
	    	  if (_showReasonHeader) {
	    		  if (messageText != null)
	    			  messageText.setText(UIPlugin.getResourceString("formatErrorReason", new Object[] { message }));
	    		  Label listText = new Label(mainPanel, SWT.WRAP);
	    		  listText.setLayoutData(gd);
	    		  listText.setFont(JFaceResources.getDialogFont());
	    		  // Only the first element is read; the size check above guarantees there is
	    		  // exactly one.
	    		  listText.setText(_listItems.iterator().next().toString());
	    	  } else {
	    		  Text listText = new Text(mainPanel, SWT.READ_ONLY | SWT.WRAP);
	    		  listText.setLayoutData(gd);
	    		  listText.setFont(JFaceResources.getDialogFont());
	    		  listText.setText(_listItems.iterator().next().toString());
	    	  }
	      }
	      
	      return composite;
	}
	
	
	/**
	 * Always shows a single OK button and discards the dialog's return code.
	 */
	public static void open(Shell parent, 
			String title, 
			String message, 
			Collection listItems, 
			int iconType, 
			boolean showReasonHeader) {
	      MultilineMessageDialog dialog = new MultilineMessageDialog(parent, 
	            title, 
	            null, 
	            message, 
	            listItems, 
	            iconType, 
	            new String[] { IDialogConstants.OK_LABEL }, 
	            0,
	            showReasonHeader);
	      dialog.open();
	}    
	
	
	public static int open(Shell parent, 
			String title, 
			String message, 
			Collection listItems, 
			String extraButtonText, 
			int iconType,
			boolean showReasonHeader) {
		// If StringUtils.isEmpty reports no extra label, the dialog is shown with OK only and the
		// result is fixed at 0.
		if (StringUtils.isEmpty(extraButtonText)) {
			MultilineMessageDialog.open(parent, title, message, listItems, iconType, showReasonHeader);
			return 0;
		}
		// The extra button comes first and is the default (index 0); MessageDialog.open returns
		// the index of the button pressed, so 0 is the extra button and 1 is OK.
		MultilineMessageDialog dialog = new MultilineMessageDialog(parent, 
				title, 
				null, 
				message, 
				listItems, 
				iconType, 
				new String[] { extraButtonText, IDialogConstants.OK_LABEL }, 
				0,
				showReasonHeader);
		return dialog.open();
	}
}
