/*
 * Drives the SIM PIN, PIN2, PUK and FDN dialogs as a small state machine held in one shared
 * listener instance. Each public static entry point refuses to start while mOperation is not
 * kOper_None. It records the operation and the caller's done event, then shows a text-input alert
 * whose button events come back to receiveEvent. receiveEvent reads the entered codes, starts the
 * matching GSMSecurity or phone-interface call with an internal event aimed back at itself, and
 * shows a progress alert until that reply arrives. Failures re-prompt or show an alert depending
 * on the SIM status, and finished flows end in operationComplete, which delivers an AsyncResult to
 * the caller and returns the state to idle.
 */
package danger.system;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.ui.AlertWindow;
import danger.ui.Button;
import danger.ui.TextInputAlertWindow;
import danger.util.AsyncResult;
import danger.util.DEBUG;
import danger.util.format.StringFormat;

/**
* Provides normal UI prompts and error handling associated with
* the methods of GSMSecurity.
*/
public class GSMSecurityPrompts extends Listener {
	
	/**
	 * Single shared instance created by initialize; every public static method dereferences it, so
	 * initialize must run before any of them.
	 */
	private static GSMSecurityPrompts	sMe;
	
	/**
	 * Types of the internal events handed to GSMSecurity and the phone interface; their replies
	 * arrive in receiveEvent under these case labels.
	 */
	static final int kEvent_RadioUnlockOperationDone = 1;
	static final int kEvent_UnPUKDone = 3;
	static final int kEvent_ChangePINorPIN2Done = 4;
	
	/**
	 * Values of mOperation; kOper_None means idle and is the only state in which a new prompt may
	 * start. receiveEvent uses the current value to decide what a dialog's button event means.
	 */
	static final int kOper_None = 0;
	static final int kOper_NormalPIN2Prompt = 1;
	static final int kOper_FDNActivate = 2;
	static final int kOper_FDNDeactivate = 3;
	static final int kOper_ChangePIN = 4;
	static final int kOper_ChangePIN2 = 5;
	static final int kOper_ChangePINWithPUK = 6;
	static final int kOper_ChangePIN2WithPUK2 = 7;
	static final int kOper_PINActivate = 8;
	static final int kOper_PINDeactivate = 9;
	static final int kOper_NormalPINPrompt = 10;
	
	/**
	 * Caller's event; on completion its argument is replaced by an AsyncResult wrapping the old
	 * argument, and then it is sent.
	 */
	private Event 					mDoneEvent;
	private int									mOperation;
	/**
	 * PUK or PUK2 entered in the first step of a PUK flow, held until the new-PIN prompt is
	 * confirmed; operationComplete clears it.
	 */
	private String 								mPUKorPUK2;
	/**
	 * Progress alert shown while an asynchronous SIM operation runs; non-null means a reply is
	 * awaited, and it is hidden when that reply or operationComplete arrives.
	 */
	private AlertWindow 					mPendingOperationAlert;

	/**
	 * Lazily creates the shared instance; repeated calls return the same one.
	 */
	static GSMSecurityPrompts initialize() {
		if (sMe==null)
			sMe = new GSMSecurityPrompts();
		return sMe;
	}

	/**
	* Normal prompt for PIN2 code.
	*<p>
	* The result is delivered in the argument of doneEvent as an
	* AsyncResult.  Its error can be one of the following:<br>
	*<br>{@link GSMSecurityPromptsCancel GSMSecurityPromptsCancel} :
	*		the operation did not finish because the user canceled
	*<br>{@link danger.system.PhoneException PhoneException} :
	*		if a phone exception occured during processing.
	*/
	public static void promptForPIN2(String altMessage, String buttonLabel, danger.app.Event doneEvent) {
		// Refuses a second prompt while one is in progress, since all prompts share the single
		// state in sMe.
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Set before the dialog is shown so that the entered code is routed to unlockPIN2 in
		// receiveEvent.
		sMe.mOperation = kOper_NormalPIN2Prompt;
		internalPromptForPIN2(altMessage, buttonLabel, doneEvent);
	}

