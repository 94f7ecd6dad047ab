package com.lanrevio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MicroEmulator's Headless host with the given arguments, as the README's
 * start command does, and hands standard input on to the phone's keypad. A line starting with "!"
 * acts as the host instead: "!size W H" gives the screen another size, "!pause" and "!resume"
 * pause and resume the MIDlet.
 */
public class PhoneHost {

    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        PipedOutputStream keypad = new PipedOutputStream();
        System.setIn(new PipedInputStream(keypad));
        Headless.main(args);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                if (line.startsWith("!size ")) {
                    String[] size = line.split(" ");
                    // The host hands a new size to the canvas it shows, as the device would.
                    Displayable canvas = javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent();
                    Method sizeChanged = canvas.getClass().getDeclaredMethod("sizeChanged", int.class, int.class);
                    sizeChanged.setAccessible(true);
                    sizeChanged.invoke(canvas, Integer.valueOf(size[1]), Integer.valueOf(size[2]));
                } else if (line.equals("!pause")) {
                    MIDletBridge.getMIDletAccess(midlet).pauseApp();
                } else if (line.equals("!resume")) {
                    MIDletBridge.getMIDletAccess(midlet).startApp();
                } else {
                    keypad.write((line + "\n").getBytes("UTF-8"));
                    keypad.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
