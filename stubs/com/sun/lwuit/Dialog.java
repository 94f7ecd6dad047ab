/*
 * Stand-in for LWUIT's Dialog (see Component and README). show prints its message at the console
 * and returns at once, as if its first button had been pressed.
 */
package com.sun.lwuit;

public class Dialog extends Form {

    public static boolean show(String title, String text, String okText, String cancelText) {
        Console.dialog(title, text, okText != null ? okText : cancelText);
        return true;
    }
}
