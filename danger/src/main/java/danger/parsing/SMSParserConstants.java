/*
 * Defines named integer codes for the fields of SMS PDUs, covering message types, validity
 * formats, protocol identifiers, data coding, message classes, address types, numbering plans,
 * delivery statuses, failure causes, storage states and user data kinds, plus a table mapping WSP
 * content types to service names. Most String arrays are label tables indexed directly by the
 * matching code value. Every field is static and final, and none of the code holds any state or
 * calls any methods. A class that implements the interface can use these names and the inherited
 * BinaryPDUParserConstants unqualified.
 */
package danger.parsing;

/**
 * Because this extends BinaryPDUParserConstants, implementers see both constant sets by simple
 * name. A field declared here with the same name as an inherited one would hide it, so new names
 * should be checked against the parent interface.
 */
public interface SMSParserConstants extends BinaryPDUParserConstants {

    /**
     * Some codes are shared: deliver and deliver-report both use 0x00, and the same happens at
     * 0x01 and 0x02. A single switch therefore cannot have separate cases for both names of a
     * pair, because Java rejects duplicate case labels.
     */
    public static final int kDeliverType				= 0x00;
    public static final int kDeliverReportType			= 0x00;
    
    public static final int kSubmitType						= 0x01;
    public static final int kSubmitReportType				= 0x01;

    public static final int kStatusReportType				= 0x02;
    public static final int kCommandType					= 0x02;
    
    /**
     * 0x03 completes the range 0..3, which matches the four entries of kMessageTypeStrings.
     */
    public static final int kReservedType					= 0x03;
    
    /**
     * The array is indexed by the type value. For example, kMessageTypeStrings[0x01] gives the
     * submit pair's label, and each entry names both constants that share that value. A value
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] kMessageTypeStrings = {
        "kDeliverType / kDeliverReportType",
        "kSubmitType / kSubmitReportType",
        "kStatusReportType / kCommandType",
        "kReservedType"
    };

    //***************************************************************************
    // Validity Period Formats
    //***************************************************************************
    
    public static final int kValidityNotPresent				= 0x00;
    /**
     * Enhanced is 0x01 and relative is 0x02, so code should compare against these constants rather
     * than assume they follow the order of the heading.
     */
    public static final int kEnhancedValidity				= 0x01;
    public static final int kRelativeValidity				= 0x02;
    public static final int kAbsoluteValidity				= 0x03;

    public static final String[] kValidityPeriodFormatStrings = {
        "kValidityNotPresent",
        "kRelativeValidity",
        "kEnhancedValidity",
        "kAbsoluteValidity"
    };

    
    //***************************************************************************
    // PID Constants    
    //***************************************************************************
    
    public static final int kImplicitType					= 0x00;
    /**
     * The PID codes are not contiguous. After 0x0D the next is 0x10, and values such as 0x13..0x1E
     * and 0x20..0x3F have no name here, so a lookup by value must handle unnamed codes.
     */
    public static final int kTelexType						= 0x01;
    public static final int kGroup3TelefaxType				= 0x02;
    public static final int kGroup4TelefaxType				= 0x03;
    public static final int kVoiceTelephoneType				= 0x04;
    public static final int kEuropeanRadioType				= 0x05;
    public static final int kNationalPagingType				= 0x06;
    public static final int kVideotexType					= 0x07;
    public static final int kTeletexNoCarrier				= 0x08;
    public static final int kTeletexPspdnType				= 0x09;
    public static final int kTeletexCspdnType				= 0x0A;
    public static final int kTeletexPstnType				= 0x0B;
    public static final int kTeletexIsdnType				= 0x0C;
    public static final int kUciType						= 0x0D;
    public static final int kMessageFacilityType			= 0x10;
    public static final int kPublicX400Type					= 0x11;
    public static final int kInternetMailType				= 0x12;
    public static final int kGsmMobileStationType			= 0x1F;
    public static final int kShortMessageType0				= 0x40;
    /**
     * The replace types follow kShortMessageType0 (0x40), and type n has the value 0x40 + n. For
     * example, kReplaceMessageType5 is 0x45, so "any replace type" is the range 0x41..0x47.
     */
    public static final int kReplaceMessageType1			= 0x41;
    public static final int kReplaceMessageType2			= 0x42;
    public static final int kReplaceMessageType3			= 0x43;
    public static final int kReplaceMessageType4			= 0x44;
    public static final int kReplaceMessageType5			= 0x45;
    public static final int kReplaceMessageType6			= 0x46;
    public static final int kReplaceMessageType7			= 0x47;
    public static final int kReturnCallType					= 0x5F;
    /**
     * These last three occupy 0x7D..0x7F, the top of the seven-bit range.
     */
    public static final int kMEDataDownloadType				= 0x7D;
    public static final int kMEDepersonalizationType		= 0x7E;
    public static final int kSimDataDownloadType			= 0x7F;
    
