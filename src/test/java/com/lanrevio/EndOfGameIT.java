/*
 * Plays the MIDlet as Albert Einstein against a GameServer until he is proposed, then checks each
 * way a game ends: a win, the details list, going on after a No, and giving up with a listed
 * candidate or a new character. JUnit builds a new instance per test method, so each test gets its
 * own server, closed in stopServer, and every test starts through playUntilEinstein, directly or
 * via giveUp.
 */
package com.lanrevio;

import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

/**
 * The proposition and the ways a game ends, against the game-server stand-in. Its
 * first questions are: real person, man, 20th century, science, Nobel Prize, born in Europe,
 * ruled a country, fought with weapons, from a story, lived in England, played an instrument.
 */
public class EndOfGameIT {

    /** Albert Einstein's answers to the stand-in's questions 1 to 11. */
    private static final String[] EINSTEIN = {"Yes", "Yes", "Yes", "Yes", "Yes", "Yes", "No", "No", "No", "No", "Yes"};

    private final GameServer server;
    /**
     * The result screen must end with this date after PreviousKey, since the character was found
     * during the test itself.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    public EndOfGameIT() throws Exception {
        server = GameServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Answers the questions from..to as Albert Einstein, each answer waiting for the next
     * question, but the last.
     */
    private static void answerAsEinstein(Phone phone, int from, int to) throws Exception {
        // q counts from 1 while EINSTEIN is zero-based, hence q - 1; for 5 to 11 the answers are
        // Yes, Yes, No, No, No, No, Yes. The trailing newline keeps question 1 from matching a
        // header for question 10 or 11.
        for (int q = from; q <= to; q++) {
            phone.waitFor(Texts.get("QuestionKey") + q + "\n");
            phone.press(Texts.get(EINSTEIN[q - 1]));
        }
    }

    /** From the home screen, plays until the stand-in proposes Albert Einstein, after four answers. */
    static void proposeEinstein(Phone phone) throws Exception {
        phone.press(Texts.get("Play"));
        answerAsEinstein(phone, 1, 4);
        String character = phone.waitFor(Texts.get("ThinKey") + "Albert Einstein\n");
        // (?s) lets . cross lines, so the pattern finds, anywhere on the screen, an indented line
        // such as "    [picture 120x160]" below the name.
        assertTrue(character, character.matches("(?s).*\\n    \\[picture \\d+x\\d+\\]\\n.*"));
    }

    private static Phone playUntilEinstein(GameServer server) throws Exception {
        Phone phone = new Phone(Phone.JAD, server.port());
        proposeEinstein(phone);
        return phone;
    }

    private String figures(String count) {
        // Joins ItsKey, the count, NiemKey, PreviousKey and today's date with no separators;
        // figures("1") puts "1" between ItsKey and NiemKey.
        return Texts.get("ItsKey") + count + Texts.get("NiemKey") + Texts.get("PreviousKey") + today;
    }

    @Test
    public void yesOnThePropositionWins() throws Exception {
        try (Phone phone = playUntilEinstein(server)) {
            phone.press(Texts.get("Yes"));
            phone.waitFor(Texts.get("YoupiKey") + Texts.get("FindKey") + figures("1"));
            phone.press(Texts.get("Home"));
            // After a win the home screen shows statistics(1, 1); giving up and picking a
            // candidate gives statistics(1, 0).
            phone.waitFor(Texts.statistics(1, 1));
        }
    }

    @Test
    public void detailsListsEachQuestionWithBothAnswers() throws Exception {
        try (Phone phone = playUntilEinstein(server)) {
            phone.press(Texts.get("Yes"));
            String result = Texts.get("YoupiKey") + Texts.get("FindKey") + figures("1");
            phone.waitFor(result);
            phone.press(Texts.get("Details"));
            String row = "  - Is your character known for science?\n    " + Texts.get("YourAnswer") + "Yes\n    "
                    + Texts.get("CommonAnswer") + "Yes\n";
            phone.waitFor("  - Is your character a real person?\n", row);
            phone.press(Texts.get("Close"));
            phone.waitFor(result);
        }
    }

    @Test
    public void goingOnExcludesTheCharacterAndProposesAnother() throws Exception {
        try (Phone phone = playUntilEinstein(server)) {
            phone.press(Texts.get("No"));
            phone.waitFor(Texts.get("Continue"));
            phone.press(Texts.get("Yes"));
            phone.waitFor(Texts.get("QuestionKey") + "5\n", "Did your character win a Nobel Prize?");
            // Going on must send the server a request carrying "&ex=1".
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("&ex=1")));
            answerAsEinstein(phone, 5, 11);
            phone.waitFor(Texts.get("ThinKey") + "Marie Curie\n");
        }
    }

    /** Plays until the form that lists the candidates, after giving up. */
    private static Phone giveUp(GameServer server) throws Exception {
        Phone phone = playUntilEinstein(server);
        phone.press(Texts.get("No"));
        phone.waitFor(Texts.get("Continue"));
        phone.press(Texts.get("No"));
        // The list shows Albert Einstein after "] v", with Marie Curie and Florence Nightingale as
        // the other entries.
        phone.waitFor(Texts.get("ChoosePickKey"), "] v Albert Einstein\n", "      - Marie Curie\n",
                "      - Florence Nightingale\n");
        return phone;
    }

    @Test
    public void givingUpAndPickingACandidate() throws Exception {
        try (Phone phone = giveUp(server)) {
            phone.pick("Marie Curie");
            phone.waitFor("      * Marie Curie\n");
            phone.press(Texts.get("Validate"));
            // Picking a listed candidate ends on CongratHardKey, and the home screen then shows
            // statistics(1, 0).
            phone.waitFor(Texts.get("CongratHardKey") + figures("1"));
            phone.press(Texts.get("Home"));
            phone.waitFor(Texts.statistics(1, 0));
        }
    }

    @Test
    public void givingUpWithANewCharacter() throws Exception {
        try (Phone phone = giveUp(server)) {
            // The name field is found by its placeholder, NameofpersoKey, which ValidateListener
            // treats as no name typed.
            phone.type(Texts.get("NameofpersoKey"), "Ada Lovelace");
            phone.press(Texts.get("Validate"));
            phone.waitFor(Texts.get("ChoosePickKey2"), "[" + Texts.get("exempleKey1") + "]");
            // A one-character description is below the two-character minimum, so the next Validate
            // shows warningMsgKey instead of submitting.
            phone.type(Texts.get("exempleKey1"), "A");
            phone.press(Texts.get("Validate"));
            phone.waitFor(Texts.get("descriptionKey") + Texts.get("warningMsgKey"));
            // The description field now holds "A", so it is found by that text.
            phone.type("A", "First computer programmer");
            phone.press(Texts.get("Validate"));
            phone.waitFor(Texts.get("CongratNewKey"));
            // The new character goes out on a background thread, so the server's names are polled
            // every 50 ms for up to 10 s.
            long end = System.currentTimeMillis() + 10000;
            while (!server.characterNames().contains("Ada Lovelace") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(server.characterNames().toString(), server.characterNames().contains("Ada Lovelace"));
        }
    }
}
