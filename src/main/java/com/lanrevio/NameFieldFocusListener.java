/*
 * Shows a placeholder, built from the locale strings "nameValue" and "exempleKey0", in the name
 * field when it is left empty, and clears it when focus arrives so typing starts blank.
 */
package com.lanrevio;

import com.sun.lwuit.Component;
import com.sun.lwuit.events.FocusListener;

class NameFieldFocusListener implements FocusListener {
    private final ValidateListener listener;

    NameFieldFocusListener(final ValidateListener listener) {
        this.listener = listener;
    }

    public void focusLost(final Component cmp) {
        // Put the placeholder text back when the field was left empty
        if (this.listener.akinator.detailFormTxta.getText().equals(""))
            this.listener.akinator.detailFormTxta.setText(this.listener.akinator.getLocale("nameValue") + this.listener.akinator.getLocale("exempleKey0"));
    }

    public void focusGained(final Component cmp) {
        // Only the exact placeholder is cleared, so a typed name survives a focus change.
        if (this.listener.akinator.detailFormTxta.getText().equals(this.listener.akinator.getLocale("nameValue") + this.listener.akinator.getLocale("exempleKey0")))
            this.listener.akinator.detailFormTxta.setText("");
    }
}
