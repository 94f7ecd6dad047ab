/*
 * Stand-in for LWUIT's Command (see Component and README): a soft-key menu entry of a form.
 */
package com.sun.lwuit;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getCommandName() {
        return name;
    }
}
