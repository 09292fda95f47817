package danger.device;

import danger.audio.DeviceAudioInstaller;
import danger.crypto.CryptoFactory;
import danger.crypto.JdkCryptoFactory;
import danger.io.ATInterface;
import danger.io.DeviceFiles;
import danger.io.DeviceModem;
import danger.io.DeviceSockets;
import danger.io.FileReader;
import danger.io.Socket;
import danger.system.DeviceSystemInstaller;
import danger.util.JdkUtilFactory;
import danger.util.UtilFactory;

import java.io.File;

/**
 * Stand-in for the Danger device below the OS layer: installs the device's hardware, settings,
 * sockets, host files, modem, OBEX port and crypto/zlib engines (and later its audio engine)
 * into the layer's hooks.
 * The device keeps its data under the directory named by the system property danger.home
 * (default ~/.danger).
 */
public final class DangerDevice
{
    private static boolean sInstalled;

    private DangerDevice() { }

    /** The directory the device keeps settings and files in. */
    public static File home()
    {
        String dir = System.getProperty("danger.home");
        return dir != null ? new File(dir) : new File(System.getProperty("user.home"), ".danger");
    }

    /** Installs the device once; later calls do nothing. */
    public static synchronized void install() throws java.io.IOException
    {
        if (sInstalled)
            return;
        sInstalled = true;
        File home = home();
        home.mkdirs();
        CryptoFactory.installFactory(new JdkCryptoFactory());
        UtilFactory.installFactory(new JdkUtilFactory());
        DeviceSystemInstaller.install(new File(home, "settings.properties"));
        Socket.installFactory(new DeviceSockets());
        FileReader.installImpl(new DeviceFiles(new File(home, "files")));
        ATInterface.setATInterfaceImplFactory(new DeviceModem());
    }

    /**
     * Installs the audio engine. AudioManager then sets up its galleries from the preferences,
     * so this comes after the system application restored them (Preferences.init).
     */
    public static void installAudio()
    {
        DeviceAudioInstaller.install();
    }
}
