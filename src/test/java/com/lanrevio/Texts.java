package com.lanrevio;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: the English texts of src/main/resources/localization.res, so that tests look for
 * what the phone shows without writing the texts twice.
 */
public class Texts {

    private static Map<String, String> texts;

    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/resources/localization.res"), StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) {
                        texts.put(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!texts.containsKey(key)) {
            throw new IllegalArgumentException("No text for " + key);
        }
        return texts.get(key);
    }

    /**
     * The statistics line of the home screen.
     */
    public static String statistics(int played, int guessed) {
        return played + " " + get("PlayGameKey") + ", " + get("IGuessKey") + " " + guessed + " " + get("TimeKey");
    }
}
