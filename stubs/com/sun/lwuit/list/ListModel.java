/*
 * Stand-in for LWUIT's ListModel (see com.sun.lwuit.Component and README).
 */
package com.sun.lwuit.list;

public interface ListModel {

    Object getItemAt(int index);

    int getSize();

    int getSelectedIndex();

    void setSelectedIndex(int index);

    void addItem(Object item);

    void removeItem(int index);
}
