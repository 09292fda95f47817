/*
 * Holds settings that the service sends down as a counted list of string key/value pairs, read
 * through the Storable interface. readFromStream pulls each pair off the stream in order and hands
 * it to processKeyValue, which either keeps the value in one of this class's static fields or
 * passes it on to Settings, SysApp, Authentication, ProxySocketImpl or Hardware. The static
 * getters then serve the stored values, falling back to built-in defaults until a matching key has
 * been received. Because the state is static, each newly read pair overwrites what earlier reads
 * stored under the same key.
 */
package danger.system;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.net.ProxySocketImpl;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.io.IOException;

public class ServiceInfo implements Storable {
    public ServiceInfo() {
    }

    public void writeToStream(ObjectOutputStream s) throws IOException {
    }

    /**
     * Reads a short count, then that many pairs of strings, handling each pair before the next is
     * read; a zero or negative count reads nothing more, and the version argument is not used.
     */
    public void readFromStream(ObjectInputStream s,int version) throws IOException {
        short totalPairs = s.readShort();
        DEBUG.p("ServiceInfo: received " + totalPairs + " key/value pair(s)");

        for (short i = 0 ; i < totalPairs ; i++) {
            String key = s.readString(); 
            String value = s.readString();	
            processKeyValue(key, value);
        }
    }

    public int getClassID() { return 42; }
    
    public int getClassVersion() { return 1; }

    /**
     * Compares the key against each known key constant in turn; a key that matches none is
     * silently ignored, and the key must not be null since equals is called on it.
     */
    void processKeyValue(String key, String value)
    {
        if (key.equals(DEFAULT_MAIL_DOMAIN_KEY)) 
        {
            sDefaultMailDomain = value;
        }
        else if (key.equals(BROWSER_PROXY_MACHINE))
        {
            Settings.setBrowserProxyMachine(value);
        }
        else if (key.equals(BROWSER_PROXY_PORT))
        {
            // A value that fails to parse still reaches the setter, as port 0; for example "abc"
            // sets port 0.
            int port = 0;
            try {
                port = Integer.parseInt(value);
            } catch (Exception ex) { 
            }
            Settings.setBrowserProxyPort(port);
        }
        else if (key.equals(SEARCH_REDIRECT_URL_KEY))
        {
            sSearchRedirectURL = value;
        }
        else if (key.equals(MANUAL_REDIRECT_URL_KEY))
        {
            sManualRedirectURL = value;
        }
        else if (key.equals(SERVICE_PING_TIMEOUT_KEY))
        {
            // The received interval is scaled before it is stored, so "100" yields a timeout of
            // 150, and the connection timeout is reset only after the new value is in place.
            sPingTimeout = addPingTimeoutFactor(StringUtils.toInt(value));
            SysApp.resetConnectionTimeout();
        }
        else if (key.equals(HOME_PLMNKEY))
        {
            // The home PLMN setter runs only when the value differs from the one already stored.
            if (!value.equals(Settings.getHomePLMN())) {
                Settings.setHomePLMN(value);
            }
        }
        else if (key.equals(SEND_RADIO_REPORT))
        {
            SysApp.sendRadioReport(StringUtils.toInt(value));
        }
        else if (key.equals(SEND_CELL_INFO_KEY)) {
            // Cell info sending is enabled only for exactly 1; any other number, including 2,
            // disables it.
            SysApp.sendCellInfo(StringUtils.toInt(value) == 1);
        }
        else if (key.equals(SEND_CELL_FREQ_KEY))
        {
            SysApp.sendCellFreq(StringUtils.toInt(value));
        }
        else if (key.equals(SEND_RADIO_RESET_LOG))
        {
            // Positive numbers enable the reset log; zero and negative numbers disable it, as for
            // the other flags handled below.
            Settings.setSendRadioResetLog(StringUtils.toInt(value)>0);
        }
        else if (key.equals(UPDATE_LAC_ONLY_KEY))
        {
            SysApp.setUpdateLacOnly(StringUtils.toInt(value)>0);
        }
        else if (key.equals(SEND_EVENT_LOG))
        {
            Settings.setSendEventLog(StringUtils.toInt(value)>0);
        }
        else if (key.equals(ALLOW_CACHE_PIN))
        {
            Authentication.setAllowCachePIN(StringUtils.toInt(value));
        }
        else if (key.equals(SESSION_COOKIE_KEY))
        {
            ProxySocketImpl.setSessionCookie(value);
        }
        else if (key.equals(REPEATER_HOST_KEY))
        {
            // The value is split at its first colon, so "relay:8080" sets host "relay" and port
            // 8080; with no colon only the host changes and the previously set port is kept.
            int n = value.indexOf(':');
            if (n >= 0) {
                ProxySocketImpl.setRepeaterHost(value.substring(0, n));
                ProxySocketImpl.setRepeaterPort(
                    StringUtils.toInt(value.substring(n+1)));
            } else {
                ProxySocketImpl.setRepeaterHost(value);
            }
        }
        else if (key.equals(BATTERY_CHARGE_PARAMETER_KEY))
        {
            // The call with a null name comes before any pair is parsed, and the matching call
            // with false at the end is made only if at least one pair was installed.
            Hardware.installChargeParameter(null, 0, true);
            // load any given key/value pairs, separated by semicolons.
            boolean installed = false;
            // Spaces and tabs are removed before parsing, so " ab = 12 ;" becomes "ab=12;".
            value = StringUtils.stripChar(StringUtils.stripChar(value,' '),'\t');
            int vlen = value.length();
            for (int flo = 0, fhi = -1; flo < vlen; flo = fhi + 1)
            {
                // skip adjacent semicolons
                while (flo < vlen && value.charAt(flo) == ';') flo++;
                if (flo >= vlen) break;
                // isolate the entire key/value pair field
                fhi = value.indexOf(';', flo);
                if (fhi < 0) fhi = vlen;
                // A field shorter than three characters cannot hold a key, an equals sign and a
                // value, so it is skipped.
                if (fhi - flo < 3) continue;		// 3 == min field len
                // find pair delimiter
                int eq = value.indexOf('=', flo);
                if (eq > flo + 1 && eq < fhi - 1)	// key and value at least two chars each
                {
                    // isolate key,value
                    String pname = value.substring(flo, eq);
                    String pvalue_str = value.substring(eq + 1, fhi);
                    try {
                        // A non-numeric value skips only this pair and leaves the installed flag
                        // unchanged.
                        int pvalue = Integer.parseInt(pvalue_str);
                        Hardware.installChargeParameter(pname, pvalue, true);
                        installed = true;
                    } catch (NumberFormatException ex) { ; }
                }
            }
            // anything must be installed before we'll update the hardware
            if (installed) Hardware.installChargeParameter(null, 0, false);
        }
     
    }

