package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The rules that the end of a game rests on: the character screen's No, and the statistics,
 * settings and names that DeviceManager keeps in RMS.
 */
public class GameEndRulesIT {

    private static Button button(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    /**
     * No on the character screen from question 70 to 80 goes straight to the details form;
     * otherwise it asks whether to go on.
     */
    @Test
    public void noBetweenQuestions70And80EndsTheGame() throws Exception {
        Akinator aki = LocalMidlet.get();
        aki.ak_req = new AkinatorRequest(aki);
        aki.backImg = Image.createImage("/akinator_1_defi.png");
        String[] questions = {"69", "70", "80", "81"};
        for (String question : questions) {
            aki.gamePlay = new Form("Akinator ");
            aki.character = Image.createImage("/lamp.png");
            aki.ak_req.question_number = question;
            aki.displayCharacter("Albert Einstein");
            button(aki.characterForm, aki.getLocale("No")).released();
            Form expected = question.equals("69") || question.equals("81") ? aki.continueForm : aki.confirmForm;
            assertSame("question " + question, expected, Display.getInstance().getCurrent());
        }
    }

    /**
     * A fresh statistics store gives "0","0"; each update adds what it is asked to; a reset goes
     * back to "0","0".
     */
    @Test
    public void statisticsRecord() throws Exception {
        DeviceManager dm = new DeviceManager(LocalMidlet.get());
        RecordStore.deleteRecordStore("statistics");
        assertEquals("[0, 0]", dm.updateStatisticsFromRMS(false, false).toString());
        assertEquals("[1, 0]", dm.updateStatisticsFromRMS(true, false).toString());
        assertEquals("[2, 1]", dm.updateStatisticsFromRMS(true, true).toString());
        assertEquals("[2, 1]", dm.updateStatisticsFromRMS(false, false).toString());
        dm.resetStatisticsIntoRMS();
        assertEquals("[0, 0]", dm.updateStatisticsFromRMS(false, false).toString());
    }

    /**
     * Saved settings are read back, also where the settings store is the only one, as on a fresh
     * install.
     */
    @Test
    public void settingsRecord() throws Exception {
        DeviceManager dm = new DeviceManager(LocalMidlet.get());
        for (String name : RecordStore.listRecordStores()) {
            RecordStore.deleteRecordStore(name);
        }
        Vector settings = new Vector();
        settings.addElement("false");
        dm.setSettingsIntoRMS(settings);
        assertEquals("[false]", String.valueOf(dm.getSettingsFromRMS()));
        // The statistics store back, as the home screen leaves it.
        dm.updateStatisticsFromRMS(false, false);
    }

    /**
     * checkNameFromRMS gives the name stored for a name, or the name itself.
     */
    @Test
    public void nameMapping() throws Exception {
        DeviceManager dm = new DeviceManager(LocalMidlet.get());
        assertEquals("Marie Curie", dm.checkNameFromRMS("Marie Curie"));
        dm.saveNameInRMS("Albert Einstein", "Uncle Albert");
        dm.saveNameInRMS("Marie Curie", "Madame Curie");
        dm.saveNameInRMS("Albert Einstein", "Albert");
        assertEquals("Albert", dm.checkNameFromRMS("Albert Einstein"));
        assertEquals("Madame Curie", dm.checkNameFromRMS("Marie Curie"));
        assertEquals("Robin Hood", dm.checkNameFromRMS("Robin Hood"));
    }
}
