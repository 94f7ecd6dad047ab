/*
 * Sends an AdMob statistics request off the UI thread by passing a fixed URL to
 * AkinatorRequest.startAdmobStats.
 */
package com.lanrevio;

class AdmobStatsThread extends Thread {

    private final Akinator akinator;

    AdmobStatsThread(Akinator akinator) {
        this.akinator = akinator;
    }

    public void run() {
        AkinatorRequest.startAdmobStats("http://a.admob.com/c0?a=YOUR_ADMOB_PUBLISHER_ID");
    }
}
