/*
 * Stand-in for LWUIT's layouts (see com.sun.lwuit.Component and README). A layout places the
 * children of a container, relative to it; the console lays a form out before it shows it.
 */
package com.sun.lwuit.layouts;

import com.sun.lwuit.Container;

public abstract class Layout {

    public abstract void layoutContainer(Container parent);
}
