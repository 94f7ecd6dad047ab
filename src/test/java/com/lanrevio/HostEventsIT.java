/*
 * Sends host events, a screen resize and a pause with resume, to a MIDlet playing against its own
 * GameServer, and checks which screen comes back.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;

/**
 * What the host does to the running MIDlet.
 */
public class HostEventsIT {

    private final GameServer server;

    public HostEventsIT() throws Exception {
        server = GameServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rotationShowsThePromptAndTurningBackRestoresTheForm() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            phone.waitFor(Texts.get("Rules"));
            // Wider than tall, the MIDlet shows only the Rotate prompt under an empty title.
            phone.host("size 220 176");
            phone.waitFor("========  ========\n    " + Texts.get("Rotate") + "\n");
            // Turning back shows ResumeApp, and then the home screen returns with Play.
            phone.host("size 176 220");
            phone.waitFor(Texts.get("ResumeApp"));
            phone.waitFor(Texts.get("Rules"), "<" + Texts.get("Play") + ">");
        }
    }

    @Test
    public void pauseAndResumeKeepTheScreen() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            phone.press(Texts.get("Play"));
            phone.waitFor(Texts.get("QuestionKey") + "1\n", "<" + Texts.get("Yes") + ">");
            phone.press(Texts.get("Yes"));
            String game = phone.waitFor(Texts.get("QuestionKey") + "2\n", "<" + Texts.get("Yes") + ">");
            phone.host("pause");
            phone.waitForLog("FlurryAgent: analytics session paused");
            phone.host("resume");
            phone.send("");
            // The screen after resume must equal the one read at question 2, not a fresh home
            // screen, as the next assert also checks.
            assertEquals(game, phone.waitFor(Texts.get("QuestionKey")));
            assertFalse(phone.lastScreen().contains(Texts.get("Rules")));
        }
    }
}
