/*
 * Negative int resource IDs for the MIDP screens, numbered one after another from -10000 down to
 * -10062. The range does not overlap the -40000 command codes in MIDPEvents. The names mix
 * security titles and warnings, popup menus, section menus and labels, a group of manufacturer
 * entries, preferences and a device name. No order by topic is kept: entries were given the next
 * free number, so any new one should take -10063 so that existing IDs stay the same.
 */
package danger.midlet;

public interface MIDPResources
{
    // resources for the security UI
    
    static final int ID_SECURITY_NET_ACCESS_TITLE   = -10000;
    /**
     * Most security topics have a TITLE ID followed at once by its matching WARN ID, as in this
     * pair.
     */
    static final int ID_SECURITY_NET_ACCESS_WARN    = -10001;
    static final int ID_SECURITY_ONESHOT_YES    = -10002;
    static final int ID_SECURITY_ONESHOT_NO     = -10003;
    static final int ID_SECURITY_NO             = -10004;
    /**
     * Manufacturer entries are spread through the numbering; this one and one further down sit
     * apart from the main manufacturer run.
     */
    static final int kAlcatel                   = -10005;
    static final int ID_SECURITY_OK_CMD         = -10006;
    static final int kNetworkAccessPopupMenu    = -10007;
    static final int kMessagingPopupMenu        = -10008;
    static final int ID_SECURITY_PHONE_TITLE    = -10009;
    static final int ID_SECURITY_PHONE_WARN     = -10010;
    static final int ID_SECURITY_LOCAL_CONNECTIVITY_TITLE   = -10011;
    static final int ID_SECURITY_LOCAL_CONNECTIVITY_WARN    = -10012;
    static final int ID_SECURITY_APPLICATION_AUTO_INVOCATION_TITLE  = -10013;
    static final int ID_SECURITY_APPLICATION_AUTO_INVOCATION_WARN   = -10014;
    static final int ID_SECURITY_MESSAGING_TITLE    = -10015;
    static final int ID_SECURITY_MESSAGING_WARN     = -10016;
    static final int ID_SECURITY_MULTIMEDIA_RECORDING_TITLE = -10017;
    static final int ID_SECURITY_MULTIMEDIA_RECORDING_WARN  = -10018;
    static final int ID_SECURITY_READ_USER_DATA_ACCESS_TITLE    = -10019;
    static final int ID_SECURITY_READ_USER_DATA_ACCESS_WARN     = -10020;
    static final int ID_SECURITY_WRITE_USER_DATA_ACCESS_TITLE   = -10021;
    static final int ID_SECURITY_WRITE_USER_DATA_ACCESS_WARN    = -10022;
    static final int ID_SECURITY_BLANKET        = -10023;
    static final int ID_SECURITY_SESSION        = -10024;
    static final int kCasio                 = -10025;
    static final int kMultimediaCapturePopupMenu    = -10026;
    static final int kModifyingPrivateDataPopupMenu = -10027;
    /**
     * Every topic here has a Menu ID (-10028 to -10035), and a label ID for the same topic follows
     * in the same order (-10036 to -10043).
     */
    static final int kOverviewMenu              = -10028;
    static final int kPhoneCallsMenu        = -10029;
    static final int kNetworkAccessMenu     = -10030;
    static final int kLocalConnectivityMenu = -10031;
    static final int kStartingOtherApplicationsMenu = -10032;
    static final int kMessagingMenu         = -10033;
    static final int kMultimediaCaptureMenu = -10034;
    static final int kModifyingPrivateDataMenu = -10035;
    static final int kOverview              = -10036;
    static final int kPhoneCalls            = -10037;
    static final int kNetworkAccess         = -10038;
    static final int kLocalConnectivity     = -10039;
    static final int kStartingOtherApplications = -10040;
    static final int kMessaging             = -10041;
    static final int kMultimediaCapture     = -10042;
    static final int kModifyingPrivateData  = -10043;
    /**
     * This run of manufacturer entries runs to -10058, and the kDeviceManufacturers entry follows
     * it.
     */
    static final int kFujitsu               = -10044;
    static final int kKyocera               = -10045;
    static final int kLGElectronics         = -10046;
    static final int kLGInfoComm            = -10047;
    static final int kMitsubishi            = -10048;
    static final int kMotorola              = -10049;
    static final int kNEC                   = -10050;
    static final int kNokia                 = -10051;
    static final int kPanasonic             = -10052;
    static final int kRIM                   = -10053;
    static final int kSamsung               = -10054;
    static final int kSanyo                 = -10055;
    static final int kSharp                 = -10056;
    static final int kSiemens               = -10057;
    static final int kSonyEricsson          = -10058;
    static final int kDeviceManufacturers   = -10059;
    static final int kPreferences           = -10060;
    static final int kPreferencesMenu       = -10061;
    /**
     * This is the last ID in use.
     */
    static final int ID_DEVICE_NAME_DEF     = -10062; // Device Name
}
