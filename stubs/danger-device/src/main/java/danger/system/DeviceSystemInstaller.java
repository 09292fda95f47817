package danger.system;

import java.io.File;

/**
 * Part of the Danger device stand-in: installs its hardware, settings and OBEX port (the hooks
 * are package-private).
 */
public final class DeviceSystemInstaller
{
    private DeviceSystemInstaller() { }

    public static void install(File inSettingsFile)
    {
        Settings.installImpl(new DeviceSettings(inSettingsFile));
        Hardware.installImpl(new DeviceHardware());
        ObexPort.installImpl(new DeviceObexPort());
    }
}
