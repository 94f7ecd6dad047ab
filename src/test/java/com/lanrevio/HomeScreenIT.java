/*
 * Starts the MIDlet from its JAD and checks the home screen: the title bar, the zero statistics
 * line, the rules, the Play button and the Options and Exit commands.
 */
package com.lanrevio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The MIDlet started from its JAD shows the home screen with the statistics from RMS.
 */
public class HomeScreenIT {

    @Test
    public void startShowsTheHomeScreenWithFreshStatistics() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, 9)) {
            String home = phone.waitFor(Texts.get("PlayGameKey"));
            assertTrue(home, home.startsWith("======== Akinator ========\n"));
            assertTrue(home, home.contains("    " + Texts.statistics(0, 0) + "\n"));
            assertTrue(home, home.contains("    " + Texts.get("Rules") + "\n"));
            assertTrue(home, home.matches("(?s).*\\n\\[\\d\\] +<" + Texts.get("Play") + ">\\n.*"));
            // Options and Exit are matched only after the first "----" line, so they must be
            // commands, not body text.
            String commands = home.substring(home.indexOf("\n----"));
            assertTrue(home, commands.matches("(?s).*\\n\\[\\d\\] +" + Texts.get("Options") + "\\n.*"));
            assertTrue(home, commands.matches("(?s).*\\n\\[\\d\\] +" + Texts.get("Exit") + "\\n.*"));
        }
    }
}
