/*
 * Submits the name and description held in the ValidateListener to "ajout.php" with ajout=1 on a
 * background thread, then clears the busy indicator on successForm.
 */
package com.lanrevio;

import com.sun.lwuit.Display;

class NewCharacterThread extends Thread {
    private final ValidateListener listener;

    NewCharacterThread(final ValidateListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            this.listener.akinator.newCharacterAdded = true;
            // Both strings were already changed from spaces to '+' by ValidateListener; the
            // returned value is not kept.
            this.listener.akinator.ak_req.propositionNames(this.listener.akinator.js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), "ajout.php", "&new_item=" + this.listener.userStr + "&desc=" + this.listener.userDescStr + "&ajout=1");
        } catch (Exception ex) {
            ex.printStackTrace();
            this.listener.akinator.displayPopup(Display.getInstance().getCurrent(), " chiar e stricat ");
        }
        this.listener.akinator.indicator.setVisible(false);
        this.listener.akinator.successForm.repaint();
        // Runs after success or failure and resets first_click, so the next validate press starts
        // again at the name step.
        this.listener.akinator.first_click = true;
    }
}
