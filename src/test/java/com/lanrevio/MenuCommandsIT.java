/*
 * Checks the menu commands from the home screen and during a game against a GameServer: Options
 * resets statistics only when saved, Home rebuilds the home screen, Exit ends the analytics
 * session and the MIDlet, and a Games link appears only when the JAD turns GMG_Modes on. win
 * reuses EndOfGameIT.proposeEinstein, so the statistics start at (1, 1).
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import gameserver.GameServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

/**
 * The Options, Home, Exit and operator-link commands, from the home screen.
 */
public class MenuCommandsIT {

    private final GameServer server;

    public MenuCommandsIT() throws Exception {
        server = GameServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Wins a game as Albert Einstein, the stand-in's first proposition. */
    private static void win(Phone phone) throws Exception {
        EndOfGameIT.proposeEinstein(phone);
        phone.press(Texts.get("Yes"));
        phone.waitFor(Texts.get("YoupiKey"));
    }

    @Test
    public void optionsResetsTheStatisticsOnlyOnSave() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            win(phone);
            phone.press(Texts.get("Home"));
            phone.waitFor(Texts.statistics(1, 1));
            phone.press(Texts.get("Options"));
            phone.waitFor(Texts.get("initStats"));
            phone.press(Texts.get("Reset"));
            // Cancel after Reset must leave statistics(1, 1) untouched.
            phone.press(Texts.get("Cancel"));
            phone.waitFor(Texts.statistics(1, 1));
            phone.press(Texts.get("Options"));
            phone.waitFor(Texts.get("initStats"));
            phone.press(Texts.get("Reset"));
            // Save after Reset clears them to statistics(0, 0).
            phone.press(Texts.get("Save"));
            phone.waitFor(Texts.statistics(0, 0));

            phone.press(Texts.get("Play"));
            phone.waitFor(Texts.get("QuestionKey") + "1\n", "Is your character a real person?");
            phone.press(Texts.get("Options"));
            phone.waitFor(Texts.get("initStats"));
            // Saving Options mid-game without Reset must come back to question 1 with its Yes
            // button, not to home.
            phone.press(Texts.get("Save"));
            phone.waitFor(Texts.get("QuestionKey") + "1\n", "Is your character a real person?", "<" + Texts.get("Yes") + ">");
        }
    }

    @Test
    public void homeRebuildsTheHomeScreenFromTheGameAndTheResult() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            win(phone);
            phone.press(Texts.get("Home"));
            phone.waitFor(Texts.statistics(1, 1));
            phone.press(Texts.get("Play"));
            phone.waitFor(Texts.get("QuestionKey") + "1\n");
            // Leaving a game at question 1 through Home leaves the statistics at (1, 1).
            phone.press(Texts.get("Home"));
            phone.waitFor(Texts.statistics(1, 1), "<" + Texts.get("Play") + ">");
        }
    }

    @Test
    public void exitEndsTheAnalyticsSessionAndTheMidlet() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            phone.press(Texts.get("Exit"));
            phone.waitForLog("FlurryAgent: analytics session ended");
            phone.waitForLog("notifyDestroyed");
        }
    }

    @Test
    public void operatorLinkWhenTheJadTurnsItOn() throws Exception {
        // A copy of the JAD with GMG_Modes turned ON is written under target, leaving Phone.JAD
        // unchanged for the second phone.
        Path jad = Paths.get("target/akinator-gmg.jad");
        String text = new String(Files.readAllBytes(Paths.get(Phone.JAD)), StandardCharsets.UTF_8);
        Files.write(jad, text.replace("GMG_Modes: OFF", "GMG_Modes: ON").getBytes(StandardCharsets.UTF_8));
        try (Phone phone = new Phone(jad.toString(), server.port())) {
            phone.press("Games");
            phone.waitFor("======== Games ========", Texts.get("gmgKey1"));
            phone.press(Texts.get("Yes"));
            // Yes on the Games form makes the MIDlet hand this URL to the device, as the log
            // shows.
            String request = "MIDlet requests that the device handle the following URL: http://games.example/";
            phone.waitForLog(request);
            phone.waitFor(Texts.get("Rules"));
            // indexOf equal to lastIndexOf means the request appears exactly once; waitForLog
            // above ensures it is there at all.
            assertEquals("asked once", phone.log().indexOf(request), phone.log().lastIndexOf(request));
            phone.press("Games");
            phone.waitFor(Texts.get("gmgKey1"));
            // No on the same form returns to the home screen.
            phone.press(Texts.get("No"));
            phone.waitFor(Texts.get("Rules"));
        }
        // Started from the unchanged JAD, the home screen must have no Games command.
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            String home = phone.waitFor(Texts.get("Rules"));
            assertFalse(home, home.contains("Games"));
        }
    }
}