	static public void promptForPIN(danger.app.Event doneEvent) {
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Status 3 is the PUK-required case named in setPINActive, so the PUK flow runs instead;
		// that flow sets kOper_ChangePINWithPUK, so operationComplete will not call
		// Authentication.simValidation for it even on success.
		int status = GSMSecurity.getSIMStatus();
		if (status == 3)
			sMe.handleChangePINWithPUK(doneEvent);
		else {
			sMe.mOperation = kOper_NormalPINPrompt;
			TextInputAlertWindow alert = 
					ResourceDatabase.getSysTextInputAlert(-8122, sMe);
			// As the user must input a PIN number to get to this dialog, the PIN
			// number presented here should be obscured
			alert.setGSMPINPUKMode(true);
			alert.setWindowStyle(3);
			alert.show();
			sMe.mDoneEvent = doneEvent;
		}
	}
	
	/**
	 * Shared by promptForPIN2 and setFDNActivePromptForPIN2; callers set mOperation, which decides
	 * what receiveEvent does with the entered code. A null altMessage or buttonLabel keeps the
	 * resource's own text; otherwise the button with ID 1 is retitled.
	 */
	private final static void internalPromptForPIN2(String altMessage, String buttonLabel, danger.app.Event doneEvent) {
		TextInputAlertWindow alert = 
				ResourceDatabase.getSysTextInputAlert(-8101, sMe);
		// As the user must input a PIN number to get to this dialog, the PIN
		// number presented here should be obscured
		alert.setGSMPINPUKMode(true);
		alert.setWindowStyle(3);
		if (altMessage!=null)
			alert.setMessage(altMessage);
		if (buttonLabel!=null) {
			Button enableButton = (Button)alert.getDescendantWithID(1);
			enableButton.setTitle(buttonLabel);					
		}
		alert.show();
		sMe.mDoneEvent = doneEvent;
	}

	/**
	* Prompts for PIN2 and sets the FDN state.
	*<p>
	* The result is delivered in the argument of doneEvent as an
	* AsyncResult.
	*<p>
	* If active is true and FDN active, or false and FDN inactive,
	* then the argument is set to a successful result immediately.
	*/
	public static void setFDNActivePromptForPIN2(boolean active, danger.app.Event doneEvent) {
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Nothing to change: the argument becomes an AsyncResult with no result and no error, but
		// doneEvent is not sent, so the caller learns of it only by reading the argument after
		// this returns.
		if (active==Hardware.getPhoneInterface().isFDNActive()) {
			if (doneEvent!=null)
				doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
			return;
		}
		if (8 == GSMSecurity.getSIMStatus()) {
			// FDN can't be changed while PUK2 is required
			ResourceDatabase.getSysAlert(-8103).show();
			if (doneEvent!=null)
				doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
			return;
		}
		
		String mes, bttn;
		if (active) {
			mes = ResourceDatabase.getSysString(-8105);
			bttn = ResourceDatabase.getSysString(-8063);
		} else {
			mes = ResourceDatabase.getSysString(-8106);	
			bttn = ResourceDatabase.getSysString(-8081);
		}
		// Picks the operation by arithmetic: active gives 2 + 3 - 3 = kOper_FDNActivate, inactive
		// gives 2 + 3 - 2 = kOper_FDNDeactivate.
		sMe.mOperation = kOper_FDNActivate + kOper_FDNDeactivate -
							(active ? kOper_FDNDeactivate : kOper_FDNActivate);
		internalPromptForPIN2(mes, bttn, doneEvent);					
	}
	
	/**
	 * sets the PIN lock, prompting the user for PIN as appropriate.
	 * 
	 * Notification of completion is via the doneEvent argument as an AsyncResult.
	 * 
	 * @param active whether the lock should be active
	 * @param doneEvent the event to notify with
	 */	
	public static void setPINActive(boolean active, danger.app.Event doneEvent) {
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Same early return as for FDN: the argument is filled in but doneEvent is not sent.
		if (active==GSMSecurity.isPINEnabled()) {
			if (doneEvent!=null)
				doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
			return;
		}
		if (3 == GSMSecurity.getSIMStatus()) {
			// you can't enable or disable PIN if PUK is required
			AlertWindow alert = ResourceDatabase.getSysAlert(-8001);
			alert.setWindowStyle(3);
			alert.setMessageFormatText(Strings.get(-9249));
			alert.show();
			if (doneEvent!=null)
				doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
			return;
		}
		
		int tiAlert = (active)? -8123 : -8124;
		TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(tiAlert, sMe);
		// As the user must input a PIN number to get to this dialog, the PIN
		// number presented here should be obscured
		alert.setGSMPINPUKMode(true);
		alert.setWindowStyle(3);
		alert.show();
		sMe.mDoneEvent = doneEvent;
		// Same arithmetic as for FDN: active yields 8 + 9 - 9 = kOper_PINActivate, inactive yields
		// 8 + 9 - 8 = kOper_PINDeactivate.
		sMe.mOperation = kOper_PINActivate + kOper_PINDeactivate -
							(active ? kOper_PINDeactivate : kOper_PINActivate);
	}

