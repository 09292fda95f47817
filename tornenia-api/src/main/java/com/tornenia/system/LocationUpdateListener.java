package com.tornenia.system;

/**
 * Information about the result of location information acquisition.
 */
public interface LocationUpdateListener {

    /**
     * Notification of update completion. Location information can be obtained immediately through
     * {@link DeviceControl#getLatitude()},
     * {@link DeviceControl#getLongitude()}, and
     * {@link DeviceControl#getPlaceName()}.
     * The service cannot be used unless the user's consent is obtained with regard to the advisability of
     * information provision.
     */
    int UPDATE_SUCCEEDED = 0x0;

    /**
     * Notification of update failure. Failures occur under the following circumstances:
     * the service has not been contracted, latitude and longitude cannot be obtained,
     * there is no applet being used by procMIDlet.java, the service is not realized in the device,
     * or the user does not consent the use after requesting obtaining locational information.
     */
    int UPDATE_FAILED = -0x1;

    /**
     * Method that is called when the result of location information acquisition is changed.
     *
     * @param result Update result. UPDATE_SUCCEEDED or UPDATE_FAILED.
     */
    void locationUpdated(int result);

}
