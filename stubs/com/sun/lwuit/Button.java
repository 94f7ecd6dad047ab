/*
 * Stand-in for LWUIT's Button (see Component and README). The console presses it.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

import java.util.Vector;

public class Button extends Label {

    private final Vector listeners = new Vector();

    public Button(String text) {
        super(text);
        setFocusable(true);
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    /**
     * The user pressed and released the button.
     */
    public void released() {
        ActionEvent evt = new ActionEvent(this);
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) {
            ((ActionListener) l[i]).actionPerformed(evt);
        }
    }
}