	static public void changeSIM_PIN2(danger.app.Event doneEvent) {
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Status 8 is the PUK2-required case named in setFDNActivePromptForPIN2; it starts the
		// two-step PUK2 flow (PUK2 entry, then a new PIN2 with confirmation), otherwise the
		// old-and-new PIN2 dialog is shown.
		if (8 == GSMSecurity.getSIMStatus()) {
			TextInputAlertWindow alert = 
					ResourceDatabase.getSysTextInputAlert(-8112, 
												sMe);
			sMe.mOperation = kOper_ChangePIN2WithPUK2;
			sMe.mDoneEvent = doneEvent;
			alert.show();
		} else {
			// Normal Change PIN2 dialog
			TextInputAlertWindow alert = 
					ResourceDatabase.getSysTextInputAlert(-8108, 
												sMe);
			sMe.mOperation = kOper_ChangePIN2;
			sMe.mDoneEvent = doneEvent;
			alert.show();
		}
	}
		
	static public void changeSIM_PIN(danger.app.Event doneEvent) {
		if (sMe.mOperation!=kOper_None)
			throw new RuntimeException("promptForPIN2 and friends are not re-enterant");
		// Status 3 diverts to the PUK flow exactly as in promptForPIN.
		int status = GSMSecurity.getSIMStatus();
		if (status == 3)
			sMe.handleChangePINWithPUK(doneEvent);
		else {
			TextInputAlertWindow alert = 
					ResourceDatabase.getSysTextInputAlert(-8107, 
												sMe);
			sMe.mOperation = kOper_ChangePIN;
			sMe.mDoneEvent = doneEvent;
			alert.show();
		}
	}
	
	/**
	 * With the config option set, starts the PUK flow, whose EVENT_PUK_PROMPT_DONE leads on to the
	 * new-PIN prompt. Without it, an alert is shown and the operation completes at once with a
	 * cancel; mDoneEvent is stored first so operationComplete can deliver that result.
	 */
	private final void handleChangePINWithPUK(danger.app.Event doneEvent) {
		if (Config.hasOption("show_user_friendly_puk_dialog")) {
			mOperation = kOper_ChangePINWithPUK;
			mDoneEvent = doneEvent;
			TextInputAlertWindow alert =
					ResourceDatabase.getSysTextInputAlert(-8109,
											this);
				alert.show();
		} else {
			AlertWindow alert = ResourceDatabase.getSysAlert(-8001);
			alert.setWindowStyle(3);
			alert.setMessageFormatText(Strings.get(-9249));
			alert.show();
			mDoneEvent = doneEvent;
			operationComplete(null, new GSMSecurityPromptsCancel());
		}
	}
	
	/**
	 * Single exit for finished operations. The kOper_NormalPINPrompt check must run before
	 * mOperation is reset at the end, and cancels are not logged as errors.
	 */
	private final void operationComplete(Object workResult, Throwable workError) {
		DEBUG.p("GSMSecurityPrompts.operationComplete");
		if (workError!=null && !(workError instanceof GSMSecurityPromptsCancel)) {
			DEBUG.p("GSMSecurityPrompts.operationComplete: error during processing (this may be routine)");
			workError.printStackTrace();
		}
		// Only a successful plain PIN entry triggers SIM validation, and it runs before the caller
		// is notified.
		if (mOperation==kOper_NormalPINPrompt && workError==null)
			Authentication.simValidation();
		if (mDoneEvent!=null) {
			mDoneEvent.argument = new AsyncResult(
										mDoneEvent.argument, workResult, workError);
			mDoneEvent.sendToTarget();
		}
		if (mPendingOperationAlert!=null) {
			// means that we are waiting for the done message
			mPendingOperationAlert.hide();
			mPendingOperationAlert = null;
		}
		// State is reset last, after the caller was notified, so the next prompt can start.
		mDoneEvent = null;
		mOperation = kOper_None;
		mPUKorPUK2 = null;
	}
	