    //***************************************************************************
    // Data Coding Scheme Constants    
    //***************************************************************************
    
    public static final int kGeneralCodingGroup				= 0x00;
    public static final int kReservedCodingGroup			= 0x01;
    public static final int kMessageWaitingGroup			= 0x02;
    public static final int kDataCodingGroup				= 0x03;

    /**
     * The four labels line up with the group values 0..3, so
     * kDataCodingStrings[kMessageWaitingGroup] is "kMessageWaitingGroup".
     */
    public static final String[] kDataCodingStrings = {
        "kGeneralCodingGroup",
        "kReservedCodingGroup",
        "kMessageWaitingGroup",
        "kDataCodingGroup"
    };

   // General Data Coding format
    //
    public static final int kDefaultEncoding7Bit			= 0x00;
    public static final int kEncoding8Bit					= 0x01;
    public static final int kUCS2Encoding					= 0x02;
    public static final int kReservedEncoding				= 0x03;

    /**
     * The array is indexed by the alphabet value 0..3. For example,
     * kEncodingAlphabetStrings[kUCS2Encoding] is "kUCS2Encoding".
     */
    public static final String[] kEncodingAlphabetStrings = {
        "k7bitDefaultEncoding",
        "k8bitEncoding",
        "kUCS2Encoding",
        "kReservedEncoding"
    };

    // Defines what the short message means
    //
    public static final int kImmediateDisplayClass		    = 0x00;
    public static final int kMESpecificClass				= 0x01;
    public static final int kSIMSpecificClass				= 0x02;
    public static final int kTESpecificClass				= 0x03;
    /**
     * kNoClassSpecified is 0x04, one past the class values 0..3, so "no class" never collides with
     * a real class. kMessageClassStrings has five entries, which keeps index 4 in bounds.
     */
    public static final int kNoClassSpecified               = 0x04;

    public static final String[] kMessageClassStrings = {
        "kImmediateDisplayClass",
        "kMESpecificClass",
        "kSIMSpecificClass",
        "kTESpecificClass",
        "kNoClassSpecified"
    };  
  
    // Message Waiting Group, used for vMail and other messages where the user
    // can turn off the alert.
    //
    public static final int kVoiceMailWaiting				= 0x00;
    public static final int kFaxWaiting						= 0x01;
    public static final int kElectronicMailWaiting			= 0x02;
    public static final int kOtherMessageWaiting			= 0x03;

    /**
     * The array is indexed by the waiting type 0..3, giving one label per constant above.
     */
    public static final String[] kMessageWaitingTypeStrings = {
        "kVoiceMailWaiting",
        "kFaxWaiting",
        "kElectronicMailWaiting",
        "kOtherMessageWaiting"
    };

    /**
     * These two flag values index kMessageWaitingActivationStrings: 0 gives "kSetInactive" and 1
     * gives "kSetActive".
     */
    public static final int kSetInactive                    = 0x00;
    public static final int kSetActive                      = 0x01;

    public static final String[] kMessageWaitingActivationStrings = {
        "kSetInactive",
        "kSetActive"
    };
   
    //***************************************************************************
    // Address Type Formats
    //***************************************************************************
    
    public static final int kUnknownAddressType					= 0x00;  // (&70) == 0
    /**
     * The trailing comments name the 0x70 mask. Masked bits range over 0x00..0x70 in steps of
     * 0x10, so they must be shifted right by four to match these values. For example, 0x91 & 0x70
     * = 0x10, and 0x10 >> 4 = 1, which is kInternationalAddressType.
     */
    public static final int kInternationalAddressType			= 0x01;  // (&70) == 1
    public static final int kNationalAddressType				= 0x02;  // (&70) == 2
    public static final int kNetworkSpecificAddressType			= 0x03;  // (&70) == 3
    public static final int kSubscriberAddressType				= 0x04;  // (&70) == 4
    public static final int kAlphanumericAddressType			= 0x05;  // (&70) == 5
    public static final int kAbbreviatedAddressType				= 0x06;  // (&70) == 6
    public static final int kReservedAddressType				= 0x07;  // (&70) == 7

