package danger.system;

import danger.device.DangerDevice;
import danger.ui.HeadlessScreen;

/**
 * The device with the phone stack and no UI, for the phone tests: the device (with the fake
 * modem when com.danger.ATInterface.useTestInterface=1), and a headless screen; no system
 * application.
 */
public final class HeadlessPhone
{
    private HeadlessPhone() { }

    public static synchronized void install() throws java.io.IOException
    {
        DangerDevice.install();
        HeadlessScreen.install();
    }
}
