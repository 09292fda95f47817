/*
 * A table indexed directly by the error code, so ERROR_NAMES[code] is that code's name. Valid
 * codes run from 0 to 21, and indexing with any other value throws ArrayIndexOutOfBoundsException.
 */
package danger.system;

/**
 * Names of the connection error codes (Service's connect error, NoServiceException's result),
 * for debug output. Codes 3 to 8 are SIM errors reported by Authentication.
 */
public interface NoServiceErrorTypes
{
	/**
	 * Position is the code, so entries are never reordered or removed. The ERROR_n and SIM_ERROR_n
	 * names carry only their number.
	 */
	String[] ERROR_NAMES = {
		"NO_ERROR",                 // 0
		"RADIO_OFF",                // 1: radio status 2
		"RADIO_DISABLED",           // 2
		"SIM_ERROR_3",              // 3
		"SIM_ERROR_4",              // 4
		"SIM_ERROR_5",              // 5
		"SIM_ERROR_6",              // 6
		"SIM_ERROR_7",              // 7
		"SIM_ERROR_8",              // 8
		"NOT_REGISTERED",           // 9
		"GPRS_NOT_ATTACHED",        // 10
		"ERROR_11",                 // 11
		"CONNECT_FAILED",           // 12
		"ERROR_13",                 // 13
		"ERROR_14",                 // 14
		"ERROR_15",                 // 15
		"ERROR_16",                 // 16
		"DATA_ROAMING_OFF",         // 17
		"PHONE_ACTIVE",             // 18
		"INVALID_APN",              // 19
		"ERROR_20",                 // 20
		"INSUFFICIENT_FUNDS",       // 21
	};
}
