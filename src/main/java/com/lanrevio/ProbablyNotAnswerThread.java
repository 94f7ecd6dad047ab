/*
 * Sends answer code 6 through Akinator.getUserResponse off the UI thread. It then hides the busy
 * indicator and re-enables the five buttons that ProbablyNotAnswerListener disabled.
 */
package com.lanrevio;

class ProbablyNotAnswerThread extends Thread {

    private final ProbablyNotAnswerListener listener;

    ProbablyNotAnswerThread(ProbablyNotAnswerListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.akinator.getUserResponse(6);
        listener.akinator.indicator.setVisible(false);
        // When getUserResponse has set errorthrown, the buttons stay disabled, so no more answers
        // can be sent.
        if (!listener.akinator.errorthrown) {
            listener.akinator.gp_probnBtn.setEnabled(true);
            listener.akinator.gp_probBtn.setEnabled(true);
            listener.akinator.gp_dtBtn.setEnabled(true);
            listener.akinator.gp_yesBtn.setEnabled(true);
            listener.akinator.gp_noBtn.setEnabled(true);
        }
    }
}
