/*
 * Plays one game through the emulated phone against a GameServer: it presses Play, then each of
 * the five answer buttons in turn, waiting each time for the next question number and phrase. It
 * then takes the reponse parameter out of every recorded request and checks that the codes arrived
 * in button order.
 */
package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Play shows question 1 from the server, and each answer button sends its code and shows the
 * next question.
 */
public class PlayIT {

    private final GameServer server;

    public PlayIT() throws Exception {
        server = GameServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachAnswerSendsItsCodeAndShowsTheNextQuestion() throws Exception {
        try (Phone phone = new Phone(Phone.JAD, server.port())) {
            phone.press(Texts.get("Play"));
            phone.waitFor(Texts.get("QuestionKey") + "1\n", "Is your character a real person?");
            String[] buttons = {"Yes", "No", "Dont_know", "Probably", "Probably_not"};
            String[] next = {"Is your character a man?", "Did your character live in the 20th century?",
                "Is your character known for science?", "Did your character win a Nobel Prize?",
                "Was your character born in Europe?"};
            for (int i = 0; i < buttons.length; i++) {
                phone.press(Texts.get(buttons[i]));
                // The newline after the number keeps question 1 from matching a screen showing
                // question 12; for i = 0 this waits for question 2.
                phone.waitFor(Texts.get("QuestionKey") + (i + 2) + "\n", next[i]);
            }
            List<String> codes = new ArrayList<>();
            for (String request : server.requests()) {
                if (request.contains("&reponse=")) {
                    // Keeps the text between "&reponse=" and the next "&" or the end, so
                    // "...&reponse=3&x=y" gives "3".
                    codes.add(request.replaceAll(".*&reponse=([^&]*).*", "$1"));
                }
            }
            assertEquals("[0, 1, 2, 3, 4]", codes.toString());
            // The ad statistics go out once question 3 is shown.
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("admob")));
        }
    }
}
