package danger.audio;

/** Part of the Danger device stand-in: installs its audio engine (the hook is package-private). */
public final class DeviceAudioInstaller
{
    private DeviceAudioInstaller() { }

    public static void install()
    {
        AudioManager.installImpl(new DeviceAudio());
    }
}
