/*
 * Lists negative integer IDs from -9800 down to -9843, one step apart, for strings about radio,
 * serial channel, network and SIM status and errors, plus HTML entity tables and partner, locale
 * and revision tags. As interface constants, implementers use them unqualified.
 */
package danger.internal;

public interface StringResources {
    int ID_PDP_ACTIVATE_TIMEOUT = -9800;
    int ID_AT_CHANNEL_TIMEOUT = -9801;
    int ID_REPORT = -9802;
    int ID_INACTIVE = -9803;
    int ID_TIMESTAMP = -9804;
    int ID_PHONE_STATUS = -9805;
    int ID_OS_VERSION = -9806;
    int ID_RADIO_VERSION = -9807;
    int ID_NETWORK = -9808;
    int ID_SIGNAL_STRENGTH = -9809;
    int ID_AT_CHANNEL_STATUS = -9810;
    int ID_SYSLOG = -9811;
    int ID_NETLOG = -9812;
    int ID_ERROR = -9813;
    int ID_RADIO_HAS_BEEN_RESET = -9814;
    int ID_RADIO_ERROR = -9815;
    int ID_FATAL_NETWORK_ERROR = -9816;
    int ID_RECOVERABLE_NETWORK_ERROR = -9817;
    int ID_BAD_CMUX_CHECKSUM = -9818;
    int ID_RADIO_WONT_WAKE = -9819;
    int ID_RADIO_IGNORED_LOW_POWER_REQUEST = -9820;
    int ID_UART_OVERRUN = -9821;
    int ID_UART_FRAMING_ERROR = -9822;
    int ID_UART_BREAK = -9823;
    int ID_RADIO_RESET = -9824;
    int ID_CHANNEL_WRITE_TIMEOUT = -9825;
    int ID_STAR99_POUND_ERROR = -9826;
    int ID_AT_COMMAND_TIMEOUT = -9827;
    int ID_RADIO_FIRMWARE_FIXED = -9828;
    int ID_UNKNOWN_RADIO_ERROR_CODE = -9829;
    int ID_SIM_HARDWARE_ERROR = -9830;
    int ID_SIM_INIT_TIMEOUT = -9831;
    int ID_GSM_OPERATOR_NAMES = -9832;
    int ID_NETWORK_IP_DEAD = -9833;
    int ID_NETWORK_PERSONALIZATION_RESTORED = -9834;
    int ID_NVMEM_ERASED = -9835;
    int ID_NETWORK_PERSONALIZATION_SAVED = -9836;
    /**
     * The entity names (-9837) and entity values (-9839) are not adjacent; -9838 between them
     * belongs to the serial write timeout.
     */
    int ID_HTML_ENTITY_NAMES = -9837;
    int ID_SERIAL_WRITE_TIMEOUT = -9838;
    int ID_HTML_ENTITY_VALUES = -9839;
    int ID_PARTNER_TAG = -9840;
    int ID_LOCALE_TAG = -9841;
    int ID_REVISION_TAG = -9842;
    int ID_OUT_OF_BUFFERS = -9843;
}