    /**
     * The eight entries cover every three-bit type value, so any value produced by that mask and
     * shift stays in bounds as an index.
     */
    public static final String[] kAddressTypeStrings = {
        "kUnknownAddressType",
        "kInternationalAddressType",
        "kNationalAddressType",
        "kNetworkSpecificAddressType",
        "kSubscriberAddressType",
        "kAlphanumericAddressType",
        "kAbbreviatedAddressType",
        "kReservedAddressType"
    };

    /**
     * The 0x0F mask yields 0..15, but only 0..7 are named here. For example, 0x91 & 0x0F = 1,
     * which is kTelephoneNumberingPlan.
     */
    public static final int kUnknownNumberingPlan		        = 0x00; // (&0F) == 0
    public static final int kTelephoneNumberingPlan		        = 0x01; // (&0F) == 1
    public static final int kDataNumberingPlan					= 0x02; // (&0F) == 2
    public static final int kTelexNumberingPlan					= 0x03; // (&0F) == 3
    public static final int kNationalNumberingPlan				= 0x04; // (&0F) == 4
    public static final int kPrivateNumberingPlan				= 0x05; // (&0F) == 5
    public static final int kERMESNumberingPlan					= 0x06; // (&0F) == 6
    public static final int kReserverNumberingPlan				= 0x07; // (&0F) == 7

    /**
     * This array has only eight entries, for 0..7. A masked value of 8..15 used as an index
     * without a check throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] kNumberingPlanStrings = {
        "kUnknownNumberingPlan",
        "kTelephoneNumberingPlan",
        "kDataNumberingPlan",
        "kTelexNumberingPlan",
        "kNationalNumberingPlan",
        "kPrivateNumberingPlan",
        "kERMESNumberingPlan",
        "kReserverNumberingPlan"
    };

    //***************************************************************************
    // Status Type Values
    //***************************************************************************
    
    public static final int kStatusSMRecievedBySME                  = 0x00;
    public static final int kStatusSMForwardedBySCButNoConfirmation = 0x01;
    public static final int kStatusSMReplacedBySC                   = 0x02;
    /**
     * The upper bits select the group: (status & 0x60) is 0x00 for the completed codes, 0x20 for
     * these will-retry codes, and 0x40 or 0x60 for the no-retry codes. For example,
     * kStatusSMEBusyWillRetry gives 0x21 & 0x60 = 0x20.
     */
    public static final int kStatusCongestionWillRetry              = 0x20;
    public static final int kStatusSMEBusyWillRetry                 = 0x21;
    public static final int kStatusNoSMEResponseWillRetry           = 0x22;
    public static final int kStatusServiceRejectedWillRetry         = 0x23;
    public static final int kStatusQualityOfServiceUnavailableWillRetry  = 0x24;
    public static final int kStatusErrorInSMEWillRetry                   = 0x25;
    
    /**
     * Every code from 0x40 to 0x49 gives 0x40 when masked with 0x60, so this block forms the
     * second no-retry group.
     */
    public static final int kStatusRemoteErrorNoRetry                    = 0x40;
    public static final int kStatusIncompatibleDestinationNoRetry        = 0x41;
    public static final int kStatusSMERejectedConnectionNoRetry          = 0x42;
    public static final int kStatusNotObtainableNoRetry                  = 0x43;
    public static final int kStatusQualityOfServiceUnavailableNoRetry    = 0x44;
    public static final int kStatusInterworkingUnavailableNoRetry        = 0x45;
    public static final int kStatusSMValidityPeriodExpiredNoRetry        = 0x46;
    public static final int kStatusSMDeletedBySMENoRetry                 = 0x47;
    public static final int kStatusSMDeletedBySCAdminNoRetry             = 0x48;
    public static final int kStatusSMDoesNotExistNoRetry                 = 0x49;

    /**
     * This block mirrors 0x20..0x25 by name, offset by 0x40. For example, kStatusSMEBusyNoRetry is
     * 0x61 while kStatusSMEBusyWillRetry is 0x21.
     */
    public static final int kStatusCongestionNoRetry                     = 0x60;
    public static final int kStatusSMEBusyNoRetry                        = 0x61;
    public static final int kStatusNoSMEResponseNoRetry                  = 0x62;
    public static final int kStatusServiceRejectedNoRetry                = 0x63;
    /**
     * The suffix 2 keeps this name distinct from kStatusQualityOfServiceUnavailableNoRetry at
     * 0x44, since both carry the same wording.
     */
    public static final int kStatusQualityOfServiceUnavailableNoRetry2   = 0x64;
    public static final int kStatusErrorInSMENoRetry                     = 0x65;

