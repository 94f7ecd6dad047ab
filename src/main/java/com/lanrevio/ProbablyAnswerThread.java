/*
 * Sends answer code 1 through Akinator.getUserResponse off the UI thread. It then hides the busy
 * indicator and re-enables the five buttons that ProbablyAnswerListener disabled.
 */
package com.lanrevio;

class ProbablyAnswerThread extends Thread {

    private final ProbablyAnswerListener listener;

    ProbablyAnswerThread(ProbablyAnswerListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.akinator.getUserResponse(1);
        listener.akinator.indicator.setVisible(false);
        // When getUserResponse has set errorthrown, the buttons stay disabled, so no more answers
        // can be sent.
        if (!listener.akinator.errorthrown) {
            listener.akinator.gp_probBtn.setEnabled(true);
            listener.akinator.gp_dtBtn.setEnabled(true);
            listener.akinator.gp_yesBtn.setEnabled(true);
            listener.akinator.gp_noBtn.setEnabled(true);
            listener.akinator.gp_probnBtn.setEnabled(true);
        }
    }
}
