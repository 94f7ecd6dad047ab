/*
 * Handles excluding the proposed character. It clears the current character, starts
 * ExcludeCharacterThread, shows the busy indicator and returns to the previous form with showBack.
 */
package com.lanrevio;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

class ExcludeCharacterListener implements ActionListener {

    final Akinator akinator;

    ExcludeCharacterListener(Akinator akinator) {
        this.akinator = akinator;
    }

    public void actionPerformed(ActionEvent evt) {
        // The reference is cleared before the gc calls so the character's data can be collected.
        akinator.character = null;
        System.gc();
        System.gc();
        Thread th = new ExcludeCharacterThread(this);
        th.start();
        akinator.indicator.setVisible(true);
        akinator.gamePlay.showBack();
    }
}
