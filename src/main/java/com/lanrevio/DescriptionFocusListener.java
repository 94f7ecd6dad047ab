package com.lanrevio;

import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.events.FocusListener;

/**
 * Same placeholder handling for the description field, using exempleKey1. On touch BlackBerry
 * devices focus also switches between a full form and a view with only the description and the OK
 * button while the virtual keyboard is up.
 */
class DescriptionFocusListener implements FocusListener {
    private final ValidateListener akinator;

    DescriptionFocusListener(final ValidateListener listener) {
        this.akinator = listener;
    }

    public void focusLost(final Component cmp) {
        if (this.akinator.akinator.descriptionTxta.getText().equals(""))
            this.akinator.akinator.descriptionTxta.setText(this.akinator.akinator.getLocale("exempleKey1"));
        // Touch BlackBerry: hide the keyboard and show the whole form again
        if ((AkinatorRequest.IS_BLACKBERRY) && (Display.getInstance().isTouchScreenDevice())) {
            // Undoes the focusGained layout: OK hidden, every other field shown, validate enabled
            // again.
            Display.getInstance().setShowVirtualKeyboard(false);
            this.akinator.akinator.detailFormTxta.setVisible(true);
            this.akinator.akinator.okButton.setVisible(false);
            this.akinator.akinator.confirmTextLabel.setVisible(true);
            this.akinator.akinator.comboboxDetailForm.setVisible(true);
            this.akinator.akinator.descTxta.setVisible(true);
            this.akinator.akinator.descriptionTxta.setVisible(true);
            this.akinator.akinator.detailTextLabel.setVisible(true);
            this.akinator.akinator.validateButton.setVisible(true);
            this.akinator.akinator.validateButton.setEnabled(true);
            this.akinator.akinator.comboboxDetailForm.setFocus(false);
            this.akinator.akinator.validateButton.setFocus(false);
            this.akinator.akinator.detailFormTxta.setFocus(false);
            this.akinator.akinator.descriptionTxta.setFocus(false);
            this.akinator.akinator.confirmForm.repaint();
        }
        // "ajout" in perso means the server offered no similar character. Validate stays disabled
        // while a name is typed but the description still holds its placeholder.
        if (this.akinator.akinator.perso.equals("ajout")) {
            Akinator.myLog("PERSO DESCRIPTION");
            if ((!this.akinator.akinator.detailFormTxta.getText().equals(this.akinator.akinator.getLocale("nameValue") + this.akinator.akinator.getLocale("exempleKey0"))) && (this.akinator.akinator.descriptionTxta.getText().equals(this.akinator.akinator.getLocale("exempleKey1")))) {
                this.akinator.akinator.validateButton.setEnabled(false);
                this.akinator.akinator.validateButton.setFocusable(true);
            } else {
                this.akinator.akinator.validateButton.setEnabled(true);
                this.akinator.akinator.validateButton.setFocusable(true);
            }
        }
    }

    public void focusGained(final Component cmp) {
        if (this.akinator.akinator.descriptionTxta.getText().equals(this.akinator.akinator.getLocale("exempleKey1"))) this.akinator.akinator.descriptionTxta.setText("");
        // Touch BlackBerry: show the keyboard and leave only the description field visible
        if ((AkinatorRequest.IS_BLACKBERRY) && (Display.getInstance().isTouchScreenDevice())) {
            Display.getInstance().setShowVirtualKeyboard(true);
            this.akinator.akinator.detailFormTxta.setVisible(false);
            // Puts the OK button above the description field. Example: description at y=200 with
            // paddingH=10 gives y=130.
            this.akinator.akinator.okButtonCont.setY(this.akinator.akinator.descriptionTxta.getY() - this.akinator.akinator.paddingH - 60);
            this.akinator.akinator.okButton.setVisible(true);
            this.akinator.akinator.confirmTextLabel.setVisible(false);
            this.akinator.akinator.comboboxDetailForm.setVisible(false);
            this.akinator.akinator.descTxta.setVisible(false);
            this.akinator.akinator.descriptionTxta.setVisible(true);
            this.akinator.akinator.detailTextLabel.setVisible(false);
            this.akinator.akinator.validateButton.setVisible(false);
            this.akinator.akinator.validateButton.setEnabled(false);
            this.akinator.akinator.comboboxDetailForm.setFocus(false);
            this.akinator.akinator.validateButton.setFocus(false);
            this.akinator.akinator.detailFormTxta.setFocus(false);
            this.akinator.akinator.descriptionTxta.setFocus(true);
            this.akinator.akinator.confirmForm.repaint();
        }
    }
}