	// Failure Cause Values
	//
    public static final int kSMType0NotSupportedFailure					= 0x81; 
    /**
     * Every failure cause is 0x81 or above, which is past Java's signed byte range, so a cause
     * read into a byte must be masked before comparing. For example, (byte) 0xd0 is -48, and only
     * (b & 0xFF) == kSIMSMSStorageFullFailure matches.
     */
    public static final int kCannotReplaceSMFailure						= 0x82;
    public static final int kUnspecifiedTPPIDFailure					= 0x8f;
    public static final int kMessageClassNotSupportedFailure			= 0x91;
    public static final int kUnspecifiedTPDCSFailure					= 0x9f;
    public static final int kTPDUNotSupportedFailure					= 0xb0;
    public static final int kSIMSMSStorageFullFailure					= 0xd0;
    public static final int kNoSMSStorageCapabilityInSIMFailure			= 0xd1;
    public static final int kErrorInMSFailure							= 0xd2;
    public static final int kMemoryCapacityExceededFailure				= 0xd3;
    public static final int kSIMApplicationToolkitBusyFailure			= 0xd4;
    public static final int kSIMDataDownloadFailure						= 0xd5;
    /**
     * At 0xff this is the highest possible byte value, and it serves as the cause when none of the
     * specific ones applies.
     */
    public static final int kUnspecifiedFailure                         = 0xff;

    //***************************************************************************
    // Status Report Qualifiers
    //***************************************************************************
    public static final int kStatusReportFromSubmit		                 = 0x00;
    public static final int kStatusReportFromCommand		             = 0x01;
    
    /**
     * The array is indexed by the qualifier 0 or 1, matching the two constants above.
     */
    public static final String[] kStatusReportQualiferStrings = {
        "kStatusReportFromSubmit",
        "kStatusReportFromCommand"
    };
    
    //***************************************************************************
    // Message Stats
    //***************************************************************************
    
    public static final int kRecUnread						    = 0x00;
    public static final int kRecRead						    = 0x01;
    public static final int kStoUnsent						    = 0x02;
    public static final int kStoSent						    = 0x03;

    /**
     * The array is indexed by the stat value 0..3, so kMessageStatStrings[kStoSent] is "kStoSent".
     */
    public static final String[] kMessageStatStrings = {
        "kRecUnread",
        "kRecRead",
        "kStoUnsent",
        "kStoSent"
    };

    //*******************************************************************************
    // Smart Message User data type
    //*******************************************************************************
    public static final int kNormalData 						= 0x00;
    public static final int kVoicestreamNormalData				= 0x01;
    public static final int kRingToneData	    				= 0x02;
    public static final int kOperatorLogoData					= 0x03;
    public static final int kCLILogoData						= 0x04;
    public static final int kEmailNotificationData				= 0x05;
    public static final int kVCardData				            = 0x06;
    public static final int kVCalendarData						= 0x07;
    public static final int kDangerExcavateToneData             = 0x08;
    public static final int kWapPushClientData                  = 0x09;
    public static final int kNokiaPictureMessage                = 0x0A;
    public static final int kBREWData                           = 0x0B;
    public static final int kTalkNowData                        = 0x0C;
    public static final int kAIMMessageData                     = 0x0D;


    /**
     * The fourteen entries map positionally to the values 0x00..0x0D. A new user data type must be
     * added here at the index equal to its value, or every later label shifts.
     */
    public static final String[] kUserDataTypeStrings = {
        "kNormalData",
        "kVoicestreamNormalData",
        "kRingToneData",
        "kOperatorLogoData",
        "kCLILogoData",
        "kEmailNotificationData",
        "kVcardData",
        "kVCalendarData",
        "kDangerExcavateToneData",
        "kWapPushClientData",
        "kNokiaPictureMessage",
        "kBREWData",
        "kTalkNowData",
        "kAIMMessageData"
    };

    /**
     * These are declared without public, but fields of an interface are always implicitly public,
     * static and final, so they are as visible as every other constant here.
     */
    static final String kNokiaSmartMessagePrefix                = "//SCK";
    static final String kBrewMessagePrefix                      = "//BREW";
    static final String kTalkNowMessagePrefix                   = "//KNpt";

