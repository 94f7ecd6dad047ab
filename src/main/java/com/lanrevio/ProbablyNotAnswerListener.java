/*
 * Handles the "probably not" button. It shows the busy indicator and disables all five answer
 * buttons so that only one answer is pending at a time. It then starts ProbablyNotAnswerThread,
 * which sends the answer and turns the buttons back on.
 */
package com.lanrevio;

import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

class ProbablyNotAnswerListener implements ActionListener {

    final Akinator akinator;

    ProbablyNotAnswerListener(Akinator akinator) {
        this.akinator = akinator;
    }

    public void actionPerformed(ActionEvent evt) {
        akinator.indicator.setVisible(true);
        akinator.gp_probnBtn.setEnabled(false);
        akinator.gp_noBtn.setEnabled(false);
        akinator.gp_yesBtn.setEnabled(false);
        akinator.gp_dtBtn.setEnabled(false);
        akinator.gp_probBtn.setEnabled(false);
        Thread th = new ProbablyNotAnswerThread(this);
        th.start();
        // Focus is dropped from the pressed button only on touch-screen devices.
        if (Display.getInstance().isTouchScreenDevice()) {
            akinator.gp_probnBtn.setFocus(false);
        }
    }
}
