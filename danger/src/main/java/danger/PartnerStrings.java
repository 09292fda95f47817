/*
 * Declares eight consecutive negative integer constants, from -9750 down to -9757, as identifiers
 * for partner-specific strings; any class implementing this interface can refer to them
 * unqualified.
 */
package danger;

public interface PartnerStrings {
    public static final int ID_PARTNER_NAME = -9750;
    public static final int ID_BRAND_NAME = -9751;
    public static final int ID_DEVICE_NAME = -9752;
    public static final int ID_CUSTOMER_CARE_CONTACT = -9753;
    public static final int ID_IDTAG_DEFAULT_MSG = -9754;
    public static final int ID_INSUFFICIENT_FUNDS_MARQUEE_MESSAGE = -9755;
    public static final int ID_INSUFFICIENT_FUNDS_ALERT_TEXT = -9756;
    public static final int ID_INSUFFICIENT_FUNDS_LOGIN_FAILED_ALERT_TEXT = -9757;
}