    /** Gets the default email service domain. 
      */
    public static String getDefaultMailDomain() {
        // Returns an empty string, never null, before any mail domain has arrived.
        return (sDefaultMailDomain != null) ? sDefaultMailDomain : "";
    }

    /** Gets the search query redirect URL. 
      */
    public static String getSearchRedirectURL() {
        return (sSearchRedirectURL != null) ? 
               sSearchRedirectURL : DEFAULT_SEARCH_REDIRECT_URL;
    }

    /** Gets the manual query redirect URL. 
      */
    public static String getManualRedirectURL() {
        return (sManualRedirectURL != null) ? 
               sManualRedirectURL : DEFAULT_MANUAL_REDIRECT_URL;
    }

    /** Get the current connection timeout value
     */
    public static int getConnectionTimeout() {
        // Returns the scaled timeout, not the raw interval that was received.
        return sPingTimeout;
    }

    // Scales the service ping interval by 1.5 to get the connection timeout.
    private final static int addPingTimeoutFactor(int inTimeout) {
        return (inTimeout * 3) / 2;
    }

    // ----- STATIC VARIABLES AND CONSTANTS -----

    private static String sSearchRedirectURL = null;
    private static String sManualRedirectURL = null;
    private static String sDefaultMailDomain = null;
    /**
     * Starts at the default timeout and changes only when a ping interval pair is processed.
     */
    private static int sPingTimeout = ServiceInfo.DEFAULT_PING_TIMEOUT;

    static final String SEARCH_REDIRECT_URL_KEY =
            "search_redirector_url";
    static final String MANUAL_REDIRECT_URL_KEY =
            "manual_redirector_url";
    static final String DEFAULT_MAIL_DOMAIN_KEY =
            "mail_domain";
    static final String SERVICE_PING_TIMEOUT_KEY =
            "ping_interval_seconds";
    static final String HOME_PLMNKEY =
            "home-plmn";
    static final String SEND_RADIO_REPORT =
            "send_radio_crashlog";
    static final String SEND_RADIO_RESET_LOG =
            "send_radio_reset_log";
    static final String SEND_EVENT_LOG =
            "send_event_log";
    static final String ALLOW_CACHE_PIN =
            "allow_cache_pin";
    static final String SESSION_COOKIE_KEY =
            "session_cookie";
    static final String REPEATER_HOST_KEY =
            "repeater_host";
    static final String BATTERY_CHARGE_PARAMETER_KEY =
            "battery_charge_parameters";
    static final String SEND_CELL_INFO_KEY = 
	    "send_cell_info";
    static final String SEND_CELL_FREQ_KEY = 
	    "send_cell_freq";
    static final String UPDATE_LAC_ONLY_KEY = 
	    "update_lac_only";
    static final String BROWSER_PROXY_MACHINE = 
	    "kimba_proxy_machine";
    static final String BROWSER_PROXY_PORT = 
	    "kimba_proxy_port";

    static final String DEFAULT_SEARCH_REDIRECT_URL = "search.example";
    static final String DEFAULT_MANUAL_REDIRECT_URL = "manual.daily.example";
    static final String DEFAULT_MAIL_DOMAIN = "";
    static final int DEFAULT_PING_TIMEOUT = 495;
}
