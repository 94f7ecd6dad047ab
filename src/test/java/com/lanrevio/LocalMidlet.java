package com.lanrevio;

import com.sun.lwuit.Display;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: the MIDlet run in this JVM by MicroEmulator's Headless host, loaded by the system
 * class loader so that tests can reach its parts. It is started once, with RMS in memory, and
 * stays on its home screen until a test moves it.
 */
public class LocalMidlet {

    private static Akinator midlet;

    public static synchronized Akinator get() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--logCallLocation", "false", "--rms", "memory",
                "--appclassloader", "system", Akinator.class.getName()});
            long end = System.currentTimeMillis() + 30000;
            while (midlet == null) {
                MIDlet current = MIDletBridge.getCurrentMIDlet();
                if (current instanceof Akinator && Display.getInstance() != null
                        && Display.getInstance().getCurrent() == ((Akinator) current).mainForm) {
                    midlet = (Akinator) current;
                } else if (System.currentTimeMillis() > end) {
                    throw new AssertionError("The MIDlet did not start");
                } else {
                    Thread.sleep(50);
                }
            }
        }
        return midlet;
    }

    /**
     * Points the MIDlet's HTTP at a proxy on this machine.
     */
    public static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
