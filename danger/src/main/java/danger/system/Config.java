/*
 * Looks up each option first as a danger.config.* system property, then in a properties file
 * loaded once on first use. The typed readers (flag, int, string and comma list) and the named
 * shortcuts all parse that one string.
 */
package danger.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The build's option store: the options this system image was built with, read from
 * danger/system/config.properties. A Java system property "danger.config.NAME" overrides an
 * option. Flag options are on unless their value is 0 or false.
 */
public class Config
{
    private static Properties sOptions;

    private static synchronized String get(String inName)
    {
        // Checked on every call, so a system property takes precedence even after the file is
        // loaded.
        String v = System.getProperty("danger.config." + inName);
        if (v != null)
            return v;
        // Because the method is synchronized, the file is loaded exactly once.
        if (sOptions == null) {
            sOptions = new Properties();
            InputStream in = Config.class.getResourceAsStream("config.properties");
            // A missing resource leaves the table empty, so every option reads as unset.
            if (in != null) {
                try {
                    sOptions.load(in);
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return sOptions.getProperty(inName);
    }

    /** Whether the flag option inName is on. */
    public static boolean hasOption(String inName)
    {
        String v = get(inName);
        // For example, "1" or "yes" is on, while "0", "FALSE" or an unset option is off.
        return v != null && !v.equals("0") && !v.equalsIgnoreCase("false");
    }

    /** Whether the option inName has a value at all. */
    public static boolean optionIsSet(String inName)
    {
        return get(inName) != null;
    }

    /** The option's int value; 0 when unset or not a number. */
    public static int getOptionValue(String inName)
    {
        String v = get(inName);
        if (v == null)
            return 0;
        try {
            // Whitespace is trimmed: " 12 " gives 12, while "0x10" gives 0.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStringOptionValue(String inName)
    {
        return get(inName);
    }

    private static String[] getListOptionValue(String inName)
    {
        String v = get(inName);
        if (v == null)
            return null;
        Vector items = new Vector();
        int start = 0;
        // Using <= still processes the item after the last comma: "a, b,,c" gives {a, b, c}, with
        // the empty item skipped.
        while (start <= v.length()) {
            int comma = v.indexOf(',', start);
            if (comma < 0) comma = v.length();
            String item = v.substring(start, comma).trim();
            if (item.length() > 0) items.addElement(item);
            start = comma + 1;
        }
        // A set value with no items returns an empty array, not null.
        String[] list = new String[items.size()];
        items.copyInto(list);
        return list;
    }

    public static boolean SIMULATOR()
    {
        return hasOption("simulator");
    }

    public static String PARTNER_LOCALE()
    {
        return get("partner_locale");
    }

    public static String DISPATCHER()
    {
        return get("dispatcher");
    }

    /** The launcher's application order (bundle names), or null for the default order. */
    public static String[] APP_ORDER()
    {
        return getListOptionValue("app_order");
    }

    public static String[] SEND_VIA_MENU_ORDER()
    {
        return getListOptionValue("send_via_menu_order");
    }
}
