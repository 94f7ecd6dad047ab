package com.lanrevio;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * The error path of Play: with no game server reachable, the connection dialog shows and the
 * MIDlet ends.
 */
public class ConnectionErrorIT {

    @Test
    public void playWithoutServerShowsTheConnectionDialogAndEnds() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try (Phone phone = new Phone(Phone.JAD, closedPort)) {
            phone.press(Texts.get("Play"));
            phone.waitFor(Texts.get("CheckconKey"));
            phone.waitForLog("FlurryAgent: analytics session ended");
            phone.waitForLog("notifyDestroyed");
        }
    }
}
