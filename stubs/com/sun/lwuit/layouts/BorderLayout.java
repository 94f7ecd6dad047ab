/*
 * Stand-in for LWUIT's BorderLayout (see Layout). The project only fills the center, which takes
 * the container's top left corner.
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Container;

public class BorderLayout extends Layout {

    public static final String CENTER = "Center";

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            parent.getComponentAt(i).setX(0);
            parent.getComponentAt(i).setY(0);
        }
    }
}
