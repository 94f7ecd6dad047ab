/*
 * Stand-in for LWUIT's BoxLayout (see Layout): children one after another along the axis.
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;

public class BoxLayout extends Layout {

    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;

    private final int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    /**
     * Only positions are set; LWUIT's BoxLayout also sizes children and counts margins.
     */
    public void layoutContainer(Container parent) {
        int pos = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            c.setX(axis == X_AXIS ? pos : 0);
            c.setY(axis == X_AXIS ? 0 : pos);
            pos += axis == X_AXIS ? c.getPreferredW() : c.getPreferredH();
        }
    }
}
