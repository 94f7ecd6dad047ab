/*
 * Stand-in for LWUIT's CoordinateLayout (see Layout): each child stays where its X and Y put it.
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Container;

public class CoordinateLayout extends Layout {

    private final int width;
    private final int height;

    public CoordinateLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void layoutContainer(Container parent) {
    }
}
