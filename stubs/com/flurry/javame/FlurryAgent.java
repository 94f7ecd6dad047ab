/*
 * Plain stand-in for the Flurry analytics agent, an outside analytics service (see README). It
 * sends nothing: it logs each of the three calls.
 */
package com.flurry.javame;

import javax.microedition.midlet.MIDlet;

public class FlurryAgent {

    public static void onStartApp(MIDlet midlet, String apiKey) {
        log("started");
    }

    public static void onPauseApp() {
        log("paused");
    }

    public static void onDestroyApp() {
        log("ended");
    }

    private static void log(String state) {
        System.out.println("FlurryAgent: analytics session " + state);
    }
}
