/*
 * Stand-in for LWUIT's ActionEvent (see com.sun.lwuit.Component and README).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Command;

public class ActionEvent {

    private final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }

    /**
     * The command chosen, when the event comes from a command; else null.
     */
    public Command getCommand() {
        return source instanceof Command ? (Command) source : null;
    }
}
