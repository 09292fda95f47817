package danger.audio;

/** Installs the device's audio engine (its hook is package-private). */
public final class DeviceAudioInstaller
{
    private DeviceAudioInstaller() { }

    public static void install()
    {
        AudioManager.installImpl(new DeviceAudio());
    }
}
