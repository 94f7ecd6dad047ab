/*
 * Stand-in for LWUIT's TextField (see Component and README).
 */
package com.sun.lwuit;

public class TextField extends TextArea {

    public TextField(String text) {
        super(text);
    }

    public static TextField create(String text) {
        return new TextField(text);
    }
}
