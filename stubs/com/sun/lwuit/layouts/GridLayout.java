/*
 * Stand-in for LWUIT's GridLayout (see Layout): children fill the cells row by row.
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;

public class GridLayout extends Layout {

    private final int rows;
    private final int columns;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * Cells take the largest preferred size; LWUIT's GridLayout splits the container's space
     * evenly instead.
     */
    public void layoutContainer(Container parent) {
        int n = parent.getComponentCount();
        int cellW = 0;
        int cellH = 0;
        for (int i = 0; i < n; i++) {
            cellW = Math.max(cellW, parent.getComponentAt(i).getPreferredW());
            cellH = Math.max(cellH, parent.getComponentAt(i).getPreferredH());
        }
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponentAt(i);
            c.setX((i % columns) * cellW);
            c.setY((i / columns) * cellH);
        }
    }
}
