package danger.system;

import danger.device.DangerDevice;
import danger.ui.HeadlessScreen;

/**
 * The device with the phone stack and no UI, for the phone tests: the device (with the fake
 * modem when com.danger.ATInterface.useTestInterface=1) and a headless screen; no system
 * application. The phone is started and, with the fake modem, install returns once the modem is
 * up (TEST_ATInterface.sMe), as the phone tests read it at once.
 */
public final class HeadlessPhone
{
    private HeadlessPhone() { }

    public static synchronized void install() throws Exception
    {
        DangerDevice.install();
        HeadlessScreen.install();
        Hardware.getPhoneInterface();
        // Waits at most 100 × 50 ms (5 s), then returns even with no modem.
        if ("1".equals(System.getProperty("com.danger.ATInterface.useTestInterface")))
            for (int i = 0; i < 100 && TEST_ATInterface.sMe == null; i++)
                Thread.sleep(50);
    }
}