	/**
	 * Handles both dialog button events and the internal completion events; mOperation tells which
	 * flow an event belongs to. Types not matched by the switch go to the superclass.
	 */
	public boolean receiveEvent(Event e) {
		DEBUG.p("GSMSecurityPrompts.receiveEvent e.type "+e.type+" mOperation: "+mOperation);
		try {
			switch (e.type) {
				case ResourceEvents.EVENT_VALIDATE_PIN2:
				case ResourceEvents.EVENT_VALIDATE_PIN: {
					IPCMessage ipcMsg = (IPCMessage)e.argument;
					// The entered PIN or PIN2 is read from text field 2 of the dialog's message.
					String pinOrPin2 = TextInputAlertWindow.getTextFieldValue(ipcMsg, 2);
					// Each branch starts the asynchronous call with a
					// kEvent_RadioUnlockOperationDone reply and shows its own progress alert; an
					// unknown mOperation throws, and the catch below turns that into an error
					// completion.
					if (mOperation==kOper_NormalPIN2Prompt) {
						GSMSecurity.unlockPIN2(pinOrPin2, 
							new danger.app.Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8119);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else if (mOperation==kOper_FDNDeactivate) {
						Hardware.getPhoneInterface().setFDNActive(false, pinOrPin2, 
							new danger.app.Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8121);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else if (mOperation==kOper_FDNActivate) {
						Hardware.getPhoneInterface().setFDNActive(true, pinOrPin2,
							new Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8120);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else if (mOperation==kOper_PINActivate) {
						GSMSecurity.enableLock(true, pinOrPin2, new Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8115);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else if (mOperation==kOper_PINDeactivate) {
						GSMSecurity.enableLock(false, pinOrPin2, new Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8114);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else if (mOperation==kOper_NormalPINPrompt) {
						GSMSecurity.unlock(pinOrPin2, new Event(this, kEvent_RadioUnlockOperationDone));
						mPendingOperationAlert = 
							ResourceDatabase.getSysAlert(-8118);
						mPendingOperationAlert.setWindowStyle(3);
						mPendingOperationAlert.show();
					} else
						throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
					return true; }				
				case ResourceEvents.EVENT_PUK_PROMPT_DONE: {
					IPCMessage ipcMsg = (IPCMessage)e.argument;
					// Step one of a PUK flow: keep the PUK from field 1 and ask for the new PIN
					// (-8110) or PIN2 (-8111); the operation stays open.
					mPUKorPUK2 = TextInputAlertWindow.getTextFieldValue(ipcMsg, 1);
					int tiAlert;
					if (mOperation==kOper_ChangePINWithPUK)
						tiAlert = -8110;
					else if (mOperation==kOper_ChangePIN2WithPUK2)
						tiAlert = -8111;
					else
						throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
					TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(tiAlert, this);
					alert.show();
					return true; }
				// Any of these cancel buttons ends the current operation with
				// GSMSecurityPromptsCancel as the error.
				case ResourceEvents.EVENT_PIN_PROMPT_CANCEL:
				case ResourceEvents.EVENT_PIN2_CHANGE_CANCEL:
				case ResourceEvents.EVENT_PIN_CHANGE_CANCEL:
				case ResourceEvents.EVENT_NEW_PIN2_PROMPT_CANCEL:
				case ResourceEvents.EVENT_NEW_PIN_PROMPT_CANCEL:
				case ResourceEvents.EVENT_PUK_PROMPT_CANCEL:
				case ResourceEvents.EVENT_PIN2_PROMPT_CANCEL:
					operationComplete(null, new GSMSecurityPromptsCancel());
					return true;
				case ResourceEvents.EVENT_NEW_PIN2_PROMPT_DONE:
				case ResourceEvents.EVENT_NEW_PIN_PROMPT_DONE: {
					IPCMessage ipcMsg = (IPCMessage)e.argument;
					// New value in field 1, its confirmation in field 2.
					String newPINorPIN2 = TextInputAlertWindow.getTextFieldValue(ipcMsg, 1);
					String confirmPINorPIN2 = TextInputAlertWindow.getTextFieldValue(ipcMsg, 2);
					// On mismatch the same new-code dialog is shown again with a message;
					// mOperation and mPUKorPUK2 are kept, so the retry continues the flow.
					if (!newPINorPIN2.equals(confirmPINorPIN2)) {
						// present again, but add messaging that the numbers did not match
						int tiAlert;
						String message;
						if (mOperation==kOper_ChangePINWithPUK) {
							tiAlert = -8110;
							message = Strings.get(-9124);
						} else if (mOperation==kOper_ChangePIN2WithPUK2) {
							tiAlert = -8111;
							message = Strings.get(-9255);
						} else
							throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
						TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(tiAlert, this);	
						alert.setMessage(message);
						alert.show();
					} else {
						// Matching values: the saved PUK or PUK2 and the new code are sent to the
						// SIM, with kEvent_UnPUKDone as the reply.
						if (mOperation==kOper_ChangePINWithPUK) {
							GSMSecurity.unlockPUK(mPUKorPUK2, newPINorPIN2, 
								new danger.app.Event(this, kEvent_UnPUKDone));
							mPendingOperationAlert = 
								ResourceDatabase.getSysAlert(-8116);
							mPendingOperationAlert.show();
						} else if (mOperation==kOper_ChangePIN2WithPUK2) {
							GSMSecurity.unlockPUK2(mPUKorPUK2, newPINorPIN2, 
								new danger.app.Event(this, kEvent_UnPUKDone));
							mPendingOperationAlert = 
								ResourceDatabase.getSysAlert(-8117);
							mPendingOperationAlert.show();
						} else
							throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
					}
					return true; }
				case ResourceEvents.EVENT_CHANGE_PIN2_ALERT_DONE:
				case ResourceEvents.EVENT_CHANGE_PIN_ALERT_DONE: {
					IPCMessage ipcMsg = (IPCMessage)e.argument;
					// Field 2 holds the old code, field 1 the new one and field 3 its
					// confirmation.
					String oldPin = TextInputAlertWindow.getTextFieldValue(ipcMsg, 2);
					String newPin = TextInputAlertWindow.getTextFieldValue(ipcMsg, 1);
					String newPinAgain = TextInputAlertWindow.getTextFieldValue(ipcMsg, 3);
					// The new code must match its confirmation and have at least 4 characters. For
					// example, new "123" fails the length test and re-prompts with a message
					// formatted with 4, while "1234" against "1243" re-prompts with the mismatch
					// message.
					if (newPin.equals(newPinAgain) && newPin.length()>=4) {
						if (mOperation==kOper_ChangePIN){
								GSMSecurity.changePIN(oldPin, newPin, 
								new danger.app.Event(this, kEvent_ChangePINorPIN2Done));
							mPendingOperationAlert = 
								ResourceDatabase.getSysAlert(-8116);
							mPendingOperationAlert.show();
						} else if (mOperation==kOper_ChangePIN2) {
								GSMSecurity.changePIN2(oldPin, newPin, 
								new danger.app.Event(this, kEvent_ChangePINorPIN2Done));
							mPendingOperationAlert = 
								ResourceDatabase.getSysAlert(-8117);
							mPendingOperationAlert.show();
						} else
							throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
					} else {
						int tiAlert;
						String message;
						// The length message takes precedence over the mismatch message; any
						// operation other than kOper_ChangePIN gets the PIN2 dialog.
						if (newPin.length()<4) {
							if (mOperation==kOper_ChangePIN) {
								tiAlert = -8107;
								message = StringFormat.fromRsrc(-9174, 
											String.valueOf(4));
							} else {
								tiAlert = -8108;
								message = StringFormat.fromRsrc(-9261, 
										String.valueOf(4));
							}
						} else {
							if (mOperation==kOper_ChangePIN) {
								tiAlert = -8107;
								message = Strings.get(-9124);
							} else {
								tiAlert = -8108;
								message = Strings.get(-9255);
							}
						}
						TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(tiAlert, this);
						alert.setMessage(message);
						alert.show();
					}
					return true; }
				// Reply to a PUK unlock or a PIN or PIN2 change.
				case kEvent_UnPUKDone:
				case kEvent_ChangePINorPIN2Done: {
					AsyncResult r = (AsyncResult)e.argument;
					if (mPendingOperationAlert!=null) {
						// means that we are waiting for the done message
						mPendingOperationAlert.hide();
						mPendingOperationAlert = null;
					}
					// A PhoneException is handled according to the SIM status read after the
					// failed attempt.
					if (r.mError==null) {
						operationComplete(null, null);
					} else if (r.mError instanceof PhoneException) {
						PhoneException ex = (PhoneException)r.mError;
						int tiAlert = 0; String message = null;
						boolean showRetryAlert = false;
						int status = GSMSecurity.getSIMStatus();
						
						// Status 3 during the PUK flow re-shows the PUK prompt for another try; in
						// other flows it shows an alert and the operation ends with the error.
						if (status==3) {
							if (mOperation==kOper_ChangePINWithPUK) {
								message = Strings.get(-9258);
								tiAlert = -8109;	
								showRetryAlert = true;
							} else {
								AlertWindow alert = 
									ResourceDatabase.getSysAlert(-8001);
								alert.setMessageFormatText(Strings.get(-9249));
								alert.show();
							}
						} else if (status==8) {
							if (mOperation==kOper_ChangePIN2WithPUK2) {
								message = Strings.get(-9259);
								tiAlert = -8112;	
								showRetryAlert = true;					
							} else {
								ResourceDatabase.getSysAlert(-8103).show();				
							}
						} else if (mOperation==kOper_ChangePIN) {
							if (status==2) {
								message = Strings.get(-9256);
								tiAlert = -8107;				
								showRetryAlert = true;
							} else
								ResourceDatabase.getSysAlert(-8113).show();				
						} else if (mOperation==kOper_ChangePIN2) {
							if (status==7) {
								message = Strings.get(-9257);
								tiAlert = -8108;				
								showRetryAlert = true;
							} else
								ResourceDatabase.getSysAlert(-8104).show();				
						} else if (mOperation==kOper_ChangePINWithPUK) {
							ResourceDatabase.getSysAlert(-8113).show();				
						} else if (mOperation==kOper_ChangePIN2WithPUK2) {
							ResourceDatabase.getSysAlert(-8104).show();					
						} else
							throw new RuntimeException("GSMSecurityPrompts.mOperation is invalid");
						// A retry alert keeps the operation open, since its reply returns through
						// receiveEvent with mOperation unchanged; without a retry the operation
						// ends with the PhoneException.
						if (showRetryAlert) {
							TextInputAlertWindow alert = ResourceDatabase.getSysTextInputAlert(tiAlert, sMe);
							alert.setBitmap(Bitmaps.get(-1433));
							alert.setMessage(message);
							alert.show();
						} else
							operationComplete(null, ex);
					} 
					return true; }	
				// Reply to the unlock, FDN and PIN-lock calls started from the validate cases
				// above.
				case kEvent_RadioUnlockOperationDone: {
					AsyncResult r = (AsyncResult)e.argument;
					if (mPendingOperationAlert!=null) {
						// means that we are waiting for the done message
						mPendingOperationAlert.hide();
						mPendingOperationAlert = null;
					}
					if (r.mError==null) {
						operationComplete(null, null);
					} else {
						int status = GSMSecurity.getSIMStatus();
						
						// Statuses 7 and 2 re-prompt for PIN2 or PIN without completing, so the
						// next entry is handled by the same operation; statuses 8 and 3 show an
						// alert and end it with the error.
						if (status==7) {
							TextInputAlertWindow alert = 
								ResourceDatabase.getSysTextInputAlert(-8102, 
															this);
							alert.setGSMPINPUKMode(true);	
							alert.setWindowStyle(3);
							alert.show();
						} else if (status==8) {
							ResourceDatabase.getSysAlert(-8103).show();			
							operationComplete(null, r.mError);
						} else if (status==2) {
							TextInputAlertWindow alert = 
								ResourceDatabase.getSysTextInputAlert(-8125, 
															this);
							// As the user must input a PIN number to get to this dialog, the PIN
							// number presented here should be obscured
							alert.setGSMPINPUKMode(true);
							alert.setWindowStyle(3);
							alert.show();
						} else if (status==3) {
							AlertWindow alert = ResourceDatabase.getSysAlert(-8001);
							alert.setMessageFormatText(Strings.get(-9249));
							alert.setWindowStyle(3);
							alert.show();
							operationComplete(null, r.mError);
						} else {
							// For other statuses the alert depends on the operation: a
							// PhoneException with code 9 while disabling the PIN lock gets its own
							// alert, PIN operations get -8113, and PIN2 or FDN operations get
							// -8104.
							if (mOperation==kOper_PINDeactivate &&
									r.mError instanceof PhoneException &&
									((PhoneException)r.mError).mCode == 9) {
								ResourceDatabase.getSysAlert(-8126).show();
								operationComplete(null, r.mError);				
							} else if (mOperation == kOper_PINActivate ||
									mOperation == kOper_PINDeactivate ||
									mOperation == kOper_NormalPINPrompt) {
								ResourceDatabase.getSysAlert(-8113).show();
								operationComplete(null, r.mError);				
							} else {
								ResourceDatabase.getSysAlert(-8104).show();
								operationComplete(null, r.mError);
							}
						}
					}
					return true; }
			}
		} catch (Throwable tr) {
			DEBUG.p("Unexpected Exception");
			tr.printStackTrace();
			operationComplete(null, tr);
			return true;
		}
		return super.receiveEvent(e);
	}	
}
