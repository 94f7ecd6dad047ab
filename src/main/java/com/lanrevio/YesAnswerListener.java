/*
 * Handles the "yes" button. It shows the busy indicator and disables all five answer buttons so
 * that only one answer is pending at a time. It then starts YesAnswerThread. Unlike the other
 * answer listeners, it leaves focus alone on touch screens.
 */
package com.lanrevio;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

class YesAnswerListener implements ActionListener {

    final Akinator akinator;

    YesAnswerListener(Akinator akinator) {
        this.akinator = akinator;
    }

    public void actionPerformed(ActionEvent evt) {
        akinator.indicator.setVisible(true);
        akinator.gp_yesBtn.setEnabled(false);
        akinator.gp_noBtn.setEnabled(false);
        akinator.gp_dtBtn.setEnabled(false);
        akinator.gp_probBtn.setEnabled(false);
        akinator.gp_probnBtn.setEnabled(false);
        Thread th = new YesAnswerThread(this);
        th.start();
    }
}
