package danger.system;

import java.io.File;

/** Installs the device's hardware, settings and OBEX port (their hooks are package-private). */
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
