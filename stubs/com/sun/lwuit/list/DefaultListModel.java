/*
 * Stand-in for LWUIT's DefaultListModel (see com.sun.lwuit.Component and README).
 */
package com.sun.lwuit.list;

import java.util.Vector;

public class DefaultListModel implements ListModel {

    private final Vector items;
    private int selectedIndex;

    public DefaultListModel(Vector items) {
        this.items = items;
    }

    public Object getItemAt(int index) {
        return items.elementAt(index);
    }

    public int getSize() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void addItem(Object item) {
        items.addElement(item);
    }

    /**
     * An index outside the list is ignored. The selection keeps to the same item where it can.
     */
    public void removeItem(int index) {
        synchronized (items) {
            if (index < 0 || index >= items.size()) {
                return;
            }
            items.removeElementAt(index);
            if (selectedIndex > index || selectedIndex >= items.size()) {
                selectedIndex = Math.max(0, selectedIndex - 1);
            }
        }
    }
}
