/*
 * Detects the platform from the application's Device-Type property and maps the screen width to
 * one of the static resolution flags. It also keeps the game's persistent data in MIDP record
 * stores. Settings, statistics and a name mapping each live as a Vector of strings, written by
 * toByteArray and read back by fromByteArray, with one record per store. Each store method opens
 * its store, works on that single record, and closes the store before a normal return. SummaryList
 * reads the device and resolution flags when it is built, so they must be set first.
 */
package com.lanrevio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class DeviceManager {

    /**
     * Resolution flags are static and shared by every instance. selectDeviceResolType only ever
     * sets one of them to true, and of this list it sets just six. Nothing in this class clears
     * them.
     */
    public static boolean RES_360x640 = false;
    public static boolean RES_240x320 = false;
    public static boolean RES_320x240 = false;
    public static boolean RES_320x480 = false;
    public static boolean RES_360x480 = false;
    public static boolean RES_480x320 = false;
    public static boolean RES_480x360 = false;
    public static boolean RES_240x260 = false;
    public static boolean RES_240x298 = false;
    public static boolean RES_480x536 = false;
    public static boolean RES_480x640 = false;
    public static boolean RES_240x348 = false;
    public static boolean RES_240x237 = false;
    public static boolean RES_176x206 = false;
    public static boolean RES_176x205 = false;
    public static boolean RES_176x208 = false;
    public static boolean RES_176x220 = false;
    public static boolean RES_480x800 = false;
    public static boolean RES_352x416 = false;
    public static boolean RES_240x378 = false;
    public static boolean RES_240x374 = false;
    public static boolean RES_240x266 = false;
    public static boolean RES_240x400 = false;
    public static boolean RES_240x432 = false;


    private Akinator akinator = null;
    /**
     * Copied once from Akinator.dispWidth in the constructor, so that static value must be set
     * before a DeviceManager is created; selectDeviceResolType uses only this width.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private RecordStore rsOrig = null;
    private RecordStore rsCustom = null;
    private RecordStore rsSettings = null;
    private RecordStore rsStatistics = null;
    /**
     * Parallel lists loaded from the Original and Customized stores: the string at index i of
     * custVect is the custom name for the original name at index i of origVect.
     */
    private Vector origVect = null;
    private Vector custVect = null;
    private String origNameRecordStore = "Original";
    private String customNameRecordStore = "Customized";

    /**
     * Set by GetDeviceType, where each successful call sets one flag and an unknown property value
     * sets none.
     */
    public boolean IS_WINDOWS_DEVICE = false;
    public boolean IS_J2ME_DEVICE = false;
    public boolean IS_BLACKBERRY_DEVICE = false;

    public DeviceManager(Akinator aki) {
        this.akinator = aki;
        this.screenWidth = Akinator.dispWidth;
        this.screenHeight = Akinator.dispHeight;
    }

    /**
     * Reads the Device-Type application property and sets the matching flag. An absent property
     * means J2ME, and the strings WM, J2ME and Blackberry are matched exactly, case included. Any
     * other value sets no flag and returns false; for example a value of wm returns false because
     * equals is case-sensitive.
     */
    public boolean GetDeviceType() {
        if (akinator == null) {
            System.out.println("Akinator null");
        }
        System.out.println("app property " + akinator.getAppProperty("Device-Type"));
        if (akinator.getAppProperty("Device-Type") == null) {
            this.IS_J2ME_DEVICE = true;
            return true;

        } else if (akinator.getAppProperty("Device-Type").equals("WM")) {
            this.IS_WINDOWS_DEVICE = true;
            return true;

        } else if (akinator.getAppProperty("Device-Type").equals("J2ME")) {
            this.IS_J2ME_DEVICE = true;
            return true;
        } else if (akinator.getAppProperty("Device-Type").equals("Blackberry")) {
            this.IS_BLACKBERRY_DEVICE = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the stored settings Vector, decoded from the store's one record. When the store does
     * not hold exactly one record, for example zero on first run, it returns a new one-element
     * Vector holding "true" without writing it. Any exception is printed and yields null.
     */
    public Vector getSettingsFromRMS() {
        Vector settingsVect = null;
        byte[] settings_record = null;
        int ID = 0;
        try {
            openSettingsRecStore();
            // The store just opened counts, so on a fresh install it is the one store listed.
            if (RecordStore.listRecordStores().length > 0) {
                Akinator.myLog("RECORD FOUND IN THE STORE!!");
                Akinator.myLog("Recstore name: " + rsSettings.getName());
                Akinator.myLog("NUmber of records: " + rsSettings.getNumRecords());
                if (rsSettings.getNumRecords() != 1) {
                    Akinator.myLog("NO RECORD IN THE STORE!!");
                    settingsVect = new Vector();
                    settingsVect.addElement("true");
                    rsSettings.closeRecordStore();
                    return settingsVect;
                }
                // The loop keeps only the last record's bytes; with exactly one record checked
                // above, that is the settings record.
                RecordEnumeration enume = rsSettings.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {

                    ID = enume.nextRecordId();
                    Akinator.myLog("record ID: " + ID);
                    settings_record = new byte[rsSettings.getRecordSize(ID)];
                    Akinator.myLog("Getting bytes... " + rsSettings.getRecord(ID, settings_record, 0));
                    Akinator.myLog("Data retrieved: " + new String(settings_record));
                }

                if (settings_record != null) {
                    Akinator.myLog("Settings record not null");
                    settingsVect = fromByteArray(settings_record);
                    rsSettings.closeRecordStore();
                    return settingsVect;
                }

            } else {
                Akinator.myLog("No recordStore!");
            }
            rsSettings.closeRecordStore();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps a two-element record: index 0 counts the user's games and index 1 counts Akinator's
     * correct guesses, both as decimal strings. Each true flag adds one to its counter before the
     * record is rewritten, so stored 3 and 1 with only updateUserGame become 4 and 1. Unless the
     * store holds exactly one record, it writes a fresh 0,0 record and returns that instead. A
     * non-numeric entry makes parseInt throw, which the catch turns into null.
     */
    public Vector updateStatisticsFromRMS(boolean updateUserGame, boolean updateAkinatorGuess) {
        Vector statVect = null;
        byte[] stat_record = null;
        int ID = 0;
        int userGamePlayed = 0;
        int akinatorGuessNumber = 0;
        try {
            this.openStatisticsRecStore();
            // Requires more than one record store in the suite's list: the statistics store just
            // opened plus at least one other, such as settings. Otherwise nothing is read or
            // written and null is returned.
            if (RecordStore.listRecordStores().length > 1) {
                Akinator.myLog("RECORDSTORE FOUND IN RMS!!");
                Akinator.myLog("Recordstore name: " + rsStatistics.getName());
                Akinator.myLog("Number of records: " + rsStatistics.getNumRecords());
                if (rsStatistics.getNumRecords() != 1) {
                    Akinator.myLog("NO RECORD IN THE STORE!! CREATING ONE....");
                    statVect = new Vector();
                    statVect.addElement("0");
                    Akinator.myLog("User games played: 0");
                    statVect.addElement("0");
                    Akinator.myLog("Akinator games guessed: 0");
                    if (ID > 0) {
                        rsStatistics.deleteRecord(ID);
                    }
                    // toByteArray runs twice, once for the data and once for its length; both
                    // calls give the same bytes for the same Vector.
                    rsStatistics.addRecord(toByteArray(statVect), 0, toByteArray(statVect).length);
                    Akinator.myLog("DONE.");
                    rsStatistics.closeRecordStore();
                    return statVect;
                }
                RecordEnumeration enume = rsStatistics.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {

                    ID = enume.nextRecordId();
                    Akinator.myLog("record ID: " + ID);
                    stat_record = new byte[rsStatistics.getRecordSize(ID)];
                    Akinator.myLog("Getting bytes... " + rsStatistics.getRecord(ID, stat_record, 0));
                    Akinator.myLog("Data retrieved: " + new String(stat_record));
                }

                if (stat_record != null) {
                    Akinator.myLog("Settings record not null");
                    statVect = fromByteArray(stat_record);
                    userGamePlayed = Integer.parseInt((String) statVect.elementAt(0));
                    akinatorGuessNumber = Integer.parseInt((String) statVect.elementAt(1));

                    if (updateUserGame){
                        userGamePlayed = userGamePlayed + 1;
                        statVect.setElementAt(userGamePlayed + "", 0);
                        Akinator.myLog("User games played: " + userGamePlayed);
                    }

                    if (updateAkinatorGuess) {
                        akinatorGuessNumber = akinatorGuessNumber + 1;
                        statVect.setElementAt(akinatorGuessNumber + "", 1);
                        Akinator.myLog("Akinator games guessed: " + akinatorGuessNumber);
                    }

                    Akinator.myLog("User games played: " + userGamePlayed);
                    Akinator.myLog("Akinator games guessed: " + akinatorGuessNumber);

                    // The record is replaced rather than set in place, so it gets a new ID on each
                    // update; the next call still finds it because the enumeration lists whatever
                    // IDs exist.
                    rsStatistics.deleteRecord(ID);
                    rsStatistics.addRecord(toByteArray(statVect), 0, toByteArray(statVect).length);
                    rsStatistics.closeRecordStore();
                    return statVect;
                }
            } else {
                Akinator.myLog("No recordStore in RMS!");
            }
            rsStatistics.closeRecordStore();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Opens the settings store, creating it when absent. A failure is only logged, and rsSettings
     * keeps whatever it held before.
     */
    public void openSettingsRecStore() {
        try {
            this.rsSettings = RecordStore.openRecordStore("settings", true);
        } catch (Exception e) {
            Akinator.myLog(e.toString());
        }
    }

    /**
     * Works like openSettingsRecStore, but for the statistics store.
     */
    public void openStatisticsRecStore() {
        try {
            this.rsStatistics = RecordStore.openRecordStore("statistics", true);
        } catch (Exception e) {
            Akinator.myLog(e.toString());
        }
    }


    /**
     * Replaces every settings record with one record built from setVect, once the settings store
     * is open.
     */
    public void setSettingsIntoRMS(Vector setVect) {
        byte[] settings_record = null;
        int ID = 0;
        try {
            // Serialized before the store is opened, so a Vector that toByteArray cannot encode
            // throws before the store is touched.
            settings_record = toByteArray(setVect);
            openSettingsRecStore();
            // The store just opened counts, so on a fresh install it is the one store listed.
            if (RecordStore.listRecordStores().length > 0) {
                Akinator.myLog("RECORDSTORE LIST NOT NULL!!");
                // Deletes every existing settings record before adding the new one. The store
                // therefore ends with exactly one record, the shape getSettingsFromRMS needs to
                // read it back.
                RecordEnumeration enume = rsSettings.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {

                    ID = enume.nextRecordId();
                    Akinator.myLog("record ID: " + ID);
                    rsSettings.deleteRecord(ID);
                }
                rsSettings.addRecord(settings_record, 0, settings_record.length);

            } else {
                Akinator.myLog("NO RECORDSTORE TO DELETE!!!");
            }
            rsSettings.closeRecordStore();
            // Reads the settings back, which logs the stored data; the returned Vector is not
            // used.
            getSettingsFromRMS();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the statistics store and then calls updateStatisticsFromRMS with no increments.
     * Finding zero records, that call writes a fresh 0,0 record. Both steps act only when more
     * than one record store is listed.
     */
    public void resetStatisticsIntoRMS() {
        int ID = 0;
        try {
            openStatisticsRecStore();
            if (RecordStore.listRecordStores().length > 1) {
                Akinator.myLog("RECORDSTORE LIST NOT NULL!!");
                RecordEnumeration enume = rsStatistics.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {

                    ID = enume.nextRecordId();
                    Akinator.myLog("record ID: " + ID);
                    rsStatistics.deleteRecord(ID);
                }
                
            } else {
                Akinator.myLog("NO RECORDSTORE TO DELETE!!!");
            }
            rsStatistics.closeRecordStore();
            updateStatisticsFromRMS(false,false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Picks a resolution flag from the screen width alone, testing the ranges in order and
     * stopping at the first match; height plays no part. A width of 360 misses 166–186, 220–250,
     * 310–330 and 470–490, then falls in 357–370 and sets RES_360x640. Widths between the ranges,
     * such as 200 or 300, set nothing and return false.
     */
    public boolean selectDeviceResolType() {

        //Close to 176x220
        if (screenWidth >= 166 && screenWidth <= 186) {
            RES_176x220 = true;
            return true;
        }

        //Close to 240x320
        if (screenWidth >= 220 && screenWidth <= 250) {
            RES_240x320 = true;
            return true;
        }

        //Close to 320x240
        if (screenWidth >= 310 && screenWidth <= 330) {
            RES_320x240 = true;
            return true;
        }

        //Close to 480x640
        if (screenWidth >= 470 && screenWidth <= 490) {
            Akinator.myLog("DeviceManager: RES 480x640");
            RES_480x640 = true;
            return true;
        }

        //Close to 360x640
        if (screenWidth >= 357 && screenWidth <= 370) {
            RES_360x640 = true;
            return true;
        }

        //Close to 352x416
        if (screenWidth >= 342 && screenWidth <= 356) {
            RES_352x416 = true;
            return true;
        }

        return false;
    }

    /**
     * Looks up the custom name saved for name by finding the first index where origVect equals
     * name and returning the custVect entry at that index. It returns name unchanged when there is
     * no match or when either store does not hold exactly one record. It does the same when a
     * record store or decoding exception is caught.
     */
    public String checkNameFromRMS(String name) {
        try {
            int origID = 0;
            int i = 0;
            int recID_1 = 0;
            int recID_2 = 0;
            boolean exist = false;
            origVect = new Vector();
            custVect = new Vector();
            rsOrig = RecordStore.openRecordStore(origNameRecordStore, true);
            rsCustom = RecordStore.openRecordStore(customNameRecordStore, true);
            Akinator.myLog("orig vect size: " + rsOrig.getNumRecords());
            Akinator.myLog("cust vect size: " + rsCustom.getNumRecords());

            if (rsOrig.getNumRecords() == 1 && rsCustom.getNumRecords() == 1) {

                // Each store holds one record here, so these loops leave that record's ID in
                // recID_1 and recID_2.
                RecordEnumeration enume = rsOrig.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {
                    recID_1 = enume.nextRecordId();
                    Akinator.myLog("recID 1: " + recID_1);
                }

                RecordEnumeration enu = rsCustom.enumerateRecords(null, null, true);
                while (enu.hasNextElement()) {
                    recID_2 = enu.nextRecordId();
                    Akinator.myLog("recID 2: " + recID_2);
                }

                origVect = fromByteArray(rsOrig.getRecord(recID_1));
                custVect = fromByteArray(rsCustom.getRecord(recID_2));

                for (i = 0; i < origVect.size(); i++) {
                    if (origVect.elementAt(i).equals(name)) {
                        origID = i;
                        exist = true;
                        break;
                    }
                }
            }
            rsOrig.closeRecordStore();
            rsCustom.closeRecordStore();
            if (exist) {
                Akinator.myLog("Original name does exists!!!");
                Akinator.myLog("Custom name to get: " + custVect.elementAt(origID));
                return (String) custVect.elementAt(origID);
            }
            System.gc();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Stores or updates the pair originalName to customName in the two parallel Vectors. A known
     * original name has its custom entry replaced at the same index, and a new one is appended to
     * both Vectors so the indices stay aligned. For example, with Original holding A, B and
     * Customized holding x, y, saving B to z gives x, z. Saving C to w instead gives A, B, C and
     * x, y, w.
     */
    public void saveNameInRMS(String originalName, String customName) {

        try {
            int origID = 0;
            int i = 0;
            int recID_1 = 0;
            int recID_2 = 0;
            boolean exist = false;
            origVect = new Vector();
            custVect = new Vector();
            rsOrig = RecordStore.openRecordStore(origNameRecordStore, true);
            rsCustom = RecordStore.openRecordStore(customNameRecordStore, true);
            Akinator.myLog("orig vect size: " + rsOrig.getNumRecords());
            Akinator.myLog("cust vect size: " + rsCustom.getNumRecords());

            if (rsOrig.getNumRecords() == 1 && rsCustom.getNumRecords() == 1) {

                RecordEnumeration enume = rsOrig.enumerateRecords(null, null, true);
                while (enume.hasNextElement()) {
                    recID_1 = enume.nextRecordId();
                    Akinator.myLog("recID 1: " + recID_1);
                }

                RecordEnumeration enu = rsCustom.enumerateRecords(null, null, true);
                while (enu.hasNextElement()) {
                    recID_2 = enu.nextRecordId();
                    Akinator.myLog("recID 2: " + recID_2);
                }

                origVect = fromByteArray(rsOrig.getRecord(recID_1));
                custVect = fromByteArray(rsCustom.getRecord(recID_2));

                for (i = 0; i < origVect.size(); i++) {
                    if (origVect.elementAt(i).equals(originalName)) {
                        origID = i;
                        exist = true;
                        break;
                    }
                }
            }
            if (exist) {
                Akinator.myLog("Original name does exists!!!");
                Akinator.myLog("Old custom name: " + custVect.elementAt(origID));
                Akinator.myLog("Now, we update te vector with the new value!");
                custVect.setElementAt(customName, origID);
                Akinator.myLog("Update finished. New custom name: " + custVect.elementAt(origID));
            } else {
                Akinator.myLog("Original name doesn't exists!!!");
                origVect.addElement(originalName);
                custVect.addElement(customName);
            }

            // The old records are deleted only when each store held exactly one, the state they
            // were loaded from. From empty stores the first save just adds one record to each,
            // giving both stores the one-record shape the lookups need.
            if (rsOrig.getNumRecords() == 1 && rsCustom.getNumRecords() == 1) {
                Akinator.myLog("One delete existing recordstores!");
                rsOrig.deleteRecord(recID_1);
                rsCustom.deleteRecord(recID_2);
            }

            //Adding both vectors
            rsOrig.addRecord(toByteArray(origVect), 0, toByteArray(origVect).length);
            rsOrig.closeRecordStore();
            rsCustom.addRecord(toByteArray(custVect), 0, toByteArray(custVect).length);
            rsCustom.closeRecordStore();

            System.gc();

        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Encodes a Vector as a big-endian int count followed by each element written with writeUTF,
     * which writes a two-byte length and then modified UTF-8 bytes. For example, a Vector of "0"
     * and "0" becomes 4 + 3 + 3 = 10 bytes. fromByteArray reverses this, so every element comes
     * back as a String whatever its original type. A string longer than 65535 encoded bytes makes
     * writeUTF throw.
     */
    public static byte[] toByteArray(Vector v) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        dout.writeInt(v.size());
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            // get data
            Object o = e.nextElement();
            // each element is stored as its string form, null as an empty string
            dout.writeUTF(o != null ? o.toString() : "");
        }
        dout.close();
        return bout.toByteArray();
    }

    /**
     * Reads the count written by toByteArray and then that many UTF strings; truncated data throws
     * EOFException, which is an IOException. The count also sets the Vector's initial capacity, so
     * a negative count makes the Vector constructor throw.
     */
    public static Vector fromByteArray(byte[] data) throws IOException {
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        DataInputStream din = new DataInputStream(bin);
        int count = din.readInt();
        Vector v = new Vector(count);
        while (count-- > 0) {
            v.addElement(din.readUTF());
        }
        din.close();
        return v;
    }
}
