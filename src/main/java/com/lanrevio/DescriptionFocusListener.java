/*
 * Keeps the description field's placeholder in step with its focus and, on touch BlackBerry
 * devices, switches the confirm form between a description-only editing view and the full form. On
 * focus gain, the placeholder from getLocale("exempleKey1") is cleared. On focus loss, an empty
 * field gets the placeholder back, so that text acts as the "nothing entered" value
 * ValidateListener checks for. All state is read and written on the Akinator instance reached
 * through the ValidateListener passed in. When perso is "ajout", losing focus also enables or
 * disables the validate button from both fields.
 */
package com.lanrevio;

import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.FocusListener;

class DescriptionFocusListener implements FocusListener {
    /**
     * Gives access to the shared Akinator widgets; this ValidateListener later reads the text
     * restored here.
     */
    private final ValidateListener listener;

    DescriptionFocusListener(final ValidateListener listener) {
        this.listener = listener;
    }

    public void focusLost(final Component cmp) {
        // Only an exactly empty field gets the placeholder back, so a field holding spaces keeps
        // its text.
        if (this.listener.akinator.descriptionTxta.getText().equals(""))
            this.listener.akinator.descriptionTxta.setText(this.listener.akinator.getLocale("exempleKey1"));
        // Touch BlackBerry: hide the keyboard and show the whole form again
        if ((AkinatorRequest.IS_BLACKBERRY) && (Display.getInstance().isTouchScreenDevice())) {
            // Undoes what focusGained did: the keyboard and OK button are hidden, the other
            // widgets are shown again and focus is cleared everywhere.
            Display.getInstance().setShowVirtualKeyboard(false);
            this.listener.akinator.detailFormTxta.setVisible(true);
            this.listener.akinator.okButton.setVisible(false);
            this.listener.akinator.confirmTextLabel.setVisible(true);
            this.listener.akinator.comboboxDetailForm.setVisible(true);
            this.listener.akinator.descTxta.setVisible(true);
            this.listener.akinator.descriptionTxta.setVisible(true);
            this.listener.akinator.detailTextLabel.setVisible(true);
            this.listener.akinator.validateButton.setVisible(true);
            // Validate is re-enabled here because focusGained disabled it for the editing view.
            this.listener.akinator.validateButton.setEnabled(true);
            this.listener.akinator.comboboxDetailForm.setFocus(false);
            this.listener.akinator.validateButton.setFocus(false);
            this.listener.akinator.detailFormTxta.setFocus(false);
            this.listener.akinator.descriptionTxta.setFocus(false);
            this.listener.akinator.confirmForm.repaint();
        }
        // perso holds the first entry of similarNames as set by SimilarCharactersThread; validate
        // is toggled here only in the "ajout" case.
        if (this.listener.akinator.perso.equals("ajout")) {
            Akinator.myLog("PERSO DESCRIPTION");
            // Validate is disabled when the name differs from its placeholder but the description
            // still shows its own. For example, name "Ada" with an untouched description disables
            // it, while an untouched name leaves it enabled. Focusable stays true either way.
            if ((!this.listener.akinator.detailFormTxta.getText().equals(this.listener.akinator.getLocale("nameValue") + this.listener.akinator.getLocale("exempleKey0"))) && (this.listener.akinator.descriptionTxta.getText().equals(this.listener.akinator.getLocale("exempleKey1")))) {
                this.listener.akinator.validateButton.setEnabled(false);
                this.listener.akinator.validateButton.setFocusable(true);
            } else {
                this.listener.akinator.validateButton.setEnabled(true);
                this.listener.akinator.validateButton.setFocusable(true);
            }
        }
    }

    public void focusGained(final Component cmp) {
        // Only an exact placeholder match is cleared, so text the user typed survives a focus
        // change.
        if (this.listener.akinator.descriptionTxta.getText().equals(this.listener.akinator.getLocale("exempleKey1"))) this.listener.akinator.descriptionTxta.setText("");
        // Touch BlackBerry: show the keyboard and leave only the description field visible
        if ((AkinatorRequest.IS_BLACKBERRY) && (Display.getInstance().isTouchScreenDevice())) {
            Display.getInstance().setShowVirtualKeyboard(true);
            this.listener.akinator.detailFormTxta.setVisible(false);
            // Places the OK button container 60 pixels plus paddingH above the description field;
            // with the field at y=300 and paddingH=10 it lands at y=230.
            this.listener.akinator.okButtonCont.setY(this.listener.akinator.descriptionTxta.getY() - this.listener.akinator.paddingH - 60);
            this.listener.akinator.okButton.setVisible(true);
            this.listener.akinator.confirmTextLabel.setVisible(false);
            this.listener.akinator.comboboxDetailForm.setVisible(false);
            this.listener.akinator.descTxta.setVisible(false);
            this.listener.akinator.descriptionTxta.setVisible(true);
            this.listener.akinator.detailTextLabel.setVisible(false);
            this.listener.akinator.validateButton.setVisible(false);
            this.listener.akinator.validateButton.setEnabled(false);
            this.listener.akinator.comboboxDetailForm.setFocus(false);
            this.listener.akinator.validateButton.setFocus(false);
            this.listener.akinator.detailFormTxta.setFocus(false);
            // Only the description is given focus, so typing goes to it while the rest is hidden.
            this.listener.akinator.descriptionTxta.setFocus(true);
            this.listener.akinator.confirmForm.repaint();
        }
    }
}