    // WSP Content Types
    //
    
    public static final String[][] kWSPContentTypeToServiceMappings = new String[][]{
                // Content type, service
                {"*/*", ""},
                {"text/*", ""},
                {"text/html", "wap"},
                {"text/plain", ""},
                {"text/x-hdml", "wap"},
                {"text/x-ttml", ""},
                {"text/x-vCalendar", ""},
                {"text/x-vCard", ""},
                {"text/vnd.wap.wml", "wap"},
                {"text/vnd.wap.wmlscript", "wap"},
                {"text/vnd.wap.wta-event", "wap"},
                {"multipart/*", ""},
                {"multipart/mixed", ""},
                {"multipart/form-data", ""},
                {"multipart/byterantes", ""},
                {"multipart/alternative", ""},
                {"application/*", ""},
                {"application/java-vm", ""},
                {"application/x-www-form-urlencoded", ""},
                {"application/x-hdmlc", "wap"},
                {"application/vnd.wap.wmlc", "wap"},
                {"application/vnd.wap.wmlscriptc", "wap"},
                {"application/vnd.wap.wta-eventc", "wap"},
                {"application/vnd.wap.uaprof", "wap"},
                {"application/vnd.wap.wtls-ca-certificate", "wap"},
                {"application/vnd.wap.wtls-user-certificate", "wap"},
                {"application/x-x509-ca-cert", ""},
                {"application/x-x509-user-cert", ""},
                {"image/*", ""},
                {"image/gif", ""},
                {"image/jpeg", ""},
                {"image/tiff", ""},  
                {"image/png", ""},  
                {"image/vnd.wap.wbmp", ""},  
                {"application/vnd.wap.multipart.*", "wap"},
                {"application/vnd.wap.multipart.mixed", "wap"},
                {"application/vnd.wap.multipart.form-data", "wap"},
                {"application/vnd.wap.multipart.byteranges", "wap"},
                {"application/vnd.wap.multipart.alternative", "wap"},
                {"application/xml", ""},
                {"text/xml", ""},
                {"application/vnd.wap.wbxml", "wap"},
                {"application/x-x968-cross-cert", ""},
                {"application/x-x968-ca-cert", ""},
                {"application/x-x968-user-cert", ""},
                {"text/vnd.wap.si", "wap"}, // Service Indication
                {"application/vnd.wap.sic", "wap"}, // WBXML Service Indication
                {"text/vnd.wap.sl", "wap"}, // Service Loading
                {"application/vnd.wap.slc", "wap"}, // WBXML Service Loading
                {"text/vnd.wap.co", "wap"}, // Cache Operation
                {"application/vnd.wap.coc", "wap"}, // WBXML Cache Operation
                {"application/vnd.wap.multipart.related", "wap"}, 
                {"application/vnd.wap.sia", "wap"}, // Session Information
                {"text/vnd.wap.connectivity-xml", ""}, // Provisioning
                {"application/vnd.wap.connectivity-wbxml", ""}, // WBXML Provisioning
                {"application/pkcs7-mime", ""},
                {"application/vnd.wap.hashed-certificate", ""},
                {"application/vnd.wap.signed-certificate", ""},
                {"application/vnd.wap.cert-response", ""},
                {"application/xhtml+xml", "wap"},
                {"application/wml+xml", "wap"}, // XML Embedded WML
                {"text/css", ""},
                {"application/vnd.wap.mms-message", "mms"}, // MMS Messages
                {"application/vnd.wap.rollover-certificate", ""},
                {"application/vnd.wap.locc+wbxml", ""},
                {"application/vnd.wap.loc+xml", ""},
                {"application/vnd.syncml.dm+wbxml", ""},
                {"application/vnd.syncml.dm+xml", ""},
                {"application/vnd.syncml.notification", ""},
                {"application/vnd.wap.xhtml+xml", ""},
                {"application/vnd.wv.csp.cir", ""},
                {"application/vnd.oma.dd+xml", ""}, // Download OTA
                {"application/vnd.oma.drm.message", ""}, // DRM
                {"application/vnd.oma.drm.content", ""}, // DRM
                {"application/vnd.oma.drm.rights+xml", ""}, // DRM
                {"application/vnd.oma.drm.rights+wbxml", ""}, // DRM
};

}
