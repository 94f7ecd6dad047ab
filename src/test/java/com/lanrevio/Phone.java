package com.lanrevio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: the MIDlet started from a JAD in MicroEmulator (PhoneHost), RMS in memory, with
 * its HTTP going through a proxy at the given port. It reads the screens and dialogs that the
 * console prints and types at the console as a user does.
 */
public class Phone implements AutoCloseable {

    public static final String JAD = "target/akinator.jad";
    private static final long TIMEOUT = 30000;

    private final Process process;
    private final OutputStream keys;
    private final StringBuilder log = new StringBuilder();
    private final List<String> screens = new ArrayList<>();
    /** Screens and log printed before the last key; the waits look at what came after. */
    private int mark;
    private int logMark;

    public Phone(String jad, int proxyPort) throws IOException {
        String classPath = new String(Files.readAllBytes(Paths.get("target/emulator.classpath")), StandardCharsets.UTF_8).trim()
                + File.pathSeparator + "target/akinator-jsr135.jar" + File.pathSeparator + "target/test-classes";
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + proxyPort, "-cp", classPath,
                PhoneHost.class.getName(), "--logCallLocation", "false", "--rms", "memory", jad);
        pb.redirectErrorStream(true);
        process = pb.start();
        keys = process.getOutputStream();
        Thread reader = new Thread(this::read, "phone output");
        reader.setDaemon(true);
        reader.start();
    }

    private void read() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder block = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                synchronized (this) {
                    log.append(line).append('\n');
                    if (block == null && (line.startsWith("======== ") || line.startsWith("**************** "))) {
                        block = new StringBuilder();
                    }
                    if (block != null) {
                        block.append(line).append('\n');
                        if (line.matches("=+|\\*+") && line.length() == 40) {
                            screens.add(block.toString());
                            block = null;
                        }
                    }
                    notifyAll();
                }
            }
        } catch (IOException e) {
            // The process ended.
        }
    }

    /**
     * The first screen or dialog printed since the last key that holds every text given.
     */
    public synchronized String waitFor(String... texts) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        for (int i = mark; ; ) {
            for (; i < screens.size(); i++) {
                if (holdsAll(screens.get(i), texts)) {
                    return screens.get(i);
                }
            }
            waitUntil(end, "a screen with " + String.join(" / ", texts));
        }
    }

    /**
     * Waits until the log (screens included) holds the text after the last key.
     */
    public synchronized void waitForLog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (log.indexOf(text, logMark) < 0) {
            waitUntil(end, "log line " + text);
        }
    }

    private static boolean holdsAll(String screen, String[] texts) {
        for (String t : texts) {
            if (!screen.contains(t)) {
                return false;
            }
        }
        return true;
    }

    private void waitUntil(long end, String what) throws InterruptedException {
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
            throw new AssertionError("Timed out waiting for " + what + "; last screen:\n" + lastScreen());
        }
        wait(left);
    }

    public synchronized String log() {
        return log.toString();
    }

    public synchronized String lastScreen() {
        return screens.isEmpty() ? "" : screens.get(screens.size() - 1);
    }

    /**
     * Presses the button or command of the current screen whose label is given, once it is
     * enabled.
     */
    public void press(String label) throws InterruptedException, IOException {
        send(numberOf("(\\[x\\] |\\[ \\] |<)?" + Pattern.quote(label) + ">?"));
    }

    /**
     * Types into the field of the current screen that shows the given text.
     */
    public void type(String fieldText, String text) throws InterruptedException, IOException {
        send(numberOf("\\[" + Pattern.quote(fieldText) + "\\]") + "=" + text);
    }

    /**
     * Picks the item of the combo box of the current screen.
     */
    public void pick(String item) throws InterruptedException, IOException {
        send(numberOf("v .*") + "=" + item);
    }

    /**
     * Acts as the host (see PhoneHost).
     */
    public void host(String action) throws IOException {
        send("!" + action);
    }

    private synchronized String numberOf(String item) throws InterruptedException {
        Pattern p = Pattern.compile("(?m)^\\[(\\d+)\\] +" + item + "$");
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            Matcher m = p.matcher(lastScreen());
            if (m.find()) {
                return m.group(1);
            }
            waitUntil(end, "an item " + item);
        }
    }

    public synchronized void send(String line) throws IOException {
        mark = screens.size();
        logMark = log.length();
        keys.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        keys.flush();
    }

    public void close() {
        process.destroyForcibly();
    }
}
