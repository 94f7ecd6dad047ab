package com.lanrevio;

import com.sun.lwuit.Display;

/**
 * Submits the new character with ajout=1. first_click is reset to true afterwards even when the
 * request threw, so the form starts over.
 */
class NewCharacterThread extends Thread {
    private final ValidateListener akinator;

    NewCharacterThread(final ValidateListener listener) {
        this.akinator = listener;
    }

    public void run() {
        try {
            this.akinator.akinator.newCharacterAdded = true;
            this.akinator.akinator.ak_req.propositionNames(this.akinator.akinator.js_first.getString(4), "ajout.php", "&new_item=" + this.akinator.userStr + "&desc=" + this.akinator.userDescStr + "&ajout=1");
        } catch (Exception ex) {
            ex.printStackTrace();
            this.akinator.akinator.displayPopup(Display.getInstance().getCurrent(), " chiar e stricat ");
        }
        this.akinator.akinator.indicator.setVisible(false);
        this.akinator.akinator.successForm.repaint();
        this.akinator.akinator.first_click = true;
    }
}
