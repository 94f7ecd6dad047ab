/*
 * Stand-in for LWUIT's Container (see Component and README): it holds its children and layout.
 */
package com.sun.lwuit;

import com.sun.lwuit.layouts.Layout;

import java.util.Vector;

public class Container extends Component {

    private Layout layout;
    private final Vector components = new Vector();

    public Container() {
        this(null);
    }

    public Container(Layout layout) {
        this.layout = layout;
        setFocusable(false);
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component cmp) {
        addComponent(null, cmp);
    }

    /**
     * As in LWUIT, a component belongs to one container at a time: adding one that has a parent
     * throws. The project only passes BorderLayout.CENTER, so the constraint is not kept.
     */
    public void addComponent(Object constraint, Component cmp) {
        if (cmp.parent != null) {
            throw new IllegalArgumentException("Component is already contained in Container: " + cmp.parent);
        }
        components.addElement(cmp);
        cmp.parent = this;
    }

    public void removeComponent(Component cmp) {
        if (components.removeElement(cmp)) {
            cmp.parent = null;
        }
    }

    public void removeAll() {
        while (getComponentCount() > 0) {
            removeComponent(getComponentAt(0));
        }
    }

    /**
     * True when cmp is this container or lies anywhere inside it.
     */
    public boolean contains(Component cmp) {
        for (Component c = cmp; c != null; c = c.parent) {
            if (c == this) {
                return true;
            }
        }
        return false;
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponentAt(int index) {
        return (Component) components.elementAt(index);
    }
}
