/*
 * Converts task fields into display strings. Device names and user lists are joined with ", ", and
 * status and type texts are looked up in the plugin's resource bundle. Dates use the default
 * locale, and minutes are shown as hours. Wherever a method checks for null, a null input gives an
 * empty string.
 */
package com.bralatro.common.ui.workflow.util;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.jump.jdm.service.client.AdaptationTargetDeviceDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskPlatformTypeEnum;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Texts of task attributes as the workflow views and dialogs show them.
 */
public class Formatter {

    public static String formatSourceName(AdaptationTaskLightDTO task) {
        // Returns the source device name unchanged, null included.
        return task.getSourceDeviceName();
    }

    public static String formatTargetName(AdaptationTaskLightDTO task) {
        StringBuilder text = new StringBuilder();
        if (task.getTargetDevices() != null) {
            for (AdaptationTargetDeviceDTO device : task.getTargetDevices()) {
                // The separator is added only once some text exists, e.g. devices A and B give "A,
                // B"; a null list gives "".
                text.append(text.length() == 0 ? "" : ", ").append(device.getDeviceName()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return text.toString();
    }

    /**
     * The status text; with a total above zero, the done and total counts follow, e.g. "Started (1/3)".
     */
    public static String getStatusText(String status, int done, int total) {
        if (status == null) {
            return ""; //$NON-NLS-1$
        }
        String text = UIWorkflowPlugin.getResourceString("status." + status); //$NON-NLS-1$
        // done is printed as given and is not checked against total; a total of 0 or below gives
        // the bare text.
        return total > 0 ? text + " (" + done + "/" + total + ")" : text; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * The type text (key "type." and the camel-case type name, e.g. type.deviceJump), followed by the platform if given.
     */
    public static String getTypeText(AdaptationTaskTypeEnum type, AdaptationTaskPlatformTypeEnum platform) {
        if (type == null) {
            return ""; //$NON-NLS-1$
        }
        StringBuilder key = new StringBuilder("type."); //$NON-NLS-1$
        boolean upper = false;
        // Trace: TARGET_LIST lowercases to target_list, the underscore sets upper, and l becomes
        // L, giving type.targetList; two underscores in a row still uppercase only the letter that
        // follows them.
        for (char c : type.name().toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                key.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        String text = UIWorkflowPlugin.getResourceString(key.toString());
        // The platform is appended in its string form, inside parentheses after a space.
        return platform == null ? text : text + " (" + platform + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static String formatDate(Date date) {
        // A new DateFormat is created on each call, with a medium date and a short time in the
        // default locale.
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date); //$NON-NLS-1$
    }

    /**
     * A user name; unless fully qualified, without its "@organization" part.
     */
    public static String formatUser(String user, boolean fullyQualified) {
        if (user == null) {
            return ""; //$NON-NLS-1$
        }
        int at = user.indexOf('@');
        // "user@org" gives "user"; a name that starts with "@" gives "", since at is 0.
        return fullyQualified || at < 0 ? user : user.substring(0, at);
    }

    public static String formatUsers(List<String> users, boolean fullyQualified) {
        StringBuilder text = new StringBuilder();
        if (users != null) {
            for (String user : users) {
                // Each name is shortened by formatUser() with the same flag before it is joined.
                text.append(text.length() == 0 ? "" : ", ").append(formatUser(user, fullyQualified)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return text.toString();
    }

    /**
     * Minutes as hours, e.g. 90 gives "1.5 h".
     */
    public static String formatHours(int minutes) {
        // Dividing by 60.0 keeps the fraction, e.g. 100 gives 1.666..., formatted as "1.7";
        // String.format uses the default locale, so the decimal mark may be a comma.
        return UIWorkflowPlugin.getResourceString("format.hours", String.format("%.1f", minutes / 60.0)); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
