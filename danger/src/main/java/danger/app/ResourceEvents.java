/*
 * Declares int codes for system events and commands tied to resources, each a distinct negative
 * value counting down from -40000. Interface fields are implicitly public, static and final, so
 * any class can use them as compile-time constants, for example as switch case labels. The codes
 * stay distinct only by hand, so a new constant must take a value no other one here uses.
 */
package danger.app;

/** This interface lists the system-defined resource-based events. 
  */

public interface ResourceEvents {

	/**
	 * Start of the range: each later constant is lower, so -40000 is the highest value in this
	 * interface.
	 */
	static final int EVENT_AUTH_UPGRADE_CLEANUP_OLD_DATA       = -40000;
	static final int EVENT_POWER_OFF_CONFIRMED                 = -40001;

	static final int EVENT_BOOT_VALIDATION                     = -40002;

	static final int EVENT_START_VALIDATE_SERVICE              = -40003;
	static final int EVENT_SHOW_LOGIN                          = -40004;
	static final int EVENT_LAUNCH_REGISTRATION                 = -40005;

	static final int EVENT_NEW_SIM_INSERTED                    = -40006;
	static final int EVENT_REPLACE_RING_TONE                   = -40007;
	static final int EVENT_CANCEL_REPLACE_RING_TONE            = -40008;

	static final int EVENT_DEFER_LOGIN                         = -40009;

	static final int EVENT_UNLOCK_PUK_VALIDATE                 = -40010;
	static final int EVENT_VALIDATE_PIN                        = -40011;
	static final int EVENT_UNLOCK_PUK_GET_NEW_PIN              = -40012;

	static final int EVENT_VALIDATE_NET_PIN                    = -40013;

	/**
	 * The value skips from -40013 to -40015; no constant here takes -40014.
	 */
	static final int EVENT_RESTART                             = -40015;

	// CMDs for intlstr insertion in textfield
	static final int EVENT_GRID_ADD                            = -40016;

	/**
	 * The grid codes do not form one block. EVENT_VALIDATE_SIM at -40023, CMD_DICTIONARY at
	 * -40026, EVENT_REPLACE_FAVORITE and EVENT_INSERT_SPECIAL sit inside the -40016 to -40029
	 * span, so a range test over the grid values would also match those four.
	 */
	static final int EVENT_GRID_FAVORITES                      = -40017;
	static final int EVENT_GRID_RECENT                         = -40018;

	static final int EVENT_GRID_LATIN                          = -40019;
	static final int EVENT_GRID_MATH                           = -40020;
	static final int EVENT_GRID_PUNCTUATION                    = -40021;
	static final int EVENT_GRID_CURRENCY                       = -40022;

	static final int EVENT_VALIDATE_SIM                        = -40023;

	static final int EVENT_GRID_ALL                            = -40024;
	static final int EVENT_GRID_GREEK                          = -40025;
	static final int CMD_DICTIONARY                            = -40026;

	static final int EVENT_REPLACE_FAVORITE                    = -40027;
	static final int EVENT_INSERT_SPECIAL                      = -40028;

	static final int EVENT_GRID_SYMBOLS                        = -40029;

	/**
	 * These use a different naming style from the EVENT_ and CMD_ constants but draw on the same
	 * number range, so they must still stay distinct from them.
	 */
	static final int kCmd_GoToSupport       		             = -40030;
	static final int kCmd_GoToEmergencyPhone		             = -40031;

	// Audio recorder stuff
	static final int EVENT_RECORD_CANCEL_RECORDING             = -40032;
	static final int EVENT_RECORD_START_RECORDING              = -40033;
	static final int EVENT_RECORD_STOP_RECORDING               = -40034;
	static final int EVENT_RECORD_PREVIEW_RECORDING            = -40035;
	static final int EVENT_RECORD_DONE_RECORDING               = -40036;
	// this is the cancel option in the discard audio alert
	static final int EVENT_DISCARD_AUDIO_ALERT_CANCEL          = -40037;
	// this is the discard option in the discard audio alert
	static final int EVENT_DISCARD_AUDIO_ALERT_DISCARD         = -40038;

	/**
	 * The value skips -40039 after the discard alert codes; no constant here takes it.
	 */
	static final int EVENT_RECORD_CANCEL_RECORDING_WITH_CONFIRMATION = -40040;
	static final int EVENT_RECORD_STOP_AND_CANCEL_RECORDING_WITH_CONFIRMATION = -40041;
	static final int EVENT_RECORD_READY_TO_RECORD_AGAIN        = -40042;
	
	// dialogs associated with "Change PIN"
	static final int EVENT_PIN2_PROMPT_CANCEL			 			 		 = -40043;
	static final int EVENT_VALIDATE_PIN2			 								 = -40044;
	static final int EVENT_MODEMPORT_DIALOG_DONE								 = -40045;
	static final int EVENT_CHANGE_PIN_ALERT_DONE								 = -40046;
	static final int EVENT_CHANGE_PIN2_ALERT_DONE								 = -40047;
	
	// Folder events
	static final int EVENT_NEW_FOLDER                          = -40048;
	static final int EVENT_DELETE_FOLDER                       = -40049;

  // Framework Usage events
	static final int EVENT_RESET_VOICE_TIMER                   = -40050;
	static final int EVENT_RESET_DATA_COUNTER                  = -40051;

	// Prompt Dialog events
	static final int EVENT_PUK_PROMPT_DONE					   = -40052;
	static final int EVENT_PUK_PROMPT_CANCEL				   = -40053;
	/**
	 * Prompt outcomes come in done and cancel pairs with adjacent values, but the order differs:
	 * the PUK prompt puts done first at -40052, while both new-PIN prompts put cancel first.
	 */
	static final int EVENT_NEW_PIN_PROMPT_CANCEL			   = -40054;
	static final int EVENT_NEW_PIN_PROMPT_DONE				   = -40055;
	static final int EVENT_NEW_PIN2_PROMPT_CANCEL			   = -40056;
	static final int EVENT_NEW_PIN2_PROMPT_DONE				   = -40057;
	static final int EVENT_PIN_CHANGE_CANCEL				   = -40058;
	static final int EVENT_PIN2_CHANGE_CANCEL				   = -40059;	
	static final int EVENT_PIN_PROMPT_CANCEL				   = -40060;
	
	/**
	 * At -40061 this is the lowest value here, so no constant in this interface uses -40062 or
	 * below.
	 */
	static final int CMD_UPLOAD_TO_FLICKR					   = -40061;
}
