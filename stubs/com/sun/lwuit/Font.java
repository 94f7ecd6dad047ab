/*
 * Stand-in for LWUIT's Font (see README): a bitmap font known by its name alone, since the
 * console draws every text alike.
 */
package com.sun.lwuit;

public class Font {

    private final String name;

    private Font(String name) {
        this.name = name;
    }

    public static Font getBitmapFont(String name) {
        return new Font(name);
    }

    public String toString() {
        return name;
    }
}
