/*
 * Stand-in for LWUIT's FocusListener (see com.sun.lwuit.Component and README).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Component;

public interface FocusListener {

    void focusGained(Component cmp);

    void focusLost(Component cmp);
}
