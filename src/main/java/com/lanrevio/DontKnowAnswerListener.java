/*
 * Handles the "don't know" button. It shows the busy indicator and disables all five answer
 * buttons so that no second answer can go out while one is pending. It then starts
 * DontKnowAnswerThread, which sends the answer and turns the buttons back on.
 */
package com.lanrevio;

import com.sun.lwuit.Display;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

class DontKnowAnswerListener implements ActionListener {

    final Akinator akinator;

    DontKnowAnswerListener(Akinator akinator) {
        this.akinator = akinator;
    }

    public void actionPerformed(ActionEvent evt) {
        akinator.indicator.setVisible(true);
        akinator.gp_dtBtn.setEnabled(false);
        akinator.gp_yesBtn.setEnabled(false);
        akinator.gp_noBtn.setEnabled(false);
        akinator.gp_probBtn.setEnabled(false);
        akinator.gp_probnBtn.setEnabled(false);
        Thread th = new DontKnowAnswerThread(this);
        th.start();
        // Focus is dropped from the pressed button only on touch-screen devices.
        if (Display.getInstance().isTouchScreenDevice()) {
            akinator.gp_dtBtn.setFocus(false);
        }
    }
}
