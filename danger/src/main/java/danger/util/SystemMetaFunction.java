/*
 * Produces the text for one system value that can be inserted, chosen by the ID given at
 * construction: the current date, the current time, the user's email address or the primary phone
 * number. Each call reads the clock or the settings afresh. An ID other than the four constants
 * yields null.
 */
package danger.util;

import danger.internal.Date;
import danger.system.Hardware;
import danger.system.ServiceInfo;
import danger.system.Settings;
import danger.util.format.DateFormat;

class SystemMetaFunction {

    final String getMetaString()
    {
        String result = null;
        Date day;

        switch (mID) {
            case DATE_STAMP_META_ID: // date stamp
                day = new Date();
                // The date is formatted through a DateFormat resource identified by a fixed
                // number.
                result = DateFormat.fromRsrc(-2047, day);
                break;

            case TIME_STAMP_META_ID: // time stamp
                day = new Date();
                result = DateFormat.getShortTime(day);
                break;

            case EMAIL_META_ID: // user email address
                // The address is built from the settings user name, an @ and the service's default
                // mail domain.
                result = new StringBuffer()
                        .append(Settings.getUserName())
                        .append('@')
                        .append(ServiceInfo.getDefaultMailDomain())
                        .toString();
                break;
                
            case PHONE_META_ID: // phone number
                result = Hardware.getPhoneInterface().
                        getPrimaryPhoneNumber();
                break;

        }

        return result;
    }

    // ID's for insert message functions.
    static final int DATE_STAMP_META_ID = 1;
    static final int TIME_STAMP_META_ID = 2;
    static final int EMAIL_META_ID = 3;
    static final int PHONE_META_ID = 4;

    SystemMetaFunction(int id)
    {
        super();
        mID = id;
    }

    int mID;
}
